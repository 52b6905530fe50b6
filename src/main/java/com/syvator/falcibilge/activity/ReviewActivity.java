package com.syvator.falcibilge.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.adapter.FeedbackAdapter;
import com.syvator.falcibilge.model.ModelFeedback;

/**
 * Lists every Feedback document, newest first, kept live through a Firestore-backed adapter.
 */
public class ReviewActivity extends AppCompatActivity {

    //adapters
    private FeedbackAdapter feedbackAdapter;

    //firestore
    private CollectionReference colRefFeedback;

    //components
    private RecyclerView rvFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_feedback);

        //get components
        rvFeedback = findViewById(R.id.rvFeedback);
    }


    /**
     * The query and adapter are rebuilt on every start, so each return to the foreground creates a
     * fresh listener.
     */
    @Override
    protected void onStart() {
        super.onStart();

        //set up firebase firestore for feedbacks
        colRefFeedback = FirebaseFirestore.getInstance().collection("Feedback");

        // Firestore's orderBy leaves out documents that lack the unixTime field.
        Query query = colRefFeedback.orderBy("unixTime", Query.Direction.DESCENDING);

        FirestoreRecyclerOptions<ModelFeedback> options = new FirestoreRecyclerOptions.Builder<ModelFeedback>()
                .setQuery(query, ModelFeedback.class).build();

        //set the feedback adapter with the options
        feedbackAdapter = new FeedbackAdapter(options);
        //start listening the feedback query
        feedbackAdapter.startListening();
        //let the rvFeedback know this adapter
        rvFeedback.setAdapter(feedbackAdapter);
        //let the rvFeedback know how to lay out the items
        rvFeedback.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (feedbackAdapter != null) {
            feedbackAdapter.stopListening();
        }
    }

}
