/*
 * Collects a name, email and mobile from three fields and sends them as typed to
 * NetworkController.adduser when the button is pressed; the backend does the checking, and its
 * refusal message is shown. On a 2xx reply with status "1", the new user id is taken from
 * data[0].user_id and stored in SessionManager with the typed values. Then HomeActivity starts and
 * this screen finishes. A failed call shows the exception message and leaves the form open for
 * another try.
 */
package com.ralvovio.vestigfamily;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvovio.vestigfamily.Rest.LoadingDialog;
import com.ralvovio.vestigfamily.Rest.NetworkController;
import com.ralvovio.vestigfamily.Rest.ResponseListener;
import com.ralvovio.vestigfamily.util.SessionManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Registers a new user with the backend, keeps the returned user in the session and opens home.
 */
public class RegisterActivity extends AppCompatActivity {
    EditText edt_name, edt_email, edt_mobile;
    Button btn_register;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        sessionManager = new SessionManager(this);
        edt_name = findViewById(R.id.edt_name);
        edt_email = findViewById(R.id.edt_email);
        edt_mobile = findViewById(R.id.edt_mobile);
        btn_register = findViewById(R.id.btn_register);
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void register() {
        // Read once into finals, so the session stores exactly what was sent even if the fields
        // change while the call runs.
        final String name = edt_name.getText().toString();
        final String email = edt_email.getText().toString();
        final String mobile = edt_mobile.getText().toString();
        NetworkController.getInstance().adduser(name, email, mobile, new LoadingDialog(this), new ResponseListener() {
            @Override
            public void onResponseSuccess(Response response, Dialog dialog) throws IOException, JSONException {
                // Dismissed before parsing, so a JSONException below cannot leave the dialog
                // showing.
                dialog.dismiss();
                if (response.isSuccessful()) {
                    JSONObject object = new JSONObject(response.body().toString());
                    if (object.getString("status").equals("1")) {
                        // Only the first element of "data" is read; an empty array makes
                        // getJSONObject(0) throw JSONException.
                        String userId = object.getJSONArray("data").getJSONObject(0).getString("user_id");
                        // Written before home starts, so isRegistered() is true from here on and
                        // checkRegister() leads to HomeActivity.
                        sessionManager.createRegisterSession(userId, name, email, mobile);
                        startActivity(new Intent(RegisterActivity.this, HomeActivity.class));
                        // finish() takes the form off the back stack, so back from home does not
                        // return to registration.
                        finish();
                    } else {
                        Toast.makeText(RegisterActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onResponseFailure(Throwable throwable, Dialog dialog) {
                Toast.makeText(RegisterActivity.this, throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }
}
