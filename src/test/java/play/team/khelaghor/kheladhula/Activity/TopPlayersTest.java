/*
 * Checks that TopPlayers lists the TopPlayers children in key order and updates a row in place
 * when its amount changes.
 */
package play.team.khelaghor.kheladhula.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import play.team.khelaghor.kheladhula.R;

@RunWith(RobolectricTestRunner.class)
public class TopPlayersTest {

    @Test
    public void listsTopPlayersInKeyOrderAndFollowsChanges() {
        TopPlayers activity = Robolectric.setupActivity(TopPlayers.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.top_Players_recyclerview);
        assertEquals("Top Players", activity.getSupportActionBar().getTitle());
        // The amounts 1200, 1500 and 900 are unsorted, so only key order explains this order; the
        // write below shows that Tania is key b.
        assertEquals(List.of("1 ৳1200 Rakib", "2 ৳1500 Tania", "3 ৳900 Sumon"), Rows.of(list));
        // performClick returns true only when the row has a click listener attached.
        assertTrue(list.getChildAt(0).performClick());

        FirebaseDatabase.getInstance().getReference("TopPlayers").child("b").child("amountwon").setValue("1600");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1 ৳1200 Rakib", "2 ৳1600 Tania", "3 ৳900 Sumon"), Rows.of(list));
    }
}
