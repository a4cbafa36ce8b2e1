/*
 * Exercises SubmitLudoResult, where a player sends a picture of a match result. The player's id
 * comes from the firebase.auth.uid system property, which FirebaseAuth.getUid returns, and the
 * match comes from the MatchNumber extra. The first test follows a picture from the picker through
 * storage to its Orders record, then reopens the screen; the other tests cover a missing room and
 * a failed upload.
 */
package play.team.khelaghor.kheladhula.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import play.team.khelaghor.kheladhula.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubmitLudoResultTest {

    private static SubmitLudoResult start(String match, String uid) {
        // Set before the activity is built, since the screen looks up this player's record while
        // starting; the property then stays set for later starts.
        System.setProperty("firebase.auth.uid", uid);
        Intent intent = new Intent().putExtra("MatchNumber", match);
        SubmitLudoResult activity = Robolectric.buildActivity(SubmitLudoResult.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int shown(SubmitLudoResult activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void uploadsThePickedPictureAndRecordsItsUrl() throws Exception {
        SubmitLudoResult activity = start("m1", "player1");
        assertEquals("Match Number: m1", ((TextView) activity.findViewById(R.id.match_number_ludo)).getText());
        assertEquals("ROOM ID: 4821", ((TextView) activity.findViewById(R.id.room_id_name)).getText());
        assertEquals(View.GONE, shown(activity, R.id.submitted_already));

        activity.findViewById(R.id.select_image).performClick();
        // The select button must start a content picker for images; receiveResult answers it with
        // a file Uri as if the user had chosen that file.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        File picture = new File("stubs/rules.png").getAbsoluteFile();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertNotNull(((ImageView) activity.findViewById(R.id.img_1)).getDrawable());

        activity.findViewById(R.id.upload_image).performClick();
        // The progress dialog is already showing when the click returns, before idling lets the
        // upload finish.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // The upload is expected under target/storage at LudoResult/<match>/<uid>, keeping the
        // file's own name and its exact bytes.
        File stored = new File("target/storage/LudoResult/m1/player1/rules.png");
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(stored.toPath()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Successfully Uploaded", ShadowToast.getTextOfLatestToast());
        // One-shot read of the recorded URL: the one-element array lets the anonymous listener
        // hand the value out, and the callback runs only once the looper is idled.
        String[] url = new String[1];
        FirebaseDatabase.getInstance().getReference("Orders/m1/player1/image").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                url[0] = snapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The record must hold the stored file's Uri, not the Uri of the picked original.
        assertEquals(Uri.fromFile(stored.getAbsoluteFile()).toString(), url[0]);

        // A second start for the same match and player must find the record and offer no further
        // upload.
        SubmitLudoResult reopened = start("m1", "player1");
        assertEquals(View.VISIBLE, shown(reopened, R.id.submitted_already));
        assertEquals(View.GONE, shown(reopened, R.id.select_image));
        assertEquals(View.GONE, shown(reopened, R.id.upload_image));
    }

    @Test
    public void showsWhenTheRoomIsMissing() {
        // Match m2 has no room, so the label falls back to this text, in other letter case than
        // the ROOM ID form.
        SubmitLudoResult activity = start("m2", "player1");
        assertEquals("Room ID: Not Available", ((TextView) activity.findViewById(R.id.room_id_name)).getText());
        assertEquals(View.VISIBLE, shown(activity, R.id.upload_image));
    }

    @Test
    public void closesTheDialogWhenTheUploadFails() {
        SubmitLudoResult activity = start("m2", "player1");
        activity.findViewById(R.id.upload_image).performClick();
        // Uploading with no picture chosen must not open any dialog, so the latest dialog is still
        // null.
        assertNull(ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.select_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A Uri to a file that does not exist makes the upload fail, after which the dialog must
        // close and the failure be toasted.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("missing.png"))));
        activity.findViewById(R.id.upload_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Upload failed", ShadowToast.getTextOfLatestToast());
    }
}
