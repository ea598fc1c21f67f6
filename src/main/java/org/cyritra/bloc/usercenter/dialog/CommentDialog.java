/*
 * A single shared comment dialog that keeps an unsent draft tied to a pair of keys. Callers get it
 * through getInstance, set the primary and secondary data, attach a CommentListener and call show.
 * The send button passes both keys and the trimmed text to the listener. Dismissing stores the
 * text together with the current keys and then clears the keys, so show can restore the draft only
 * when the same pair is set again.
 */
package org.cyritra.bloc.usercenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;

public class CommentDialog extends Dialog {

    /**
     * Created lazily by getInstance and kept until clearInstance. It holds the first Activity
     * passed in, so later getInstance calls ignore their argument.
     */
    private static CommentDialog instance;
    Activity activity;

    private CommentDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        initWindow();
    }

    public static CommentDialog getInstance(Activity activity) {
        if (instance == null) {
            synchronized (CommentDialog.class) {
                if (instance == null) {
                    instance = new CommentDialog(activity);
                }
            }
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * requestFeature must run before setContentView, because Android rejects window features once
     * content is set. The layout is then inflated and initViews wires up its views.
     */
    private void initWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The keyboard starts hidden here; show() switches it to always visible each time the
        // dialog opens.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        // The back key cancels the dialog but a touch outside does not; taps on the full-screen
        // root view go through DismissClickListener instead.
        setCanceledOnTouchOutside(false);
        setContentView(ResUtils.id(activity, R.layout.usercenter_sdk_comment_layout));
        initViews();
    }

    private FrameLayout rootLayout;
    EditText editText;
    private TextView sendButton;
    String primaryData;

    String secondaryData;

    private String lastText;
    private String lastPrimary;
    private String lastSecondary;

    private void initViews() {
        rootLayout = (FrameLayout) findViewById(ResUtils.id(activity, R.id.root));
        rootLayout.setOnClickListener(new DismissClickListener(this));
        editText = (EditText) findViewById(ResUtils.id(activity, R.id.usercenter_sdk_comment_edit));
        sendButton = (TextView) findViewById(ResUtils.id(activity, R.id.usercenter_sdk_comment_send));
        sendButton.setOnClickListener(new SendClickListener(this));
    }

    /**
     * Runs after every dismiss. The trimmed text is remembered along with the keys in force, and
     * the keys are cleared, so the next show needs them set again.
     */
    private void saveInput() {
        lastText = editText.getText().toString().trim();
        lastPrimary = primaryData;
        lastSecondary = secondaryData;
        primaryData = null;
        secondaryData = null;
    }

    public CommentDialog setPrimaryData(String data) {
        primaryData = data;
        return this;
    }

    public CommentDialog setListener(CommentListener listener) {
        listener2 = listener;
        return this;
    }

    /**
     * Called after a successful send so the submitted text is not restored later. A following
     * dismiss then saves with null keys, which show never matches.
     */
    public void reset() {
        lastText = null;
        lastPrimary = null;
        lastSecondary = null;
        primaryData = null;
        secondaryData = null;
    }

    // 定义回调接口
    public interface CommentListener {
        void onSubmit(String primary, String secondary, String comment);
    }

    // 内部使用的监听器实例
    CommentListener listener2;

    public CommentDialog setSecondaryData(String data) {
        secondaryData = data;
        return this;

    }

    @Override
    public void dismiss() {
        super.dismiss();
        saveInput();
    }

    @Override
    public void show() {
        super.show();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // -1 is MATCH_PARENT for both width and height, so the root layout covers the whole
        // screen.
        getWindow().setLayout(-1, -1);

        // Example: the dialog is dismissed with text hi and keys a and b. Calling
        // setPrimaryData(a).setSecondaryData(b).show() puts hi back. Key c, or any blank key or
        // blank saved text, empties the field.
        if (!NumberStringUtils.isBlank(lastPrimary) && lastPrimary.equals(primaryData)
                && !NumberStringUtils.isBlank(lastSecondary) && lastSecondary.equals(secondaryData)
                && !NumberStringUtils.isBlank(lastText)) {
            editText.setText(lastText);
        } else {
            editText.setText("");

        }
    }
}
