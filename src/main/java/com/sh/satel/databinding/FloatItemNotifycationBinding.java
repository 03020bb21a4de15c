/*
 * Binds the floating notification layout: a LinearLayout root with a close ImageView and a
 * TextView for the message. bind looks up iv_close before tv_notify_msg and stops at the first
 * missing id, so the exception names only that one. When both exist, the binding keeps them as
 * final public fields that callers use after inflate returns.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class FloatItemNotifycationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvNotifyMsg;

  private FloatItemNotifycationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvNotifyMsg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvNotifyMsg = tvNotifyMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatItemNotifycationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatItemNotifycationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is left to addView below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.float_item_notifycation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatItemNotifycationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is reassigned before each lookup. If iv_close is found and tv_notify_msg is not, the
    // break leaves id equal to R.id.tv_notify_msg for the message below.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_notify_msg;
      TextView tvNotifyMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyMsg == null) {
        break missingId;
      }

      return new FloatItemNotifycationBinding((LinearLayout) rootView, ivClose, tvNotifyMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
