/*
 * Lists a medium's active chats from the Firestore query given in the options, one row per chat
 * with the sender's photo, full name, relative time and last message. Tapping a row builds a
 * messaging fragment with that chat's email and energyMaster flag and hands it to the hosting
 * AdminActivity. Image loading, resources and navigation all use the context of the last inflated
 * row view.
 */
package com.syvator.falcibilge.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.syvator.falcibilge.Cs;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.activity.AdminActivity;
import com.syvator.falcibilge.fragment.FragmentMedyumMessaging;
import com.syvator.falcibilge.model.ModelChat;

import java.util.Date;

/*
bu adapter medyumun aktif chatlerini listelemek için
 */

public class ChatAdapter extends FirestoreRecyclerAdapter<ModelChat, ChatAdapter.ChatViewHolder> {

    /**
     * Overwritten by every onCreateViewHolder call, so it holds the most recently inflated row;
     * only its context and resources are read, never its child views.
     */
    private View rootView;

    public ChatAdapter(@NonNull FirestoreRecyclerOptions<ModelChat> options) {
        super(options);
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
        return new ChatViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ChatViewHolder holder, int position, @NonNull ModelChat model) {
        // Glide loads the profile picture asynchronously, and the circular placeholder stays until
        // the image arrives or if loading fails.
        Glide.with(rootView.getContext()).load(model.getPpUri()).placeholder(R.drawable.circular_b).into(holder.ivChatIcon).waitForLayout();
        // The else branch resets the background to white so a recycled row does not keep the gold
        // from an earlier energy-master chat.
        if(model.isEnergyMaster()){
            holder.rlChat.setBackgroundColor(rootView.getResources().getColor(R.color.darkGold));
        } else {
            holder.rlChat.setBackgroundColor(Color.WHITE);
        }
        Date date = new Date();
        String name = model.getName() + " " + model.getSurname();
        holder.tvChatName.setText(name);
        //chat'in zamanını kullanıcıya gösteriyoruz
        date.setTime(model.getUnixTime());
        holder.tvChatTime.setText(Cs.getTimeAgo(date, rootView.getContext()));
        holder.tvChatMsg.setText(model.getLastMessage());

        // The listener is set again on each bind so a recycled row opens the chat it currently
        // shows, not the one it showed before.
        holder.rlChat.setOnClickListener(v -> switchToChat(model.getEmail(), model.isEnergyMaster()));
    }

    //Chat'e tıklayınca bu fragmenta gidiyoruz
    private void switchToChat(String email, boolean energyMaster) {
        // The flags and the email travel in the arguments Bundle, so the fragment keeps them if it
        // is recreated.
        FragmentMedyumMessaging switchToChat = new FragmentMedyumMessaging();
        Bundle args = new Bundle();
        args.putBoolean("medyum", true);
        args.putString("email", email);
        args.putBoolean("energyMaster", energyMaster);
        switchToChat.setArguments(args);

        //Bu değişimi AdminActivity Üzerinde yapıyoruz çünkü Mesajlaşmayı adminden yapıyoruz.
        if (rootView.getContext() instanceof AdminActivity) {
            (((AdminActivity) rootView.getContext())).switchToFragment(switchToChat);
        }
    }

    /**
     * Looks up the row's views once per inflation so that binding only has to set their content.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlChat;
        private TextView tvChatName, tvChatTime, tvChatMsg;
        private ImageView ivChatIcon;

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            rlChat = itemView.findViewById(R.id.rlChat);
            tvChatName = itemView.findViewById(R.id.tvIncMedyumChatName);
            tvChatMsg = itemView.findViewById(R.id.tvIncMedyumChatMsg);
            tvChatTime = itemView.findViewById(R.id.tvIncMedyumChatTime);
            ivChatIcon = itemView.findViewById(R.id.ivIncMedyumChatIcon);
        }
    }
}
