/*
 * Builds a permission value from four checkboxes, sends it with the card id typed in the admin
 * screen, then shows the value in a toast.
 */
package com.selnonex.remotekey;

import android.view.View;
import android.widget.Toast;

class PermissionUpdateListener implements View.OnClickListener {
    final AdminActivity adminActivity;

    PermissionUpdateListener(AdminActivity activity) {
        this.adminActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Requires a counter of at least 1 and a connected socket; otherwise the click is ignored.
        if (adminActivity.counter >= 1 && MainActivity.socket.isConnected()) {
            // Four checkboxes form a 4-bit permission mask, sent as hex
            int permission = 0;

            if (AdminActivity.keyACheckBox.isChecked())
                permission += 8;

            if (AdminActivity.keyBCheckBox.isChecked())
                permission += 4;

            if (AdminActivity.keyCCheckBox.isChecked())
                permission += 2;

            if (AdminActivity.keyDCheckBox.isChecked())
                permission += 1;

            // The payload is the trimmed card id, a space, then the value in lowercase hex without
            // padding; e.g. A and C checked give 8 + 2 = 10, sent as "a" but toasted as 10.
            MainActivity.sendCommand("10", "19", AdminActivity.cardIdEdit.getText().toString().trim() + " " + Integer.toString(permission, 16));
            Toast.makeText(adminActivity.getApplicationContext(), "Permision update = " + permission, Toast.LENGTH_LONG).show();
        }
    }
}
