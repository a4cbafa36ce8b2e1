/*
 * Displays the HTML rules text stored at Rules/01 in the Realtime Database. onCreate shows a
 * blocking progress dialog and attaches a live listener that renders the text each time the node
 * changes, and onDestroy detaches that listener.
 */
package play.team.khelaghor.kheladhula.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import play.team.khelaghor.kheladhula.Model.Rules;
import play.team.khelaghor.kheladhula.R;

public class RulesActivity extends AppCompatActivity {

    Toolbar rules_toolbar;
    public DatabaseReference rulesdb;
    public HtmlTextView rules_view;
    ProgressDialog progressDialog;
    ValueEventListener rulesListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);

        rules_toolbar=findViewById(R.id.rules_toolbar);
        setSupportActionBar(rules_toolbar);
        getSupportActionBar().setTitle("Rules");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rules_view=findViewById(R.id.rules_view);


        // The fixed child 01 means this screen always reads one single rules entry.
        rulesdb= FirebaseDatabase.getInstance().getReference("Rules").child("01");

        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // Live listener: later edits to the node re-render the text, and the repeated dismiss on
        // an already closed dialog does nothing.
        rulesListener=rulesdb.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The dialog is dismissed only from this branch, where the node exists.
                if (snapshot.exists()){


                    Rules rules = snapshot.getValue(Rules.class);

                    rules_view.setVisibility(View.VISIBLE);
                    // HtmlHttpImageGetter loads images referenced in the HTML over HTTP and draws
                    // them inside rules_view.
                    rules_view.setHtml(rules.getRules(), new HtmlHttpImageGetter(rules_view));
                    progressDialog.dismiss();

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    /**
     * The up arrow closes the screen; any other item toasts its title. Either way the superclass
     * still receives the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
        }else {
            Toast.makeText(getApplicationContext(),item.getTitle(),Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same reference the listener was attached to, so the listener stops delivering
        // after the screen is gone.
        rulesdb.removeEventListener(rulesListener);
    }
}
