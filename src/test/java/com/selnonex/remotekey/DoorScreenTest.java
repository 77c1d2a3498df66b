package com.selnonex.remotekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;

public class DoorScreenTest extends DoorControllerTest {

    @Test
    public void doorButtonsSendBeepAndBlinkDroppingPressesMeanwhile() throws Exception {
        ToggleActivity door = openDoorScreen();
        View light = door.findViewById(R.id.toggle11);
        int[] buttons = {R.id.butt_AA, R.id.butt_BB, R.id.butt_CC, R.id.butt_DD};
        for (int i = 0; i < buttons.length; i++) {
            door.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("20 " + ID + " 2" + (i + 1) + " 1\r\n", sent());
            assertEquals(i + 1, ShadowToneGenerator.getPlayedTones().size());
            assertEquals(R.mipmap.remote4, shadowOf(light.getBackground()).getCreatedFromResId());
            door.findViewById(buttons[i]).performClick();
            assertEquals("", sent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(R.mipmap.remote3, shadowOf(light.getBackground()).getCreatedFromResId());
        }
        assertFalse(door.isFinishing());
    }

    @Test
    public void pressWithLinkDownToastsAndCloses() throws Exception {
        ToggleActivity door = openDoorScreen();
        MainActivity.socket.close();
        door.findViewById(R.id.butt_AA).performClick();
        assertEquals("ارتباط قطع شده است !!!", ShadowToast.getTextOfLatestToast());
        assertTrue(door.isFinishing());
    }

    @Test
    public void closesItselfAfter45Seconds() throws Exception {
        ToggleActivity door = openDoorScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(44));
        assertFalse(door.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(door.isFinishing());
    }

    @Test
    public void pauseWithAccessClosesScreenKeepingLink() throws Exception {
        start();
        receive(ID + "0F");
        ToggleActivity door = openDoorScreen();
        door.onPause();
        assertTrue(door.isFinishing());
        assertTrue(MainActivity.socket.isConnected());
    }
}
