package com.selnonex.remotekey;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Starts recording. logging is set before the file opens, so readIncoming routes lines to the log
 * branch even if opening fails. FileWriter replaces any existing file, and a timestamp line is
 * written before 10 11 1 is sent. Recording ends when the device sends "EOF".
 */
class RecordStartListener implements View.OnClickListener {
    final AdminActivity adminActivity;

    RecordStartListener(AdminActivity activity) {
        this.adminActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (MainActivity.socket.isConnected()) {
            MainActivity.logging = true;
            Context context = adminActivity.getApplicationContext();
            if (MainActivity.socket.isConnected()) {
                try {
                    // A writer left by an earlier start is closed before the file is opened again.
                    if (AdminActivity.logWriter != null) {
                        AdminActivity.logWriter.close();
                    }
                    AdminActivity.logWriter = new FileWriter(new File(AdminActivity.logFilePath));
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    AdminActivity.logWriter.write(simpleDateFormat.format(c.getTime()) + "\n");
                    MainActivity.sendCommand("10", "11", "1");

                } catch (IOException IOext) {
                    Toast.makeText(context, "e = " + IOext, Toast.LENGTH_LONG).show();
                }
                Toast.makeText(context, "file = " + AdminActivity.logFilePath, Toast.LENGTH_LONG).show();
            }
        }
    }
}
