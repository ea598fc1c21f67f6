/*
 * Share picker dialog: on first show it builds one channel per platform whose SDK class is
 * present, gathers their share items, keeps only the allowed types and shows them in a single-row
 * grid. The number of items decides what show does: none falls back to the system share helper,
 * exactly one skips the dialog and uses that channel at once, more show the grid. A grid tap and
 * the single-item path both set currentThird, which handleActivityResult and forwardIntent then
 * feed one result to and clear. The host must forward its results and intents here and call
 * releaseThirds when done.
 */
package org.cyritra.bloc.third;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.R;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.domain.ShareContent2;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.usercenter.util.CacheUtil;
import org.cyritra.bloc.utils.ResUtils;

public class ShareDialog2 extends Dialog {
    private Activity activity;
    private GridView gridView;
    private ImageView cancelView;

    private Map<String, Object> extras;
    /**
     * The constructor replaces this initializer with its argument, so the list passed in must not
     * be null, because loadShareItems calls contains on it.
     */
    private List<Integer> allowedTypes = new ArrayList<>();

    /**
     * Package-private so ItemClickListener can read these; adapter stays null until the first
     * show.
     */
    GridAdapter adapter;
    ShareContent content;
    OnShareListener listener;
    OnSelectListener selectListener;
    /**
     * Null means not yet loaded; show uses that to load the items only once.
     */
    private ArrayList<ShareContent2> shareItems;
    /**
     * Keeps every created channel, including those whose items are all filtered out, so
     * releaseThirds reaches each of them.
     */
    private ArrayList<ShareChannel> thirds = new ArrayList<ShareChannel>();
    /**
     * Channel awaiting a result; set by a grid tap or the single-item path, cleared after one
     * forwarded result.
     */
    BaseThird currentThird;

    public ShareDialog2(final Activity activity, Map<String, Object> extras, List<Integer> allowedTypes) {
        super(activity);
        this.activity = activity;
        this.extras = extras;
        this.allowedTypes = allowedTypes;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        // requestFeature has to run before any content is set, and setContentView comes last in
        // this method; the transparent background lets the inflated layout draw its own panel.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        setCancelable(true);

        View contentView = LayoutInflater.from(activity).inflate(
                ResUtils.id(activity, R.layout.usercenter_sdk_share_dialog_view), null);

        gridView = (GridView) contentView.findViewById(ResUtils.id(activity, R.id.gridView));
        gridView.setOnItemClickListener(new ItemClickListener(this));
        cancelView = (ImageView) contentView.findViewById(ResUtils.id(activity, R.id.txt_cancel));
        cancelView.setOnClickListener(new CancelClickListener(this));

        setContentView(contentView);
    }

    private void loadShareItems() {
        shareItems = new ArrayList<ShareContent2>();
        // Only platforms whose getThirdClass is non-null get a channel, which means enabled ones
        // whose check class loads.
        for (ThirdPlatform p : ThirdPlatform.values()) {
            if (p.getThirdClass() != null) {
                ShareChannel third = ThirdFactory.createThird(activity, p, extras, null, null, null, null, null, null);
                shareItems.addAll(third.getShareItems());
                thirds.add(third);
            }
        }
        ArrayList<ShareContent2> _shareItems = new ArrayList<ShareContent2>();
        // Example: with both QQ and WeChat present the items carry types 1, 2, 3 and 4;
        // allowedTypes [1, 3] keeps the items of types 1 and 3, in platform order.
        for (int i = 0; i < shareItems.size(); i++) {
            ShareContent2 item = shareItems.get(i);
            if (allowedTypes.contains(item.getType()))
                _shareItems.add(item);
        }
        shareItems = _shareItems;

        adapter = new GridAdapter(shareItems);
        // One column per item keeps every item on a single row; two items give two columns.
        gridView.setNumColumns(shareItems.size());
        gridView.setAdapter(adapter);
    }

    public ShareDialog2 setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public void releaseThirds() {
        for (ShareChannel third : thirds) {
            third.release();
        }
    }

    public void forwardIntent(Intent data) {
        // Forwards at most one intent per selection; clearing stops later intents from reaching an
        // old channel.
        if (currentThird != null) {
            currentThird.onNewIntent(data);
            currentThird = null;
        }
    }

    /**
     * content and listener stay set after the dialog closes, so a later plain show reuses them.
     */
    public void showWith(ShareContent content, OnShareListener listener) {
        this.content = content;
        this.listener = listener;
        show();
    }

    /**
     * Returns true only when a channel was waiting and received the result; false lets the caller
     * handle the result itself.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result;
        if (currentThird != null) {
            currentThird.onActivityResult(requestCode, resultCode, data);
            currentThird = null;
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void show() {
        if (shareItems == null) {
            loadShareItems();
        }
        // With no allowed items the content goes to the system share helper; with content null
        // nothing is shared. getImagePath must be non-null here, because File rejects a null path.
        if (shareItems.isEmpty()) {
            if (content != null)
                CacheUtil.shareBySystem(activity, "", content.getTitle(), content.getText(), new File(content.getImagePath()));
        } else if (shareItems.size() == 1) {
            // A single item skips the grid, acting as if it had been tapped, and returns before
            // the layout change below.
            ShareContent2 item = shareItems.get(0);
            currentThird = (BaseThird) item.getShareCallback();
            currentThird.setShareType(item.getType());
            if (selectListener != null) {
                selectListener.onSelected(currentThird, 0);
            } else if (content != null) {
                currentThird.share(content, listener);
            }
            return;
        } else {
            super.show();
        }

        // Runs after super.show in the grid case and also on the empty path, where the dialog
        // itself was never shown.
        getWindow().setLayout(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
    }

    /**
     * Adapter over the filtered items; a cell's position is the item's index and also serves as
     * its id.
     */
    class GridAdapter extends BaseAdapter {
        ArrayList<ShareContent2> items;

        public GridAdapter(ArrayList<ShareContent2> items) {
            this.items = items;
        }

        public ShareContent2 getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View contentView;
            ViewHolder holder;
            // A recycled cell already carries its ViewHolder in the tag, so the findViewById
            // lookups happen only once per inflated cell.
            if (convertView == null) {
                contentView = LayoutInflater.from(activity).inflate(
                        ResUtils.id(activity, R.layout.usercenter_sdk_share_dialog_grid_item), null);
                holder = new ViewHolder();
                contentView.setTag(holder);
                holder.icon = (ImageView) contentView.findViewById(ResUtils.id(activity, R.id.img_icon));
                holder.title = (TextView) contentView.findViewById(ResUtils.id(activity, R.id.txt_name));
            } else {
                holder = (ViewHolder) convertView.getTag();
                contentView = convertView;
            }
            ShareContent2 item = getItemAt(position);
            holder.icon.setImageDrawable(item.getIcon());
            holder.title.setText(item.getTitle());
            return contentView;
        }

        class ViewHolder {
            ImageView icon;
            TextView title;
        }
    }

    public interface OnSelectListener {
        /**
         * Receives the chosen channel, already set to the item's share type, together with the
         * item's grid position (0 on the single-item path), instead of the dialog sharing
         * directly.
         */
        void onSelected(BaseThird third, int position);
    }
}
