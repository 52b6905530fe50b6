/*
 * Binds the tutorial layout: a RelativeLayout root with a view pager and a continue button. bind
 * checks the button first and the pager second, stopping at the first absent one and throwing with
 * its resource name. A successful return therefore always carries both views and the cast root.
 * The one-argument inflate passes a null parent and no attachment to the three-argument form,
 * which inflates the layout and then calls bind.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.syvator.falcibilge.R;

public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonContinueToApp;

  @NonNull
  public final ViewPager viewPager;

  private ActivityTutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonContinueToApp, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonContinueToApp = buttonContinueToApp;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept apart from inflation: it is false here, then addView runs if requested,
    // which throws when parent is null.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets one throw site serve every lookup. If the button exists but the pager
    // does not, id is R.id.viewPager at the throw.
    missingId: {
      id = R.id.buttonContinueToApp;
      Button buttonContinueToApp = rootView.findViewById(id);
      if (buttonContinueToApp == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityTutorialBinding((RelativeLayout) rootView, buttonContinueToApp, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
