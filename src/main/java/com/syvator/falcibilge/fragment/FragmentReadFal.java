/*
 * Displays a finished fal's text from the fragment arguments and lets the user rate it.
 * onCreateView reads the email and the fal text once, fills the text view and wires the button.
 * Each tap builds a fresh dialog, and its OK handler packs rating, comment, fal text, timestamp
 * and epoch millis into one map. That map is written as a single Feedback document, and a toast
 * follows only when the write succeeds.
 */
package com.syvator.falcibilge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.FirebaseFirestore;
import com.syvator.falcibilge.Cs;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.databinding.DialogFalFeedbackBinding;
import com.syvator.falcibilge.databinding.FragmentReadFalBinding;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows a completed fal's text. The button opens the feedback dialog, whose rating and text are
 * written to Feedback under a timestamp id, where FragmentFeedback lists them for the admin.
 */
public class FragmentReadFal extends Fragment {

    private FragmentReadFalBinding binding;
    private String uMail;
    private String falResultText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReadFalBinding.inflate(inflater, container, false);
        // getArguments() must carry both keys. The values are kept in fields because the dialog
        // handler, which runs later, reads them again.
        uMail = getArguments().getString(Cs.U_EMAIL);
        falResultText = getArguments().getString(Cs.FAL_RESULT_TEXT);
        binding.tvReadFal.setText(falResultText);
        binding.fabSendFeedback.setOnClickListener(v -> createFeedbackDialog());
        return binding.getRoot();
    }

    //Kullanıcı falı hakkında puan ve yorum bırakır, Feedback koleksiyonuna yazılır.
    private void createFeedbackDialog() {
        DialogFalFeedbackBinding dialogBinding = DialogFalFeedbackBinding.inflate(getLayoutInflater());
        new AlertDialog.Builder(binding.getRoot().getContext())
                .setView(dialogBinding.getRoot())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The same timestamp string is both a stored field and the document id. A
                    // second send that gets an equal timestamp replaces the earlier document
                    // instead of adding one.
                    String timeStamp = Cs.getFormattedTimeStamp();
                    Map<String, Object> m_Feedback = new HashMap<>();
                    m_Feedback.put(Cs.U_EMAIL, uMail);
                    m_Feedback.put(Cs.FEEDBACK_TEXT, dialogBinding.etFalciFeedback.getText().toString());
                    // getRating returns a float, and the cast stores a double, so a 4-star pick is
                    // read back as 4.0.
                    m_Feedback.put(Cs.FEEDBACK_RATING, (double) dialogBinding.ratingBarFalciFeedback.getRating());
                    m_Feedback.put(Cs.FAL_RESULT_TEXT, falResultText);
                    m_Feedback.put(Cs.U_TIME_STAMP, timeStamp);
                    m_Feedback.put(Cs.UNIX_TIME, new Date().getTime());
                    FirebaseFirestore.getInstance().collection(Cs.DB_FEEDBACK).document(timeStamp).set(m_Feedback)
                            .addOnSuccessListener(aVoid -> Cs.makeToast(dialogBinding.getRoot().getContext(), dialogBinding.getRoot().getContext().getString(R.string.feedback_sent)));
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
