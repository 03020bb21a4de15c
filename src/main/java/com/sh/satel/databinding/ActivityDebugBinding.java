/*
 * Gives typed access to the debug screen's views: inflate builds the layout, and bind finds the
 * two buttons, the path field, the back icon and the list by id, returning a binding or throwing
 * with the first missing id. Instances come only from bind through the private constructor, so the
 * public fields are all non-null and fixed.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

/**
 * Binds R.layout.activity_debug: the crash log list, the log path field and its two buttons.
 */
public final class ActivityDebugBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLogClean;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final EditText etPath;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final RecyclerView rvDebug;

  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogClean,
      @NonNull TextView btnShare, @NonNull EditText etPath, @NonNull ImageView ivGoback,
      @NonNull RecyclerView rvDebug) {
    this.rootView = rootView;
    this.btnLogClean = btnLogClean;
    this.btnShare = btnShare;
    this.etPath = etPath;
    this.ivGoback = ivGoback;
    this.rvDebug = rvDebug;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached.
   */
  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always gets the layout root; attaching is a separate step.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    // Needs a non-null parent when true; above, the parent only provides layout params for the
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked in declaration order, so when both btn_share and rv_debug are absent the message
      // names btn_share, the first one reached.
      id = R.id.btn_log_clean;
      TextView btnLogClean = ViewBindings.findChildViewById(rootView, id);
      if (btnLogClean == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.et_path;
      EditText etPath = ViewBindings.findChildViewById(rootView, id);
      if (etPath == null) {
        break missingId;
      }

      // iv_goback is also an id in other layouts; the lookup searches only under this root.
      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.rv_debug;
      RecyclerView rvDebug = ViewBindings.findChildViewById(rootView, id);
      if (rvDebug == null) {
        break missingId;
      }

      // The cast means bind only accepts a LinearLayout root.
      return new ActivityDebugBinding((LinearLayout) rootView, btnLogClean, btnShare, etPath,
          ivGoback, rvDebug);
    }
    // Reached only after a break, with id set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
