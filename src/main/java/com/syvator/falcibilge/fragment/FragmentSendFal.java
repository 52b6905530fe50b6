/*
 * Collects three cup images and submits them as one fal. Each cup view starts a content picker
 * whose request code is the cup index, and onActivityResult fills the matching slot. sendFal
 * refuses while any slot is empty; otherwise it uploads the three streams and reads the falci
 * document in parallel. Only when all of these succeed does it build the fal map and make three
 * writes. When those writes succeed it leaves for the fal list, and a first-phase failure brings
 * the send button back.
 */
package com.syvator.falcibilge.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.syvator.falcibilge.Cs;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.activity.MainActivity;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user picks three cup photos and sends them to the chosen falci. The photos go to storage,
 * the fal to IncomingFals and to the user's own Fals with status waiting, and the user's coins
 * become the balance after paying (transactionResult).
 */
public class FragmentSendFal extends Fragment {

    /**
     * Slot i holds the image for cup i. A null slot means the cup is not picked yet and blocks
     * sending.
     */
    private final Uri[] cupUris = new Uri[3];
    private ImageView[] ivCups;
    private Button bSendFal;
    private ProgressBar pbSendFal;
    private String uMail, falciID, falciName;
    /**
     * The balance to store once this fal is paid, given by the caller. It is written as is, not
     * subtracted here.
     */
    private double transactionResult;
    private View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_send_fal, container, false);
        uMail = getArguments().getString(Cs.U_EMAIL);
        falciID = getArguments().getString(Cs.FALCI_ID);
        falciName = getArguments().getString(Cs.FALCI_NAME);
        transactionResult = getArguments().getDouble(Cs.TRANSACTION_RESULT);

        ((TextView) v.findViewById(R.id.tvSendFalFalciName)).setText(falciName);
        pbSendFal = v.findViewById(R.id.pbSendFal);
        bSendFal = v.findViewById(R.id.bSendFal);
        ivCups = new ImageView[]{v.findViewById(R.id.ivCup0), v.findViewById(R.id.ivCup1), v.findViewById(R.id.ivCup2)};
        //Her fincan resmine dokunulunca o resim için galeri açılır, istek kodu resmin sırasıdır.
        for (int i = 0; i < ivCups.length; i++) {
            // The loop index is copied into a per-iteration local because the lambda needs an
            // effectively final value. It sends 0, 1 or 2 as the request code.
            int requestCode = i;
            ivCups[i].setOnClickListener(c -> startActivityForResult(
                    new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode));
        }
        bSendFal.setOnClickListener(c -> sendFal());
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves the slot as it was. The length check keeps request
        // codes from other callers out of the array.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && requestCode < cupUris.length) {
            cupUris[requestCode] = data.getData();
            ivCups[requestCode].setImageURI(cupUris[requestCode]);
        }
    }

    private void sendFal() {
        for (Uri uri : cupUris) {
            if (uri == null) {
                Cs.makeToast(v.getContext(), getString(R.string.select_three_photos));
                return;
            }
        }
        // The button is hidden during the upload so it can't be pressed twice. Only the failure
        // path shows it again.
        bSendFal.setVisibility(View.GONE);
        pbSendFal.setVisibility(View.VISIBLE);

        // This one timestamp names the stored images and is also the id of both fal documents.
        String timeStamp = Cs.getFormattedTimeStamp();
        List<Task<Uri>> uploads = new ArrayList<>();
        for (int i = 0; i < cupUris.length; i++) {
            StorageReference ref = FirebaseStorage.getInstance().getReference(Cs.STORAGE_FAL_IMAGES).child(uMail + "/" + timeStamp + "_" + i);
            try {
                // continueWithTask turns each upload into a task that yields the image's download
                // Uri, which is what the fal saves.
                uploads.add(ref.putStream(v.getContext().getContentResolver().openInputStream(cupUris[i]))
                        .continueWithTask(task -> ref.getDownloadUrl()));
            } catch (FileNotFoundException e) {
                // An unreadable image becomes an already failed task. The combined wait below then
                // fails, and the button comes back.
                uploads.add(Tasks.forException(e));
            }
        }
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Task<DocumentSnapshot> falci = db.collection(Cs.DB_FALCIS).document(falciID).get();
        // The failure listener runs if any upload or the falci read fails. The success listener
        // can call getResult on every task because whenAll succeeded.
        Tasks.whenAll(Tasks.whenAll(uploads), falci).addOnFailureListener(e -> {
            bSendFal.setVisibility(View.VISIBLE);
            pbSendFal.setVisibility(View.GONE);
        }).addOnSuccessListener(all -> {
            Map<String, Object> m_Fal = new HashMap<>();
            m_Fal.put(Cs.FAL_STATUS, Cs.STATUS_WAITING);
            m_Fal.put(Cs.U_TIME_STAMP, timeStamp);
            m_Fal.put(Cs.UNIX_TIME, new Date().getTime());
            m_Fal.put(Cs.U_EMAIL, uMail);
            m_Fal.put(Cs.FALCI_ID, falciID);
            m_Fal.put(Cs.FALCI_NAME, falciName);
            m_Fal.put(Cs.FALCI_PHOTO_URI, falci.getResult().getString(Cs.FALCI_PHOTO_URI));
            // Keys come out as imgUri_0, imgUri_1 and imgUri_2, in cup order.
            for (int i = 0; i < uploads.size(); i++) {
                m_Fal.put("imgUri_" + i, uploads.get(i).getResult().toString());
            }
            DocumentReference docRefUser = db.collection(Cs.DB_USERS).document(uMail);
            // The same map goes to the shared incoming list and to the user's own history. Coins
            // are set to the precomputed balance, so 120 coins and a cost of 50 give 70.
            Tasks.whenAll(db.collection(Cs.DB_INCOMING_FALS).document(timeStamp).set(m_Fal),
                    docRefUser.collection(Cs.DB_FALS).document(timeStamp).set(m_Fal),
                    docRefUser.update(Cs.U_COINS, transactionResult))
                    .addOnSuccessListener(aVoid -> {
                        MainActivity main = (MainActivity) v.getContext();
                        // The filled send screen leaves the back stack, so it can't send the fal again.
                        main.getSupportFragmentManager().popBackStack();
                        main.switchToFallarimFragment(new FragmentFallarim());
                    });
        });
    }
}
