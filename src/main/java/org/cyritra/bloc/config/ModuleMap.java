package org.cyritra.bloc.config;

/**
 * The API modules that the debug request log groups its lines under.
 */
public final class ModuleMap {

    public enum Module {
        SYS("sys", "系统"),
        ROLE("role", "角色"),
        POT("pot", "消息"),
        MATCH("match", "赛事"),
        RECORD("record", "录屏"),
        BBS("bbs", "社区"),
        VLIVE("vlive", "直播"),
        MF("mf", "交友");

        public final String key;
        public final String label;

        Module(String key, String label) {
            this.key = key;
            this.label = label;
        }

        /**
         * The module whose path the url's path starts with, or null for a url outside the API.
         */
        public static String findModuleKey(String url) {
            if (url == null || !url.startsWith(ApiUrls.getBaseUrl())) {
                return null;
            }
            String path = url.substring(ApiUrls.getBaseUrl().length());
            for (Module module : values()) {
                if (path.startsWith("/" + module.key + "/")) {
                    return module.key;
                }
            }
            return null;
        }
    }
}
