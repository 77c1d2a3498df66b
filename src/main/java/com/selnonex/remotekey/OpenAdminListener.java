/*
 * Opens the admin screen on a click, but only while the activity's static active flag is set.
 */
package com.selnonex.remotekey;

import android.content.Intent;
import android.view.View;

class OpenAdminListener implements View.OnClickListener {
    final MainActivity mainActivity;

    OpenAdminListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.active) {
            // The shared ready flag is cleared before the admin activity starts; with active
            // unset, the click does nothing.
            MainActivity.ready = false;
            Intent openAdmin = new Intent(mainActivity.getApplicationContext(), AdminActivity.class);
            mainActivity.startActivity(openAdmin);
        }
    }
}
