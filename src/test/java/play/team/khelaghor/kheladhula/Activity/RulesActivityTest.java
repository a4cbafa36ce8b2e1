/*
 * Checks RulesActivity against the Rules/01 node: it renders the HTML with its picture, follows
 * later edits, and keeps waiting while the node is absent. Each test writes the node before
 * starting the screen and then idles the main looper, where the database posts its callbacks.
 */
package play.team.khelaghor.kheladhula.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import play.team.khelaghor.kheladhula.R;

@RunWith(RobolectricTestRunner.class)
public class RulesActivityTest {

    /**
     * Each test sets this node itself before starting the screen, so neither result rests on what
     * the node held before.
     */
    private final DatabaseReference rules = FirebaseDatabase.getInstance().getReference("Rules").child("01");

    @Test
    public void showsTheRulesWithTheirPictureAndFollowsEdits() {
        rules.child("rules").setValue("<p>Play fair.</p><img src=\"file:stubs/rules.png\">");
        RulesActivity activity = Robolectric.setupActivity(RulesActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        TextView view = activity.findViewById(R.id.rules_view);
        assertEquals("Rules", activity.getSupportActionBar().getTitle());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.getText().toString().startsWith("Play fair."));
        // Html turns the img tag into an ImageSpan; these bounds hold only if the screen's image
        // getter loaded the file and sized the drawable.
        ImageSpan[] images = ((Spanned) view.getText()).getSpans(0, view.length(), ImageSpan.class);
        assertEquals(new Rect(0, 0, 40, 20), images[0].getDrawable().getBounds());

        rules.child("rules").setValue("<b>No teaming.</b>");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No teaming.", view.getText().toString());
    }

    @Test
    public void waitsWhileTheRulesAreMissing() {
        // Writing null deletes the node, so the screen receives a snapshot that does not exist and
        // must keep the dialog up and the text hidden.
        rules.setValue(null);
        RulesActivity activity = Robolectric.setupActivity(RulesActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please wait...", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rules_view).getVisibility());
    }
}
