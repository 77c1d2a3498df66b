package com.selnonex.remotekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class MainScreenTest extends DoorControllerTest {

    @Test
    public void startShowsIdConnectsAndAnnouncesWithoutWaitingForTheController() throws Exception {
        prepare(true, true);
        // The controller is slow to take the link; should the screen wait for it, it answers after four seconds.
        controller.blockConnect();
        CompletableFuture.runAsync(controller::unblockConnect, CompletableFuture.delayedExecutor(4, TimeUnit.SECONDS));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(ID.toUpperCase(), ((TextView) main.get().findViewById(R.id.textView1)).getText().toString());
        assertEquals("", sent());
        controller.unblockConnect();
        String hello = "20 " + ID + " 80 1\r\n";
        assertEquals(hello, sent(hello.length()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("s ="));
    }

    @Test
    public void startWithBluetoothOffOrLinkDownSendsNothing() throws Exception {
        MainActivity activity = start(false, true);
        TextView status = activity.findViewById(R.id.textView2);
        assertEquals("بلوتوث خاموش است!!", status.getText().toString().trim());
        assertEquals("", sent());

        activity = start(true, false);
        status = activity.findViewById(R.id.textView2);
        assertEquals("ارتباط با بلوتوث برقرار نشد!!", status.getText().toString());
        assertEquals("faile", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accessLineGrantsOnlyThisPhone() throws Exception {
        start();
        receive("fedcba98765432100F");
        assertFalse(MainActivity.accessGranted);
        // Both lines of a burst are acted on.
        receive(ID + "0F", "B_B_B_B");
        assertTrue(MainActivity.accessGranted);
        assertTrue(MainActivity.active);
        assertEquals("درب پارکینگ همکف", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doorEventsToastTheDoorAndIgnoreOtherLines() throws Exception {
        start();
        receive("B_B_B_B");
        assertEquals("درب پارکینگ همکف", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getLatestToast().getView() instanceof ImageView);
        int shown = ShadowToast.shownToastCount();
        receive("Q_Q_Q_Q");
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void handshakeOpensDoorScreenAndRefusalClearsActive() throws Exception {
        MainActivity activity = start();
        sent();
        receive("KO_OK_KO_OK");
        assertEquals("10 " + ID + " 17 00\r\n", sent());
        assertEquals(ToggleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        receive(ID + "0F");
        receive("NO_ON_NO_ON");
        assertEquals("10 " + ID + " 11 1\r\n", sent());
        assertFalse(MainActivity.active);
    }

    @Test
    public void donateOpensTheLink() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.charge).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://pay.example/donate", intent.getDataString());
    }

    @Test
    public void exitClosesLinkAndFinishes() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.exit1).performClick();
        assertFalse(MainActivity.socket.isConnected());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aclDisconnectClosesSocket() throws Exception {
        start();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        await(() -> !MainActivity.socket.isConnected());
    }

    @Test
    public void backFromDoorScreenWithoutAccessDropsLink() throws Exception {
        MainActivity activity = start();
        MainActivity.active = true;
        ToggleActivity door = openDoorScreen();
        door.onBackPressed();
        assertTrue(door.isFinishing());
        main.resume();
        assertFalse(MainActivity.socket.isConnected());
        assertFalse(MainActivity.active);
        assertEquals("", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void statusTapOpensAdminOnlyWhileActive() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.textView2).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        receive(ID + "0F");
        activity.findViewById(R.id.textView2).performClick();
        assertFalse(MainActivity.ready);
        assertEquals(AdminActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
