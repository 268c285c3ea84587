/*
 * Collects a user's activity report, eight text fields and three checkboxes, and submits it with
 * the name, email and phone stored in the session. Checkbox listeners keep check, check2 and
 * check3 equal to each ticked box's label or to the empty string. Tapping submit runs validation,
 * which copies every field into the string members and marks the required ones that are empty.
 * Only when it passes does Add_succeesmantra send those members. A reply with status "1" shows the
 * server's message and closes the screen; any other status shows the message and keeps the form.
 */
package com.ralvovio.vestigfamily;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvovio.vestigfamily.Rest.LoadingDialog;
import com.ralvovio.vestigfamily.Rest.NetworkController;
import com.ralvovio.vestigfamily.Rest.ResponseListener;
import com.ralvovio.vestigfamily.util.SessionManager;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class SuccessMantraActivity extends AppCompatActivity {
    EditText edt_no_phone_calls,edt_no_of_plans,edt_no_of_joining,edt_amount_of_purchase,edt_no_of_home_meetings,edt_listen_tocd,edt_redbook,edt_watch_viedo;
    /**
     * All start as empty strings; the report values are written by validation() and the check
     * values by the checkbox listeners, and these are the exact strings sent to the server.
     */
    String phone_calls="",no_of_plans="",no_of_joining="",amount_of_purchase="",no_of_home_meetings="",listen_tocd="",redbook="",watch_viedo="",check="",check2="",check3="",name="",email="",phone="";
    CheckBox checkupline_,check_medidation,check_knowlege;
    SessionManager sessionManager;
    Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_mantra);
        sessionManager=new SessionManager(this);
        // Values come from the keys username, email and mobile_no; a missing key gives null, which
        // is passed on to the request as is.
        HashMap<String, String> userDetail = sessionManager.getUserDeatil();
        name = userDetail.get("username");
        email = userDetail.get("email");
        phone = userDetail.get("mobile_no");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        edt_no_phone_calls=findViewById(R.id.edt_no_phone_calls);
        edt_no_of_plans=findViewById(R.id.edt_no_of_plans);
        edt_no_of_joining=findViewById(R.id.edt_no_of_joining);
        edt_amount_of_purchase=findViewById(R.id.edt_amount_of_purchase);
        edt_no_of_home_meetings=findViewById(R.id.edt_no_of_home_meetings);
        edt_listen_tocd=findViewById(R.id.edt_listen_tocd);
        edt_redbook=findViewById(R.id.edt_redbook);
        edt_watch_viedo=findViewById(R.id.edt_watch_viedo);
        checkupline_=findViewById(R.id.checkupline_);
        check_medidation=findViewById(R.id.check_medidation);
        check_knowlege=findViewById(R.id.check_knowlege);
        btn_submit=findViewById(R.id.btn_submit);
        // When ticked, check holds the box's visible label, so the label text itself is what the
        // server receives; unticking resets it to empty.
        checkupline_.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkupline_.isChecked()){
                    check=checkupline_.getText().toString();

                }
                else { check=""; }
            }
        });
        check_medidation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (check_medidation.isChecked()){
                    check2=check_medidation.getText().toString();
                }
                else {check2="";}
            }
        });
        check_knowlege.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (check_knowlege.isChecked()){
                    check3=check_knowlege.getText().toString();
                }
                else { check3="";}
            }
        });
        // The request is sent only when validation() returns true, and that call also refreshes
        // every member the request sends.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validation()){
                    Add_succeesmantra();
                }

            }
        });
    }

    /**
     * Phone calls and plans are read but never required. Each check sets hasError and marks its
     * own field, and all of them run, so several errors show at once. The CD field is checked only
     * in the else branch: with both home meetings and CD empty, only home meetings is marked, and
     * the CD error appears on a later tap once home meetings is filled. Only emptiness is tested,
     * not content.
     */
    public boolean validation() {
        phone_calls=edt_no_phone_calls.getText().toString();
        no_of_plans=edt_no_of_plans.getText().toString();
        no_of_joining=edt_no_of_joining.getText().toString();
        amount_of_purchase=edt_amount_of_purchase.getText().toString();
        no_of_home_meetings=edt_no_of_home_meetings.getText().toString();
        listen_tocd=edt_listen_tocd.getText().toString();
        redbook=edt_redbook.getText().toString();
        watch_viedo=edt_watch_viedo.getText().toString();
        boolean hasError=false;
        if (no_of_joining.equals("")){
            hasError=true;
            edt_no_of_joining.setError("Number of joinings  field required");
        }
        if (amount_of_purchase.equals("")){
            hasError=true;
            edt_amount_of_purchase.setError("Amount of purchase field required");
        }
        if (no_of_home_meetings.equals("")){
            hasError=true;
            edt_no_of_home_meetings.setError("Number  of home meetings field required");
        }else if (listen_tocd.equals("")){
            hasError=true;
            edt_listen_tocd.setError("Listen to cd field required");
        }
        if (redbook.equals("")){
            hasError=true;
            edt_redbook.setError("Read Book field required");
        }
        if (watch_viedo.equals("")){
            hasError=true;
            edt_watch_viedo.setError("Watch video field required");
        }
        // The checkbox rule fails only when all three are unticked, and then marks all three
        // boxes.
        if (check.equals("") && check2.equals("") && check3.equals("")){
            hasError=true;
            checkupline_.setError("At least one check box field required");
            check_medidation.setError("At least one check box field required");
            check_knowlege.setError("At least one check box field required");
        }


        return !hasError;


    }
    /**
     * Every item returns true; only the up arrow does anything, acting as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // app icon in action bar clicked; go home
                onBackPressed();
                return true;

            default:
                return true;
        }
    }
    /**
     * Reads the members filled by the last validation() call, so it must run after validation
     * passes, and sends fourteen strings plus a loading dialog in this order.
     */
    private void Add_succeesmantra() {
        NetworkController.getInstance().Add_succes(email,phone,name,phone_calls,no_of_plans,
                no_of_joining,amount_of_purchase,no_of_home_meetings,listen_tocd,redbook,
                watch_viedo,check,check2,check3,new LoadingDialog(this), new ResponseListener() {
                    @Override
                    public void onResponseSuccess(Response response, Dialog dialog) throws IOException, JSONException {
                        // A non-successful HTTP response does nothing here: no message is shown
                        // and the form stays open.
                        if(response.isSuccessful()){
                            JSONObject object=new JSONObject(response.body().toString());
                            String msg=object.getString("msg");
                            String status=object.getString("status");
                            if(status.equals("1")){
                                Toast.makeText(SuccessMantraActivity.this, msg, Toast.LENGTH_SHORT).show();
                                // The screen closes only on status "1", so after a rejected report
                                // the user can correct the form and submit again.
                                finish();
                            }else {
                                Toast.makeText(SuccessMantraActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onResponseFailure(Throwable throwable, Dialog dialog) {
                        // String.valueOf turns a null message into the text "null"; the failure is
                        // only logged and the dialog closed, with nothing shown on screen.
                        Log.d("tag",String.valueOf(throwable.getMessage()));
                        dialog.dismiss();
                    }
                });

    }
}
