package com.telvitro.betwayZA;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * What a device gives the app and Robolectric does not: Retrofit answering on the main thread as
 * on Android, and WorkManager started as the manifest's provider starts it.
 */
final class AppHarness {
    static Context started;

    static void prepare() {
        // Retrofit picks its Android platform (callbacks on the main looper) from this property.
        System.setProperty("java.vm.name", "Dalvik");
        // MainActivity forces night mode; a device already in it does not recreate the activity,
        // which would drop the server list set before onCreate.
        RuntimeEnvironment.setQualifiers("+night");
        // Robolectric's wall clock starts near 1970; a device's shows today.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Context context = RuntimeEnvironment.getApplication();
        if (context == started) {
            return;
        }
        started = context;
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /** Starts MainActivity against the given servers, set before onCreate as README says. */
    static MainActivity launch(String... serverUrls) {
        prepare();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controller.get().serverUrls = Arrays.asList(serverUrls);
        controller.get().baseUrl = serverUrls[0];
        return controller.setup().get();
    }

    /** A content document with the given pages (JSON objects) and ads block (or null). */
    static String content(String ads, String... pages) {
        return "{\"title\":\"Match Day\",\"indicator\":\"#FF00AA00\",\"period\":\"900000\",\"interval\":1,"
                + "\"share\":\"Tips for you\",\"channel\":\"https://channel.example/tips\","
                + (ads == null ? "" : "\"ads\":" + ads + ",") + "\"content\":[" + String.join(",", pages) + "]}";
    }

    /** A local server answering each request through the given function. */
    static MockWebServer serve(Function<RecordedRequest, MockResponse> answer) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer.apply(request);
            }
        });
        server.start();
        return server;
    }

    /** Runs the main looper for a short while, for posted work that leaves no mark to wait for. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
