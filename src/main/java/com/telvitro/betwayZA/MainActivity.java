/*
 * Hosts the tabbed content screen: onCreate binds the views, starts loadContent and may show a
 * rating prompt. loadContent updates first-launch and first-of-day marks in the "stats"
 * preferences, adds them with the time zone and version to statsParams, and sends the request
 * asynchronously to ContentCallback. The public fields are shared state: ContentCallback fills the
 * views, pager and superModel and reads serverUrls and retryIndex, while AdPageChangeListener
 * counts on pageCounter. showInterstitialAd picks the ad network from AdManager.adType, and
 * onBackPressed walks WebView history before leaving.
 */
package com.telvitro.betwayZA;

import advert.AdManager;
import advert.InterstitialRetryListener;
import advert.InterstitialSlot;
import advert.TaggedCallback;
import advert.UnityAdUnit;
import advert.UnityShowListener;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import api.ApiService;
import api.RetrofitClient;
import api.SuperModel;

import com.google.android.exoplayer2.ToolbarMenuListener;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Retrofit;

public class MainActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public MaterialToolbar toolbar;
    public LinearLayout bannerLayout,infoBanner;
    public RelativeLayout loadingLayout;
    public Button tipInfoButton;
    public TextView tipInfoTitle, tipInfoSubtitle;
    public SuperModel superModel;
    public SharedPreferences linkPrefs;
    /**
     * Index into serverUrls that ContentCallback uses to retry and to detect the last server;
     * nothing in this class changes it.
     */
    public int retryIndex = 0;
    /**
     * Set by loadContent when it writes a mark, so ContentCallback.onFailure knows which mark to
     * undo; this class never sets them back to false.
     */
    public boolean isDailyUser = false, isNewUser = false;
    /**
     * Sent with every request. Entries are only ever added, so "dailyuser" and "newuser" stay
     * "true" on later requests from the same activity.
     */
    public HashMap statsParams = new HashMap<>();
    public int pageCounter = 0;

    /**
     * Servers in fallback order; the last index is where onFailure stops moving on and shows the
     * offline banner.
     */
    public List<String> serverUrls = Arrays.asList("https://primary.example/api/",
            "https://secondary.example/api/",
            "https://tertiary.example/api/");
    /**
     * Starts at serverUrls[0]: retryIndex and serverUrls are declared above, so their initialisers
     * have already run.
     */
    public String baseUrl = serverUrls.get(retryIndex);
    public static final int defaultCode = 0;

    public final void loadContent(String base_url) {
        // A stored "base" string replaces baseUrl, but this request uses the base_url argument, so
        // the stored value only affects later calls that pass this field.
        baseUrl = linkPrefs.getString("base", baseUrl);
        // Create an instance of TaggedCallback.
        TaggedCallback loadingTracker = new TaggedCallback(this, 5);
        // Check whether this is the first launch of the day
        SharedPreferences prefs = getSharedPreferences("stats", MODE_PRIVATE);
        long currentTime = System.currentTimeMillis();
        long lastDailyTime = prefs.getLong("dailyuser", 0);
        // isToday(0) is false, so a first run, or a time reset to 0 by onFailure, counts as the
        // day's first launch.
        if (!DateUtils.isToday(lastDailyTime)) {
            // It's a new day, update the shared preferences with the current time
            statsParams.put("dailyuser", "true");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("dailyuser", currentTime);
            editor.apply();
            isDailyUser = true;
        }
        // A missing key reads as true; it is set to false at once, and onFailure sets it back to
        // true.
        boolean firstLaunch = prefs.getBoolean("newuser", true);
        if (firstLaunch) {
            statsParams.put("newuser", "true");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("newuser", false);
            editor.apply();
            isNewUser = true;
        }
        // ContentCallback hides the loading layout again on a successful status or on a final
        // error.
        loadingLayout.setVisibility(View.VISIBLE);
        infoBanner.setVisibility(View.GONE);
        //sending stats
        TimeZone tz = TimeZone.getDefault();
        statsParams.put("tz",  tz.getID());
        statsParams.put("version","1.000");
        Retrofit retrofit = RetrofitClient.createRetrofit(base_url);
        ApiService service = retrofit.create(ApiService.class);
        Call<SuperModel> request = service.getContent(statsParams,"com.example.betwayZA",Build.MANUFACTURER);
        // Retrofit on Android delivers the callbacks on the main thread, so ContentCallback may
        // update views directly.
        request.enqueue(new ContentCallback(MainActivity.this,loadingTracker,base_url,prefs));
    }

    /**
     * Reaches ViewPager2's inner RecyclerView by reflection and multiplies its private touch slop
     * by 8, for example from 16 px to 128 px, so a horizontal drag must travel farther before the
     * pager takes it. It throws NoSuchFieldException if either private field is absent. Each call
     * multiplies the current value, so two calls give 64 times the original.
     */
    public final void enlargeTouchSlop(ViewPager2 viewPager2) throws NoSuchFieldException, IllegalAccessException {
        // Access the private field mRecyclerView
        Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
        recyclerViewField.setAccessible(true);
        RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(viewPager2);

        // Access the private field mTouchSlop
        Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
        touchSlopField.setAccessible(true);
        int scaledTouchSlop = (int) touchSlopField.get(recyclerView);
        touchSlopField.set(recyclerView, scaledTouchSlop * 8);
    }

    /**
     * Only a MAX interstitial that is loaded and ready is shown, with InterstitialRetryListener
     * attached first; Unity is asked to show directly; other adType values do nothing.
     */
    public final void showInterstitialAd() {
        if (AdManager.adType == 1) {
            InterstitialSlot interstitialSlot = AdManager.maxInterstitial;
            if (interstitialSlot.ad != null && interstitialSlot.ad.isReady()) {
                interstitialSlot.ad.setListener(new InterstitialRetryListener(interstitialSlot));
                interstitialSlot.ad.showAd();
            }
        } else if (AdManager.adType == 2) {
            UnityAdUnit unityAdUnit = AdManager.unityAd;
            UnityAds.show(this, unityAdUnit.adUnitId, new UnityShowListener(unityAdUnit));
        }
    }

    @Override
    public final void onBackPressed() {
        //handle backpress for web history in webviewfragments
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // No pages while a banner shows: back then leaves the app.
        Fragment fragment = viewPager.getCurrentItem() < fragments.size() ? fragments.get(viewPager.getCurrentItem()) : null;
        // A WebFragment with history goes back one page; otherwise the default back handling runs.
        if (fragment instanceof WebFragment) {
            WebFragment fragmentWeb = (WebFragment) fragment;
            if (fragmentWeb.webView.canGoBack()) {
                fragmentWeb.webView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night mode is forced before the layout is inflated.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        setContentView(R.layout.activity_main);
        tabLayout = findViewById(R.id.homeTab);
        viewPager = findViewById(R.id.homeViewPager);
        toolbar = findViewById(R.id.homeToolbar);
        bannerLayout = findViewById(R.id.bannerLayout);
        infoBanner = findViewById(R.id.info_banner);
        loadingLayout = findViewById(R.id.loadingLayout);
        tipInfoButton = findViewById(R.id.tip_info_button);
        tipInfoTitle = findViewById(R.id.tip_info_title);
        tipInfoSubtitle = findViewById(R.id.tip_info_subtitle);
        // Must be assigned before loadContent below, which reads "base" from it.
        linkPrefs = getApplicationContext().getSharedPreferences("LINK",MODE_PRIVATE);
        toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
        loadContent(baseUrl);

        //RATER
        SharedPreferences pref = getSharedPreferences("RATER", MODE_PRIVATE);
        // Once "NO THANKS" is true the prompt never appears again. RateDialogListener sets it from
        // the neutral button.
        if (!pref.getBoolean("NO THANKS", false)) {
            SharedPreferences.Editor editor = pref.edit();
            // The 259,200,000 ms below is 3 × 24 × 60 × 60 × 1000. A missing time reads as 0, so
            // the prompt appears on the first launch.
            Long displayedTime = pref.getLong("displayedTime", 0);
            // Show the rating dialog at most once every three days
            if (displayedTime < System.currentTimeMillis() - 259200000) {
                DialogInterface.OnClickListener dialogRaterListener = new RateDialogListener(MainActivity.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Rate BetWay App ");
                builder.setMessage("You really seem to like Betway App , since you have already used it SEVERAL times! It would be great if you took a moment to rate it.").setPositiveButton("Rate Now", dialogRaterListener)
                        .setNegativeButton("Later", dialogRaterListener).setIcon(this.getResources().getDrawable(R.drawable.logo)).setNeutralButton("No,thanks", dialogRaterListener).show();
                // The time is stored when the dialog opens, whichever button is pressed later, so
                // choosing "Later" waits another three days.
                editor.putLong("displayedTime", System.currentTimeMillis());
                editor.apply();
            }
            editor.apply();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

}
