/*
 * Lowers the page's countdown on the timer thread and passes the button update to the page's UI
 * handler.
 */
package com.zz.sdk.dialog;

import java.util.TimerTask;

class CountdownTask3 extends TimerTask {
    final AliasPage owner;

    CountdownTask3(AliasPage aliasPage) {
        this.owner = aliasPage;
    }

    @Override
    public void run() {
        owner.countdownSeconds--;
        owner.uiHandler.post(new CountdownTick(this));
    }
}
