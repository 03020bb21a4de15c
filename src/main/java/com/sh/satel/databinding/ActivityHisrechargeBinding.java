/*
 * Binds the activity_hisrecharge layout to typed views. inflate creates the view tree and hands it
 * to bind, which looks up eight required descendants by ID and wraps them with the LinearLayout
 * root. The descendants are a title TextView, a back ImageView, a LinearLayout, a RecyclerView and
 * four more TextViews. A binding is returned only when all eight are found; otherwise an exception
 * names the first missing one.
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

public final class ActivityHisrechargeBinding implements ViewBinding {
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

  private ActivityHisrechargeBinding(@NonNull LinearLayout rootView, @NonNull TextView ehTitle,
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
  public static ActivityHisrechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the caller places getRoot into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHisrechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added by hand below. Because of
    // this, parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_hisrecharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHisrechargeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit. Each failed lookup breaks out with id still set to
    // the view it was looking for, and the views after it are never searched.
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

      // findChildViewById searches the root's descendants, not the root itself, and infers its
      // return type from this variable. A view that is not a RecyclerView under rv_his_recharge
      // fails here with ClassCastException.
      id = R.id.rv_his_recharge;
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

      // The root is cast to LinearLayout to match the layout's top element. The constructor stores
      // every view unchanged.
      return new ActivityHisrechargeBinding((LinearLayout) rootView, ehTitle, ivGoback, llTxtTags,
          rvHisRecharge, tvTag30, tvTag7, tvTag90, tvTagMore);
    }
    // Turns the integer ID into a readable resource name, such as one ending in id/tv_tag_more,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
