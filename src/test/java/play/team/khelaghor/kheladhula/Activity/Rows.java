/*
 * Lets the screen tests compare a whole list with expected strings such as "1 Rakib ৳300 7".
 */
package play.team.khelaghor.kheladhula.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Reads a list's rows as drawn, from top to bottom, each as its cells' texts joined by spaces. */
class Rows {

    static List<String> of(ViewGroup list) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            children.add(list.getChildAt(i));
        }
        // A RecyclerView's child index need not follow its drawn order, so rows are sorted by
        // their top edge.
        children.sort(Comparator.comparingInt(View::getTop));
        List<String> rows = new ArrayList<>();
        for (View child : children) {
            // Each row must be a ViewGroup whose direct children are all TextViews; anything else
            // throws ClassCastException.
            ViewGroup row = (ViewGroup) child;
            List<String> cells = new ArrayList<>();
            for (int i = 0; i < row.getChildCount(); i++) {
                cells.add(((TextView) row.getChildAt(i)).getText().toString());
            }
            rows.add(String.join(" ", cells));
        }
        return rows;
    }
}
