/*
 * Connects R.layout.activity_sos to sixteen typed view fields under a LinearLayout root. Among
 * them are a CirclePercentBar, two GridLayouts, an EditText and a com.baidu.mapapi MapView.
 * inflate produces the tree and calls bind. bind looks up each id in alphabetical order and stops
 * at the first one it cannot find, throwing with its resource name; otherwise it hands all sixteen
 * views to the private constructor. The binding keeps no state besides these final references.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.sh.satel.R;
import com.sh.satel.wheel.CirclePercentBar;

/**
 * sos界面
 */
public final class ActivitySosBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * CirclePercentBar comes from com.sh.satel.wheel. The view under circle_bar must be that class
     * or a subclass, or the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CirclePercentBar circleBar;

    @NonNull
    public final EditText etPerson;

    /**
     * Both grids are android.widget.GridLayout. A different GridLayout class under gl_hearts or
     * gl_trouble would fail the cast in bind.
     */
    @NonNull
    public final GridLayout glHearts;

    @NonNull
    public final GridLayout glTrouble;

    @NonNull
    public final ImageView ivGoback;

    @NonNull
    public final ImageView ivIconMapLocation;

    @NonNull
    public final ImageView ivMapBg;

    @NonNull
    public final LinearLayout llJia;

    @NonNull
    public final LinearLayout llJian;

    @NonNull
    public final LinearLayout llMapLocation;

    @NonNull
    public final LinearLayout llMapZoomIn;

    @NonNull
    public final LinearLayout llMapZoomOut;

    /**
     * Same MapView type as in the simple map binding, but each binding holds the instance from its
     * own inflated tree, so the two never share a map view.
     */
    @NonNull
    public final MapView mvMapview;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvJwd;

    @NonNull
    public final TextView tvSosContact;

    /**
     * Private; its only caller is bind, after all sixteen lookups succeeded. Arguments follow the
     * field order one for one.
     */
    private ActivitySosBinding(@NonNull LinearLayout rootView, @NonNull CirclePercentBar circleBar,
            @NonNull EditText etPerson, @NonNull GridLayout glHearts,
            @NonNull GridLayout glTrouble, @NonNull ImageView ivGoback,
            @NonNull ImageView ivIconMapLocation, @NonNull ImageView ivMapBg,
            @NonNull LinearLayout llJia, @NonNull LinearLayout llJian,
            @NonNull LinearLayout llMapLocation, @NonNull LinearLayout llMapZoomIn,
            @NonNull LinearLayout llMapZoomOut, @NonNull MapView mvMapview,
            @NonNull TextView tvAddress, @NonNull TextView tvJwd, @NonNull TextView tvSosContact) {
        this.rootView = rootView;
        this.circleBar = circleBar;
        this.etPerson = etPerson;
        this.glHearts = glHearts;
        this.glTrouble = glTrouble;
        this.ivGoback = ivGoback;
        this.ivIconMapLocation = ivIconMapLocation;
        this.ivMapBg = ivMapBg;
        this.llJia = llJia;
        this.llJian = llJian;
        this.llMapLocation = llMapLocation;
        this.llMapZoomIn = llMapZoomIn;
        this.llMapZoomOut = llMapZoomOut;
        this.mvMapview = mvMapview;
        this.tvAddress = tvAddress;
        this.tvJwd = tvJwd;
        this.tvSosContact = tvSosContact;
    }

    /**
     * Returns the same LinearLayout that bind received, typed more narrowly than
     * ViewBinding.getRoot.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since the inflated root is then added with
     * parent.addView. parent, when given, is also used to build the root's layout params.
     */
    @NonNull
    public static ActivitySosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout root itself rather than
        // parent. That root is the view bind expects.
        View root = inflater.inflate(R.layout.activity_sos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated tree whose root is a LinearLayout holding all sixteen ids. A
     * view of the wrong class under an id throws ClassCastException at its typed assignment.
     */
    @NonNull
    public static ActivitySosBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Ids are checked alphabetically from circle_bar to tv_sos_contact. For example, if both
        // gl_trouble and tv_jwd are missing, only gl_trouble is reported, because its check runs
        // first and the break skips the rest.
        missingId: {
            id = R.id.circle_bar;
            CirclePercentBar circleBar = ViewBindings.findChildViewById(rootView, id);
            if (circleBar == null) {
                break missingId;
            }

            id = R.id.et_person;
            EditText etPerson = ViewBindings.findChildViewById(rootView, id);
            if (etPerson == null) {
                break missingId;
            }

            id = R.id.gl_hearts;
            GridLayout glHearts = ViewBindings.findChildViewById(rootView, id);
            if (glHearts == null) {
                break missingId;
            }

            id = R.id.gl_trouble;
            GridLayout glTrouble = ViewBindings.findChildViewById(rootView, id);
            if (glTrouble == null) {
                break missingId;
            }

            id = R.id.iv_goback;
            ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
            if (ivGoback == null) {
                break missingId;
            }

            id = R.id.iv_icon_map_location;
            ImageView ivIconMapLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivIconMapLocation == null) {
                break missingId;
            }

            id = R.id.iv_map_bg;
            ImageView ivMapBg = ViewBindings.findChildViewById(rootView, id);
            if (ivMapBg == null) {
                break missingId;
            }

            id = R.id.ll_jia;
            LinearLayout llJia = ViewBindings.findChildViewById(rootView, id);
            if (llJia == null) {
                break missingId;
            }

            id = R.id.ll_jian;
            LinearLayout llJian = ViewBindings.findChildViewById(rootView, id);
            if (llJian == null) {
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

            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_jwd;
            TextView tvJwd = ViewBindings.findChildViewById(rootView, id);
            if (tvJwd == null) {
                break missingId;
            }

            id = R.id.tv_sos_contact;
            TextView tvSosContact = ViewBindings.findChildViewById(rootView, id);
            if (tvSosContact == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The LinearLayout cast is the last
            // check, so a wrong root type throws ClassCastException rather than the missing-view
            // error.
            return new ActivitySosBinding((LinearLayout) rootView, circleBar, etPerson, glHearts,
                    glTrouble, ivGoback, ivIconMapLocation, ivMapBg, llJia, llJian, llMapLocation,
                    llMapZoomIn, llMapZoomOut, mvMapview, tvAddress, tvJwd, tvSosContact);
        }
        // Resolves the id left by the failed check into its package:id/entry name. A missing
        // tv_address, for example, produces a name ending in ":id/tv_address".
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name, so the failure identifies the
        // first required view absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
