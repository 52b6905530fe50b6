/*
 * Binds the registration layout, whose root is a LinearLayout holding a Google sign-in button and
 * a welcome text. The inflate overloads build the view tree and hand it to bind, which looks up
 * the button and then the text. If either is absent, bind throws a NullPointerException carrying
 * that id's resource name. Otherwise it wraps the root and both views in a new instance.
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

import com.google.android.gms.common.SignInButton;
import com.syvator.falcibilge.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SignInButton bGoogleSignIn;

  @NonNull
  public final TextView tvWelcomeText;

  private ActivityRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull SignInButton bGoogleSignIn, @NonNull TextView tvWelcomeText) {
    this.rootView = rootView;
    this.bGoogleSignIn = bGoogleSignIn;
    this.tvWelcomeText = tvWelcomeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. addView does that only when asked, and it needs a
    // non-null parent then.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break it names the missing view. If the button is
    // missing, id is R.id.bGoogleSignIn; if the text is missing, it is R.id.tvWelcomeText.
    missingId: {
      id = R.id.bGoogleSignIn;
      SignInButton bGoogleSignIn = rootView.findViewById(id);
      if (bGoogleSignIn == null) {
        break missingId;
      }

      id = R.id.tvWelcomeText;
      TextView tvWelcomeText = rootView.findViewById(id);
      if (tvWelcomeText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityRegisterBinding((LinearLayout) rootView, bGoogleSignIn, tvWelcomeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
