/*
 * Declares the Retrofit calls to the backend. Every one posts a form-encoded body to service.php,
 * where the "method" field names the server operation and the other fields carry its arguments.
 * Each returns Call<JsonObject>, so Gson parses the reply into a generic JSON object whose fields
 * callers read by name. NetworkController supplies the operation strings and enqueues the calls.
 */
package com.ralvovio.vestigfamily.Rest;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiListener {

    /**
     * page_no is sent as an int here, while get_greating_card sends it as a string.
     */
    @FormUrlEncoded
    @POST("service.php")
    Call<JsonObject> getvideolist(@Field("method") String callMethod, @Field("type") String type, @Field("page_no") int pageId);

    @FormUrlEncoded
    @POST("service.php")
    Call<JsonObject> adduser(@Field("method") String callMethod, @Field("user_name") String userName,  @Field("email_id") String emailId , @Field("mobile_no") String mobileNo);

    @FormUrlEncoded
    @POST("service.php")
    Call<JsonObject> get_category(@Field("method") String callMethod);
    /**
     * category_id picks which category's cards come back, and page is a string such as "1".
     */
    @FormUrlEncoded
    @POST("service.php")
    Call<JsonObject> get_greating_card(@Field("method") String callMethod, @Field("category_id") String categoryId , @Field("page_no") String page);
    @FormUrlEncoded
    @POST("service.php")
    Call<JsonObject> get_greating(@Field("method") String callMethod);
    @FormUrlEncoded
    @POST("service.php")
    Call<JsonObject> getvideolist_bysearch(@Field("method") String callMethod, @Field("video_name") String videoName);

    /**
     * NetworkController.update_FCm passes its fcm_id argument into the gcm_id field.
     */
    @FormUrlEncoded
    @POST("service.php")
    Call<JsonObject> update(@Field("method") String callMethod, @Field("user_id") String userId, @Field("gcm_id") String gcmId);

    @FormUrlEncoded
    @POST("service.php")
    Call<JsonObject> update_version(@Field("method") String callMethod);

    @FormUrlEncoded
    @POST("service.php")
    Call<JsonObject>Feed_back(@Field("method") String callMethod, @Field("message") String message, @Field("email_id") String emailId);
   /**
    * All fourteen values after the method are sent as strings, including counts and amounts, so
    * callers must format numbers themselves. Their order has to match the argument order in
    * NetworkController.Add_succes.
    */
   @FormUrlEncoded
    @POST("service.php")
    Call<JsonObject>add_successmantra(@Field("method") String callMethod, @Field("email_id") String emailId,
                                      @Field("mobile_number") String number,
                                      @Field("name") String name,
                                      @Field("number_of_phone_calls") String number_of_phone_calls,
                                      @Field("number_of_plans") String number_of_plans,
                                      @Field("number_of_joinings") String number_of_joinings,
                                      @Field("amount_of_purchase") String amount_of_purchase,
                                      @Field("number_of_home_meetings") String number_of_home_meetings,
                                      @Field("listen_to_cd") String listen_to_cd,
                                      @Field("read_book") String read_book,
                                      @Field("watch_videos") String watch_videos,
                                      @Field("checkboxes") String checkboxes,
                                      @Field("checkboxes1") String checkboxes1,
                                      @Field("checkboxes2") String checkboxes2);







}
