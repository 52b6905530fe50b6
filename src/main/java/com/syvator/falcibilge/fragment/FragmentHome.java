/*
 * Shows the Falcis collection ordered by the "w" field, highest first, above a header built from
 * the "coins" and "name" arguments, and fades in a card whose button asks MainActivity to open
 * FragmentMedyumMessaging. The coins string read in onCreateView is passed into every
 * FalciAdapter, so it has to be read before onStart builds one. Each onStart creates a new adapter
 * through createRecyclerView, and getAdpFalci returns whichever adapter is current.
 */
package com.syvator.falcibilge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.activity.MainActivity;
import com.syvator.falcibilge.adapter.FalciAdapter;
import com.syvator.falcibilge.model.ModelFalci;

public class FragmentHome extends Fragment{

    //Get Firebase
    private CollectionReference colRefFalcis;

    //Variables
    private String uCoins;

    //Get Layout Components
    private View v;
    private Button bFalHakki,bSwitchToMedyum;
    private CardView cvMedyum;
    private ProgressBar pbLoadingFalcis,pbFalHakki;
    private TextView tvToolbarName;
    private RecyclerView rvFalci;

    //Get Adapters
    private FalciAdapter adpFalci;

    public FragmentHome() {
        //Empty Constructor
    }

    //Get Falci Adapter
    public FalciAdapter getAdpFalci(){
        return adpFalci;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_home, container, false);

        colRefFalcis = FirebaseFirestore.getInstance().collection("Falcis");

        //Initialize UI Components
        pbLoadingFalcis = v.findViewById(R.id.pbLoadingFalcis);
        pbFalHakki = v.findViewById(R.id.pbLoadingFalHakki);
        tvToolbarName = v.findViewById(R.id.tvToolbarName);
        cvMedyum = v.findViewById(R.id.cardViewMedyumInHome);
        bSwitchToMedyum = v.findViewById(R.id.bGoToMedyumInHome);
        bFalHakki = v.findViewById(R.id.bCoins);

        //Get user data from arguments
        if(getArguments()!=null){
            uCoins = getArguments().getString("coins") ;
            bFalHakki.setText(uCoins);
            tvToolbarName.setText(getArguments().getString("name")) ;

            //Set UI components
            bFalHakki.setVisibility(View.VISIBLE);
            tvToolbarName.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the spinner still takes up its space and the header
            // does not shift.
            pbFalHakki.setVisibility(View.INVISIBLE);
        }

        //Show Medyum Card View
        cvMedyum.startAnimation(AnimationUtils.loadAnimation(v.getContext(),R.anim.anim_fade_in));
        cvMedyum.setVisibility(View.VISIBLE);

        bSwitchToMedyum.setOnClickListener(view -> {
            // The click does nothing unless the host is MainActivity, because only that activity
            // offers switchToSpecifiedFragment.
            if (v.getContext() instanceof MainActivity) {
                ((MainActivity) v.getContext()).switchToSpecifiedFragment(new FragmentMedyumMessaging());
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        createRecyclerView();
    }

    private void createRecyclerView() {

        //Get Falcis collection ordered by weight from firestore
        Query query = colRefFalcis.orderBy("w", Query.Direction.DESCENDING);

        FirestoreRecyclerOptions<ModelFalci> options = new FirestoreRecyclerOptions.Builder<ModelFalci>()
                .setQuery(query, ModelFalci.class)
                .build();
        // The adapter is given the root view, the loading spinner and the coins string, which may
        // be null when no arguments were set.
        adpFalci = new FalciAdapter(options,v,pbLoadingFalcis,uCoins);

        // Looked up on every start; the result is the same view each time while the fragment keeps
        // its view.
        rvFalci = v.findViewById(R.id.rvFalcis);
        rvFalci.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFalci.setAdapter(adpFalci);
        rvFalci.setItemAnimator(new DefaultItemAnimator());

        adpFalci.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // There is no null check, so this depends on onStart having run createRecyclerView first.
        adpFalci.stopListening();
    }
}
