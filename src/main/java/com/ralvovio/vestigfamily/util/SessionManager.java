/*
 * Stores the four user fields under fixed keys in one private SharedPreferences file and treats a
 * stored user id as the sign of registration. createRegisterSession writes all four in a single
 * edit. isRegistered and checkRegister read only the id. getUserDeatil returns every field, with
 * null for any that was never written.
 */
package com.ralvovio.vestigfamily.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralvovio.vestigfamily.HomeActivity;
import com.ralvovio.vestigfamily.RegisterActivity;

import java.util.HashMap;

/**
 * Keeps the registered user in SharedPreferences and decides which screen follows the splash.
 */
public class SessionManager {
    private static final String PREF_NAME = "vestig_family_session";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_MOBILE_NO = "mobile_no";

    Context context;
    SharedPreferences pref;

    public SessionManager(Context context) {
        this.context = context;
        // Every SessionManager opened with this name works on the same store, so separate
        // instances see each other's writes.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createRegisterSession(String userId, String username, String email, String mobileNo) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after, from any instance, already sees the new values.
        pref.edit()
                .putString(KEY_USER_ID, userId)
                .putString(KEY_USERNAME, username)
                .putString(KEY_EMAIL, email)
                .putString(KEY_MOBILE_NO, mobileNo)
                .apply();
    }

    public boolean isRegistered() {
        // Only the id decides; the name, email and mobile are not checked.
        return pref.getString(KEY_USER_ID, null) != null;
    }

    /** Opens the registration screen for a new user and the home screen for a registered one. */
    public void checkRegister() {
        Intent intent = new Intent(context, isRegistered() ? HomeActivity.class : RegisterActivity.class);
        // The caller is not finished here; closing it is left to whoever calls checkRegister.
        context.startActivity(intent);
    }

    public HashMap<String, String> getUserDeatil() {
        // A new map on each call, so changing it does not touch the stored values.
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_USER_ID, pref.getString(KEY_USER_ID, null));
        user.put(KEY_USERNAME, pref.getString(KEY_USERNAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_MOBILE_NO, pref.getString(KEY_MOBILE_NO, null));
        return user;
    }
}
