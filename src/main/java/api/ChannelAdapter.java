/*
 * Shows a list of channels in a RecyclerView. Each row is inflated from channel_item, filled with
 * the channel name and an image loaded by Glide, and given its own ChannelClickListener. On a tap,
 * that listener reads this adapter's listener field and casts it to CallbackAdapter, so the field
 * must hold one before any row is tapped.
 */
package api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telvitro.betwayZA.R;

import java.util.List;

public final class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    public Context context;
    /**
     * The list is held by reference, not copied; counting and binding read it directly, so changes
     * to it show only after a notify call on the adapter.
     */
    public List<ChannelModel> channels;
    public ClickListener listener;

    public ChannelAdapter(Context context, List<ChannelModel> channels) {
        this.context = context;
        this.channels = channels;
    }

    /**
     * Declares no methods; the click path reaches its target by casting the stored instance to
     * CallbackAdapter.
     */
    public interface ClickListener {
    }

    public final static class ChannelViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageView avatar;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.channelName);
            avatar = itemView.findViewById(R.id.channelAvatar);
        }
    }

    @NonNull
    @Override
    public final ChannelAdapter.ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false);
        return new ChannelAdapter.ChannelViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(@NonNull ChannelAdapter.ChannelViewHolder holder, int position) {
        ChannelModel channel = channels.get(position);
        holder.name.setText(channel.name);
        Glide.with(context).load(channel.image).into(holder.avatar);
        // A fresh listener is made on every bind with the current channel, so a recycled row never
        // keeps the listener of the channel it showed before.
        holder.itemView.setOnClickListener(new ChannelClickListener(this, position, channel));

    }

    @Override
    public final int getItemCount() {
        return channels.size();
    }

}
