/*
 * Sends the last stored card id and the trimmed text field, joined by a space, and shows the same
 * text in a toast.
 */
package com.selnonex.remotekey;

import android.view.View;
import android.widget.Toast;

class SendNameListener implements View.OnClickListener {
    final AdminActivity adminActivity;

    SendNameListener(AdminActivity activity) {
        this.adminActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Needs a counter of at least 1 and a connected socket; otherwise nothing is sent or
        // shown.
        if (adminActivity.counter >= 1 && MainActivity.socket.isConnected()) {
            MainActivity.sendCommand("10", "16", AdminActivity.lastCardId + " " + AdminActivity.cardIdEdit.getText().toString().trim());
            Toast.makeText(adminActivity.getApplicationContext(), AdminActivity.lastCardId + " " + AdminActivity.cardIdEdit.getText().toString().trim(), Toast.LENGTH_LONG).show();
        }
    }
}
