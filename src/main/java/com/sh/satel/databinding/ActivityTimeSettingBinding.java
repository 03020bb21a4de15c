/*
 * Holds typed references to the views of the activity_time_setting layout, whose root is a
 * LinearLayout, so callers reach them as fields instead of looking each one up. Callers start at
 * one of the two inflate overloads or at bind. inflate builds the view tree and hands its root to
 * bind, which resolves all nine child views by id and passes them to the private constructor. The
 * resulting object never changes, and getRoot returns the same root view that was inflated or
 * passed to bind.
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

public final class ActivityTimeSettingBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type; it is kept private and exposed
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ehRl;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final Spinner snTimeStyle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeStyleTitle;

  @NonNull
  public final TextView tvTimeTitle;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private ActivityTimeSettingBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout ehRl,
      @NonNull TextView ehTitle, @NonNull ImageView ivGoback, @NonNull Spinner snTimeStyle,
      @NonNull TextView tvDate, @NonNull TextView tvDateTitle, @NonNull TextView tvTime,
      @NonNull TextView tvTimeStyleTitle, @NonNull TextView tvTimeTitle) {
    this.rootView = rootView;
    this.ehRl = ehRl;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.snTimeStyle = snTimeStyle;
    this.tvDate = tvDate;
    this.tvDateTitle = tvDateTitle;
    this.tvTime = tvTime;
    this.tvTimeStyleTitle = tvTimeStyleTitle;
    this.tvTimeTitle = tvTimeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and not attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach here; the parent is passed only so the root's layout
    // params are built from it, and any attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_time_setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so if both eh_title and tv_date
    // were absent the message would name eh_title only.
    missingId: {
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

      id = R.id.sn_time_style;
      Spinner snTimeStyle = ViewBindings.findChildViewById(rootView, id);
      if (snTimeStyle == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_date_title;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_style_title;
      TextView tvTimeStyleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStyleTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_title;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityTimeSettingBinding((LinearLayout) rootView, ehRl, ehTitle, ivGoback,
          snTimeStyle, tvDate, tvDateTitle, tvTime, tvTimeStyleTitle, tvTimeTitle);
    }
    // id still holds the value set just before the failed lookup, and it is turned into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
