package com.selnonex.remotekey;

import android.view.View;

/**
 * Sends 10 12 00 while connected. The activity argument is not kept.
 */
class ClearKeyListener implements View.OnClickListener {
    ClearKeyListener(AdminActivity activity) {}

    @Override
    public void onClick(View view) {
        if (MainActivity.socket.isConnected()) {
            MainActivity.sendCommand("10", "12", "00");
        }
    }
}
