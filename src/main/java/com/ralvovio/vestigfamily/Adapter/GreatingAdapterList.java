/*
 * Lists greeting categories as rows, each with a small thumbnail and a title. It is built like the
 * greeting grid adapter but inflates a text row layout. Each bind loads the image from the
 * greeting base address plus the item's image path and stores the position in the row's tag. A tap
 * reads that position back and opens the greeting list screen, passing the item's id as
 * "category_id".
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
import android.widget.TextView;

import com.ralvovio.vestigfamily.GreatingListActivity;
import com.ralvovio.vestigfamily.R;
import com.ralvovio.vestigfamily.Rest.Config;
import com.ralvovio.vestigfamily.util.Greating_pojo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GreatingAdapterList extends RecyclerView.Adapter<GreatingAdapterList.ViewHolder> {
    public final int TYPE_MOVIE = 0;
    public final int TYPE_LOAD = 1;
    boolean isLoading = false, isMoreDataAvailable = true;
    private List<Greating_pojo> grating_list;
    Context context;



    public GreatingAdapterList(List<Greating_pojo> grating_list, Context context) {
        this.grating_list = grating_list;
        this.context = context;
    }

    /**
     * Only imageView and name are looked up, so discription and date keep their default null here
     * and must not be used in binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        public ImageView imageView;
        public TextView name;
        public TextView discription;
        public TextView date;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            name = itemView.findViewById(R.id.textView);

        }


    }


    @Override
    public GreatingAdapterList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new GreatingAdapterList.ViewHolder(inflater.inflate(R.layout.list_item, parent, false));

    }

    @Override
    public void onBindViewHolder(final GreatingAdapterList.ViewHolder holder, final int position) {
        // Picasso needs resize before centerCrop: the picture is scaled to fill 50 by 50 pixels,
        // the overflow is cropped, and the app logo shows until it loads.
        Picasso.get().load(Config.BASE_URL_greating + grating_list.get(position).getImage()).
                resize(50, 50)
                .placeholder(R.drawable.vf_logo)
                .centerCrop().into(holder.imageView);
        holder.name.setText(grating_list.get(position).getTitle());
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the position from the most recent bind of this row.
                int itemPosition = (int) v.getTag();
                Intent intent = new Intent(context, GreatingListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("category_id", grating_list.get(itemPosition).getId());
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
    }
    @Override
    public int getItemCount() {
        return grating_list.size();
    }
}
