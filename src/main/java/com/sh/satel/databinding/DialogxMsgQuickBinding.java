/*
 * Binds a dialog layout that is a LinearLayout holding one RecyclerView. bind makes a single
 * lookup: when rv_msg_quick is present it returns the binding. Otherwise it throws a
 * NullPointerException naming that id by resource name. Both inflate and bind end in this same
 * check, so a returned binding never holds a null list.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class DialogxMsgQuickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMsgQuick;

  private DialogxMsgQuickBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMsgQuick) {
    this.rootView = rootView;
    this.rvMsgQuick = rvMsgQuick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogxMsgQuickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogxMsgQuickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done by addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialogx_msg_quick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogxMsgQuickBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out skips the return. With one lookup, id can only be R.id.rv_msg_quick when the
    // error line runs.
    missingId: {
      id = R.id.rv_msg_quick;
      RecyclerView rvMsgQuick = ViewBindings.findChildViewById(rootView, id);
      if (rvMsgQuick == null) {
        break missingId;
      }

      return new DialogxMsgQuickBinding((LinearLayout) rootView, rvMsgQuick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
