package com.selnonex.remotekey;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

/**
 * Shared click handler for the four door buttons. flags is the same one-element array given to the
 * blink timer, so both see one gate value.
 */
class ToggleClickListener implements View.OnClickListener {
    private final ToggleActivity activity;
    private final boolean[] flags;
    private final CountDownTimer timer;
    // One beep generator for all presses on this screen.
    private final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);

    ToggleClickListener(ToggleActivity activity, boolean[] flags, CountDownTimer timer) {
        this.activity = activity;
        this.flags = flags;
        this.timer = timer;
    }

    @Override
    public void onClick(View view) {
        // When the link is down, the switch is skipped and control reaches the toast and
        // back-press below.
        if (MainActivity.socket.isConnected()) {
            switch (view.getId()) {
                case R.id.butt_AA:
                    // A press while flags[0] is false is dropped. Clearing it here blocks further
                    // presses until something sets it true again.
                    if (!flags[0]) {
                        return;
                    }
                    flags[0] = !flags[0];
                    timer.start();
                    MainActivity.sendCommand("20", "21", "1");
                    toneGenerator.startTone(ToneGenerator.TONE_CDMA_PIP, 50);
                    return;
                case R.id.butt_BB:
                    if (!flags[0]) {
                        return;
                    }
                    flags[0] = !flags[0];
                    timer.start();
                    MainActivity.sendCommand("20", "22", "1");
                    toneGenerator.startTone(ToneGenerator.TONE_CDMA_PIP, 50);
                    return;
                case R.id.butt_CC:
                    if (!flags[0]) {
                        return;
                    }
                    flags[0] = !flags[0];
                    timer.start();
                    MainActivity.sendCommand("20", "23", "1");
                    toneGenerator.startTone(ToneGenerator.TONE_CDMA_PIP, 50);
                    return;
                case R.id.butt_DD:
                    if (!flags[0]) {
                        return;
                    }
                    flags[0] = !flags[0];
                    timer.start();
                    MainActivity.sendCommand("20", "24", "1");
                    toneGenerator.startTone(ToneGenerator.TONE_CDMA_PIP, 50);
                    return;
                // Clicks from any other view are ignored without feedback.
                default:
                    return;
            }
        }
        Toast.makeText(activity.getApplicationContext(), "ارتباط قطع شده است !!!", Toast.LENGTH_LONG).show();
        activity.onBackPressed();
    }
}
