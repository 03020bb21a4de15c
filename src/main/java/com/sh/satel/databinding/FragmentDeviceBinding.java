/*
 * Gives typed access to the fragment_device layout: a LinearLayout root and 24 descendants, among
 * them a GridLayout, a SmartRefreshLayout, image views, nested LinearLayouts and text views. A
 * caller either inflates through one of the inflate overloads or wraps an existing root with bind;
 * both paths reach bind, which resolves every id before calling the private constructor. The
 * fields are public and final, so callers read them directly. The binding keeps no state beyond
 * these references to views that hang under the root.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sh.satel.R;

/**
 * Binds R.layout.fragment_device: device status, card info and the device function grid inside
 * the refresh layout; tv_no, tv_yys, tv_frequency and tv_level carry their label prefix as tag.
 */
public final class FragmentDeviceBinding implements ViewBinding {
  /**
   * The same object bind received, held as LinearLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout glDeviceIconGroup;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivRssi;

  @NonNull
  public final ImageView ivScWxsignal;

  @NonNull
  public final LinearLayout llBsInfo;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final LinearLayout llDeviceAdd;

  @NonNull
  public final LinearLayout llDeviceDisconnect;

  /**
   * Declared as TextView even though its name starts with ll like the LinearLayout fields; bind
   * looks it up as a TextView, so code treating it as a container will not compile.
   */
  @NonNull
  public final TextView llDeviceName;

  @NonNull
  public final LinearLayout llGnssTitle;

  @NonNull
  public final LinearLayout llRnssTitle;

  @NonNull
  public final LinearLayout llScInfo;

  @NonNull
  public final LinearLayout llScWxSignal;

