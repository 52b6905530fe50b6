/*
 * Lists incoming feedback from a Firestore query with the sender's email, text and star rating. A
 * row's button opens a dialog that shows the fortune result the feedback refers to and a field for
 * a reply. Sending a non-empty reply writes it as the feedbackResponse field of the Feedback
 * document whose ID is the feedback's timestamp. A toast confirms the write only after Firestore
 * reports success. The context used comes from the last inflated row.
 */
package com.syvator.falcibilge.adapter;

import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.syvator.falcibilge.Cs;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.model.ModelFeedback;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.HashMap;
import java.util.Map;

/*
Gelen feedbackler burada listeleniyor.
 */

public class FeedbackAdapter extends FirestoreRecyclerAdapter<ModelFeedback, FeedbackAdapter.FeedbackViewHolder> {

    /**
     * Overwritten by each onCreateViewHolder call; only its context and resources are read.
     */
    private View rootView;

    public FeedbackAdapter(@NonNull FirestoreRecyclerOptions<ModelFeedback> options) {
        super(options);
    }

    @NonNull
    @Override
    public FeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback, parent, false);
        return new FeedbackViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull FeedbackViewHolder holder, int position, @NonNull ModelFeedback model) {
        //Feedback mail ve feedback mesajını set ediyoruz.
        holder.tvEmail.setText(model.getEmail());
        holder.tvRatingText.setText(model.getFeedbackText());
        // The rating is converted to float because RatingBar takes a float.
        holder.rbFeedback.setRating(model.getFeedbackRating().floatValue());
        // The timestamp string is later used as the document ID in the Feedback collection, so it
        // must match the stored document's name.
        holder.bSeeSentFal.setOnClickListener(v -> createFeedbackDialog(model.getTimeStamp(), model.getFalResultText()));
    }

    //Bu dialogdan gelen feedbacke cevap veriyoruz.
    private void createFeedbackDialog(String docName, String falResult) {
        // A new builder and layout are made on every tap, so reply text never carries over from
        // one dialog to the next.
        final AlertDialog.Builder alert = new AlertDialog.Builder(rootView.getContext());
        final View alertView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.dialog_inc_feedback, null);
        alert.setView(alertView);

        //falDialogını açmak için Expandable Text View Kütüphanesi kullanılmıştır.
        ExpandableTextView etvFal = alertView.findViewById(R.id.expandableTVFal);
        // The inner text view of the expandable view gets a scrolling movement method so a long
        // fortune result can be scrolled inside the dialog.
        TextView tvExp = alertView.findViewById(R.id.expandable_text);
        tvExp.setMovementMethod(new ScrollingMovementMethod());
        etvFal.setText(falResult);

        //etFeedbackResponse feedbacke verilecek cevabın yazıldığı alan
        final EditText etFeedbackResponse = alertView.findViewById(R.id.etFeedbackResponse);

        // Builder buttons close the dialog after their handler runs, so an empty reply just closes
        // it without writing anything.
        alert.setPositiveButton(R.string.send_feedback_response, (dialog, which) -> {
            //cevap edittextinde en az bir karakter olmalı aksi takdirde gönderilmiyor
            if (!etFeedbackResponse.getText().toString().isEmpty()) {
                //Feedback dokümanına cevabı ekliyoruz
                DocumentReference docRef = FirebaseFirestore.getInstance().collection("Feedback").document(docName);
                Map<String, Object> response = new HashMap<>();
                response.put("feedbackResponse", etFeedbackResponse.getText().toString());
                // update changes only feedbackResponse and keeps the document's other fields; it
                // fails if the document doesn't exist, and only the success case shows a toast.
                docRef.update(response).addOnSuccessListener(c -> {
                    Cs.makeToast(rootView.getContext(), rootView.getResources().getString(R.string.success_sending_feedback));
                });
            }
        });

        // Cancel closes the dialog without touching Firestore.
        alert.setNegativeButton(R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
        });

        alert.show();
    }

    /**
     * Looks up the feedback row's views once at inflation.
     */
    public static class FeedbackViewHolder extends RecyclerView.ViewHolder {

        TextView tvEmail, tvRatingText;
        RatingBar rbFeedback;
        Button bSeeSentFal;
        ConstraintLayout clFeedback;

        public FeedbackViewHolder(@NonNull View itemView) {
            super(itemView);
            tvEmail = itemView.findViewById(R.id.tvFeedbackMail);
            tvRatingText = itemView.findViewById(R.id.tvFeedback);
            rbFeedback = itemView.findViewById(R.id.rbFeedback);
            bSeeSentFal = itemView.findViewById(R.id.bFeedbackSeeSentFal);
            clFeedback = itemView.findViewById(R.id.clFeedback);
        }
    }
}
