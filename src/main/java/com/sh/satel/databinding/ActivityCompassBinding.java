/*
 * Binds the activity_compass layout, whose root is a RelativeLayout, to typed fields that include
 * a CompassView, a nested RelativeLayout and several TextViews. Callers go through inflate or
 * bind. bind checks each of the eight required IDs in turn and constructs the object only when all
 * are present; otherwise it throws with the name of the first missing ID.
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
import com.sh.satel.wheel.CompassView;

public final class ActivityCompassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  /**
   * Typed as the app's CompassView, so the layout must declare that class under this ID, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CompassView myDashboardView;

  @NonNull
  public final RelativeLayout rlNavTitle;

  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final TextView tvAngle;

  @NonNull
  public final TextView tvPressure;

  @NonNull
  public final TextView tvPressureTitle;

  private ActivityCompassBinding(@NonNull RelativeLayout rootView, @NonNull TextView ehTitle,
      @NonNull ImageView ivGoback, @NonNull CompassView myDashboardView,
      @NonNull RelativeLayout rlNavTitle, @NonNull TextView tvAltitude, @NonNull TextView tvAngle,
      @NonNull TextView tvPressure, @NonNull TextView tvPressureTitle) {
    this.rootView = rootView;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.myDashboardView = myDashboardView;
    this.rlNavTitle = rlNavTitle;
    this.tvAltitude = tvAltitude;
    this.tvAngle = tvAngle;
    this.tvPressure = tvPressure;
    this.tvPressureTitle = tvPressureTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. The root is inflated against parent to get its
   * layout params and is added explicitly afterwards.
   */
  @NonNull
  public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompassBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // names the view that was not found.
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

      id = R.id.myDashboardView;
      CompassView myDashboardView = ViewBindings.findChildViewById(rootView, id);
      if (myDashboardView == null) {
        break missingId;
      }

      // Although this is a layout container, it is looked up under rootView like the other
      // children rather than taken from rootView itself.
      id = R.id.rl_nav_title;
      RelativeLayout rlNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlNavTitle == null) {
        break missingId;
      }

      id = R.id.tv_altitude;
      TextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tv_angle;
      TextView tvAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvAngle == null) {
        break missingId;
      }

      id = R.id.tv_pressure;
      TextView tvPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvPressure == null) {
        break missingId;
      }

      id = R.id.tv_pressure_title;
      TextView tvPressureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPressureTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout, which matches the type that
      // getRoot returns.
      return new ActivityCompassBinding((RelativeLayout) rootView, ehTitle, ivGoback,
          myDashboardView, rlNavTitle, tvAltitude, tvAngle, tvPressure, tvPressureTitle);
    }
    // Resolves the failing ID to its entry name for the message, so a missing tv_angle is reported
    // by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
