/*
 * Wraps a fragment_profile view tree and gives direct field access to nineteen child views: a
 * Button, five ConstraintLayouts, three ProgressBars, a ScrollView and nine TextViews. The inflate
 * methods build the tree and delegate to bind. bind resolves all nineteen IDs in order and
 * constructs the binding only when none is missing; otherwise it throws a NullPointerException
 * naming the first absent ID. Because the fields are final and non-null, code holding a binding
 * can use any of them without checks.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bSaveProfileChanges;

  @NonNull
  public final ConstraintLayout clProfileGender;

  @NonNull
  public final ConstraintLayout clProfileJob;

  @NonNull
  public final ConstraintLayout clProfileMartial;

  /**
   * This field's layout ID is existing_user_layout, not existingUserLayout; bind looks the view up
   * under that snake-case ID and stores it under the camel-case name.
   */
  @NonNull
  public final ConstraintLayout existingUserLayout;

  /**
   * Typed as ConstraintLayout, so the layout element with ID llProfileDoB must be a
   * ConstraintLayout or a subclass; any other type fails when bind assigns it.
   */
  @NonNull
  public final ConstraintLayout llProfileDoB;

  /**
   * bind requires all three ProgressBars, so a layout lacking any one of them makes bind throw.
   */
  @NonNull
  public final ProgressBar pbLoadingProfile;

  @NonNull
  public final ProgressBar pbSaveChanges;

  @NonNull
  public final ProgressBar pbSaveProfile;

  @NonNull
  public final ScrollView scrollViewProfile;

  @NonNull
  public final TextView tvProfileDoB;

  @NonNull
  public final TextView tvProfileDoBText;

  @NonNull
  public final TextView tvProfileGender;

  @NonNull
  public final TextView tvProfileGenderText;

  @NonNull
  public final TextView tvProfileJob;

  @NonNull
  public final TextView tvProfileJobText;

  @NonNull
  public final TextView tvProfileMartial;

  @NonNull
  public final TextView tvProfileMartialText;

  @NonNull
  public final TextView tvProfileText;

  /**
   * Takes twenty parameters: the root first, then the children in the same order as the lookups in
   * bind. The call at the end of bind must keep that order, because many neighbouring parameters
   * share the TextView or ConstraintLayout type, and a swap would still compile but store the
   * wrong view.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bSaveProfileChanges, @NonNull ConstraintLayout clProfileGender,
      @NonNull ConstraintLayout clProfileJob, @NonNull ConstraintLayout clProfileMartial,
      @NonNull ConstraintLayout existingUserLayout, @NonNull ConstraintLayout llProfileDoB,
      @NonNull ProgressBar pbLoadingProfile, @NonNull ProgressBar pbSaveChanges,
      @NonNull ProgressBar pbSaveProfile, @NonNull ScrollView scrollViewProfile,
      @NonNull TextView tvProfileDoB, @NonNull TextView tvProfileDoBText,
      @NonNull TextView tvProfileGender, @NonNull TextView tvProfileGenderText,
      @NonNull TextView tvProfileJob, @NonNull TextView tvProfileJobText,
      @NonNull TextView tvProfileMartial, @NonNull TextView tvProfileMartialText,
      @NonNull TextView tvProfileText) {
    this.rootView = rootView;
    this.bSaveProfileChanges = bSaveProfileChanges;
    this.clProfileGender = clProfileGender;
    this.clProfileJob = clProfileJob;
    this.clProfileMartial = clProfileMartial;
    this.existingUserLayout = existingUserLayout;
    this.llProfileDoB = llProfileDoB;
    this.pbLoadingProfile = pbLoadingProfile;
    this.pbSaveChanges = pbSaveChanges;
    this.pbSaveProfile = pbSaveProfile;
    this.scrollViewProfile = scrollViewProfile;
    this.tvProfileDoB = tvProfileDoB;
    this.tvProfileDoBText = tvProfileDoBText;
    this.tvProfileGender = tvProfileGender;
    this.tvProfileGenderText = tvProfileGenderText;
    this.tvProfileJob = tvProfileJob;
    this.tvProfileJobText = tvProfileJobText;
    this.tvProfileMartial = tvProfileMartial;
    this.tvProfileMartialText = tvProfileMartialText;
    this.tvProfileText = tvProfileText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent, which
    // is the view bind must search and cast.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup alive past the block so the failure path can name it.
    int id;
    // Each null check breaks straight to the error path with id still set. With nineteen lookups
    // in a fixed order starting at bSaveProfileChanges, the message names only the first view that
    // is missing.
    missingId: {
      id = R.id.bSaveProfileChanges;
      Button bSaveProfileChanges = rootView.findViewById(id);
      if (bSaveProfileChanges == null) {
        break missingId;
      }

      id = R.id.clProfileGender;
      ConstraintLayout clProfileGender = rootView.findViewById(id);
      if (clProfileGender == null) {
        break missingId;
      }

      id = R.id.clProfileJob;
      ConstraintLayout clProfileJob = rootView.findViewById(id);
      if (clProfileJob == null) {
        break missingId;
      }

      id = R.id.clProfileMartial;
      ConstraintLayout clProfileMartial = rootView.findViewById(id);
      if (clProfileMartial == null) {
        break missingId;
      }

      // The only lookup here whose ID differs from its field name; it is the snake-case
      // existing_user_layout ID that must exist in the layout.
      id = R.id.existing_user_layout;
      ConstraintLayout existingUserLayout = rootView.findViewById(id);
      if (existingUserLayout == null) {
        break missingId;
      }

      id = R.id.llProfileDoB;
      ConstraintLayout llProfileDoB = rootView.findViewById(id);
      if (llProfileDoB == null) {
        break missingId;
      }

      id = R.id.pbLoadingProfile;
      ProgressBar pbLoadingProfile = rootView.findViewById(id);
      if (pbLoadingProfile == null) {
        break missingId;
      }

      id = R.id.pbSaveChanges;
      ProgressBar pbSaveChanges = rootView.findViewById(id);
      if (pbSaveChanges == null) {
        break missingId;
      }

      id = R.id.pbSaveProfile;
      ProgressBar pbSaveProfile = rootView.findViewById(id);
      if (pbSaveProfile == null) {
        break missingId;
      }

      id = R.id.scrollViewProfile;
      ScrollView scrollViewProfile = rootView.findViewById(id);
      if (scrollViewProfile == null) {
        break missingId;
      }

      id = R.id.tvProfileDoB;
      TextView tvProfileDoB = rootView.findViewById(id);
      if (tvProfileDoB == null) {
        break missingId;
      }

      id = R.id.tvProfileDoBText;
      TextView tvProfileDoBText = rootView.findViewById(id);
      if (tvProfileDoBText == null) {
        break missingId;
      }

      id = R.id.tvProfileGender;
      TextView tvProfileGender = rootView.findViewById(id);
      if (tvProfileGender == null) {
        break missingId;
      }

      id = R.id.tvProfileGenderText;
      TextView tvProfileGenderText = rootView.findViewById(id);
      if (tvProfileGenderText == null) {
        break missingId;
      }

      id = R.id.tvProfileJob;
      TextView tvProfileJob = rootView.findViewById(id);
      if (tvProfileJob == null) {
        break missingId;
      }

      id = R.id.tvProfileJobText;
      TextView tvProfileJobText = rootView.findViewById(id);
      if (tvProfileJobText == null) {
        break missingId;
      }

      id = R.id.tvProfileMartial;
      TextView tvProfileMartial = rootView.findViewById(id);
      if (tvProfileMartial == null) {
        break missingId;
      }

      id = R.id.tvProfileMartialText;
      TextView tvProfileMartialText = rootView.findViewById(id);
      if (tvProfileMartialText == null) {
        break missingId;
      }

      id = R.id.tvProfileText;
      TextView tvProfileText = rootView.findViewById(id);
      if (tvProfileText == null) {
        break missingId;
      }

      // All nineteen children are non-null here. The arguments follow the constructor's parameter
      // order, and the ConstraintLayout cast throws ClassCastException for any other root type.
      return new FragmentProfileBinding((ConstraintLayout) rootView, bSaveProfileChanges,
          clProfileGender, clProfileJob, clProfileMartial, existingUserLayout, llProfileDoB,
          pbLoadingProfile, pbSaveChanges, pbSaveProfile, scrollViewProfile, tvProfileDoB,
          tvProfileDoBText, tvProfileGender, tvProfileGenderText, tvProfileJob, tvProfileJobText,
          tvProfileMartial, tvProfileMartialText, tvProfileText);
    }
    // Converts the numeric ID to its package:id/name form so the exception names the view, for
    // example one ending in id/tvProfileJob.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
