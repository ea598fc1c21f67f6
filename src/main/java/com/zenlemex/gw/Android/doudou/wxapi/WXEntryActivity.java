package com.zenlemex.gw.Android.doudou.wxapi;

import org.cyritra.bloc.third.wxapi.BlocWXEntryActivity;

/**
 * WeChat answers an app at <its package>.wxapi.WXEntryActivity; here the live-room SDK handles it.
 */
public class WXEntryActivity extends BlocWXEntryActivity {
}
