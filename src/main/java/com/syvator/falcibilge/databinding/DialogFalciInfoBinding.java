/*
 * Inflates or wraps the dialog_falci_info layout, whose root is a ScrollView, and holds typed
 * references to its ConstraintLayout, ImageView and TextView. Both inflate overloads end in bind,
 * which looks up each child by id in a fixed order and throws on the first one not found, so a
 * holder is never built with a null field.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;

public final class DialogFalciInfoBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as ScrollView so callers get the concrete root
   * without casting.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clFalciInfo;

  @NonNull
  public final ImageView ivDialogFalciInfo;

  @NonNull
  public final TextView tvDialogFalciInfo;

  private DialogFalciInfoBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clFalciInfo, @NonNull ImageView ivDialogFalciInfo,
      @NonNull TextView tvDialogFalciInfo) {
    this.rootView = rootView;
    this.clFalciInfo = clFalciInfo;
    this.ivDialogFalciInfo = ivDialogFalciInfo;
    this.tvDialogFalciInfo = tvDialogFalciInfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFalciInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFalciInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so the root receives layout params suited to it; attaching is
    // left to the addView below, so attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_falci_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFalciInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the error code while id still holds the id
    // just searched; e.g. if clFalciInfo and ivDialogFalciInfo are found but tvDialogFalciInfo is
    // not, the message names tvDialogFalciInfo.
    missingId: {
      id = R.id.clFalciInfo;
      ConstraintLayout clFalciInfo = rootView.findViewById(id);
      if (clFalciInfo == null) {
        break missingId;
      }

      id = R.id.ivDialogFalciInfo;
      ImageView ivDialogFalciInfo = rootView.findViewById(id);
      if (ivDialogFalciInfo == null) {
        break missingId;
      }

      id = R.id.tvDialogFalciInfo;
      TextView tvDialogFalciInfo = rootView.findViewById(id);
      if (tvDialogFalciInfo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ScrollView.
      return new DialogFalciInfoBinding((ScrollView) rootView, clFalciInfo, ivDialogFalciInfo,
          tvDialogFalciInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
