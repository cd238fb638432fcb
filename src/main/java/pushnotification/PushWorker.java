/*
 * Runs as WorkManager work. It reads the saved base URL, asks that server for a notification
 * through the Retrofit API, and shows it under the fixed notification id 1, so each new one
 * replaces the one shown before. A missing base, an unsuccessful response or an empty body all end
 * as success; only an IOException asks WorkManager to retry.
 */
package pushnotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import api.ApiService;
import api.RetrofitClient;

import com.telvitro.betwayZA.R;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Response;

/**
 * Periodic work scheduled by ContentCallback: fetches the notification from the server that last
 * served the content (LINK/base) and posts it.
 */
public class PushWorker extends Worker {

    public PushWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // Written by TaggedCallback.onLoadResult once a content load succeeds.
        String base = context.getSharedPreferences("LINK", Context.MODE_PRIVATE).getString("base", null);
        // Until a base is saved there is no server to ask. This returns success rather than retry,
        // so nothing extra is scheduled.
        if (base == null) {
            return Result.success();
        }
        try {
            Response<PushModel> response = RetrofitClient.createRetrofit(base).create(ApiService.class)
                    .getNotification(new HashMap<>(), "com.example.betwayZA").execute();
            PushModel push = response.body();
            // An error status or a null body shows nothing but still counts as success below.
            if (response.isSuccessful() && push != null) {
                // Notification channels exist only from API 26. Creating the "push" channel again
                // on each run is allowed by the platform, and the builder below needs that channel
                // id.
                if (Build.VERSION.SDK_INT >= 26) {
                    context.getSystemService(NotificationManager.class).createNotificationChannel(
                            new NotificationChannel("push", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
                }
                NotificationManagerCompat.from(context).notify(1, new NotificationCompat.Builder(context, "push")
                        .setSmallIcon(R.drawable.logo)
                        .setContentTitle(push.title)
                        .setContentText(push.message)
                        .build());
            }
            return Result.success();
        } catch (IOException e) {
            // Only I/O failures, such as no network, are retried by WorkManager.
            return Result.retry();
        }
    }
}
