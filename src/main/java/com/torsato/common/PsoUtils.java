/*
 * Receives package-size results and drives a one-at-a-time walk over StatsManager's package list.
 * Each callback stores the matching entry's code size in KB, advances the shared query index, and
 * requests stats for the next package. When the index reaches the end, it is reset and the
 * listener, if set, is told the walk finished.
 */
package com.torsato.common;

import android.app.Activity;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.text.TextUtils;
import android.util.Log;

import com.torsato.bean.PackageInfoBean;
import com.torsato.cache.ActivityTracker;
import com.torsato.cache.StatsManager;

/**
 * 应用包大小统计回调：逐个记录应用的代码大小（KB），并继续查询下一个应用
 *
 */

public class PsoUtils extends IPackageStatsObserver.Stub{
	/** log tag */
	private static final String TAG = "frameLib.pso" ;
	
	@Override
	public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
		try {
			Activity activity = ActivityTracker.getInstance().getCurrentActivity();

			// Every entry whose package name matches gets the size, so duplicates are all updated;
			// for example, a codeSize of 2048000 bytes stores 2000.
			for(int i = 0; i < StatsManager.getInstance(activity).getPackageInfos().size(); i++){
				if(((PackageInfoBean) StatsManager.getInstance(activity).getPackageInfos().get(i)).getPackageName().equals(pStats.packageName)){
					((PackageInfoBean) StatsManager.getInstance(activity).getPackageInfos().get(i)).setCodeSize(pStats.codeSize / 1024);
				}
			}

			int index = StatsManager.getInstance(activity).getQueryIndex();
			// The index advances whatever the value of succeeded, so one failed query still moves
			// the walk on.
			StatsManager.getInstance(activity).setQueryIndex(index + 1);
			if(StatsManager.getInstance(activity).getPackageInfos().size() > 0
					&& StatsManager.getInstance(activity).getQueryIndex() < StatsManager.getInstance(activity).getPackageInfos().size()) {
				PackageInfoBean pInfo = (PackageInfoBean) StatsManager.getInstance(activity).getPackageInfos().get(StatsManager.getInstance(activity).getQueryIndex());
				if (!TextUtils.isEmpty(pInfo.getPackageName())) {
					StatsManager.getInstance(activity).queryPackageStats(activity, pInfo.getPackageName());
				}
			}
			// 所有应用都已查询完毕
			if(StatsManager.getInstance(activity).getQueryIndex() >= StatsManager.getInstance(activity).getPackageInfos().size()){
				// The reset lets a later walk start again from the first entry.
				StatsManager.getInstance(activity).setQueryIndex(0);
				if(StatsManager.getInstance(activity).getStatsListener() != null) {
					StatsManager.getInstance(activity).getStatsListener().onStatsFinished();
				}
			}

		} catch (Exception e) {
			Log.d(TAG, "=>oGSC...e");
		}
	}

}
