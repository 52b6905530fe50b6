/*
 * Wraps the admin screen layout in an object whose fields point straight at its toolbar, fragment
 * container and bottom navigation, so callers skip repeated view lookups. Both inflate overloads
 * end in bind. bind resolves each view by id once, then either returns a fully populated instance
 * or throws an exception naming the first id it could not find. The private constructor is reached
 * only from bind, so every field is non-null once an instance exists.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syvator.falcibilge.R;

public final class ActivityAdminBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adminFragmentContainer;

  @NonNull
  public final Toolbar adminToolbar;

  @NonNull
  public final BottomNavigationView bottomNavAdmin;

  /**
   * Not looked up by id: bind stores the root itself here, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutCustomer;

  private ActivityAdminBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adminFragmentContainer, @NonNull Toolbar adminToolbar,
      @NonNull BottomNavigationView bottomNavAdmin,
      @NonNull ConstraintLayout constraintLayoutCustomer) {
    this.rootView = rootView;
    this.adminFragmentContainer = adminFragmentContainer;
    this.adminToolbar = adminToolbar;
    this.bottomNavAdmin = bottomNavAdmin;
    this.constraintLayoutCustomer = constraintLayoutCustomer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view. Passing parent still lets it build layout
    // params for the root, and attaching is left to addView below. With attachToParent true and a
    // null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdminBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves id holding the id that failed. For
    // example, if the toolbar is missing, id is R.id.adminToolbar and the message ends with that
    // id's resource name.
    missingId: {
      id = R.id.adminFragmentContainer;
      FrameLayout adminFragmentContainer = rootView.findViewById(id);
      if (adminFragmentContainer == null) {
        break missingId;
      }

      id = R.id.adminToolbar;
      Toolbar adminToolbar = rootView.findViewById(id);
      if (adminToolbar == null) {
        break missingId;
      }

      id = R.id.bottomNavAdmin;
      BottomNavigationView bottomNavAdmin = rootView.findViewById(id);
      if (bottomNavAdmin == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root view is not a ConstraintLayout.
      ConstraintLayout constraintLayoutCustomer = (ConstraintLayout) rootView;

      return new ActivityAdminBinding((ConstraintLayout) rootView, adminFragmentContainer,
          adminToolbar, bottomNavAdmin, constraintLayoutCustomer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
