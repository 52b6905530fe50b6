/*
 * Holds the views of one inflated item_inc_fal layout in final fields, so callers can reach each
 * child without searching the tree again. Either inflate overload builds the tree from the layout
 * resource and passes it to bind, or a caller hands an already inflated root straight to bind.
 * bind looks up the required children in a fixed order and builds the holder only when every one
 * is found. The first absent view stops it with an exception that names that view's resource.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;

public final class ItemIncFalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bSendIncFal;

  /**
   * Not found by ID: bind stores the root view itself here, so this field and getRoot() are the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clIncomingFal;

  @NonNull
  public final ImageView ivF0;

  @NonNull
  public final ImageView ivF1;

  @NonNull
  public final ImageView ivF2;

  @NonNull
  public final ImageView ivIncFalStatus;

  @NonNull
  public final LinearLayout llUploadedPhotos;

  @NonNull
  public final TextView tvAutoReady;

  @NonNull
  public final TextView tvIncFalCustomerDesc;

  @NonNull
  public final TextView tvIncFalNameInfo;

  @NonNull
  public final TextView tvIncFalStatus;

  @NonNull
  public final TextView tvIncFalTime;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private ItemIncFalBinding(@NonNull ConstraintLayout rootView, @NonNull Button bSendIncFal,
      @NonNull ConstraintLayout clIncomingFal, @NonNull ImageView ivF0, @NonNull ImageView ivF1,
      @NonNull ImageView ivF2, @NonNull ImageView ivIncFalStatus,
      @NonNull LinearLayout llUploadedPhotos, @NonNull TextView tvAutoReady,
      @NonNull TextView tvIncFalCustomerDesc, @NonNull TextView tvIncFalNameInfo,
      @NonNull TextView tvIncFalStatus, @NonNull TextView tvIncFalTime) {
    this.rootView = rootView;
    this.bSendIncFal = bSendIncFal;
    this.clIncomingFal = clIncomingFal;
    this.ivF0 = ivF0;
    this.ivF1 = ivF1;
    this.ivF2 = ivF2;
    this.ivIncFalStatus = ivIncFalStatus;
    this.llUploadedPhotos = llUploadedPhotos;
    this.tvAutoReady = tvAutoReady;
    this.tvIncFalCustomerDesc = tvIncFalCustomerDesc;
    this.tvIncFalNameInfo = tvIncFalNameInfo;
    this.tvIncFalStatus = tvIncFalStatus;
    this.tvIncFalTime = tvIncFalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to derive the root's layout
   * parameters, and the view stays unattached.
   */
  @NonNull
  public static ItemIncFalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncFalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the root get layout parameters that
    // suit parent, while the actual add happens separately below.
    View root = inflater.inflate(R.layout.item_inc_fal, parent, false);
    // parent must not be null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncFalBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID being
    // searched, and the code after the block turns that ID into the error.
    missingId: {
      id = R.id.bSendIncFal;
      Button bSendIncFal = (Button) rootView.findViewById(id);
      if (bSendIncFal == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a layout whose top element is not a
      // ConstraintLayout fails here with a ClassCastException instead of the missing-view error.
      ConstraintLayout clIncomingFal = (ConstraintLayout) rootView;

      id = R.id.ivF0;
      ImageView ivF0 = (ImageView) rootView.findViewById(id);
      if (ivF0 == null) {
        break missingId;
      }

      id = R.id.ivF1;
      ImageView ivF1 = (ImageView) rootView.findViewById(id);
      if (ivF1 == null) {
        break missingId;
      }

      id = R.id.ivF2;
      ImageView ivF2 = (ImageView) rootView.findViewById(id);
      if (ivF2 == null) {
        break missingId;
      }

      id = R.id.ivIncFalStatus;
      ImageView ivIncFalStatus = (ImageView) rootView.findViewById(id);
      if (ivIncFalStatus == null) {
        break missingId;
      }

      id = R.id.llUploadedPhotos;
      LinearLayout llUploadedPhotos = (LinearLayout) rootView.findViewById(id);
      if (llUploadedPhotos == null) {
        break missingId;
      }

      id = R.id.tvAutoReady;
      TextView tvAutoReady = (TextView) rootView.findViewById(id);
      if (tvAutoReady == null) {
        break missingId;
      }

      id = R.id.tvIncFalCustomerDesc;
      TextView tvIncFalCustomerDesc = (TextView) rootView.findViewById(id);
      if (tvIncFalCustomerDesc == null) {
        break missingId;
      }

      id = R.id.tvIncFalNameInfo;
      TextView tvIncFalNameInfo = (TextView) rootView.findViewById(id);
      if (tvIncFalNameInfo == null) {
        break missingId;
      }

      id = R.id.tvIncFalStatus;
      TextView tvIncFalStatus = (TextView) rootView.findViewById(id);
      if (tvIncFalStatus == null) {
        break missingId;
      }

      id = R.id.tvIncFalTime;
      TextView tvIncFalTime = (TextView) rootView.findViewById(id);
      if (tvIncFalTime == null) {
        break missingId;
      }

      return new ItemIncFalBinding((ConstraintLayout) rootView, bSendIncFal, clIncomingFal, ivF0,
          ivF1, ivF2, ivIncFalStatus, llUploadedPhotos, tvAutoReady, tvIncFalCustomerDesc,
          tvIncFalNameInfo, tvIncFalStatus, tvIncFalTime);
    }
    // For example, if bSendIncFal and ivF0 are found but ivF1 is not, id is R.id.ivF1, and
    // getResourceName gives a package-qualified name ending in ":id/ivF1", which is appended to
    // the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
