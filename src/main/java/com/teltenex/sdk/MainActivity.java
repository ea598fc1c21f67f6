/*
 * Entry activity built on UnityMainActivity. It loads the unityEx native library when the class
 * loads, passes itself to EHelper and ShareService before the parent onCreate, keeps the screen on
 * and hides the navigation bar. It returns fixed product code and key strings, reads the device ID
 * and line number from TelephonyManager, and can restart the app after a delay. Activity results
 * with request codes 10103 and 10104 go to ShareService, and all other codes go to the parent.
 */
package com.teltenex.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.common.EHelper;
import com.share.ShareService;

/**
 * 入口activity
 */
public class MainActivity extends UnityMainActivity {
	static String ISDOUBLE;
	static String SIMCARD;
	static String SIMCARD_1;
	static String SIMCARD_2;
	static boolean isDouble;

	static {
		System.loadLibrary("unityEx");
	}


	protected void onCreate(Bundle savedInstanceState) {
		// EHelper and ShareService receive this activity before super.onCreate runs.
		EHelper.InitEinterpreter(MainActivity.this);

		ShareService.InitActivity(this);

		super.onCreate(savedInstanceState);
		// 防止息屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		int currentApiVersion = Build.VERSION.SDK_INT;
		System.out.println("获取到的currentApiVersion：--------------"
				+ currentApiVersion);
		// SYSTEM_UI_FLAG_HIDE_NAVIGATION exists from API 14 onward, so older devices skip hiding
		// the navigation bar.
		if (currentApiVersion >= 14) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			// 隐藏虚拟按键
		}
	}

	public String getProductCode() {
		// 快接后台的 productCode
		return "YOUR_PRODUCT_CODE";
	}

	public String getProductKey() {
		return "YOUR_PRODUCT_KEY";
	}

	/**
	 * 获取电话IMEI
	 */
	public String getDeviceid() {
		TelephonyManager mm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String unique_id = mm.getDeviceId();
		return unique_id;
	}

	/**
	 * 获取电话号码
	 */
	public String getPhone() {
		TelephonyManager mm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String unique_id = mm.getLine1Number();
		return unique_id;
	}

	/**
	 * 延迟Ntime毫秒后重启应用
	 * 
	 * @param Ntime 延迟毫秒数
	 */
	public void doRestart(int Ntime) {

		System.out.println("Ntime:" + Ntime);
		// Delays under 200 ms are raised to 200; e.g. doRestart(50) schedules the relaunch 200 ms
		// ahead.
		if (Ntime < 200) {
			Ntime = 200; // 强制最少重启时间
		}

		Intent mStartActivity = getPackageManager()
				.getLaunchIntentForPackage(getPackageName());// 获取启动activity的Intent
		PendingIntent mRestartIntent = PendingIntent.getActivity(this, 0, // 请求码
				mStartActivity,// 启动自身
				PendingIntent.FLAG_IMMUTABLE);

		AlarmManager mgr = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);// 定时重新启动
		// The RTC alarm fires on wall-clock time and relaunches the launcher intent after this
		// process is gone, but it does not wake a sleeping device.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + Ntime,
				mRestartIntent); // Ntime毫秒重启
		finish();
		// Killing the process makes the alarm's launch start a fresh process instead of resuming
		// this one.
		android.os.Process.killProcess(android.os.Process.myPid()); // 关闭自身app

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 10103:
		case 10104:
			ShareService.onActiveResult(requestCode, resultCode, data);
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
}
