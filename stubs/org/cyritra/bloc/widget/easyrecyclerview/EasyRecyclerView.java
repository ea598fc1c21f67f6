// Stand-in for the EasyRecyclerView library (repackaged in the SDK; not served by Maven Central):
// the SDK uses it as a plain RecyclerView, so it is one.
package org.cyritra.bloc.widget.easyrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class EasyRecyclerView extends RecyclerView {
    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
