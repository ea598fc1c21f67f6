/*
 * Shows a centered, title-less dialog that lists the entries held by RequestLogger, one row per
 * Option, each with a title and a colored status line. The constructor does all setup: it caches
 * the screen metrics and calls initWindow. initWindow configures the window and then calls
 * initViews, which inflates the layout and binds the adapter. show sizes the window to 70 percent
 * of the screen in each direction every time the dialog is displayed.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.callback.Option;
import org.cyritra.bloc.utils.RequestLogger;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import org.cyritra.bloc.widget.decorator.RecycleViewDivider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class HeroImpDialog  extends Dialog {
    private RecyclerView recyclerView;
    TextView infoText;
    private Activity activity;
    /**
     * Captured in the constructor and read only by getDialogWidth and getDialogHeight.
     */
    private final DisplayMetrics displayMetrics;

    public HeroImpDialog(Activity activity) {
        super(activity);
        Resources resources= activity.getResources();
        displayMetrics = resources.getDisplayMetrics();
        this.activity=activity;
        // This runs inside the constructor, so overrides of getGravity and
        // isCanceledOnTouchOutside execute before any subclass constructor body and must not
        // depend on subclass fields.
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        window.setGravity(getGravity());
        window.setSoftInputMode(2);
        if (Build.VERSION.SDK_INT >= 19) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // requestFeature must come before any content is set, which is why initViews, which calls
        // setContentView, runs after it.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // With a transparent window background, only the inflated layout draws a background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        // Both hooks can be overridden; the defaults give a centered dialog that closes on an
        // outside touch.
        setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View rootview = inflater.inflate(ResUtils.id(this.activity, R.layout.bloc_hero_imp_info_dialog), null);
        setContentView(rootview);
        recyclerView=(RecyclerView)rootview.findViewById(ResUtils.id(this.activity, R.id.hero_imp_info_recyclerview));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Draws a gray divider between list rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(activity,
                0, 1, Color.GRAY));
        infoText = (TextView) rootview.findViewById(ResUtils.id(this.activity, R.id.hero_imp_info_tex));
        // Rows come from the logger's entries as they are at construction, and that same list
        // object is handed to the adapter.
        ArrayList<Option> apiInfos= RequestLogger.getInstance(activity).getEntries();
        HeroInfoAdapter adapter=new HeroInfoAdapter(ResUtils.id(this.activity, R.layout.bloc_hero_info_list_item), apiInfos);
        recyclerView.setAdapter(adapter);
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    public int getDialogWidth() {
        // Takes 70 percent of the width in pixels and truncates it: a 1080-pixel-wide screen gives
        // 756.
        return (int) (displayMetrics.widthPixels * 0.7);
    }

    public int getDialogHeight() {
        // Applies the same 70 percent rule to the height: 1920 pixels gives 1344.
        return (int) (displayMetrics.heightPixels * 0.7);
    }

    @Override
    public void show() {
        super.show();
        // Size and soft-input mode are applied after super.show on every display, using the two
        // getters above.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setLayout(getDialogWidth(),getDialogHeight());
    }

    class HeroInfoAdapter extends BaseQuickAdapter{
        final HeroImpDialog dialog = HeroImpDialog.this;

        public HeroInfoAdapter(int layoutResId, List<Option> data)
        {
            super(layoutResId, data);
        }

        /**
         * Binds one row: the title text comes from item.icon, a click listener is built from this
         * adapter and the item, and the status label is chosen by item.level.
         */
        protected void fillItem(BaseViewHolder helper, final Option item) {
            TextView titleText=(TextView)(helper.getView(R.id.title));
            titleText.setText(item.icon);
            View root=helper.getView(R.id.root);
            root.setOnClickListener(new ApiInfoClickListener(this, item));

            // Level 1 gives a green status word, level 2 a red one, and any other value, including
            // 0, a plain word; all three pass through Html.fromHtml so the font tags render.
            if(item.level==1)
            {
                String state = "状态："+ "<font color='#66CD00'>正常</font>";
                TextView stateText=(TextView)(helper.getView(R.id.state));
                stateText.setText(Html.fromHtml(state));
            }
            else if(item.level==2)
            {
                String state = "状态："+ "<font color='#EE0000'>异常</font>";
                TextView stateText=(TextView)(helper.getView(R.id.state));
                stateText.setText(Html.fromHtml(state));
            }else
            {
                String state = "状态："+ "未知";
                TextView stateText=(TextView)(helper.getView(R.id.state));
                stateText.setText(Html.fromHtml(state));
            }
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            // The base adapter hands each item over as Object and it is cast to Option here, so
            // the list must hold only Option values.
            fillItem(holder,(Option) item);
        }
    }
}
