package com.zz.sdk.core;

/**
 * Texts of the pay screen, named as its code picks them.
 */
public enum StringRes {
    CC_TRY_CONNECT_SERVER_FAILED("连接服务器失败，请稍后重试"),
    CC_TRY_CONNECT_SERVER_TIMEOUT("查询支付结果超时，请稍后查看订单"),
    CC_RECHARGE_COUNT_DESC_COMM("余额支付"),
    CC_RECHARGE_COST("支付金额：%.2f元"),
    CC_RECHARGE_COUNT_HINT("请输入充值金额（元）"),
    CC_RECHARGE_COMMIT("确认支付"),
    CC_PAYCHANNEL_NOT_SELECTED("请选择支付方式");

    private final String text;

    StringRes(String text) {
        this.text = text;
    }

    public String str() {
        return text;
    }
}
