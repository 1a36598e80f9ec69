/*
 * Lists every file found, at any depth, under /sdcard/<app_name> in a two-column grid, with a
 * Facebook native banner and an AdMob interstitial. onCreateView checks that folder first. A
 * missing folder is created and left empty, and an empty one gets a toast. Otherwise ScanFilesTask
 * shows a dialog and runs FileScanner in the background to fill fileList; two seconds after the
 * scan it sets a MyDownloadAdapter over the list and closes the dialog. The interstitial sits in a
 * static field that onCreate replaces and loads, and a closed ad is reloaded.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.fragments;

import prinenor.tv_serial.videostatus.serialvideostatus.R;
import prinenor.tv_serial.videostatus.serialvideostatus.adapter.MyDownloadAdapter;
import prinenor.tv_serial.videostatus.serialvideostatus.model.DownloadedFile;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class DownloadsFragment extends Fragment {

    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    private MyDownloadAdapter downloadAdapter;
    private ArrayList<DownloadedFile> fileList;
    private Handler handler = new Handler();

    //    native ad
    private NativeBannerAd bannerAd;
    /**
     * Static and replaced by each onCreate, so showInterstitial and loadInterstitial use the ad of
     * the latest instance.
     */
    public static InterstitialAd interstitialAd;

    public static void showInterstitial(){
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * False when there is no active network or it is not connected.
     */
    private boolean isNetworkAvailable(){
        ConnectivityManager connectivityManager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()){
            return true;
        }
        return false;
    }
    /**
     * Same folder path as onCreateView builds; results go into fileList through FileScanner.
     */
    private void scanDownloads() {
        FileScanner scanner = new FileScanner();
        scanner.scanDirectory(new File("/sdcard/" + getResources().getString(R.string.app_name)));
    }

    private InterstitialAd createInterstitial(){
        InterstitialAd interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new DownloadAdListener());
        return interstitialAd;
    }

    class DownloadAdListener extends AdListener{
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdClosed() {
            // Each closed interstitial triggers a new request so a later showInterstitial has one
            // to show.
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
        interstitialAd = createInterstitial();
        loadInterstitial();
    }

    /**
     * Requests a native banner whose listener, once it loads, adds a rendered 120-high view to
     * native_banner_ad_container in the given view; onError is empty, so a failed load leaves the
     * container as it was.
     */
    private void loadBannerAd(final View view)
{
    bannerAd = new NativeBannerAd(getActivity(),getResources().getString(R.string.fb_native_banner_ad_id));
    bannerAd.setAdListener(new NativeAdListener() {
        @Override
        public void onMediaDownloaded(Ad ad) {

        }

        @Override
        public void onError(Ad ad, AdError error) {

        }

        @Override
        public void onAdLoaded(Ad ad) {

            NativeAdViewAttributes adViewAttributes = new NativeAdViewAttributes()
                    .setBackgroundColor(Color.LTGRAY)
                    .setTitleTextColor(Color.WHITE)
                    .setButtonColor(Color.CYAN);

            View adView = NativeBannerAdView.render(getActivity(),bannerAd, NativeBannerAdView.Type.HEIGHT_120,adViewAttributes);
            RelativeLayout nativeAdContainer = (RelativeLayout)view.findViewById(R.id.native_banner_ad_container);
            nativeAdContainer.addView(adView);
        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    });

        bannerAd.loadAd();
}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three,container,false);
        // The banner is requested only when a connection is reported, and any exception from
        // starting it is printed so the list still loads.
        if (isNetworkAvailable()){
            try {
                loadBannerAd(view);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        // Shows nothing if the load started in onCreate has not finished yet.
        showInterstitial();

        // A new list per view creation keeps a recreated view from listing files twice.
        fileList = new ArrayList<>();
        fileList.clear();
        recyclerView = (RecyclerView) view.findViewById(R.id.rvMyDownloads);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        File appDir = new File("/sdcard/" + getResources().getString(R.string.app_name));
        if(appDir.exists()){
            File[] files = appDir.listFiles();
            // The listing only decides whether to scan: null or zero entries gives the toast and
            // no adapter.
            if(files!= null && files.length!=0){
                new ScanFilesTask().execute();
            }else{
                Toast.makeText(getActivity(), "There is not files downloaded...", Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            // mkdir creates only the last folder level and its result is not checked; the list
            // stays without an adapter.
            appDir.mkdir();
        }
        return view;
    }

    private class ScanFilesTask extends AsyncTask{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Fetching files");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        class ShowFileListRunnable implements Runnable{

            @Override
            public void run() {
                // Runs 2000 ms after the scan ends; the log shows how many files were found before
                // they go to the adapter.
                Log.d("List Size:",fileList.size()+"");
                downloadAdapter = new MyDownloadAdapter(fileList,getContext());
                recyclerView.setAdapter(downloadAdapter);
                progressDialog.dismiss();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            scanDownloads();
            return null;
        }
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            handler.postDelayed(new ShowFileListRunnable(), 2000);
        }
    }



    public class FileScanner {
        public void scanDirectory(File directory) {

            // Recurses into subfolders and adds only plain files, by absolute path: for App/a.mp4
            // and App/sub/b.mp4 both files are added and sub itself is not. The order follows
            // listFiles, which guarantees none.
            for (File file : directory.listFiles()) {
                if (file.isDirectory()) {
                    scanDirectory(file);
                } else {
                    fileList.add(new DownloadedFile(file.getAbsolutePath()));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog still open when the fragment is destroyed, since the user cannot cancel
        // it.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.cancel();
        }
    }
}
