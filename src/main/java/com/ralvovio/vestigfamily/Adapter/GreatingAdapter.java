/*
 * Shows greeting card images in a RecyclerView grid, each cell loading its picture through Picasso
 * from the greeting base address plus the item's image path. The adapter keeps a reference to the
 * caller's list rather than a copy, so changes the caller makes to that list show after a notify
 * call. Tapping a cell reads the bound position back from the view's tag and, if that item's image
 * path is not empty, opens the detail screen with the path under "imageId"; an empty path shows a
 * short toast instead.
 */
package com.ralvovio.vestigfamily.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralvovio.vestigfamily.DetailShareGreating;
import com.ralvovio.vestigfamily.R;
import com.ralvovio.vestigfamily.Rest.Config;
import com.ralvovio.vestigfamily.util.Greating_pojo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GreatingAdapter extends RecyclerView.Adapter<GreatingAdapter.ViewHolder> {
    public final int TYPE_MOVIE = 0;
    public final int TYPE_LOAD = 1;
    boolean isLoading = false, isMoreDataAvailable = true;
    private List<Greating_pojo> grating_list;
    Context context;



    public GreatingAdapter(List<Greating_pojo> grating_list , Context context) {
        this.grating_list = grating_list;
        this.context = context;
    }

    /**
     * Looks up the image and progress bar views once per inflated cell, so binds reuse them
     * instead of searching the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        public ImageView imageView;
        ProgressBar progressBar;
        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            progressBar = itemView.findViewById(R.id.progressBar);

        }


    }



    /**
     * viewType is not consulted, so every cell uses the same grid item layout.
     */
    @Override
    public GreatingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType ) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new GreatingAdapter.ViewHolder(inflater.inflate(R.layout.listgrid_item, parent, false));

    }

    @Override
    public void onBindViewHolder(final GreatingAdapter.ViewHolder holder, final int position) {
        // fit() waits until the ImageView has been measured and scales to it, centerInside keeps
        // the whole picture visible, and the animated placeholder shows until the download
        // finishes.
        Picasso.get()
                .load(Config.BASE_URL_greating + grating_list.get(position).getImage())
                .fit()
                .centerInside()
                .placeholder(R.drawable.progress_animation)
                .into(holder.imageView);
        // Stores the position used for this bind so the click listener can find the item again
        // when tapped.
        holder.itemView.setTag( position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemPosition = (int) v.getTag();
                // The image path must be non-null. For example, an item whose path is "" triggers
                // the toast rather than opening a detail screen with no image.
                if(!grating_list.get(itemPosition).getImage().equals("")){
                    Intent intent  =  new Intent(context, DetailShareGreating.class);
                    Bundle  bundle =  new Bundle();
                    bundle.putString("imageId" , grating_list.get(itemPosition).getImage());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                else {
                    Toast.makeText(context, "Wait image is loading", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return grating_list.size();
    }
}
