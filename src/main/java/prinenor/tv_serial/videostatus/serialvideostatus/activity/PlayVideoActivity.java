/*
 * Plays a video from a path passed in the launching intent and lets the user save it to a folder
 * named after the app on external storage, then share the saved file. onCreate reads the intent
 * extras and works out downloadedFile, then initViews starts playback, wires the buttons and
 * starts LoadVideoListTask. A download click shows a progress dialog, then runs downloadVideo on a
 * worker thread, which posts progress back to the main thread. Each share button needs
 * downloadedFile to exist. onResume loads a Facebook interstitial and shows it after a delay, and
 * a network receiver pauses or resumes playback while the screen is in front. A list below the
 * player pairs entries from two JSON feeds by index.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.crystal.crystalpreloaders.widgets.CrystalPreloader;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prinenor.tv_serial.videostatus.serialvideostatus.R;
import prinenor.tv_serial.videostatus.serialvideostatus.ServiceUrls;
import prinenor.tv_serial.videostatus.serialvideostatus.model.TrendEntry;
import prinenor.tv_serial.videostatus.serialvideostatus.model.VideoEntry;
import prinenor.tv_serial.videostatus.serialvideostatus.network.JsonFetcher;

public class PlayVideoActivity extends AppCompatActivity {
    /**
     * videoPath is both the playback URI and the download URL. videoName is the saved file's name
     * and the text shown in messageView.
     */
    private String videoPath, videoName;
    private VideoView videoView;
    private MediaController mediaController;
    private ImageView downloadButton, whatsAppButton, facebookButton, hikeButton, moreButton;
    private TextView myDownloadsView, messageView;
    /**
     * Set once in onCreate to the same folder and name that downloadVideo writes. Its existence on
     * disk, not a flag, decides whether download is refused and sharing is allowed, so a file
     * saved on an earlier visit also counts.
     */
    private File downloadedFile;
    CrystalPreloader progressView;
    ProgressBar downloadProgressBar;
    Dialog downloadDialog;
    TextView downloadStatusView;
    /**
     * Created during construction on the main thread, so posted runnables run there. It carries
     * the ad runnable and ShowListRunnable, and onDestroy clears both.
     */
    Handler handler = new Handler();
    Runnable adTimeoutRunnable = new RefreshAdRunnable();
    /**
     * Written by the download thread and read by runnables on the main thread to draw progress.
     */
    int downloadedBytes = 0;
    int totalBytes = 0;
    private IntentFilter networkIntentFilter;
    private NetworkReceiver networkReceiver;
    /**
     * Becomes true only when the Facebook interstitial is dismissed, after which onResume stops
     * scheduling adTimeoutRunnable.
     */
    private boolean adClosed = false;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    private InterstitialAd adMobInterstitial;
    /**
     * Hold the "data" arrays of the two feeds while doInBackground walks them.
     */
    private JSONArray dataArray;
    private JSONArray trendingArray;
    /**
     * Created in initViews and filled by doInBackground. The adapter gets these same list objects,
     * not copies.
     */
    private ArrayList<VideoEntry> latestVideos;
    private ArrayList<TrendEntry> trendingVideos;
    private VideoListAdapter videoAdapter;
    private RecyclerView videoListView;
    private LoadVideoListTask loadVideoListTask;
    private Toolbar toolbar;

    /**
     * Asks the package manager for the package's info. NameNotFoundException means it is not
     * installed, so the share buttons can show a toast instead of starting an intent that has no
     * target.
     */
    private boolean isPackageInstalled(String packagename) {
        try {
            getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Needs videoPath, videoName and downloadedFile from onCreate, so onCreate must call it after
     * setting them. It also starts LoadVideoListTask, whose dialog onDestroy dismisses.
     */
    private void initViews() {
        videoView = (VideoView) this.findViewById(R.id.vvPlayVideo);
        Uri myVideoUri = Uri
                .parse(videoPath);
        videoView.setVideoURI(myVideoUri);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        // VideoView keeps the start request and begins playing once the stream is prepared.
        videoView.start();

        downloadButton = (ImageView) findViewById(R.id.iv_download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Existence is checked at click time, so a file deleted elsewhere can be
                // downloaded again.
                if (downloadedFile.exists()) {
                    Toast.makeText(PlayVideoActivity.this, "File Already downloaded...", Toast.LENGTH_SHORT).show();
                } else {
                    // Playback stays paused while downloading. Nothing in the download path
                    // resumes it.
                    videoView.pause();
                    // The dialog has to exist before the thread starts, because downloadVideo's
                    // runnables update downloadProgressBar and downloadStatusView and dismiss
                    // downloadDialog.
                    showDownloadDialog(videoPath);
                    // Network I/O must stay off the main thread, where Android throws
                    // NetworkOnMainThreadException.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            downloadVideo();
                        }
                    }).start();
                }
            }
        });
        myDownloadsView = (TextView) findViewById(R.id.tv_view_my_dowanloads);
        myDownloadsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent downloadsIntent = new Intent(PlayVideoActivity.this, DownloadsActivity.class);
                startActivity(downloadsIntent);
            }
        });
        whatsAppButton = (ImageView) findViewById(R.id.ivWhatsApp);
        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing checks two things in order: the file must exist, then the target package
                // must be installed. Only then is ACTION_SEND sent, bound to that package, with
                // text plus the file as a stream, through a chooser.
                if (downloadedFile.exists()) {
                    if (isPackageInstalled("com.whatsapp")) {
                        Intent sendIntent = new Intent();
                        sendIntent.setPackage("com.whatsapp");
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // The text is the app name followed by a store listing address built from
                        // getPackageName().
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n\n created by: \n https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(downloadedFile));
                        sendIntent.setType("file/*");
                        startActivity(Intent.createChooser(sendIntent, "Send video via:"));
                    } else {
                        Toast.makeText(PlayVideoActivity.this, "Install WhatsApp first", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PlayVideoActivity.this, "Please Download Video First", Toast.LENGTH_SHORT).show();
                }
            }
        });
        facebookButton = (ImageView) findViewById(R.id.ivFacebook);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks and intent as the previous button; only the package, toast text and
                // MIME type differ.
                if (downloadedFile.exists()) {
                    if (isPackageInstalled("com.facebook.katana")) {
                        Intent sendIntent = new Intent();
                        sendIntent.setPackage("com.facebook.katana"); //of facebook
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n\n created by: \n https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(downloadedFile));
                        sendIntent.setType("video/*");
                        startActivity(Intent.createChooser(sendIntent, "Send video via:"));
                    } else {
                        Toast.makeText(PlayVideoActivity.this, "Install Facebook first", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PlayVideoActivity.this, "Please Download Video First", Toast.LENGTH_SHORT).show();
                }
            }
        });
        hikeButton = (ImageView) findViewById(R.id.ivHike);
        hikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern again, for a third package.
                if (downloadedFile.exists()) {
                    if (isPackageInstalled("com.bsb.hike")) {
                        Intent sendIntent = new Intent();
                        sendIntent.setPackage("com.bsb.hike");
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n\n created by: \n https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(downloadedFile));
                        sendIntent.setType("file/*");
                        startActivity(Intent.createChooser(sendIntent, "Send video via:"));
                    } else {
                        Toast.makeText(PlayVideoActivity.this, "Install Hike first", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PlayVideoActivity.this, "Please Download Video First", Toast.LENGTH_SHORT).show();
                }
            }
        });
        moreButton = (ImageView) findViewById(R.id.ivMore);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the other share buttons, it needs the downloaded file.
                if (!downloadedFile.exists()) {
                    Toast.makeText(PlayVideoActivity.this, "Please Download Video First", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n\n created by: \n https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(downloadedFile));
                sendIntent.setType("video/*");
                startActivity(Intent.createChooser(sendIntent, "Send video via:"));
            }
        });
        // The preloader stays visible until the onPrepared listener set in onCreate hides it.
        progressView = (CrystalPreloader) findViewById(R.id.progress_view);
        messageView = (TextView) findViewById(R.id.tvMessage2);
        messageView.setText(videoName);

        videoListView = (RecyclerView) findViewById(R.id.rcVideoList);
        // Both lists must exist before the task starts, because doInBackground appends to them.
        latestVideos = new ArrayList<>();
        latestVideos.clear();
        trendingVideos = new ArrayList<>();
        trendingVideos.clear();
        // Kept in a field so onDestroy can cancel the task and dismiss its loading dialog.
        loadVideoListTask = new LoadVideoListTask();
        loadVideoListTask.execute();
    }

    private void loadFbAd() {
        // Each call builds a new ad object. onResume calls this, so every resume replaces
        // fbInterstitialAd and starts a new load.
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial_ad_id));
        fbInterstitialAd.setAdListener(new FbAdListener());
        fbInterstitialAd.loadAd();
    }

    private void showFbAd() {
        // RefreshAdRunnable can fire before the load finishes. In that case nothing is shown for
        // that resume.
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        }
    }

    /**
     * The listener reloads the ad after it is closed, so another one is ready.
     */
    private InterstitialAd createAdMobAd() {
        InterstitialAd ad = new InterstitialAd(this);
        ad.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        ad.setAdListener(new AdMobListener());
        return ad;
    }

    private void loadAdMobAd() {
        // Precondition: adMobInterstitial must already be created. onCreate calls createAdMobAd
        // first.
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Runs on the worker thread started by the download button. It streams the response into the
     * app folder in 1024-byte chunks and posts progress after each one. It deletes the file if
     * anything fails after the file is opened, and always dismisses the dialog. Example: with
     * 2560000 bytes announced and 1280000 read, the text reads "Downloaded 1250KB / 2500KB (50%)".
     */
    void downloadVideo() {
        HttpURLConnection urlConnection = null;
        File file = null;
        FileOutputStream fileOutput = null;
        // A download that starts again counts its bytes from zero.
        downloadedBytes = 0;
        try {
            URL url = new URL(videoPath);
            urlConnection = (HttpURLConnection) url
                    .openConnection();
            urlConnection.setRequestMethod("GET");
            // Only input: a connection set to output turns the GET into a POST.
            urlConnection.setDoInput(true);
            // connect
            urlConnection.connect();
            // set the path where we want to save the file
            File SDCardRoot = new File("/sdcard/" + getResources().getString(R.string.app_name) + "/");
            // create the folder if it is missing
            if (!SDCardRoot.isDirectory()) {
                // The mkdirs result is not checked. If the folder can't be made, FileOutputStream
                // throws FileNotFoundException, an IOException caught below.
                SDCardRoot.mkdirs();
            }
            // Concatenating with "" turns a null videoName into the name "null", matching
            // onCreate.
            file = new File(SDCardRoot, "" + videoName);
            // Rejects names whose canonical path leaves the folder, such as "../x.mp4". fileOutput
            // is still null here, so the finally block has nothing to delete.
            if (!isInsideFolder(SDCardRoot, file)) {
                urlConnection.disconnect();
                throw new IOException("Invalid file name: " + videoName);
            }
            // Opening the stream creates the file, or empties one that already exists.
            fileOutput = new FileOutputStream(file);
            // Stream used for reading the data from the internet
            InputStream inputStream = urlConnection.getInputStream();
            // total size in bytes
            totalBytes = urlConnection.getContentLength();
            // update the progressbar //
            runOnUiThread(new Runnable() {
                public void run() {
                    downloadProgressBar.setMax(totalBytes);
                }
            });
            //create a buffer...
            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedBytes += bufferLength;
                // update the progressbar //
                runOnUiThread(new Runnable() {
                    public void run() {
                        downloadProgressBar.setProgress(downloadedBytes);
                        float per = ((float) downloadedBytes / totalBytes) * 100;
                        downloadStatusView.setText("Downloaded " + downloadedBytes / 1024 + "KB / " + totalBytes / 1024 + "KB (" + (int) per + "%)");
                    }
                });

            }
            // A connection that closes before the length it announced leaves a partial file.
            if (downloadedBytes < totalBytes) {
                throw new IOException("Connection closed after " + downloadedBytes + " of " + totalBytes + " bytes");
            }
            //close the output stream when complete //
            fileOutput.close();
            // Clearing fileOutput marks success, because the finally block deletes the file only
            // while fileOutput is still set. If close() throws, the field stays set and the file
            // is deleted.
            fileOutput = null;

        } catch (final MalformedURLException e) {
            showToastOnUi("Error : MalformedURLException " + e);
            e.printStackTrace();
        } catch (final IOException e) {
            showToastOnUi("Error : IOException " + e);
            e.printStackTrace();
        } catch (final Exception e) {
            showToastOnUi(
                    "Error : Please check your internet connection " + e);
        } finally {
            // A download that failed after the file was opened leaves no partial file, so it is
            // neither reported as downloaded nor shared.
            if (fileOutput != null) {
                try {
                    fileOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // file is never null here, because fileOutput is only assigned after file.
                file.delete();
            }
            if (urlConnection != null) {
                // Runs on success and on failure, releasing the connection either way.
                urlConnection.disconnect();
            }
            // close the progress dialog
            runOnUiThread(new Runnable() {
                public void run() {
                    downloadDialog.dismiss();
                }
            });
        }

    }

    /**
     * Canonical paths resolve ".." and links before comparing. The trailing separator stops
     * "/sdcard/App2/x" from matching folder "/sdcard/App". If either path can't be resolved, this
     * returns false, so the name is refused.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Lets the worker thread show a toast, which must be created on the main thread.
     */
    void showToastOnUi(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PlayVideoActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Must run on the main thread before the download thread starts. It sets downloadDialog,
     * downloadStatusView and downloadProgressBar, which downloadVideo then uses.
     */
    void showDownloadDialog(String path) {
        downloadDialog = new Dialog(this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(R.layout.myprogressdialog);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = downloadDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        downloadStatusView = (TextView) downloadDialog.findViewById(R.id.cur_pg_tv);
        downloadStatusView.setText("Starting download...");
        downloadDialog.show();
        downloadProgressBar = (ProgressBar) downloadDialog.findViewById(R.id.progress_bar);
        downloadProgressBar.setProgress(0);
        downloadProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.green_progress));
    }

    /**
     * Counts a network that is still connecting as available. The adapter's hasNetwork makes the
     * same test.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Order matters: extras and downloadedFile must be set before initViews, and the receiver is
     * only built here, because onResume registers it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Play Video");
        // The activity title replaces a title set on the toolbar alone once onCreate returns.
        setTitle(toolbar.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        /* <Ad net work code> */
        adMobInterstitial = createAdMobAd();
        loadAdMobAd();
        /* </Ad net work code> */

        videoPath = getIntent().getStringExtra("video_path");
        videoName = getIntent().getStringExtra("video_name");
        // Same folder and name expression as downloadVideo, so both point at one file.
        File SDCardRoot = new File("/sdcard/" + getResources().getString(R.string.app_name) + "/");
        downloadedFile = new File(SDCardRoot, "" + videoName);
        networkIntentFilter = new IntentFilter();
        // Each of the three actions delivers a broadcast to NetworkReceiver, so one network change
        // can trigger onReceive more than once.
        networkIntentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        networkIntentFilter.addAction("android.net.wifi.STATE_CHANGE");
        networkIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered in onResume and unregistered in onPause.
        networkReceiver = new NetworkReceiver();
        initViews();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e("onPrepared", "onPrepared");
                progressView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
        // onResume posts the ad runnable again.
        handler.removeCallbacks(adTimeoutRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFbAd();
        if (!adClosed) {
            // After 4000 ms RefreshAdRunnable calls showFbAd, which shows the ad only if it exists
            // and its isAdLoaded() check passes.
            handler.postDelayed(adTimeoutRunnable, 4000);
        }
        registerReceiver(networkReceiver, networkIntentFilter);
    }

    @Override
    protected void onDestroy() {
        // A screen that is gone shows no list: the load and its delayed runnable stop, and the
        // dialogs close with the screen.
        loadVideoListTask.cancel(false);
        handler.removeCallbacksAndMessages(null);
        loadVideoListTask.loadingDialog.dismiss();
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        super.onDestroy();
    }

    /**************************************** <Ad Net Work Code> ****************************************/
    class FbAdListener implements InterstitialAdListener {

        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onError(Ad ad, AdError error) {

        }

        @Override
        public void onAdLoaded(Ad ad) {

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        /**
         * Besides calling fbInterstitialAd.loadAd(), this cancels the pending timeout runnable and sets
         * adClosed, so later resumes no longer schedule it.
         */
        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Starts loading another ad once the current one is closed.
            fbInterstitialAd.loadAd();
            handler.removeCallbacks(adTimeoutRunnable);
            adClosed = true;
        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }

    }

    /**
     * Closing the ad triggers a reload, so the object is loading again for later use.
     */
    class AdMobListener extends AdListener {
        @Override
        public void onAdClosed() {
            loadAdMobAd();
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdOpened() {

        }
    }

    /**
     * Posted by onResume, and removed by onPause and when the ad is dismissed.
     */
    class RefreshAdRunnable implements Runnable {

        @Override
        public void run() {
            showFbAd();
        }
    }

    /**
     * Resumes the video when the network is back. When offline it shows a toast on each broadcast
     * and pauses only if the video is playing.
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (isNetworkAvailable()) {
                videoView.resume();
            } else {
                Toast toast = Toast.makeText(context,
                        "Please Enable your network connnection to Play Video...", Toast.LENGTH_SHORT);
                toast.show();
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            }

        }
    }

    /**************************************** </ Ad Net Work Code> ****************************************/
    private class LoadVideoListTask extends AsyncTask {
        private ProgressDialog loadingDialog;

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The handler runs ShowListRunnable on the main thread, where setAdapter must happen.
            handler.postDelayed(new ShowListRunnable(), 3000);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new ProgressDialog(PlayVideoActivity.this);
            // Not cancelable, so it stays until ShowListRunnable or onDestroy dismisses it.
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage("Loading Video List");
            loadingDialog.setTitle("Please Wait");
            loadingDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JsonFetcher().fetchJson(ServiceUrls.topTrendingVideosStatusUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (jsonObject != null) {
                    // getJSONArray throws if "data" is missing. Entries added before a failing
                    // element stay in the list.
                    dataArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        // Each entry gets the element prefixed with imagesBaseUrl and the bare
                        // element.
                        latestVideos.add(new VideoEntry(ServiceUrls.imagesBaseUrl + dataArray.getString(i).toString(), dataArray.getString(i).toString()));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            /* for trending video */
            // A failed second fetch leaves no first-feed data behind.
            jsonObject = null;
            try {
                jsonObject = new JsonFetcher().fetchJson(ServiceUrls.topTrendingVideoImagesUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (jsonObject != null) {
                    trendingArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < trendingArray.length(); i++) {
                        trendingVideos.add(new TrendEntry(ServiceUrls.imagesBaseUrl + trendingArray.getString(i).toString(), trendingArray.getString(i).toString()));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The result is not used; onPostExecute only schedules the list.
            return null;
        }

        /**
         * Runs after the 3000 ms delay, on the main thread.
         */
        class ShowListRunnable implements Runnable {
            @Override
            public void run() {
                videoAdapter = new VideoListAdapter(latestVideos, trendingVideos, PlayVideoActivity.this);
                videoListView.setAdapter(videoAdapter);
                loadingDialog.dismiss();
            }
        }
    }
    /**
     * Row i takes its title and click target from latestVideos and its thumbnail from
     * trendingVideos. A click opens a new PlayVideoActivity and finishes this one.
     */
    public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<VideoEntry> latestVideos;
        private ArrayList<TrendEntry> trendingVideos;
        private Context context;

        public VideoListAdapter(ArrayList<VideoEntry> latest, ArrayList<TrendEntry> trending, Context context) {
            this.latestVideos = latest;
            this.trendingVideos = trending;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // Every row uses the same layout, whatever the second argument is.
            return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dailyvideo_list_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            VideoViewHolder customHolder = (VideoViewHolder) viewHolder;
            final VideoEntry videoEntry = latestVideos.get(i);
            final TrendEntry trendEntry = trendingVideos.get(i);

            // The title is a fixed prefix followed by the latest entry's getTitle().
            customHolder.titleView.setText("Top_tranding_video_" + videoEntry.getTitle());
            // The thumbnail is requested only when its URL ends with ".jpg".
            if (trendingVideos.get(i).getUrl().endsWith(".jpg")) {
                Glide.with(context)
                        .load(trendEntry.getUrl())
                        .placeholder(R.drawable.latest)
                        .into(customHolder.thumbnailView);
            } else {
                // A recycled row shows the placeholder, not the previous row's picture.
                Glide.clear(customHolder.thumbnailView);
            }

            /*<Random></>*/
            customHolder.viewCountView.setText(String.valueOf(new Random().nextInt(4000) + 1000));
            customHolder.likeCountView.setText(String.valueOf(new Random().nextInt(400) + 100));
            /*</Random>*/

            customHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked at click time, not when the row is bound.
                    if (hasNetwork()) {
                        Intent intent = new Intent(VideoListAdapter.this.context, PlayVideoActivity.class);
                        // "video_path" takes getUrl() and "video_name" takes getTitle(). The
                        // receiving onCreate reads the same two keys.
                        intent.putExtra("video_path", videoEntry.getUrl());
                        intent.putExtra("video_name", videoEntry.getTitle());
                        context.startActivity(intent);
                        // Finishing this screen means that pressing back from the new one skips
                        // it.
                        finish();
                    } else {
                        Toast.makeText(context, "Please Enable Network Connection and Try Again...", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        /**
         * Same test as isNetworkAvailable, using the context passed to the adapter.
         */
        public boolean hasNetwork() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        }

        /**
         * Looks up the row's views once, so binding does not search the layout again.
         */
        private class VideoViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout containerLayout;
            private TextView titleView;
            private ImageView thumbnailView;
            private TextView viewCountView;
            private TextView likeCountView;

            public VideoViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.tvVideoListItem);
                thumbnailView = (ImageView) view.findViewById(R.id.ivVideoListItem);
                containerLayout = (LinearLayout) view.findViewById(R.id.llVideoListItemContainer);
                viewCountView = (TextView) view.findViewById(R.id.tv_random_number);
                likeCountView = (TextView) view.findViewById(R.id.tv_random_number2);
            }
        }

        /**
         * Example: 12 latest and 9 trending entries give 9 rows, and the last 3 latest entries are
         * never shown.
         */
        @Override
        public int getItemCount() {
            // onBindViewHolder reads the same index from both lists, so only pairs make rows.
            return Math.min(latestVideos.size(), trendingVideos.size());
        }
    }
}
