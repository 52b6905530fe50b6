/*
 * Shows the fals stored under Users/<email>/Fals, newest first by unixTime, in a RecyclerView fed
 * by FalAdapter. onCreateView builds one query and uses it twice: for the adapter's options, and
 * for a separate snapshot listener that only switches between the list and an empty-state image
 * and text. The adapter listens between onStart and onStop, while the snapshot listener lives from
 * onCreateView until onDestroyView removes it. The arguments must carry an "email" string, since
 * every path and query here is built from it.
 */
package com.syvator.falcibilge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.adapter.FalAdapter;
import com.syvator.falcibilge.model.ModelFal;

public class FragmentFallarim extends Fragment {

    //Get Firebase
    private CollectionReference colRefUser;

    //Variables
    private String uMail;

    //Get Layout Variabls
    private View v;
    private ImageView ivNoFal;
    private TextView tvNoFal;
    private RecyclerView rvFallarim;
    private ProgressBar pbLoadingFals;

    //Get Adapter
    private FalAdapter falAdapter;
    private ListenerRegistration hasFalListener;

    public FragmentFallarim(){
        //Empty Constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate( R.layout.fragment_fallarim, container, false);

        //Get user mail from arguments
        uMail = getArguments().getString("email");

        // Without an email, colRefUser stays null and the orderBy call below has nothing to run
        // on, so a non-null "email" argument is a precondition of this method.
        if(uMail!=null)
            colRefUser = FirebaseFirestore.getInstance().collection("Users").document(uMail).collection("Fals");

        //Initialize UI Components
        tvNoFal = v.findViewById(R.id.tvNoFal);
        ivNoFal = v.findViewById(R.id.ivNoFal);
        pbLoadingFals = v.findViewById(R.id.pbLoadingFals);
        rvFallarim = v.findViewById(R.id.rvFallarim);

        //Query to get the user's fals from firestore
        Query query = colRefUser.orderBy("unixTime", Query.Direction.DESCENDING);
        FirestoreRecyclerOptions<ModelFal> options = new FirestoreRecyclerOptions.Builder<ModelFal>()
                .setQuery(query, ModelFal.class)
                .build();

        falAdapter = new FalAdapter(options,pbLoadingFals);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(v.getContext());
        rvFallarim.setLayoutManager(linearLayoutManager);
        rvFallarim.setAdapter(falAdapter);
        // Listening starts here, before the first onStart, so loading begins as soon as the view
        // exists.
        falAdapter.startListening();

        //Listen if the user has fal or not
        hasFalListener = query.addSnapshotListener((value, error) -> {

            // On a query error Firestore passes a null value, so the else branch shows the empty
            // state for errors as well as for a user with no fals.
            if(value!=null && value.size()>0){
                rvFallarim.setVisibility(View.VISIBLE);
                tvNoFal.setVisibility(View.GONE);
                ivNoFal.setVisibility(View.GONE);
            } else{
                tvNoFal.setVisibility(View.VISIBLE);
                ivNoFal.setVisibility(View.VISIBLE);
                // The progress bar is hidden only when empty, because no rows will arrive; in the
                // non-empty branch it is left to FalAdapter, which was given it.
                pbLoadingFals.setVisibility(View.GONE);
            }
        });

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listens again after onStop, when the same view comes back.
        falAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        falAdapter.stopListening();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed here rather than in onStop because it was added in onCreateView; the two calls
        // pair up so that each view has exactly one listener.
        hasFalListener.remove();
    }
}
