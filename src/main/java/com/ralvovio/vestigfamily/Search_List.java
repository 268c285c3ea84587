/*
 * Shows videos fetched from the server and narrows them as the user types, with a banner ad loaded
 * on open. Opening the screen requests the full list with an empty query. After that, each
 * non-empty edit of the search field sends its text as a new query. Every reply goes through the
 * one callback built in getvideolist, which drops replies whose query no longer matches the field,
 * refills arraylist from the JSON body, and either binds a fresh adapter or shows the empty
 * message.
 */
package com.ralvovio.vestigfamily;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvovio.vestigfamily.Adapter.VideoAdapter_search;
import com.ralvovio.vestigfamily.Rest.LoadingDialog;
import com.ralvovio.vestigfamily.Rest.NetworkController;
import com.ralvovio.vestigfamily.Rest.ResponseListener;
import com.ralvovio.vestigfamily.util.CheckNetwork;
import com.ralvovio.vestigfamily.util.VideoPojo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Search_List extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    RecyclerView recyclerview;
    VideoAdapter_search videoAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    EditText edt_search;
    ImageView back;
    AdView oAdView;

    /**
     * Holds the rows of the last accepted reply; it is cleared and refilled on each one and handed
     * to the adapter built for that reply.
     */
    public ArrayList<VideoPojo> arraylist = new ArrayList<>();
     TextView txt_empty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search__list);
        oAdView=findViewById(R.id.ads2);
        // The ads SDK is initialised with the app id from resources before the banner request is
        // built and loaded.
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        oAdView.loadAd(adRequest);
        init();

          // The spinner is shown before the first request; the reply or the failure turns it off.
          swipeRefreshLayout.setRefreshing(true);
          swipeRefreshLayout.setOnRefreshListener(this);
          getvideolist("");

          edt_search.addTextChangedListener(new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
              @Override
              public void onTextChanged(CharSequence s, int start, int before, int count) {
                  // Empty text sends no request, so deleting the whole query leaves the last
                  // results on screen.
                  if (s.toString().length()>0){
                      if (CheckNetwork.isInternetAvailable(Search_List.this)) {

                          // One request goes out per keystroke with no debounce, so replies can
                          // arrive out of order; only the reply for the current text is shown.
                          getvideolist(s.toString());

                      }else {
                          Toast.makeText(Search_List.this, "No network available, please check your WiFi or Data connection", Toast.LENGTH_SHORT).show();

                      }
                  }

              }
              public void afterTextChanged(Editable s) {}
          });
    }
    private void init() {
        txt_empty=findViewById(R.id.txt_empty);
        recyclerview=findViewById(R.id.my_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        swipeRefreshLayout=findViewById(R.id.swiperefreshlayout);
        edt_search=findViewById(R.id.edt_search);
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Pulling down only stops the spinner; no request is sent and the list stays as it is.
     */
    @Override
    public void onRefresh() {

        swipeRefreshLayout.setRefreshing(false);

    }
    /**
     * Sends search as the query; the callback captures it so the reply can be matched against the
     * field's text when it arrives.
     */
    void getvideolist(String search){
        NetworkController.getInstance().getvideo_bysearch(search, new LoadingDialog(this), new ResponseListener() {
            @Override
            public void onResponseSuccess(Response response, Dialog dialog) throws IOException, JSONException {
                // A reply is used only if the call succeeded and its query still equals the field.
                // Example: typing "a" then "ab" sends two requests; if the "a" reply lands last
                // the field reads "ab", so that reply is ignored. The empty first query is shown
                // only while the field is still empty.
                if (response.isSuccessful() && search.equals(edt_search.getText().toString())){
                    arraylist.clear();
                    JSONObject object=new JSONObject(response.body().toString());
                    object.getString("msg");
                    String status=object.getString("status");
                    // Any status other than "1" takes the empty branch, which removes the adapter
                    // so no old rows remain and shows "No video found".
                    if(status.equals("1")) {
                        txt_empty.setVisibility(View.GONE);
                        arraylist.clear();
                        JSONArray jsonArray=object.getJSONArray("data");
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject video=jsonArray.getJSONObject(i);
                            // Each item must carry all six keys, since getString throws
                            // JSONException on a missing one; the row index i and a fixed "currnt"
                            // tag are passed along with them.
                            VideoPojo videoPojo=new VideoPojo(i,"currnt",video.getString("id"),
                                    video.getString("video_thumbnail"),
                                    video.getString("add_date"),video.getString("video_name"),
                                    video.getString("video_link"),video.getString("video_description"));


                            arraylist.add(videoPojo);
                        }

                        // A new adapter is built over the refilled list on every accepted reply
                        // instead of updating the old one.
                        videoAdapter=new VideoAdapter_search(arraylist,Search_List.this);
                        recyclerview.setAdapter(videoAdapter);
                        videoAdapter.notifyDataChanged();
                    }else {
                        arraylist.clear();
                        recyclerview.setAdapter(null);
                        txt_empty.setVisibility(View.VISIBLE);
                        txt_empty.setText("No video found");

                    }
                }

                // Runs for ignored and non-successful replies too, so the spinner stops whichever
                // reply comes back.
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onResponseFailure(Throwable throwable, Dialog dialog) {
                // On failure the error text is toasted, the loading dialog passed to the callback
                // is closed, and the spinner stops; the list keeps its last contents.
                Toast.makeText(Search_List.this, throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    @Override
    protected void onDestroy() {
        oAdView.destroy();
        super.onDestroy();
    }

}
