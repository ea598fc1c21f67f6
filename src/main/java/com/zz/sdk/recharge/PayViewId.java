/*
 * View ids for the payment screen, numbered right after ValueBase's range: each constant's value
 * is its ordinal plus the value of ValueBase._MAX_.
 */
package com.zz.sdk.recharge;

enum PayViewId implements PayEnumValue {  // is integer type
    ACT_WAIT,
    ACT_PAY,
    ACT_ERR,
    ACT_PAY_GRID,
    TV_RECHARGE_COUNT,
    ED_RECHARGE_COUNT,
    TV_RECHARGE_COUNT_DESC,
    BT_RECHARGE_PULL,
    BT_RECHARGE_PRICE,   // 价格选择
    TV_RECHARGE_COST,  // 支付金额
    TV_RECHARGE_COST_SUMMARY,
    BT_RECHARGE_COMMIT,
    PANEL_CARDINPUT,
    ED_CARD,
    ED_PASSWD,
    LAYOUT_PAY_TIPS,
    TXT_PAY_TIPS,
    PB_WAIT,
    CHARGE_COUNT,
    TV_CHARGER, // 支付号码
    TV_BALANCE_USED,
    PB_BALANCE_USED,
    PB_PAYLIST,
    PB_PAY_ACTIVITY,
    TV_PAY_ACTIVITY,
    TV_BALANCE_COUNT,
    TV_LINEAR,
    TV_OTHER,
    _MAX_;

	protected static int baseValue = ValueBase._MAX_.getValue();

	@Override
	public final int getValue() {
		return ordinal()+baseValue;
	}

	public static final PayViewId fromValue ( int value ) {
		int index = value-baseValue;
		// Inverse of getValue: with base B, B+5 gives ED_RECHARGE_COUNT, while values below B, or
		// at or past B plus _MAX_'s ordinal, give _MAX_.
		return index < 0 || index >= _MAX_.ordinal() ? _MAX_ : values()[index];
	}
}
