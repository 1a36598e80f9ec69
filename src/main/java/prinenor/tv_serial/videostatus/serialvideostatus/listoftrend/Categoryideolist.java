/*
 * Shows one category of video statuses as a single-column list, picking the category and toolbar
 * title from the shared static ServiceUrls.defaultCategoryIndex (1 to 8). onCreate sets up the
 * toolbar, and when a network is up it loads a native banner ad and an interstitial ad, then
 * starts LoadVideosTask. The task shows a blocking progress dialog and fetches two JSON lists for
 * the category on a background thread into videoEntries and trendEntries. When it finishes, it
 * posts ShowListRunnable on the main-thread handler with a three-second delay. The runnable gives
 * both lists to VideoListAdapter and closes the dialog, while onDestroy cancels the task, drops
 * any pending runnable and closes the dialog.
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
import android.graphics.Color;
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
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single category. The category is not passed in through the intent; it is read from
 * ServiceUrls.defaultCategoryIndex, both in onCreate and again on the background thread.
 */
public class Categoryideolist extends AppCompatActivity {
    private VideoListAdapter adapter;
    /**
     * Hold the last "data" arrays parsed by doInBackground. Only the selected category's branch
     * writes them, once each.
     */
    private JSONArray videoArray;
    private JSONArray trendArray;
    private RecyclerView recyclerView;
    /**
     * Filled on the background thread in doInBackground and read on the main thread by
     * ShowListRunnable, which runs only after onPostExecute.
     */
    private ArrayList<VideoEntry> videoEntries;
    private ArrayList<TrendEntry> trendEntries;
    /**
     * Kept so onDestroy can cancel the load and reach its progress dialog.
     */
    private LoadVideosTask loadVideosTask;
    /**
     * Stays null when the device was offline during onCreate, because it is only built inside the
     * online check.
     */
    private InterstitialAd interstitialAd;
    private NativeBannerAd bannerAd;
    /**
     * Created during construction on the main thread, so it posts to the main looper and
     * ShowListRunnable may touch views.
     */
    Handler handler = new Handler();
    private Toolbar toolbar;

    /**
     * Reports whether the active network exists and is connected. Each call asks again, so two
     * calls in a row can give different answers.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A missing active network (null) counts as offline, the same as a network that is present
        // but not connected.
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }


    /**
     * Requests a native banner ad and inserts it into the layout only after it loads. Errors,
     * clicks and impressions are ignored, so a failed load leaves the container empty.
     */
    private void loadBannerAd() {

        bannerAd = new NativeBannerAd(this, getResources().getString(R.string.fb_native_banner_ad_id));
        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Light grey background, white title and cyan button, passed to the SDK's template
                // renderer.
                NativeAdViewAttributes config = new NativeAdViewAttributes().setBackgroundColor(Color.LTGRAY).setTitleTextColor(Color.WHITE).setButtonColor(Color.CYAN);
                // Renders the 100-dp-high banner template, bound to the ad that just loaded.
                View adView = NativeBannerAdView.render(Categoryideolist.this, bannerAd, NativeBannerAdView.Type.HEIGHT_100, config);
                RelativeLayout nativeAdContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
                // The view is appended, so each load adds one more banner to the container.
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Asynchronous. The listener above does the rest on the main thread.
        bannerAd.loadAd();
    }


