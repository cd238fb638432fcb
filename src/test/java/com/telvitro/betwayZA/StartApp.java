/*
 * Starts the content server on a free port and launches the main screen against it. It waits until
 * loading is done and an ad banner has arrived, then prints the toolbar title, each tab, the info
 * banner and the banner count. Finally it draws the window into a PNG. There are no assertions:
 * each wait is the only check.
 */
package com.telvitro.betwayZA;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): MainActivity in Robolectric against the content server stand-in. Prints what
 * the screen shows and saves it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port; the real port is read back from the server
        // address to build the url.
        HttpServer server = ContentServer.start(0);
        String url = "http://localhost:" + server.getAddress().getPort() + "/api/";
        MainActivity activity = AppHarness.launch(url);
        // The loading layout going to GONE is the sign that content is shown; tabs and title are
        // read only after it.
        AppHarness.waitFor(() -> activity.loadingLayout.getVisibility() == View.GONE);
        // Then the ads: the banner arrives once the ad SDK has started.
        AppHarness.waitFor(() -> activity.bannerLayout.getChildCount() > 0);
        System.out.println("Server: " + url);
        System.out.println("Toolbar title: " + activity.toolbar.getTitle());
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = activity.tabLayout.getTabAt(i);
            System.out.println("Tab " + i + ": " + tab.getText() + (tab.isSelected() ? " (selected)" : ""));
        }
        // The info banner line is printed only while that view is visible.
        if (activity.infoBanner.getVisibility() == View.VISIBLE) {
            System.out.println("Banner: " + activity.tipInfoTitle.getText() + " " + activity.tipInfoSubtitle.getText());
        }
        System.out.println("Ad banners below the pages: " + activity.bannerLayout.getChildCount());
        View root = activity.getWindow().getDecorView();
        // Size comes from the laid-out decor view; the class's NATIVE graphics mode makes
        // Robolectric draw real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png");
        server.stop(0);
    }
}
