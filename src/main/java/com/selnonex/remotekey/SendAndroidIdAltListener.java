/*
 * Sends the trimmed id from the admin text field with codes "10" and "14" when it is exactly 16
 * characters long and the socket is connected.
 */
package com.selnonex.remotekey;

import android.view.View;
import android.widget.Toast;

class SendAndroidIdAltListener implements View.OnClickListener {
    final AdminActivity adminActivity;

    SendAndroidIdAltListener(AdminActivity activity) {
        this.adminActivity = activity;
    }

    @Override
    public void onClick(View v) {
        String id = AdminActivity.cardIdEdit.getText().toString().trim();
        if (id.length() == 16 && MainActivity.socket.isConnected()) {
            MainActivity.sendCommand("10", "14", id);
        } else {
            Toast.makeText(adminActivity.getApplicationContext(), "android id not valid", Toast.LENGTH_LONG).show();
        }
    }
}
