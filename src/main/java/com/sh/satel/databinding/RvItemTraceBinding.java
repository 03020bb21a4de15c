/*
 * Holds the root LinearLayout and ten named child views of one trace row, so callers can set text
 * without looking views up again. inflate builds the view tree from the layout resource,
 * optionally adds it to a parent, and passes the root to bind. bind finds each child by id in a
 * fixed order and builds the binding only when every one is present; otherwise it throws with the
 * missing id's resource name. All fields are final and set once, so a binding always refers to the
 * tree it was built from.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

/**
 * Binds R.layout.rv_item_trace, a trace summary row; also bound through the include in
 * activity_trace, where the include id replaces the root id.
 */
public final class RvItemTraceBinding implements ViewBinding {
  /**
   * The view handed to bind, kept as the layout's root and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field here, it is assigned once from a lookup that bind has already
   * checked, so it is never null on a built binding.
   */
  @NonNull
  public final RelativeLayout rlTraceItem;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvFromTime;

  @NonNull
  public final TextView tvGroupTime;

  @NonNull
  public final TextView tvSaveMap;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvToTime;

  @NonNull
  public final TextView tvTraceDistance;

  @NonNull
  public final TextView tvTraceSpeed;

  @NonNull
  public final TextView tvTraceTime;

  /**
   * Only bind calls this, after all ten lookups have succeeded, so instances come only from bind
   * or inflate.
   */
  private RvItemTraceBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlTraceItem,
      @NonNull TextView tvFrom, @NonNull TextView tvFromTime, @NonNull TextView tvGroupTime,
      @NonNull TextView tvSaveMap, @NonNull TextView tvTo, @NonNull TextView tvToTime,
      @NonNull TextView tvTraceDistance, @NonNull TextView tvTraceSpeed,
      @NonNull TextView tvTraceTime) {
    this.rootView = rootView;
    this.rlTraceItem = rlTraceItem;
    this.tvFrom = tvFrom;
    this.tvFromTime = tvFromTime;
    this.tvGroupTime = tvGroupTime;
    this.tvSaveMap = tvSaveMap;
    this.tvTo = tvTo;
    this.tvToTime = tvToTime;
    this.tvTraceDistance = tvTraceDistance;
    this.tvTraceSpeed = tvTraceSpeed;
    this.tvTraceTime = tvTraceTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemTraceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params generated from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemTraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always gets the layout root; attaching is a separate step.
    View root = inflater.inflate(R.layout.rv_item_trace, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemTraceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if tv_from and tv_to are both missing, the
      // block stops at tv_from and names it.
      id = R.id.rl_trace_item;
      RelativeLayout rlTraceItem = ViewBindings.findChildViewById(rootView, id);
      if (rlTraceItem == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_from_time;
      TextView tvFromTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFromTime == null) {
        break missingId;
      }

      id = R.id.tv_group_time;
      TextView tvGroupTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTime == null) {
        break missingId;
      }

      id = R.id.tv_save_map;
      TextView tvSaveMap = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveMap == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.tv_to_time;
      TextView tvToTime = ViewBindings.findChildViewById(rootView, id);
      if (tvToTime == null) {
        break missingId;
      }

      id = R.id.tv_trace_distance;
      TextView tvTraceDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTraceDistance == null) {
        break missingId;
      }

      id = R.id.tv_trace_speed;
      TextView tvTraceSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTraceSpeed == null) {
        break missingId;
      }

      id = R.id.tv_trace_time;
      TextView tvTraceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTraceTime == null) {
        break missingId;
      }

      // The cast means bind only accepts a LinearLayout root.
      return new RvItemTraceBinding((LinearLayout) rootView, rlTraceItem, tvFrom, tvFromTime,
          tvGroupTime, tvSaveMap, tvTo, tvToTime, tvTraceDistance, tvTraceSpeed, tvTraceTime);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null;
    // getResourceName turns it into the full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever receives a binding with a null view field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
