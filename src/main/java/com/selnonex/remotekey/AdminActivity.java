package com.selnonex.remotekey;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Admin screen. Its widgets and file state are static so MainActivity.readIncoming and the
 * listener classes can reach them directly; they are null until this activity has been created.
 */
public class AdminActivity extends Activity
{
    public static TextView counterText;
    public static TextView userPerText;
    public static CheckBox keyACheckBox;
    public static CheckBox keyBCheckBox;
    public static CheckBox keyCCheckBox;
    public static CheckBox keyDCheckBox;
    public static EditText cardIdEdit;
    public static BufferedReader reader;
    public static FileInputStream inputStream;
    public static String currentLine;
    public static String lastKeyValue;
    public static String logFilePath;
    public static String lastCardId;
    public static FileWriter logWriter;
    /**
     * Shown as two uppercase hex digits, e.g. 10 displays as "0A".
     */
    public int counter;

    Button button10;
    Button button11;
    Button button12;
    Button button13;
    Button button14;
    Button button15A;
    Button button15B;
    Button button15C;
    Button button15D;
    Button button16; // STOP SNIFF
    Button button17;
    Button button18; // RECORD START
    Button button19; // FILE PLAYBACK

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newadmin);

        button10 = findViewById(R.id.button10);
        button11 = findViewById(R.id.button11);
        button12 = findViewById(R.id.button12);
        button13 = findViewById(R.id.button13);
        button14 = findViewById(R.id.button14);
        button15A = findViewById(R.id.button15_A);
        button15B = findViewById(R.id.button15_B);
        button15C = findViewById(R.id.button15_C);
        button15D = findViewById(R.id.button15_D);

        button16 = findViewById(R.id.button16); // STOP SNIFF
        button17 = findViewById(R.id.button17);
        button18 = findViewById(R.id.button18); // RECORD START
        button19 = findViewById(R.id.button19); // FILE PLAYBACK

        counterText = findViewById(R.id.textView11);
        cardIdEdit = findViewById(R.id.editText11);
        keyACheckBox = findViewById(R.id.checkBox1);
        keyBCheckBox = findViewById(R.id.checkBox2);
        keyCCheckBox = findViewById(R.id.checkBox3);
        keyDCheckBox = findViewById(R.id.checkBox4);
        userPerText = findViewById(R.id.user_per);

        counter = 0;
        lastCardId = "";
        counterText.setText(String.format("%02X", counter));
        // Sent every time this screen is created, before any listener is attached.
        MainActivity.sendCommand("10","17", "00");
        // RecordStartListener writes this file and FilePlaybackListener reads it back, so changing
        // the path moves both.
        logFilePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + "/remote.txt";

        Calendar c = Calendar.getInstance();
        // The toast shows the local creation time in this pattern.
        SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Toast.makeText(getApplicationContext(), "s =" + simpleDateFormat.format(c.getTime()), Toast.LENGTH_LONG).show();

        // Each listener gets its own instance holding this activity; the listeners reach the
        // widgets through the static fields.
        button10.setOnClickListener(new SendAndroidIdListener(this));
        button11.setOnClickListener(new SendAndroidIdAltListener(this));
        button12.setOnClickListener(new IncrementCounterListener(this));
        button13.setOnClickListener(new DecrementCounterListener(this));
        button14.setOnClickListener(new SendNameListener(this));
        button15A.setOnClickListener(new SendCode15Listener(this));
        button15B.setOnClickListener(new SendCode25Listener(this));
        button15C.setOnClickListener(new SendCode35Listener(this));
        button15D.setOnClickListener(new SendCode45Listener(this));
        button16.setOnClickListener(new StopSniffListener(this));
        button17.setOnClickListener(new ClearKeyListener(this));
        button18.setOnClickListener(new RecordStartListener(this));
        button19.setOnClickListener(new FilePlaybackListener(this));
        keyACheckBox.setOnClickListener(new KeyAStatusListener(this));
        keyBCheckBox.setOnClickListener(new KeyBStatusListener(this));
        keyCCheckBox.setOnClickListener(new KeyCStatusListener(this));
        keyDCheckBox.setOnClickListener(new KeyDStatusListener(this));
        userPerText.setOnClickListener(new PermissionUpdateListener(this));
    }
}
