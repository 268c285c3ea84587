/*
 * Calls five NetworkController requests directly and checks the JSON each reply carries, and for
 * writes also checks the rows the backend then holds. call() turns the listener API into a
 * blocking call. It stores the parsed body in a one-element array, turns a failure into an
 * AssertionError, and pumps the main looper through Screens.await until a reply arrives. setUp
 * starts the backend before fetching the NetworkController instance. One LoadingDialog on the
 * application context is reused by the calls that pass a dialog.
 */
package com.ralvovio.vestigfamily;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.ralvovio.vestigfamily.Rest.LoadingDialog;
import com.ralvovio.vestigfamily.Rest.NetworkController;
import com.ralvovio.vestigfamily.Rest.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import webservice.Backend;

/** The REST calls that no screen makes yet, each through NetworkController to the backend. */
@RunWith(RobolectricTestRunner.class)
public class NetworkControllerTest {
    Backend backend;
    NetworkController network;
    LoadingDialog dialog;

    /**
     * Lets each test write its request as a lambda, l -> network.x(..., l), that call() completes
     * with its own listener.
     */
    interface Request {
        void send(ResponseListener listener);
    }

    @Before
    public void setUp() throws Exception {
        backend = Screens.start();
        // Built after the backend, whose certificate the client's trust store then holds.
        network = NetworkController.getInstance();
        dialog = new LoadingDialog(RuntimeEnvironment.getApplication());
    }

    private static JSONObject call(Request request) throws Exception {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but must hand the reply back.
        final JSONObject[] reply = new JSONObject[1];
        request.send(new ResponseListener() {
            @Override
            public void onResponseSuccess(Response response, Dialog d) throws JSONException {
                // A body that is not a JSON object throws JSONException inside this callback.
                reply[0] = new JSONObject(response.body().toString());
            }

            @Override
            public void onResponseFailure(Throwable t, Dialog d) {
                // A transport failure is never an acceptable outcome in these tests.
                throw new AssertionError(t);
            }
        });
        // Waits at most about ten seconds, as Screens.await allows.
        Screens.await(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void getvideoListsOneTypePageByPage() throws Exception {
        // Page 1 of type "training" holds two videos, with the wellness training first.
        JSONArray training = call(l -> network.getvideo(1, "training", dialog, l)).getJSONArray("data");
        assertEquals(2, training.length());
        assertEquals("Product training: wellness", training.getJSONObject(0).getString("video_name"));
        // Page 2 lies past the last training video, so the backend answers status "0" with "No
        // more records" instead of an empty list.
        JSONObject pastTheEnd = call(l -> network.getvideo(2, "training", dialog, l));
        assertEquals("0", pastTheEnd.getString("status"));
        assertEquals("No more records", pastTheEnd.getString("msg"));
    }

    @Test
    public void getCategoryListsTheVideoCategories() throws Exception {
        JSONArray categories = call(l -> network.get_category(dialog, l)).getJSONArray("data");
        assertEquals(2, categories.length());
        assertEquals("Motivation", categories.getJSONObject(0).getString("category_name"));
    }

    @Test
    public void updateFcmStoresTheIdOfAKnownUserOnly() throws Exception {
        // Id 999 was never registered, so the token is refused.
        JSONObject unknown = call(l -> network.update_FCm("999", "token-x", dialog, l));
        assertEquals("User not found", unknown.getString("msg"));

        // Registering first gives a real user id; the dialog is null here, as in the Feed_back
        // calls below.
        final String userId = call(l -> network.adduser("Mina", "mina@example.com", "9800000009", null, l))
                .getJSONArray("data").getJSONObject(0).getString("user_id");
        assertEquals("1", call(l -> network.update_FCm(userId, "token-1", dialog, l)).getString("status"));
        List<Map<String, String>> gcm = backend.records("gcm");
        // The last gcm row, the one just added, must hold this token and this user id.
        assertEquals("token-1", gcm.get(gcm.size() - 1).get("gcm_id"));
        assertEquals(userId, gcm.get(gcm.size() - 1).get("user_id"));
    }

    @Test
    public void updateVersionGivesTheAppVersion() throws Exception {
        JSONObject version = call(l -> network.update_vesion(dialog, l));
        assertEquals("1.0", version.getJSONArray("data").getJSONObject(0).getString("version_name"));
    }

    @Test
    public void feedBackIsStoredAndAnEmptyMessageRefused() throws Exception {
        // The count before the calls is the baseline, so the checks hold whatever rows already
        // exist.
        int stored = backend.records("feedback").size();
        // An empty message is refused with this text and, by the count check below, adds no row.
        assertEquals("Please enter your feedback", call(l -> network.Feed_back("", "a@example.com", null, l)).getString("msg"));
        assertEquals("1", call(l -> network.Feed_back("Great videos", "a@example.com", null, l)).getString("status"));
        List<Map<String, String>> feedback = backend.records("feedback");
        assertEquals(stored + 1, feedback.size());
        // Index stored is the first row added after the baseline, which is the accepted feedback.
        assertEquals("Great videos", feedback.get(stored).get("message"));
    }
}
