/*
 * Binds the views of the rv_message_item layout to typed fields so callers reach them without
 * repeated lookups. Both inflate overloads inflate the layout and pass the root to bind. bind
 * looks up seven child IDs in a fixed order and takes the root itself, cast to LinearLayout, as
 * llMsgItem. The first ID not found ends bind with a NullPointerException naming it; otherwise the
 * private constructor stores every reference.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;
import com.sh.satel.wheel.RoundPersonImage;

public final class RvMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEditMsg;

  @NonNull
  public final LinearLayout llMsgItem;

  @NonNull
  public final RoundPersonImage rpHead;

  @NonNull
  public final TextView rpTvName;

  @NonNull
  public final TextView rpTvNoRead;

  @NonNull
  public final TextView rpTvTime;

  @NonNull
  public final TextView rpTvTitle;

  @NonNull
  public final TextView tvEditDelete;

  private RvMessageItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEditMsg,
      @NonNull LinearLayout llMsgItem, @NonNull RoundPersonImage rpHead,
      @NonNull TextView rpTvName, @NonNull TextView rpTvNoRead, @NonNull TextView rpTvTime,
      @NonNull TextView rpTvTitle, @NonNull TextView tvEditDelete) {
    this.rootView = rootView;
    this.llEditMsg = llEditMsg;
    // llMsgItem is the same object as rootView, because bind passes the cast root for both
    // arguments.
    this.llMsgItem = llMsgItem;
    this.rpHead = rpHead;
    this.rpTvName = rpTvName;
    this.rpTvNoRead = rpTvNoRead;
    this.rpTvTime = rpTvTime;
    this.rpTvTitle = rpTvTitle;
    this.tvEditDelete = tvEditDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root comes back detached, and its XML layout attributes get no parent
    // LayoutParams to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attachToParent is true: a given parent still supplies the root's
    // LayoutParams, and the addView below attaches, so parent must then be non-null.
    View root = inflater.inflate(R.layout.rv_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvMessageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_edit_msg;
      LinearLayout llEditMsg = ViewBindings.findChildViewById(rootView, id);
      if (llEditMsg == null) {
        break missingId;
      }

      // The root is cast directly instead of looked up, which throws ClassCastException if it is
      // not a LinearLayout; this runs only after ll_edit_msg was found.
      LinearLayout llMsgItem = (LinearLayout) rootView;

      id = R.id.rp_head;
      RoundPersonImage rpHead = ViewBindings.findChildViewById(rootView, id);
      if (rpHead == null) {
        break missingId;
      }

      id = R.id.rp_tv_name;
      TextView rpTvName = ViewBindings.findChildViewById(rootView, id);
      if (rpTvName == null) {
        break missingId;
      }

      id = R.id.rp_tv_no_read;
      TextView rpTvNoRead = ViewBindings.findChildViewById(rootView, id);
      if (rpTvNoRead == null) {
        break missingId;
      }

      id = R.id.rp_tv_time;
      TextView rpTvTime = ViewBindings.findChildViewById(rootView, id);
      if (rpTvTime == null) {
        break missingId;
      }

      id = R.id.rp_tv_title;
      TextView rpTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (rpTvTitle == null) {
        break missingId;
      }

      id = R.id.tv_edit_delete;
      TextView tvEditDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvEditDelete == null) {
        break missingId;
      }

      return new RvMessageItemBinding((LinearLayout) rootView, llEditMsg, llMsgItem, rpHead,
          rpTvName, rpTvNoRead, rpTvTime, rpTvTitle, tvEditDelete);
    }
    // id still holds the failed lookup's ID, since each step sets it first; if rp_tv_time is
    // absent, the four lookups before it succeed and the message names rp_tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
