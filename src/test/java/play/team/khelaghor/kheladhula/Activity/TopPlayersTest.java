package play.team.khelaghor.kheladhula.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import play.team.khelaghor.kheladhula.R;

@RunWith(RobolectricTestRunner.class)
public class TopPlayersTest {

    @Test
    public void listsTopPlayersInKeyOrderAndFollowsChanges() {
        AppCompatActivity activity = Robolectric.setupActivity(TopPlayers.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.top_Players_recyclerview);
        assertEquals("Top Players", activity.getSupportActionBar().getTitle());
        assertEquals(3, list.getChildCount());
        assertRow(list, 0, "1", "৳1200", "Rakib");
        assertRow(list, 2, "3", "৳900", "Sumon");
        assertTrue(list.getChildAt(0).performClick());

        FirebaseDatabase.getInstance().getReference("TopPlayers").child("b").child("amountwon").setValue("1600");
        shadowOf(Looper.getMainLooper()).idle();
        assertRow(list, 1, "2", "৳1600", "Tania");
    }

    private static void assertRow(RecyclerView list, int index, String... texts) {
        int[] ids = {R.id.top_position, R.id.top_amount, R.id.top_name};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) list.getChildAt(index).findViewById(ids[i])).getText().toString());
        }
    }
}
