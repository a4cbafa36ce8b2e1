package play.team.khelaghor.kheladhula.Interface;

import android.view.View;

/** Told when a list row is clicked, with the row's adapter position. */
public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
