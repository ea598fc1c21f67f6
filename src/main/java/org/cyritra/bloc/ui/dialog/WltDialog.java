/*
 * Centered dialog that lists timing records from ModelTimeRecorder. Construction sets up a
 * fullscreen, transparent, untitled window, then inflates the list, sorts the records with
 * RecordSortComparator and hands them to InfoAdapter. Each row shows the record's key and start
 * time, then the seconds from that start to each later timestamp. show sizes the window to 40% of
 * screen width and 70% of screen height.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.callback.KeyedIds;
import org.cyritra.bloc.utils.ModelTimeRecorder;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.TimeUtils;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import org.cyritra.bloc.widget.decorator.RecycleViewDivider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class WltDialog extends Dialog
{
	private final DisplayMetrics metrics;
	private Activity activity;
	private RecyclerView recyclerView;
	
	public WltDialog(Activity activity)
	{
		super(activity);
		metrics = activity.getResources().getDisplayMetrics();
		this.activity = activity;
		initWindow();
	}
	
	private void initWindow()
	{
		Window window = getWindow();
		window.setGravity(getGravity());
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Both branches set FLAG_FULLSCREEN through setFlags(flags, mask).
		// FLAG_TRANSLUCENT_NAVIGATION, passed only from API 19 on, exists from that level.
		if (Build.VERSION.SDK_INT >= 19)
		{
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
		{
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		this.setCancelable(true);
		this.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
		// initViews calls setContentView, which has to come after the requestFeature call above.
		initViews();

	}

	private void initViews()
	{
		View rootView = LayoutInflater.from(activity).inflate(ResUtils.id(activity, R.layout.bloc_wlt_info_dialog), null);
		setContentView(rootView);
		recyclerView = (RecyclerView) rootView.findViewById(ResUtils.id(activity, R.id.hero_wlt_recyclerview));
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL,1,Color.GRAY));

		ArrayList<KeyedIds> modelTimeList = ModelTimeRecorder.getInstance().getRecords();
		// The list is sorted before the adapter is created, so rows appear in comparator order
		// from the first layout.
		Collections.sort(modelTimeList, new RecordSortComparator(this));
		InfoAdapter infoAdapter = new InfoAdapter(ResUtils.id(activity, R.layout.bloc_wlt_list_item), modelTimeList);
		recyclerView.setAdapter(infoAdapter);
	}

	protected int getGravity()
	{
		return Gravity.CENTER;
	}

	protected boolean isCancelableOnTouchOutside()
	{
		return true;
	}

	/** 获得对话框宽度 */
	public int getDialogWidth()
	{
		// On a screen 1080 pixels wide this gives (int) 432.0 = 432 pixels.
		return (int) (metrics.widthPixels * 0.4);
	}

	/** 获得对话框高度 */
	public int getDialogHeight()
	{
		// On a screen 1920 pixels high this gives 1920 * 0.7 = 1344 pixels.
		return (int) (metrics.heightPixels * 0.7);
	}

	@Override
	public void show()
	{
		super.show();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The size is applied after super.show, once the window is shown.
		getWindow().setLayout(getDialogWidth(), getDialogHeight());
	}

	private class InfoAdapter extends BaseQuickAdapter
	{
		public InfoAdapter(int layoutResId, List<KeyedIds> data)
		{
			super(layoutResId, data);
		}

		protected void bindItem(BaseViewHolder helper, KeyedIds item)
		{
			// The title is the key, a line break, then item.id formatted by
			// TimeUtils.formatDateTime.
			String title = item.key + "\n";
			String content = TimeUtils.formatDateTime(item.id);
			TextView titleView = helper.getView(R.id.title);
			titleView.setText(title + content);
			// With an empty ids list, the time view's text is not set.
			if (item.ids.size() != 0)
			{
				StringBuilder str = new StringBuilder();
				for (int index = 0; index < item.ids.size(); index ++)
				{
					// Each elapsed value is a timestamp minus item.id. With id 1000 and ids
					// [3500], mTime is 2500, which is divided by 1000.0 at scale 2 and followed by
					// "S".
					long mTime = item.ids.get(index) - item.id;
					str.append(NumberStringUtils.divideScaled(mTime, 1000.0, 2) + "S\n");
				}
				TextView timeView = helper.getView(R.id.time);
				timeView.setText(str.toString());
			}
		}

		@Override
		protected void convert(BaseViewHolder baseViewHolder, Object o)
		{
			// BaseQuickAdapter passes untyped items, so each one is cast to KeyedIds before
			// binding.
			bindItem(baseViewHolder, (KeyedIds) o);
		}
	};
}
