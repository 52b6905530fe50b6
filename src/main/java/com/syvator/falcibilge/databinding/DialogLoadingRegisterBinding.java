/*
 * Holds the views of the dialog_loading_register layout, a LinearLayout root with a SpinKitView
 * and a TextView. Both inflate overloads end in bind, which finds the SpinKitView, then the
 * TextView, and throws naming the first one absent.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.syvator.falcibilge.R;

public final class DialogLoadingRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SpinKitView spinKitRegister;

  @NonNull
  public final TextView tvLoadingRegister;

  private DialogLoadingRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull SpinKitView spinKitRegister, @NonNull TextView tvLoadingRegister) {
    this.rootView = rootView;
    this.spinKitRegister = spinKitRegister;
    this.tvLoadingRegister = tvLoadingRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below, so with attachToParent true a null parent throws a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.dialog_loading_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingRegisterBinding bind(@NonNull View rootView) {
    int id;
    // If spinKitRegister is found but tvLoadingRegister is not, id is R.id.tvLoadingRegister at
    // the break and the thrown message reads Missing required view with ID: followed by its full
    // resource name.
    missingId: {
      id = R.id.spinKitRegister;
      SpinKitView spinKitRegister = rootView.findViewById(id);
      if (spinKitRegister == null) {
        break missingId;
      }

      id = R.id.tvLoadingRegister;
      TextView tvLoadingRegister = rootView.findViewById(id);
      if (tvLoadingRegister == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is handed a view other than a
      // LinearLayout.
      return new DialogLoadingRegisterBinding((LinearLayout) rootView, spinKitRegister,
          tvLoadingRegister);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
