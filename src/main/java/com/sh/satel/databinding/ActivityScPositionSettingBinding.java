/*
 * Binds the position-setting screen, which has a title row, a Spinner for a position time, its
 * label and a confirm control. The two inflate overloads both lead to bind. bind checks six child
 * IDs in sequence and builds the object only when all of them are present. The object holds the
 * root LinearLayout plus one final field per child, so callers reach the views without repeated
 * lookups.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class ActivityScPositionSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final RelativeLayout ehRl;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final Spinner snPositionTime;

  @NonNull
  public final TextView tvPositionTimeTitle;

  private ActivityScPositionSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull RelativeLayout ehRl, @NonNull TextView ehTitle, @NonNull ImageView ivGoback,
      @NonNull Spinner snPositionTime, @NonNull TextView tvPositionTimeTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ehRl = ehRl;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.snPositionTime = snPositionTime;
    this.tvPositionTimeTitle = tvPositionTimeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScPositionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScPositionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the parent's layout parameters while leaving attachment to
    // the flag check.
    View root = inflater.inflate(R.layout.activity_sc_position_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScPositionSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the lookup, so a break always leaves the ID of the failed view in
    // id, for example R.id.sn_position_time if the spinner is absent.
    missingId: {
      id = R.id.btn_ok;
      // btn_ok is declared as a TextView, so the layout may use a TextView or any subclass of it
      // for this view.
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.eh_rl;
      RelativeLayout ehRl = ViewBindings.findChildViewById(rootView, id);
      if (ehRl == null) {
        break missingId;
      }

      id = R.id.eh_title;
      TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
      if (ehTitle == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.sn_position_time;
      Spinner snPositionTime = ViewBindings.findChildViewById(rootView, id);
      if (snPositionTime == null) {
        break missingId;
      }

      id = R.id.tv_position_time_title;
      TextView tvPositionTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionTimeTitle == null) {
        break missingId;
      }

      // Runs only when all six lookups have succeeded; the LinearLayout cast requires that root
      // type for the layout.
      return new ActivityScPositionSettingBinding((LinearLayout) rootView, btnOk, ehRl, ehTitle,
          ivGoback, snPositionTime, tvPositionTimeTitle);
    }
    // Resolves the failing ID to its resource name for the message; the block above cannot
    // complete normally without returning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
