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
import android.support.v4.app.i;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.d;
import com.facebook.ads.s;
import com.facebook.ads.u;
import com.facebook.ads.v;
import com.facebook.ads.w;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;

/**
 * Silences the lint check on this fragment class. The class keeps only the implicit no-argument
 * constructor.
 */
@SuppressLint("ValidFragment")
public class CategoryFragment2 extends i implements View.OnClickListener {
    /**
     * Static, so every instance and the static showInterstitialAd share one object. Each call of
     * a(Bundle) replaces it with a new one.
     */
    public static g interstitialAd;
    private v nativeAd;
    private LinearLayout funnyLayout,sadLayout,cartoonLayout,popularLayout,latestLayout,missYouLayout,romanticLayout,latestPopularLayout;
    /**
     * Does nothing while the field is still null or while interstitialAd.a() returns false, so it
     * can be called before any instance has set it up.
     */
    public static void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.b();
        }
    }
    /**
     * True only when there is an active network and it reports itself connected. With no active
     * network, getActiveNetworkInfo gives null and this returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.l().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Builds the object with the unit id from the AdMob_InterstitialAd string and attaches
     * AdMobListener. It does not store or load it; the caller must assign it to the static field
     * first.
     */
    private g createInterstitialAd() {
        g interstitialAd = new g(this.j());
        interstitialAd.a(this.a(R.string.AdMob_InterstitialAd));
        interstitialAd.a(new AdMobListener());
        return interstitialAd;
    }

    /**
     * Reads the static field, so createInterstitialAd's result must already be stored there or
     * this throws a NullPointerException.
     */
    private void loadInterstitialAd() {
        interstitialAd.a(new c_2.a().a());
    }
    /**
     * Only c() acts: it starts a new request on the shared static object whenever it fires.
     */
    class AdMobListener extends com.google.android.gms.ads.a_2 {

        @Override
        public void a() {
        }

        @Override
        public void b() {
        }

        @Override
        public void c() {
            loadInterstitialAd();
        }
    }
    /**
     * v must be the inflated fragment_two view, because the callback looks up
     * native_banner_ad_container inside it.
     */
    private void loadNativeAd(final View v) {
        nativeAd = new v(this.l(), ""+this.m().getString(R.string.fb_native_banner_ad_id));
        nativeAd.a(new s() {
            @Override
            public void a(com.facebook.ads.b ad) {
            }

            @Override
            public void a(com.facebook.ads.b ad, d adError) {
            }

            // Each time this callback fires, another view is added to the container.
            @Override
            public void c(com.facebook.ads.b ad) {
                // Create native UI using the ad metadata.
                u adViewAttributes = new u()
                        .a(Color.LTGRAY)
                        .b(0xffffffff)
                        .c(Color.CYAN);
                // 0xffffffff is ARGB opaque white.
                View nativeAdView = w.a(CategoryFragment2.this.l(), nativeAd, w.a.HEIGHT_100, adViewAttributes);

                // Add the Native Ad View to your ad container.
                RelativeLayout nativeAdContainer = (RelativeLayout) v.findViewById(R.id.native_banner_ad_container);
                nativeAdContainer.addView(nativeAdView);
            }


            @Override
            public void d(com.facebook.ads.b ad) {
            }

            @Override
            public void e(com.facebook.ads.b ad) {
            }

        });

        // The listener is attached above, before this call.
        nativeAd.j();
    }
    private void bindCategoryViews(View view1){
         funnyLayout=(LinearLayout)view1.findViewById(R.id.llfunny);
         sadLayout=(LinearLayout)view1.findViewById(R.id.llsad);
         cartoonLayout=(LinearLayout)view1.findViewById(R.id.llcartoon);
         popularLayout=(LinearLayout)view1.findViewById(R.id.llpopular);
         latestLayout=(LinearLayout)view1.findViewById(R.id.lllatest);
         missYouLayout=(LinearLayout)view1.findViewById(R.id.llmissyou);
         romanticLayout = (LinearLayout)view1.findViewById(R.id.llromantic);
        latestPopularLayout=(LinearLayout)view1.findViewById(R.id.lllatestpopular);

        funnyLayout.setOnClickListener(this);
        sadLayout.setOnClickListener(this);
        cartoonLayout.setOnClickListener(this);
        popularLayout.setOnClickListener(this);
        latestLayout.setOnClickListener(this);
        missYouLayout.setOnClickListener(this);
        romanticLayout.setOnClickListener(this);
        latestPopularLayout.setOnClickListener(this);
    }
    /**
     * Shows whatever shared interstitial exists each time the view is built. The native ad is
     * requested only when online. Its exceptions are printed and swallowed, so the view is still
     * bound and returned.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // With false, container supplies only layout parameters; the view is returned
            // unattached.
            View view = inflater.inflate(R.layout.fragment_two, container, false);
        CategoryFragment2.showInterstitialAd();
        if (isNetworkAvailable()){
            try{
                loadNativeAd(view);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        bindCategoryViews(view);
        return view;
    }
    /**
     * Creation must come before loading, because loadInterstitialAd reads the static field.
     */
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();
    }

    /**
     * Category numbers are passed through the static ServiceUrls.defaultCategoryIndex rather than
     * intent extras, so it is set before each start. Funny is 1, sad 2, cartoon 3, popular 4,
     * latest 5, miss you 6, romantic 7 and latest popular 8.
     */
    @Override
    public void onClick(View v) {
      switch (v.getId()){
          case R.id.llcartoon:
              //load cartoon list
              ServiceUrls.defaultCategoryIndex=3;
              Intent cartoonintent=new Intent(j(),Categoryideolist.class);
              a(cartoonintent);
              break;
          case R.id.llfunny:
              //load funny list
              ServiceUrls.defaultCategoryIndex=1;
              Intent funnyintent=new Intent(j(),Categoryideolist.class);
              a(funnyintent);
              break;
          case R.id.llmissyou:
              //load miss you list
              ServiceUrls.defaultCategoryIndex=6;
              Intent missyouintent=new Intent(j(),Categoryideolist.class);
              a(missyouintent);
              break;
          case R.id.llpopular:
              //load popular list
              ServiceUrls.defaultCategoryIndex=4;
              Intent popularintent=new Intent(j(),Categoryideolist.class);
              a(popularintent);
              break;
          case R.id.llromantic:
              //load romantic list
              ServiceUrls.defaultCategoryIndex=7;
              Intent romanticintent=new Intent(j(),Categoryideolist.class);
              a(romanticintent);
              break;
          case R.id.llsad:
              //load sad list
              ServiceUrls.defaultCategoryIndex=2;
              Intent sadintent=new Intent(j(),Categoryideolist.class);
              a(sadintent);
              break;
          case R.id.lllatest:
              //load latest list
              ServiceUrls.defaultCategoryIndex=5;
              Intent intent=new Intent(j(),Categoryideolist.class);
              a(intent);
              break;
          case R.id.lllatestpopular:
              //load latest popular list
              ServiceUrls.defaultCategoryIndex=8;
              Intent lpintent=new Intent(j(),Categoryideolist.class);
              a(lpintent);
      }
    }
}
