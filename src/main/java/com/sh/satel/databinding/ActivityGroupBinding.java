/*
 * Binds the activity_group layout to a holder of typed views. inflate builds the view tree and
 * hands it to bind, which looks up five required children by ID and wraps them together with the
 * root. Callers reach each child through the public final fields. If any child is missing from the
 * tree, bind throws rather than return a partial binding.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class ActivityGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final LinearLayout flAdd;

  @NonNull
  public final LinearLayout flCreate;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView ivGoback;

  private ActivityGroupBinding(@NonNull RelativeLayout rootView, @NonNull TextView ehTitle,
      @NonNull LinearLayout flAdd, @NonNull LinearLayout flCreate, @NonNull RelativeLayout header,
      @NonNull ImageView ivGoback) {
    this.rootView = rootView;
    this.ehTitle = ehTitle;
    this.flAdd = flAdd;
    this.flCreate = flCreate;
    this.header = header;
    this.ivGoback = ivGoback;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // A root inflated this way has no parent to resolve its layout parameters against, and it
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root's layout parameters are built for it, while attaching
    // happens separately below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of the labeled block leaves it holding the
    // first missing view's ID. The views after that one are never searched.
    missingId: {
      id = R.id.eh_title;
      TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
      if (ehTitle == null) {
        break missingId;
      }

      id = R.id.fl_add;
      LinearLayout flAdd = ViewBindings.findChildViewById(rootView, id);
      if (flAdd == null) {
        break missingId;
      }

      id = R.id.fl_create;
      LinearLayout flCreate = ViewBindings.findChildViewById(rootView, id);
      if (flCreate == null) {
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

      // The cast assumes the layout's root element is a RelativeLayout.
      return new ActivityGroupBinding((RelativeLayout) rootView, ehTitle, flAdd, flCreate, header,
          ivGoback);
    }
    // Converts the numeric ID to its resource name, such as one ending in id/fl_add, so the
    // exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
