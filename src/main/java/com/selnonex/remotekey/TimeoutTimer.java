/*
 * Acts as a timeout for the toggle screen: ticks do nothing, and when the countdown ends it calls
 * the activity's back-press handling.
 */
package com.selnonex.remotekey;

import android.os.CountDownTimer;

class TimeoutTimer extends CountDownTimer {
    final ToggleActivity toggleActivity;

    TimeoutTimer(ToggleActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.toggleActivity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        toggleActivity.onBackPressed();
    }
}
