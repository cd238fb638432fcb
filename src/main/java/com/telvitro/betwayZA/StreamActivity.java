/*
 * Plays an HLS stream full screen: onCreate hides the system bars, keeps the screen on, and passes
 * the "url" extra to startStream and the "name" extra to setTitle. startStream assembles an
 * HlsMediaSource by hand from the settings of a default HlsMediaSource.Factory, builds the player
 * object and attaches it to streamPlayer with the controller hidden. The player field is the
 * shared state: onPause, onResume and onDestroy act on it only when startStream got far enough to
 * assign it. A banner from AdManager is loaded into playerBannerLayout.
 */
package com.telvitro.betwayZA;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import advert.AdManager;

import com.google.android.exoplayer2.f0;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.t;
import com.google.android.exoplayer2.upstream.u;
import com.google.android.exoplayer2.v0;

import java.util.List;
import java.util.Objects;

public class StreamActivity extends AppCompatActivity {
    public LinearLayout playerBannerLayout;
    public StyledPlayerView streamPlayer;
    public f0 player;

    public final void startStream(String uri) {
        t.a dataSourceFactory = new t.a();
        HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
        v0.b mediaItemBuilder = new v0.b();
        mediaItemBuilder.b = uri == null ? null : Uri.parse(uri);
        v0 mediaItem = mediaItemBuilder.a();
        // A media item without playbackProperties makes this throw NullPointerException; onCreate
        // calls startStream inside its try, so that ends as a toast and player stays null.
        Objects.requireNonNull(mediaItem.playbackProperties);
        com.google.android.exoplayer2.source.hls.playlist.i baseParserFactory = factory.playlistParserFactory;
        List<com.google.android.exoplayer2.offline.c> streamKeys = mediaItem.playbackProperties.d;
        // Wrap the playlist parser when the media item carries stream keys
        com.google.android.exoplayer2.source.hls.playlist.i parserFactory = !streamKeys.isEmpty()
                ? new com.google.android.exoplayer2.source.hls.playlist.c(baseParserFactory, streamKeys) : baseParserFactory;
        com.google.android.exoplayer2.source.hls.h hlsDataSourceFactory = factory.dataSourceFactory;
        com.google.android.exoplayer2.source.hls.d extractorFactory = factory.extractorFactory;
        com.google.android.exoplayer2.extractor.g loaderFactory = factory.loaderFactory;
        com.google.android.exoplayer2.drm.i drmSessionManager = factory.drmSessionManagerProvider.b(mediaItem);
        u loadErrorPolicy = factory.loadErrorPolicy;
        // The playlist tracker gets the same factory.dataSourceFactory and loadErrorPolicy that
        // the source itself receives.
        com.google.android.exoplayer2.source.hls.h trackerDataSourceFactory = factory.dataSourceFactory;
        com.google.android.exoplayer2.source.hls.playlist.b playlistTracker = new com.google.android.exoplayer2.source.hls.playlist.b(trackerDataSourceFactory,
                loadErrorPolicy, parserFactory);
        long offsetMs = factory.offsetMs;
        boolean chunklessPreparation = factory.chunklessPreparation;
        int metadataType = factory.metadataType;
        HlsMediaSource mediaSource = new HlsMediaSource(mediaItem, hlsDataSourceFactory, extractorFactory, loaderFactory,
                drmSessionManager, loadErrorPolicy, playlistTracker, offsetMs, chunklessPreparation, metadataType);

        Context applicationContext = getApplicationContext();
        com.google.android.exoplayer2.t playerBuilder = new com.google.android.exoplayer2.t(applicationContext);
        com.google.android.exoplayer2.util.a.e(!playerBuilder.r);
        playerBuilder.r = true;
        // player is assigned only after the media source is built, so an exception above leaves it
        // null for the lifecycle checks.
        player = new f0(playerBuilder, null);
        streamPlayer.setPlayer(player);
        streamPlayer.setResizeMode(3);
        streamPlayer.d();
        player.t0(mediaSource);
        player.e(); // Prepare the player.
        // The controller is turned off after the player is attached, so no playback controls
        // appear.
        streamPlayer.setUseController(false);
        player.w(true); // Start playing when ready
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream);
        playerBannerLayout = findViewById(R.id.playerBannerLayout);
        streamPlayer = findViewById(R.id.streamPlayer);
        // The flags are ORed into the current visibility, so flags already set stay; the screen
        // stays on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
                getWindow().getDecorView().getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        try {
            Bundle extras = getIntent().getExtras();
            // Without extras no stream starts and player stays null, but the banner still loads.
            if (extras != null) {
                String streamUrl = extras.getString("url");
                startStream(streamUrl);
                String streamName = extras.getString("name");
                setTitle(streamName);
            }
            AdManager.loadBanner(playerBannerLayout, this);
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so the toast still shows.
            Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the player created in startStream, if one was.
        if (player != null) player.p0();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // player is null when no stream was started; the same check guards onResume and onDestroy.
        if (player != null) player.w(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (player != null) player.w(true);
    }

}
