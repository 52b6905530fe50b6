/*
 * A chat screen between a user and a medium or energy master, stored in Firestore, where one
 * layout serves both the user side and the medium side. onCreateView resolves the document
 * references from the user's email and shows the last-seen time. On the user side it also tracks
 * the diamond balance and seeds an empty chat with a random welcome reply. It then wires the send
 * button, which writes each message twice, charges diamonds and rewrites a per-user summary.
 * onStart builds a fresh adapter over the time-ordered chat, onStop stops it, and onItemCountReady
 * scrolls to the newest message once. The adapter created in onStart is the one the send handler
 * pauses and restarts.
 */
package com.syvator.falcibilge.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.syvator.falcibilge.Cs;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.adapter.MessagingAdapter;
import com.syvator.falcibilge.model.ModelMedyum;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Registers itself with the adapter as the item-count listener, so the adapter's count drives the
 * first scroll to the bottom.
 */
public class FragmentMedyumMessaging extends Fragment implements MessagingAdapter.ItemCountListener {

    private RecyclerView rvMedyumChat;
    /**
     * Each send overwrites these two fields with the copies of the latest message: one in the
     * user's chat and one in the medium-side chat.
     */
    private DocumentReference docRefUserMessage;
    private DocumentReference docRefMedyumMessage;
    private DocumentReference docRefLastSeen;
    /**
     * A per-user document under MedyumChats, keyed by email, that holds the last-message summary;
     * its Messages subcollection holds the medium-side copy of every message.
     */
    private DocumentReference docRefUserInMedyum;
    /**
     * The user's own document in Users; its diamonds field is both watched and charged here.
     */
    private DocumentReference docRefUserInUser;
    private ListenerRegistration diamondListener;
    private CollectionReference colRefMedyumChat;
    private CollectionReference colRefUserChat;
    private TextView tvDiamondAmount;
    private EditText etChatbox;
    private SpinKitView pbLoadingMedyumMessage;
    private MessagingAdapter messagingAdapter;
    /**
     * Set only by the diamond snapshot listener, with 0.0 standing in when the field is missing;
     * the send handler reads it to decide whether a message may be sent.
     */
    private Double diamondAmount;
    /**
     * True when the medium is reading and answering; that side has no diamond checks, no charges
     * and no welcome message.
     */
    private boolean isMedyumsView;
    private String uMail;
    private View v;
    private boolean isFirstMessage;
    private String uName;
    private String uSurname;
    private String uPhotoUri;
    private boolean isEnergyMaster;
    private LinearLayoutManager lm;
    /**
     * Allows only one automatic scroll to the end; the send handler also sets it, so a list
     * refreshed after a send is not scrolled again.
     */
    private boolean gotScrollPosOnce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_messaging, container, false);

        gotScrollPosOnce = false;

        // Name, surname and photo are read only on the user side, because only that side writes
        // them into the summary document.
        if (getArguments() != null) {
            uMail = getArguments().getString("email");
            isMedyumsView = getArguments().getBoolean("medyum");
            isEnergyMaster = getArguments().getBoolean("energyMaster");

            if (!isMedyumsView) {
                uName = getArguments().getString("name");
                uSurname = getArguments().getString("surname");
                uPhotoUri = getArguments().getString("ppUri");
            }
        }

        Log.d("energyboy", String.valueOf(isEnergyMaster));

        pbLoadingMedyumMessage = v.findViewById(R.id.spinKitMedyumResponse);
        DoubleBounce doubleBounce = new DoubleBounce();
        pbLoadingMedyumMessage.setIndeterminateDrawable(doubleBounce);
        ImageView ivChatboxSend = v.findViewById(R.id.bChatboxSend);
        ImageView ivMedyumIcon = v.findViewById(R.id.ivMedyumIcon);
        EditText etChatboxView = v.findViewById(R.id.etChatbox);
        TextView tvLastSeen = v.findViewById(R.id.tvLastSeen);
        TextView tvMedyumName = v.findViewById(R.id.tvMedyumName);
        tvDiamondAmount = v.findViewById(R.id.tvDiamondAmount);
        rvMedyumChat = v.findViewById(R.id.rvMessages);
        // Both sides key every reference by the same user email, so the user and the medium reach
        // the same documents.
        docRefUserInUser = FirebaseFirestore.getInstance().collection("Users").document(uMail);
        docRefUserInMedyum = FirebaseFirestore.getInstance().collection("MedyumChats").document(uMail);
        docRefLastSeen = FirebaseFirestore.getInstance().collection("MedyumWelcome").document("LastSeen");
        colRefMedyumChat = docRefUserInMedyum.collection("Messages");

        // The energy master keeps a separate chat under the user's document but shares the
        // MedyumChats copy and summary with the medium.
        if (isEnergyMaster) {
            tvMedyumName.setText(v.getResources().getString(R.string.energy_master_semiha));
            ivMedyumIcon.setImageResource(R.drawable.energy_master_photo);
            colRefUserChat = docRefUserInUser.collection("EnergyMasterChat");
        } else {
            colRefUserChat = docRefUserInUser.collection("MedyumChat");
        }

        // Last seen is read once from MedyumWelcome/LastSeen; for the energy master the time is
        // moved 5,000,000 ms earlier before it is turned into a relative time.
        docRefLastSeen.get().addOnSuccessListener(documentSnapshot -> {
            Date newDate = new Date();
            Log.d("enerygboy", "hoppa");
            if (isEnergyMaster) {
                newDate.setTime(documentSnapshot.getLong("unixTime") - 5000000);
            } else {
                newDate.setTime(documentSnapshot.getLong("unixTime"));
            }
            Log.d("whatistime", "time: " + newDate.getTime());
            tvLastSeen.setText(v.getResources().getString(R.string.last_seen) + Cs.getTimeAgo(newDate, v.getContext()));

        });

        if (!isMedyumsView) {
            // Keeps diamondAmount and its label current whenever the user document changes,
            // including after the charges below; onDestroyView removes it.
            diamondListener = docRefUserInUser.addSnapshotListener((documentSnapshot, e) -> {
                // An error comes with no snapshot; the count shown stays.
                if (documentSnapshot == null) return;
                if (documentSnapshot.getDouble("diamonds") == null) {
                    diamondAmount = 0.0;
                } else {
                    diamondAmount = documentSnapshot.getDouble("diamonds");
                }
                tvDiamondAmount.setText(Cs.removeDoublePrecision(diamondAmount));
            });

            // An empty user-side chat gets one welcome reply from initMedyum; a chat with any
            // message gets none.
            colRefUserChat.get().addOnSuccessListener(queryDocumentSnapshots -> {
                if (queryDocumentSnapshots.size() == 0) {
                    initMedyum();
                    if (queryDocumentSnapshots.size() < 2) {
                        isFirstMessage = true;
                    }
                }
            });
        }

        ivChatboxSend.setOnClickListener(v -> {
            final String sMessage = etChatboxView.getText().toString();

            if (sMessage.isEmpty()) {
                return;
            }
            // && binds tighter than ||, so on the user side the dialog shows when the balance is
            // at most 0, or when it is below 4 for the energy master. For example, a balance of 3
            // lets a medium message through at a cost of 1 but blocks an energy-master message.
            if (!isMedyumsView && (diamondAmount <= 0 || isEnergyMaster && diamondAmount < 4)) {
                Cs.showNoDiamondsDialog(v, isEnergyMaster);
            } else {
                // The formatted timestamp becomes the document ID of both copies so they match,
                // while unixTime is the field the adapter query sorts by.
                String formattedDate = Cs.getFormattedTimeStamp();
                long unixTime = new Date().getTime();
                Map<String, Object> m_Message = new HashMap<>();
                // Only messages from the medium carry the user's email; user messages are marked
                // medyum=false.
                if (isMedyumsView) {
                    m_Message.put("medyum", true);
                    m_Message.put("email", uMail);
                } else {
                    m_Message.put("medyum", false);
                }
                m_Message.put("message", sMessage);
                m_Message.put("unixTime", unixTime);

                docRefUserMessage = colRefUserChat.document(formattedDate);
                docRefMedyumMessage = colRefMedyumChat.document(formattedDate);
                docRefUserMessage.set(m_Message);
                docRefMedyumMessage.set(m_Message);
                if (!isMedyumsView) {
                    if (isEnergyMaster) {
                        // FieldValue.increment applies the charge on the server (4 for the energy
                        // master, 1 otherwise), so it adds to whatever balance is stored; the
                        // snapshot listener then refreshes the label.
                        docRefUserInUser.update("diamonds", FieldValue.increment(-4));
                    } else {
                        docRefUserInUser.update("diamonds", FieldValue.increment(-1));
                    }
                }
                etChatboxView.setText("");
                Cs.hideKeyboard(v);
                Map<String, Object> m_LastMessage = new HashMap<>();
                Log.d("MESSAGEMAP", sMessage);
                m_LastMessage.put("lastMessage", sMessage);

                // The adapter stays stopped while the summary document is written and is restarted
                // in the completion callback.
                messagingAdapter.stopListening();
                if (!isMedyumsView) {
                    m_LastMessage.put("email", uMail);
                    m_LastMessage.put("name", uName);
                    m_LastMessage.put("surname", uSurname);
                    m_LastMessage.put("unixTime", unixTime);
                    m_LastMessage.put("ppUri", uPhotoUri);
                    if (isEnergyMaster) {
                        m_LastMessage.put("energyMaster", true);
                    }
                    // The user side replaces the whole summary with set, so fields not put in the
                    // map are dropped; a stored energyMaster flag survives only while the user
                    // keeps chatting with the energy master.
                    docRefUserInMedyum.set(m_LastMessage).addOnCompleteListener(voidd -> {
                        // Also after a failed write, but not once the screen has stopped.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                            messagingAdapter.startListening();
                        gotScrollPosOnce = true;
                    });
                } else {
                    // The medium side changes only lastMessage through update, which Firestore
                    // rejects when the summary document does not exist yet.
                    docRefUserInMedyum.update(m_LastMessage).addOnCompleteListener(voidd -> {
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                            messagingAdapter.startListening();
                        gotScrollPosOnce = true;
                    });
                }
            }
        });

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new adapter is built on every start; the medium reads the MedyumChats copy and the
        // user reads their own subcollection, both oldest first.
        Query query;

        if (isMedyumsView) {
            query = colRefMedyumChat.orderBy("unixTime", Query.Direction.ASCENDING);
        } else {
            query = colRefUserChat.orderBy("unixTime", Query.Direction.ASCENDING);
        }

        FirestoreRecyclerOptions<ModelMedyum> options = new FirestoreRecyclerOptions.Builder<ModelMedyum>()
                .setQuery(query, ModelMedyum.class).build();

        messagingAdapter = new MessagingAdapter(options, isMedyumsView, isEnergyMaster, this);
        lm = new LinearLayoutManager(v.getContext());
        rvMedyumChat.setLayoutManager(lm);
        rvMedyumChat.setAdapter(messagingAdapter);
        messagingAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (messagingAdapter != null) {
            messagingAdapter.stopListening();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null on the medium side, where no diamond listener is ever registered.
        if (diamondListener != null) {
            diamondListener.remove();
        }
    }

    /**
     * Posts one random stored welcome reply into the user-side chat only; the loading indicator is
     * hidden only after both the message write and the diamonds update succeed.
     */
    private void initMedyum() {
        pbLoadingMedyumMessage.setVisibility(View.VISIBLE);
        // nextInt is exclusive, so welcome document IDs run "0" to "5" for the energy master and
        // "0" to "10" for a medium.
        int max = isEnergyMaster ? 6 : 11;
        Random r = new Random();
        Integer randomReaction = r.nextInt(max);
        DocumentReference docRefMedyumWelcome = isEnergyMaster ? FirebaseFirestore.getInstance().collection("EnergyMasterWelcome").document(randomReaction.toString()) : FirebaseFirestore.getInstance().collection("MedyumWelcome").document(randomReaction.toString());

        docRefMedyumWelcome.get().addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
                Map<String, Object> m_Reaction = new HashMap<>();
                m_Reaction.put("medyum", true);
                m_Reaction.put("message", task1.getResult().getString("message"));
                m_Reaction.put("unixTime", new Date().getTime());
                docRefUserMessage = colRefUserChat.document(Cs.getFormattedTimeStamp());
                docRefUserMessage.set(m_Reaction).addOnSuccessListener(voidd -> {
                    Map<String, Object> m_Diamond = new HashMap<>();
                    // 0 default amount of int to diamonds; a stored amount is kept
                    m_Diamond.put("diamonds", FieldValue.increment(0));
                    docRefUserInUser.update(m_Diamond).addOnSuccessListener(voidd1 -> {
                        Log.d("medyummes", "medyum setting success this time");
                        pbLoadingMedyumMessage.setVisibility(View.GONE);
                    });
                });
            }
        });
    }

    @Override
    public void onItemCountReady(int itemCount) {
        Log.d("COUNTTTER", "I got: " + itemCount);
        if (!gotScrollPosOnce) {
            new Handler().postDelayed(() -> lm.scrollToPositionWithOffset(itemCount - 1, 20), 200);
            gotScrollPosOnce = true;
        }
    }
}
