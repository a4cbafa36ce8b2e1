/*
 * Lets a signed-in player attach a screenshot as the result of a Ludo match whose number arrives
 * in the MatchNumber extra. onCreate checks Orders/<match>/<uid> once to decide whether to offer
 * the pick and upload buttons, and reads the room id once for display. Picking goes through the
 * system content chooser and back through onActivityResult, which stores imageUri; the upload
 * button does nothing until then. uploadImage stores the file in Firebase Storage, fetches its
 * download URL and writes it to Orders/<match>/<uid>/image, the same entry the first check looks
 * for.
 */
package play.team.khelaghor.kheladhula.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import play.team.khelaghor.kheladhula.Model.RoomClass;
import play.team.khelaghor.kheladhula.R;

public class SubmitLudoResult extends AppCompatActivity {
    TextView submitted_already;
    Button select_image, upload_now;
    ImageView imageview;
    /**
     * Request code that ties the chooser result in onActivityResult back to the select button.
     */
    private static final int GALLERY_REQUEST = 1;
    /**
     * Stays null until a pick succeeds; both the upload click and uploadImage test it.
     */
    private Uri imageUri;
    StorageReference storageReference;
    String matchnumber;
    TextView room_id_name, matchnumber_name;

    /**
     * Orders/<match>/<uid>, assigned only when the match number is non-empty.
     */
    DatabaseReference where;

    ProgressDialog progressDialog;
    DatabaseReference roomiddb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_ludo_result);
        imageview = findViewById(R.id.img_1);
        select_image = findViewById(R.id.select_image);
        upload_now = findViewById(R.id.upload_image);
        room_id_name = findViewById(R.id.room_id_name);
        matchnumber_name = findViewById(R.id.match_number_ludo);
        submitted_already = findViewById(R.id.submitted_already);

        storageReference = FirebaseStorage.getInstance().getReference();

        if (getIntent() != null) {
            matchnumber = getIntent().getStringExtra("MatchNumber");



            // An empty match number skips both database reads, so the buttons and labels keep
            // their layout defaults.
            if (!matchnumber.isEmpty()){
                where = FirebaseDatabase.getInstance().getReference("Orders")
                        .child(matchnumber)
                        .child(FirebaseAuth.getInstance().getUid());

                // An existing order entry means this user already submitted a result
                where.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.exists()){
                            submitted_already.setVisibility(View.VISIBLE);
                            select_image.setVisibility(View.GONE);
                            upload_now.setVisibility(View.GONE);
                        }else {
                            submitted_already.setVisibility(View.GONE);
                            select_image.setVisibility(View.VISIBLE);
                            upload_now.setVisibility(View.VISIBLE);

                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

                try {
                    matchnumber_name.setText("Match Number: " + matchnumber);
                    // The room id is read once from Match/<match>/ROOMID/room, so a room id
                    // published later shows only after the screen is reopened.
                    roomiddb = FirebaseDatabase.getInstance().getReference("Match").child(matchnumber).child("ROOMID").child("room");

                    roomiddb.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            if (snapshot.exists()){
                                RoomClass roomClass=snapshot.getValue(RoomClass.class);
                                room_id_name.setText("ROOM ID: "+roomClass.getRoomid());
                            }
                            else {
                                room_id_name.setText("Room ID: Not Available");
                            }

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

        // The dialog ignores outside touches. It is shown on the upload tap once an image is picked
        // and dismissed when the upload fails or the download URL step completes.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Uploading...");
        progressDialog.setCanceledOnTouchOutside(false);


        select_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");

                startActivityForResult(intent, GALLERY_REQUEST);
            }
        });

        upload_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no picked image the dialog is not shown and uploadImage returns without
                // doing anything, so the tap has no visible effect.
                if (imageUri != null) {
                    progressDialog.show();
                }
                uploadImage();


            }
        });


    }


    /**
     * Runs in two asynchronous stages: putFile, then getDownloadUrl once the upload succeeds. The
     * dialog closes when the first stage fails or when the second stage finishes either way.
     */
    private void uploadImage() {

        if (imageUri != null) {
            // The file goes to LudoResult/<match>/<uid>/<last segment of the picked URI>. Picking
            // the same file again targets the same path, and Storage replaces an object uploaded
            // to an existing path.
            StorageReference filepath = storageReference.child("LudoResult").child(matchnumber)
                    .child(FirebaseAuth.getInstance().getUid()).child(imageUri.getLastPathSegment());
            filepath.putFile(imageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    if (taskSnapshot.getTask().isSuccessful()) {
                        filepath.getDownloadUrl()
                                .addOnCompleteListener(new OnCompleteListener<Uri>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Uri> task) {
                                        if (task.isSuccessful()) {
                                            // Writing the URL creates Orders/<match>/<uid>, so on
                                            // the next visit the already-submitted notice replaces
                                            // the buttons. On this visit they stay visible,
                                            // because that check ran only once in onCreate.
                                            FirebaseDatabase.getInstance()
                                                    .getReference("Orders")
                                                    .child(matchnumber)
                                                    .child(FirebaseAuth.getInstance().getUid())
                                                    .child("image")
                                                    .setValue(task.getResult().toString());
                                        }
                                        progressDialog.dismiss();
                                        Toast.makeText(SubmitLudoResult.this, task.isSuccessful() ? "Successfully Uploaded" : "Upload failed", Toast.LENGTH_SHORT).show();
                                    }
                                });

                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(SubmitLudoResult.this, "Upload failed", Toast.LENGTH_SHORT).show();
                }
            });
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick leaves any earlier imageUri and preview in place.
        if (requestCode == GALLERY_REQUEST && resultCode == RESULT_OK) {
            // getData carries the content URI returned by the chooser; setImageURI previews it
            // before upload.
            imageUri = intent.getData();
            imageview.setImageURI(imageUri);


        }
    }


}
