/*
 * Handles the result of the content request: a successful body becomes one page per supported
 * FragmentModel, wired into MainActivity's pager and tabs, followed by ad network setup and
 * push-work scheduling. It works almost entirely through MainActivity's public fields, reading
 * serverUrls and retryIndex to choose where to retry and storing the parsed superModel on the
 * activity. HTTP codes from 400 to 500 reload from the current server. Other codes, a null body
 * and transport failures show the info banner with a reload button.
 */
package com.telvitro.betwayZA;

import advert.AdManager;
import advert.InterstitialSlot;
import advert.Strings;
import advert.TaggedCallback;
import advert.TaggedDispatcher;
import advert.TexumAdsModel;
import advert.UnityAdUnit;
import advert.UnityInitListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Range;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import api.FragmentModel;
import api.SuperModel;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.exoplayer2.TabNameStrategy;
import com.google.android.exoplayer2.ui.ReloadFromFirstServerListener;
import com.google.android.exoplayer2.ui.ReloadListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pushnotification.PushWorker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ContentCallback implements Callback<SuperModel> {
    public final MainActivity activity;
    public final SharedPreferences prefs;
    /**
     * Holds the base URL the request went to; it is only printed, together with the status code,
     * when a response is unsuccessful.
     */
    public final String requestTag;
    public final TaggedCallback loadingTracker;

    public ContentCallback(MainActivity activity,
                    TaggedCallback taggedCall,
                    String base_url,
                    SharedPreferences prefs) {
        this.activity = activity;
        loadingTracker = taggedCall;
        requestTag = base_url;
        this.prefs = prefs;
    }

    @Override
    public final void onResponse(Call<SuperModel> call, Response<SuperModel> response) {
        // Reported before the status is checked, so an error code still counts as a completed
        // load; only onFailure ever passes false.
        loadingTracker.onLoadResult(true);
        if (response.isSuccessful()) {
            SuperModel superModel = response.body();
            // The loading layout is hidden only for a successful status; the retry path below
            // leaves it showing while the next request runs.
            activity.loadingLayout.setVisibility(View.GONE);
            if (superModel != null) {
                activity.infoBanner.setVisibility(View.GONE);
                activity.superModel = superModel;
                // Types other than 0, 1 and 2 produce no page, so fragments can be shorter than
                // fragmentModels; for example, types [0, 5, 1] give a web page and a tips page.
                List<FragmentModel> fragmentModels = superModel.getContent();
                List<Fragment> fragments = new ArrayList<>();
                for (int i = 0; i < fragmentModels.size(); i++) {
                    if (fragmentModels.get(i).getType() == 0) {
                        FragmentModel webPart = fragmentModels.get(i);
                        String indicatorColor = superModel.getIndicator();
                        Fragment webViewer = new WebFragment();
                        //Pass data and indicator to webfragment
                        Bundle bundle = new Bundle();
                        // WebFragment gets its model under "fmcontent" plus the raw indicator
                        // string, while tips and stream pages are given theirs under "param1".
                        bundle.putParcelable("fmcontent", webPart);
                        bundle.putString("indicator_color",indicatorColor);
                        webViewer.setArguments(bundle);
                        fragments.add(webViewer);
                    } else if (fragmentModels.get(i).getType() == 1)
                    {
                        FragmentModel tipsPart = fragmentModels.get(i);
                        Fragment tipsFragment = new TipsFragment();
                        //passing bundle to tips fragment
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("param1", tipsPart);
                        tipsFragment.setArguments(bundle);
                        fragments.add(tipsFragment);
                    }else if (fragmentModels.get(i).getType() == 2) {
                        // A failure while building a stream page only shows a toast and drops that
                        // page; the loop goes on with the remaining models.
                        try {
                            FragmentModel streamPart = fragmentModels.get(i);
                            Fragment streamerFragment = new StreamerFragment();
                            //passing bundle to streamer fragment
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("param1", streamPart);
                            streamerFragment.setArguments(bundle);
                            fragments.add(streamerFragment);
                        } catch (Exception e) {
                            Toast.makeText(activity.getApplicationContext(), "loop---"+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                ContentPagerAdapter pagerAdapter = new ContentPagerAdapter(activity, fragments);
                activity.viewPager.setAdapter(pagerAdapter);
                // Color.parseColor accepts forms such as "#RRGGBB" or "red" and throws
                // IllegalArgumentException for anything else; nothing here catches it.
                if (superModel.getIndicator() != null) {activity.tabLayout.setSelectedTabIndicatorColor(Color.parseColor(superModel.getIndicator()));}
                // TabLayoutMediator.attach throws if the pager has no adapter yet, so this must
                // stay after setAdapter.
                new TabLayoutMediator(activity.tabLayout, activity.viewPager, new TabNameStrategy(fragmentModels)).attach();
                try {
                    // Reflection failures are ignored, leaving the pager's default touch slop in
                    // place.
                    activity.enlargeTouchSlop(activity.viewPager);
                } catch (NoSuchFieldException | IllegalAccessException ignored) { }
                // Keeps every page alive, so web pages keep their loaded state when swiped away. The
                // pager takes no limit below 1, which content without a supported page would give.
                activity.viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
                // Four or more pages switch to scrollable tabs; up to three keep whatever tab mode
                // the layout set.
                if (fragments.size() > 3) {// if number of tabs is greater than 3
                    activity.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
                // The listener reads getInterval from this same superModel, so ad spacing comes
                // from this response.
                activity.viewPager.registerOnPageChangeCallback(new AdPageChangeListener(activity,superModel));

                // get adIds and initialize  ad networks
                TexumAdsModel adsModel = superModel.getAds();
                TaggedDispatcher dispatcher = new TaggedDispatcher(activity, 9);
                // Without an ads section no network is started and AdManager's fields are left as
                // they were.
                if (adsModel != null) {
                    Locale locale = Locale.ROOT;
                    // Lowercased for the membership tests below and uppercased for
                    // networkIdFromName, so the server's casing does not matter. MAX or Unity is set
                    // up when either the banner or the interstitial names it.
                    List<String> networks = Arrays.asList(adsModel.banner_network.toLowerCase(locale),
                            adsModel.inter_network.toLowerCase(locale));
                    // showInterstitialAd takes the MAX path when adType is 1 and the Unity path
                    // when it is 2; any other id shows nothing.
                    AdManager.bannerNetwork = Strings.networkIdFromName(adsModel.banner_network.toUpperCase(locale));
                    AdManager.adType = Strings.networkIdFromName(adsModel.inter_network.toUpperCase(locale));
                    // Example: banner "Unity" and interstitial "MAX" give ["unity", "max"], so
                    // both this block and the Unity block run.
                    if (networks.contains("MAX".toLowerCase(locale))) {
                        String interId = adsModel.getInter_id();
                        String bannerId = adsModel.getBanner_id();
                        // Stored in AdManager.maxInterstitial, which showInterstitialAd reads when
                        // adType is 1.
                        InterstitialSlot interstitialSlot = AdManager.maxInterstitial = new InterstitialSlot(interId, bannerId);
                        TaggedDispatcher initListener = new TaggedDispatcher(dispatcher, 0);
                        AppLovinSdk.getInstance(activity).setMediationProvider("max");
                        AppLovinSdk.initializeSdk(activity, initListener);
                        AudienceNetworkAds.initialize(activity);
                        // Enabled right after the SDK is started, not when its init listener fires.
                        interstitialSlot.enabled = true;
                    }
                    if (networks.contains("UNITY".toLowerCase(locale))) {
                        String appId = adsModel.getAppId();
                        String bannerId = adsModel.getBanner_id();
                        String interId = adsModel.getInter_id();
                        boolean testMode = adsModel.isTestmode();
                        // Stored in AdManager.unityAd; showInterstitialAd later passes its
                        // adUnitId to UnityAds.show when adType is 2.
                        UnityAdUnit unityAdUnit = AdManager.unityAd = new UnityAdUnit(appId, bannerId, interId, testMode);
                        UnityAds.initialize(activity, appId, testMode, new UnityInitListener(unityAdUnit));
                        // showAds runs right after initialize is called, without waiting for
                        // UnityInitListener, and only when Unity is named.
                        dispatcher.showAds();
                    }
                }

                // A null or empty title leaves the toolbar's current title.
                if (superModel.getTitle() != null && !superModel.getTitle().isEmpty()) {
                    activity.toolbar.setTitle(superModel.getTitle());
                }
                //Replaces the scheduled work if the WorkRequest time period has changed
                SharedPreferences pref =  activity.getSharedPreferences("pusher", Context.MODE_PRIVATE);
                // The default is 28,800,000 ms (60000 × 60 × 8, eight hours), so a first run whose
                // server period equals it takes the KEEP branch.
                int timeStored = pref.getInt("period", (60000*60*8));
                Constraints constraints = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();
                // getPeriod is parsed as milliseconds, and text that is not a whole number throws
                // NumberFormatException. The first run waits 5000 seconds, about 83 minutes, and
                // WorkManager raises any period under 15 minutes to 15 minutes.
                PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(PushWorker.class,Long.parseLong(superModel.getPeriod()), TimeUnit.MILLISECONDS)
                        .setConstraints(constraints)
                        .setInitialDelay(5000, TimeUnit.SECONDS)
                        .build();
                // The same text is parsed again as an int, so a period above 2,147,483,647 ms
                // passes the long parse but throws here. A changed value is stored before the work
                // is replaced.
                if (Integer.parseInt(superModel.getPeriod()) != timeStored) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("period", Integer.parseInt(superModel.getPeriod()));
                    editor.apply();
                    // REPLACE cancels any work under "push.notification" and enqueues this
                    // request; KEEP below still enqueues it when nothing is scheduled under that
                    // name.
                    WorkManager.getInstance(activity.getApplicationContext()).enqueueUniquePeriodicWork("push.notification", ExistingPeriodicWorkPolicy.REPLACE, periodicWorkRequest);
                } else {
                    // Existing work policy keeps the previously scheduled work and ignores the new one.
                    WorkManager.getInstance(activity.getApplicationContext()).enqueueUniquePeriodicWork("push.notification", ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);
                }
            } else {
                // A successful status with a null body, such as an empty response, lands here; the
                // reload button is given this callback.
                activity.infoBanner.setVisibility(View.VISIBLE);
                activity.tipInfoTitle.setText("Mmmh!...");
                activity.tipInfoSubtitle.setText("Seem's like there's nothing to display at the moment but don't fret it's not your fault");
                activity.tipInfoButton.setOnClickListener(new ReloadListener(this));
            }
        } else {
            // android.util.Range includes both ends, so 400 and 500 retry while 501 or 503 show
            // the server-down banner. retryIndex is not changed here, so the retry goes back to
            // the same server.
            Range<Integer> retryCodes = new Range<>(400, 500);
            System.out.println("------------------------------------------"+requestTag+response.code());
            if (retryCodes.contains(response.code())) {
                // retry with the server at the current index
                activity.loadContent(activity.serverUrls.get(activity.retryIndex));
            } else {
                activity.loadingLayout.setVisibility(View.GONE);
                activity.infoBanner.setVisibility(View.VISIBLE);
                activity.tipInfoTitle.setText("Ooops!...");
                activity.tipInfoSubtitle.setText("Server is temporarily down  at the moment but don't fret it's not your fault");
                activity.tipInfoButton.setOnClickListener(new ReloadListener(this));
            }
        }
    }

    @Override
    public final void onFailure(Call<SuperModel> call, Throwable t) {
        // Rolls back the marks loadContent just stored: a dailyuser time of 0 is never today, and
        // newuser true flags a new user again, so the next attempt reports both once more.
        if (activity.isDailyUser){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("dailyuser", 0);
            editor.apply();
        }
        if (activity.isNewUser){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("newuser", true);
            editor.apply();
        }
        // The offline message appears once the last server has failed. Otherwise the tracker is
        // told that the load failed and moves on to the next server.
        if (activity.retryIndex >= activity.serverUrls.size() - 1) {
            // With three servers this branch runs once retryIndex is 2.
            activity.loadingLayout.setVisibility(View.GONE);
            activity.infoBanner.setVisibility(View.VISIBLE);
            activity.tipInfoTitle.setText("Sorry!...");
            activity.tipInfoSubtitle.setText("You're currently offline or behind a limited network kindly check your internet connection and try again later"+t.getMessage());
            // This banner uses ReloadFromFirstServerListener, unlike the ReloadListener of the
            // other banners.
            activity.tipInfoButton.setOnClickListener(new ReloadFromFirstServerListener(this));
        } else {
            loadingTracker.onLoadResult(false);
        }
    }
}
