/*
 * Reacts to Bluetooth link broadcasts: on a connect it asks the activity to connect to the device,
 * and on a disconnect it closes the shared socket.
 */
package com.selnonex.remotekey;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

class BluetoothEventReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;

    BluetoothEventReceiver(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The shared device field is overwritten on every broadcast, disconnects included, before
        // either branch runs.
        MainActivity.device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            mainActivity.connectToDevice();
        }

        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            try {
                // A failure to close is only printed, and the receiver carries on.
                MainActivity.socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
