/*
 * Wraps an inflated fragment_messaging tree in an object whose public final fields point at ten of
 * its child views, among them an EditText, a RecyclerView, a CircleImageView and a SpinKitView.
 * The inflate overloads build the layout and call bind. bind resolves each ID in turn and builds
 * the binding only when all ten views are present; otherwise it throws, naming the first missing
 * ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.syvator.falcibilge.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMessagingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ImageView, so the view with ID bChatboxSend must be an ImageView or a subclass;
   * any other type fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final ImageView bChatboxSend;

  @NonNull
  public final ConstraintLayout clLastSeen;

  @NonNull
  public final EditText etChatbox;

  @NonNull
  public final CircleImageView ivMedyumIcon;

  @NonNull
  public final LinearLayout llChatBox;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final SpinKitView spinKitMedyumResponse;

  @NonNull
  public final TextView tvDiamondAmount;

  @NonNull
  public final TextView tvLastSeen;

  @NonNull
  public final TextView tvMedyumName;

  private FragmentMessagingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bChatboxSend, @NonNull ConstraintLayout clLastSeen,
      @NonNull EditText etChatbox, @NonNull CircleImageView ivMedyumIcon,
      @NonNull LinearLayout llChatBox, @NonNull RecyclerView rvMessages,
      @NonNull SpinKitView spinKitMedyumResponse, @NonNull TextView tvDiamondAmount,
      @NonNull TextView tvLastSeen, @NonNull TextView tvMedyumName) {
    this.rootView = rootView;
    this.bChatboxSend = bChatboxSend;
    this.clLastSeen = clLastSeen;
    this.etChatbox = etChatbox;
    this.ivMedyumIcon = ivMedyumIcon;
    this.llChatBox = llChatBox;
    this.rvMessages = rvMessages;
    this.spinKitMedyumResponse = spinKitMedyumResponse;
    this.tvDiamondAmount = tvDiamondAmount;
    this.tvLastSeen = tvLastSeen;
    this.tvMedyumName = tvMedyumName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout root rather than the parent,
    // which is what bind must search and cast.
    View root = inflater.inflate(R.layout.fragment_messaging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagingBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup so the code after the labeled block can report which view was not
    // found.
    int id;
    missingId: {
      // Lookups run in field order. The first one that returns null leaves the block early, and
      // the remaining IDs are never checked.
      id = R.id.bChatboxSend;
      ImageView bChatboxSend = rootView.findViewById(id);
      if (bChatboxSend == null) {
        break missingId;
      }

      id = R.id.clLastSeen;
      ConstraintLayout clLastSeen = rootView.findViewById(id);
      if (clLastSeen == null) {
        break missingId;
      }

      id = R.id.etChatbox;
      EditText etChatbox = rootView.findViewById(id);
      if (etChatbox == null) {
        break missingId;
      }

      id = R.id.ivMedyumIcon;
      CircleImageView ivMedyumIcon = rootView.findViewById(id);
      if (ivMedyumIcon == null) {
        break missingId;
      }

      id = R.id.llChatBox;
      LinearLayout llChatBox = rootView.findViewById(id);
      if (llChatBox == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = rootView.findViewById(id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.spinKitMedyumResponse;
      SpinKitView spinKitMedyumResponse = rootView.findViewById(id);
      if (spinKitMedyumResponse == null) {
        break missingId;
      }

      id = R.id.tvDiamondAmount;
      TextView tvDiamondAmount = rootView.findViewById(id);
      if (tvDiamondAmount == null) {
        break missingId;
      }

      id = R.id.tvLastSeen;
      TextView tvLastSeen = rootView.findViewById(id);
      if (tvLastSeen == null) {
        break missingId;
      }

      id = R.id.tvMedyumName;
      TextView tvMedyumName = rootView.findViewById(id);
      if (tvMedyumName == null) {
        break missingId;
      }

      // Reached only with all ten views non-null. The root is cast because the layout's top-level
      // element must be a ConstraintLayout; any other root throws ClassCastException.
      return new FragmentMessagingBinding((ConstraintLayout) rootView, bChatboxSend, clLastSeen,
          etChatbox, ivMedyumIcon, llChatBox, rvMessages, spinKitMedyumResponse, tvDiamondAmount,
          tvLastSeen, tvMedyumName);
    }
    // Resolves the failing numeric ID to its resource name, for example one ending in
    // id/etChatbox, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
