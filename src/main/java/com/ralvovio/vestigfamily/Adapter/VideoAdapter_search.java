/*
 * Displays video search results and lets an owner page in more data when the last row is bound.
 * The type string of each item picks its row: "currnt" gives a video row with name, description
 * and thumbnail, and any other value gives a loader row. isLoading makes the load-more request
 * fire only once. It stays set until the owner calls notifyDataChanged after adding items, which
 * refreshes the view and clears the flag so the next bind of the last row can ask again.
 */
package com.ralvovio.vestigfamily.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovio.vestigfamily.R;
import com.ralvovio.vestigfamily.Rest.Config;
import com.ralvovio.vestigfamily.VideoTest;
import com.ralvovio.vestigfamily.util.VideoPojo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoAdapter_search extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int TYPE_MOVIE = 0;
    public final int TYPE_LOAD = 1;
    boolean isLoading = false, isMoreDataAvailable = true;
    private List<VideoPojo> videoList;

    /**
     * Stays null until setLoadMoreListener is called, and paging is skipped while it is null.
     */
    OnLoadMoreListener loadMoreListener;

    public VideoAdapter_search(List<VideoPojo> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
    }

    Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // viewType comes from getItemViewType, so it depends on each item's type string.
        if (viewType == TYPE_MOVIE) {
            return new MyViewHolder(inflater.inflate(R.layout.videolistitem, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.loader_item_layout, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView does not put it back in the pool for
        // reuse with another position.
        holder.setIsRecyclable(false);
        // For example, with 10 items, binding position 9 (9 >= 10 - 1) sets isLoading and calls
        // onLoadMore. Binding that row again before notifyDataChanged does nothing, because
        // isLoading is still true.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loader rows have nothing to bind.
        if (getItemViewType(position) == TYPE_MOVIE) {
            ((MyViewHolder) holder).bindData(videoList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type must be non-null, and the match is exact and case-sensitive, so any other
        // spelling becomes a loader row.
        if (videoList.get(position).getType().equals("currnt")) {
            return TYPE_MOVIE;
        } else {
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Call this after the new items are in videoList; clearing isLoading lets the next bind of the
     * last row request another page.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public ImageView imageView;
        public  TextView name;
        public  TextView discription;
        public TextView date;

        public MyViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image1);
            name = itemView.findViewById(R.id.text1);
            discription = itemView.findViewById(R.id.discription);

        }

        /**
         * The click listener captures this data item, so a tap opens VideoTest with that item's
         * link, type, name and description as extras. The thumbnail uses the video base address,
         * not the greeting one.
         */
        void bindData(final VideoPojo data) {
            name.setText(data.getVideo_name());
            discription.setText(data.getVideo_description());
            Picasso.get().load(Config.BASE_URL + data.getVideo_thumbnail())
                    .placeholder(R.drawable.vf_logo)
                    .fit().centerInside()
                    .into(imageView);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VideoTest.class);
                    intent.putExtra("video_id", data.getVideo_link());
                    intent.putExtra("test", data.getType());
                    intent.putExtra("title", data.getVideo_name());
                    intent.putExtra("description", data.getVideo_description());
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Set this before the list first binds its last row, or the first chance to page is lost.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The implementation should fetch the next page, append it to the shared list, and then call
     * notifyDataChanged.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
