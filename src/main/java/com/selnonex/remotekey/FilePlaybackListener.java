package com.selnonex.remotekey;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Replays the log file on its own thread, one file at a time, with a 250 ms pause per line, so the
 * screen stays free. A missing or empty file does nothing. A line whose trimmed length is 4 is sent
 * whole as 10 18. Otherwise, its first 16 characters are sent as 10 13 if they are all hex. The
 * timestamp header fails that check because of its '-' and ':' characters, so it is skipped.
 */
class FilePlaybackListener implements View.OnClickListener {
    final AdminActivity adminActivity;

    FilePlaybackListener(AdminActivity activity) {
        this.adminActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (MainActivity.socket.isConnected()) {
            Context context = adminActivity.getApplicationContext();
            if (MainActivity.socket.isConnected()) {
                File readFile = new File(AdminActivity.logFilePath);
                if (!readFile.exists()) return;
                if (readFile.length() > 0) {
                    new Thread(() -> {
                        // The file and its reader are static, so playbacks take turns.
                        synchronized (FilePlaybackListener.class) {
                            String keyOnly;
                            try {
                                AdminActivity.inputStream = new FileInputStream(readFile);
                                AdminActivity.reader = new BufferedReader(new InputStreamReader(AdminActivity.inputStream));
                                AdminActivity.currentLine = AdminActivity.reader.readLine();
                                // replay the recorded lines to the device
                                while (AdminActivity.currentLine != null) {
                                    if (AdminActivity.currentLine.length() > 15){
                                        keyOnly = AdminActivity.currentLine.substring(0, 16);
                                        AdminActivity.lastKeyValue = keyOnly.matches("[0-9A-Fa-f]+") ? keyOnly : "";
                                    } else {
                                        AdminActivity.lastKeyValue = "";
                                    }

                                    if (AdminActivity.currentLine.trim().length() == 4) {
                                        MainActivity.sendCommand("10","18", AdminActivity.currentLine);
                                    } else if (AdminActivity.lastKeyValue.length() == 16) {
                                        MainActivity.sendCommand("10", "13", AdminActivity.lastKeyValue);
                                    }

                                    AdminActivity.currentLine = AdminActivity.reader.readLine();
                                    // The pause also follows the last line.
                                    Thread.sleep(250);
                                }
                            } catch (IOException IOext) {
                                adminActivity.runOnUiThread(() -> Toast.makeText(context, "e = " + IOext, Toast.LENGTH_LONG).show());
                            } catch (InterruptedException e) {
                                adminActivity.runOnUiThread(() -> Toast.makeText(context, "e = " + e, Toast.LENGTH_LONG).show());
                            } finally {
                                try {
                                    if (AdminActivity.reader != null) AdminActivity.reader.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                    }).start();
                }
            }
        }
    }
}
