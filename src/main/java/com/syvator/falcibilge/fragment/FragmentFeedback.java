/*
 * Lists the 50 newest documents of the Feedback collection, ordered by unixTime, in a
 * RecyclerView. onCreateView only inflates the layout and finds the list. Every onStart builds a
 * fresh query, options object and FeedbackAdapter, and that adapter listens until onStop.
 */
package com.syvator.falcibilge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.adapter.FeedbackAdapter;
import com.syvator.falcibilge.model.ModelFeedback;

public class FragmentFeedback extends Fragment {

    //Get Firebase
    private CollectionReference colRefFeedback;

    //Get Layout Components
    private View v;
    private RecyclerView rvFeedback;

    //Get Adapter
    private FeedbackAdapter feedbackAdapter;

    public FragmentFeedback(){
        //Empty Constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate( R.layout.fragment_feedback, container, false);

        //Initialize UI Components
        rvFeedback = v.findViewById(R.id.rvFeedback);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        colRefFeedback = FirebaseFirestore.getInstance().collection("Feedback");

        //Query to get specified number of feedback from firestore
        Query query = colRefFeedback.orderBy("unixTime", Query.Direction.DESCENDING).limit(50);

        FirestoreRecyclerOptions<ModelFeedback> options = new FirestoreRecyclerOptions.Builder<ModelFeedback>()
                .setQuery(query, ModelFeedback.class)
                .build();
        // The adapter and layout manager are replaced on each start, so the adapter from an
        // earlier start is dropped after onStop has stopped it.
        feedbackAdapter = new FeedbackAdapter(options);

        rvFeedback.setLayoutManager(new LinearLayoutManager(v.getContext()));
        rvFeedback.setAdapter(feedbackAdapter);
        feedbackAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The adapter is only created in onStart, so this check covers the case where none exists
        // yet.
        if (feedbackAdapter != null) {
            feedbackAdapter.stopListening();
        }
    }
}
