/*
 * Base activity for the share screens. On creation it reads the ShareParameter that
 * ShareService.Share put under the "shareParam" extra, keeps it in CurrentShareParameter and logs
 * it. Subclasses such as ShareQQ then act on that parameter in doShare.
 */
package com.share;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

public class ShareBaseActivity extends Activity implements IShareBase {
	protected ShareParameter CurrentShareParameter;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The extra must be present, because a missing one leaves the field null and the toString
        // call below throws.
        CurrentShareParameter = (ShareParameter)getIntent().getSerializableExtra("shareParam");
        
        Log.d(LOG_TAG, CurrentShareParameter.toString());        
    }
	
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
	    	
	    } else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
	    	
	    }
	    
	    if(newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
	        // 硬键盘隐藏
	    }
	    else if(newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO){
	        // 硬键盘显示
	    }
	}
	
	public boolean StringIsNotEmpty(String s){    	
		return s != null && !"".equals(s);
    }
	
	public void doShare() {};
	
	/**
	 * Appends the current epoch milliseconds to the type; for example, "img" with 12345 gives
	 * "img12345", and a null type yields just the digits.
	 */
	protected String buildTransaction(final String type) {
	    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

}