  /**
   * Type comes from the com.scwang SmartRefreshLayout library; because bind searches below the
   * root, this layout sits inside the LinearLayout root rather than being the root.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvActive;

  @NonNull
  public final TextView tvBleStatus;

  @NonNull
  public final TextView tvCardId;

  @NonNull
  public final TextView tvCardStatus;

  @NonNull
  public final TextView tvDevConnect;

  @NonNull
  public final TextView tvDxHome;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvYys;

  /**
   * Reached only from bind after all 24 lookups succeeded, so no field is ever null. Arguments are
   * positional and many share the TextView type, so swapping two still compiles but wires the
   * wrong views. A new view needs a field, a parameter here, an assignment, a lookup in bind and a
   * call argument, all in the same order.
   */
  private FragmentDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull GridLayout glDeviceIconGroup, @NonNull ImageView ivPower, @NonNull ImageView ivRssi,
      @NonNull ImageView ivScWxsignal, @NonNull LinearLayout llBsInfo,
      @NonNull LinearLayout llDevice, @NonNull LinearLayout llDeviceAdd,
      @NonNull LinearLayout llDeviceDisconnect, @NonNull TextView llDeviceName,
      @NonNull LinearLayout llGnssTitle, @NonNull LinearLayout llRnssTitle,
      @NonNull LinearLayout llScInfo, @NonNull LinearLayout llScWxSignal,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvActive,
      @NonNull TextView tvBleStatus, @NonNull TextView tvCardId, @NonNull TextView tvCardStatus,
      @NonNull TextView tvDevConnect, @NonNull TextView tvDxHome, @NonNull TextView tvFrequency,
      @NonNull TextView tvLevel, @NonNull TextView tvNo, @NonNull TextView tvYys) {
    this.rootView = rootView;
    this.glDeviceIconGroup = glDeviceIconGroup;
    this.ivPower = ivPower;
    this.ivRssi = ivRssi;
    this.ivScWxsignal = ivScWxsignal;
    this.llBsInfo = llBsInfo;
    this.llDevice = llDevice;
    this.llDeviceAdd = llDeviceAdd;
    this.llDeviceDisconnect = llDeviceDisconnect;
    this.llDeviceName = llDeviceName;
    this.llGnssTitle = llGnssTitle;
    this.llRnssTitle = llRnssTitle;
    this.llScInfo = llScInfo;
    this.llScWxSignal = llScWxSignal;
    this.refreshLayout = refreshLayout;
    this.tvActive = tvActive;
    this.tvBleStatus = tvBleStatus;
    this.tvCardId = tvCardId;
    this.tvCardStatus = tvCardStatus;
    this.tvDevConnect = tvDevConnect;
    this.tvDxHome = tvDxHome;
    this.tvFrequency = tvFrequency;
    this.tvLevel = tvLevel;
    this.tvNo = tvNo;
    this.tvYys = tvYys;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout so callers get LinearLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and returns the root detached; the caller adds it where needed.
   */
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always gets the layout root; attaching is a separate step.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the root's descendants, not the root itself, so a root that is not a
   * ViewGroup finds nothing and fails on the first id, gl_device_icon_group. A root holding all 24
   * ids that is not a LinearLayout gets past every check and then fails on the cast with
   * ClassCastException instead.
   */
  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The String declared after the block shares the name missingId with this label; Java keeps
    // labels in their own namespace, so the two do not clash.
    missingId: {
      id = R.id.gl_device_icon_group;
      GridLayout glDeviceIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (glDeviceIconGroup == null) {
        break missingId;
      }

      id = R.id.iv_power;
      ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }

      id = R.id.iv_rssi;
      ImageView ivRssi = ViewBindings.findChildViewById(rootView, id);
      if (ivRssi == null) {
        break missingId;
      }

      id = R.id.iv_sc_wxsignal;
      ImageView ivScWxsignal = ViewBindings.findChildViewById(rootView, id);
      if (ivScWxsignal == null) {
        break missingId;
      }

      id = R.id.ll_bs_info;
      LinearLayout llBsInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBsInfo == null) {
        break missingId;
      }

      id = R.id.ll_device;
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.ll_device_add;
      LinearLayout llDeviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceAdd == null) {
        break missingId;
      }

      id = R.id.ll_device_disconnect;
      LinearLayout llDeviceDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceDisconnect == null) {
        break missingId;
      }

      // The generic lookup result is checked against the declared type on assignment, so if the
      // layout gave this id to another view class, the assignment throws ClassCastException rather
      // than breaking out with a null.
      id = R.id.ll_device_name;
      TextView llDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceName == null) {
        break missingId;
      }

      id = R.id.ll_gnss_title;
      LinearLayout llGnssTitle = ViewBindings.findChildViewById(rootView, id);
      if (llGnssTitle == null) {
        break missingId;
      }

      id = R.id.ll_rnss_title;
      LinearLayout llRnssTitle = ViewBindings.findChildViewById(rootView, id);
      if (llRnssTitle == null) {
        break missingId;
      }

      id = R.id.ll_sc_info;
      LinearLayout llScInfo = ViewBindings.findChildViewById(rootView, id);
      if (llScInfo == null) {
        break missingId;
      }

      id = R.id.ll_sc_wx_signal;
      LinearLayout llScWxSignal = ViewBindings.findChildViewById(rootView, id);
      if (llScWxSignal == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_active;
      TextView tvActive = ViewBindings.findChildViewById(rootView, id);
      if (tvActive == null) {
        break missingId;
      }

      id = R.id.tv_bleStatus;
      TextView tvBleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBleStatus == null) {
        break missingId;
      }

      id = R.id.tv_card_id;
      TextView tvCardId = ViewBindings.findChildViewById(rootView, id);
      if (tvCardId == null) {
        break missingId;
      }

      id = R.id.tv_card_status;
      TextView tvCardStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCardStatus == null) {
        break missingId;
      }

      id = R.id.tv_dev_connect;
      TextView tvDevConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDevConnect == null) {
        break missingId;
      }

      id = R.id.tv_dx_home;
      TextView tvDxHome = ViewBindings.findChildViewById(rootView, id);
      if (tvDxHome == null) {
        break missingId;
      }

      id = R.id.tv_frequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      // Last check: if every earlier view exists and only tv_yys is absent, the block is left with
      // id equal to R.id.tv_yys after 23 successful lookups.
      id = R.id.tv_yys;
      TextView tvYys = ViewBindings.findChildViewById(rootView, id);
      if (tvYys == null) {
        break missingId;
      }

      // The cast means bind only accepts a LinearLayout root.
      return new FragmentDeviceBinding((LinearLayout) rootView, glDeviceIconGroup, ivPower, ivRssi,
          ivScWxsignal, llBsInfo, llDevice, llDeviceAdd, llDeviceDisconnect, llDeviceName,
          llGnssTitle, llRnssTitle, llScInfo, llScWxSignal, refreshLayout, tvActive, tvBleStatus,
          tvCardId, tvCardStatus, tvDevConnect, tvDxHome, tvFrequency, tvLevel, tvNo, tvYys);
    }
    // getResourceName returns the package:type/entry form, so an absent tv_card_id yields a
    // message ending in :id/tv_card_id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message names the first id, in lookup order, that
    // was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
