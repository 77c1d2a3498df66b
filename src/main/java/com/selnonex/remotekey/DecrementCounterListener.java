/*
 * Lowers the admin counter by one per click, shows it and sends it to the device as two-digit
 * uppercase hex.
 */
package com.selnonex.remotekey;

import android.view.View;

class DecrementCounterListener implements View.OnClickListener {
    final AdminActivity adminActivity;

    DecrementCounterListener(AdminActivity activity) {
        this.adminActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // A counter of 0 is left unchanged, and nothing happens while the socket is not connected;
        // e.g. 11 becomes 10, shown and sent as "0A".
        if (adminActivity.counter >= 1 && MainActivity.socket.isConnected()) {
            adminActivity.counter--;
            AdminActivity.counterText.setText(String.format("%02X", adminActivity.counter));
            MainActivity.sendCommand("10", "17", String.format("%02X", adminActivity.counter));
        }
    }
}
