/*
 * Tests SuccessMantraActivity's submit. A full form with a stored user and one checked box reaches
 * the backend with the session's name, email and mobile, then closes with a toast. A missing field
 * and no checked box show field errors and send nothing. Without a stored email, the backend's
 * refusal is shown and the form stays open. fill() opens the form and types i+1 into the i-th
 * field, leaving one given field empty.
 */
package com.ralvovio.vestigfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.CheckBox;
import android.widget.EditText;

import com.ralvovio.vestigfamily.util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import webservice.Backend;

@RunWith(RobolectricTestRunner.class)
public class SuccessMantraTest {
    /**
     * The order matters: fill() types i+1 into FIELDS[i], so phone calls get "1", joinings "3" and
     * watch videos "8".
     */
    static final int[] FIELDS = {R.id.edt_no_phone_calls, R.id.edt_no_of_plans, R.id.edt_no_of_joining,
            R.id.edt_amount_of_purchase, R.id.edt_no_of_home_meetings, R.id.edt_listen_tocd, R.id.edt_redbook,
            R.id.edt_watch_viedo};
    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Screens.start();
    }

    private SuccessMantraActivity fill(int emptyField) {
        SuccessMantraActivity form = Robolectric.buildActivity(SuccessMantraActivity.class).setup().get();
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) form.findViewById(FIELDS[i])).setText(FIELDS[i] == emptyField ? "" : String.valueOf(i + 1));
        }
        return form;
    }

    @Test
    public void validFormReachesBackendWithTheUserAndCloses() throws Exception {
        // Written before the form opens, so the form can take the user's details from the session.
        new SessionManager(RuntimeEnvironment.getApplication()).createRegisterSession("5", "Ravi", "ravi@example.com", "9800000005");
        final SuccessMantraActivity form = fill(0);
        ((CheckBox) form.findViewById(R.id.check_medidation)).setChecked(true);
        form.findViewById(R.id.btn_submit).performClick();
        // The form finishes only after the backend accepts the record.
        Screens.await(form::isFinishing);
        assertEquals("Success mantra saved", ShadowToast.getTextOfLatestToast());

        List<Map<String, String>> records = backend.records("success_mantra");
        // The newest row is the one just sent.
        Map<String, String> record = records.get(records.size() - 1);
        assertEquals("ravi@example.com", record.get("email_id"));
        assertEquals("9800000005", record.get("mobile_number"));
        assertEquals("Ravi", record.get("name"));
        assertEquals("1", record.get("number_of_phone_calls"));
        assertEquals("3", record.get("number_of_joinings"));
        assertEquals("8", record.get("watch_videos"));
        assertEquals("", record.get("checkboxes"));
        assertEquals("Meditation", record.get("checkboxes1"));
    }

    @Test
    public void invalidFormShowsItsErrorsAndSendsNothing() throws Exception {
        int sent = backend.records("success_mantra").size();
        // With joinings empty and no box checked, validation must stop the submit before any
        // request is made.
        SuccessMantraActivity form = fill(R.id.edt_no_of_joining);
        form.findViewById(R.id.btn_submit).performClick();
        // The empty field carries its own message, and the check box error sits on the knowledge
        // box.
        assertEquals("Number of joinings  field required", ((EditText) form.findViewById(R.id.edt_no_of_joining)).getError().toString());
        assertEquals("At least one check box field required", ((CheckBox) form.findViewById(R.id.check_knowlege)).getError().toString());
        // A filled field has no error, so errors are set only on the failing fields.
        assertNull(((EditText) form.findViewById(R.id.edt_redbook)).getError());
        // The row count is unchanged and the form is still open, so nothing reached the backend.
        assertEquals(sent, backend.records("success_mantra").size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void backendRefusalWithoutRegisteredEmailKeepsTheForm() throws Exception {
        // This test stores no session, so the request carries no registered email and the backend
        // refuses it.
        SuccessMantraActivity form = fill(0);
        ((CheckBox) form.findViewById(R.id.checkupline_)).setChecked(true);
        form.findViewById(R.id.btn_submit).performClick();
        Screens.await(() -> "Please register your email first".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }
}
