/*
 * Binds R.layout.activity_simple_map, whose root is a FrameLayout, to six typed fields: one
 * ImageView, four LinearLayouts and a com.baidu.mapapi MapView. inflate creates the tree and
 * delegates to bind. bind resolves every id or throws with the first one that is missing. After
 * that, screen code works only through the final fields and getRoot.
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

/**
 * 地图
 */
public final class ActivitySimpleMapBinding implements ViewBinding {
    /**
     * Unlike the LinearLayout roots of the other bindings here, this root is a FrameLayout. Both
     * bind's cast and getRoot's return type depend on the layout keeping that root type.
     */
    @NonNull
    private final FrameLayout rootView;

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

    /**
     * Holds only the reference to the map view found under mv_mapview. Nothing here calls any
     * MapView method, so whatever else the map view needs is left to the code that uses this
     * binding.
     */
    @NonNull
    public final MapView mvMapview;

    private ActivitySimpleMapBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivGoback,
            @NonNull LinearLayout llControl, @NonNull LinearLayout llMapLocation,
            @NonNull LinearLayout llMapZoomIn, @NonNull LinearLayout llMapZoomOut,
            @NonNull MapView mvMapview) {
        this.rootView = rootView;
        this.ivGoback = ivGoback;
        this.llControl = llControl;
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
    public static ActivitySimpleMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false and then calling addView keeps the returned view the
     * FrameLayout root. attachToParent true needs a non-null parent.
     */
    @NonNull
    public static ActivitySimpleMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_simple_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySimpleMapBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Checks run from iv_goback to mv_mapview in alphabetical order. If the map view is the
        // only view absent, the five earlier lookups succeed and the error names mv_mapview.
        missingId: {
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

            id = R.id.mv_mapview;
            MapView mvMapview = ViewBindings.findChildViewById(rootView, id);
            if (mvMapview == null) {
                break missingId;
            }

            // Reached only with all six views non-null. A root that is not a FrameLayout throws
            // ClassCastException here instead of the missing-view error.
            return new ActivitySimpleMapBinding((FrameLayout) rootView, ivGoback, llControl,
                    llMapLocation, llMapZoomIn, llMapZoomOut, mvMapview);
        }
        // Uses the id left by the failed check. For example, a missing ll_map_zoom_in gives a name
        // ending in ":id/ll_map_zoom_in" in the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
