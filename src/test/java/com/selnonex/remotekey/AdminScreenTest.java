package com.selnonex.remotekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AdminScreenTest extends DoorControllerTest {
    static final String CARD = "1234567890ABCDEF";

    AdminActivity admin;

    /** Access granted, then a tap on the status text opens the admin screen over the main one. */
    void openAdminScreen() throws Exception {
        MainActivity activity = start();
        receive(ID + "0F");
        activity.findViewById(R.id.textView2).performClick();
        main.pause();
        admin = Robolectric.buildActivity(AdminActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(sent().endsWith("10 " + ID + " 17 00\r\n"));
    }

    void tap(int id) {
        admin.findViewById(id).performClick();
    }

    EditText cardField() {
        return admin.findViewById(R.id.editText11);
    }

    @Test
    public void cardReadFillsIdAndKeys() throws Exception {
        openAdminScreen();
        receive("1234567890abcdef0A");
        assertEquals(CARD, cardField().getText().toString());
        boolean[] keys = {true, false, true, false};
        int[] boxes = {R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4};
        for (int i = 0; i < 4; i++) {
            assertEquals(keys[i], ((CheckBox) admin.findViewById(boxes[i])).isChecked());
        }
        receive("C0FFEE");
        assertEquals("C0FFEE", cardField().getText().toString());
    }

    @Test
    public void idButtonsSendOnlyA16CharacterId() throws Exception {
        openAdminScreen();
        cardField().setText(CARD);
        tap(R.id.button10);
        tap(R.id.button11);
        assertEquals("10 " + ID + " 13 " + CARD + "\r\n10 " + ID + " 14 " + CARD + "\r\n", sent());
        cardField().setText("12345");
        tap(R.id.button10);
        assertEquals("android id not valid", ShadowToast.getTextOfLatestToast());
        assertEquals("", sent());
    }

    @Test
    public void counterStaysWithin00And6F() throws Exception {
        openAdminScreen();
        TextView counter = admin.findViewById(R.id.textView11);
        tap(R.id.button13);
        assertEquals("", sent());
        tap(R.id.button12);
        assertEquals("01", counter.getText().toString());
        assertEquals("10 " + ID + " 17 01\r\n", sent());
        tap(R.id.button13);
        assertEquals("10 " + ID + " 17 00\r\n", sent());
        for (int i = 0; i < 111; i++) {
            tap(R.id.button12);
            sent();
        }
        tap(R.id.button12);
        assertEquals("6F", counter.getText().toString());
        assertEquals("", sent());
    }

    @Test
    public void nameAndPermissionsNeedTheCounter() throws Exception {
        openAdminScreen();
        receive(CARD + "0A");
        cardField().setText("ALI");
        tap(R.id.button14);
        tap(R.id.user_per);
        assertEquals("", sent());
        tap(R.id.button12);
        sent();
        tap(R.id.button14);
        assertEquals("10 " + ID + " 16 " + CARD + " ALI\r\n", sent());
        assertEquals(CARD + " ALI", ShadowToast.getTextOfLatestToast());
        tap(R.id.user_per);
        assertEquals("10 " + ID + " 19 ALI a\r\n", sent());
        assertEquals("Permision update = 10", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fixedCommandButtons() throws Exception {
        openAdminScreen();
        int[] buttons = {R.id.button15_A, R.id.button15_B, R.id.button15_C, R.id.button15_D, R.id.button16, R.id.button17};
        String[] commands = {"15", "25", "35", "45", "55", "12"};
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            assertEquals("10 " + ID + " " + commands[i] + " 00\r\n", sent());
        }
        assertEquals("end of loop after 10 time sniff !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keyBoxesToastTheirState() throws Exception {
        openAdminScreen();
        tap(R.id.checkBox2);
        assertEquals("B KEY is Active !! ", ShadowToast.getTextOfLatestToast());
        tap(R.id.checkBox2);
        assertEquals("B KEY is Disable !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordWritesControllerLinesUntilEof() throws Exception {
        openAdminScreen();
        tap(R.id.button18);
        assertEquals("10 " + ID + " 11 1\r\n", sent());
        receive("ab12");
        receive(ID + "0F");
        receive("EOF");
        assertFalse(MainActivity.logging);
        String[] lines = Files.readAllLines(new File(AdminActivity.logFilePath).toPath()).toArray(new String[0]);
        assertEquals(3, lines.length);
        assertTrue(lines[0].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("AB12", lines[1]);
        assertEquals(ID.toUpperCase() + "0F", lines[2]);
    }

    @Test
    public void playbackSendsRecordedKeysAndCards() throws Exception {
        openAdminScreen();
        Files.write(new File(AdminActivity.logFilePath).toPath(),
                ("2026-12-16 10:00:00\nAB12\n" + CARD + "0F\nXYZ\n").getBytes(StandardCharsets.UTF_8));
        long begin = System.nanoTime();
        tap(R.id.button19);
        // Four lines take a second to play; the screen does not wait for them.
        assertTrue(System.nanoTime() - begin < 500_000_000L);
        String played = "10 " + ID + " 18 AB12\r\n10 " + ID + " 13 " + CARD + "\r\n";
        assertEquals(played, sent(played.length()));
    }
}
