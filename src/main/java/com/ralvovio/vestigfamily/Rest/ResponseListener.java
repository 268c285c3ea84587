package com.ralvovio.vestigfamily.Rest;

import android.app.Dialog;

import java.io.IOException;

import org.json.JSONException;

import retrofit2.Response;

/**
 * Receives the outcome of a NetworkController request together with its loading dialog, so
 * implementations can dismiss it.
 */
public interface ResponseListener {
    void onResponseSuccess(Response response, Dialog d) throws IOException, JSONException;
    void onResponseFailure(Throwable t, Dialog d);
}
