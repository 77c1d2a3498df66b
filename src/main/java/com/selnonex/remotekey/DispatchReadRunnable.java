/*
 * Runs the activity's read of incoming data; the polling task posts it onto its handler's thread.
 */
package com.selnonex.remotekey;

class DispatchReadRunnable implements Runnable {
    final InputPollingTask poller;

    DispatchReadRunnable(InputPollingTask poller) {
        this.poller = poller;
    }

    @Override
    public void run() {
        poller.mainActivity.readIncoming();
    }
}
