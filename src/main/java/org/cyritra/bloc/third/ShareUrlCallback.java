/*
 * Turns a share record id delivered through onCall into a community page URL and opens it in the
 * user center activity. The fields captured at construction go straight into one of two
 * refresh-intent builders, picked by whether the hero's payload is blank. Nothing is opened when
 * the id is null or -1.
 */
package org.cyritra.bloc.third;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Map;

import org.cyritra.bloc.BlocConfig;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.callback.ShareConfigResponse2;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.usercenter.general.UserCenterActivity;
import org.cyritra.bloc.usercenter.log.Logger;
import org.cyritra.bloc.usercenter.profile.RoleStats;
import org.cyritra.bloc.usercenter.profile.UserBase;
import org.cyritra.bloc.usercenter.profile.UserCenterSession;
import org.cyritra.bloc.usercenter.webkit.UrlBuilder;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ConnectionUtil;
import org.cyritra.bloc.utils.NumberStringUtils;

class ShareUrlCallback implements CallBack {
    final ThirdHero hero;
    final Map activity;
    final ShareContent content;
    final BlocConfig config;
    final Map configMap;
    final String tag;
    final Map headers;
    final String sourceTag;
    final String text;
    final Map paramMap;
    final ArrayList items;
    final ShareConfigResponse2 listener;

    ShareUrlCallback(ThirdHero hero, Map activity, ShareContent content, BlocConfig config, Map configMap, String tag, Map headers, String sourceTag, String text, Map paramMap, ArrayList items, ShareConfigResponse2 listener) {
        this.hero = hero;
        this.activity = activity;
        this.content = content;
        this.config = config;
        this.configMap = configMap;
        this.tag = tag;
        this.headers = headers;
        this.sourceTag = sourceTag;
        this.text = text;
        this.paramMap = paramMap;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Example: a shareId of 42 yields the record community endpoint's full URL with "42" appended,
     * which UrlBuilder.build then combines with the activity map.
     */
    public void openShareUrl(Integer shareId) {
        if (shareId != null && shareId != -1) {
            StringBuilder temp = new StringBuilder();
            temp.append(ApiUrls.ApiEndpoint.RECORD_COMMUNITY_URL.getFullUrl()).append(shareId);
            String url = UrlBuilder.build(temp.toString(), this.activity);
            Logger.log("ThirdHero", "share url:" + url);
            Intent intent = null;
            // A blank payload selects the overload fed from the global user, role, session and
            // web-parameter state; otherwise the captured config map, tag, headers, text, params
            // and items are passed, with the URL given twice and the listener attached.
            if (NumberStringUtils.isBlank(this.hero.payload)) {
                // The content extras must hold a Boolean under "finish", since it is cast and
                // unboxed without a check.
                intent = UserCenterActivity.buildRefreshIntent(this.hero.activity, url, ((Boolean) this.content.getExtra().get("finish")).booleanValue(), false, this.config.getThirdConfig(), UserBase.getInstance().toJson(), ConnectionUtil.commonParams, RoleStats.getInstance().toJson(), UserCenterSession.getInstance().toJson(), BlocManager.initWebParams(this.hero.activity), null, null, CommonUtils.getCachedInfo());
            } else {
                intent = UserCenterActivity.buildRefreshIntent(this.hero.activity, url, ((Boolean) this.content.getExtra().get("finish")).booleanValue(), false, this.configMap, this.tag, this.headers, this.sourceTag, this.text, this.paramMap, this.items, url, this.listener);
            }
            this.hero.activity.startActivity(intent);
        }
    }

    @Override
    public void onCall(Object obj) {
        // The argument must be an Integer or null; anything else fails the cast.
        openShareUrl((Integer)obj);
    }
}
