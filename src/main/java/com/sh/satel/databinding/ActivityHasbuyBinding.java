/*
 * Binds the activity_hasbuy layout to a holder of eight required child views plus the LinearLayout
 * root. The children are a title TextView, a back ImageView, a LinearLayout, a RecyclerView and
 * four more TextViews. inflate creates the tree and delegates to bind, which finds each child by
 * ID and throws if one is absent. As a result, every returned binding has all fields set.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class ActivityHasbuyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final LinearLayout llTxtTags;

  @NonNull
  public final RecyclerView rvHisRecharge;

  @NonNull
  public final TextView tvTag30;

  @NonNull
  public final TextView tvTag7;

  @NonNull
  public final TextView tvTag90;

  @NonNull
  public final TextView tvTagMore;

  private ActivityHasbuyBinding(@NonNull LinearLayout rootView, @NonNull TextView ehTitle,
      @NonNull ImageView ivGoback, @NonNull LinearLayout llTxtTags,
      @NonNull RecyclerView rvHisRecharge, @NonNull TextView tvTag30, @NonNull TextView tvTag7,
      @NonNull TextView tvTag90, @NonNull TextView tvTagMore) {
    this.rootView = rootView;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.llTxtTags = llTxtTags;
    this.rvHisRecharge = rvHisRecharge;
    this.tvTag30 = tvTag30;
    this.tvTag7 = tvTag7;
    this.tvTag90 = tvTag90;
    this.tvTagMore = tvTagMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHasbuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to size the root's layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHasbuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters for that parent,
    // while the add itself happens in the next step. If attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_hasbuy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHasbuyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each one first records its ID in id. Breaking out of the
    // block jumps straight to the error with the first missing ID.
    missingId: {
      id = R.id.eh_title;
      TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
      if (ehTitle == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.ll_txt_tags;
      LinearLayout llTxtTags = ViewBindings.findChildViewById(rootView, id);
      if (llTxtTags == null) {
        break missingId;
      }

      id = R.id.rv_his_recharge;
      // findChildViewById is generic, so the expected type comes from this variable. A view of
      // another type under this ID would fail with ClassCastException at this assignment.
      RecyclerView rvHisRecharge = ViewBindings.findChildViewById(rootView, id);
      if (rvHisRecharge == null) {
        break missingId;
      }

      id = R.id.tv_tag_30;
      TextView tvTag30 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag30 == null) {
        break missingId;
      }

      id = R.id.tv_tag_7;
      TextView tvTag7 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag7 == null) {
        break missingId;
      }

      id = R.id.tv_tag_90;
      TextView tvTag90 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag90 == null) {
        break missingId;
      }

      id = R.id.tv_tag_more;
      TextView tvTagMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTagMore == null) {
        break missingId;
      }

      // Casting the root assumes the top element of activity_hasbuy is a LinearLayout.
      return new ActivityHasbuyBinding((LinearLayout) rootView, ehTitle, ivGoback, llTxtTags,
          rvHisRecharge, tvTag30, tvTag7, tvTag90, tvTagMore);
    }
    // This point is reached only through a break, when id holds the first missing view's ID.
    // getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
