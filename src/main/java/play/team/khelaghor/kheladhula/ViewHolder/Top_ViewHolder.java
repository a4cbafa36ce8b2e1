/*
 * Finds the position, amount and name views of one top-player row and hands every click on the
 * whole row to the ItemClickListener as a short click with the row's adapter position. The adapter
 * must call setItemClickListener before the first click reaches the row.
 */
package play.team.khelaghor.kheladhula.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import play.team.khelaghor.kheladhula.Interface.ItemClickListener;
import play.team.khelaghor.kheladhula.R;

/** A row of layout top_players_layout; a click on it goes to the ItemClickListener. */
public class Top_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView top_position, top_amount, top_name;
    private ItemClickListener itemClickListener;

    public Top_ViewHolder(@NonNull View itemView) {
        super(itemView);
        top_position = itemView.findViewById(R.id.top_position);
        top_amount = itemView.findViewById(R.id.top_amount);
        top_name = itemView.findViewById(R.id.top_name);
        itemView.setOnClickListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        // isLongClick is fixed at false because only a plain click listener is registered.
        itemClickListener.onClick(view, getAdapterPosition(), false);
    }
}
