/*
 * Contract for share handlers: a single doShare entry point plus the common log tag.
 */
package com.share;

public interface IShareBase {
	static final String LOG_TAG = "Unity"; 
	
	public void doShare();
}
