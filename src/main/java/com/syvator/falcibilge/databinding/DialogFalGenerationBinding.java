/*
 * Binds the fal-generation dialog layout. Its ScrollView root holds a send button, an inner
 * constraint layout, an editable text, two image views, two progress bars and two info texts. bind
 * resolves the nine ids in declaration order and hands them, with the cast root, to the private
 * constructor. The first id that resolves to null cuts the sequence short and becomes the subject
 * of the thrown exception. Both inflate overloads end in bind, so callers never see a half-built
 * instance.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;

public final class DialogFalGenerationBinding implements ViewBinding {
  /**
   * getRoot returns this with its ScrollView type, so callers can use scroll methods without
   * casting.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button bSendGeneratedFal;

  /**
   * Looked up by id and typed ConstraintLayout, so it must be a descendant of the ScrollView root
   * rather than the root itself.
   */
  @NonNull
  public final ConstraintLayout cLayoutFalGeneration;

  @NonNull
  public final EditText etFalGeneration;

  @NonNull
  public final ImageView ivNoFalLeft;

  @NonNull
  public final ImageView ivRegenerateFal;

  @NonNull
  public final ProgressBar pbGettingFalFromDB;

  @NonNull
  public final ProgressBar pbLoadingRegeneratedFal;

  @NonNull
  public final TextView tvFalGenerationInfo;

  @NonNull
  public final TextView tvGettingFalFromDB;

  /**
   * Only bind calls this, after every argument has passed its null check. The set of fields is
   * fixed by this parameter list.
   */
  private DialogFalGenerationBinding(@NonNull ScrollView rootView,
      @NonNull Button bSendGeneratedFal, @NonNull ConstraintLayout cLayoutFalGeneration,
      @NonNull EditText etFalGeneration, @NonNull ImageView ivNoFalLeft,
      @NonNull ImageView ivRegenerateFal, @NonNull ProgressBar pbGettingFalFromDB,
      @NonNull ProgressBar pbLoadingRegeneratedFal, @NonNull TextView tvFalGenerationInfo,
      @NonNull TextView tvGettingFalFromDB) {
    this.rootView = rootView;
    this.bSendGeneratedFal = bSendGeneratedFal;
    this.cLayoutFalGeneration = cLayoutFalGeneration;
    this.etFalGeneration = etFalGeneration;
    this.ivNoFalLeft = ivNoFalLeft;
    this.ivRegenerateFal = ivRegenerateFal;
    this.pbGettingFalFromDB = pbGettingFalFromDB;
    this.pbLoadingRegeneratedFal = pbLoadingRegeneratedFal;
    this.tvFalGenerationInfo = tvFalGenerationInfo;
    this.tvGettingFalFromDB = tvGettingFalFromDB;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFalGenerationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFalGenerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view. The manual addView below runs only on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_fal_generation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFalGenerationBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups share this labeled block. For example, if the first eight resolve and
    // tvGettingFalFromDB does not, id holds R.id.tvGettingFalFromDB when control reaches the
    // throw.
    missingId: {
      id = R.id.bSendGeneratedFal;
      Button bSendGeneratedFal = rootView.findViewById(id);
      if (bSendGeneratedFal == null) {
        break missingId;
      }

      id = R.id.cLayoutFalGeneration;
      ConstraintLayout cLayoutFalGeneration = rootView.findViewById(id);
      if (cLayoutFalGeneration == null) {
        break missingId;
      }

      id = R.id.etFalGeneration;
      EditText etFalGeneration = rootView.findViewById(id);
      if (etFalGeneration == null) {
        break missingId;
      }

      id = R.id.ivNoFalLeft;
      ImageView ivNoFalLeft = rootView.findViewById(id);
      if (ivNoFalLeft == null) {
        break missingId;
      }

      id = R.id.ivRegenerateFal;
      ImageView ivRegenerateFal = rootView.findViewById(id);
      if (ivRegenerateFal == null) {
        break missingId;
      }

      id = R.id.pbGettingFalFromDB;
      ProgressBar pbGettingFalFromDB = rootView.findViewById(id);
      if (pbGettingFalFromDB == null) {
        break missingId;
      }

      id = R.id.pbLoadingRegeneratedFal;
      ProgressBar pbLoadingRegeneratedFal = rootView.findViewById(id);
      if (pbLoadingRegeneratedFal == null) {
        break missingId;
      }

      id = R.id.tvFalGenerationInfo;
      TextView tvFalGenerationInfo = rootView.findViewById(id);
      if (tvFalGenerationInfo == null) {
        break missingId;
      }

      id = R.id.tvGettingFalFromDB;
      TextView tvGettingFalFromDB = rootView.findViewById(id);
      if (tvGettingFalFromDB == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException for any other root type. It runs only after
      // all nine lookups have succeeded.
      return new DialogFalGenerationBinding((ScrollView) rootView, bSendGeneratedFal,
          cLayoutFalGeneration, etFalGeneration, ivNoFalLeft, ivRegenerateFal, pbGettingFalFromDB,
          pbLoadingRegeneratedFal, tvFalGenerationInfo, tvGettingFalFromDB);
    }
    // getResourceName maps the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
