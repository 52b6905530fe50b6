package com.syvator.falcibilge.adapter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.syvator.falcibilge.Cs;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.activity.MainActivity;
import com.syvator.falcibilge.fragment.FragmentProducts;
import com.syvator.falcibilge.fragment.FragmentSendFal;
import com.syvator.falcibilge.fragment.FragmentSpinningWheel;
import com.syvator.falcibilge.model.ModelFalci;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import libs.mjn.prettydialog.PrettyDialog;

/*
Kullanıcıya falcilarin listesi gösteriliyor, bu adapter sayesinde
 */

public class FalciAdapter extends FirestoreRecyclerAdapter<ModelFalci, FalciAdapter.FalciViewHolder> {

    /**
     * This starts as the view given to the constructor and is replaced by each newly inflated row.
     * Dialogs and navigation use its context.
     */
    private View rootView;
    private ProgressBar pbLoadingFalcis;
    /**
     * The user's balance, compared against each falci's cost when Send is tapped.
     */
    private Double uCoins;

    public FalciAdapter(@NonNull FirestoreRecyclerOptions<ModelFalci> options,
                        View v,
                        ProgressBar pbLoadingFalcis,
                        String coins) {
        super(options);
        this.rootView = v;
        this.pbLoadingFalcis = pbLoadingFalcis;
        // The String is parsed here, so "12.5" becomes 12.5. A non-numeric string throws
        // NumberFormatException and null throws NullPointerException.
        uCoins = Double.valueOf(coins);
    }

    //Kullanıcının coin bilgisini günceller
    public void setCoins(Double uCoins) {
        // The click listeners read the field when tapped, so a new balance applies without
        // rebinding the rows.
        this.uCoins = uCoins;
        Log.d("LOGGS", "My coin is " + this.uCoins);
    }

