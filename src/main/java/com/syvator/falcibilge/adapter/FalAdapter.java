/*
 * Lists the user's past fortune requests from a Firestore query; each row shows the reader's name
 * and photo, a waiting or completed status and how long ago it was sent. A completed row reveals a
 * button that passes the result text and the user's email to MainActivity, which switches to the
 * reading fragment. The progress bar from the constructor is hidden once rows start being created.
 * Context and resources come from the last inflated row.
 */
package com.syvator.falcibilge.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.syvator.falcibilge.Cs;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.activity.MainActivity;
import com.syvator.falcibilge.fragment.FragmentReadFal;
import com.syvator.falcibilge.model.ModelFal;

import java.util.Date;

/*
bu class MainActivity içerisndeki geçmiş falların listeleneceği kısım içindi.
Kullanıcının geçmiş falları bu kısımda listelenir.
 */

public class FalAdapter extends FirestoreRecyclerAdapter<ModelFal, FalAdapter.FalViewHolder> {

    View rootView;
    /**
     * Belongs to the calling screen; this adapter only hides it.
     */
    ProgressBar pbLoadingFals;

    public FalAdapter(@NonNull FirestoreRecyclerOptions<ModelFal> options, ProgressBar pbLoadingFals) {
        super(options);
        this.pbLoadingFals = pbLoadingFals;
    }

    @NonNull
    @Override
    public FalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fal, parent, false);
        // This runs on every view-holder creation, but with an empty result no row is ever
        // created, so the bar stays visible.
        pbLoadingFals.setVisibility(View.INVISIBLE);
        return new FalViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull FalViewHolder holder, int position, @NonNull ModelFal model) {
        //Falciisim, falcifoto, fal gönderim tarihi, fal durumu: beklemede ya da tamamlandı
        holder.tvFalciName.setText(model.getFalciName());
        Glide.with(rootView.getContext()).load(model.getFalciPhotoRes()).into(holder.ivFalciPhoto).waitForLayout();
        // Only the strings "waiting" and "completed" are handled; for any other status the row's
        // text, icon and button are left as they were.
        if (model.getStatus().equals("waiting")) {
            holder.tvStatus.setText(rootView.getResources().getString(R.string.fal_waiting));
            holder.ivFalStatus.setImageResource(R.drawable.ic_waiting_fal);
            // The button is hidden while waiting, so a recycled row that last showed a completed
            // request cannot be opened.
            holder.bReadFal.setVisibility(View.GONE);
        } else if (model.getStatus().equals("completed")) {
            holder.tvStatus.setText(rootView.getResources().getString(R.string.fal_completed));
            holder.ivFalStatus.setImageResource(R.drawable.ic_doubletick);
            holder.bReadFal.setVisibility(View.VISIBLE); //Tamamlandıysa tamamlanan kısmını gösterme butonunu aktif hale getiririz
            // The listener captures this row's result text and email at bind time.
            holder.bReadFal.setOnClickListener(c -> switchToReadFalFragment(model.getFalResultText(), model.getEmail()));
        }
        Date date = new Date();
        // The stored time is treated as milliseconds since the epoch and turned into relative text
        // by Cs.getTimeAgo.
        date.setTime(model.getUnixTime());
        holder.tvTime.setText(Cs.getTimeAgo(date, rootView.getContext()));
    }

    //Tamamlanan Falı Okuma Sayfasına Gidiyoruz,gerekli parametrelerleri yollayarak
    public void switchToReadFalFragment(String falResultText, String email) {
        // The fragment is created empty and passed, with the result text and email, to
        // MainActivity's switchToReadFalFragment.
        FragmentReadFal switchReadFal = new FragmentReadFal();
        // Without a context, or when the host is not MainActivity, no navigation takes place.
        if (rootView.getContext() == null) return;

        //Geçişi MainActivity üzerinden yapıyoruz
        if (rootView.getContext() instanceof MainActivity) {
            (((MainActivity) rootView.getContext())).switchToReadFalFragment(switchReadFal,falResultText,email);
        }
    }

    /**
     * Looks up each row's views once at inflation so binding only sets their content.
     */
    public static class FalViewHolder extends RecyclerView.ViewHolder {

        TextView tvFalciName, tvStatus, tvTime;
        ImageView ivFalciPhoto,ivFalStatus;
        Button bReadFal;

        public FalViewHolder(@NonNull View itemView) {
            super(itemView);
            ivFalciPhoto = itemView.findViewById(R.id.ivFalciPhoto);
            ivFalStatus = itemView.findViewById(R.id.ivFalStatus);
            tvFalciName = itemView.findViewById(R.id.tvFalciName);
            tvStatus = itemView.findViewById(R.id.tvFalStatus);
            tvTime = itemView.findViewById(R.id.tvFalTime);
            bReadFal = itemView.findViewById(R.id.bReadFal);
        }
    }
}
