package org.cyritra.bloc.config;

/**
 * The user-center web pages, by the target type they open with and the module they show.
 */
public final class WebEntries {

    public enum WebEntry {
        TACTIC(1, "tactic", "攻略"),
        MATCH(2, "match", "赛事"),
        SPREAD(3, "spread", "推广"),
        CLUB(7, "club", "俱乐部");

        public final int type;
        public final String module;
        public final String title;

        WebEntry(int type, String module, String title) {
            this.type = type;
            this.module = module;
            this.title = title;
        }

        /**
         * The entry of that target type; a page opened by its action (type 0) is found by its
         * module. The token plays no part in the match.
         */
        public static WebEntry findEntry(int type, String token, String module) {
            for (WebEntry entry : values()) {
                if (type == 0 ? entry.module.equals(module) : entry.type == type) {
                    return entry;
                }
            }
            return null;
        }
    }
}
