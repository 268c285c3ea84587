/*
 * Wraps the Retrofit client for the backend. Each public method picks the server operation string,
 * builds the matching ApiListener call, shows or hides the loading dialog, and hands the call to
 * serverCall. serverCall enqueues the call asynchronously and sends the outcome to the caller's
 * ResponseListener along with the same dialog, so the listener can dismiss it. Each instance
 * builds its own OkHttp client and Retrofit service.
 */
package com.ralvovio.vestigfamily.Rest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkController {
    /**
     * Assigned once in the constructor and used by every request method.
     */
    ApiListener apiService;

    /**
     * Returns a new instance, with a new HTTP client, on each call rather than a cached one.
     */
    public static NetworkController getInstance(){
        return new NetworkController();
    }
    /**
     * Retrofit requires the base URL to end with a slash, and service.php is resolved relative to
     * it.
     */
    private static String BASE_URL = "https://backend.example/webservice/";

    public NetworkController(){


        // Connect, read and write each time out after 60 seconds, and a call that stalls past that
        // is reported through onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60,TimeUnit.SECONDS)
                .writeTimeout(60,TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiService = retrofit.create(ApiListener.class);
    }

    /**
     * d is dereferenced without a null check here and in the next four methods, so callers must
     * pass a dialog; it is hidden, not shown, before the request.
     */
    public void getvideo(int pageNo, String type, final LoadingDialog d, final ResponseListener responseListener) {
        d.hide();
        serverCall(apiService.getvideolist("videolist", type, pageNo), responseListener, d);
    }

    public void Add_succes(String email_id,
                           String mobile_number,
                           String name,
                           String number_of_phone_calls,
                           String number_of_plans,
                           String number_of_joinings,
                           String amount_of_purchase,
                           String number_of_home_meetings,
                           String listen_to_cd,
                           String read_book,
                           String watch_videos,
                           String checkboxes,
                           String checkboxes1,
                           String checkboxes2,
                           final LoadingDialog d, final ResponseListener responseListener) {
        d.hide();
        serverCall(apiService.add_successmantra("add_success_mantra",email_id,mobile_number,name,number_of_phone_calls,number_of_plans,number_of_joinings,amount_of_purchase,number_of_home_meetings,listen_to_cd,read_book,watch_videos,checkboxes,checkboxes1,checkboxes2),
                responseListener, d);
    }

    public void get_category(final LoadingDialog d, final ResponseListener responseListener) {
        d.hide();
        serverCall(apiService.get_category("categorylist"), responseListener, d);
    }
    /**
     * check chooses the request. "greetingslist" fetches the cards of category_id, always page
     * "1"; any other value fetches the greeting category list and ignores category_id. check must
     * be non-null.
     */
    public void get_greating(String check ,String category_id, final LoadingDialog d, final ResponseListener responseListener) {
        d.hide();
        if(check.equals("greetingslist")){
            serverCall(apiService.get_greating_card("greetingslist", category_id, "1"),
                    responseListener, d);
        }
        else {
            serverCall(apiService.get_greating("greetings_categorylist"), responseListener, d);
        }

    }

    public void getvideo_bysearch(String search_name, final LoadingDialog d, final ResponseListener responseListener) {
        d.hide();
        serverCall(apiService.getvideolist_bysearch("search_video", search_name), responseListener, d);
    }

    /**
     * Shows the dialog when one is given, so the listener is expected to dismiss it when the reply
     * arrives.
     */
    public void adduser(String user_name, String email, String mobile_no,
                        final LoadingDialog d, final ResponseListener responseListener) {
        if (d != null)
            d.show();
        serverCall(apiService.adduser("adduser", user_name, email, mobile_no), responseListener, d);
    }

    /**
     * Unlike the earlier methods, this one and update_vesion accept a null dialog.
     */
    public void update_FCm(String user_id, String fcm_id,
                  final LoadingDialog d, final ResponseListener responseListener) {
        if (d != null)
            d.hide();
        serverCall(apiService.update("addgcm", user_id, fcm_id), responseListener, d);
    }
    public void update_vesion(final LoadingDialog d, final ResponseListener responseListener) {
        if (d != null)
            d.hide();
        serverCall(apiService.update_version("app_version"), responseListener, d);
    }
    public void Feed_back(String message, String email_id,
                                 final LoadingDialog d, final ResponseListener responseListener) {
        if (d != null)
            d.show();
        serverCall(apiService.Feed_back("feedback", message, email_id), responseListener, d);
    }



    /**
     * Retrofit calls onResponse for any HTTP reply, error status codes included, so listeners must
     * check the response themselves. An IOException or JSONException thrown by onResponseSuccess
     * is routed to onResponseFailure with the same dialog. Network errors and Gson conversion
     * errors arrive through onFailure, and on Android these callbacks run on the main thread.
     */
    private <T> void serverCall(Call<T> serverCall, final ResponseListener responseListener, final LoadingDialog d) {
        serverCall.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                try {
                    responseListener.onResponseSuccess(response, d);
                } catch (IOException e) {
                    responseListener.onResponseFailure(e, d);
                } catch (JSONException e) {
                    responseListener.onResponseFailure(e, d);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                responseListener.onResponseFailure(t, d);
            }
        });
    }

}
