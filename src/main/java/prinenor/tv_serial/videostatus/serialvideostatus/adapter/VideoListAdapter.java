/*
 * Builds a feed of video rows from two lists, video entries and thumbnail entries, matched by
 * position. Each bind sets a prefixed title, loads the thumbnail with Glide or clears it, and
 * fills the view and like counters with fresh random numbers. A tap checks connectivity first,
 * then opens PlayVideoActivity for that entry and calls CategoryFragment.showInterstitial;
 * offline, only a toast is shown.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.adapter;

import prinenor.tv_serial.videostatus.serialvideostatus.R;
import prinenor.tv_serial.videostatus.serialvideostatus.activity.PlayVideoActivity;
import prinenor.tv_serial.videostatus.serialvideostatus.fragments.CategoryFragment;
import prinenor.tv_serial.videostatus.serialvideostatus.model.TrendEntry;
import prinenor.tv_serial.videostatus.serialvideostatus.model.VideoEntry;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Random;

/**
 * videos and thumbnails are paired by index, so only pairs make rows.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<VideoEntry> videos;
    private ArrayList<TrendEntry> thumbnails;
    private Context context;

    public VideoListAdapter(ArrayList<VideoEntry> videos, ArrayList<TrendEntry> thumbnails, Context context) {
        this.videos = videos;
        this.thumbnails = thumbnails;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // With 10 videos and 7 thumbnails there are 7 rows; the last 3 videos are never bound, so
        // get(position) in onBindViewHolder stays in range for both lists.
        return Math.min(videos.size(), thumbnails.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoListViewHolder videoListViewHolder = (VideoListViewHolder) holder;

        final VideoEntry videoEntry = videos.get(position);
        final TrendEntry thumbnail = thumbnails.get(position);

        // The title shown is the fixed prefix joined to the entry's title; a title of 5 shows
        // Top_tranding_video_5.
        videoListViewHolder.titleView.setText("Top_tranding_video_" + videoEntry.getTitle());

        // Only URLs ending in ".jpg" are loaded. For any other URL a recycled view shows the
        // placeholder, not the earlier row's picture.
        if(thumbnails.get(position).getUrl().endsWith(".jpg")) {

            Glide
                    .with(context)
                    .load(thumbnail.getUrl())
                    .placeholder(R.drawable.latest)
                    .into(videoListViewHolder.thumbnail);
        } else {
            // Clearing also cancels any request still pending for this view, so a slow load from
            // an earlier binding cannot arrive later.
            Glide.clear(videoListViewHolder.thumbnail);
        }

        // nextInt(4000) gives 0 to 3999, so the count runs from 1000 to 4999; a new Random is
        // drawn on every bind, so a row shows different numbers each time it scrolls back into
        // view.
        videoListViewHolder.viewCount.setText(String.valueOf(1000 + new Random().nextInt(4000)));

        // The like count uses the same scheme: 100 plus 0 to 399 gives 100 to 499.
        videoListViewHolder.likeCount.setText(String.valueOf(100 + new Random().nextInt(400)));

        videoListViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, nothing is started and no interstitial call is made.
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(context, PlayVideoActivity.class);
                    // The player receives the entry's URL under "video_path" and its title under
                    // "video_name".
                    intent.putExtra("video_path", videoEntry.getUrl());
                    intent.putExtra("video_name", videoEntry.getTitle());
                    context.startActivity(intent);
                    // Called after startActivity returns, so the player launch has already been
                    // requested.
                    CategoryFragment.showInterstitial();
                } else {
                    Toast.makeText(
                            context,
                            "Please Enable Network Connection and Try Again...",
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        });
    }

    /**
     * Returns true when a network is connected or still connecting; getActiveNetworkInfo returns
     * null when there is no active network, which counts as unavailable.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnectedOrConnecting());
    }


    /**
     * Holds the row's title, thumbnail, container and both counters, looked up once when the row
     * is inflated.
     */
    private class VideoListViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView thumbnail;
        private LinearLayout container;
        private TextView viewCount;
        private TextView likeCount;

        public VideoListViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvVideoListItem);
            thumbnail = (ImageView) itemView.findViewById(R.id.ivVideoListItem);
            container = (LinearLayout) itemView.findViewById(R.id.llVideoListItemContainer);
            viewCount = (TextView) itemView.findViewById(R.id.tv_random_number);
            likeCount = (TextView) itemView.findViewById(R.id.tv_random_number2);
        }
    }
}
