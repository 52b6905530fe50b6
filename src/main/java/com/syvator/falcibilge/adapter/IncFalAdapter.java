/*
 * Lists incoming fortune (fal) requests from a Firestore query on an admin screen and lets the
 * admin review, edit, regenerate and send a result for each one. Each bind sets the row's status
 * look from the model's status string: "waiting", "completed" or "autocompleted". It also builds a
 * FalGenerator for the row; the generator fills in customer details and produces result text. The
 * row button opens one of two dialogs. Waiting rows get a generation dialog that ends in
 * setFinalResult; other rows get a read-only dialog with the stored text. After a send, the row is
 * marked completed, the host activity is refreshed, and the fragment is notified. The fragment
 * passed to the constructor also receives the item count after each query result.
 */
package com.syvator.falcibilge.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.syvator.falcibilge.Cs;
import com.syvator.falcibilge.FalGenerator;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.activity.AdminActivity;
import com.syvator.falcibilge.fragment.FragmentAdminFals;
import com.syvator.falcibilge.model.ModelFal;
import com.ortiz.touchview.TouchImageView;

import java.io.ByteArrayOutputStream;
import java.util.Date;

public class IncFalAdapter extends FirestoreRecyclerAdapter<ModelFal, IncFalAdapter.IncFalViewHolder> {

    /**
     * Holds the most recently inflated row view. Every bind and dialog takes its context and
     * resources from it, so onCreateViewHolder must have run at least once before any of them.
     */
    View rootView;
    /**
     * Kept so onDataChanged can read the snapshot list size directly.
     */
    FirestoreRecyclerOptions<ModelFal> options;
    ProgressBar pbLoadingFals;
    private FalCountListener falCountListener;
    private FalSentListener falSentListener;

    /**
     * The fragment must implement both FalCountListener and FalSentListener, because it is stored
     * as both.
     */
    public IncFalAdapter(FirestoreRecyclerOptions<ModelFal> options, ProgressBar pbLoadingFals, FragmentAdminFals fragmentAdminFals) {
        super(options);
        this.options = options;
        this.pbLoadingFals = pbLoadingFals;
        this.falCountListener = fragmentAdminFals;
        this.falSentListener = fragmentAdminFals;
    }


