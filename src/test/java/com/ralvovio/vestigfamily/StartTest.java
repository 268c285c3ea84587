/*
 * Tests the launch path. After three seconds of looper time, Splash finishes and opens
 * registration or home depending on the stored session. Registration writes the backend's user id
 * and the typed values into SessionManager, and a backend refusal keeps the form open. Each home
 * button opens its screen. splashLeadsTo builds Splash, advances the clock and checks the started
 * intent, and register() fills and submits the form from a given intent; Screens.start() runs
 * before every test.
 */
package com.ralvovio.vestigfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralvovio.vestigfamily.util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import webservice.Backend;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Screens.start();
    }

    private Intent splashLeadsTo(Class<?> screen) {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The looper clock is advanced by three seconds instead of waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private RegisterActivity register(Intent intent, String name, String email, String mobile) {
        // Built from the intent Splash started, so the form runs as it would after the splash.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((EditText) register.findViewById(R.id.edt_name)).setText(name);
        ((EditText) register.findViewById(R.id.edt_email)).setText(email);
        ((EditText) register.findViewById(R.id.edt_mobile)).setText(mobile);
        // This only starts the request; callers wait for the reply with Screens.await.
        register.findViewById(R.id.btn_register).performClick();
        return register;
    }

    @Test
    public void newUserRegistersAndReachesHome() throws Exception {
        final RegisterActivity register = register(splashLeadsTo(RegisterActivity.class), "Asha", "asha@example.com", "9800000001");
        // The form finishes only after a status "1" reply and a stored session, so this waits for
        // the whole registration.
        Screens.await(register::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        Map<String, String> session = new SessionManager(register).getUserDeatil();
        Map<String, String> stored = null;
        // The backend keeps the email under "email_id"; if several rows match, the last one wins.
        for (Map<String, String> user : backend.records("users")) {
            if (user.get("email_id").equals("asha@example.com")) {
                stored = user;
            }
        }
        assertEquals(stored.get("user_id"), session.get("user_id"));
        assertEquals("Asha", session.get("username"));
        assertEquals("asha@example.com", session.get("email"));
        assertEquals("9800000001", session.get("mobile_no"));

        // With the session now stored, a new Splash must lead to home.
        splashLeadsTo(HomeActivity.class);
    }

    @Test
    public void splashLeftEarlyOpensNothingUntilTheUserIsBack() {
        // Paused and stopped right after setup, so the three seconds pass while the splash is not
        // visible.
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup().pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Nothing may start while the splash is stopped.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // Back in the foreground, another three seconds leads to registration, since this test
        // stores no user.
        splash.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RegisterActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backendRefusalIsShownAndNothingStored() throws Exception {
        int users = backend.records("users").size();
        RegisterActivity register = register(splashLeadsTo(RegisterActivity.class), "", "nobody@example.com", "9800000002");
        // The backend refuses an empty name with this toast text.
        Screens.await(() -> "Please enter your name".equals(ShadowToast.getTextOfLatestToast()));
        // No user row is added, the form stays open, and the session holds no id.
        assertEquals(users, backend.records("users").size());
        assertTrue(!register.isFinishing());
        assertEquals(null, new SessionManager(register).getUserDeatil().get("user_id"));
    }

    @Test
    public void homeOpensEachScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] buttons = {R.id.btn_videos, R.id.btn_greetings, R.id.btn_success_mantra};
        Class<?>[] screens = {Search_List.class, ShareGreatingActivity.class, SuccessMantraActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each click's intent is consumed in turn, so screens[i] is checked against the i-th
            // button.
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
