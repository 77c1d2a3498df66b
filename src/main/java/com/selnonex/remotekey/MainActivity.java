package com.selnonex.remotekey;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

/**
 * Main screen. It owns the single Bluetooth link in static fields, which every other screen and
 * listener uses through socket and sendCommand.
 */
public class MainActivity extends Activity {
    private static BluetoothAdapter bluetoothAdapter;
    public static BluetoothDevice device;
    public static BluetoothSocket socket;
    static OutputStreamWriter writer;
    static OutputStream outputStream;
    static InputStream inputStream;
    private static BufferedReader reader;
    public static String lastLine;
    public static String androidId;
    /**
     * readIncoming consults ready: if ready is true, 18-character lines are matched against
     * androidId. If it is false, they fill the admin form instead.
     */
    public static boolean ready, accessGranted, active;
    public static boolean logging;
    public static boolean returningFromToggle;
    public static TextView statusText;
    private static String address1;
    private static String address2;

    TextView androidIdText;
    Button chargeButton;
    Button exitButton;

    public final BroadcastReceiver disconnectReceiver = new BluetoothEventReceiver(this);

    /**
     * Volatile so a write from the UI thread is visible to the polling thread started in openLink.
     */
    volatile boolean closing;
    Thread readerThread;
    InputStreamReader readerStream = null;

