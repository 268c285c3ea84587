package com.ralvovio.vestigfamily;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command (README), not a test: starts the backend stand-in and launches Splash in
 * Robolectric, the app's host here, as a user's launcher would, then prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        Screens.start();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        System.out.println("Splash shown; waiting 3 s");
        // The splash moves on after 3 seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Null if the splash has started nothing, which fails on the next lines.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash finished: " + splash.isFinishing());
        System.out.println("Next screen: " + next.getComponent().getClassName());
        // The next screen is started with the same intent, so its onCreate runs against the
        // backend.
        Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(android.app.Activity.class), next).setup();
        System.out.println("Next screen started");
    }
}
