package com.selnonex.remotekey;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;

/**
 * Door-control screen opened by MainActivity after the handshake reply.
 */
public class ToggleActivity extends Activity {

    public CountDownTimer autoOffTimer;

    @Override
    public void onBackPressed() {
        // With access granted, a normal back is performed. Otherwise the return is flagged, so
        // MainActivity.onResume drops the link and the status text is cleared.
        if (MainActivity.accessGranted) {
            super.onBackPressed();
            autoOffTimer.cancel();
        } else {
            MainActivity.returningFromToggle = true;
            MainActivity.active = false;
            MainActivity.statusText.setText("");
            autoOffTimer.cancel();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu11);

        ImageButton butt_AA, butt_BB, butt_CC, butt_DD;
        View toggle11;

        toggle11 = findViewById(R.id.toggle11);
        BlinkTimer blinkTimer;
        // One-element arrays let the timers and the listener share mutable flags. clickEnabled
        // starts true, so the first press goes through.
        boolean[] blinkPhase = {true};
        final boolean[] clickEnabled = {true};

        butt_AA = findViewById(R.id.butt_AA);
        butt_BB = findViewById(R.id.butt_BB);
        butt_CC = findViewById(R.id.butt_CC);
        butt_DD = findViewById(R.id.butt_DD);

        // started by the click listener when a button is pressed
        blinkTimer = new BlinkTimer(this, 3000, 500, blinkPhase, toggle11, clickEnabled);

        // Started immediately, so the 45000 ms (45 s) counts from screen creation, not from the
        // last press.
        autoOffTimer = new TimeoutTimer(this, 45000, 1);
        autoOffTimer.start();

        ToggleClickListener toggleListener = new ToggleClickListener(
                this, clickEnabled, blinkTimer);

        butt_AA.setOnClickListener(toggleListener);
        butt_BB.setOnClickListener(toggleListener);
        butt_CC.setOnClickListener(toggleListener);
        butt_DD.setOnClickListener(toggleListener);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Any pause runs the back logic, and both of its branches finish this screen, so it never
        // survives going to the background.
        onBackPressed();
    }
}
