/*
 * Binds the activity_gnss layout under a LinearLayout root, exposing nine typed child views, among
 * them a RecyclerView, a SatelView and several text views. The two inflate overloads create the
 * tree and pass it to bind. bind looks up each required id in a fixed sequence and either
 * constructs the binding or throws NullPointerException naming the first absent id. getRoot
 * returns the root for use as content.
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
import com.sh.satel.wheel.SatelView;

public final class ActivityGnssBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bdTriangle;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final TextView gpsTriangle;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final RelativeLayout rlNavTitle;

  @NonNull
  public final RecyclerView rvSatel;

  /**
   * Typed as SatelView, so the view under sv_satel must be that class or a subclass. The lookup in
   * bind is generic, so a different class would surface there as a ClassCastException.
   */
  @NonNull
  public final SatelView svSatel;

  @NonNull
  public final TextView tvBd;

  @NonNull
  public final TextView tvGps;

  private ActivityGnssBinding(@NonNull LinearLayout rootView, @NonNull TextView bdTriangle,
      @NonNull TextView ehTitle, @NonNull TextView gpsTriangle, @NonNull ImageView ivGoback,
      @NonNull RelativeLayout rlNavTitle, @NonNull RecyclerView rvSatel,
      @NonNull SatelView svSatel, @NonNull TextView tvBd, @NonNull TextView tvGps) {
    this.rootView = rootView;
    this.bdTriangle = bdTriangle;
    this.ehTitle = ehTitle;
    this.gpsTriangle = gpsTriangle;
    this.ivGoback = ivGoback;
    this.rlNavTitle = rlNavTitle;
    this.rvSatel = rvSatel;
    this.svSatel = svSatel;
    this.tvBd = tvBd;
    this.tvGps = tvGps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGnssBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent, leaving it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGnssBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the root to parent only if asked; a null parent with
    // attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.activity_gnss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGnssBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bd_triangle;
      TextView bdTriangle = ViewBindings.findChildViewById(rootView, id);
      if (bdTriangle == null) {
        break missingId;
      }

      id = R.id.eh_title;
      TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
      if (ehTitle == null) {
        break missingId;
      }

      id = R.id.gps_triangle;
      TextView gpsTriangle = ViewBindings.findChildViewById(rootView, id);
      if (gpsTriangle == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.rl_nav_title;
      RelativeLayout rlNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlNavTitle == null) {
        break missingId;
      }

      id = R.id.rv_satel;
      RecyclerView rvSatel = ViewBindings.findChildViewById(rootView, id);
      if (rvSatel == null) {
        break missingId;
      }

      id = R.id.sv_satel;
      SatelView svSatel = ViewBindings.findChildViewById(rootView, id);
      if (svSatel == null) {
        break missingId;
      }

      id = R.id.tv_bd;
      TextView tvBd = ViewBindings.findChildViewById(rootView, id);
      if (tvBd == null) {
        break missingId;
      }

      id = R.id.tv_gps;
      TextView tvGps = ViewBindings.findChildViewById(rootView, id);
      if (tvGps == null) {
        break missingId;
      }

      // All nine views are non-null here, and the root must be a LinearLayout for the cast.
      return new ActivityGnssBinding((LinearLayout) rootView, bdTriangle, ehTitle, gpsTriangle,
          ivGoback, rlNavTitle, rvSatel, svSatel, tvBd, tvGps);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
