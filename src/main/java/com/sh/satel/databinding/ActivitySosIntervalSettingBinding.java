/*
 * Gives typed access to the eight views of the activity_sos_interval_setting layout, including two
 * Spinner widgets and the TextViews placed beside them. Inflation goes through one of the two
 * inflate overloads, which both end in bind; bind also accepts a root inflated elsewhere. bind
 * resolves each required id in a fixed order and builds the holder only if every view is found.
 * Otherwise it throws NullPointerException carrying the resource name of the first absent id. The
 * holder's fields are final and are set once, in the private constructor.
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

/**
 * Instances exist only through bind; each public field corresponds to the id spelled as its
 * snake_case name, such as snInterval to sn_interval.
 */
public final class ActivitySosIntervalSettingBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root view it receives to LinearLayout to fill this
   * field.
   */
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

  /**
   * snInterval and snTime are both Spinner, so callers set their adapters and read selections
   * through these fields rather than looking them up again.
   */
  @NonNull
  public final Spinner snInterval;

  @NonNull
  public final Spinner snTime;

  @NonNull
  public final TextView tvIntervalTitle;

  @NonNull
  public final TextView tvTimeTitle;

  /**
   * Assigns fields only; all null checks happen in bind before this runs.
   */
  private ActivitySosIntervalSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnOk, @NonNull RelativeLayout ehRl, @NonNull TextView ehTitle,
      @NonNull ImageView ivGoback, @NonNull Spinner snInterval, @NonNull Spinner snTime,
      @NonNull TextView tvIntervalTitle, @NonNull TextView tvTimeTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ehRl = ehRl;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.snInterval = snInterval;
    this.snTime = snTime;
    this.tvIntervalTitle = tvIntervalTitle;
    this.tvTimeTitle = tvTimeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySosIntervalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for callers with no container: no parent params are built and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySosIntervalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here even when the caller wants attaching, because inflate
    // would otherwise return parent rather than the layout root that bind must receive.
    View root = inflater.inflate(R.layout.activity_sos_interval_setting, parent, false);
    // This path needs a non-null parent; it adds the root as parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySosIntervalSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id first, so a break leaves the failing id in place; if sn_time is the
    // first absent view, the exception names sn_time.
    missingId: {
      id = R.id.btn_ok;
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

      id = R.id.sn_interval;
      Spinner snInterval = ViewBindings.findChildViewById(rootView, id);
      if (snInterval == null) {
        break missingId;
      }

      id = R.id.sn_time;
      Spinner snTime = ViewBindings.findChildViewById(rootView, id);
      if (snTime == null) {
        break missingId;
      }

      id = R.id.tv_interval_title;
      TextView tvIntervalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_title;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      // All eight views were found; the cast requires rootView to be a LinearLayout and otherwise
      // throws ClassCastException.
      return new ActivitySosIntervalSettingBinding((LinearLayout) rootView, btnOk, ehRl, ehTitle,
          ivGoback, snInterval, snTime, tvIntervalTitle, tvTimeTitle);
    }
    // Converts the numeric id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
