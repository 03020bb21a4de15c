/*
 * Binds the activity_server screen, which has a header, a back image, two arrow images and a
 * TextView for a number. inflate creates the layout detached and attaches it only when asked, then
 * calls bind. bind finds six required children by ID in a fixed order and throws
 * NullPointerException naming the first ID that is absent. A successful bind yields an object
 * whose final fields all point into the same view tree.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class ActivityServerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final ImageView ivKefuArraw;

  @NonNull
  public final ImageView ivKefuTimeArraw;

  @NonNull
  public final TextView tvKefuNumber;

  private ActivityServerBinding(@NonNull RelativeLayout rootView, @NonNull TextView ehTitle,
      @NonNull RelativeLayout header, @NonNull ImageView ivGoback, @NonNull ImageView ivKefuArraw,
      @NonNull ImageView ivKefuTimeArraw, @NonNull TextView tvKefuNumber) {
    this.rootView = rootView;
    this.ehTitle = ehTitle;
    this.header = header;
    this.ivGoback = ivGoback;
    this.ivKefuArraw = ivKefuArraw;
    this.ivKefuTimeArraw = ivKefuTimeArraw;
    this.tvKefuNumber = tvKefuNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; attaching is left to the
    // explicit check that follows.
    View root = inflater.inflate(R.layout.activity_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the ID that was not found. For example,
    // a layout missing tv_kefu_number leaves id equal to R.id.tv_kefu_number at the throw.
    missingId: {
      id = R.id.eh_title;
      TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
      if (ehTitle == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      // Both arrow images are required; if either is absent, bind fails even if the rest of the
      // layout is present.
      id = R.id.iv_kefu_arraw;
      ImageView ivKefuArraw = ViewBindings.findChildViewById(rootView, id);
      if (ivKefuArraw == null) {
        break missingId;
      }

      id = R.id.iv_kefu_time_arraw;
      ImageView ivKefuTimeArraw = ViewBindings.findChildViewById(rootView, id);
      if (ivKefuTimeArraw == null) {
        break missingId;
      }

      id = R.id.tv_kefu_number;
      TextView tvKefuNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvKefuNumber == null) {
        break missingId;
      }

      // Only reached after all six lookups have returned views; the RelativeLayout cast requires
      // that root type.
      return new ActivityServerBinding((RelativeLayout) rootView, ehTitle, header, ivGoback,
          ivKefuArraw, ivKefuTimeArraw, tvKefuNumber);
    }
    // Builds a readable message from the ID's resource name; the exception type is
    // NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
