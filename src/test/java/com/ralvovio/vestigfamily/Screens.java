package com.ralvovio.vestigfamily;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;

import webservice.Backend;

/** What the tests and the start command share: the backend stand-in and waiting for its replies. */
final class Screens {
    private Screens() {
    }

    /** Starts the backend stand-in and installs Picasso's provider, as Android does at start. */
    static Backend start() throws IOException {
        // Picasso.get() takes its context from this provider; without it, loading fails.
        Robolectric.setupContentProvider(PicassoProvider.class);
        return Backend.start();
    }

    /**
     * Runs the main looper until the condition holds, as replies arrive from other threads; the
     * clock moves on as it waits, for work that other loopers delay (Picasso batches its results).
     */
    static void await(Condition condition) throws Exception {
        // Wall-clock deadline of 10 seconds, since replies come from real threads.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Advances the looper clock by 10 ms and runs everything now due, including delayed
            // Picasso batches.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Gives the backend and network threads real time to answer.
            Thread.sleep(10);
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }
}