    @NonNull
    @Override
    public FalciViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_falci, parent, false);
        // The spinner is hidden once there is at least one falci row to show.
        pbLoadingFalcis.setVisibility(View.INVISIBLE);
        return new FalciViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull FalciViewHolder holder, int position, @NonNull ModelFalci model) {
        // Reset on every bind because holders are reused. A flag left true would keep the info
        // button from opening the dialog.
        holder.isDialogActive = false; //Falci bilgisi gösterilen dialog bir daha açılmaması için bu değişkeni kullanıyoruz

        holder.tvFalciName.setText(model.getFalciName());
        holder.tvFalciCost.setText(Cs.removeDoublePrecision(model.getFalciCost()));
        Glide.with(rootView.getContext()).load(model.getFalciPhotoRes()).into(holder.ivFalciPhoto).waitForLayout();
        holder.bSendFal.setOnClickListener(v -> {
            //Fal Atma maliyeti kullanıcının coininden yüksekse fal atamaz ve yetersiz altın dialogu gösterilir.
            if (model.getFalciCost() > uCoins) {
                showNoGoldDialog();
            } else { //Değilse gerekli parametrelerin gönderilmesiyle fal sayfasına yönlendirilir.
                switchToSendFalFragment(model.getFalciID(), model.getFalciCost(), model.getFalciName());
            }
        });

        holder.ivFalciInfo.setOnClickListener(v -> {
            //Eğer falci bilgilendirme kartı açık değilse henüz, açması için gerekli thread istekleri yapılır.
            if (!holder.isDialogActive) {
                holder.isDialogActive = true; //Çift açılmaya engel olmak için dialog açık değişkeni aktif hale getirilir
                holder.pbLoadingFalciInfo.setVisibility(View.VISIBLE);
                holder.ivFalciInfo.setVisibility(View.INVISIBLE);
                // A new player is created each time the dialog opens. The dialog's close handlers
                // stop and release this same instance.
                MediaPlayer mediaPlayer = new MediaPlayer();
                // Preparing runs on a background thread while the dialog is built on the main
                // thread, so the music can start after the dialog appears.
                createMediaPlayerThread(mediaPlayer, model.getFalciThemeRes());
                createFalciInfoDialog(holder, model, mediaPlayer);
            }
        });
    }

    //Fal göndermek için gereken coin miktarı kullanıcının elinde yoksa burada dialogla çıkar,
    // daha sonra coin satın alınabilir veya spinningwheel açılabilir.
    private void showNoGoldDialog() {
        // Declared final so the button callbacks can dismiss it.
        final PrettyDialog pbDialog = new PrettyDialog(rootView.getContext());
        pbDialog.setTitle(rootView.getResources().getString(R.string.not_enough_gold))
                .setMessage(rootView.getResources().getString(R.string.spinning_or_buy_gold))
                .setIcon(R.drawable.ic_credits)
                .addButton(rootView.getResources().getString(R.string.buy_credits),
                        R.color.pdlg_color_black,
                        R.color.pdlg_color_yellow,
                        () -> {
                            // Navigation is requested before the dialog is dismissed.
                            switchFragment(true);
                            pbDialog.dismiss();
                        })
                .addButton(rootView.getResources().getString(R.string.spin_wheel),
                        R.color.pdlg_color_white,
                        R.color.pdlg_color_blue,
                        () -> {
                            switchFragment(false);
                            pbDialog.dismiss();
                        })
                .show();
    }

    //Eğer showProducts true değerindeyse Products (Satın alma) sayfası açılır, eğer değeri false ise spinningwheel yönlendirilir
    private void switchFragment(Boolean showProducts) {
        // Navigation happens only inside MainActivity. In any other context both buttons just
        // close the dialog.
        if (rootView.getContext() instanceof MainActivity) {
            (((MainActivity) rootView.getContext())).switchToSpecifiedFragment(showProducts ? new FragmentProducts() : new FragmentSpinningWheel());
        }
    }

    //Falcinin tema müziğini ayrı bir thread üzerinde çalıyoruz
    private void createMediaPlayerThread(MediaPlayer mediaPlayer, String falciThemeUrl) {
        // prepare() on a URL blocks until enough is buffered, so it runs off the UI thread. The
        // executor's thread ends once this task has run.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            // The stream type must be set before prepare for it to take effect.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(falciThemeUrl);
                mediaPlayer.prepare(); // might take long! (for buffering, etc)
                mediaPlayer.start();
            } catch (IOException e) {
                // A failed load is only logged, so the dialog stays open without music.
                e.printStackTrace();
            }
        });
        executor.shutdown();
    }

    //Falcinin bilgilerinin olduğu dialogu ekrana basar, burada falcinin fotoğrafını ve bilgisini gösteririz
    private void createFalciInfoDialog(FalciViewHolder holder, ModelFalci model, MediaPlayer mediaPlayer) {
        AlertDialog dialogFalciInfo = new AlertDialog.Builder(rootView.getContext()).create();
        View alertView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.dialog_falci_info, null);
        //Dialog arkasındaki arkaplanın transparent olması için kullanıyoruz.
        dialogFalciInfo.setView(alertView);
        // The transparent window lets the dialog layout's own shape show instead of the default
        // frame.
        dialogFalciInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView ivFalciInfo = alertView.findViewById(R.id.ivDialogFalciInfo);
        TextView tvFalciInfo = alertView.findViewById(R.id.tvDialogFalciInfo);
        ConstraintLayout clBack = alertView.findViewById(R.id.clFalciInfo);

        dialogFalciInfo.setButton(DialogInterface.BUTTON_NEUTRAL, "Kapat", (dialog, which) -> {
            dialogFalciInfo.dismiss();
            // Both the close button and cancel reset the flag, spinner and icon, so the info
            // button works again.
            holder.isDialogActive = false;
            holder.pbLoadingFalciInfo.setVisibility(View.INVISIBLE);
            holder.ivFalciInfo.setVisibility(View.VISIBLE);
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        });
        dialogFalciInfo.show();

        //OnCancelListener'ı geriye basıldığında vs tetiklenebiliyor.
        dialogFalciInfo.setOnCancelListener(c -> {
            if (mediaPlayer != null) {
                // On cancel, stop is called only while the player is playing. The player is
                // released either way, so a theme still preparing never starts.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            dialogFalciInfo.dismiss();
            holder.isDialogActive = false;
            holder.pbLoadingFalciInfo.setVisibility(View.INVISIBLE);
            holder.ivFalciInfo.setVisibility(View.VISIBLE);
        });

        //Falcinin fotoğraf url'i burada gösteriliyor
        Glide.with(rootView.getContext()).load(model.getFalciPhotoRes()).into(ivFalciInfo).waitForLayout();
        tvFalciInfo.setText(model.getFalciInfo());
        //Arkaplan rengi falcinin rengine geçiş yapar
        TransitionDrawable transition = (TransitionDrawable) clBack.getBackground();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // LayerDrawable.setDrawable exists only from API 23. Below that, the fade goes to the
            // layout's own second layer. parseColor accepts strings like "#FF0000" and throws
            // IllegalArgumentException otherwise.
            transition.setDrawable(1, new ColorDrawable(Color.parseColor(model.getFalciColor())));
        }
        // A 3000 ms fade from the first layer to the falci's color.
        transition.startTransition(3000);
        Animation openAnimation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.anim_left_to_right);
        ivFalciInfo.startAnimation(openAnimation);

    }

    //Fal atmak için gerekli parametrelerini göndererek sendfal fragmenta geçiş yaptığımız metot.
    public void switchToSendFalFragment(String falciID, Double falciCost, String falciName) {
        FragmentSendFal switchSendFal = new FragmentSendFal();
        // Without a context, nothing happens.
        if (rootView.getContext() == null) return;

        //Geçişi MainActivity üzerinden yapıyoruz
        if (rootView.getContext() instanceof MainActivity) {
            (((MainActivity) rootView.getContext())).switchToSendFalFragment(switchSendFal, falciID, falciCost, falciName);
        }
    }

    /**
     * isDialogActive is per holder, so each row blocks only its own double opening.
     */
    public static class FalciViewHolder extends RecyclerView.ViewHolder {

        TextView tvFalciName;
        ImageView ivFalciPhoto, ivFalciInfo;
        TextView tvFalciCost;
        Button bSendFal;
        ProgressBar pbLoadingFalciInfo;
        boolean isDialogActive;

        public FalciViewHolder(@NonNull View itemView) {
            super(itemView);
            ivFalciPhoto = itemView.findViewById(R.id.ivItemFalciPhoto);
            ivFalciInfo = itemView.findViewById(R.id.ivFalciInfo);
            tvFalciName = itemView.findViewById(R.id.tvItemFalciName);
            tvFalciCost = itemView.findViewById(R.id.tvFalciCost);
            bSendFal = itemView.findViewById(R.id.bSendFalToSelectedFalci);
            pbLoadingFalciInfo = itemView.findViewById(R.id.pbLoadingFalciInfo);
        }
    }
}