    /**
     * Starts a fresh interstitial load and then leaves at once. The ad is shown only if the
     * listener's onAdLoaded fires later.
     */
    @Override
    public void onBackPressed() {
        if (isOnline()) {


            try {
                // The catch also absorbs the case where interstitialAd is still null because
                // onCreate ran offline.
                interstitialAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Runs whether or not an ad load started. By default this finishes the activity and does
        // not wait for the ad.
        super.onBackPressed();


    }

    /**
     * Steps run in this order: toolbar, banner ad, interstitial setup, category title,
     * interstitial load, list setup, then the background load.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoryideolist);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Default title. It stays only when defaultCategoryIndex is outside 1 to 8, and in that
        // case doInBackground also fetches nothing, so the list shows empty.
        toolbar.setTitle("Play Video");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow behaves exactly like the back key, including the interstitial load in
        // onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        // Each online check is separate. If the network drops between checks, a later block can be
        // skipped while an earlier one ran.
        if (isOnline()) {
            try {
                loadBannerAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isOnline()) {


            try {
                // The ad is built and given its listener here, but nothing is requested until
                // loadAd is called further down.
                interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial_ad_id));
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    // Shows the interstitial as soon as any load succeeds. This applies to the
                    // load in onCreate and to the load in onBackPressed.
                    @Override
                    public void onAdLoaded(Ad ad) {


                        interstitialAd.show();

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same index-to-category mapping as doInBackground. For example, index 3 gives the
        // "Cartoon Status" title here and the cartoon URLs there.
        if (ServiceUrls.defaultCategoryIndex == 1) {
            toolbar.setTitle("Funny Status");
        } else if (ServiceUrls.defaultCategoryIndex == 2) {
            toolbar.setTitle("Sad Status");
        } else if (ServiceUrls.defaultCategoryIndex == 3) {
            toolbar.setTitle("Cartoon Status");
        } else if (ServiceUrls.defaultCategoryIndex == 4) {
            toolbar.setTitle("Popular Status");
        } else if (ServiceUrls.defaultCategoryIndex == 5) {
            toolbar.setTitle("Latest Status");
        } else if (ServiceUrls.defaultCategoryIndex == 6) {
            toolbar.setTitle("Miss You Status");
        } else if (ServiceUrls.defaultCategoryIndex == 7) {
            toolbar.setTitle("Romantic Love Status");
        } else if (ServiceUrls.defaultCategoryIndex == 8) {
            toolbar.setTitle("Latest Popular Status");
        }
        // The activity title replaces a title set on the toolbar alone once onCreate returns.
        setTitle(toolbar.getTitle());

        if (isOnline()) {


            try {
                // If the online check at the setup block failed but this one passes,
                // interstitialAd is null, and the exception is caught and printed.
                interstitialAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        recyclerView = (RecyclerView) findViewById(R.id.rcVideoList);
        // A span count of 1 makes the grid a single column, one item per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        videoEntries = new ArrayList<>();
        videoEntries.clear();
        trendEntries = new ArrayList<>();
        trendEntries.clear();
        loadVideosTask = new LoadVideosTask();
        // execute runs onPreExecute on this thread first, so progressDialog exists before onCreate
        // returns and onDestroy can rely on it.
        loadVideosTask.execute();
    }

    @Override
    protected void onDestroy() {
        // A screen that is gone shows no list: the load and its delayed runnable stop, and the
        // dialog closes with the screen.
        loadVideosTask.cancel(false);
        handler.removeCallbacksAndMessages(null);
        // No null check is needed, because onPreExecute has already created the dialog during
        // onCreate.
        loadVideosTask.progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Raw AsyncTask with no parameters or result. All of its output goes into the activity's
     * fields rather than through the return value.
     */
    private class LoadVideosTask extends AsyncTask {

        /**
         * Created in onPreExecute and not cancelable by the user. Only ShowListRunnable or
         * onDestroy dismiss it.
         */
        private ProgressDialog progressDialog;

        // Each category fetches a video list and a second list for the trend entries.
        @Override
        protected Object doInBackground(Object[] objects) {
            JsonFetcher jsonFetcher = null;
            JSONObject jsonObject = null;
            JSONObject jsonObject1 = null;
            // Each branch runs the same two steps, and only the pair of URLs differs. Any index
            // outside 1 to 8 matches no branch and leaves both lists empty.
            if (ServiceUrls.defaultCategoryIndex == 1) {
                try {
                    // A new JsonFetcher is made for every request. A JSONException from the fetch
                    // is printed and leaves jsonObject null.
                    jsonFetcher = new JsonFetcher();
                    jsonObject = jsonFetcher.fetchJson(ServiceUrls.funnyVideoStatusUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A null response skips parsing, so this category contributes no video entries,
                // but the second fetch still runs.
                if (jsonObject != null) {
                    try {
                        // Expects a top-level "data" array. If the key is missing or not an array,
                        // an exception goes to the catch below and the list stays empty.
                        videoArray = jsonObject.getJSONArray("data");
                        Log.d("SSS", "" + videoArray);
                        for (int i = 0; i < videoArray.length(); i++) {
                            // Each array item is a name string. The image URL is imagesBaseUrl
                            // followed by that name, so a name "x.mp4" gives imagesBaseUrl +
                            // "x.mp4".
                            String imageurl = ServiceUrls.imagesBaseUrl + videoArray.getString(i).toString();
                            // The entry keeps the built URL and the bare name. An exception on
                            // item i stops the loop but keeps the items added before it.
                            videoEntries.add(new VideoEntry(imageurl, videoArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The second request runs even when the first one failed, so the trend list can
                // fill while the video list stays empty.
                try {
                    jsonFetcher = new JsonFetcher();
                    jsonObject1 = jsonFetcher.fetchJson(ServiceUrls.funnyVideoImagesUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject1 != null) {
                    try {
                        // Parsed the same way as the video list. Each name becomes a TrendEntry
                        // with imagesBaseUrl prepended.
                        trendArray = jsonObject1.getJSONArray("data");
                        Log.d("USSER111:::", trendArray.length() + "----" + trendArray);
                        for (int i = 0; i < trendArray.length(); i++) {
                            String imageurl = ServiceUrls.imagesBaseUrl + trendArray.getString(i).toString();
                            trendEntries.add(new TrendEntry(imageurl, trendArray.getString(i).toString()));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (ServiceUrls.defaultCategoryIndex == 2) {
                // Sad category: same two fetches and parsing as category 1, with the sad-status
                // pair of URLs.
                try {
                    jsonFetcher = new JsonFetcher();
                    jsonObject = jsonFetcher.fetchJson(ServiceUrls.sadVideoStatusUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    try {
                        videoArray = jsonObject.getJSONArray("data");
                        Log.d("SSS", "" + videoArray);
                        for (int i = 0; i < videoArray.length(); i++) {
                            String imageurl = ServiceUrls.imagesBaseUrl + videoArray.getString(i).toString();
                            videoEntries.add(new VideoEntry(imageurl, videoArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    jsonFetcher = new JsonFetcher();
                    jsonObject1 = jsonFetcher.fetchJson(ServiceUrls.sadVideoImagesUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject1 != null) {
                    try {
                        trendArray = jsonObject1.getJSONArray("data");
                        Log.d("USSER111:::", trendArray.length() + "----" + trendArray);
                        for (int i = 0; i < trendArray.length(); i++) {
                            String imageurl = ServiceUrls.imagesBaseUrl + trendArray.getString(i).toString();
                            trendEntries.add(new TrendEntry(imageurl, trendArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (ServiceUrls.defaultCategoryIndex == 3) {
                // Cartoon category, with the cartoon pair of URLs. Failures in either fetch are
                // handled independently, as above.
                try {
                    jsonFetcher = new JsonFetcher();
                    jsonObject = jsonFetcher.fetchJson(ServiceUrls.cartoonVideoStatusUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    try {
                        videoArray = jsonObject.getJSONArray("data");
                        Log.d("SSS", "" + videoArray);
                        for (int i = 0; i < videoArray.length(); i++) {
                            String imageurl = ServiceUrls.imagesBaseUrl + videoArray.getString(i).toString();
                            videoEntries.add(new VideoEntry(imageurl, videoArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    jsonFetcher = new JsonFetcher();
                    jsonObject1 = jsonFetcher.fetchJson(ServiceUrls.cartoonVideoImagesUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject1 != null) {
                    try {
                        trendArray = jsonObject1.getJSONArray("data");
                        Log.d("USSER111:::", trendArray.length() + "----" + trendArray);
                        for (int i = 0; i < trendArray.length(); i++) {
                            String imageurl = ServiceUrls.imagesBaseUrl + trendArray.getString(i).toString();
                            trendEntries.add(new TrendEntry(imageurl, trendArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (ServiceUrls.defaultCategoryIndex == 4) {
                // Popular category, with the popular pair of URLs.
                try {
                    jsonFetcher = new JsonFetcher();
                    jsonObject = jsonFetcher.fetchJson(ServiceUrls.popularVideoStatusUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    try {
                        videoArray = jsonObject.getJSONArray("data");
                        Log.d("SSS", "" + videoArray);
                        for (int i = 0; i < videoArray.length(); i++) {
                            String imageurl = ServiceUrls.imagesBaseUrl + videoArray.getString(i).toString();
                            videoEntries.add(new VideoEntry(imageurl, videoArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    jsonFetcher = new JsonFetcher();
                    jsonObject1 = jsonFetcher.fetchJson(ServiceUrls.popularVideoImagesUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject1 != null) {
                    try {
                        trendArray = jsonObject1.getJSONArray("data");
                        Log.d("USSER111:::", trendArray.length() + "----" + trendArray);
                        for (int i = 0; i < trendArray.length(); i++) {
                            String imageurl = ServiceUrls.imagesBaseUrl + trendArray.getString(i).toString();
                            trendEntries.add(new TrendEntry(imageurl, trendArray.getString(i).toString()));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (ServiceUrls.defaultCategoryIndex == 5) {
                // Latest category, with the latest pair of URLs.
                try {
                    jsonFetcher = new JsonFetcher();
                    jsonObject = jsonFetcher.fetchJson(ServiceUrls.latestVideoStatusUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    try {
                        videoArray = jsonObject.getJSONArray("data");
                        Log.d("SSS", "" + videoArray);
                        for (int i = 0; i < videoArray.length(); i++) {
                            String imageurl = ServiceUrls.imagesBaseUrl + videoArray.getString(i).toString();
                            videoEntries.add(new VideoEntry(imageurl, videoArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    jsonFetcher = new JsonFetcher();
                    jsonObject1 = jsonFetcher.fetchJson(ServiceUrls.latestVideoImagesUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject1 != null) {
                    try {
                        trendArray = jsonObject1.getJSONArray("data");
                        Log.d("USSER111:::", trendArray.length() + "----" + trendArray);
                        for (int i = 0; i < trendArray.length(); i++) {
                            String imageurl = ServiceUrls.imagesBaseUrl + trendArray.getString(i).toString();
                            trendEntries.add(new TrendEntry(imageurl, trendArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (ServiceUrls.defaultCategoryIndex == 6) {
                // Miss-you category, with the miss-you pair of URLs.
                try {
                    jsonFetcher = new JsonFetcher();
                    jsonObject = jsonFetcher.fetchJson(ServiceUrls.missYouVideoStatusUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    try {
                        videoArray = jsonObject.getJSONArray("data");
                        Log.d("SSS", "" + videoArray);
                        for (int i = 0; i < videoArray.length(); i++) {
                            String imageurl = ServiceUrls.imagesBaseUrl + videoArray.getString(i).toString();
                            videoEntries.add(new VideoEntry(imageurl, videoArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    jsonFetcher = new JsonFetcher();
                    jsonObject1 = jsonFetcher.fetchJson(ServiceUrls.missYouVideoImagesUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject1 != null) {
                    try {
                        trendArray = jsonObject1.getJSONArray("data");
                        Log.d("USSER111:::", trendArray.length() + "----" + trendArray);
                        for (int i = 0; i < trendArray.length(); i++) {
                            String imageurl = ServiceUrls.imagesBaseUrl + trendArray.getString(i).toString();
                            trendEntries.add(new TrendEntry(imageurl, trendArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (ServiceUrls.defaultCategoryIndex == 7) {
                // Romantic category. The video list comes from romanticLoveVideoStatusUrl and the
                // trend list from romanticVideoImagesUrl.
                try {
                    jsonFetcher = new JsonFetcher();
                    jsonObject = jsonFetcher.fetchJson(ServiceUrls.romanticLoveVideoStatusUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    try {
                        videoArray = jsonObject.getJSONArray("data");
                        Log.d("SSS", "" + videoArray);
                        for (int i = 0; i < videoArray.length(); i++) {
                            String imageurl = ServiceUrls.imagesBaseUrl + videoArray.getString(i).toString();
                            videoEntries.add(new VideoEntry(imageurl, videoArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    jsonFetcher = new JsonFetcher();
                    jsonObject1 = jsonFetcher.fetchJson(ServiceUrls.romanticVideoImagesUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject1 != null) {
                    try {
                        trendArray = jsonObject1.getJSONArray("data");
                        Log.d("USSER111:::", trendArray.length() + "----" + trendArray);
                        for (int i = 0; i < trendArray.length(); i++) {
                            String imageurl = ServiceUrls.imagesBaseUrl + trendArray.getString(i).toString();
                            trendEntries.add(new TrendEntry(imageurl, trendArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (ServiceUrls.defaultCategoryIndex == 8) {
                // Index 8 uses the top-trending pair of URLs, shown under the title "Latest
                // Popular Status".
                try {
                    jsonFetcher = new JsonFetcher();
                    jsonObject = jsonFetcher.fetchJson(ServiceUrls.topTrendingVideosStatusUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    try {
                        videoArray = jsonObject.getJSONArray("data");
                        Log.d("SSS", "" + videoArray);
                        for (int i = 0; i < videoArray.length(); i++) {
                            String imageurl = ServiceUrls.imagesBaseUrl + videoArray.getString(i).toString();
                            videoEntries.add(new VideoEntry(imageurl, videoArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    jsonFetcher = new JsonFetcher();
                    jsonObject1 = jsonFetcher.fetchJson(ServiceUrls.topTrendingVideoImagesUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject1 != null) {
                    try {
                        trendArray = jsonObject1.getJSONArray("data");
                        Log.d("USSER111:::", trendArray.length() + "----" + trendArray);
                        for (int i = 0; i < trendArray.length(); i++) {
                            String imageurl = ServiceUrls.imagesBaseUrl + trendArray.getString(i).toString();
                            trendEntries.add(new TrendEntry(imageurl, trendArray.getString(i).toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The result is unused. The lists filled above carry the data to the main thread.
            return null;
        }

        /**
         * Runs on the main thread only if the task was not cancelled. After cancel, AsyncTask
         * calls onCancelled instead, so no runnable is posted.
         */
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Waits a further 3000 ms after loading, with the dialog still up, before building the
            // list. onDestroy removes this runnable if the screen closes first.
            handler.postDelayed(new ShowListRunnable(), 3000);

        }

        /**
         * Runs on the calling thread, which is the main thread in onCreate, before doInBackground
         * starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Categoryideolist.this);
            // Not cancelable, so the back key and outside taps cannot close the dialog while the
            // list is loading.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading Video List");
            progressDialog.setTitle("Please Wait");
            progressDialog.show();
        }

        /**
         * Builds the list once the data is in and the delay has passed. It runs on the main thread
         * through the activity's handler.
         */
        class ShowListRunnable implements Runnable {
            @Override
            public void run() {
                // Logs how many trend entries there are and each entry's title and URL. This has
                // no effect on what is shown.
                Log.d("Image Size", "Images Length" + trendEntries.size());
                for (int i = 0; i < trendEntries.size(); i++) {
                    Log.d("SSSSSS", "VIDEOname:::" + trendEntries.get(i).getTitle());
                    Log.d("SSSSSS", "VIDEOpath:::" + trendEntries.get(i).getUrl());

                }
                // The adapter receives both lists together. When every fetch failed, both lists
                // are empty and the screen shows no items.
                adapter = new VideoListAdapter(videoEntries, trendEntries, Categoryideolist.this);
                recyclerView.setAdapter(adapter);
                // Closes the dialog opened in onPreExecute. This is the normal path that ends the
                // loading state.
                progressDialog.dismiss();
            }
        }
    }
}
