/*
 * Holds typed references to the seven child views of the dialog_send_medyum layout, whose root is
 * a ConstraintLayout: an ImageView, an EditText, a CircleImageView, two LinearLayouts and two
 * TextViews. inflate creates the hierarchy and bind resolves each id in the order the fields are
 * declared; the first missing id aborts with an exception, so a returned holder has every field
 * set.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogSendMedyumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bSendMedyum;

  @NonNull
  public final EditText etSendMedyum;

  @NonNull
  public final CircleImageView ivMedyumInDialog;

  @NonNull
  public final LinearLayout llMedyumDesc;

  @NonNull
  public final LinearLayout llSendMedyum;

  @NonNull
  public final TextView tvSendMedyum;

  @NonNull
  public final TextView tvSendMedyumDiamondAmount;

  private DialogSendMedyumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bSendMedyum, @NonNull EditText etSendMedyum,
      @NonNull CircleImageView ivMedyumInDialog, @NonNull LinearLayout llMedyumDesc,
      @NonNull LinearLayout llSendMedyum, @NonNull TextView tvSendMedyum,
      @NonNull TextView tvSendMedyumDiamondAmount) {
    this.rootView = rootView;
    this.bSendMedyum = bSendMedyum;
    this.etSendMedyum = etSendMedyum;
    this.ivMedyumInDialog = ivMedyumInDialog;
    this.llMedyumDesc = llMedyumDesc;
    this.llSendMedyum = llSendMedyum;
    this.tvSendMedyum = tvSendMedyum;
    this.tvSendMedyumDiamondAmount = tvSendMedyumDiamondAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendMedyumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendMedyumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only for layout params; attachment, if asked for, happens via
    // addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_send_medyum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendMedyumBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in sequence and id is overwritten before each, so a break carries out the
    // id of the failing view; e.g. if the first four succeed and llSendMedyum is absent, the last
    // two views are never searched and the error names llSendMedyum.
    missingId: {
      id = R.id.bSendMedyum;
      ImageView bSendMedyum = rootView.findViewById(id);
      if (bSendMedyum == null) {
        break missingId;
      }

      id = R.id.etSendMedyum;
      EditText etSendMedyum = rootView.findViewById(id);
      if (etSendMedyum == null) {
        break missingId;
      }

      id = R.id.ivMedyumInDialog;
      // findViewById is generic, so the result is cast to CircleImageView on assignment; a view
      // with this id of another type throws ClassCastException instead of breaking to the error.
      CircleImageView ivMedyumInDialog = rootView.findViewById(id);
      if (ivMedyumInDialog == null) {
        break missingId;
      }

      id = R.id.llMedyumDesc;
      LinearLayout llMedyumDesc = rootView.findViewById(id);
      if (llMedyumDesc == null) {
        break missingId;
      }

      id = R.id.llSendMedyum;
      LinearLayout llSendMedyum = rootView.findViewById(id);
      if (llSendMedyum == null) {
        break missingId;
      }

      id = R.id.tvSendMedyum;
      TextView tvSendMedyum = rootView.findViewById(id);
      if (tvSendMedyum == null) {
        break missingId;
      }

      id = R.id.tvSendMedyumDiamondAmount;
      TextView tvSendMedyumDiamondAmount = rootView.findViewById(id);
      if (tvSendMedyumDiamondAmount == null) {
        break missingId;
      }

      return new DialogSendMedyumBinding((ConstraintLayout) rootView, bSendMedyum, etSendMedyum,
          ivMedyumInDialog, llMedyumDesc, llSendMedyum, tvSendMedyum, tvSendMedyumDiamondAmount);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
