/*
 * Binds the activity_trace_list layout to final fields. Its LinearLayout root holds a
 * RelativeLayout header, the back image, a SmartRefreshLayout and a RecyclerView. inflate creates
 * the tree and passes its root to bind, which finds the four children by id and calls the private
 * constructor only when all are found.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sh.satel.R;

public final class ActivityTraceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvTrace;

  private ActivityTraceListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout header, @NonNull ImageView ivGoback,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvTrace) {
    this.rootView = rootView;
    this.header = header;
    this.ivGoback = ivGoback;
    this.refreshLayout = refreshLayout;
    this.rvTrace = rvTrace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTraceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTraceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; parent only contributes layout params.
    View root = inflater.inflate(R.layout.activity_trace_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTraceListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The check order is header, iv_goback, refreshLayout, rv_trace, and the first one absent is
    // the id reported.
    missingId: {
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

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_trace;
      RecyclerView rvTrace = ViewBindings.findChildViewById(rootView, id);
      if (rvTrace == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new ActivityTraceListBinding((LinearLayout) rootView, header, ivGoback, refreshLayout,
          rvTrace);
    }
    // Resolves the failed id to its resource name for the exception message, so a partly filled
    // binding is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
