package com.ralvovio.vestigfamily.Rest;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;

import com.ralvovio.vestigfamily.R;

/**
 * Title-less progress dialog. NetworkController shows or hides it and hands it to
 * ResponseListener.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    // super.onCreate is not called, so the saved state stays unused
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // turn off title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This must come after requestWindowFeature; requesting a window feature once content is
        // set throws.
        setContentView(R.layout.activity_loading_dialog);
    }
}
