/*
 * Checks ResultSingleView for match m1: the header, both winner lists, the slogan that depends on
 * Type, the live notice and the menu. Database callbacks are posted to the main looper, so every
 * start and every write is followed by idling it. The first test also edits the data, then
 * destroys the screen and checks that later edits no longer reach it.
 */
package play.team.khelaghor.kheladhula.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import play.team.khelaghor.kheladhula.R;

@RunWith(RobolectricTestRunner.class)
public class ResultSingleViewTest {

    /**
     * Supplies the two extras the screen reads, sets it up through resume, then drains the posted
     * database callbacks so the views are filled.
     */
    private static ActivityController<ResultSingleView> start(String type) {
        Intent intent = new Intent().putExtra("CurrentMatch", "m1").putExtra("Type", type);
        ActivityController<ResultSingleView> screen = Robolectric.buildActivity(ResultSingleView.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String text(ResultSingleView activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMatchWinnersStandingsAndLiveNoticeUntilClosed() {
        ActivityController<ResultSingleView> screen = start("FREEFIRE");
        ResultSingleView activity = screen.get();

        assertEquals("Results", activity.getSupportActionBar().getTitle());
        assertEquals("Squad Battle 1", text(activity, R.id.result_title));
        assertEquals("৳20", text(activity, R.id.result_entryfee));
        assertEquals("৳5", text(activity, R.id.result_perkill));
        assertEquals("Organized on 12/12/2026 at 9:00 PM", text(activity, R.id.result_time));
        assertEquals("৳500", text(activity, R.id.result_winprize));
        assertEquals("BOOYAH", text(activity, R.id.win_slogan));
        // Each row reads rank, name, amount and kills; both lists must show the same three
        // winners, largest amount first.
        assertEquals(List.of("1 Rakib ৳300 7", "2 Sumon ৳150 4", "3 Tania ৳50 2"), Rows.of(activity.findViewById(R.id.winner_Recycler)));
        assertEquals(List.of("1 Rakib ৳300 7", "2 Sumon ৳150 4", "3 Tania ৳50 2"), Rows.of(activity.findViewById(R.id.result_Recycler)));
        // A loading dialog must have been shown and then dismissed: had none been shown,
        // getLatestDialog would give null and this line would throw.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.parentShimmerLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fullresultLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noticelayout).getVisibility());
        assertEquals("Prizes are paid within a day.", text(activity, R.id.notice_message));

        // Both writes run every attached listener; deleting the whole Notice node must hide the
        // notice layout rather than leave the old message.
        FirebaseDatabase.getInstance().getReference("Match").child("m1").child("matchtitle").setValue("Final");
        FirebaseDatabase.getInstance().getReference("Match").child("m1").child("Notice").setValue(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Final", text(activity, R.id.result_title));
        assertEquals(View.GONE, activity.findViewById(R.id.noticelayout).getVisibility());

        // After destroy the screen's listeners must be gone, so the writes below leave the title
        // and notice as they were.
        screen.destroy();
        FirebaseDatabase.getInstance().getReference("Match/m1/matchtitle").setValue("Closed");
        FirebaseDatabase.getInstance().getReference("Match/m1/Notice/Board/noticemessage").setValue("Closed");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Final", text(activity, R.id.result_title));
        assertEquals(View.GONE, activity.findViewById(R.id.noticelayout).getVisibility());
        // Destroying the screen must also empty both lists, not merely stop updating them.
        for (int id : new int[] {R.id.winner_Recycler, R.id.result_Recycler}) {
            assertEquals(0, ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount());
        }
    }

    @Test
    public void otherTypesGetTheChickenDinnerSlogan() {
        // Freefire differs from FREEFIRE only in letter case yet gets the other slogan, so the
        // type check is case-sensitive.
        assertEquals("WINNER WINNER CHICKEN DINNER", text(start("Freefire").get(), R.id.win_slogan));
    }

    @Test
    public void upClosesAndOtherItemsToastTheirTitle() {
        ResultSingleView activity = start("LUDO").get();
        // Any item other than home toasts its title and keeps the screen open; result_title only
        // serves as an id that is not home.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.result_title).setTitle("Share"));
        assertEquals("Share", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
