/*
 * Gives typed access to the views of the activity_weather_alarm layout: a title row, a
 * RecyclerView rvAlarm, a LinearLayout llMpty and a TextView tvCity under a LinearLayout root.
 * Both inflate paths end in bind. bind checks the six child ids in turn and returns a holder only
 * when all are present; otherwise it throws for the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class ActivityWeatherAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final LinearLayout llMpty;

  @NonNull
  public final RelativeLayout rlNavTitle;

  /**
   * Only the RecyclerView reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvAlarm;

  @NonNull
  public final TextView tvCity;

  private ActivityWeatherAlarmBinding(@NonNull LinearLayout rootView, @NonNull TextView ehTitle,
      @NonNull ImageView ivGoback, @NonNull LinearLayout llMpty,
      @NonNull RelativeLayout rlNavTitle, @NonNull RecyclerView rvAlarm, @NonNull TextView tvCity) {
    this.rootView = rootView;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.llMpty = llMpty;
    this.rlNavTitle = rlNavTitle;
    this.rvAlarm = rvAlarm;
    this.tvCity = tvCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the return value as the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_weather_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherAlarmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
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

      id = R.id.ll_mpty;
      // A LinearLayout below the root, found on its own even though rootView is also a
      // LinearLayout.
      LinearLayout llMpty = ViewBindings.findChildViewById(rootView, id);
      if (llMpty == null) {
        break missingId;
      }

      id = R.id.rl_nav_title;
      RelativeLayout rlNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlNavTitle == null) {
        break missingId;
      }

      id = R.id.rv_alarm;
      RecyclerView rvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (rvAlarm == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      // Succeeds only if the root itself is a LinearLayout; the six child lookups never check the
      // root's type.
      return new ActivityWeatherAlarmBinding((LinearLayout) rootView, ehTitle, ivGoback, llMpty,
          rlNavTitle, rvAlarm, tvCity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException, so a caller catching some other exception type will
    // not intercept a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
