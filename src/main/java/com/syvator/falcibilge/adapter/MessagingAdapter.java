/*
 * Shows a Firestore-backed conversation and places each message either in the sent bubble or the
 * received bubble. The choice depends on whether the message's medium flag matches the side this
 * screen belongs to. Bind hides the unused bubble, and holders are kept out of reuse so that
 * hidden state never carries over. getItemCount also reports the current count to the fragment
 * whenever it is non-zero.
 */
package com.syvator.falcibilge.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.syvator.falcibilge.Cs;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.fragment.FragmentMedyumMessaging;
import com.syvator.falcibilge.model.ModelMedyum;

import java.util.Date;

public class MessagingAdapter extends FirestoreRecyclerAdapter<ModelMedyum, MessagingAdapter.MedyumViewHolder> {

    /**
     * Last inflated row view. Binds take their context from it.
     */
    private View rootView;
    /**
     * True when the screen belongs to a medium. It is compared with each message's isMedyum flag.
     */
    private boolean medyumsView;
    private ItemCountListener itemCountListener;
    private boolean isEnergyMaster;
    /**
     * After each getItemCount call this equals the adapter's current item count.
     */
    private int currentCount;

    public MessagingAdapter(FirestoreRecyclerOptions<ModelMedyum> options, boolean medyumsView, boolean isEnergyMaster, FragmentMedyumMessaging medyumMessaging) {
        super(options);
        this.medyumsView = medyumsView;
        this.isEnergyMaster = isEnergyMaster;
        this.itemCountListener = medyumMessaging;
    }

    @Override
    public MedyumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new MedyumViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(MedyumViewHolder holder, int position, @NonNull ModelMedyum model) {

        Date date = new Date();
        // Bind hides one bubble and never shows it again. Without turning off recycling, a reused
        // row could end up showing neither bubble.
        holder.setIsRecyclable(false);
        // && binds tighter than ||. A message counts as sent when both flags are true or both are
        // false; for example, a medium's message seen on a medium's screen is sent.
        if (medyumsView && model.isMedyum() || !medyumsView && !model.isMedyum()){
            //GÖNDERİLEN
            holder.tvSentMessage.setText(model.getMessage());
            date.setTime(model.getUnixTime());
            holder.tvSentTime.setText(Cs.getTimeAgo(date,rootView.getContext()));
            holder.clRecievedMessage.setVisibility(View.GONE);
        }
        else{
            holder.clSentMessage.setVisibility(View.GONE);
            date.setTime(model.getUnixTime());
            holder.tvReceivedTime.setText(Cs.getTimeAgo(date,rootView.getContext()));
            holder.tvReceivedMessage.setText(model.getMessage());
        }
        // Only the received icon changes. Otherwise the layout's default image stays.
        if (isEnergyMaster){
            holder.ivReceivedIcon.setImageResource(R.drawable.energy_master_photo);
        }
    }

    /**
     * RecyclerView calls this often, so the listener is called on every call while items exist,
     * not once per change. With zero items it is not called.
     */
    @Override
    public int getItemCount() {
        if (currentCount != super.getItemCount()){
            currentCount = super.getItemCount();
        }
        if (currentCount != 0){
            itemCountListener.onItemCountReady(currentCount);
        }

        return super.getItemCount();
    }

    public interface ItemCountListener{
        void onItemCountReady(int count);
    }
    public static class MedyumViewHolder extends RecyclerView.ViewHolder{

        TextView tvReceivedMessage, tvReceivedTime, tvSentMessage, tvSentTime;
        ConstraintLayout clRecievedMessage, clSentMessage;
        ImageView ivReceivedIcon;

        public MedyumViewHolder(@NonNull View itemView) {
            super(itemView);

            tvReceivedMessage = itemView.findViewById(R.id.tvReceivedBody);
            tvReceivedTime = itemView.findViewById(R.id.tvReceivedTime);
            tvSentMessage = itemView.findViewById(R.id.tvSentBody);
            tvSentTime = itemView.findViewById(R.id.tvSentTime);

            clRecievedMessage = itemView.findViewById(R.id.clReceivedMessage);
            clSentMessage = itemView.findViewById(R.id.clSentMessage);

            ivReceivedIcon = itemView.findViewById(R.id.ivReceivedIcon);
        }
    }
}
