/*
 * Binds the fragment_medyum_chats layout, whose root must be a ConstraintLayout containing a
 * RecyclerView with ID rvChats. The inflate overloads build the layout and call bind. bind looks
 * up rvChats and throws a NullPointerException naming that ID if it is absent; otherwise it wraps
 * the root and the list in a new binding, exposed through getRoot and the public field.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;

public final class FragmentMedyumChatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvChats;

  private FragmentMedyumChatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvChats) {
    this.rootView = rootView;
    this.rvChats = rvChats;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMedyumChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMedyumChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the layout root itself. Attaching, if
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_medyum_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMedyumChatsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvChats;
      RecyclerView rvChats = rootView.findViewById(id);
      if (rvChats == null) {
        break missingId;
      }

      return new FragmentMedyumChatsBinding((ConstraintLayout) rootView, rvChats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
