package com.selnonex.remotekey;

import android.view.View;
import android.widget.Toast;

/**
 * Sends 10 55 00 and shows a toast, but only while connected; otherwise the click does nothing.
 */
class StopSniffListener implements View.OnClickListener {
    final AdminActivity adminActivity;

    StopSniffListener(AdminActivity activity) {
        this.adminActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (MainActivity.socket.isConnected()) {
            MainActivity.sendCommand("10", "55", "00"); /// Stop Sniff loop
            Toast.makeText(
                    adminActivity.getApplicationContext(), "end of loop after 10 time sniff !!!", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
