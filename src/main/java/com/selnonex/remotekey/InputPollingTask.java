/*
 * Loops, checking whether the shared input stream has bytes waiting and, if so, posting a read
 * onto the handler's thread. It stops when the thread is interrupted or the activity's closing
 * flag is set.
 */
package com.selnonex.remotekey;

import android.os.Handler;

import java.io.IOException;

class InputPollingTask implements Runnable {
    final MainActivity mainActivity;
    final Handler handler;

    InputPollingTask(MainActivity activity, Handler handler) {
        this.mainActivity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Busy-polls the input stream and hands reads over to the handler's thread
        while (!Thread.currentThread().isInterrupted() && !mainActivity.closing) {
            try {
                // available() only checks without consuming, so the actual read is left to the
                // posted runnable.
                if (MainActivity.inputStream.available() > 0) {
                    handler.post(new DispatchReadRunnable(this));
                }
            } catch (IOException ex) {
                // Any stream error ends the loop by setting the shared closing flag.
                mainActivity.closing = true;
            }
        }
    }
}
