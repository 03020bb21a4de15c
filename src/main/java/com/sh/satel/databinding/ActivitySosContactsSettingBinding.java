/*
 * Holds typed references to the views of the activity_sos_contacts_setting layout, so callers
 * avoid repeated id lookups. Both inflate overloads create the layout and pass its root to bind;
 * bind can also be called directly on a view inflated elsewhere. bind looks up seven required
 * children by id, casts the root to LinearLayout and builds a holder whose fields are final. The
 * lookup stops at the first missing id and throws NullPointerException naming that resource, so no
 * holder is built with a null field.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

/**
 * The constructor is private, so instances come only from bind, and each public field holds the
 * view found under the snake_case form of its name, such as btnSave under btn_save.
 */
public final class ActivitySosContactsSettingBinding implements ViewBinding {
  /**
   * getRoot returns this field; it is the same view that was passed to bind, not one of its
   * children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final RelativeLayout ehRl;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final RelativeLayout rlPingan;

  @NonNull
  public final RecyclerView rvContact;

  @NonNull
  public final Switch switchPinganOpen;

  /**
   * Only stores views that bind has already checked for null; it does no lookups of its own.
   */
  private ActivitySosContactsSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSave, @NonNull RelativeLayout ehRl, @NonNull TextView ehTitle,
      @NonNull ImageView ivGoback, @NonNull RelativeLayout rlPingan,
      @NonNull RecyclerView rvContact, @NonNull Switch switchPinganOpen) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ehRl = ehRl;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.rlPingan = rlPingan;
    this.rvContact = rvContact;
    this.switchPinganOpen = switchPinganOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySosContactsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params written on the layout's root element are not turned
    // into a params object, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySosContactsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent type but still return the inflated root; attaching here would return parent instead,
    // which is the wrong view for bind.
    View root = inflater.inflate(R.layout.activity_sos_contacts_setting, parent, false);
    // When attachToParent is true, parent must not be null; the root is added as parent's last
    // child before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySosContactsSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Views are checked in this order, so if both btn_save and rv_contact are absent, id still
    // holds R.id.btn_save at the break, and only that one is reported.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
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

      id = R.id.rl_pingan;
      RelativeLayout rlPingan = ViewBindings.findChildViewById(rootView, id);
      if (rlPingan == null) {
        break missingId;
      }

      id = R.id.rv_contact;
      RecyclerView rvContact = ViewBindings.findChildViewById(rootView, id);
      if (rvContact == null) {
        break missingId;
      }

      id = R.id.switch_pingan_open;
      Switch switchPinganOpen = ViewBindings.findChildViewById(rootView, id);
      if (switchPinganOpen == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivitySosContactsSettingBinding((LinearLayout) rootView, btnSave, ehRl, ehTitle,
          ivGoback, rlPingan, rvContact, switchPinganOpen);
    }
    // getResourceName returns the full package:type/entry form of the id, and the message appends
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
