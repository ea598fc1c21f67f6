/*
 * Base entry activity that passes incoming WeChat intents to the WeChat SDK, which reports back
 * through a WXEventHandler built for the activity. The SDK object lives in one static field:
 * onCreate creates it, onNewIntent uses it only while it is non-null, and onDestroy clears it.
 * Subclasses or other activities can call these static helpers from their own lifecycle methods.
 */
package org.cyritra.bloc.third.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cyritra.bloc.third.ThirdWeChat;

public abstract class BlocWXEntryActivity extends Activity {
	
	public final static String WECAHT_SHARE = "wechat_share";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(this);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		onDestroy(this);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onNewIntent(this, intent);
    }

    private static Object api = null;
    /**
     * Each handled intent gets a new handler bound to the given activity.
     */
    private static Object createHandler(Activity activity){
    	return new WXEventHandler(activity);
    }

    /**
     * Unlike the Weibo helper, this does not check the app id before creating the API, and errors
     * are only printed.
     */
    public static void onCreate(Activity activity){
    	try{
    		IWXAPI cur = WXAPIFactory.createWXAPI(activity, ThirdWeChat.appId);
    		api = cur;
    		cur.handleIntent(activity.getIntent(), (IWXAPIEventHandler)createHandler(activity));
    	}catch(Throwable e){
    		e.printStackTrace();
    	}
    }
    
    public static void onDestroy(Activity activity){
    	api = null;
    }
    
    public static void onNewIntent(Activity activity,Intent intent){
    	if(api!=null){
    		try{
    			IWXAPI cur = (IWXAPI) api;
    			cur.handleIntent(intent, (IWXAPIEventHandler)createHandler(activity));
    		}catch(Throwable e){
    			e.printStackTrace();
    		}
    	}
    }

	public static void onWxResp(Activity act, BaseResp resp) {
		ThirdWeChat.handleResponse(act, resp);
	}
}
