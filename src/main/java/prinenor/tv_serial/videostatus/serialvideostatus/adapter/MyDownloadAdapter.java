/*
 * Lists files the user has saved, one row per DownloadedFile, and offers playing, sharing and
 * deleting each one. Rows are bound from the videos list by position. Tapping the row or its play
 * button opens PlayVideoFromMyCreationActivity with the file path under video_path, the more
 * button shares the file, and the delete button asks for confirmation before removing the file
 * from storage and its entry from the list. The constructor keeps the list by reference, so
 * removals here change the caller's list too.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.adapter;

import prinenor.tv_serial.videostatus.serialvideostatus.R;
import prinenor.tv_serial.videostatus.serialvideostatus.activity.PlayVideoFromMyCreationActivity;
import prinenor.tv_serial.videostatus.serialvideostatus.model.DownloadedFile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class MyDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The reference is final, but the list's contents still change when a delete succeeds.
     */
    private final ArrayList<DownloadedFile> videos;
    private Context context;

    public MyDownloadAdapter(ArrayList<DownloadedFile> videos, Context context){
        this.videos = videos;
        this.context = context;
    }

    /**
     * Builds a modal yes/no dialog for one file; path and position are the values captured when
     * the row was bound.
     */
    private void confirmDelete(final String path, final int position){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Confirmation !");
        builder.setMessage("Are you sure you want to delete this file ?");
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must pick Yes or
        // No.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                File file = new File(path);
                // If the file is already gone or delete() returns false, the list entry is left in
                // place and only the dialog closes.
                if (file.exists()) {
                    if(file.delete()){
                        Log.d("MyDownloadAdapter", "File Deleted...");
                        notifyDataSetChanged();
                        // Holding the list's monitor keeps the removal atomic for other code
                        // synchronizing on the same list; ArrayList.remove shifts later entries
                        // down, so removing position 2 of 5 leaves 4, and notifyItemRemoved
                        // updates just that row.
                        synchronized (videos) {
                            videos.remove(position);
                            notifyItemRemoved(position);
                        }
                    }else{
                        Log.d("MyDownloadAdapter", "File Not Deleted...");
                    }
                }
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.create();
        builder.show();

    }


    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyDownloadViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_download_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyDownloadViewHolder videoListViewHolder = (MyDownloadViewHolder) holder;

        final DownloadedFile downloadedFile = videos.get(position);

        // Set first so a recycled row drops the previous file's picture at once and shows this
        // drawable until Glide finishes.
        videoListViewHolder.thumbnail.setImageResource(R.drawable.latest);

        // Glide reads the local file at the stored path; no network address is involved.
        Glide
                .with(context)
                .load(new File(downloadedFile.getPath()))
                .into(videoListViewHolder.thumbnail);

        // The row container and the play button start the same activity with the same extra.
        videoListViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, PlayVideoFromMyCreationActivity.class)
                        .putExtra("video_path", downloadedFile.getPath()));
            }
        });

        videoListViewHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, PlayVideoFromMyCreationActivity.class)
                .putExtra("video_path", downloadedFile.getPath()));
            }
        });

        videoListViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the last path segment as the name; /sdcard/Status/a.mp4 gives a.mp4.
                shareVideo(new File(downloadedFile.getPath()).getName(), downloadedFile.getPath());
            }
        });

        videoListViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog acts only after the user confirms; the log line below runs right
                // away, before any choice is made.
                confirmDelete(downloadedFile.getPath(), position);
                Log.d("MyDownloadAdapter", "Delete file path is  = "+downloadedFile.getPath());
            }
        });
    }

    /**
     * Sharing waits for the scan: the Intent is built only in the callback, once the scanner has
     * supplied a content URI for the path.
     */
    public void shareVideo(String name, String path){
        // Scan the video file to get a content URI for it, then share it

        String[] paths = { path };
        MediaScannerConnection.scanFile(context, paths, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        final Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_TEXT, path);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        context.startActivity(Intent.createChooser(intent, "Share Video"));
                    }
                });

    }


    /**
     * Caches the five views of one row so binding needs no repeated findViewById lookups.
     */
    private class MyDownloadViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private ImageView thumbnail;
        private ImageView playButton;
        private ImageView moreButton;
        private ImageView deleteButton;

        public MyDownloadViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.llMyDownloadItemContainer);
            thumbnail = (ImageView) itemView.findViewById(R.id.ivMyDownloadItem);
            playButton = (ImageView) itemView.findViewById(R.id.ivPlay);
            moreButton = (ImageView) itemView.findViewById(R.id.ivMore);
            deleteButton = (ImageView) itemView.findViewById(R.id.ivDelete);
        }
    }
}
