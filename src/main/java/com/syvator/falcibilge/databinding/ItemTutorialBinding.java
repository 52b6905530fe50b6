/*
 * Holds the image, title and description views of one inflated item_tutorial layout under a
 * LinearLayout root. inflate creates the tree from the resource and passes it to bind, which
 * checks the three children in order and throws on the first one that is missing. A caller can
 * also pass bind a root it inflated elsewhere, such as a recycled item view.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;

/**
 * Instances are immutable: every field is set once in the constructor, and no method changes them.
 */
public final class ItemTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewTutorialImage;

  @NonNull
  public final TextView textViewTutorialDesc;

  @NonNull
  public final TextView textViewTutorialTitle;

  private ItemTutorialBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewTutorialImage, @NonNull TextView textViewTutorialDesc,
      @NonNull TextView textViewTutorialTitle) {
    this.rootView = rootView;
    this.imageViewTutorialImage = imageViewTutorialImage;
    this.textViewTutorialDesc = textViewTutorialDesc;
    this.textViewTutorialTitle = textViewTutorialTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root gets matching layout parameters;
    // addView below does the attaching only if asked.
    View root = inflater.inflate(R.layout.item_tutorial, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go image, then description, then title; a null at any step breaks out with id still
    // naming that view.
    missingId: {
      id = R.id.imageViewTutorialImage;
      ImageView imageViewTutorialImage = (ImageView) rootView.findViewById(id);
      if (imageViewTutorialImage == null) {
        break missingId;
      }

      id = R.id.textViewTutorialDesc;
      TextView textViewTutorialDesc = (TextView) rootView.findViewById(id);
      if (textViewTutorialDesc == null) {
        break missingId;
      }

      id = R.id.textViewTutorialTitle;
      TextView textViewTutorialTitle = (TextView) rootView.findViewById(id);
      if (textViewTutorialTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, and a mismatch throws
      // ClassCastException.
      return new ItemTutorialBinding((LinearLayout) rootView, imageViewTutorialImage,
          textViewTutorialDesc, textViewTutorialTitle);
    }
    // getResourceName turns the failing ID into its full resource name, so a missing title yields
    // a message ending in ":id/textViewTutorialTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
