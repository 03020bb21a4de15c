/*
 * Binds the activity_trace_select layout to final fields. Its FrameLayout root holds a card
 * FrameLayout, a MapView, the back image, five LinearLayout controls and an included layout.
 * inflate creates the tree and forwards its root to bind. bind finds each child by id in a fixed
 * order and wraps the included layout's root with RvItemTraceSelectBinding.bind. It constructs the
 * object only when every lookup has found a view; the first missing id aborts with an exception
 * naming it.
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

public final class ActivityTraceSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCard;

  /**
   * A nested binding over the included layout, so its children are reached through this object
   * rather than by id lookups here.
   */
  @NonNull
  public final RvItemTraceSelectBinding includeRvItemTraceSelect;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final LinearLayout llMapLocation;

  @NonNull
  public final LinearLayout llMapZoomIn;

  @NonNull
  public final LinearLayout llMapZoomOut;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final MapView mvMapview;

  private ActivityTraceSelectBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flCard,
      @NonNull RvItemTraceSelectBinding includeRvItemTraceSelect, @NonNull ImageView ivGoback,
      @NonNull LinearLayout llControl, @NonNull LinearLayout llMapLocation,
      @NonNull LinearLayout llMapZoomIn, @NonNull LinearLayout llMapZoomOut,
      @NonNull LinearLayout llTime, @NonNull MapView mvMapview) {
    this.rootView = rootView;
    this.flCard = flCard;
    this.includeRvItemTraceSelect = includeRvItemTraceSelect;
    this.ivGoback = ivGoback;
    this.llControl = llControl;
    this.llMapLocation = llMapLocation;
    this.llMapZoomIn = llMapZoomIn;
    this.llMapZoomOut = llMapZoomOut;
    this.llTime = llTime;
    this.mvMapview = mvMapview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTraceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTraceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a non-null parent only provides the root's layout params.
    View root = inflater.inflate(R.layout.activity_trace_select, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTraceSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Starts with fl_card; the include is checked second, so the nested bind runs before iv_goback
    // and the later ids are looked up.
    missingId: {
      id = R.id.fl_card;
      FrameLayout flCard = ViewBindings.findChildViewById(rootView, id);
      if (flCard == null) {
        break missingId;
      }

      id = R.id.include_rv_item_trace_select;
      // Found as a plain View because only its root is needed here; the typed views inside it come
      // from the nested binding below.
      View includeRvItemTraceSelect = ViewBindings.findChildViewById(rootView, id);
      if (includeRvItemTraceSelect == null) {
        break missingId;
      }
      RvItemTraceSelectBinding binding_includeRvItemTraceSelect = RvItemTraceSelectBinding.bind(includeRvItemTraceSelect);

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.ll_control;
      LinearLayout llControl = ViewBindings.findChildViewById(rootView, id);
      if (llControl == null) {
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

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.mv_mapview;
      MapView mvMapview = ViewBindings.findChildViewById(rootView, id);
      if (mvMapview == null) {
        break missingId;
      }

      // Reached with all nine children found; the cast requires a FrameLayout root, otherwise it
      // throws ClassCastException.
      return new ActivityTraceSelectBinding((FrameLayout) rootView, flCard,
          binding_includeRvItemTraceSelect, ivGoback, llControl, llMapLocation, llMapZoomIn,
          llMapZoomOut, llTime, mvMapview);
    }
    // The id of the first failed lookup is resolved to its resource name and thrown as a
    // NullPointerException; for example, ll_time missing with everything before it present names
    // ll_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
