/*
 * Gives typed access to the fragment_map layout: a FrameLayout root and 15 descendants. They are a
 * com.baidu.mapapi MapView, seven LinearLayouts, one ImageView and six TextViews. Both inflate
 * overloads lead to bind, which resolves all 15 ids in a fixed order and only then calls the
 * private constructor. A returned instance therefore has every field set, and an absent view ends
 * in an exception naming its id.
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

/**
 * Binds R.layout.fragment_map, whose root is a FrameLayout holding the map view and the
 * overlaid labels and buttons.
 */
public final class FragmentMapBinding implements ViewBinding {
  /**
   * Held as FrameLayout, unlike the LinearLayout roots of the other bindings here, and returned
   * unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivZnz;

  @NonNull
  public final LinearLayout llCompassLabel;

  @NonNull
  public final LinearLayout llMapLocation;

  @NonNull
  public final LinearLayout llMapZoomIn;

  @NonNull
  public final LinearLayout llMapZoomOut;

  @NonNull
  public final LinearLayout llNavLabel;

  @NonNull
  public final LinearLayout llSosLabel;

  @NonNull
  public final LinearLayout llTraceLabel;

  /**
   * The com.baidu.mapapi map widget; the binding only holds the reference and makes no calls on
   * it.
   */
  @NonNull
  public final MapView mvMapview;

  @NonNull
  public final TextView tvHaiba;

  @NonNull
  public final TextView tvJing;

  @NonNull
  public final TextView tvOfflineMap;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvWei;

  @NonNull
  public final TextView tvZnz;

  /**
   * Only bind calls this, once all 15 lookups are non-null. Arguments are positional, so a new
   * view needs field, parameter, assignment, lookup and argument added in matching order.
   */
  private FragmentMapBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivZnz,
      @NonNull LinearLayout llCompassLabel, @NonNull LinearLayout llMapLocation,
      @NonNull LinearLayout llMapZoomIn, @NonNull LinearLayout llMapZoomOut,
      @NonNull LinearLayout llNavLabel, @NonNull LinearLayout llSosLabel,
      @NonNull LinearLayout llTraceLabel, @NonNull MapView mvMapview, @NonNull TextView tvHaiba,
      @NonNull TextView tvJing, @NonNull TextView tvOfflineMap, @NonNull TextView tvPosition,
      @NonNull TextView tvWei, @NonNull TextView tvZnz) {
    this.rootView = rootView;
    this.ivZnz = ivZnz;
    this.llCompassLabel = llCompassLabel;
    this.llMapLocation = llMapLocation;
    this.llMapZoomIn = llMapZoomIn;
    this.llMapZoomOut = llMapZoomOut;
    this.llNavLabel = llNavLabel;
    this.llSosLabel = llSosLabel;
    this.llTraceLabel = llTraceLabel;
    this.mvMapview = mvMapview;
    this.tvHaiba = tvHaiba;
    this.tvJing = tvJing;
    this.tvOfflineMap = tvOfflineMap;
    this.tvPosition = tvPosition;
    this.tvWei = tvWei;
    this.tvZnz = tvZnz;
  }

  /**
   * Narrows the return type to FrameLayout so callers can use it as one without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is returned detached.
   */
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always gets the layout root; attaching is a separate step.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    // Requires a non-null parent when attachToParent is true; addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup looks below the root only, so a root that is not a ViewGroup fails on iv_znz, the
   * first id. All 15 ids present under a root that is not a FrameLayout pass every check and then
   * fail the cast with ClassCastException.
   */
  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_znz;
      ImageView ivZnz = ViewBindings.findChildViewById(rootView, id);
      if (ivZnz == null) {
        break missingId;
      }

      id = R.id.ll_compass_label;
      LinearLayout llCompassLabel = ViewBindings.findChildViewById(rootView, id);
      if (llCompassLabel == null) {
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

      id = R.id.ll_nav_label;
      LinearLayout llNavLabel = ViewBindings.findChildViewById(rootView, id);
      if (llNavLabel == null) {
        break missingId;
      }

      id = R.id.ll_sos_label;
      LinearLayout llSosLabel = ViewBindings.findChildViewById(rootView, id);
      if (llSosLabel == null) {
        break missingId;
      }

      id = R.id.ll_trace_label;
      LinearLayout llTraceLabel = ViewBindings.findChildViewById(rootView, id);
      if (llTraceLabel == null) {
        break missingId;
      }

      // A view with this id that is not a MapView makes the typed assignment throw
      // ClassCastException instead of breaking out.
      id = R.id.mv_mapview;
      MapView mvMapview = ViewBindings.findChildViewById(rootView, id);
      if (mvMapview == null) {
        break missingId;
      }

      id = R.id.tv_haiba;
      TextView tvHaiba = ViewBindings.findChildViewById(rootView, id);
      if (tvHaiba == null) {
        break missingId;
      }

      id = R.id.tv_jing;
      TextView tvJing = ViewBindings.findChildViewById(rootView, id);
      if (tvJing == null) {
        break missingId;
      }

      id = R.id.tv_offline_map;
      TextView tvOfflineMap = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineMap == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_wei;
      TextView tvWei = ViewBindings.findChildViewById(rootView, id);
      if (tvWei == null) {
        break missingId;
      }

      // Last check: with only tv_znz absent, all 14 earlier lookups succeed and the block is left
      // with id set to R.id.tv_znz.
      id = R.id.tv_znz;
      TextView tvZnz = ViewBindings.findChildViewById(rootView, id);
      if (tvZnz == null) {
        break missingId;
      }

      // The cast means bind only accepts a FrameLayout root.
      return new FragmentMapBinding((FrameLayout) rootView, ivZnz, llCompassLabel, llMapLocation,
          llMapZoomIn, llMapZoomOut, llNavLabel, llSosLabel, llTraceLabel, mvMapview, tvHaiba,
          tvJing, tvOfflineMap, tvPosition, tvWei, tvZnz);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message ends in
    // e.g. :id/tv_znz rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
