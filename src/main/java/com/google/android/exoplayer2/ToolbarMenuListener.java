package com.google.android.exoplayer2;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.telvitro.betwayZA.MainActivity;
import com.telvitro.betwayZA.R;

/**
 * Shrinker-merged callback of the app: MainActivity's toolbar menu, acting on the loaded
 * content: share sends the content's share text, channel opens its channel link.
 */
public final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    public final Object target;

    public ToolbarMenuListener(Object target) {
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        MainActivity activity = (MainActivity) target;
        // Nothing to share or open before the content has loaded.
        if (activity.superModel == null) {
            return false;
        }
        if (item.getItemId() == R.id.share) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, activity.superModel.getShare());
            activity.startActivity(Intent.createChooser(send, null));
            return true;
        } else if (item.getItemId() == R.id.channel) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.superModel.getChannel())));
            return true;
        }
        return false;
    }
}