    /**
     * Opens the RFCOMM link to the current device and starts the polling thread. On failure,
     * whatever was opened is closed and the IOException is rethrown to the caller.
     */
    private void openLink() throws IOException {
        try {
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); // Standard SerialPortService ID
            MainActivity.socket = MainActivity.device.createRfcommSocketToServiceRecord(uuid);
            MainActivity.socket.connect();
            MainActivity.inputStream = MainActivity.socket.getInputStream();
            MainActivity.outputStream = MainActivity.socket.getOutputStream();

            readerStream = new InputStreamReader(MainActivity.inputStream);

            MainActivity.writer = new OutputStreamWriter(MainActivity.outputStream);
            MainActivity.reader = new BufferedReader(readerStream);

            // The Handler binds to the main thread's looper, whichever thread connects, so the
            // polling task can post UI work back.
            Handler mainHandler = new Handler(Looper.getMainLooper());

            // Reset before the thread starts, because teardown in onBackPressed, onResume and
            // onDestroy sets it true.
            closing = false;
            readerThread = new Thread(new InputPollingTask(this, mainHandler));
            readerThread.start();
        } catch (IOException e) {
            Log.e("remote1", "Could not connect to device", e);
            closeQuietly(MainActivity.reader);
            closeQuietly(readerStream);
            closeQuietly(MainActivity.inputStream);
            closeQuietly(MainActivity.socket);
            throw e;
        }
    }

    /**
     * Drains whatever the reader holds or the stream has waiting. The reader takes in a burst
     * whole, so each of its lines is acted on; a line is skipped only while more bytes wait in the
     * stream behind it. Lines are dispatched by length: 6, 7, 11, 18, or 44 while recording. It
     * touches views, so it must run on the main thread.
     */
    public void readIncoming() {
        int length;
        try {
            while (MainActivity.reader.ready()) {
                MainActivity.lastLine = MainActivity.reader.readLine();
                // The reset after the line is handled returns here.
                MainActivity.reader.mark(1);
                if (MainActivity.inputStream.available() == 0) {
                    // while recording, every line goes to the log file
                    if (MainActivity.logging) {
                        // 44 is just the selector for the recording branch. A real 44-character
                        // line outside recording also lands there.
                        length = 44;
                    } else {
                        length = MainActivity.lastLine.length();
                    }

                    switch (length) {
                        case 6:
                            // A six-character line goes straight into the admin card field, so
                            // AdminActivity must have been created.
                            AdminActivity.cardIdEdit.setText(MainActivity.lastLine);
                            break;
                        case 7:
                            // These patterns contain no regex metacharacters, so matches is an
                            // exact comparison. Seven-character lines matching none of them are
                            // ignored.
                            if (MainActivity.lastLine.matches("A_A_A_A")) {
                                Toast str1 = Toast.makeText(getApplicationContext(), "درب پارکینگ حیاط", Toast.LENGTH_LONG);
                                ImageView cameraView = new ImageView(getApplicationContext());
                                cameraView.setImageResource(R.mipmap.garage_128);
                                str1.setView(cameraView);
                                str1.show();
                            } else if (MainActivity.lastLine.matches("B_B_B_B")) {
                                Toast str1 = Toast.makeText(getApplicationContext(), "درب پارکینگ همکف", Toast.LENGTH_LONG);
                                ImageView cameraView = new ImageView(getApplicationContext());
                                cameraView.setImageResource(R.mipmap.garage_128g);
                                str1.setView(cameraView);
                                str1.show();
                            } else if (MainActivity.lastLine.matches("C_C_C_C")) {
                                Toast str1 = Toast.makeText(getApplicationContext(), "درب پارکینگ منفی 1", Toast.LENGTH_LONG);
                                ImageView cameraView = new ImageView(getApplicationContext());
                                cameraView.setImageResource(R.mipmap.garage_128b);
                                str1.setView(cameraView);
                                str1.show();
                            } else if (MainActivity.lastLine.matches("D_D_D_D")) {
                                Toast str1 = Toast.makeText(getApplicationContext(), "درب ورودی", Toast.LENGTH_LONG);
                                ImageView cameraView = new ImageView(getApplicationContext());
                                cameraView.setImageResource(R.mipmap.door4_dd);
                                str1.setView(cameraView);
                                str1.show();
                            } else if (MainActivity.lastLine.matches("X_X_X_X")) {
                                Toast str1 = Toast.makeText(getApplicationContext(), "غیر مجاز", Toast.LENGTH_LONG);
                                ImageView cameraView = new ImageView(getApplicationContext());
                                cameraView.setImageResource(R.mipmap.notvalid);
                                str1.setView(cameraView);
                                str1.show();
                            }
                            break;
                        case 11:
                            // The handshake opens the toggle screen only when ready is true, after
                            // sending 10 17 00.
                            if (MainActivity.lastLine.matches("KO_OK_KO_OK") && MainActivity.ready) {
                                MainActivity.sendCommand("10", "17", "00");
                                Intent postActivityOpenToggle = new Intent(getApplicationContext(), ToggleActivity.class);
                                startActivity(postActivityOpenToggle);
                            } else if (MainActivity.lastLine.matches("NO_ON_NO_ON")) {
                                MainActivity.sendCommand("10", "11", "1");
                                MainActivity.active = false;
                            }
                            break;
                        case 18:
                            // ANDROID_ID is a hex string, so using it as the pattern amounts to an
                            // exact comparison of the first 16 characters.
                            String lineId = MainActivity.lastLine.substring(0, 16);
                            if (lineId.matches(MainActivity.androidId) && MainActivity.ready) {
                                MainActivity.accessGranted = true;
                                MainActivity.active = true;
                            } else if (!MainActivity.ready) {
                                // When ready is false, the line is a 16-character card id followed
                                // by two hex digits of key bits: 8 for A, 4 for B, 2 for C, 1 for
                                // D. For example, a suffix of "0A" gives 0x0A = 1010, so A and C
                                // are checked and B and D are cleared.
                                String cardId = lineId.toUpperCase();
                                AdminActivity.cardIdEdit.setText(cardId);
                                AdminActivity.lastCardId = cardId;
                                // Non-hex suffix characters throw NumberFormatException, which the
                                // IOException catch below does not handle.
                                int permissionBits = Integer.parseInt(MainActivity.lastLine.substring(16, 18), 16);
                                if ((permissionBits & 8) == 8) {
                                    AdminActivity.keyACheckBox.setChecked(true);
                                } else {
                                    AdminActivity.keyACheckBox.setChecked(false);
                                }
                                if ((permissionBits & 4) == 4) {
                                    AdminActivity.keyBCheckBox.setChecked(true);
                                } else {
                                    AdminActivity.keyBCheckBox.setChecked(false);
                                }
                                if ((permissionBits & 2) == 2) {
                                    AdminActivity.keyCCheckBox.setChecked(true);
                                } else {
                                    AdminActivity.keyCCheckBox.setChecked(false);
                                }
                                if ((permissionBits & 1) == 1) {
                                    AdminActivity.keyDCheckBox.setChecked(true);
                                } else {
                                    AdminActivity.keyDCheckBox.setChecked(false);
                                }
                            }
                            break;
                        case 44:
                            // During recording, an exact "EOF" line flushes and closes the log and
                            // ends recording. Any other line is appended upper-cased.
                            if (MainActivity.lastLine.length() == 3 && MainActivity.lastLine.matches("EOF")) {
                                AdminActivity.logWriter.flush();
                                AdminActivity.logWriter.close();
                                MainActivity.logging = false;
                            } else {
                                AdminActivity.logWriter.write(MainActivity.lastLine.toUpperCase() + "\n");
                            }
                    }
                    MainActivity.reader.reset();
                }
            }
        } catch (IOException e) {
            // Any read error ends this drain silently.
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu00);

        MainActivity.active = false;
        androidIdText = findViewById(R.id.textView1);
        MainActivity.statusText = findViewById(R.id.textView2);
        chargeButton = findViewById(R.id.charge);
        exitButton = findViewById(R.id.exit1);
        // Flags are set before connecting so replies arriving on the new link see ready true and
        // accessGranted false.
        MainActivity.ready = true;
        MainActivity.accessGranted = false;
        MainActivity.logging = false;
        MainActivity.returningFromToggle = false;

        androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        androidIdText.setText(androidId.toUpperCase());

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Connects only when Bluetooth is on; otherwise the status shows a message and no link is
        // attempted. The link opens on its own thread, so an absent or slow device does not block
        // the screen, and the outcome is shown back on the main thread.
        if (bluetoothAdapter.isEnabled()) {
            new Thread(() -> {
                connectToDevice();
                runOnUiThread(() -> {
                    if (!MainActivity.socket.isConnected()) {
                        MainActivity.statusText.setText("ارتباط با بلوتوث برقرار نشد!!");
                    } else {
                        // This is the first command sent after a successful connection.
                        sendCommand("20", "80", "1");

                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Toast.makeText(getApplicationContext(), "s =" + simpleDateFormat.format(c.getTime()), Toast.LENGTH_LONG).show();
                    }
                });
            }).start();
        } else {
            MainActivity.statusText.setText(" بلوتوث خاموش است!!");
        }
        MainActivity.statusText.setOnClickListener(new OpenAdminListener(this));
        chargeButton.setOnClickListener(new OpenDonateLinkListener(this));
        exitButton.setOnClickListener(new BackPressListener(this));

        // The receiver stays registered for this activity's lifetime and hears every ACL
        // disconnect.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(disconnectReceiver, intentFilter);
    }

    /**
     * Null-safe close that swallows IOException, so one failing close on the error path does not
     * stop the others.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }

    /**
     * Wire format is "op id cmd par\r\n" with single spaces. For example,
     * sendCommand("10","17","00") sends "10 <androidId> 17 00\r\n". Nothing is sent when not
     * connected, and write errors are dropped.
     */
    public static void sendCommand(String op_cmd, String cmd_cmd, String par_cmd) {
        // send command to device
        if (MainActivity.socket.isConnected()) {
            try {
                MainActivity.writer.write(op_cmd);
                MainActivity.writer.write(" ");
                MainActivity.writer.write(MainActivity.androidId);
                MainActivity.writer.write(" ");
                MainActivity.writer.write(cmd_cmd);
                MainActivity.writer.write(" ");
                MainActivity.writer.write(par_cmd);
                MainActivity.writer.write('\r');
                MainActivity.writer.write('\n');
                MainActivity.writer.flush();
            } catch (IOException exceptionAA) {
            }
        }
    }

    /**
     * Tries the first address, then the second only if the first did not connect. Only a failure
     * of the second attempt shows a toast.
     */
    public void connectToDevice() {
        address1 = "00:18:91:D7:5C:70";
        address2 = "00:20:12:08:B1:9C";

        device = bluetoothAdapter.getRemoteDevice(address1);
        bluetoothAdapter.getBondedDevices();

        try {
            openLink();
        } catch (IOException exceptionAA) {
            // Unable to connect
        }

        if (!MainActivity.socket.isConnected()) { // try again with another address
            device = bluetoothAdapter.getRemoteDevice(address2);
            bluetoothAdapter.getBondedDevices();

            try {
                openLink();
            } catch (IOException exceptionAA) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "faile", Toast.LENGTH_LONG).show());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (bluetoothAdapter.isEnabled()) {
            try {
                if (MainActivity.socket.isConnected()) {
                    // Marks the shutdown as intentional before the socket and its streams are
                    // closed.
                    closing = true;
                    MainActivity.socket.close();
                    MainActivity.inputStream.close();
                    readerStream.close();
                    MainActivity.reader.close();
                }
            } catch (IOException e1) {
            }
        }
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The link and its polling thread end with this screen, however it is destroyed.
        closing = true;
        closeQuietly(MainActivity.socket);
        unregisterReceiver(disconnectReceiver);
        finish();
    }

    /**
     * Every return to this screen re-arms ready and clears accessGranted. After a non-granted exit
     * from the toggle screen, the link is also closed. This method does not clear
     * returningFromToggle.
     */
    @Override
    protected void onResume() {
        MainActivity.ready = true;
        MainActivity.accessGranted = false;
        super.onResume();
        if (MainActivity.returningFromToggle) {
            try {
                if (MainActivity.socket.isConnected()) {
                    closing = true;
                    MainActivity.socket.close();
                    MainActivity.inputStream.close();
                    readerStream.close();
                    MainActivity.reader.close();
                }
            } catch (IOException e1) {
            }
            MainActivity.active = false;
        }
    }
}
