/*
 * Opens a fixed web address in whichever app handles viewing it, started from the main activity on
 * each click.
 */
package com.selnonex.remotekey;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenDonateLinkListener implements View.OnClickListener {
    final MainActivity mainActivity;

    OpenDonateLinkListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // A view intent carrying a URI lets the system choose the app that opens it.
        Intent openDonateLink = new Intent(Intent.ACTION_VIEW);
        openDonateLink.setData(Uri.parse("https://pay.example/donate"));
        mainActivity.startActivity(openDonateLink);
    }
}
