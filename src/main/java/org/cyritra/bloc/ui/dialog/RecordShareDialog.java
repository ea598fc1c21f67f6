/*
 * Presents a single-row grid of share targets for a recorded clip and forwards activity results
 * and new intents to pendingShare. share stores the record, listener and HD flag and then calls
 * show. show registers a receiver through RecordShareUtil, builds the target list once via
 * loadShareItems and displays the dialog only if the list is not empty; dismiss unregisters that
 * receiver. loadShareItems asks ThirdFactory for one channel per platform, keeps only the items
 * whose type is in shareTypes, appends the hero and album items, then ranks and sorts them.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.callback.ShareConfigResponse2;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.third.BaseThird;
import org.cyritra.bloc.third.ShareChannel;
import org.cyritra.bloc.third.ThirdAlbum;
import org.cyritra.bloc.third.ThirdFactory;
import org.cyritra.bloc.third.ThirdHero;
import org.cyritra.bloc.third.ThirdPlatform;
import org.cyritra.bloc.third.domain.ShareContent2;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.utils.RecordShareUtil;
import org.cyritra.bloc.utils.ResUtils;

public final class RecordShareDialog extends RecordBaseDialog implements View.OnClickListener{

	private ArrayList<ShareContent2> shareItems;
	/**
	 * Holds every channel created for this dialog so that releaseThirds can release them; only
	 * loadShareItems fills it.
	 */
	private ArrayList<ShareChannel> thirdParties = new ArrayList<ShareChannel>();
	public interface ShareCallback {
		void onShareResult(BaseThird share, int state);
	}
	ShareCallback callback;
	private GridView gridView;
	ShareGridAdapter adapter;
	RecordData shareContent;
	/**
	 * The channel waiting for an activity result or a new intent; it is cleared after one forward.
	 */
	BaseThird pendingShare;
	OnShareListener shareListener;
	Activity activity3;
	String shareTitle;
	String shareText;
	String shareUrl;
	boolean isShareWithHd;
	ShareConfigResponse2 shareData;
	//第三方渠道配置信息
	Map<String, Object> thirdConfig;
	/**
	 * These initializers run after the super constructor, so they are still null while initViews
	 * runs; the constructor then replaces them.
	 */
	ArrayList<Integer> shareTypes = new ArrayList<Integer>();
	Map<String, String> shareParams = new HashMap<String, String>();
	Map<String, String> thirdParams = new HashMap<String, String>();
	
	public RecordShareDialog(Activity acc) {
		// Passes null for everything, so the third-party config and share types fall back to
		// BlocManager's config, while title, text, url, both parameter maps and shareData stay
		// null.
		this(acc, null, null, null, null, null, null, null, null);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// A null channel with -1 is what both exit paths report: the back key here and the close
		// button in onClick.
		if(callback != null){
			callback.onShareResult(null, -1);
		}

	}
	public RecordShareDialog(Activity acc, Map<String, Object> third,
			ArrayList<Integer> types, String title,
			Map<String, String> params, String text, String url,
			 Map<String, String> params2, ShareConfigResponse2 shareData) {
		super(acc);
		this.activity3 = acc;
		// A null third-party config, or a null or empty type list, falls back to the global
		// config.
		this.thirdConfig = third == null ? BlocManager.getBlocConfig().getThirdConfig() : third;
		this.shareTypes = (types == null || types.size() == 0) ? BlocManager.getBlocConfig().getShareTypeList(): types;
		this.shareParams = params;
		this.thirdParams = params2;
		shareTitle = title;
		shareText = text;
		shareUrl = url;
		this.shareData = shareData;
	}
	
	@Override
	protected void initViews() {
		closeButton = (ImageView) findViewById(R.id.dialog_share_close);
		closeButton.setOnClickListener(this);
		gridView = (GridView)findViewById(R.id.dialog_share_gridview);
		// Only the close button and the grid listener are bound here; the grid adapter is set
		// later in loadShareItems, since the share fields are still unset during this call.
		gridView.setOnItemClickListener(new RecordShareItemClickListener(this));	
	
	}

	@Override
	public void onClick(View v) {
		// Only closeButton uses this listener, so any click here closes the dialog and reports -1.
		dismiss();
		if(callback != null){
			callback.onShareResult(null, -1);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards once and then clears, so later results are ignored until pendingShare is set
		// again.
		if(pendingShare != null){
			pendingShare.onActivityResult(requestCode, resultCode, data);
			pendingShare = null;
		}
	}

	public void onNewIntent(Intent intent) {
		if(pendingShare != null){
			pendingShare.onNewIntent(intent);
			pendingShare = null;
		}
	}

	public void share(RecordData share, OnShareListener listener, boolean isHD) {
		// The record, listener and HD flag are stored in fields before show is called.
		isShareWithHd = isHD;
		shareContent = share;
		shareListener = listener;
		show();
	}

	class ShareGridAdapter extends BaseAdapter{

		ArrayList<ShareContent2> items;
		
		public ShareGridAdapter(ArrayList<ShareContent2> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return getShareItem(arg0);
		}
		
		public ShareContent2 getShareItem(int arg0) {
			return items.get(arg0);
		}
		
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ShareItemViewHolder holder = null;
			// A new row is inflated and its two views are cached in a holder stored as the tag; a
			// recycled row reuses the holder from its tag.
			if (arg1 == null) {
				LayoutInflater inflater = LayoutInflater.from(activity3);
				arg1 = inflater.inflate(ResUtils.id(activity3, R.layout.bloc_record_share_dialog_grid_item), null);
				holder = new ShareItemViewHolder();
				arg1.setTag(holder);
				ImageView image = (ImageView) arg1.findViewById(ResUtils.id(activity3, R.id.img_icon));
				holder.iconView = image;
				TextView text = (TextView) arg1.findViewById(ResUtils.id(activity3, R.id.txt_name));
				holder.nameView = text;
			} else {
				holder = (ShareItemViewHolder) arg1.getTag();
			}

			ShareContent2 item =  getShareItem(arg0);
			holder.iconView.setImageDrawable(item.getIcon());
			holder.nameView.setText(item.getTitle());
			return arg1;
		}

		class ShareItemViewHolder{
			ImageView iconView;
			TextView nameView;
		}		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.bloc_record_dialog_share;
	}
	@Override
	protected int getDialogWidth() {
		// Wide and short: 60 percent of the longer side by 25 percent of the shorter, so 1920x1080
		// gives 1152 by 270.
		return (int) ((float) Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.6);
	}
	
	@Override
	protected int getDialogHeight() {
		return (int) ((float) Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.25);
	}
	@Override
	public void dismiss() {
		super.dismiss();
		// Pairs with the registration in show.
		RecordShareUtil.getInstance().unregisterWechatReceiver(activity3);
	};
	public void releaseThirds() {
		// Releases every channel collected so far; the list itself is not cleared.
		for (ShareChannel x : thirdParties) {
			x.release();
		}
	};
	
	private void loadShareItems() {
		shareItems = new ArrayList<ShareContent2>();
		// Creates one channel per platform that has a third class and skips platforms without one.
		for(ThirdPlatform third : ThirdPlatform.values()){
			if(third.getThirdClass() == null){
				continue;
			}
			ShareChannel obj = ThirdFactory.createThird(activity3,
					third, thirdConfig, shareTitle, shareParams, shareText,
					shareUrl,  thirdParams, shareTypes);
			shareItems.addAll(obj.getShareItems());
			thirdParties.add(obj);
		}
		// Keeps only factory items whose type is in shareTypes: with types [1, 3], items of types
		// 1, 2 and 3 reduce to 1 and 3.
		ArrayList<ShareContent2> items = new ArrayList<ShareContent2>();
		for(int i=0;i<shareItems.size();i++)
		{
			ShareContent2 item = shareItems.get(i);
			if(shareTypes.contains(item.getType()))
			{
				items.add(item);
			}
		}
		shareItems = items;
		// Hero and album items are added after filtering, so shareTypes never removes them.
		ThirdHero heroTemp = new ThirdHero(activity3);
		shareItems.addAll(heroTemp.createShareItems());
		thirdParties.add(heroTemp);
		ThirdAlbum album = new ThirdAlbum(activity3);
		shareItems.addAll(album.createShareItems());
		thirdParties.add(album);

		// Assigns each item a rank through setProgress: type 1 gets 0, 2 gets 1, 5 gets 2, 4 gets
		// 3, 3 gets 4, 6 gets 5 and 11 gets 6. Types 1 to 5 also get a title and icon from
		// resources, types 6 and 11 keep what their creator set, and other types are left
		// untouched.
		for(ShareContent2 item : shareItems) {
			switch(item.getType()){
			case 1:
				item.setTitle(activity3.getString(ResUtils.id(activity3, R.string.bloc_record_share_wechat)));
				item.setIcon(activity3.getResources().getDrawable(ResUtils.id(activity3, R.drawable.bloc_record_share_wechat_friend)));
				item.setProgress(0) ;
				break;
			case 2:
				item.setTitle(activity3.getString(ResUtils.id(activity3, R.string.bloc_record_share_friend_circle)));
				item.setIcon(activity3.getResources().getDrawable(ResUtils.id(activity3, R.drawable.bloc_record_share_wechat_friend_cricle)));
				item.setProgress(1) ;
				break;
			case 5:
				item.setTitle(activity3.getString(ResUtils.id(activity3, R.string.bloc_record_share_weibo)));
				item.setIcon(activity3.getResources().getDrawable(ResUtils.id(activity3, R.drawable.bloc_record_share_weibo)));
				item.setProgress(2) ;				
				break;
			case 4:
				item.setTitle(activity3.getString(ResUtils.id(activity3, R.string.bloc_record_share_qzone)));
				item.setIcon(activity3.getResources().getDrawable(ResUtils.id(activity3, R.drawable.bloc_record_share_qzone)));
				item.setProgress(3) ;	
				break;
			case 3:
				item.setTitle(activity3.getString(ResUtils.id(activity3, R.string.bloc_record_share_qq)));
				item.setIcon(activity3.getResources().getDrawable(ResUtils.id(activity3, R.drawable.bloc_record_share_qq)));
				item.setProgress(4);
				break;
			case 6:
				item.setProgress(5) ;	
				break;
			case 11:
				item.setProgress(6) ;
			default:
				break;
			}
		}
		//重新排序
		Collections.sort(shareItems, new RecordSortComparator(this));

		// One column per item puts every target in a single row: five items make five columns.
		gridView.setNumColumns(shareItems.size());
		adapter = new ShareGridAdapter(shareItems);
		gridView.setAdapter(adapter);
	}
	
	public RecordShareDialog setShareCallback(ShareCallback callback) {
		this.callback = callback;
		return this;
	}
	
	@Override
	public void show() {
		RecordShareUtil.getInstance().registerWechatReceiver(activity3);
		// Items are built on the first show only and reused on later shows.
		if(shareItems == null){
			this.loadShareItems();
			}
		// With no items the dialog is never shown.
		if(shareItems.isEmpty()){
			return ;
		}
		super.show();
	}
}
