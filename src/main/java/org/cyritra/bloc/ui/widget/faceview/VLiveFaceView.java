/*
 * Builds the face picker. A fixed run of emoji strings is split into pages of fifteen, a ViewPager
 * shows one grid per page, and a row of dots marks the current page. Taps pass through a default
 * listener, which either forwards them to an external item listener or edits the attached text
 * view. The page change listener shares the dots list and currentIndex with this view to move the
 * highlight.
 */
package org.cyritra.bloc.ui.widget.faceview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;
import android.support.v4.view.ViewPager;

public class VLiveFaceView extends LinearLayout {
    private ViewPager pager;
    private LinearLayout dotLayout;
    private List<FacePage> pages;
    /**
     * Dot i belongs to page i. The list is filled in createDots and read by the page change
     * listener.
     */
    List<VLiveDotView> dots = new ArrayList<VLiveDotView>();
    /**
     * Index of the highlighted dot. It starts at the first page, which is the dot createDots draws
     * as selected.
     */
    int currentIndex = 0;
    /**
     * Shared by all instances and filled once, when the class loads.
     */
    private static List<String> emojis = new ArrayList<String>();
    TextView editText;
    /**
     * Handed to every page, so each tap passes through DefaultFaceListener. That listener checks
     * itemListener and editText at the moment of the tap.
     */
    private VLivePageView.FaceSelectListener defaultListener = new DefaultFaceListener(this);
    VLivePageView.FaceSelectListener itemListener;
    Activity activity;

    static {
        // 0x1F601 through 0x1F63C spans 60 code points beyond the basic plane. Character.toChars
        // turns each one into a two-char surrogate pair string.
        for (int i = 0x1F601; i <= 0x1F63C; i++) {
            emojis.add(new String(Character.toChars(i)));
        }
    }

    public VLiveFaceView(Context context) {
        this(context, null);
    }

    public VLiveFaceView(Context context, AttributeSet set) {
        super(context, set);
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_face_view), this);
        // Views must be found before setupPager runs, because it uses pager and dotLayout.
        findViews();
        setupPager();
    }

    private void setupPager() {
        // During construction pages is still null, so this call builds the pages from the emoji
        // list.
        pages = getChannelData();
        pager.removeAllViews();
        FacePagerAdapter adapter = new FacePagerAdapter(getContext(), pages, defaultListener);
        // Creates one dot per page, with the first drawn as selected.
        createDots(pages.size());
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new FacePageChangeListener(this));
    }

    private void createDots(int length) {

        if (dots == null) {
            dots = new ArrayList<VLiveDotView>();
        } else {
            dots.clear();
        }

        for (int i = 0; i < length; i++) {
            VLiveDotView dot = new VLiveDotView(getContext());
            LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            if (i == 0) {
                dot.setDotBackground(ResUtils.id(activity, R.drawable.bloc_vlive_img_point_selected));
            } else {
                dot.setDotBackground(ResUtils.id(activity, R.drawable.bloc_vlive_img_point_default));
            }

            dots.add(dot);
            dotLayout.addView(dot, params);
        }
    }

    private void findViews() {
        pager = (ViewPager) findViewById(ResUtils.id(activity, R.id.businessView));
        pager.setOffscreenPageLimit(1);
        pager.setPageMargin(0);
        dotLayout = (LinearLayout) findViewById(ResUtils.id(activity, R.id.dots_layout));
    }

    private List<FacePage> getChannelData() {
        List<FacePage> facePages;

        // Pages that were already built are reused. Otherwise the emoji list is split into pages.
        if (pages != null && pages.size() > 0) {
            facePages = pages;
        } else {
            int pageCount = 0;
            int descount = 15;
            // Ceiling division: 60 emojis give 60/15 = 4 pages with no remainder, while 62 would
            // give 4 plus 1 for a fifth page.
            pageCount = emojis.size() / descount;
            if (emojis.size() % descount != 0) {
                pageCount++;
            }
            facePages = new ArrayList<FacePage>();
            for (int i = 0; i < pageCount; i++) {
                // 余数不为零且当前页为末页时
                if (emojis.size() % descount != 0 && i == pageCount - 1) {
                    // Counts the faces left for the partial last page, e.g. 62 - 4*15 = 2.
                    int size = emojis.size() - (pageCount - 1) * descount;
                    FacePage facePage = new FacePage();
                    List<FaceItem> faces = new ArrayList<FaceItem>();
                    for (int j = 0; j < size; j++) {
                        String emj = emojis.get(i * descount + j);
                        FaceItem face = new FaceItem();
                        face.setText(emj);
                        faces.add(face);
                    }
                    facePage.setFaces(faces);
                    facePages.add(facePage);
                } else {
                    FacePage facePage = new FacePage();
                    List<FaceItem> faces = new ArrayList<FaceItem>();
                    for (int j = 0; j < descount; j++) {
                        // Full page i covers emoji indexes i*15 through i*15+14.
                        String emj = emojis.get(i * descount + j);
                        FaceItem face = new FaceItem();
                        face.setText(emj);
                        faces.add(face);
                    }
                    facePage.setFaces(faces);
                    facePages.add(facePage);
                }
            }
        }
        return facePages;
    }

    public void setEditText(TextView editText) {
        this.editText = editText;
    }

    public LinearLayout getDotLayout() {
        return dotLayout;
    }

    /**
     * When this listener is set, it receives every tap and the text view is not edited.
     */
    public void setActfaceItemListener(VLivePageView.FaceSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Asks the pager to lay out again whenever the visibility changes.
        pager.requestLayout();
    }

}
