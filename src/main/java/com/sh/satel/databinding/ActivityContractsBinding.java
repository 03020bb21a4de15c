/*
 * Wraps an inflated contact-list layout in typed references: inflate builds the view tree, and
 * bind looks up each required child by id and either returns a binding holding all of them or
 * throws, naming the first missing id. The constructor is private, so every instance comes from
 * bind, and each public field is set once and never null.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;
import com.sh.satel.wheel.IndexBar;

/**
 * Binds R.layout.activity_contracts: the contact list, its letter index bar and the floating
 * letter indicator.
 */
public final class ActivityContractsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flIndicate;

  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlAdd;

  @NonNull
  public final TextView tvIndicate;

  /**
   * Only reached from bind, after all six lookups have succeeded.
   */
  private ActivityContractsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flIndicate, @NonNull IndexBar indexBar, @NonNull ImageView ivGoback,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlAdd,
      @NonNull TextView tvIndicate) {
    this.rootView = rootView;
    this.flIndicate = flIndicate;
    this.indexBar = indexBar;
    this.ivGoback = ivGoback;
    this.recyclerView = recyclerView;
    this.rlAdd = rlAdd;
    this.tvIndicate = tvIndicate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent supplies layout params, and the root is left
   * unattached.
   */
  @NonNull
  public static ActivityContractsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContractsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always gets the layout root; attaching is a separate step.
    View root = inflater.inflate(R.layout.activity_contracts, parent, false);
    // A non-null parent is required here, since addView is called on it; the parent passed to
    // inflate above only supplies layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContractsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order; for example, if fl_indicate is present but indexBar is absent,
      // id is left holding R.id.indexBar and the exception names it.
      id = R.id.fl_indicate;
      FrameLayout flIndicate = ViewBindings.findChildViewById(rootView, id);
      if (flIndicate == null) {
        break missingId;
      }

      id = R.id.indexBar;
      IndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_add;
      RelativeLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      id = R.id.tv_indicate;
      TextView tvIndicate = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicate == null) {
        break missingId;
      }

      // The cast means bind only accepts a RelativeLayout root.
      return new ActivityContractsBinding((RelativeLayout) rootView, flIndicate, indexBar, ivGoback,
          recyclerView, rlAdd, tvIndicate);
    }
    // getResourceName turns the int id into a readable package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
