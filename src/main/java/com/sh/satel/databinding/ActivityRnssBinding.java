/*
 * Gives typed access to the activity_rnss screen: a title bar with a back image and a horizontal
 * bar chart from the MPAndroidChart library. inflate creates the layout detached and optionally
 * adds it to a parent, then bind resolves the four required children by ID. bind either returns a
 * complete object, with every field non-null, or throws naming the first ID it could not find.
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

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.sh.satel.R;

public final class ActivityRnssBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final HorizontalBarChart lcChart;

  @NonNull
  public final RelativeLayout rlNavTitle;

  private ActivityRnssBinding(@NonNull LinearLayout rootView, @NonNull TextView ehTitle,
      @NonNull ImageView ivGoback, @NonNull HorizontalBarChart lcChart,
      @NonNull RelativeLayout rlNavTitle) {
    this.rootView = rootView;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.lcChart = lcChart;
    this.rlNavTitle = rlNavTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRnssBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRnssBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView below, so the returned root has at most one parent.
    View root = inflater.inflate(R.layout.activity_rnss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRnssBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null exits with id set to that view's ID.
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

      id = R.id.lc_chart;
      // A view under lc_chart that is not a HorizontalBarChart causes a ClassCastException at this
      // assignment, not the missing-view error.
      HorizontalBarChart lcChart = ViewBindings.findChildViewById(rootView, id);
      if (lcChart == null) {
        break missingId;
      }

      id = R.id.rl_nav_title;
      RelativeLayout rlNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlNavTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, the root type of activity_rnss; the cast fails for any
      // other root.
      return new ActivityRnssBinding((LinearLayout) rootView, ehTitle, ivGoback, lcChart,
          rlNavTitle);
    }
    // Reached only after a break, so id is always the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
