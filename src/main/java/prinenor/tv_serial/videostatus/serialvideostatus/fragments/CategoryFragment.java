/*
 * Shows a one-column list built from two JSON feeds, a banner ad, and six buttons that each open
 * Trendingvideolist after storing their own index in ServiceUrls.selectedTabIndex. onCreate
 * creates an interstitial, keeps it in a static field and starts loading it; showInterstitial
 * shows it once it has loaded. onCreateView must run initViews and make fresh lists before it
 * starts LoadVideosTask. That task fills videoItems and trendItems in the background, then three
 * seconds later hands both lists to a VideoListAdapter. onDestroyView stops the task and that
 * delayed step.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.fragments;

import prinenor.tv_serial.videostatus.serialvideostatus.R;
import prinenor.tv_serial.videostatus.serialvideostatus.ServiceUrls;
import prinenor.tv_serial.videostatus.serialvideostatus.adapter.VideoListAdapter;
import prinenor.tv_serial.videostatus.serialvideostatus.model.TrendEntry;
import prinenor.tv_serial.videostatus.serialvideostatus.model.VideoEntry;
import prinenor.tv_serial.videostatus.serialvideostatus.network.JsonFetcher;
import prinenor.tv_serial.videostatus.serialvideostatus.listoftrend.Trendingvideolist;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CategoryFragment extends Fragment implements View.OnClickListener{

    Handler handler = new Handler();
    private AdView adView;
    /**
     * Static, so every instance shares one ad; each onCreate replaces it, and showInterstitial and
     * loadInterstitial act on whichever was made last.
     */
    public static InterstitialAd interstitialAd;

    private Button gujaratiButton,hindiButton,marathiButton,tamilButton,punjabiButton,englishButton;
    private VideoListAdapter adapter;
    private ArrayList<VideoEntry> videoItems;
    private RecyclerView recyclerView;
    private JSONArray videosJson,trendsJson;
    private ArrayList<TrendEntry> trendItems;
    private LoadVideosTask loadVideosTask;

    /**
     * Does nothing unless the current ad has finished loading, so callers need not check first.
     */
    public static void showInterstitial(){
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * True only when there is an active network that reports itself connected; with no active
     * network getActiveNetworkInfo gives null and the result is false. Needs the fragment
     * attached, since it goes through getActivity.
     */
    private boolean isNetworkAvailable(){
        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()){
            return true;
        }
        return false;
    }

    private InterstitialAd createInterstitial(){
        InterstitialAd interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new CategoryAdListener());
        return interstitialAd;
    }

    class CategoryAdListener extends AdListener{
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdOpened() {
        }

        /**
         * An interstitial is shown once per load, so a new request is made each time one is
         * closed; a later showInterstitial call then has a fresh ad once that load finishes.
         */
        @Override
        public void onAdClosed() {
            loadInterstitial();
        }
    }

    private void loadInterstitial(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The load started here runs in the background, so the showInterstitial call in
        // onCreateView may find it not yet loaded and show nothing.
        interstitialAd = createInterstitial();
        loadInterstitial();
    }

    private void initViews(View view)
    {
        recyclerView = (RecyclerView)view.findViewById(R.id.rcVideoList);
        // A grid with span count 1 lays the items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),1));

        gujaratiButton = (Button)view.findViewById(R.id.btngujarati);
        hindiButton = (Button)view.findViewById(R.id.btnhindi);
        marathiButton = (Button)view.findViewById(R.id.btnmarathi);
        tamilButton = (Button)view.findViewById(R.id.btntamil);
        punjabiButton = (Button)view.findViewById(R.id.btnpunjabi);
        englishButton = (Button)view.findViewById(R.id.btnenglish);

        gujaratiButton.setOnClickListener(this);
        hindiButton.setOnClickListener(this);
        marathiButton.setOnClickListener(this);
        tamilButton.setOnClickListener(this);
        punjabiButton.setOnClickListener(this);
        englishButton.setOnClickListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one,container,false);

        showInterstitial();
        adView = (AdView)view.findViewById(R.id.adView);

        // The banner is requested only with a connection; any exception is printed and dropped so
        // the rest of the view still builds.
        if (isNetworkAvailable()){
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        initViews(view);
        // New lists on each view creation, so a recreated view does not append a second copy of
        // the feeds to the old entries.
        videoItems = new ArrayList<>();
        videoItems.clear();
        trendItems = new ArrayList<>();
        trendItems.clear();
        // Runs after initViews because the delayed runnable sets its adapter on recyclerView, and
        // after the lists exist because doInBackground appends to them.
        loadVideosTask = new LoadVideosTask();
        loadVideosTask.execute();
        return view;
    }

    @Override
    public void onDestroyView() {
        // A view that is gone shows no list: the load and its delayed runnable stop, and the
        // dialog closes with the view.
        loadVideosTask.cancel(false);
        // Needed as well as the cancel above: cancel(false) lets a running fetch finish and only
        // keeps onPostExecute from running, so a runnable posted before the cancel would still
        // fire; passing null drops every pending callback on this handler.
        handler.removeCallbacksAndMessages(null);
        loadVideosTask.progressDialog.dismiss();
        super.onDestroyView();
    }
    @Override
    public void onClick(View v) {
        // Each button stores its own index, 1 for gujarati up to 6 for english, in the static
        // ServiceUrls.selectedTabIndex and then starts Trendingvideolist; the Intent carries no
        // extras, so the index reaches that screen only through the static field. Ids not listed
        // are ignored.
        switch (v.getId())
        {
            case R.id.btngujarati:
                ServiceUrls.selectedTabIndex = 1;
              Intent  si = new Intent(getContext(),Trendingvideolist.class);
          startActivity(si);
                break;

            case R.id.btnhindi:
                ServiceUrls.selectedTabIndex = 2;
                Intent hi = new Intent(getContext(),Trendingvideolist.class);
                startActivity(hi);
                break;

            case R.id.btnmarathi:
                ServiceUrls.selectedTabIndex = 3;
                Intent mi = new Intent(getContext(),Trendingvideolist.class);
                startActivity(mi);
                break;

            case R.id.btntamil:
                ServiceUrls.selectedTabIndex = 4;
                Intent ti = new Intent(getContext(),Trendingvideolist.class);
                startActivity(ti);
                break;

            case R.id.btnpunjabi:
                ServiceUrls.selectedTabIndex = 5;
                Intent pi = new Intent(getContext(),Trendingvideolist.class);
                startActivity(pi);
                break;

            case R.id.btnenglish:
                ServiceUrls.selectedTabIndex = 6;
                Intent ei = new Intent(getContext(),Trendingvideolist.class);
                startActivity(ei);
                break;
        }
    }



    private class LoadVideosTask extends AsyncTask
    {
        /**
         * Made non-cancelable in onPreExecute, so it closes only through ShowVideoListRunnable or
         * onDestroyView.
         */
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading Video List");
            progressDialog.setTitle("Please Wait");
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            JSONObject jsonObject = null;
            try {
                JsonFetcher jsonFetcher = new JsonFetcher();
                // If the fetch throws or gives null, videoItems stays empty and the second feed is
                // still tried.
                jsonObject = jsonFetcher.fetchJson(ServiceUrls.romanticLoveVideoStatusUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(jsonObject != null)
            {
                try {
                    videosJson = jsonObject.getJSONArray("data");
                    // Each entry of data is read as a string that serves both as the title and,
                    // after imagesBaseUrl, as the URL: an entry x gives the item (imagesBaseUrl +
                    // x, x). A JSONException part way keeps the items added before it.
                    for(int index=0;index<videosJson.length();index++){
                       videoItems.add(new VideoEntry(ServiceUrls.imagesBaseUrl+videosJson.getString(index).toString(),videosJson.getString(index).toString()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed second fetch leaves no first-feed data behind.
            jsonObject = null;
            try {
                JsonFetcher jsonFetcher = new JsonFetcher();
                jsonObject = jsonFetcher.fetchJson(ServiceUrls.romanticVideoImagesUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(jsonObject != null)
            {
                try {
                    trendsJson = jsonObject.getJSONArray("data");
                    for(int index=0;index<trendsJson.length();index++){
                        // Built the same way as the video items, but from the second feed into
                        // trendItems.
                        trendItems.add(new TrendEntry(ServiceUrls.imagesBaseUrl+trendsJson.getString(index).toString(),trendsJson.getString(index).toString()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        class ShowVideoListRunnable implements Runnable
        {

            @Override
            public void run() {
                // Both lists go to one adapter; either may be empty if its feed failed.
                adapter = new VideoListAdapter(videoItems,trendItems,getContext());
                recyclerView.setAdapter(adapter);
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Delays the list and the dialog's dismissal by 3000 ms after both fetches have ended.
            handler.postDelayed(new ShowVideoListRunnable(),3000);

        }
    }
}
