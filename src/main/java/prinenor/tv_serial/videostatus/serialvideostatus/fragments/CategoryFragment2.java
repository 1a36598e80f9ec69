/*
 * Shows a set of category tiles inside a fragment, along with two kinds of ads. onCreate builds a
 * new AdMob interstitial into the static field that showInterstitialAd also uses, and requests it.
 * onCreateView then inflates the layout, tries to show that interstitial, requests a Facebook
 * native banner when a network is connected, and wires eight tiles to onClick. A tile click writes
 * a category number into the static ServiceUrls.defaultCategoryIndex and starts the
 * Categoryideolist screen, so the number travels through shared static state and not through the
 * intent. After an interstitial is closed, the listener requests the next one on the same static
 * object.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.fragments;

import prinenor.tv_serial.videostatus.serialvideostatus.R;
import prinenor.tv_serial.videostatus.serialvideostatus.ServiceUrls;
import prinenor.tv_serial.videostatus.serialvideostatus.listoftrend.Categoryideolist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Every category tile uses the fragment itself as its click listener, so all taps end up in
 * onClick, which tells them apart by view id.
 */
@SuppressLint("ValidFragment")
public class CategoryFragment2 extends Fragment implements View.OnClickListener {
    /**
     * Static, so every instance and the static showInterstitialAd share one object. Each call of
     * onCreate(Bundle) replaces it with a new one.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Set on each loadNativeAd call and read back inside that call's onAdLoaded callback to render
     * the ad that has just loaded.
     */
    private NativeBannerAd nativeAd;
    /**
     * Filled by bindCategoryViews, so these fields hold the tiles found in the latest inflated
     * view.
     */
    private LinearLayout funnyLayout,sadLayout,cartoonLayout,popularLayout,latestLayout,missYouLayout,romanticLayout,latestPopularLayout;
    /**
     * Does nothing while the field is still null or while interstitialAd.isLoaded() returns false, so it
     * can be called before any instance has set it up.
     */
    public static void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
    /**
     * Returns true only when an active network exists and is connected; when there is no active
     * network, getActiveNetworkInfo gives null and the result is false. The fragment must be
     * attached, because the lookup goes through getActivity().
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Builds the ad but does not load it; each object gets an AdMobListener, so closing it
     * triggers the next load.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this.getContext());
        interstitialAd.setAdUnitId(this.getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdMobListener());
        return interstitialAd;
    }

    /**
     * Loads into whatever object the static field holds at call time, so a close reported by an
     * older object's listener after onCreate ran again loads the newer object.
     */
    private void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Only onAdClosed() acts: it starts a new request on the shared static object whenever it fires.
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
     * Loading is asynchronous: loadAd only sends the request. The banner appears later, when
     * onAdLoaded renders it at the fixed 100 height type and adds it to the
     * native_banner_ad_container found in v. If onError fires instead, nothing is added and the
     * container stays as inflated.
     */
    private void loadNativeAd(final View v) {
        nativeAd = new NativeBannerAd(this.getActivity(), this.getResources().getString(R.string.fb_native_banner_ad_id));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Create native UI using the ad metadata.
                NativeAdViewAttributes adViewAttributes = new NativeAdViewAttributes()
                        .setBackgroundColor(Color.LTGRAY)
                        .setTitleTextColor(Color.WHITE)
                        .setButtonColor(Color.CYAN);
                View nativeAdView = NativeBannerAdView.render(CategoryFragment2.this.getActivity(), nativeAd, NativeBannerAdView.Type.HEIGHT_100, adViewAttributes);

                // Add the Native Ad View to your ad container.
                RelativeLayout nativeAdContainer = (RelativeLayout) v.findViewById(R.id.native_banner_ad_container);
                nativeAdContainer.addView(nativeAdView);
            }


            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

        });

        nativeAd.loadAd();
    }
    /**
     * Looks up the eight tiles in the freshly inflated view, then registers this fragment as the
     * listener of each one; an id missing from fragment_two would make findViewById return null
     * and the setOnClickListener call throw.
     */
    private void bindCategoryViews(View view){
         funnyLayout=(LinearLayout)view.findViewById(R.id.llfunny);
         sadLayout=(LinearLayout)view.findViewById(R.id.llsad);
         cartoonLayout=(LinearLayout)view.findViewById(R.id.llcartoon);
         popularLayout=(LinearLayout)view.findViewById(R.id.llpopular);
         latestLayout=(LinearLayout)view.findViewById(R.id.lllatest);
         missYouLayout=(LinearLayout)view.findViewById(R.id.llmissyou);
         romanticLayout = (LinearLayout)view.findViewById(R.id.llromantic);
        latestPopularLayout=(LinearLayout)view.findViewById(R.id.lllatestpopular);

        funnyLayout.setOnClickListener(this);
        sadLayout.setOnClickListener(this);
        cartoonLayout.setOnClickListener(this);
        popularLayout.setOnClickListener(this);
        latestLayout.setOnClickListener(this);
        missYouLayout.setOnClickListener(this);
        romanticLayout.setOnClickListener(this);
        latestPopularLayout.setOnClickListener(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated with attachToRoot false, because the fragment's container attaches the
            // returned view itself.
            View view = inflater.inflate(R.layout.fragment_two, container, false);
        // onCreate runs before onCreateView and has just put a new object, whose load was only
        // requested, into the static field, so this call shows an ad only if that object already
        // reports loaded.
        CategoryFragment2.showInterstitialAd();
        if (isNetworkAvailable()){
            // Errors from the ad setup are printed and swallowed, so a failing ad request never
            // stops the tiles from being bound below.
            try{
                loadNativeAd(view);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        bindCategoryViews(view);
        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the shared static object for every instance, then starts its first request.
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();
    }

    @Override
    public void onClick(View v) {
      // Each case stores the tile's number in the static field before starting the activity. For
      // example, a tap on llromantic sets 7 and a tap on llcartoon sets 3; an id not listed
      // matches no case, and nothing happens.
      switch (v.getId()){
          case R.id.llcartoon:
              //load cartoon list
              ServiceUrls.defaultCategoryIndex=3;
              Intent cartoonintent=new Intent(getContext(),Categoryideolist.class);
              startActivity(cartoonintent);
              break;
          case R.id.llfunny:
              //load funny list
              ServiceUrls.defaultCategoryIndex=1;
              Intent funnyintent=new Intent(getContext(),Categoryideolist.class);
              startActivity(funnyintent);
              break;
          case R.id.llmissyou:
              //load miss you list
              ServiceUrls.defaultCategoryIndex=6;
              Intent missyouintent=new Intent(getContext(),Categoryideolist.class);
              startActivity(missyouintent);
              break;
          case R.id.llpopular:
              //load popular list
              ServiceUrls.defaultCategoryIndex=4;
              Intent popularintent=new Intent(getContext(),Categoryideolist.class);
              startActivity(popularintent);
              break;
          case R.id.llromantic:
              //load romantic list
              ServiceUrls.defaultCategoryIndex=7;
              Intent romanticintent=new Intent(getContext(),Categoryideolist.class);
              startActivity(romanticintent);
              break;
          case R.id.llsad:
              //load sad list
              ServiceUrls.defaultCategoryIndex=2;
              Intent sadintent=new Intent(getContext(),Categoryideolist.class);
              startActivity(sadintent);
              break;
          case R.id.lllatest:
              //load latest list
              ServiceUrls.defaultCategoryIndex=5;
              Intent intent=new Intent(getContext(),Categoryideolist.class);
              startActivity(intent);
              break;
          case R.id.lllatestpopular:
              //load latest popular list
              ServiceUrls.defaultCategoryIndex=8;
              Intent lpintent=new Intent(getContext(),Categoryideolist.class);
              startActivity(lpintent);
      }
    }
}
