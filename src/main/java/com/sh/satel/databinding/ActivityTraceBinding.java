/*
 * Binds the activity_trace layout, whose root is a FrameLayout, to typed fields. These are a
 * MapView, the back image, three LinearLayout controls, and an included layout wrapped in its own
 * RvItemTraceBinding. inflate builds the tree and calls bind. bind finds each child by id, binds
 * the included layout through RvItemTraceBinding.bind, and constructs the instance only once every
 * lookup has returned non-null.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.sh.satel.R;

public final class ActivityTraceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a binding for the included layout rather than its root view, so the included children
   * are reached through this field's own fields.
   */
  @NonNull
  public final RvItemTraceBinding includeRvItemTrace;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final LinearLayout llMapLocation;

  @NonNull
  public final LinearLayout llMapZoomIn;

  @NonNull
  public final LinearLayout llMapZoomOut;

  @NonNull
  public final MapView mvMapview;

  private ActivityTraceBinding(@NonNull FrameLayout rootView,
      @NonNull RvItemTraceBinding includeRvItemTrace, @NonNull ImageView ivGoback,
      @NonNull LinearLayout llMapLocation, @NonNull LinearLayout llMapZoomIn,
      @NonNull LinearLayout llMapZoomOut, @NonNull MapView mvMapview) {
    this.rootView = rootView;
    this.includeRvItemTrace = includeRvItemTrace;
    this.ivGoback = ivGoback;
    this.llMapLocation = llMapLocation;
    this.llMapZoomIn = llMapZoomIn;
    this.llMapZoomOut = llMapZoomOut;
    this.mvMapview = mvMapview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTraceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; a non-null parent only shapes the root's layout params, and
    // the addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_trace, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTraceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.include_rv_item_trace;
      // Looked up as a plain View because the included layout's root is handed to
      // RvItemTraceBinding.bind, whose result is stored in includeRvItemTrace.
      View includeRvItemTrace = ViewBindings.findChildViewById(rootView, id);
      if (includeRvItemTrace == null) {
        break missingId;
      }
      // Runs before iv_goback and the later ids are checked, so the nested bind completes before
      // the remaining lookups start.
      RvItemTraceBinding binding_includeRvItemTrace = RvItemTraceBinding.bind(includeRvItemTrace);

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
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

      id = R.id.mv_mapview;
      MapView mvMapview = ViewBindings.findChildViewById(rootView, id);
      if (mvMapview == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; rootView must be a FrameLayout or the cast
      // throws ClassCastException.
      return new ActivityTraceBinding((FrameLayout) rootView, binding_includeRvItemTrace, ivGoback,
          llMapLocation, llMapZoomIn, llMapZoomOut, mvMapview);
    }
    // Reports the first failed lookup by its resource name: a missing ll_map_zoom_in with every
    // earlier view present names ll_map_zoom_in.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
