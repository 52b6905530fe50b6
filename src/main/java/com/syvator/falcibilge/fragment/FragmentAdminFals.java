package com.syvator.falcibilge.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.activity.AdminActivity;
import com.syvator.falcibilge.adapter.IncFalAdapter;
import com.syvator.falcibilge.model.ModelFal;

/**
 * Admin list of fals whose unixTime falls within the last 24 hours, with daily and waiting
 * counters fed by adapter callbacks.
 */
public class FragmentAdminFals extends Fragment implements IncFalAdapter.FalCountListener,IncFalAdapter.FalSentListener  {

    //Get Firebase
    private CollectionReference colRefAllFals;

    //Variables
    private Integer waitingFalCount;
    private boolean countDailyOnce,countWaitingOnce;
    private final Handler handler = new Handler();

    //Get Layout Components
    private View v;
    private RecyclerView rvAllFals;
    private ProgressBar pbLoadingDB;
    private TextView tvTodaysFalCount,tvWaitingFalCount;

    //Get Adapter
    private IncFalAdapter incFalAdapter;

    public FragmentAdminFals(){
        //Empty Constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate( R.layout.fragment_admin_fals, container, false);

        //Initial values of counters to count fals only once
        countDailyOnce = false;
        // Reset for every new view so its freshly inflated label receives the count once.
        countWaitingOnce = false;

        //Initialize UI Components
        pbLoadingDB = v.findViewById(R.id.pbLoadingDBAdmin);
        rvAllFals = v.findViewById(R.id.rvAllFals);
        tvTodaysFalCount = v.findViewById(R.id.tvTodaysFalCount);
        tvWaitingFalCount = v.findViewById(R.id.tvWaitingFalCount);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // unixTime is compared in epoch milliseconds; the window starts 24*60*60*1000 = 86,400,000
        // ms before now.
        colRefAllFals = FirebaseFirestore.getInstance().collection("IncomingFals");

        //Load and listen fals only created within the last 24 hours
        long unixFrom = System.currentTimeMillis() - (24*60*60*1000);

        //Query to get the specified fals
        Query query = colRefAllFals.orderBy("unixTime", Query.Direction.DESCENDING).whereGreaterThan("unixTime",unixFrom);

        FirestoreRecyclerOptions<ModelFal> options = new FirestoreRecyclerOptions.Builder<ModelFal>()
                .setQuery(query, ModelFal.class)
                .build();
        incFalAdapter = new IncFalAdapter(options,pbLoadingDB,this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(v.getContext());
        rvAllFals.setLayoutManager(linearLayoutManager);
        rvAllFals.setAdapter(incFalAdapter);
        incFalAdapter.startListening();

        //Restore saved scroll position
        if(((AdminActivity)getActivity()).getIncomingFalScrollPos()!=null){
            // Rows come in asynchronously, so the immediate scroll below may run before the list
            // has items; this repeats it after 400 ms, unless the fragment stops first.
            handler.postDelayed(() -> linearLayoutManager.scrollToPositionWithOffset(((AdminActivity) getActivity()).getIncomingFalScrollPos(),20)
                    ,400);
            linearLayoutManager.scrollToPositionWithOffset(((AdminActivity) getActivity()).getIncomingFalScrollPos(),20);
        }

        // One-shot get(), not a listener, so the count is read once per start and afterwards only
        // lowered locally by onFalSent. The text is rebuilt from R.string.waiting_count, so a
        // later start replaces the number instead of appending another.
        colRefAllFals.whereGreaterThan("unixTime",unixFrom).whereEqualTo("status", "waiting").get().addOnSuccessListener(queryDocumentSnapshots -> {

            Log.d("fallls",queryDocumentSnapshots.size()+"size");

            waitingFalCount = queryDocumentSnapshots.size();

            String totalCountS = v.getResources().getText(R.string.waiting_count) + " " + waitingFalCount;
            tvWaitingFalCount.setText(totalCountS);
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Adapter is only created in onStart.
        if (incFalAdapter != null) {
            incFalAdapter.stopListening();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFalCountRecieved(int count) {
        // The label text is appended to rather than replaced, so without this flag each later
        // callback would add another number.
        if(!countDailyOnce){
            String totalCountS = tvTodaysFalCount.getText().toString() + " " + count;
            tvTodaysFalCount.setText(totalCountS);
            countDailyOnce = true; //Raise flag to count only once
        }
    }

    //Listens the fal sent or not
    @Override
    public void onFalSent() {
        // Adjusted locally instead of re-querying; the text is rebuilt from R.string.waiting_count
        // so the number is replaced, not appended. Before the count has arrived, or when its query
        // failed, there is nothing to lower.
        if (waitingFalCount == null) return;
        waitingFalCount = waitingFalCount-1;

        String wText = v.getResources().getText(R.string.waiting_count) + " " + waitingFalCount;
        tvWaitingFalCount.setText(wText);
    }

}
