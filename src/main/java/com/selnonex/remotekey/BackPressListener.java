/*
 * Turns a click on its view into the activity's back-press handling, as if Back were pressed.
 */
package com.selnonex.remotekey;

import android.view.View;

class BackPressListener implements View.OnClickListener {
    final MainActivity mainActivity;

    BackPressListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.onBackPressed();
    }
}
