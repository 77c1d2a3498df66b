package com.selnonex.remotekey;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Reports the D box state after the click has toggled it. It only shows a toast; nothing is sent
 * to the device.
 */
class KeyDStatusListener implements View.OnClickListener {
    final AdminActivity adminActivity;

    KeyDStatusListener(AdminActivity activity) {
        this.adminActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Context context = adminActivity.getApplicationContext();
        String str1;
        if (AdminActivity.keyDCheckBox.isChecked()) {
            str1 = "D KEY is Active !! ";
        } else {
            str1 = "D KEY is Disable !!";
        }
        Toast.makeText(context, str1, Toast.LENGTH_LONG).show();
    }
}
