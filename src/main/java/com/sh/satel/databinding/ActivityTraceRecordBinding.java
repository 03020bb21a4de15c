/*
 * Binds the activity_trace_record layout to final fields. Its FrameLayout root holds a MapView,
 * the btnStartStop TextView, two images and four LinearLayout controls. Callers go through
 * inflate, which builds the tree and calls bind, or call bind directly with an existing root. bind
 * looks up the eight children in a fixed order and builds the object only when none is missing;
 * otherwise it throws with the missing id's name. getRoot returns the stored root.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.sh.satel.R;

public final class ActivityTraceRecordBinding implements ViewBinding {
  /**
   * Stored as a FrameLayout after bind's cast and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnStartStop;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final ImageView ivMapBg;

  @NonNull
  public final LinearLayout llMapLocation;

  @NonNull
  public final LinearLayout llMapZoomIn;

  @NonNull
  public final LinearLayout llMapZoomOut;

  @NonNull
  public final LinearLayout llTraceList;

  @NonNull
  public final MapView mvMapview;

  /**
   * Private: the only caller is bind, which passes only views it has found non-null.
   */
  private ActivityTraceRecordBinding(@NonNull FrameLayout rootView, @NonNull TextView btnStartStop,
      @NonNull ImageView ivGoback, @NonNull ImageView ivMapBg, @NonNull LinearLayout llMapLocation,
      @NonNull LinearLayout llMapZoomIn, @NonNull LinearLayout llMapZoomOut,
      @NonNull LinearLayout llTraceList, @NonNull MapView mvMapview) {
    this.rootView = rootView;
    this.btnStartStop = btnStartStop;
    this.ivGoback = ivGoback;
    this.ivMapBg = ivMapBg;
    this.llMapLocation = llMapLocation;
    this.llMapZoomIn = llMapZoomIn;
    this.llMapZoomOut = llMapZoomOut;
    this.llTraceList = llTraceList;
    this.mvMapview = mvMapview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTraceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTraceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from adding root to parent; parent, if given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_trace_record, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTraceRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Eight lookups run in order from btn_start_stop to mv_mapview; with iv_map_bg and
    // ll_trace_list both missing, the message names iv_map_bg.
    missingId: {
      id = R.id.btn_start_stop;
      TextView btnStartStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStartStop == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.iv_map_bg;
      ImageView ivMapBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMapBg == null) {
        break missingId;
      }

      id = R.id.ll_map_location;
      LinearLayout llMapLocation = ViewBindings.findChildViewById(rootView, id);
      if (llMapLocation == null) {
        break missingId;
      }

      id = R.id.ll_map_zoom_in;
      LinearLayout llMapZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (llMapZoomIn == null) {
        break missingId;
      }

      id = R.id.ll_map_zoom_out;
      LinearLayout llMapZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (llMapZoomOut == null) {
        break missingId;
      }

      id = R.id.ll_trace_list;
      LinearLayout llTraceList = ViewBindings.findChildViewById(rootView, id);
      if (llTraceList == null) {
        break missingId;
      }

      id = R.id.mv_mapview;
      MapView mvMapview = ViewBindings.findChildViewById(rootView, id);
      if (mvMapview == null) {
        break missingId;
      }

      // Every required child was found; the root must be a FrameLayout or the cast throws
      // ClassCastException.
      return new ActivityTraceRecordBinding((FrameLayout) rootView, btnStartStop, ivGoback, ivMapBg,
          llMapLocation, llMapZoomIn, llMapZoomOut, llTraceList, mvMapview);
    }
    // id is the value of the lookup that failed, and its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