    @Override
    public IncFalViewHolder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inc_fal,parent,false);
        return new IncFalViewHolder(rootView);
    }

    /**
     * Runs after each complete query result, an empty one too, so the bar is hidden and the count
     * reported even when no row is created.
     */
    @Override
    public void onDataChanged() {
        pbLoadingFals.setVisibility(View.INVISIBLE);
        // Reports the full snapshot size, not just waiting items. For example, three waiting and
        // two completed documents report 5.
        falCountListener.onFalCountRecieved(options.getSnapshots().size());
    }


    @Override
    protected void onBindViewHolder(@NonNull  IncFalViewHolder holder, int position, @NonNull ModelFal model) {

        // The customer's email is used as the document id in the Users collection. The reference
        // is only handed to the generator below.
        DocumentReference userDocRef = FirebaseFirestore.getInstance().collection("Users").document(model.getEmail());
        // getStatus is compared with equals on the value, so it must be non-null for every model.
        // Only waiting rows load the three customer images.
        if (model.getStatus().equals("waiting")){
            holder.bSendIncFal.setText(rootView.getResources().getString(R.string.send_inc_fal));
            holder.tvStatus.setText(rootView.getResources().getString(R.string.fal_waiting_admin));
            holder.ivFalStatus.setImageResource(R.drawable.ic_waiting_fal);
            Glide.with(rootView.getContext()).load(model.getImgUri_0()).into(holder.ivF0).waitForLayout();
            Glide.with(rootView.getContext()).load(model.getImgUri_1()).into(holder.ivF1).waitForLayout();
            Glide.with(rootView.getContext()).load(model.getImgUri_2()).into(holder.ivF2).waitForLayout();
        }
        else{
            //VERİLEN FAL
            holder.ivF0.setImageDrawable(null);
            // Holders are reused, so the images are cleared for non-waiting rows. Otherwise a row
            // could keep a waiting row's images. enlargeImageDialog also relies on the missing
            // bitmap to do nothing.
            holder.ivF1.setImageDrawable(null);
            holder.ivF2.setImageDrawable(null);
            holder.bSendIncFal.setText(rootView.getResources().getString(R.string.see_sent_fal));
            // A status other than the two checked here leaves the status text and icon as the
            // reused holder last had them.
            if (model.getStatus().equals("completed")){
                holder.tvStatus.setText(rootView.getResources().getString(R.string.fal_completed));
                holder.ivFalStatus.setImageResource(R.drawable.ic_doubletick);
            }
            else if(model.getStatus().equals("autocompleted")){
                holder.tvStatus.setText(rootView.getResources().getString(R.string.auto_completed));
                holder.ivFalStatus.setImageResource(R.drawable.ic_brain);
            }
        }
        // A waiting row that already has result text was generated ahead of time. The button label
        // set above is replaced, and the dialog shows that text for editing instead of generating
        // new text.
        if (model.getStatus().equals("waiting") && model.getFalResultText() != null){
            holder.tvAutoReady.setVisibility(View.VISIBLE);
            holder.bSendIncFal.setText(rootView.getResources().getString(R.string.see_auto_generated_fal));
        }
        else{
            holder.tvAutoReady.setVisibility(View.GONE);
        }

        // Both branches set a colour so a reused holder never keeps the other row's background.
        if (model.isHasExpensive()){
            holder.clIncFal.setBackgroundColor(rootView.getResources().getColor(R.color.darkGold));
        }
        else{
            holder.clIncFal.setBackgroundColor(rootView.getResources().getColor(R.color.colorPrimary));
        }

        // A new generator is made on every bind, and the click handlers below capture it. A row's
        // dialog therefore always works with the generator from its latest bind. The details
        // listener fills this holder's name and description once they arrive, unless the holder
        // has been bound again meanwhile.
        FalGenerator falGenerator = new FalGenerator(rootView.getContext(), userDocRef, model.getTimeStamp(), model.getFalciID(), model.getFalciName(),false);
        holder.itemView.setTag(falGenerator);
        falGenerator.setCustomerDetailsListener((customerName, customerDesc) -> {
            if (holder.itemView.getTag() != falGenerator) return;
            holder.tvFalNameInfo.setText(customerName);
            holder.tvCustomerDesc.setText(customerDesc);
        });
        //BUTON ÜZERİNDEKİ İŞLEM

        if (model.getStatus().equals("waiting")){
            holder.bSendIncFal.setOnClickListener(v1 -> {
                createGenerationDialog(holder, falGenerator, position, model.getFalResultText(), model.getStatus());
            });
        }else{
            holder.bSendIncFal.setOnClickListener(v -> {
                createSeeFalDialog(model.getFalResultText());
            });
        }
        // getUnixTime is passed to Date.setTime, so it is read as milliseconds since the epoch.
        Date date = new Date();
        date.setTime(model.getUnixTime());
        holder.tvIncFalTime.setText(Cs.getTimeAgo(date,rootView.getContext()));

        //IMAGE VIEW LISTENERS
        holder.ivF0.setOnClickListener(v1 -> enlargeImageDialog(holder.ivF0));
        // Each thumbnail opens its own image enlarged.
        holder.ivF1.setOnClickListener(v1 -> enlargeImageDialog(holder.ivF1));
        holder.ivF2.setOnClickListener(v1 -> enlargeImageDialog(holder.ivF2));

    }

    /**
     * Read-only view of a sent result. The OK button only cancels the dialog.
     */
    private void createSeeFalDialog(String falResultText) {
        new AlertDialog.Builder(rootView.getContext())
                .setMessage(falResultText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.cancel();
                })
                .show();
    }
    /**
     * falResultText null means nothing was generated yet, so generation starts here and the text
     * field stays hidden behind a progress bar until the generator's listener fires. status is
     * always "waiting" on entry, since only waiting rows open this dialog.
     */
    private void createGenerationDialog(IncFalViewHolder holder, FalGenerator falGenerator, int position, String falResultText, String status) {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(rootView.getContext());
        View dialogView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.dialog_fal_generation,null);
        alertBuilder.setView(dialogView);

        Button bSendGeneratedFal = dialogView.findViewById(R.id.bSendGeneratedFal);
        ImageView ivNoFalLeft = dialogView.findViewById(R.id.ivNoFalLeft);
        ImageView ivRegenerateFal = dialogView.findViewById(R.id.ivRegenerateFal);
        ConstraintLayout cLayoutFalGen = dialogView.findViewById(R.id.cLayoutFalGeneration);
        TextView tvFalInfo  = dialogView.findViewById(R.id.tvFalGenerationInfo);
        TextView tvGettingFalGen = dialogView.findViewById(R.id.tvGettingFalFromDB);
        ProgressBar pbGettingFalGen = dialogView.findViewById(R.id.pbGettingFalFromDB);
        ProgressBar pbLoadingNewFal = dialogView.findViewById(R.id.pbLoadingRegeneratedFal);
        EditText etFalResult = dialogView.findViewById(R.id.etFalGeneration);

        // The info is read from the generator when the dialog opens. If the customer details have
        // not arrived yet, it shows whatever the generator holds at that moment.
        tvFalInfo.setText(falGenerator.getFalInfo()+"\n"+falGenerator.getCustomerDesc());



        // Tapping the warning icon shows a toast and swaps the icon back for the send button.
        // Nothing in this method makes the icon visible.
        ivNoFalLeft.setOnClickListener(v -> {
            Toast.makeText(v.getContext(), "Lütfen eksik olan değeri kontrol edin.",Toast.LENGTH_LONG).show();
            bSendGeneratedFal.setVisibility(View.VISIBLE);
            ivNoFalLeft.setVisibility(View.INVISIBLE);
        });

        if (falResultText == null){
            //NORMAL SATIR İŞLEMLERİ
            falGenerator.setFalGeneratedListener(generatedFal -> {
                adjustViewsForFal(etFalResult, generatedFal, pbGettingFalGen, tvGettingFalGen, cLayoutFalGen);
            });
            // The listener is set before generateFal so the result reaches this dialog's views.
            falGenerator.generateFal();
        }
        else{
            //OTOMATİK YAPILMIŞ FAL VARSA
            adjustViewsForFal(etFalResult,falResultText, pbGettingFalGen, tvGettingFalGen, cLayoutFalGen);

        }
        // The dialog is created before the send handler is attached so that handler can reference
        // it and dismiss it.
        AlertDialog generationDialog = alertBuilder.create();
        // The sent listener is attached at click time, so the success handling uses this holder
        // and its bind-time position. Once sent, the dialog closes.
        bSendGeneratedFal.setOnClickListener(v1 -> {
            falGenerator.setFalSentListener(() -> {
                generationDialog.dismiss();
                showSuccessInSettingFal(holder, falGenerator.getuNameSurname(), position);
            });
            // Because status is always "waiting" here, the branch depends only on falResultText.
            // With pre-generated text, the possibly edited field contents are sent; otherwise
            // setFinalResult gets true and no text.
            if (status.equals("waiting") && falResultText != null){
                //OTOMATİK YAPILMIŞ FALDA GİRİLEN DEĞER ALINMALI
                falGenerator.setFinalResult(false, false,etFalResult.getText().toString());
            }else{
                falGenerator.setFinalResult(true, false, null); //NORMAL
            }
        });
        // Regenerating replaces the generated listener. Later results therefore write straight
        // into the already visible field and restore the icon, without running adjustViewsForFal
        // again. Any edits in the field are overwritten.
        ivRegenerateFal.setOnClickListener(v1 -> {
            pbLoadingNewFal.setVisibility(View.VISIBLE);
            ivRegenerateFal.setVisibility(View.INVISIBLE);
            falGenerator.setFalGeneratedListener(generatedFal -> {
                pbLoadingNewFal.setVisibility(View.GONE);
                ivRegenerateFal.setVisibility(View.VISIBLE);
                etFalResult.setText(generatedFal);
            });
            falGenerator.generateFal();
        });
        generationDialog.show();
    }
    /**
     * Shows the text field, hides the loading views, and re-anchors the send button's top to the
     * field's bottom so the button sits below the now-visible text.
     */
    private void adjustViewsForFal(EditText etFalResult, String generatedFal, ProgressBar pbGettingFalGen, TextView tvGettingFalGen, ConstraintLayout cLayoutFalGen) {
        etFalResult.setText(generatedFal);

        etFalResult.setVisibility(View.VISIBLE);
        pbGettingFalGen.setVisibility(View.INVISIBLE);
        tvGettingFalGen.setVisibility(View.INVISIBLE);

        // Cloning copies the layout's current constraints, so applying the set changes only the
        // one connection made here.
        ConstraintSet newConstraintSet = new ConstraintSet();
        newConstraintSet.clone(cLayoutFalGen);
        newConstraintSet.connect(R.id.bSendGeneratedFal,ConstraintSet.TOP, R.id.etFalGeneration, ConstraintSet.BOTTOM, 0);
        newConstraintSet.applyTo(cLayoutFalGen);
    }


    /**
     * Updates the row to completed in place and refreshes the host activity at the bind-time
     * position. It also tells the fragment a fal was sent. The toast text is the customer's name
     * followed by the resource string.
     */
    private void showSuccessInSettingFal(IncFalViewHolder holder, String uNameSurname, int position) {
        Cs.makeToast(rootView.getContext(), uNameSurname+rootView.getResources().getString(R.string.fal_sent_to));

        refreshAdminActivity(position);
        holder.ivFalStatus.setImageResource(R.drawable.ic_doubletick);
        holder.tvStatus.setText(rootView.getResources().getString(R.string.completed));
        falSentListener.onFalSent();
    }

    private void enlargeImageDialog(ImageView imageView) {
        // Images of sent fals are cleared, so there may be nothing to enlarge
        if (!(imageView.getDrawable() instanceof BitmapDrawable)){
            return;
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(rootView.getContext());
        View dialogView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.dialog_enlarge_image,null);
        alertBuilder.setView(dialogView);

        TouchImageView ivEnlarged = dialogView.findViewById(R.id.ivEnlarged);
        // The placeholder is shown first and is replaced by the copied bitmap below.
        ivEnlarged.setImageResource(R.drawable.circular_b);

        // The bitmap goes through lossless PNG bytes and is decoded again, so the dialog gets its
        // own bitmap object rather than the thumbnail's.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        bitmap = BitmapFactory.decodeByteArray(byteArray,0,byteArray.length);
        ivEnlarged.setImageBitmap(bitmap);

        // No action is needed, because AlertDialog dismisses itself when a button is pressed.
        alertBuilder.setPositiveButton(rootView.getResources().getString(R.string.close), (dialog, which) -> {

        });
        alertBuilder.show();
    }

    /**
     * Only an AdminActivity context is refreshed; any other host is skipped.
     */
    private void refreshAdminActivity(int position) {
        if (rootView.getContext() == null){
            return;
        }
        if (rootView.getContext() instanceof AdminActivity){
            AdminActivity activity = (AdminActivity) rootView.getContext();
            activity.refreshAdminActivity(position);
        }


    }


    /**
     * Called from onDataChanged with the snapshot count.
     */
    public interface FalCountListener{
        void onFalCountRecieved(int falCount);
    }
    /**
     * Called once per successful send, after the row is marked completed.
     */
    public interface FalSentListener{
        void onFalSent();
    }
    /**
     * Looks up the row's views once at creation so binds don't repeat findViewById.
     */
    public static class IncFalViewHolder extends RecyclerView.ViewHolder{

        ImageView ivF0, ivF1, ivF2;
        TextView tvFalNameInfo, tvCustomerDesc, tvStatus,tvAutoReady, tvIncFalTime;
        ImageView ivFalStatus;
        Button bSendIncFal;
        ConstraintLayout clIncFal;
        public IncFalViewHolder(@NonNull View itemView) {
            super(itemView);
            ivF0 = itemView.findViewById(R.id.ivF0);
            ivF1 = itemView.findViewById(R.id.ivF1);
            ivF2 = itemView.findViewById(R.id.ivF2);

            tvFalNameInfo = itemView.findViewById(R.id.tvIncFalNameInfo);
            tvCustomerDesc = itemView.findViewById(R.id.tvIncFalCustomerDesc);
            tvStatus = itemView.findViewById(R.id.tvIncFalStatus);
            tvAutoReady = itemView.findViewById(R.id.tvAutoReady);
            tvIncFalTime = itemView.findViewById(R.id.tvIncFalTime);

            ivFalStatus = itemView.findViewById(R.id.ivIncFalStatus);

            bSendIncFal = itemView.findViewById(R.id.bSendIncFal);
            clIncFal = itemView.findViewById(R.id.clIncomingFal);
        }
    }
}
