/*
 * Loads one greeting picture, addressed by Config.BASE_URL_greating followed by the "imageId"
 * extra, into the image view with Picasso. When the share button is pressed, it writes the
 * displayed bitmap as a PNG under the cache directory and offers it to other apps through a
 * content URI. The share button stays disabled until Picasso's success callback, so share() only
 * runs once the loaded picture, not the placeholder, is in the view. A load error shows a toast
 * and leaves the button disabled.
 */
package com.ralvovio.vestigfamily;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralvovio.vestigfamily.Rest.Config;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the greeting card it is handed as "imageId" full size and shares the picture itself.
 */
public class DetailShareGreating extends AppCompatActivity {
    ImageView img_greating;
    Button btn_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_share_greating);
        img_greating = findViewById(R.id.img_greating);
        btn_share = findViewById(R.id.btn_share);
        // Sharing waits for the picture: the button is enabled once it has loaded.
        btn_share.setEnabled(false);
        // getExtras() is dereferenced without a check, so the activity must be started with
        // extras; a missing "imageId" makes the URL end in "null".
        Picasso.get()
                .load(Config.BASE_URL_greating + getIntent().getExtras().getString("imageId"))
                .placeholder(R.drawable.progress_animation)
                .into(img_greating, new Callback() {
                    @Override
                    public void onSuccess() {
                        btn_share.setEnabled(true);
                    }

                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(DetailShareGreating.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    private void share() {
        // Takes the bitmap back from the view instead of downloading it again; the cast needs the
        // view's drawable to be a BitmapDrawable, which waiting for onSuccess is meant to give.
        Bitmap bitmap = ((BitmapDrawable) img_greating.getDrawable()).getBitmap();
        File dir = new File(getCacheDir(), "shared");
        // The result of mkdirs() is ignored: it is false when the folder already exists, and a
        // real failure shows up as the IOException from the stream below.
        dir.mkdirs();
        // The same name is used on every share, so each share overwrites the previous file.
        File file = new File(dir, "greeting.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority must match a FileProvider declared for this package whose paths cover the
        // cache's "shared" folder, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app picked in the chooser read this content URI without the file being made
        // public.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share greeting"));
    }
}
