/*
 * Binds the personal-information form layout. It holds the continue button, three spinners with
 * their labels, a date-of-birth row with its selected-date text, a progress bar, a scroll view and
 * several grouping layouts. bind looks up seventeen ids in a fixed order, and the root fills an
 * eighteenth field. The first failed lookup aborts the whole bind with an exception naming that
 * id, so no partially filled instance escapes. Callers reach bind through either inflate overload,
 * or call it directly on a view that is already inflated.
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

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.syvator.falcibilge.R;

public final class ActivityPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bContinue;

  @NonNull
  public final ConstraintLayout clGender;

  @NonNull
  public final ConstraintLayout clJob;

  @NonNull
  public final ConstraintLayout clMartial;

  /**
   * This is an alias of the root view, not a separate child: bind assigns the cast root here, so
   * it and getRoot() refer to the same object.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutRegister;

  @NonNull
  public final ConstraintLayout existingUserLayout;

  @NonNull
  public final ConstraintLayout llDoB;

  @NonNull
  public final ProgressBar progressBarRegister;

  @NonNull
  public final ScrollView scrollViewRegister;

  @NonNull
  public final MaterialSpinner spinPersGender;

  @NonNull
  public final MaterialSpinner spinPersJob;

  @NonNull
  public final MaterialSpinner spinPersMartial;

  @NonNull
  public final TextView tvDoB;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvPersJob;

  @NonNull
  public final TextView tvPersMartial;

  @NonNull
  public final TextView tvSelectedDate;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Private and reached only from bind, which has already checked every argument for null. The
   * argument order in bind must match this parameter list.
   */
  private ActivityPersonalInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button bContinue,
      @NonNull ConstraintLayout clGender, @NonNull ConstraintLayout clJob,
      @NonNull ConstraintLayout clMartial, @NonNull ConstraintLayout constraintLayoutRegister,
      @NonNull ConstraintLayout existingUserLayout, @NonNull ConstraintLayout llDoB,
      @NonNull ProgressBar progressBarRegister, @NonNull ScrollView scrollViewRegister,
      @NonNull MaterialSpinner spinPersGender, @NonNull MaterialSpinner spinPersJob,
      @NonNull MaterialSpinner spinPersMartial, @NonNull TextView tvDoB, @NonNull TextView tvGender,
      @NonNull TextView tvPersJob, @NonNull TextView tvPersMartial,
      @NonNull TextView tvSelectedDate, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.bContinue = bContinue;
    this.clGender = clGender;
    this.clJob = clJob;
    this.clMartial = clMartial;
    this.constraintLayoutRegister = constraintLayoutRegister;
    this.existingUserLayout = existingUserLayout;
    this.llDoB = llDoB;
    this.progressBarRegister = progressBarRegister;
    this.scrollViewRegister = scrollViewRegister;
    this.spinPersGender = spinPersGender;
    this.spinPersJob = spinPersJob;
    this.spinPersMartial = spinPersMartial;
    this.tvDoB = tvDoB;
    this.tvGender = tvGender;
    this.tvPersJob = tvPersJob;
    this.tvPersMartial = tvPersMartial;
    this.tvSelectedDate = tvSelectedDate;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attaching forced off, then added by hand if requested. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and each sets id before searching so a break reports the
    // right view. With bContinue present but clGender absent, id is R.id.clGender when the throw
    // runs.
    missingId: {
      id = R.id.bContinue;
      Button bContinue = rootView.findViewById(id);
      if (bContinue == null) {
        break missingId;
      }

      id = R.id.clGender;
      ConstraintLayout clGender = rootView.findViewById(id);
      if (clGender == null) {
        break missingId;
      }

      id = R.id.clJob;
      ConstraintLayout clJob = rootView.findViewById(id);
      if (clJob == null) {
        break missingId;
      }

      id = R.id.clMartial;
      ConstraintLayout clMartial = rootView.findViewById(id);
      if (clMartial == null) {
        break missingId;
      }

      // Taken from the root itself rather than by id, so it can never be the cause of the
      // missing-view exception. The cast throws ClassCastException if the root is some other view
      // type.
      ConstraintLayout constraintLayoutRegister = (ConstraintLayout) rootView;

      // The layout id uses underscores while the field is named existingUserLayout. The message on
      // failure shows the underscore form.
      id = R.id.existing_user_layout;
      ConstraintLayout existingUserLayout = rootView.findViewById(id);
      if (existingUserLayout == null) {
        break missingId;
      }

      id = R.id.llDoB;
      ConstraintLayout llDoB = rootView.findViewById(id);
      if (llDoB == null) {
        break missingId;
      }

      id = R.id.progressBarRegister;
      ProgressBar progressBarRegister = rootView.findViewById(id);
      if (progressBarRegister == null) {
        break missingId;
      }

      id = R.id.scrollViewRegister;
      ScrollView scrollViewRegister = rootView.findViewById(id);
      if (scrollViewRegister == null) {
        break missingId;
      }

      id = R.id.spinPersGender;
      // The three spinners must be MaterialSpinner instances in the layout. The generic
      // findViewById result is cast at this assignment, so another class throws ClassCastException
      // here.
      MaterialSpinner spinPersGender = rootView.findViewById(id);
      if (spinPersGender == null) {
        break missingId;
      }

      id = R.id.spinPersJob;
      MaterialSpinner spinPersJob = rootView.findViewById(id);
      if (spinPersJob == null) {
        break missingId;
      }

      id = R.id.spinPersMartial;
      MaterialSpinner spinPersMartial = rootView.findViewById(id);
      if (spinPersMartial == null) {
        break missingId;
      }

      id = R.id.tvDoB;
      TextView tvDoB = rootView.findViewById(id);
      if (tvDoB == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvPersJob;
      TextView tvPersJob = rootView.findViewById(id);
      if (tvPersJob == null) {
        break missingId;
      }

      id = R.id.tvPersMartial;
      TextView tvPersMartial = rootView.findViewById(id);
      if (tvPersMartial == null) {
        break missingId;
      }

      id = R.id.tvSelectedDate;
      TextView tvSelectedDate = rootView.findViewById(id);
      if (tvSelectedDate == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = rootView.findViewById(id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter list. The first argument and
      // constraintLayoutRegister are the same object.
      return new ActivityPersonalInfoBinding((ConstraintLayout) rootView, bContinue, clGender, clJob,
          clMartial, constraintLayoutRegister, existingUserLayout, llDoB, progressBarRegister,
          scrollViewRegister, spinPersGender, spinPersJob, spinPersMartial, tvDoB, tvGender,
          tvPersJob, tvPersMartial, tvSelectedDate, tvWelcome);
    }
    // getResourceName yields the package:type/entry form, so a missing welcome text gives a
    // message ending in ":id/tvWelcome".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
