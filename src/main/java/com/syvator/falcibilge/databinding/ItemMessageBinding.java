/*
 * Holds the views of one inflated item_message layout, a LinearLayout root with separate sent and
 * received containers. inflate turns the layout resource into a view tree and passes it to bind,
 * which looks up all eight children by ID and fails on the first one that is missing. Because both
 * containers are required, every bound item holds a sent branch and a received branch, and nothing
 * here decides which of them a caller shows.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required even for an item that shows only a sent message; bind throws if the layout lacks it.
   */
  @NonNull
  public final ConstraintLayout clReceivedMessage;

  @NonNull
  public final ConstraintLayout clSentMessage;

  @NonNull
  public final CircleImageView ivReceivedIcon;

  @NonNull
  public final TextView tvReceivedBody;

  @NonNull
  public final TextView tvReceivedName;

  @NonNull
  public final TextView tvReceivedTime;

  @NonNull
  public final TextView tvSentBody;

  @NonNull
  public final TextView tvSentTime;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private ItemMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clReceivedMessage, @NonNull ConstraintLayout clSentMessage,
      @NonNull CircleImageView ivReceivedIcon, @NonNull TextView tvReceivedBody,
      @NonNull TextView tvReceivedName, @NonNull TextView tvReceivedTime,
      @NonNull TextView tvSentBody, @NonNull TextView tvSentTime) {
    this.rootView = rootView;
    this.clReceivedMessage = clReceivedMessage;
    this.clSentMessage = clSentMessage;
    this.ivReceivedIcon = ivReceivedIcon;
    this.tvReceivedBody = tvReceivedBody;
    this.tvReceivedName = tvReceivedName;
    this.tvReceivedTime = tvReceivedTime;
    this.tvSentBody = tvSentBody;
    this.tvSentTime = tvSentTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the new root detached, with layout parameters not tied to any container.
   */
  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root parent-suited layout parameters;
    // attaching is done explicitly on the next lines.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    // Needs a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and any null result breaks out of this block with id naming
    // the view that was not found.
    missingId: {
      id = R.id.clReceivedMessage;
      ConstraintLayout clReceivedMessage = (ConstraintLayout) rootView.findViewById(id);
      if (clReceivedMessage == null) {
        break missingId;
      }

      id = R.id.clSentMessage;
      ConstraintLayout clSentMessage = (ConstraintLayout) rootView.findViewById(id);
      if (clSentMessage == null) {
        break missingId;
      }

      id = R.id.ivReceivedIcon;
      // The cast assumes the layout declares this ID as a CircleImageView; a view of another type
      // throws ClassCastException instead of the missing-view error.
      CircleImageView ivReceivedIcon = (CircleImageView) rootView.findViewById(id);
      if (ivReceivedIcon == null) {
        break missingId;
      }

      id = R.id.tvReceivedBody;
      TextView tvReceivedBody = (TextView) rootView.findViewById(id);
      if (tvReceivedBody == null) {
        break missingId;
      }

      id = R.id.tvReceivedName;
      TextView tvReceivedName = (TextView) rootView.findViewById(id);
      if (tvReceivedName == null) {
        break missingId;
      }

      id = R.id.tvReceivedTime;
      TextView tvReceivedTime = (TextView) rootView.findViewById(id);
      if (tvReceivedTime == null) {
        break missingId;
      }

      id = R.id.tvSentBody;
      TextView tvSentBody = (TextView) rootView.findViewById(id);
      if (tvSentBody == null) {
        break missingId;
      }

      id = R.id.tvSentTime;
      TextView tvSentTime = (TextView) rootView.findViewById(id);
      if (tvSentTime == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a top element that is not a LinearLayout fails
      // here.
      return new ItemMessageBinding((LinearLayout) rootView, clReceivedMessage, clSentMessage,
          ivReceivedIcon, tvReceivedBody, tvReceivedName, tvReceivedTime, tvSentBody, tvSentTime);
    }
    // id still holds the ID of the view that was not found, so the message names that view, for
    // example a name ending in ":id/tvSentBody".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
