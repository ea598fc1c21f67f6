/*
 * Defines string keys under the prefix global.caller. for caller-side values: a message handler
 * and code, order, server, role and amount, coin and payment options, window and login switches,
 * and prop name and id. For example, CP_ORDER is global.caller.cporder.
 */
package com.zz.sdk;

public interface CallerKeys extends GlobalKeys {
    /**
     * Written as a literal rather than built from GLOBAL_PREFIX, it equals GLOBAL_PREFIX plus
     * caller plus SEPARATOR only while the separator is a dot.
     */
    public static final String CALLER_PREFIX = "global.caller" + SEPARATOR;

    public static final String MSG_HANDLER = CALLER_PREFIX + "msg_handler";
    public static final String MSG_WHAT = CALLER_PREFIX + "msg_what";

    public static final String CP_ORDER = CALLER_PREFIX + "cporder";
    public static final String GAME_SERVER_ID = CALLER_PREFIX + "game_server_id";
    public static final String GAME_ROLE = CALLER_PREFIX + "game_role";
    public static final String AMOUNT = CALLER_PREFIX + "amount";

    public static final String COIN_COUNT = CALLER_PREFIX + "coin_count";

    public static final String PAYMENT_ZYCOIN_DISABLED = CALLER_PREFIX+ "payment_zycoin_disabled";

    public static final String PAY_IS_BUY_MODE = CALLER_PREFIX+ "pay_is_buy_mode";

    public static final String IS_CLOSE_WINDOW = CALLER_PREFIX+ "is_close_window";

    public static final String LOGIN_DOUQU_ENABLED = CALLER_PREFIX+ "login_douqu_enabled";

    public static final String LOGIN_AUTO_START = CALLER_PREFIX+ "login_auto_start";

    public static final String PROP_NAME=CALLER_PREFIX+"prop_name";
    public static final String PROP_ID=CALLER_PREFIX+"prop_id";
}
