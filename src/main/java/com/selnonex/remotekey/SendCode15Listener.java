/*
 * On each click, sends codes "10" and "15" with payload "00" if the socket is connected.
 */
package com.selnonex.remotekey;

import android.view.View;

class SendCode15Listener implements View.OnClickListener {
    SendCode15Listener(AdminActivity activity) {
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.socket.isConnected()) {
            MainActivity.sendCommand("10", "15", "00");
        }
    }
}
