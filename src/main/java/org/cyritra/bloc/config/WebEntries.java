package org.cyritra.bloc.config;

/**
 * The user-center web pages, by the target type they open with and the module they show.
 */
public final class WebEntries {

    public enum WebEntry {
        MATCH(0, "match", "赛事"),
        TACTIC(0, "tactic", "攻略"),
        FORUM(1, "forum", "论坛"),
        ZONE(2, "zone", "空间"),
        AWARD(3, "award", "奖励"),
        SPREAD(7, "spread", "推广");

        public final int type;
        public final String module;
        public final String title;

        WebEntry(int type, String module, String title) {
            this.type = type;
            this.module = module;
            this.title = title;
        }

        /**
         * The entry of that type and module; the token plays no part in the match.
         */
        public static WebEntry findEntry(int type, String token, String module) {
            for (WebEntry entry : values()) {
                if (entry.type == type && entry.module.equals(module)) {
                    return entry;
                }
            }
            return null;
        }
    }
}
