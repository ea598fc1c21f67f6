package com.zz.sdk.recharge;

import com.zz.lib.base.task.BaseTask;
import com.zz.sdk.core.ApiClient;
import com.zz.sdk.data.ApiResult;
import com.zz.sdk.model.PayItem;

/**
 * One call of the zz server for the pay screen, off the main thread: a new order for the pay item, the
 * order paid from the balance (exchange), or the order's state. On the main thread the answer goes to
 * the callback, and no answer at all (no result code) to the no-answer callback.
 */
class ServerTask extends BaseTask {
    static final int ORDER = 0;
    static final int EXCHANGE = 1;
    static final int STATE = 2;

    final PaymentLayout owner;
    final int call;
    final PayItem item;
    final PayCallback2 callback;
    final Callback2 noAnswer;

    ServerTask(PaymentLayout owner, int call, PayItem item, PayCallback2 callback, Callback2 noAnswer) {
        this.owner = owner;
        this.call = call;
        this.item = item;
        this.callback = callback;
        this.noAnswer = noAnswer;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        ApiClient api = ApiClient.getInstance(owner.getContext());
        if (call == ORDER) {
            return api.createOrder(owner.cpOrder, owner.amount, item.payType);
        }
        return call == EXCHANGE ? api.exchange(owner.orderNumber) : api.queryOrder(owner.orderNumber);
    }

    @Override
    protected void onPostExecute(Object answer) {
        ApiResult result = (ApiResult) answer;
        if (result.code == -1 && result.message == null) {
            noAnswer.callback();
        } else {
            callback.onResult(this, item, result);
        }
    }
}
