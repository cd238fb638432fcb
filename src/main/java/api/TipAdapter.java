/*
 * Shows betting tips in a RecyclerView: each card is inflated from bets_layouts, and its seven
 * text views are filled from one TipModel. Teams, tip and odds get fixed labels through
 * String.format, and the results line is shown or hidden for each item. The tips list is read
 * directly by getItemCount and onBindViewHolder, so the caller owns it and must notify the adapter
 * after changing it.
 */
package api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvitro.betwayZA.R;

import java.util.List;

public final class TipAdapter extends RecyclerView.Adapter<TipAdapter.TipViewHolder> {

    public Context context;
    public List<TipModel> tips;

    public TipAdapter(Context context, List<TipModel> tips) {
        this.context = context;
        this.tips = tips;
    }

    public final static class TipViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder looks up each view once, so binding during scrolling does not repeat
         * findViewById.
         */
        public TextView dates, league, teams, kickOff, tip, odds, results;

        public TipViewHolder(@NonNull View itemView) {
            super(itemView);
            dates = itemView.findViewById(R.id.dates);
            league = itemView.findViewById(R.id.league);
            teams = itemView.findViewById(R.id.teams);
            kickOff = itemView.findViewById(R.id.kickOff);
            tip = itemView.findViewById(R.id.tip);
            odds = itemView.findViewById(R.id.Odds);
            results = itemView.findViewById(R.id.Results_text_view);
        }
    }

    @NonNull
    @Override
    public final TipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bets_layouts, parent, false);
        return new TipViewHolder(view);
    }

    @Override
    final public void onBindViewHolder(@NonNull TipViewHolder holder, int position) {
        TipModel model = tips.get(position);
        holder.dates.setText(model.getDates());
        holder.league.setText(model.getLeague());
        // For home "A" and away "B" this shows " A~B ", spaces included; a null team prints as
        // "null".
        holder.teams.setText(String.format(" %s~%s ", model.getHomeTeam(), model.getAwayTeam()));
        holder.kickOff.setText(model.getKickOff());
        holder.tip.setText(String.format("Tip:%s", model.getTip()));
        // Odd is a String, so it is shown as received; for example "1.85" becomes "Odd:1.85".
        holder.odds.setText(String.format("Odd:%s", model.getOdd()));
        // The results row is made visible and filled only when Result is present, and hidden
        // otherwise, so a recycled card does not keep an earlier tip's result.
        if (model.getResult() != null) {
            holder.results.setVisibility(View.VISIBLE);
            holder.results.setText(String.format("Results:%s", model.getResult()));
        } else {
            holder.results.setVisibility(View.GONE);
        }
    }

    @Override
    final public int getItemCount() {
        return tips.size();
    }

}
