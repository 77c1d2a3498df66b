package com.selnonex.remotekey;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as its launcher does, with the door controller at the far end of the RFCOMM
 * socket: lines written to the feeder reach the app, and what the app sends is read from the sink.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DoorControllerTest {
    static final String ID = "0123456789abcdef";

    ActivityController<MainActivity> main;
    ShadowBluetoothSocket controller;

    /** The adapter on or off and the controller's end of the link; a link that is down makes every connect fail. */
    void prepare(boolean bluetoothOn, boolean linkUp) throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(bluetoothOn);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, ID);
        BluetoothSocket socket = adapter.getRemoteDevice("00:18:91:D7:5C:70")
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        controller = shadowOf(socket);
        if (!linkUp) {
            socket.close();
        }
    }

    /** Starts MainActivity and waits for the link's outcome: the start toast, or the status that tells why not. */
    MainActivity start(boolean bluetoothOn, boolean linkUp) throws IOException {
        prepare(bluetoothOn, linkUp);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView status = main.get().findViewById(R.id.textView2);
        await(() -> bluetoothOn && linkUp ? ShadowToast.shownToastCount() > 0 : status.length() > 0);
        return main.get();
    }

    MainActivity start() throws IOException {
        return start(true, true);
    }

    /** The controller's handshake opens the door screen over the paused main screen. */
    ToggleActivity openDoorScreen() throws IOException {
        MainActivity activity = main == null ? start() : main.get();
        receive("KO_OK_KO_OK");
        sent();
        main.pause();
        return Robolectric.buildActivity(ToggleActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** Everything the app has sent since the last call, once it has sent at least the given bytes. */
    String sent(int atLeast) throws IOException {
        InputStream sink = controller.getOutputStreamSink();
        await(() -> {
            try {
                return sink.available() >= atLeast;
            } catch (IOException e) {
                return false;
            }
        });
        return sent();
    }

    /** Everything the app has sent to the door controller since the last call. */
    String sent() throws IOException {
        InputStream sink = controller.getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes, 0, bytes.length);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The door controller sends lines in one burst; waits until the app has read the last. */
    void receive(String... lines) throws IOException {
        assertTrue("not read: " + String.join(", ", lines), controllerSends(lines));
    }

    /** The door controller sends lines in one burst; true once the app has read the last. */
    boolean controllerSends(String... lines) throws IOException {
        MainActivity.lastLine = null;
        String last = lines[lines.length - 1];
        controller.getInputStreamFeeder().write((String.join("\r\n", lines) + "\r\n").getBytes(StandardCharsets.UTF_8));
        return idleUntil(() -> last.equals(MainActivity.lastLine));
    }

    static void await(BooleanSupplier condition) {
        assertTrue("timed out", idleUntil(condition));
    }

    /** Runs the main looper until the condition holds, for five seconds at the most. */
    static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.yield();
        }
        return false;
    }

    @After
    public void endPolling() throws Exception {
        if (main == null) {
            return;
        }
        MainActivity activity = main.get();
        activity.closing = true;
        if (activity.readerThread != null) {
            activity.readerThread.join(5000);
        }
        if (MainActivity.socket != null) {
            MainActivity.socket.close();
        }
    }
}
