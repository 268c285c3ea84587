/*
 * Asks the backend, through NetworkController's "greetingslist" call, for the cards of one
 * category and shows them in a two-column grid. The reply body is parsed as JSON. Status "1"
 * rebuilds arrayList from the "data" array and installs a new GreatingAdapter over it; any other
 * status shows the reply's "msg". A network failure shows its message and dismisses the loading
 * dialog, and the action bar's up arrow acts like back.
 */
package com.ralvovio.vestigfamily;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import com.ralvovio.vestigfamily.Adapter.GreatingAdapter;
import com.ralvovio.vestigfamily.Rest.LoadingDialog;
import com.ralvovio.vestigfamily.Rest.NetworkController;
import com.ralvovio.vestigfamily.Rest.ResponseListener;
import com.ralvovio.vestigfamily.util.Greating_pojo;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Grid of the greeting cards of the category it is handed as "category_id".
 */
public class GreatingListActivity extends AppCompatActivity {
    RecyclerView recyclerview;
    ArrayList<Greating_pojo> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greating_list);
        // getSupportActionBar() is null when the theme has no action bar, which would throw here;
        // the up arrow's clicks arrive in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        // The "category_id" extra is required, since getExtras() is dereferenced directly.
        getgreating_cards(getIntent().getExtras().getString("category_id"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void getgreating_cards(String category_id) {
        NetworkController.getInstance().get_greating("greetingslist", category_id, new LoadingDialog(this), new ResponseListener() {
            @Override
            public void onResponseSuccess(Response response, Dialog dialog) throws IOException, JSONException {
                // A non-2xx reply falls through with no message and leaves the grid as it was.
                if (response.isSuccessful()) {
                    // The body is turned into text and reparsed; a body that is not a JSON object
                    // throws JSONException out of this callback.
                    JSONObject object = new JSONObject(response.body().toString());
                    if (object.getString("status").equals("1")) {
                        // Cleared first, so a repeated call replaces the cards instead of
                        // appending to them.
                        arrayList.clear();
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject card = jsonArray.getJSONObject(i);
                            // Each card keeps its "image_path" and "id", and its title is always
                            // empty; for example
                            // {"id":"7","image_path":"greetings/birthday_2.png"} becomes
                            // Greating_pojo("greetings/birthday_2.png", "", "7").
                            arrayList.add(new Greating_pojo(card.getString("image_path"), "", card.getString("id")));
                        }
                        // A new adapter is set on each success, so the grid rebinds from scratch.
                        recyclerview.setAdapter(new GreatingAdapter(arrayList, GreatingListActivity.this));
                    } else {
                        Toast.makeText(GreatingListActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onResponseFailure(Throwable throwable, Dialog dialog) {
                Toast.makeText(GreatingListActivity.this, throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }
}
