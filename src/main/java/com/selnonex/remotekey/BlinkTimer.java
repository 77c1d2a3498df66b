/*
 * Counts down while swapping a view's background between two images on each tick, then leaves it
 * on remote3 when done. Both flags are one-element arrays shared with the caller, so their changes
 * are seen outside: the tick flag picks the image and flips on every tick, and the finish flag
 * flips once at the end.
 */
package com.selnonex.remotekey;

import android.os.CountDownTimer;
import android.view.View;

class BlinkTimer extends CountDownTimer {
    final boolean[] tickState;
    final View view;
    final boolean[] finishState;

    BlinkTimer(ToggleActivity activity, long millisInFuture, long countDownInterval,
               boolean[] tickState, View view, boolean[] finishState) {
        super(millisInFuture, countDownInterval);
        this.tickState = tickState;
        this.view = view;
        this.finishState = finishState;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (tickState[0])
            view.setBackgroundResource(R.mipmap.remote4);
        else
            view.setBackgroundResource(R.mipmap.remote3);
        tickState[0] = !tickState[0];
    }

    @Override
    public void onFinish() {
        view.setBackgroundResource(R.mipmap.remote3);
        finishState[0] = !finishState[0];
    }
}
