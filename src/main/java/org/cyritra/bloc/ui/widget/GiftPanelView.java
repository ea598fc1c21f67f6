/*
 * Shows a two-column grid of gifts in a LinearLayout and reports the chosen gift through a
 * callback. GiftAdapter binds each cell's name, price and image, and sizes each cell from the
 * width given to the panel. selectedPosition on the panel is the selection state:
 * GiftItemClickListener writes it and triggers a full rebind, and bindItem reads it to show the
 * highlight on just that cell. The panel and its adapter use the same gift list reference.
 */
package org.cyritra.bloc.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveGiftResult;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class GiftPanelView extends LinearLayout {
    private Context context;
    private RecyclerView recyclerView;
    private GiftAdapter adapter;
    private List<VLiveGiftResult> gifts = new ArrayList<VLiveGiftResult>();
    /**
     * -1 means no gift is selected; GiftItemClickListener sets the tapped index and bindItem
     * highlights only the matching cell.
     */
    int selectedPosition = -1 ;
    /**
     * Called with the tapped gift; may be null, in which case taps only change the selection.
     */
    CallBack<VLiveGiftResult> callback ;
    private int itemWidth;
    /**
     * width is the total width available to the grid; each cell gets half of it minus its own
     * padding, as computed in bindItem.
     */
    public GiftPanelView(Context context,List<VLiveGiftResult> giftList,CallBack<VLiveGiftResult> callBack,int width) {
        super(context);
        this.context  =context ;
        // Keeps the caller's list, which the adapter also keeps, so both see the same entries.
        this.gifts = giftList ;
        this.callback = callBack ;
        this.itemWidth =width ;
        initView();
    }

    /**
     * Builds the panel view once, from the constructor.
     */
    private  void initView(){
            // The layout is inflated with no parent, so it gets no layout params from XML and
            // explicit MATCH_PARENT params are set below.
            View view = LayoutInflater.from(context).inflate(ResUtils.id(context,R.layout.bloc_vlive_gift_viewpager_layout),null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView = (RecyclerView) view.findViewById(ResUtils.id(context,R.id.recyclerview_live_gift));
            // Two columns; this matches the width split by two in bindItem.
            GridLayoutManager layoutManager = new GridLayoutManager(context,2);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new GiftAdapter(context,gifts,itemWidth);
            recyclerView.setAdapter(adapter);
            addView(view);
    }

    /**
     * Non-static inner class, so each adapter belongs to one panel and reads that panel's
     * selectedPosition.
     */
    class  GiftAdapter  extends RecyclerView.Adapter{
        // enclosing panel, read by GiftItemClickListener
        final GiftPanelView panel = GiftPanelView.this;
        private Context context;
        List<VLiveGiftResult> gifts = new ArrayList<>();
        private int itemWidth ;
        public GiftAdapter(Context context,List<VLiveGiftResult> giftResults,int width) {
            this.context = context;
            this.gifts = giftResults;
            this.itemWidth = width ;
        }

        /**
         * Every cell uses the same layout, so viewType is ignored and a new holder is always
         * returned.
         */
        public  GiftViewHolder createItemHolder(ViewGroup viewGroup, int viewType){
            GiftViewHolder itemHolder = null ;
                itemHolder = new GiftViewHolder(LayoutInflater.from(context).inflate(ResUtils.id(context,R.layout.bloc_vlive_gift_item), viewGroup, false));
                return itemHolder ;

        }

        /**
         * Rebinding sets every field the cell shows, including both highlight views, so a recycled
         * cell never keeps an older gift's state.
         */
        public  void bindItem(GiftViewHolder items, final  int postion){
            items.consumeText.setText(""+gifts.get(postion).getGiftName());
            // Shows the consume value followed by the currency.
            items.consumeNumText.setText(gifts.get(postion).getConsume()+gifts.get(postion).getCurrency());
            // A blank gift URL leaves the image view as it was, so a recycled cell can still show
            // the previous gift's image.
            if(! NumberStringUtils.isBlank(gifts.get(postion).getGiftUrl()))
                ImageLoader.loadImage(gifts.get(postion).getGiftUrl(),-100,items.giftImage);
            // Cell width is half the panel width minus the root's left and right padding; for
            // example, a width of 720 with 10 px padding on each side gives 360 - 10 - 10 = 340.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth/2-items.rootLayout.getPaddingLeft()-items.rootLayout.getPaddingRight(),LinearLayout.LayoutParams.WRAP_CONTENT);
            items.rootLayout.setLayoutParams(layoutParams);
            // A cell is highlighted only when some gift is selected and it sits at the selected
            // position.
            if(selectedPosition!=-1&&selectedPosition == postion) {
                items.selectedBg.setVisibility(VISIBLE);
                items.selectImage.setVisibility(VISIBLE);
            }else{
                items.selectedBg.setVisibility(INVISIBLE);
                items.selectImage.setVisibility(INVISIBLE);
            }
            // A new listener is created on each bind so it carries the current position and
            // holder.
            items.rootLayout.setOnClickListener(new GiftItemClickListener(this,items,postion));
        }
        @Override
        public int getItemCount() {
            return gifts.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((GiftViewHolder)holder,position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent,viewType);
        }

        /**
         * selectImage and selectedBg are package-private so GiftItemClickListener can change their
         * visibility directly.
         */
        class GiftViewHolder extends RecyclerView.ViewHolder{
            ImageView selectImage;
            ImageView selectedBg;
            private LinearLayout giftLayout;
            private TextView consumeText;
            private TextView consumeNumText;
            private ImageView giftImage;
            private FrameLayout rootLayout;;
            public GiftViewHolder(View itemView) {
                super(itemView);
                this.rootLayout = (FrameLayout) itemView.findViewById(ResUtils.id(context,R.id.layout_root));
                this.giftImage = (ImageView) itemView.findViewById(ResUtils.id(context,R.id.img_gift));
                this.consumeText = (TextView) itemView.findViewById(ResUtils.id(context,R.id.txt_gift_consume));
                this.consumeNumText = (TextView) itemView.findViewById(ResUtils.id(context,R.id.txt_consume_num));
                this.giftLayout = (LinearLayout) itemView.findViewById(ResUtils.id(context,R.id.layout_gift));
                this.selectImage = (ImageView) itemView.findViewById(ResUtils.id(context,R.id.img_select));
                this.selectedBg = (ImageView) itemView.findViewById(ResUtils.id(context,R.id.img_selected_bg));
            }

        }
    }
}
