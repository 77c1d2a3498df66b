package com.selnonex.remotekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends DoorControllerTest {

    @Test
    public void startShowsIdConnectsAndAnnounces() throws Exception {
        MainActivity activity = start();
        assertEquals(ID.toUpperCase(), ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        assertEquals("20 " + ID + " 80 1\r\n", sent());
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
}
