package com.selnonex.remotekey;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Reports the A box state after the click has toggled it. It only shows a toast; nothing is sent
 * to the device.
 */
class KeyAStatusListener implements View.OnClickListener {
    final AdminActivity adminActivity;

    KeyAStatusListener(AdminActivity activity) {
        this.adminActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Context context = adminActivity.getApplicationContext();
        String str1;
        if (AdminActivity.keyACheckBox.isChecked()) {
            str1 = "A KEY is Active !! ";
        } else {
            str1 = "A KEY is Disable !!";
        }
        Toast.makeText(context, str1, Toast.LENGTH_LONG).show();
    }
}
