/*
 * Base for views laid over an activity's decor view: a subclass supplies createView, show2 builds
 * the root once and attaches it, and hide detaches it. Taps reach onClickView through onClick.
 * initViews gives the root a touch listener that drags it.
 */
package org.cyritra.bloc.service.floatview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cyritra.bloc.utils.ResUtils;

/**
 * A float over the activity's window that can be dragged and tapped.
 */
public abstract class BaseFloat implements View.OnClickListener {
    public final Activity activity;
    View rootView;
    boolean draggable = true;

    public BaseFloat(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called only by show2, once, while rootView is still null.
     */
    abstract View createView();

    /**
     * The root is dragged by its whole area and tapped through onClickView.
     */
    protected void initViews() {
        rootView.setOnTouchListener(new FloatTouchListener(this).setDragListener(new RawDragListener(this)));
    }

    protected void onClickView(View v) {
    }

    @Override
    public void onClick(View v) {
        onClickView(v);
    }

    View findView(int id) {
        // Callers pass R ids, which are mapped through ResUtils.id with the activity before the
        // lookup; rootView must already be built.
        return rootView.findViewById(ResUtils.id(activity, id));
    }

    void setClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    void moveTo(View view, int x, int y) {
        view.setX(x);
        view.setY(y);
    }

    public void show2() {
        // The view is created and wired once and reused on later calls, so initViews runs only
        // once per float.
        if (rootView == null) {
            rootView = createView();
            initViews();
        }
        // Attaching only when detached lets show2 be called again without adding the view twice,
        // which the platform rejects with an exception.
        if (rootView.getParent() == null) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void hide() {
        // Does nothing before show2 or when already detached; rootView is kept, so a later show2
        // reattaches the same view.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
