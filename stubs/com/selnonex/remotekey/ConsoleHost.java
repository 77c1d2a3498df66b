/*
 * Stand-in for the phone and the door controller: runs the app under Robolectric and lets the
 * console play both. `tap <view id name>` clicks a view on the screen in front, `back` presses
 * back on it, and any other line is a line from the door controller. After each line it prints
 * what the app sent to the controller, the screen in front and the newest toast.
 */
package com.selnonex.remotekey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

public class ConsoleHost extends DoorControllerTest {
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private int toastsShown;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ConsoleHost.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        start();
        screens.push(main);
        System.out.println("id: " + ((TextView) main.get().findViewById(R.id.textView1)).getText());
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        long clock = System.currentTimeMillis();
        for (String line; !screens.isEmpty() && (line = in.readLine()) != null; ) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
            clock = now;
            line = line.trim();
            System.out.println("> " + line);
            Activity front = screens.peek().get();
            if (line.startsWith("tap ")) {
                int id = front.getResources().getIdentifier(line.substring(4).trim(), "id", front.getPackageName());
                if (id == 0 || front.findViewById(id) == null) {
                    System.out.println("no such view on " + front.getClass().getSimpleName());
                } else {
                    front.findViewById(id).performClick();
                }
            } else if (line.equals("back")) {
                front.onBackPressed();
            } else if (!line.isEmpty()) {
                try {
                    if (!controllerSends(line)) {
                        System.out.println("the app did not read it");
                    }
                } catch (IOException e) {
                    System.out.println("the link is closed");
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            followScreens();
            report();
        }
    }

    /** Keeps the screens' lifecycle as Android would. */
    private void followScreens() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("started: " + next);
                continue;
            }
            try {
                Class<? extends Activity> screen =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screens.peek().pause();
                screens.push(Robolectric.buildActivity(screen, next).setup());
            } catch (ClassNotFoundException e) {
                System.out.println("no such screen: " + next);
            }
        }
        while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = screens.pop().pause();
            if (!screens.isEmpty()) {
                screens.peek().resume();
            }
            done.stop().destroy();
        }
    }

    private void report() throws IOException {
        for (String line : sent().split("\r\n")) {
            if (!line.isEmpty()) {
                System.out.println("sent: " + line);
            }
        }
        System.out.println("screen: " + (screens.isEmpty() ? "closed" : screens.peek().get().getClass().getSimpleName()));
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.flush();
    }
}
