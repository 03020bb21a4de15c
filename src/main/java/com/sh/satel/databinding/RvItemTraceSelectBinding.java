/*
 * Holds the root LinearLayout and fourteen child views of the trace-select card: two
 * LinearLayouts, a RelativeLayout and eleven TextViews. Compared with RvItemTraceBinding it has no
 * group time view but adds the time range, a message row and a save button. inflate creates the
 * tree and hands its root to bind, which looks up every child by id and either returns a complete
 * binding or throws naming the first id it could not find. The binding keeps no state beyond these
 * final view references.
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
 * Binds R.layout.rv_item_trace_select, the time range and trace summary card; bound through
 * the include in activity_trace_select.
 */
public final class RvItemTraceSelectBinding implements ViewBinding {
  /**
   * The view given to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first id bind looks up, so a layout without it fails before any other view is checked.
   */
  @NonNull
  public final LinearLayout llSaveBtn;

  /**
   * A separate container from tvTraceMsg, so the message row and its text are both reachable.
   */
  @NonNull
  public final LinearLayout llTraceMsg;

  @NonNull
  public final RelativeLayout rlTraceItem;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvFromTime;

  @NonNull
  public final TextView tvSaveMap;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeStart;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvToTime;

  @NonNull
  public final TextView tvTraceDistance;

  @NonNull
  public final TextView tvTraceMsg;

  @NonNull
  public final TextView tvTraceSpeed;

  @NonNull
  public final TextView tvTraceTime;

  /**
   * Called only from bind, once all fourteen lookups have returned non-null views.
   */
  private RvItemTraceSelectBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSaveBtn,
      @NonNull LinearLayout llTraceMsg, @NonNull RelativeLayout rlTraceItem,
      @NonNull TextView tvFrom, @NonNull TextView tvFromTime, @NonNull TextView tvSaveMap,
      @NonNull TextView tvTimeEnd, @NonNull TextView tvTimeStart, @NonNull TextView tvTo,
      @NonNull TextView tvToTime, @NonNull TextView tvTraceDistance, @NonNull TextView tvTraceMsg,
      @NonNull TextView tvTraceSpeed, @NonNull TextView tvTraceTime) {
    this.rootView = rootView;
    this.llSaveBtn = llSaveBtn;
    this.llTraceMsg = llTraceMsg;
    this.rlTraceItem = rlTraceItem;
    this.tvFrom = tvFrom;
    this.tvFromTime = tvFromTime;
    this.tvSaveMap = tvSaveMap;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
    this.tvTo = tvTo;
    this.tvToTime = tvToTime;
    this.tvTraceDistance = tvTraceDistance;
    this.tvTraceMsg = tvTraceMsg;
    this.tvTraceSpeed = tvTraceSpeed;
    this.tvTraceTime = tvTraceTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemTraceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root stands alone until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemTraceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always gets the layout root; attaching is a separate step.
    View root = inflater.inflate(R.layout.rv_item_trace_select, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemTraceSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run top to bottom; with both tv_time_start and tv_trace_msg missing, the break
      // happens at tv_time_start and only that id appears in the message.
      id = R.id.ll_save_btn;
      LinearLayout llSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (llSaveBtn == null) {
        break missingId;
      }

      id = R.id.ll_trace_msg;
      LinearLayout llTraceMsg = ViewBindings.findChildViewById(rootView, id);
      if (llTraceMsg == null) {
        break missingId;
      }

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

      id = R.id.tv_save_map;
      TextView tvSaveMap = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveMap == null) {
        break missingId;
      }

      // tv_time_end is checked before tv_time_start, so with both missing the end view is the one
      // reported.
      id = R.id.tv_time_end;
      TextView tvTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeEnd == null) {
        break missingId;
      }

      id = R.id.tv_time_start;
      TextView tvTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStart == null) {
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

      id = R.id.tv_trace_msg;
      TextView tvTraceMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTraceMsg == null) {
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
      return new RvItemTraceSelectBinding((LinearLayout) rootView, llSaveBtn, llTraceMsg,
          rlTraceItem, tvFrom, tvFromTime, tvSaveMap, tvTimeEnd, tvTimeStart, tvTo, tvToTime,
          tvTraceDistance, tvTraceMsg, tvTraceSpeed, tvTraceTime);
    }
    // id still holds the value set just before the failed lookup, because each break leaves the
    // block straight after its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here means no caller ever holds a binding whose view fields are null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
