/*
 * Builds each endpoint URL by joining a base read from a system property with that endpoint's
 * fixed path. The base is never cached: getFullUrl calls getBaseUrl every time, so a change to the
 * property applies to the next URL built.
 */
package org.cyritra.bloc.config;

/**
 * Addresses of the bloc API server. The base URL is the setting "bloc.api.url" (a system
 * property), so every endpoint follows the server it points at.
 */
public final class ApiUrls {

    /**
     * Read on each call rather than stored, so a property set after this class loads still takes
     * effect.
     */
    public static String getBaseUrl() {
        return System.getProperty("bloc.api.url", "");
    }

    /**
     * Each path begins with a slash and is appended directly to the base. ModuleMap.findModuleKey
     * tells a URL's module by the first segment of its path, for example "vlive" in
     * "/vlive/rooms"; paths under "/web" or "/share" match no module there.
     */
    public enum ApiEndpoint {
        SYS_CONFIG("/sys/config"),
        SYS_CONF("/sys/conf"),
        SYS_MOD_SDK("/sys/mod/sdk"),
        SYS_RELOAD_MOD_SDK("/sys/mod/reload"),
        BUOY_STATUS("/sys/buoy"),
        LOGIN("/sys/login"),
        UPLOAD_LBS("/sys/lbs"),
        VOICE_DICTATE_URL("/sys/dictate"),
        TRANSLATE_GOOGLE_URL("/sys/translate"),
        QUERY_ROLE_TOKEN("/role/token"),
        RECORD_ROLE_ATTR("/role/attr"),
        RECORD_ROLE_MATCH("/role/match"),
        RECORD_MODEL_DURATION("/role/duration"),
        NES_ADDRESS_POT("/pot/nes"),
        ADDRESS_FIRSET_POT("/pot/first"),
        MATCH_TOP("/match/top"),
        MATCH_TOP_TEAM("/match/topteam"),
        MATCH_TEAM_INFO("/match/teaminfo"),
        MATCH_HISTORY("/match/history"),
        MATCH_UNDERWAY("/match/underway"),
        ADDRESS_STRATEGY("/web/strategy"),
        ADDRESS_MATCH("/web/match"),
        ADDRESS_PULL("/web/pull"),
        ADDRESS_PRODUCE_FORUM("/web/forum"),
        ADDRESS_PRODUCE_ZONE("/web/zone"),
        ADDRESS_PRODUCE_AWARD("/web/award"),
        ADDRESS_USER_CLUB("/web/club"),
        /**
         * This is the only path that ends in a slash, so its full URL ends in "/web/community/".
         */
        RECORD_COMMUNITY_URL("/web/community/"),
        RECORD_ALI_INIT("/record/init"),
        RECORD_ALI_UPLOAD_COVER("/record/cover"),
        RECORD_ALI_UPLOAD_VIDEO("/record/video"),
        RECORD_ALI_REFRESH_AUTH("/record/auth"),
        RECORD_ALI_UPLOAD_STATE("/record/state"),
        RECORD_ALI_VIDEO_SHARE("/record/share"),
        RECORD_ALI_VIDEO_EDIT("/record/edit"),
        RECORD_ALI_VIDEO_DEL("/record/del"),
        RECORD_ALI_VIDEO_LIST("/record/list"),
        RECORD_BBS_GET_FID("/bbs/fid"),
        RECORD_BBS_SILENT_POST("/bbs/post"),
        RECORD_BBS_DELETE_POST("/bbs/delete"),
        VLIVE_ROOM_LIST("/vlive/rooms"),
        VLIVE_ENTER_ROOM("/vlive/enter"),
        VLIVE_FOLLOW_ANCHOR("/vlive/follow"),
        VLIVE_GIFT_LIST("/vlive/gifts"),
        VLIVE_SEND_GIFT("/vlive/gift"),
        VLIVE_START_LIVE("/vlive/start"),
        VLIVE_CMD_AUTH("/vlive/cmd"),
        VLIVE_ROOM_APPLY_MC_ONLINE("/vlive/mc/apply"),
        VLIVE_ROOM_MIC_LIST("/vlive/mic/list"),
        VLIVE_MC_LIST("/vlive/mc/list"),
        VLIVE_MC_AUDIT("/vlive/mc/audit"),
        VLIVE_ROOM_EXIT_MC("/vlive/mc/exit"),
        VLIVE_MF_ENTER_ROOM("/mf/enter"),
        VLIVE_MF_ROOM_LIST("/mf/rooms"),
        VLIVE_MF_MAKE_FRIEND("/mf/friend"),
        VLIVE_MF_SEND_GIFT("/mf/gift"),
        VLIVE_MF_SHOT_OFF_ROOM("/mf/close"),
        VLIVE_MF_TRANSFER_OWNER("/mf/owner"),
        VLIVE_MF_UP_DOWN_MIC("/mf/mic"),
        VLIVE_MF_HOLD_UP_DOWN_MIC("/mf/mic/hold"),
        VLIVE_MF_FORBID_RELIEVE_MICPOX("/mf/forbid/pox"),
        VLIVE_MF_FORBID_RELIEVE_MICROLE("/mf/forbid/role"),
        VLIVE_MF_UPDATA_ROOM_INFO("/mf/info"),
        VLIVE_WEEK_RANK("/vlive/rank/week"),
        VLIVE_ALL_RANK("/vlive/rank/all"),
        VLIVE_CHARTS("/vlive/charts"),
        VLIVE_MF_ONLINE_LIST("/mf/online"),
        VLIVE_MF_SET_MANAGER("/mf/manager"),
        VLIVE_MF_UP_LEVEL("/mf/level"),
        SHARE_CONFIG("/share/config");

        /**
         * Set once in the constructor and never changed.
         */
        private final String path;

        ApiEndpoint(String path) {
            this.path = path;
        }

        /**
         * For example, a base of B gives B + "/share/config" for SHARE_CONFIG.
         */
        public String getFullUrl() {
            return getBaseUrl() + path;
        }
    }
}
