/*
 * Looks up the four text views of one winner row once, when the row is created, so the adapter can
 * fill rank, name, amount and kills on each bind without searching the view tree again.
 */
package play.team.khelaghor.kheladhula.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import play.team.khelaghor.kheladhula.R;

/** A row of layout winner_view: rank, player name, amount won and kills. */
public class WinnerViewHolder extends RecyclerView.ViewHolder {

    public TextView resultsno, resultplayername, resultwinning, resultkill;

    public WinnerViewHolder(@NonNull View itemView) {
        super(itemView);
        resultsno = itemView.findViewById(R.id.resultsno);
        resultplayername = itemView.findViewById(R.id.resultplayername);
        resultwinning = itemView.findViewById(R.id.resultwinning);
        resultkill = itemView.findViewById(R.id.resultkill);
    }
}
