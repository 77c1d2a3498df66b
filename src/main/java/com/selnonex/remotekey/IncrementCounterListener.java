/*
 * Raises the admin counter by one per click, shows it and sends it to the device as two-digit
 * uppercase hex.
 */
package com.selnonex.remotekey;

import android.view.View;

class IncrementCounterListener implements View.OnClickListener {
    final AdminActivity adminActivity;

    IncrementCounterListener(AdminActivity activity) {
        this.adminActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The check lets 110 through, so the highest value reached here is 111, shown and sent as
        // "6F"; a disconnected socket does nothing.
        if (adminActivity.counter <= 110 && MainActivity.socket.isConnected()) {
            adminActivity.counter++;
            AdminActivity.counterText.setText(String.format("%02X", adminActivity.counter));
            MainActivity.sendCommand("10", "17", String.format("%02X", adminActivity.counter));
        }
    }
}
