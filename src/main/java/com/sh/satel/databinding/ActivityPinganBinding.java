/*
 * Turns the activity_pingan layout into typed references to its root LinearLayout and twelve
 * children, among them three IconCardLayout views, a RadioGroup and two RadioButtons. inflate
 * builds the tree from the layout resource and delegates to bind. bind finds every child by id and
 * only then calls the private constructor, so an instance exists only when all twelve were
 * present. The object holds these references and no other state.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;
import com.sh.satel.wheel.IconCardLayout;

public final class ActivityPinganBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addContact;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final IconCardLayout icTiwen;

  @NonNull
  public final IconCardLayout icXinlv;

  @NonNull
  public final IconCardLayout icXueya;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final LinearLayout llShengli;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioGroup rgPinganType;

  @NonNull
  public final TextView tvShengli;

  private ActivityPinganBinding(@NonNull LinearLayout rootView, @NonNull TextView addContact,
      @NonNull TextView btnSend, @NonNull TextView ehTitle, @NonNull IconCardLayout icTiwen,
      @NonNull IconCardLayout icXinlv, @NonNull IconCardLayout icXueya, @NonNull ImageView ivGoback,
      @NonNull LinearLayout llShengli, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioGroup rgPinganType, @NonNull TextView tvShengli) {
    this.rootView = rootView;
    this.addContact = addContact;
    this.btnSend = btnSend;
    this.ehTitle = ehTitle;
    this.icTiwen = icTiwen;
    this.icXinlv = icXinlv;
    this.icXueya = icXueya;
    this.ivGoback = ivGoback;
    this.llShengli = llShengli;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rgPinganType = rgPinganType;
    this.tvShengli = tvShengli;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinganBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the root receives no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinganBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to resolve the root's layout parameters; attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_pingan, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinganBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Breaking out of this labeled block skips the constructor and lands on the error path, with
    // id still holding the id of the lookup that returned null.
    missingId: {
      id = R.id.add_contact;
      TextView addContact = ViewBindings.findChildViewById(rootView, id);
      if (addContact == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.eh_title;
      TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
      if (ehTitle == null) {
        break missingId;
      }

      id = R.id.ic_tiwen;
      // Assigning to IconCardLayout inserts a cast, so a view with this id of any other class
      // throws ClassCastException instead of breaking out.
      IconCardLayout icTiwen = ViewBindings.findChildViewById(rootView, id);
      if (icTiwen == null) {
        break missingId;
      }

      id = R.id.ic_xinlv;
      IconCardLayout icXinlv = ViewBindings.findChildViewById(rootView, id);
      if (icXinlv == null) {
        break missingId;
      }

      id = R.id.ic_xueya;
      IconCardLayout icXueya = ViewBindings.findChildViewById(rootView, id);
      if (icXueya == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.ll_shengli;
      LinearLayout llShengli = ViewBindings.findChildViewById(rootView, id);
      if (llShengli == null) {
        break missingId;
      }

      id = R.id.rb_1;
      // rb_1, rb_2 and rg_pingan_type are each searched from rootView, not from one another, so
      // the binding does not check that the buttons sit inside the group.
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb_2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rg_pingan_type;
      RadioGroup rgPinganType = ViewBindings.findChildViewById(rootView, id);
      if (rgPinganType == null) {
        break missingId;
      }

      id = R.id.tv_shengli;
      TextView tvShengli = ViewBindings.findChildViewById(rootView, id);
      if (tvShengli == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new ActivityPinganBinding((LinearLayout) rootView, addContact, btnSend, ehTitle,
          icTiwen, icXinlv, icXueya, ivGoback, llShengli, rb1, rb2, rgPinganType, tvShengli);
    }
    // Lookups run in id order from add_contact to tv_shengli. If both ic_xinlv and rb_2 are
    // absent, the message names only ic_xinlv and ends in id/ic_xinlv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
