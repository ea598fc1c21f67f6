/*
 * One page of the picker: a grid of face cells. Taps are passed through GridItemClickListener to
 * the listener set with setFaceItemListener. setPageView loads a page's faces into a new adapter.
 */
package org.cyritra.bloc.ui.widget.faceview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;

public class VLivePageView extends LinearLayout {
    private GridView gridView;
    private FaceGridAdapter adapter;
    private Context context;
    /**
     * Created with this view so it can read itemListener at tap time. A listener set after
     * setPageView therefore still takes effect.
     */
    private AdapterView.OnItemClickListener itemClickListener = new GridItemClickListener(this);
    FaceSelectListener itemListener;

    public VLivePageView(Context context) {
        this(context, null);
    }

    public VLivePageView(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
        init();
    }

    private void init() {
        inflate(context, ResUtils.id(context, R.layout.bloc_vlive_face_base_layout), this);
        findViews();
    }

    private void findViews() {
        gridView = (GridView) findViewById(ResUtils.id(context, R.id.gridView1));
    }

    public void setFaceItemListener(FaceSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setPageView(FacePage facePage) {
        List<FaceItem> faces = facePage.getFaces();
        // A page with a null face list leaves the grid with no adapter and no click handling.
        if (faces != null) {
            adapter = new FaceGridAdapter(context, faces);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(
                itemClickListener
            );
        }
    }

    /**
     * Receives the face tapped in a page. VLiveFaceView's default implementation either forwards
     * it or writes it into a text field.
     */
    public interface FaceSelectListener {
        public void onFaceSelected(FaceItem item);
    }
}
