/*
 * Binds the activity_func_edit layout, whose root is a LinearLayout, exposing a title text view,
 * an image view and two GridLayout containers as fields. inflate builds the tree, attaching it to
 * a parent only on request, and passes it to bind. bind resolves the four ids in order and either
 * constructs the binding or throws NullPointerException naming the first id not found.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class ActivityFuncEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final GridLayout glIconGroupHasAdded;

  @NonNull
  public final GridLayout glIconGroupNotAdded;

  @NonNull
  public final ImageView ivGoback;

  private ActivityFuncEditBinding(@NonNull LinearLayout rootView, @NonNull TextView ehTitle,
      @NonNull GridLayout glIconGroupHasAdded, @NonNull GridLayout glIconGroupNotAdded,
      @NonNull ImageView ivGoback) {
    this.rootView = rootView;
    this.ehTitle = ehTitle;
    this.glIconGroupHasAdded = glIconGroupHasAdded;
    this.glIconGroupNotAdded = glIconGroupNotAdded;
    this.ivGoback = ivGoback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuncEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root carries no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuncEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.activity_func_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuncEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.eh_title;
      TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
      if (ehTitle == null) {
        break missingId;
      }

      id = R.id.gl_icon_group_has_added;
      GridLayout glIconGroupHasAdded = ViewBindings.findChildViewById(rootView, id);
      if (glIconGroupHasAdded == null) {
        break missingId;
      }

      id = R.id.gl_icon_group_not_added;
      GridLayout glIconGroupNotAdded = ViewBindings.findChildViewById(rootView, id);
      if (glIconGroupNotAdded == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      // Reachable only after all four views were found; a root other than LinearLayout fails the
      // cast.
      return new ActivityFuncEditBinding((LinearLayout) rootView, ehTitle, glIconGroupHasAdded,
          glIconGroupNotAdded, ivGoback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
