/*
 * Runs a payment through the channel SDK and reports its outcome to QuickSDK's pay notifier. pay
 * builds a fresh PayInfo for the order, resolves the channel order number, converts the amount to
 * cents and opens the SDK payment view. The result callbacks onPaySuccess, onPayFailed and
 * onPayCancel later update that same PayInfo and forward order IDs to the notifier. pay has to
 * create payInfo before any result callback runs, because those callbacks dereference it without a
 * null check.
 */
package com.quicksdk.apiadapter.zz;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.zz.sdk.SDKDIY;

/**
 * 快接支付适配器
 */
public class PayAdapter implements IPayAdapter {
	private final String channelName = "channel.zz";
	/**
	 * Current payment; it is replaced on every pay call that has a notifier, so only the latest
	 * order is tracked.
	 */
	private PayInfo payInfo;
	
	private static class AdapterHolder {
		static PayAdapter instance = new PayAdapter();
	}

	public static PayAdapter getInstance() {
		return AdapterHolder.instance;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quicksdk.apiadapter.IPayAdapter#charge(android.app.Activity,
	 * com.quicksdk.entity.OrderInfo, com.quicksdk.entity.GameRoleInfo)
	 */
	public void charge(Activity activity, OrderInfo order,
			GameRoleInfo extraInfo) {
		Log.d(channelName, "charge");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quicksdk.apiadapter.IPayAdapter#getPayParams()
	 */
	public String getPayParams() {
		return null;
	}

	/**
	 * Per-payment record holding the QuickSDK order, the channel order number, and a status that
	 * starts at STATUS_INIT.
	 */
	class PayInfo {
		public static final int STATUS_INIT = 0;
		public static final int STATUS_SUCCESS = 1;
		public static final int STATUS_CANCEL = 2;
		public static final int STATUS_FAILED = 3;
		private OrderInfo orderInfo; // 快接内部订单信息
		private String orderId; // 渠道订单号
		private int payStatus; // 支付结果的标识

		private PayInfo() {
			super();
			payStatus = STATUS_INIT;
		}

		public String getOrderId() {
			return orderId;
		}

		public OrderInfo getOrderInfo() {
			return orderInfo;
		}

		public int getPayStatus() {
			return payStatus;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public void setOrderInfo(OrderInfo orderInfo) {
			this.orderInfo = orderInfo;
		}

		public void setPayStatus(int payStatus) {
			this.payStatus = payStatus;
		}
	}
	
	/**
	 * False before any pay call or while the current payment is still STATUS_INIT.
	 */
	public boolean isPayHasResult() {
		if (payInfo == null || payInfo.getPayStatus() == PayInfo.STATUS_INIT) {
			Log.d(channelName, "=>isPayHasResult return false");
			return false;
		}
		Log.d(channelName, "=>isPayHasResult return ture");
		return true;
	}

	
	public void onPayCancel(){
		Log.d(channelName, "=>onPayCancel");

		// Cancel applies only to a pending payment; once success or failure is recorded, a later
		// cancel is ignored.
		if (payInfo.getPayStatus() != PayInfo.STATUS_INIT)
			return;
		payInfo.setPayStatus(PayInfo.STATUS_CANCEL);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			// Without an order, the notifier receives an empty CP order ID.
			if (payInfo.getOrderInfo() != null)
				QuickSDK.getInstance().getPayNotifier()
						.onCancel(payInfo.getOrderInfo().getCpOrderID());
			else
				QuickSDK.getInstance().getPayNotifier().onCancel("");
		}
	}
	
	public void onPayFailed(){
		Log.d(channelName, "=>onPayFailed");
		// Unlike cancel, this overwrites whatever status was recorded before.
		payInfo.setPayStatus(PayInfo.STATUS_FAILED);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			// An empty CP order ID is sent when the order or its CP order ID is missing.
			if (payInfo.getOrderInfo() == null
					|| TextUtils.isEmpty(payInfo.getOrderInfo().getCpOrderID()))
				QuickSDK.getInstance().getPayNotifier().onFailed("", "payErr", "");
			else {
				QuickSDK.getInstance()
						.getPayNotifier()
						.onFailed(payInfo.getOrderInfo().getCpOrderID(), "payErr",
								"");
			}
		}
	}
	
	public void onPaySuccess(){
		Log.d(channelName, "=>onPaySuccess");
		payInfo.setPayStatus(PayInfo.STATUS_SUCCESS);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			// A missing channel order number or a missing order is reported to the notifier as a
			// cancel with an empty ID, not as a success.
			if (TextUtils.isEmpty(payInfo.getOrderId())
					|| payInfo.getOrderInfo() == null)
				
			QuickSDK.getInstance().getPayNotifier().onCancel("");
			else{
				QuickSDK.getInstance()
						.getPayNotifier()
						.onSuccess(payInfo.getOrderId(),
								payInfo.getOrderInfo().getCpOrderID(),
								payInfo.getOrderInfo().getExtrasParams());
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quicksdk.apiadapter.IPayAdapter#pay(android.app.Activity,
	 * java.lang.String, java.lang.String, com.quicksdk.entity.OrderInfo,
	 * com.quicksdk.entity.GameRoleInfo)
	 */
	public void pay(final Activity activity, String orderID,
			final String userID, final OrderInfo order, GameRoleInfo extraInfo) {
		Log.d(channelName, "=>pay");

		// With no notifier, no result could be delivered, so the payment is not started and
		// payInfo keeps its previous value.
		if (QuickSDK.getInstance().getPayNotifier() == null)
		{
			Log.d(channelName, "=>pay notifier is null return");
			return;
		}

		try {
			// Each call creates a new PayInfo, which resets the status to STATUS_INIT before any
			// result arrives.
			payInfo = new PayInfo();
			payInfo.setOrderInfo(order);

			// A null order is reported as a failure with an empty CP order ID.
			if (order == null) {
				onPayFailed();
				Log.d(channelName, "=>pay orderInfo is null return");
				return;
			}

			// Role info is stored before the order number checks, so it is recorded even when the
			// order ID turns out empty.
			CheckGameRoleInfo.setGameRoleInfo(extraInfo);
			
			// The passed orderID takes priority, with the CP order ID as fallback; e.g. orderID
			// null and CP ID "A1" gives "A1".
			payInfo.setOrderId(TextUtils.isEmpty(orderID) ? order.getCpOrderID()
					: orderID);

			//若订单中无cp_order且orderid为null, 则支付失败 
			if (TextUtils.isEmpty(payInfo.getOrderId())) {
				onPayFailed();
				return;
			}
			
			//充值金额，单位：分
			int currentAmount = (int)(order.getAmount()*100);
			

			SDKDIY.setPaySequence_CallCharge(false);
			
			Log.d(channelName, "=>pay...showPaymentView");
			
			SdkAdapter.getInstance().getZZSdk().showPaymentView(SdkAdapter.getInstance().getHandler(), 
					11,
					payInfo.getOrderId(),//支付订单号
					currentAmount,//当前金额
					true);
				
		} catch (Exception e) {
			// Exceptions are logged and reported to ExCollector under PAY, but no result callback
			// is sent to the notifier.
			Log.d(channelName, "=>pay Exception = " + e.getMessage());
			e.printStackTrace();
			ExCollector.reportError(e, ExNode.PAY);
		}

		Log.d(channelName, "<=pay");
	}


}
