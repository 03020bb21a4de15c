/*
 * Holds typed references to the views of the activity_unit_setting layout so callers skip repeated
 * lookups. The inflate methods inflate that layout and pass its root to bind, and callers may also
 * call bind directly on a root they already have. bind finds each required child once, in a fixed
 * order. It then either builds the holder through the private constructor or throws, naming the
 * first id it could not find.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class ActivityUnitSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this same LinearLayout on every
   * call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final RelativeLayout ehRl;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final RadioButton rbHs;

  @NonNull
  public final RadioButton rbSs;

  /**
   * The group and both radio buttons are looked up separately by bind, so all three must exist
   * under the root even though the buttons sit in this group.
   */
  @NonNull
  public final RadioGroup rgUnit;

  private ActivityUnitSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull RelativeLayout ehRl, @NonNull TextView ehTitle, @NonNull ImageView ivGoback,
      @NonNull RadioButton rbHs, @NonNull RadioButton rbSs, @NonNull RadioGroup rgUnit) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ehRl = ehRl;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.rbHs = rbHs;
    this.rbSs = rbSs;
    this.rgUnit = rgUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build layout params for the
    // root from it. attachToRoot stays false so the call returns the inflated root rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_unit_setting, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; with a null parent and attachToParent true this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnitSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.eh_rl;
      RelativeLayout ehRl = ViewBindings.findChildViewById(rootView, id);
      if (ehRl == null) {
        break missingId;
      }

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

      id = R.id.rb_hs;
      RadioButton rbHs = ViewBindings.findChildViewById(rootView, id);
      if (rbHs == null) {
        break missingId;
      }

      id = R.id.rb_ss;
      RadioButton rbSs = ViewBindings.findChildViewById(rootView, id);
      if (rbSs == null) {
        break missingId;
      }

      id = R.id.rg_unit;
      RadioGroup rgUnit = ViewBindings.findChildViewById(rootView, id);
      if (rgUnit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException, but only after every child lookup has already passed.
      return new ActivityUnitSettingBinding((LinearLayout) rootView, btnOk, ehRl, ehTitle, ivGoback,
          rbHs, rbSs, rgUnit);
    }
    // Reached only through a break, so id holds the first missing view in lookup order. If several
    // are missing, only that first one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
