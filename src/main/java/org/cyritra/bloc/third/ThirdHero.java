/*
 * Share channel that posts a recording to a forum page. shareWithOptions builds a "/sposted/0"
 * call URL from the content and assembles a signed payload of game, server and role data. It then
 * asks VideoUploadManager for the record status, passing a ShareUrlCallback that carries all of
 * this. The outcome returns as an activity result with request code 20100, which onActivityResult
 * turns into success or failure for share type 6. The plain share method, session check and config
 * hook do nothing, so this channel works only through shareWithOptions.
 */
package org.cyritra.bloc.third;

import android.app.Activity;
import android.content.Intent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.BlocConfig;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.callback.ShareConfigResponse2;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.domain.ShareContent2;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.usercenter.util.CacheUtil;
import org.cyritra.bloc.usercenter.profile.RoleStats;
import org.cyritra.bloc.usercenter.profile.UserBase;
import org.cyritra.bloc.usercenter.webkit.UrlBuilder;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.VideoUploadManager;
import org.json.JSONException;

public class ThirdHero extends BaseThird {
    private Map<String, Object> extras = new HashMap();
    /**
     * Payload string built or taken from the options; it is both signed and sent under "data".
     */
    String payload;
    /**
     * Kept from shareWithOptions so the later activity result can be reported. While it is null,
     * results are dropped.
     */
    private OnShareListener shareListener;

    @Override
    public boolean isSessionValid() {
        return false;
    }

    @Override
    public void share(ShareContent shareContent, OnShareListener onShareListener) {
    }

    public ThirdHero(Activity activity) {
        super(activity);
    }

    @Override
    void applyConfig(Map<String, Object> map) {
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request 20100 with RESULT_OK (-1) is handled. The "postStaus" extra, false when
        // absent, chooses success or failure, both reported as type 6, the id of this channel's
        // menu item.
        if (i == 20100 && i2 == -1) {
            boolean booleanExtra = intent.getBooleanExtra("postStaus", false);
            if (this.shareListener != null) {
                if (booleanExtra) {
                    this.shareListener.onShareSucceed(6);
                } else {
                    this.shareListener.onShareFailed(6, null);
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void shareWithOptions(ShareContent shareContent,
                                 OnShareListener onShareListener,
                                 Map<String, Object> map,
                                 String str,
                                 Map<String, String> map2,
                                 String str2,
                                 String str3,
                                 Map<String, String> map3,
                                 ArrayList<Integer> postFixes,
                                 ShareConfigResponse2 shareConfigResponse2) {
        this.shareListener = onShareListener;
        Map hashMap = new HashMap();
        hashMap.put("content", shareContent.getText());
        // screen_id is cast to String, while sdk_game and rid go through String.valueOf, so a
        // missing value for those two becomes "null" rather than an error.
        hashMap.put("screen_id", (String) shareContent.getExtra().get("screen_id"));
        hashMap.put("screen_pic", shareContent.getUrl());
        hashMap.put("sdk_game", String.valueOf(shareContent.getExtra().get("sdk_game")));
        hashMap.put("rid", String.valueOf(shareContent.getExtra().get("rid")));
        // content, screen_id, screen_pic, sdk_game and rid become parameters of the "/sposted/0"
        // URL that UrlBuilder builds.
        String callUrl = UrlBuilder.build("/sposted/0", hashMap);
        Map hashMap2 = new HashMap();
        BlocConfig blocConfig = BlocManager.getBlocConfig();
        UserBase userInfo = (UserBase) BlocManager.userBase(this.activity);
        try {
            // A non-blank "data" entry from the caller is used as the payload as it is. map must
            // not be null, because this get has no null check and NullPointerException is not
            // among the caught exceptions.
            this.payload = (String) map.get("data");
            if (NumberStringUtils.isBlank(this.payload)) {
                // Without caller data, the payload encodes the game id, server, role, channel and
                // the three RoleStats levels, with the levels turned into strings.
                this.payload = CommonUtils.encodeParams("gameId",
                        Integer.valueOf(blocConfig.getGameId()),
                        "serverId",
                        Integer.valueOf(userInfo.getServerId()),
                        "roleId",
                        userInfo.getRoleId(),
                        "roleName",
                        userInfo.getRoleName(),
                        "serverName",
                        userInfo.getServerName(),
                        "channelId",
                        blocConfig.getChannelId(),
                        "level",
                        "" + RoleStats.getInstance().getLevel(),
                        "vipLevel",
                        "" + RoleStats.getInstance().getVipLevel(),
                        "rankLevel",
                        "" + RoleStats.getInstance().getRankLevel());
            }
            String timestamp = CacheUtil.getTimestamp();
            // The signature covers the pairs data and timestamp in that order. The same data,
            // timestamp and sign values then go into hashMap2 together.
            String signPairs = CommonUtils.signPairs(true, new String[]{"data", this.payload, "timestamp", timestamp});
            hashMap2.put("data", this.payload);
            hashMap2.put("timestamp", timestamp);
            hashMap2.put("sign", signPairs);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // The call URL is added whether or not the signing above succeeded.
        hashMap2.put("call", callUrl);
        try {
            // The game id is read from map2's "gid" entry. If it is missing or not a number,
            // parseInt throws, the catch only prints the trace, and no listener callback is made.
            VideoUploadManager.getInstance(this.activity).queryRecordStatus(Integer.parseInt(map2.get("gid")),
                    new ShareUrlCallback(this,
                            hashMap2,
                            shareContent,
                            blocConfig,
                            map,
                            str,
                            map2,
                            str2,
                            str3,
                            map3,
                            postFixes,
                            shareConfigResponse2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ArrayList<ShareContent2> createShareItems() {
        ArrayList<ShareContent2> createShareItems = super.createShareItems();
        // Id 6 matches the share type that onActivityResult reports.
        ShareContent2 item = new ShareContent2(6, this);
        item.setIcon(this.activity.getResources().getDrawable(ResUtils.id(this.activity,
                R.drawable.bloc_record_share_hero)));
        item.setTitle(this.activity.getResources().getString(ResUtils.id(this.activity,
                R.string.bloc_record_share_hero_bbs)));
        createShareItems.add(item);
        return createShareItems;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public List getShareItems() {
        return createShareItems();
    }
}
