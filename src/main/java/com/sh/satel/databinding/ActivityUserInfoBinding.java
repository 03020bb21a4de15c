/*
 * Binds the activity_user_info layout: a RelativeLayout root plus ten child views, each held in a
 * final field. inflate builds the view tree and defers to bind, which can also wrap a root
 * inflated elsewhere. Lookups run in order from ehTitle to tvNickname. The first one that finds
 * nothing skips the rest and ends in an exception, so a holder exists only when every view was
 * found.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * The root passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ehTitle;

  /**
   * A RelativeLayout inside the root, distinct from rootView even though both have the same type.
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarRight;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNickArraw;

  @NonNull
  public final ImageView ivPswRight;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvDestroy;

  @NonNull
  public final TextView tvNickname;

  private ActivityUserInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView ehTitle,
      @NonNull RelativeLayout header, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarRight, @NonNull ImageView ivBack, @NonNull ImageView ivNickArraw,
      @NonNull ImageView ivPswRight, @NonNull TextView tvAccount, @NonNull TextView tvDestroy,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ehTitle = ehTitle;
    this.header = header;
    this.ivAvatar = ivAvatar;
    this.ivAvatarRight = ivAvatarRight;
    this.ivBack = ivBack;
    this.ivNickArraw = ivNickArraw;
    this.ivPswRight = ivPswRight;
    this.tvAccount = tvAccount;
    this.tvDestroy = tvDestroy;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the new root, which bind needs.
    // Attaching, when asked for, is done separately on the next lines.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Each lookup writes id before searching, so on a break id already names the view that
      // failed.
      id = R.id.eh_title;
      TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
      if (ehTitle == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_right;
      ImageView ivAvatarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarRight == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_nick_arraw;
      ImageView ivNickArraw = ViewBindings.findChildViewById(rootView, id);
      if (ivNickArraw == null) {
        break missingId;
      }

      id = R.id.iv_psw_right;
      ImageView ivPswRight = ViewBindings.findChildViewById(rootView, id);
      if (ivPswRight == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_destroy;
      TextView tvDestroy = ViewBindings.findChildViewById(rootView, id);
      if (tvDestroy == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. If it is not, a ClassCastException
      // follows after all ten lookups have succeeded.
      return new ActivityUserInfoBinding((RelativeLayout) rootView, ehTitle, header, ivAvatar,
          ivAvatarRight, ivBack, ivNickArraw, ivPswRight, tvAccount, tvDestroy, tvNickname);
    }
    // getResourceName turns the int id into its resource name, such as one ending in id/iv_back,
    // so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
