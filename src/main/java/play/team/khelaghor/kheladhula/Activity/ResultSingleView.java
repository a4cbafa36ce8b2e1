/*
 * Shows the outcome of one match whose key arrives in the CurrentMatch extra, reading from
 * Match/<key> and Participants/<key> in the Realtime Database. onCreate binds the views and sets
 * the win slogan from the Type extra. It then starts four independent live readers: the notice
 * board, the winner list, the full standings and the match header. Each reader keeps running until
 * onDestroy detaches it, so an edit in the database redraws the screen while it is open. A shared
 * progress dialog covers the first load and is closed by the standings adapter.
 */
package play.team.khelaghor.kheladhula.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.Currency;

import play.team.khelaghor.kheladhula.Model.Match_Class;
import play.team.khelaghor.kheladhula.Model.NoticeClass;
import play.team.khelaghor.kheladhula.Model.Participants_Class;
import play.team.khelaghor.kheladhula.Model.Winner_Class;
import play.team.khelaghor.kheladhula.R;
import play.team.khelaghor.kheladhula.ViewHolder.WinnerViewHolder;

public class ResultSingleView extends AppCompatActivity {

    Toolbar resulttoolbar;
    TextView result_title,result_perkill,result_entryfee,result_time,result_winprize;
    RecyclerView winnerRecy,fullResultRecy;
    /**
     * resultDB points at Match/<key> and participantsdb at Participants/<key>. Both are set only
     * inside the getIntent() branch and are reused by every loader and by onDestroy.
     */
    DatabaseReference resultDB,participantsdb;
    FirebaseRecyclerAdapter<Winner_Class,WinnerViewHolder> winnerAdapter;
    FirebaseRecyclerAdapter<Participants_Class,WinnerViewHolder> participantsAdapter;
    LinearLayoutManager winnerLinearlayout,fullResultLinearlayout;
    String currentMatch="",type="";
    ShimmerFrameLayout shimmerFrameLayout;
    LinearLayout fullresultLayout,noticeLayout;
    Currency currency;
    String symbol;
    TextView win_slogan,noticetext;
    ProgressDialog progressDialog;
    /**
     * Kept so onDestroy can detach the exact listener objects registered in checknotice and
     * loadMatchDetails.
     */
    ValueEventListener noticeListener,detailsListener;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_single_view);



        resulttoolbar=findViewById(R.id.resulttoolbar);
        setSupportActionBar(resulttoolbar);
        getSupportActionBar().setTitle("Results");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        shimmerFrameLayout=findViewById(R.id.parentShimmerLayout);
        shimmerFrameLayout.startShimmer();

        fullresultLayout=findViewById(R.id.fullresultLayout);


        if (getIntent() != null) {
            currentMatch = getIntent().getStringExtra("CurrentMatch");
            type=getIntent().getStringExtra("Type");
            // The same extra becomes a child key in two sibling trees, so match details and
            // participants are looked up by one id.
            resultDB = FirebaseDatabase.getInstance().getReference("Match").child(currentMatch);
            participantsdb =FirebaseDatabase.getInstance().getReference("Participants").child(currentMatch);






            result_title = findViewById(R.id.result_title);
            result_time = findViewById(R.id.result_time);
            result_winprize = findViewById(R.id.result_winprize);
            result_perkill = findViewById(R.id.result_perkill);
            result_entryfee = findViewById(R.id.result_entryfee);
            winnerRecy = findViewById(R.id.winner_Recycler);
            fullResultRecy=findViewById(R.id.result_Recycler);
            noticetext=findViewById(R.id.notice_message);
            noticeLayout=findViewById(R.id.noticelayout);

            win_slogan=findViewById(R.id.win_slogan);

            // Only the exact uppercase value FREEFIRE selects BOOYAH; every other Type value gets
            // the second slogan.
            if (type.equals("FREEFIRE")){
                win_slogan.setText("BOOYAH");
            }else
                {
                    win_slogan.setText("WINNER WINNER CHICKEN DINNER");
                }




            // The participant adapter dismisses this once the standings have loaded, even when
            // the match has no participants.
            progressDialog=new ProgressDialog(this);
            progressDialog.setMessage("Wait a sec...");
            progressDialog.show();


            winnerRecy.hasFixedSize();
            fullResultRecy.hasFixedSize();

            winnerLinearlayout = new LinearLayoutManager(this);
            fullResultLinearlayout=new LinearLayoutManager(this);
            winnerRecy.setLayoutManager(winnerLinearlayout);
            // With stack-from-end and reverse layout together, adapter item 0 is drawn at the
            // bottom and the last item at the top. Because the winner query sorts ascending, the
            // biggest winning ends up first on screen.
            winnerLinearlayout.setStackFromEnd(true);
            winnerLinearlayout.setReverseLayout(true);
            fullResultRecy.setLayoutManager(fullResultLinearlayout);

            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(fullResultRecy.getContext(), R.anim.layout_fall_downl);
            fullResultRecy.setLayoutAnimation(controller);

            // The four loaders don't depend on one another and can finish in any order; each
            // writes only to its own views.
            checknotice();

            loadWinner();
            loadFullResult();
            loadMatchDetails();
        }

        }

    /**
     * Watches Match/<key>/Notice/Board and shows the notice panel only while that node exists,
     * hiding it again if the node is later deleted. A mapping or null error is caught and printed,
     * and the panel keeps its previous state.
     */
    private void checknotice() {
        noticeListener=resultDB.child("Notice")
                .child("Board")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        try{
                            if (snapshot.exists()){
                                noticeLayout.setVisibility(View.VISIBLE);
                                NoticeClass noticeClass=snapshot.getValue(NoticeClass.class);
                                noticetext.setText(noticeClass.getNoticemessage());
                            }else {
                                noticeLayout.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }

    /**
     * Builds the standings list from Participants/<key>. The shimmer is stopped and the result
     * layout is shown straight away, before the query has returned anything.
     */
    private void loadFullResult() {

        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        fullresultLayout.setVisibility(View.VISIBLE);

        // Firebase sorts by the position child: children lacking it come first, then numbers
        // ascending. Positions 1, 2 and 3 therefore bind as rows 0, 1 and 2.
        Query query=participantsdb.orderByChild("position");

        FirebaseRecyclerOptions<Participants_Class> options=new FirebaseRecyclerOptions.Builder<Participants_Class>()
                .setQuery(query,Participants_Class.class).build();

        participantsAdapter=new FirebaseRecyclerAdapter<Participants_Class, WinnerViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull WinnerViewHolder winnerViewHolder, int i, @NonNull Participants_Class participants_class) {
                // The rank label comes from list order, not from the stored position. For example,
                // the third row shown is labelled 3 whatever its position value holds.
                winnerViewHolder.resultsno.setText(String.valueOf(i+1));
                winnerViewHolder.resultplayername.setText(participants_class.getPlayer_id());
                winnerViewHolder.resultwinning.setText("৳" + participants_class.getAmountwon());
                winnerViewHolder.resultkill.setText(participants_class.getKill());

                // Dialog.dismiss on a dialog that is no longer showing does nothing, so calling it
                // on every bind and every data change is harmless.
                progressDialog.dismiss();

            }

            @Override
            public void onDataChanged() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(@NonNull DatabaseError error) {
                // Also closes the dialog when the query is refused, so the screen isn't left
                // blocked.
                progressDialog.dismiss();
            }

            @NonNull
            @Override
            public WinnerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.winner_view,viewGroup,false);
                return new WinnerViewHolder(view);
            }
        };

        fullResultRecy.setAdapter(participantsAdapter);
        participantsAdapter.startListening();

    }

    /**
     * Lists Match/<key>/Winner sorted ascending by each child's winning value. Combined with the
     * reversed layout, this puts the highest winning on top.
     */
    private void loadWinner() {
        try {

            // If winning is stored as text, Firebase compares it as strings, so "90" sorts after
            // "100" and would be ranked above it.
            Query query=resultDB.child("Winner").orderByChild("winning");


                        FirebaseRecyclerOptions<Winner_Class> options=
                                new FirebaseRecyclerOptions.Builder<Winner_Class>()
                                        .setQuery(query, Winner_Class.class).build();

                        // Example with three winners: i=0 (lowest winning) is labelled 3 and i=2
                        // (highest) is labelled 1, and the reversed layout draws the latter at the
                        // top.
                        winnerAdapter=new FirebaseRecyclerAdapter<Winner_Class, WinnerViewHolder>(options) {

                            @Override
                            protected void onBindViewHolder(@NonNull WinnerViewHolder winnerViewHolder, int i, @NonNull Winner_Class model) {
                                // Items are sorted ascending by winning and shown reversed, so rank counts down from the end
                                winnerViewHolder.resultsno.setText(String.valueOf(getItemCount()-i));
                                winnerViewHolder.resultplayername.setText(model.getPlayername());
                                winnerViewHolder.resultwinning.setText("৳"+model.getWinning());
                                winnerViewHolder.resultkill.setText(model.getKills());

                            }

                            @NonNull
                            @Override
                            public WinnerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                                View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.winner_view,viewGroup,false);
                                return new WinnerViewHolder(view);
                            }
                        };
                        winnerRecy.setAdapter(winnerAdapter);
                        winnerAdapter.startListening();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Listens to the whole Match/<key> node, so a change anywhere beneath it, including the notice
     * or winner children, re-maps the match and rewrites the header. If the node is missing, mm is
     * null; the exception is caught and printed and the header keeps its old text.
     */
    private void loadMatchDetails() {
        detailsListener=resultDB.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                try {



                    Match_Class mm = snapshot.getValue(Match_Class.class);
                    result_title.setText(mm.getMatchtitle());
                    result_entryfee.setText("৳" + mm.getMatchentryfee());
                    result_perkill.setText("৳" + mm.getMatchperkill());
                    result_time.setText("Organized on " + mm.getMatchdate() + " at " + mm.getMatchtime());
                    result_winprize.setText("৳" + mm.getMatchwinprize());


                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and closes the screen, while any other
     * item only toasts its own title. Both paths still hand the item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();


        }

        else
        {
            Toast.makeText(getApplicationContext(),item.getTitle(),Toast.LENGTH_SHORT).show();
        }



        return super.onOptionsItemSelected(item);
    }

    /**
     * Each listener is detached from the location it was added at. The notice listener has to be
     * removed from Notice/Board rather than from resultDB, because a listener only detaches from
     * its own location. This relies on onCreate having reached the load calls, which is where all
     * four readers are created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        winnerAdapter.stopListening();
        participantsAdapter.stopListening();
        resultDB.child("Notice").child("Board").removeEventListener(noticeListener);
        resultDB.removeEventListener(detailsListener);
    }
}
