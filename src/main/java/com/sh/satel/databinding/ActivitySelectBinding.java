/*
 * Binds the device-selection screen. The screen has a header, a back image, two device blocks (bs
 * and sc), each with a button container and a name TextView, and two further LinearLayout
 * sections. Both inflate overloads end in bind, which looks up the eleven required children one by
 * one and throws on the first one that is missing. After construction, the public final fields and
 * getRoot return the same view instances found in a single pass over the tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class ActivitySelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final LinearLayout llDeviceBs;

  @NonNull
  public final LinearLayout llDeviceBsBtn;

  @NonNull
  public final TextView llDeviceNameBs;

  @NonNull
  public final TextView llDeviceNameSc;

  @NonNull
  public final LinearLayout llDeviceSc;

  @NonNull
  public final LinearLayout llDeviceScBtn;

  @NonNull
  public final LinearLayout llHezi;

  @NonNull
  public final LinearLayout llShouchi;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivitySelectBinding(@NonNull RelativeLayout rootView, @NonNull TextView ehTitle,
      @NonNull RelativeLayout header, @NonNull ImageView ivGoback,
      @NonNull LinearLayout llDeviceBs, @NonNull LinearLayout llDeviceBsBtn,
      @NonNull TextView llDeviceNameBs, @NonNull TextView llDeviceNameSc,
      @NonNull LinearLayout llDeviceSc, @NonNull LinearLayout llDeviceScBtn,
      @NonNull LinearLayout llHezi, @NonNull LinearLayout llShouchi) {
    // Assignments only; the constructor relies on bind having already rejected any missing view.
    this.rootView = rootView;
    this.ehTitle = ehTitle;
    this.header = header;
    this.ivGoback = ivGoback;
    this.llDeviceBs = llDeviceBs;
    this.llDeviceBsBtn = llDeviceBsBtn;
    this.llDeviceNameBs = llDeviceNameBs;
    this.llDeviceNameSc = llDeviceNameSc;
    this.llDeviceSc = llDeviceSc;
    this.llDeviceScBtn = llDeviceScBtn;
    this.llHezi = llHezi;
    this.llShouchi = llShouchi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns a binding whose root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so callers that ask to attach must
    // pass a container.
    View root = inflater.inflate(R.layout.activity_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every lookup one shared exit path. id always holds the most recent
    // ID tried, so the error names the exact view that was missing.
    missingId: {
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

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      // The bs and sc device groups follow the same pattern: a container, a button container, and
      // a name view looked up separately.
      id = R.id.ll_device_bs;
      LinearLayout llDeviceBs = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceBs == null) {
        break missingId;
      }

      id = R.id.ll_device_bs_btn;
      LinearLayout llDeviceBsBtn = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceBsBtn == null) {
        break missingId;
      }

      id = R.id.ll_device_name_bs;
      // Although the name starts with ll, ll_device_name_bs is typed as a TextView; the layout
      // must declare this view as a TextView or a subclass of it.
      TextView llDeviceNameBs = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceNameBs == null) {
        break missingId;
      }

      id = R.id.ll_device_name_sc;
      TextView llDeviceNameSc = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceNameSc == null) {
        break missingId;
      }

      id = R.id.ll_device_sc;
      LinearLayout llDeviceSc = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceSc == null) {
        break missingId;
      }

      id = R.id.ll_device_sc_btn;
      LinearLayout llDeviceScBtn = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceScBtn == null) {
        break missingId;
      }

      id = R.id.ll_hezi;
      LinearLayout llHezi = ViewBindings.findChildViewById(rootView, id);
      if (llHezi == null) {
        break missingId;
      }

      // This is the last required lookup; passing it leads straight to construction.
      id = R.id.ll_shouchi;
      LinearLayout llShouchi = ViewBindings.findChildViewById(rootView, id);
      if (llShouchi == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout. Argument order must
      // match the constructor's parameter list.
      return new ActivitySelectBinding((RelativeLayout) rootView, ehTitle, header, ivGoback,
          llDeviceBs, llDeviceBsBtn, llDeviceNameBs, llDeviceNameSc, llDeviceSc, llDeviceScBtn,
          llHezi, llShouchi);
    }
    // Reached only after a lookup found nothing; getResourceName turns the integer ID into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
