/*
 * Factory through which QuickSDK obtains this channel's adapters. Each adt method logs the name of
 * the interface it serves under the channel tag and returns that adapter's shared instance, so
 * repeated calls hand back the same object.
 */
package com.quicksdk.apiadapter.zz;

import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;

/**
 * 用于创建各个适配器的工厂类<br>
 * 
 */
public class AdapterFactory implements IAdapterFactory {
	/**
	 * Log tag used by each adapter in this package.
	 */
	private final String channelName = "channel.zz";

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quicksdk.apiadapter.IAdapterFactory#adtActivity()
	 */
	public IActivityAdapter adtActivity() {
		Log.d(channelName, "IActivityAdapter");
		return ActivityAdapter.getInstance();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quicksdk.apiadapter.IAdapterFactory#adtExtend()
	 */
	public IExtendAdapter adtExtend() {
		Log.d(channelName, "IExtendAdapter");
		return ExtendAdapter.getInstance();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quicksdk.apiadapter.IAdapterFactory#adtPay()
	 */
	public IPayAdapter adtPay() {
		Log.d(channelName, "IPayAdapter");
		return PayAdapter.getInstance();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quicksdk.apiadapter.IAdapterFactory#adtSdk()
	 */
	public ISdkAdapter adtSdk() {
		Log.d(channelName, "ISdkAdapter");
		// SdkAdapter also supplies the SDK object and handler that PayAdapter passes when it opens
		// the payment view.
		return SdkAdapter.getInstance();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quicksdk.apiadapter.IAdapterFactory#adtUser()
	 */
	public IUserAdapter adtUser() {
		Log.d(channelName, "IUserAdapter");
		return UserAdapter.getInstance();
	}

}
