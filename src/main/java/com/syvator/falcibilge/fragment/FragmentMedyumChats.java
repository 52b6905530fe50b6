/*
 * Shows every document in the MedyumChats collection, newest first by unixTime, in a RecyclerView.
 * The collection reference is made once when the view is created. Each onStart builds a new query,
 * options object and ChatAdapter, and that adapter listens until onStop stops it. No limit is set
 * on the query, so every chat document is loaded.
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
import com.syvator.falcibilge.adapter.ChatAdapter;
import com.syvator.falcibilge.model.ModelChat;

public class FragmentMedyumChats extends Fragment {

    //Get Firebase
    private CollectionReference colRefMedyumChats;

    //Get Layout Components
    private View v;
    private RecyclerView rvChats;

    //Get Adapter
    private ChatAdapter chatAdapter;

    public FragmentMedyumChats(){
        //Empty Constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate( R.layout.fragment_medyum_chats, container, false);

        // This reference is created once per view and then reused by every onStart.
        colRefMedyumChats = FirebaseFirestore.getInstance().collection("MedyumChats");

        //Initialize UI Components
        rvChats = v.findViewById(R.id.rvChats);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        //Query to get the Medyum chats from firestore, newest first
        Query query = colRefMedyumChats.orderBy("unixTime", Query.Direction.DESCENDING);

        FirestoreRecyclerOptions<ModelChat> options = new FirestoreRecyclerOptions.Builder<ModelChat>()
                .setQuery(query, ModelChat.class)
                .build();
        // A fresh adapter is made on each start; the one from the previous start was already
        // stopped in onStop and is dropped here.
        chatAdapter = new ChatAdapter(options);

        rvChats.setLayoutManager(new LinearLayoutManager(v.getContext()));
        rvChats.setAdapter(chatAdapter);
        chatAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The adapter only exists once onStart has run, so this guards against stopping an adapter
        // that was never built.
        if (chatAdapter != null) {
            chatAdapter.stopListening();
        }
    }
}
