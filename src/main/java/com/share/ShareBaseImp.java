/*
 * Non-activity base for share handlers. The constructor stores the host activity and the
 * ShareParameter and logs the parameter, so the parameter must not be null. Subclasses implement
 * doShare.
 */
package com.share;

import android.app.Activity;
import android.util.Log;

public abstract class ShareBaseImp implements IShareBase {
	protected ShareParameter CurrentShareParameter;
	
    public static final String LOG_TAG = "Unity";
    protected Activity activity;
    protected String APP_ID = "";

    public ShareBaseImp(Activity act,ShareParameter shareParameter) {
        CurrentShareParameter = shareParameter;
        activity=act;
        Log.d(LOG_TAG, CurrentShareParameter.toString());        
    }
    
    public boolean StringIsNotEmpty(String s){    	
		return s != null && !"".equals(s);
    }
    
    abstract public void doShare();
}
