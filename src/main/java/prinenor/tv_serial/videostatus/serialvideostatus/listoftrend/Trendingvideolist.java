/*
 * Shows a one-column list of status videos for the language chosen by the static
 * ServiceUrls.selectedTabIndex, with Facebook and AdMob ads around it. onCreate sets the toolbar
 * title from that index, sets up the ads, creates two empty lists and starts LoadVideosTask. The
 * task fetches two JSON feeds in the background and appends one entry per array element to videos
 * and secondaryVideos. After a further 3000 ms delay on the main-thread handler, it hands both
 * lists to a new VideoListAdapter and closes its progress dialog. Leaving the screen by the back
 * key, the up arrow or the toolbar icon first requests a Facebook interstitial, which shows itself
 * once loaded.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.listoftrend;

import prinenor.tv_serial.videostatus.serialvideostatus.R;
import prinenor.tv_serial.videostatus.serialvideostatus.adapter.VideoListAdapter;
import prinenor.tv_serial.videostatus.serialvideostatus.ServiceUrls;
import prinenor.tv_serial.videostatus.serialvideostatus.model.TrendEntry;
import prinenor.tv_serial.videostatus.serialvideostatus.model.VideoEntry;
import prinenor.tv_serial.videostatus.serialvideostatus.network.JsonFetcher;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Trendingvideolist extends AppCompatActivity {
    /**
     * Hold the raw data arrays of the two feeds; each is replaced by the latest parsed response
     * and is read only inside the loop that fills the matching list.
     */
    private JSONArray dataArray,secondDataArray;
    private RecyclerView videoListView;
    /**
     * Written by doInBackground on a worker thread and read by the delayed runnable on the main
     * thread. Both lists are created in onCreate before the task starts, so they are never null
     * when the task adds to them.
     */
    private ArrayList<VideoEntry> videos;
    private ArrayList<TrendEntry> secondaryVideos;
    private VideoListAdapter adapter;
    /**
     * Kept so that onDestroy can cancel the task and reach its progressDialog.
     */
    private LoadVideosTask loadVideosTask;
    /**
     * Stays null unless onCreate found a network and built the banner without an exception.
     */
    private AdView bannerAd;
    /**
     * Null when onCreate ran offline or its setup threw; onBackPressed is the only place that
     * loads it.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * Static, so showInterstitialAd and every instance of this screen share one object; each
     * onCreate replaces it.
     */
    public static InterstitialAd interstitialAd;

    /**
     * A no-op while the field is null or while interstitialAd.isLoaded() returns false.
     */
    public static void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
    /**
     * Returns true only for an active, connected network; a null active network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Creates the ad without loading it; its AdMobListener makes every close start the next load.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdMobListener());
        return interstitialAd;
    }

    /**
     * Always loads into the object the static field holds at call time, which after another
     * onCreate is the newer one.
     */
    private void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Only onAdClosed() acts: it starts a fresh request on the shared object each time it fires.
     */
    class AdMobListener extends com.google.android.gms.ads.AdListener {

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdClosed() {
            loadInterstitialAd();
        }
    }
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the main thread, where touching the RecyclerView and the dialog is allowed.
     */
    Handler handler = new Handler();
    /**
     * A raw AsyncTask: execute() runs onPreExecute on the calling thread, doInBackground on a
     * worker thread, and then onPostExecute on the main thread unless the task was cancelled
     * first.
     */
    private class LoadVideosTask extends AsyncTask{
        /**
         * Created in onPreExecute, which execute() runs synchronously from onCreate, so it is
         * already set when onDestroy dismisses it.
         */
        private ProgressDialog progressDialog;

        @Override
        protected Object doInBackground(Object[] objects) {
            // Each tab index from 1 to 6 picks a pair of URLs: a status feed that fills videos and
            // an images feed that fills secondaryVideos. Any other index fetches nothing, so both
            // lists stay empty and the adapter later receives two empty lists.
            if (ServiceUrls.selectedTabIndex == 1) {
                JSONObject json = null;
                JSONObject json2 = null;
                // A JSONException from the fetch is printed and leaves json null, which skips the
                // parsing below; the images feed is still fetched afterwards.
                try {
                    // Connect to the url
                    JsonFetcher jsonFetcher = new JsonFetcher();
                    json = jsonFetcher.fetchJson(ServiceUrls.gujaratiVideoStatusUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    try {
                        // Expects an object whose data field is an array of strings. Each element
                        // s becomes one entry built from ServiceUrls.imagesBaseUrl + s and from s
                        // itself; for an array holding "a" and "b", two entries are added, the
                        // first from imagesBaseUrl + "a" and "a". If an element fails partway
                        // through the loop, the entries added before it stay in the list.
                        dataArray = json.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            videos.add(new VideoEntry(ServiceUrls.imagesBaseUrl + dataArray.getString(i).toString(), dataArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Connect to the url
                    JsonFetcher jsonFetcher = new JsonFetcher();
                    json2 = jsonFetcher.fetchJson(ServiceUrls.gujaratiVideoImagesUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json2 != null) {
                    try {
                        secondDataArray = json2.getJSONArray("data");
                        for (int i = 0; i < secondDataArray.length(); i++) {
                            // Follows the same pattern for the second feed but produces TrendEntry
                            // objects in secondaryVideos; this list fills independently, so its
                            // size need not match the size of videos.
                            secondaryVideos.add(new TrendEntry(ServiceUrls.imagesBaseUrl + secondDataArray.getString(i).toString(), secondDataArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else if (ServiceUrls.selectedTabIndex==2) {
                JSONObject json = null;
                JSONObject json2 = null;
                try {
                    // Connect to the url
                    JsonFetcher jsonFetcher = new JsonFetcher();
                    json = jsonFetcher.fetchJson(ServiceUrls.hindiVideoStatusUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    try {
                        dataArray = json.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            videos.add(new VideoEntry(ServiceUrls.imagesBaseUrl + dataArray.getString(i).toString(), dataArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Connect to the url
                    JsonFetcher jsonFetcher = new JsonFetcher();
                    json2 = jsonFetcher.fetchJson(ServiceUrls.hindiVideoImagesUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json2 != null) {
                    try {
                        secondDataArray = json2.getJSONArray("data");
                        for (int i = 0; i < secondDataArray.length(); i++) {
                            secondaryVideos.add(new TrendEntry(ServiceUrls.imagesBaseUrl + secondDataArray.getString(i).toString(), secondDataArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else if (ServiceUrls.selectedTabIndex==3) {
                JSONObject json = null;
                JSONObject json2 = null;
                try {
                    // Connect to the url
                    JsonFetcher jsonFetcher = new JsonFetcher();
                    json = jsonFetcher.fetchJson(ServiceUrls.marathiVideoStatusUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    try {
                        dataArray = json.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            videos.add(new VideoEntry(ServiceUrls.imagesBaseUrl + dataArray.getString(i).toString(), dataArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Connect to the url
                    JsonFetcher jsonFetcher = new JsonFetcher();
                    json2 = jsonFetcher.fetchJson(ServiceUrls.marathiVideoImagesUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json2 != null) {
                    try {
                        secondDataArray = json2.getJSONArray("data");
                        for (int i = 0; i < secondDataArray.length(); i++) {
                            secondaryVideos.add(new TrendEntry(ServiceUrls.imagesBaseUrl + secondDataArray.getString(i).toString(), secondDataArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else if (ServiceUrls.selectedTabIndex==4) {
                JSONObject json = null;
                JSONObject json2 = null;
                try {
                    // Connect to the url
                    JsonFetcher jsonFetcher = new JsonFetcher();
                    json = jsonFetcher.fetchJson(ServiceUrls.tamilVideoStatusUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    try {
                        dataArray = json.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            videos.add(new VideoEntry(ServiceUrls.imagesBaseUrl + dataArray.getString(i).toString(), dataArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Connect to the url
                    JsonFetcher jsonFetcher = new JsonFetcher();
                    json2 = jsonFetcher.fetchJson(ServiceUrls.tamilVideoImagesUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json2 != null) {
                    try {
                        secondDataArray = json2.getJSONArray("data");
                        for (int i = 0; i < secondDataArray.length(); i++) {
                            secondaryVideos.add(new TrendEntry(ServiceUrls.imagesBaseUrl + secondDataArray.getString(i).toString(), secondDataArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            else if (ServiceUrls.selectedTabIndex==5) {
                JSONObject json = null;
                JSONObject json2 = null;
                try {
                    // Connect to the url
                    JsonFetcher jsonFetcher = new JsonFetcher();
                    json = jsonFetcher.fetchJson(ServiceUrls.punjabiVideoStatusUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    try {
                        dataArray = json.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            videos.add(new VideoEntry(ServiceUrls.imagesBaseUrl + dataArray.getString(i).toString(), dataArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Connect to the url
                    JsonFetcher jsonFetcher = new JsonFetcher();
                    json2 = jsonFetcher.fetchJson(ServiceUrls.punjabiVideoImagesUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json2 != null) {
                    try {
                        secondDataArray = json2.getJSONArray("data");
                        for (int i = 0; i < secondDataArray.length(); i++) {
                            secondaryVideos.add(new TrendEntry(ServiceUrls.imagesBaseUrl + secondDataArray.getString(i).toString(), secondDataArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else if (ServiceUrls.selectedTabIndex==6){
                JSONObject json = null;
                JSONObject json2 = null;
                try {
                    // Connect to the url
                    JsonFetcher jsonFetcher = new JsonFetcher();
                    json = jsonFetcher.fetchJson(ServiceUrls.englishVideoStatusUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    try {
                        dataArray = json.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            videos.add(new VideoEntry(ServiceUrls.imagesBaseUrl + dataArray.getString(i).toString(), dataArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Connect to the url
                    JsonFetcher jsonFetcher = new JsonFetcher();
                    json2 = jsonFetcher.fetchJson(ServiceUrls.englishVideoImagesUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json2 != null) {
                    try {
                        secondDataArray = json2.getJSONArray("data");
                        for (int i = 0; i < secondDataArray.length(); i++) {
                            secondaryVideos.add(new TrendEntry(ServiceUrls.imagesBaseUrl + secondDataArray.getString(i).toString(), secondDataArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The lists themselves carry the result, so the task returns null and onPostExecute
            // ignores its argument.
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The adapter is built only after a further 3000 ms, so the dialog stays up at least
            // that long even when both feeds returned at once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Logs every video entry under the tag SSSSSS, using VideoEntry's toString for
                    // the text.
                    for (int i = 0; i < videos.size(); i++) {
                        Log.d("SSSSSS", "VIDEO:::" + videos.get(i));
                    }
                    // The new adapter receives the same list objects the task filled; the
                    // background work has finished by now, so no further adds reach them.
                    adapter = new VideoListAdapter(videos, secondaryVideos, Trendingvideolist.this);
                    videoListView.setAdapter(adapter);
                    progressDialog.dismiss();
                }
            }, 3000);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Trendingvideolist.this);
            // The dialog is not cancelable, so the user cannot dismiss it with the back key; only
            // the delayed runnable or onDestroy closes it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading Video List...");
            progressDialog.setTitle("Please Wait");
            progressDialog.show();
        }
    }
    /**
     * Sends the action-bar up arrow through onBackPressed, so it requests the same ad before
     * leaving.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        // The ad request goes out before super.onBackPressed finishes the activity, and the ad's
        // listener shows it once it loads. Exceptions, such as a null facebookInterstitialAd when
        // onCreate ran offline, are printed and ignored, so back navigation always goes ahead.
        if (isNetworkAvailable()){
            try{
                facebookInterstitialAd.loadAd();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trendingvideolist);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because setSupportActionBar has just installed
        // the toolbar; these two calls make it show the up icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // A tap on the toolbar's navigation icon also goes through onBackPressed, so it requests
        // the Facebook interstitial as well.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The network is checked again for each ad block. The banner view is placed in
        // banner_container at the fixed 50 height and only then requested.
        if (isNetworkAvailable()){
            try{
                //Initialize banner ads
                bannerAd = new AdView(this,getResources().getString(R.string.fb_banner_ad_id),  com.facebook.ads.AdSize.BANNER_HEIGHT_50 );
                LinearLayout bannerAdContainer = (LinearLayout) findViewById(R.id.banner_container);
                bannerAdContainer.addView(bannerAd);
                bannerAd.loadAd();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Only builds the interstitial and its listener here; no request is sent until
        // onBackPressed.
        if (isNetworkAvailable()){
            try{
                // Instantiate an InterstitialAd object.
                facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial_ad_id) );
                // Set listeners for the Interstitial Ad


                facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {

                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                    }

                    // facebookInterstitialAd.show() is called only from this callback.
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        facebookInterstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // Titles cover tab indexes 1 to 6; for any other index the toolbar keeps whatever title it
        // already had.
        if (ServiceUrls.selectedTabIndex==1){
            toolbar.setTitle("Gujarati Status");
        }else if (ServiceUrls.selectedTabIndex==2){
            toolbar.setTitle("Hindi Status");
        }else if (ServiceUrls.selectedTabIndex==3){
            toolbar.setTitle("Marathi Status");
        }else if (ServiceUrls.selectedTabIndex==4){
            toolbar.setTitle("Tamil Status");
        }else if (ServiceUrls.selectedTabIndex==5){
            toolbar.setTitle("Punjabi Status");
        }else if (ServiceUrls.selectedTabIndex==6) {
            toolbar.setTitle("English Status");
        }
        // The activity title replaces a title set on the toolbar alone once onCreate returns.
        setTitle(toolbar.getTitle());
        // Replaces the static AdMob object shared with showInterstitialAd and starts its first
        // request.
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();

        videoListView = (RecyclerView) findViewById(R.id.rcVideoList);
        // A span count of 1 gives a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(this,1);
        videoListView.setLayoutManager(layoutManager);
        // Both lists must exist before execute(), because doInBackground adds to them directly.
        videos = new ArrayList<>();
        videos.clear();
        secondaryVideos = new ArrayList<>();
        secondaryVideos.clear();
        // A new task is created on each onCreate, since an AsyncTask instance can run only once.
        loadVideosTask = new LoadVideosTask();
        loadVideosTask.execute();
    }

    /**
     * bannerAd stays null when onCreate ran offline or its setup threw, hence the check. A screen
     * that is gone shows no list: the load and its delayed runnable stop, and the dialog closes.
     */
    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // cancel(false) does not interrupt a fetch that is already running, but it makes AsyncTask
        // call onCancelled instead of onPostExecute, so no delayed runnable is posted afterwards.
        loadVideosTask.cancel(false);
        // A null token removes every pending runnable and message on this handler, including one
        // that onPostExecute has already posted.
        handler.removeCallbacksAndMessages(null);
        loadVideosTask.progressDialog.dismiss();
        super.onDestroy();
    }
}
