/*
 * Shows a live, ranked list of the players stored under TopPlayers in the Realtime Database.
 * onCreate sets up the toolbar and a vertical list, then loadTopPlayer binds a
 * FirebaseRecyclerAdapter to that node and starts it. The adapter keeps listening until onDestroy
 * stops it.
 */
package play.team.khelaghor.kheladhula.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import play.team.khelaghor.kheladhula.Interface.ItemClickListener;
import play.team.khelaghor.kheladhula.Model.TopPlayerClass;
import play.team.khelaghor.kheladhula.R;
import play.team.khelaghor.kheladhula.ViewHolder.Top_ViewHolder;

public class TopPlayers extends AppCompatActivity {

    Toolbar topPlayerToolbar;
    DatabaseReference topplayerDb;
    RecyclerView topPlayerRecycler;
    LinearLayoutManager topPlayerLayoutManager;
    FirebaseRecyclerAdapter<TopPlayerClass, Top_ViewHolder> topplayeradapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_players);

        topPlayerToolbar=findViewById(R.id.top_toolbar);
        setSupportActionBar(topPlayerToolbar);
        getSupportActionBar().setTitle("Top Players");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The bare reference is used as the query with no orderBy, so children arrive in key
        // order, not by amount. Keys a1, b2 and c3 are ranked 1, 2 and 3 whatever their amountwon.
        topplayerDb= FirebaseDatabase.getInstance().getReference("TopPlayers");
        topPlayerRecycler=findViewById(R.id.top_Players_recyclerview);
        topPlayerRecycler.hasFixedSize();

        topPlayerLayoutManager=new LinearLayoutManager(this);

        topPlayerRecycler.setLayoutManager(topPlayerLayoutManager);

        loadTopPlayer();

    }

    private void loadTopPlayer() {


        FirebaseRecyclerOptions<TopPlayerClass> options = new FirebaseRecyclerOptions
                .Builder<TopPlayerClass>()
                .setQuery(topplayerDb,TopPlayerClass.class)
                .build();

        topplayeradapter=new FirebaseRecyclerAdapter<TopPlayerClass, Top_ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull Top_ViewHolder holder, int i, @NonNull TopPlayerClass model) {

                // The shown rank is list index plus one, so it follows the key order of the query
                // rather than any stored value.
                holder.top_position.setText(String.valueOf(i+1));
                holder.top_amount.setText("৳"+model.getAmountwon());
                holder.top_name.setText(model.getPlayername());

                // Set on every bind because holders are recycled for other rows.
                holder.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onClick(View view, int position, boolean isLongClick) {
                    }
                });


            }

            @NonNull
            @Override
            public Top_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.top_players_layout,parent,false);
                return new Top_ViewHolder(view);

            }
        };
        topPlayerRecycler.setAdapter(topplayeradapter);
        topplayeradapter.startListening();
    }




    /**
     * The up arrow closes the screen and other items toast their title; the superclass still
     * receives the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
        }else
        {
            Toast.makeText(getApplicationContext(),item.getTitle(),Toast.LENGTH_SHORT).show();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stopping the adapter removes its database listener. It was started in onCreate and is
     * stopped only here, so the list keeps updating while the screen is in the background.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        topplayeradapter.stopListening();
    }
}
