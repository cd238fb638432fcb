/*
 * Handles the three buttons of MainActivity's rating dialog, and offers a helper that logs a fixed
 * line through Logger before starting an activity.
 */
package com.telvitro.betwayZA;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.safedk.android.utils.Logger;

public final class RateDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The positive button opens the store page. The neutral one ("No,thanks") sets "NO THANKS",
        // so MainActivity never prompts again. The negative one ("Later") only closes the dialog.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                RateDialogListener.startActivitySafely(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.betwayZA")));
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                SharedPreferences pref = activity.getSharedPreferences("RATER", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("NO THANKS", true);
                editor.apply();
                break;
        }
    }

    /**
     * Logs first, then starts the intent; a null intent is logged and then ignored.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        context.startActivity(intent);
    }


}
