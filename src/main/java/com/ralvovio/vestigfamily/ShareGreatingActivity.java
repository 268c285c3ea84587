/*
 * Lists greeting categories fetched from the server, with a banner ad, an up button and
 * pull-to-refresh. The first load is posted to the refresh layout's queue so it runs after
 * onCreate returns, and it is sent only when a network is found. Pulling to refresh calls
 * getgreating_list again without that check. Each successful reply with status "1" rebuilds
 * arrayList from the JSON data and binds an adapter over it, and every reply or failure stops the
 * spinner.
 */
package com.ralvovio.vestigfamily;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import com.ralvovio.vestigfamily.Adapter.GreatingAdapterList;
import com.ralvovio.vestigfamily.Rest.LoadingDialog;
import com.ralvovio.vestigfamily.Rest.NetworkController;
import com.ralvovio.vestigfamily.Rest.ResponseListener;
import com.ralvovio.vestigfamily.util.CheckNetwork;
import com.ralvovio.vestigfamily.util.Greating_pojo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ShareGreatingActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    RecyclerView recyclerview;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shared by every adapter made in getgreating_list; cleared only when a reply with status "1"
     * arrives, so a failed or rejected load keeps the previous rows.
     */
    ArrayList<Greating_pojo> arrayList=new ArrayList<>();
    AdView oAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_greating);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        oAdView=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        oAdView.loadAd(adRequest);

        swipeRefreshLayout=findViewById(R.id.swiperefreshlayout);
        recyclerview=findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
         swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (CheckNetwork.isInternetAvailable(ShareGreatingActivity.this)) {
                         swipeRefreshLayout.setRefreshing(true);
                             getgreating_list();

                        }else {
                            Toast.makeText(ShareGreatingActivity.this, "No network available, please check your WiFi or Data connection", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
        );
    }

    /**
     * Every item returns true, so none reaches the superclass; only the up arrow does anything,
     * acting as back.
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
    void getgreating_list(){
        // Passes two empty strings and a new loading dialog; all parsing happens in the callback
        // below.
        NetworkController.getInstance().get_greating("", "", new LoadingDialog(this), new ResponseListener() {
            @Override
            public void onResponseSuccess(Response response, Dialog dialog) throws IOException, JSONException {
                if (response.isSuccessful()){
                    JSONObject object=new JSONObject(response.body().toString());
                    String msg=object.getString("msg");
                    String status=object.getString("status");
                    if (status.equals("1")){
                        arrayList.clear();
                        JSONArray jsonArray=object.getJSONArray("data");
                        // Each entry needs image_path, category_name and category_id, otherwise
                        // getString throws JSONException.
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject category=jsonArray.getJSONObject(i);

                            Greating_pojo pojo=new Greating_pojo(category.getString("image_path"),category.getString("category_name"),
                                    category.getString("category_id"));
                            arrayList.add(pojo);
                            // A new adapter is set after each item is added, so the one left after
                            // the loop covers the whole list; an empty data array sets none.
                            GreatingAdapterList adapterList=new
                                    GreatingAdapterList(arrayList,ShareGreatingActivity.this);
                            recyclerview.setAdapter(adapterList);


                        }
                    }
                    else {
                        // Any status other than "1" shows the server's msg and leaves the list as
                        // it was.
                        Toast.makeText(ShareGreatingActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponseFailure(Throwable throwable, Dialog dialog) {
                Toast.makeText(ShareGreatingActivity.this, throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The spinner is turned off at once rather than when the reply comes, and unlike the first
     * load no network check is made before reloading.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        getgreating_list();
    }
    /**
     * The ad view follows the activity: paused here, resumed in onResume and destroyed in
     * onDestroy.
     */
    @Override
    protected void onPause() {
        if (oAdView != null) {
            oAdView.pause();
        }
        super.onPause();
    }
    @Override
    protected void onResume() {
        if (oAdView != null) {
            oAdView.resume();
        }
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        if (oAdView != null) {
            oAdView.destroy();
        }
        super.onDestroy();
    }
}
