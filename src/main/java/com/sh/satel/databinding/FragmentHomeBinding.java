/*
 * Gives typed access to the fragment_home layout: a LinearLayout root and 32 descendants. Among
 * them are a GridLayout, a SmartRefreshLayout, one numbered series of five ImageViews and two
 * numbered series of five TextViews, plus single image and text views. Either inflate overload
 * ends in bind, which resolves all 32 ids in one fixed order and only then calls the private
 * constructor, so every instance callers receive has every field set. The binding holds no logic
 * or state of its own beyond these view references.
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
 * Binds R.layout.fragment_home: connection header, weather block, five-day forecast and the
 * function grid inside the refresh layout.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Held as LinearLayout; it is the same object passed to bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * GridLayout here is the platform android.widget class, not the androidx one; the lookup in bind
   * casts to that class.
   */
  @NonNull
  public final GridLayout glIconGroup;

  @NonNull
  public final ImageView imgEarth;

  @NonNull
  public final ImageView ivAddDevice;

  /**
   * The day views are separate fields, not an array: ivDay1 to ivDay5 here, plus tvDay1 to tvDay5
   * and tvTpDay1 to tvTpDay5 below. Code that walks them by index has to list all five itself.
   */
  @NonNull
  public final ImageView ivDay1;

  @NonNull
  public final ImageView ivDay2;

  @NonNull
  public final ImageView ivDay3;

  @NonNull
  public final ImageView ivDay4;

  @NonNull
  public final ImageView ivDay5;

  @NonNull
  public final ImageView ivRssi;

  @NonNull
  public final ImageView ivWeatherNow;

  @NonNull
  public final LinearLayout llWeather;

  /**
   * Type comes from the com.scwang SmartRefreshLayout library imported above; bind casts the found
   * view to it.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCitySmall;

  @NonNull
  public final TextView tvCitySmallWeather;

  @NonNull
  public final TextView tvDay1;

  @NonNull
  public final TextView tvDay2;

  @NonNull
  public final TextView tvDay3;

  @NonNull
  public final TextView tvDay4;

  @NonNull
  public final TextView tvDay5;

  @NonNull
  public final TextView tvFunctionEdit;

  @NonNull
  public final TextView tvHeadConnect;

  /**
   * Typed as TextView, not as a Switch widget; bind looks up tv_switch as a TextView.
   */
  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final TextView tvTemprature0;

  @NonNull
  public final TextView tvTpDay1;

  @NonNull
  public final TextView tvTpDay2;

  @NonNull
  public final TextView tvTpDay3;

  @NonNull
  public final TextView tvTpDay4;

  @NonNull
  public final TextView tvTpDay5;

  @NonNull
  public final TextView tvWeatherNormal;

  @NonNull
  public final TextView tvWeatherSpecial;

  @NonNull
  public final TextView tvWeatherTime;

  /**
   * Only bind calls this, after all 32 lookups returned non-null. There are 33 positional
   * arguments, most of them TextView or ImageView, so a swap still compiles but wires views to the
   * wrong fields. Adding or moving a view means changing field, parameter, assignment, lookup and
   * call argument in the same order.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull GridLayout glIconGroup,
      @NonNull ImageView imgEarth, @NonNull ImageView ivAddDevice, @NonNull ImageView ivDay1,
      @NonNull ImageView ivDay2, @NonNull ImageView ivDay3, @NonNull ImageView ivDay4,
      @NonNull ImageView ivDay5, @NonNull ImageView ivRssi, @NonNull ImageView ivWeatherNow,
      @NonNull LinearLayout llWeather, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvCity, @NonNull TextView tvCitySmall, @NonNull TextView tvCitySmallWeather,
      @NonNull TextView tvDay1, @NonNull TextView tvDay2, @NonNull TextView tvDay3,
      @NonNull TextView tvDay4, @NonNull TextView tvDay5, @NonNull TextView tvFunctionEdit,
      @NonNull TextView tvHeadConnect, @NonNull TextView tvSwitch, @NonNull TextView tvTemprature0,
      @NonNull TextView tvTpDay1, @NonNull TextView tvTpDay2, @NonNull TextView tvTpDay3,
      @NonNull TextView tvTpDay4, @NonNull TextView tvTpDay5, @NonNull TextView tvWeatherNormal,
      @NonNull TextView tvWeatherSpecial, @NonNull TextView tvWeatherTime) {
    this.rootView = rootView;
    this.glIconGroup = glIconGroup;
    this.imgEarth = imgEarth;
    this.ivAddDevice = ivAddDevice;
    this.ivDay1 = ivDay1;
    this.ivDay2 = ivDay2;
    this.ivDay3 = ivDay3;
    this.ivDay4 = ivDay4;
    this.ivDay5 = ivDay5;
    this.ivRssi = ivRssi;
    this.ivWeatherNow = ivWeatherNow;
    this.llWeather = llWeather;
    this.refreshLayout = refreshLayout;
    this.tvCity = tvCity;
    this.tvCitySmall = tvCitySmall;
    this.tvCitySmallWeather = tvCitySmallWeather;
    this.tvDay1 = tvDay1;
    this.tvDay2 = tvDay2;
    this.tvDay3 = tvDay3;
    this.tvDay4 = tvDay4;
    this.tvDay5 = tvDay5;
    this.tvFunctionEdit = tvFunctionEdit;
    this.tvHeadConnect = tvHeadConnect;
    this.tvSwitch = tvSwitch;
    this.tvTemprature0 = tvTemprature0;
    this.tvTpDay1 = tvTpDay1;
    this.tvTpDay2 = tvTpDay2;
    this.tvTpDay3 = tvTpDay3;
    this.tvTpDay4 = tvTpDay4;
    this.tvTpDay5 = tvTpDay5;
    this.tvWeatherNormal = tvWeatherNormal;
    this.tvWeatherSpecial = tvWeatherSpecial;
    this.tvWeatherTime = tvWeatherTime;
  }

  /**
   * Returns LinearLayout instead of View, so callers need no cast to use it as one.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching: the root comes back detached and without parent-supplied layout
   * params.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always gets the layout root; attaching is a separate step.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the root's descendants only, so a root that is not a ViewGroup finds nothing
   * and fails on gl_icon_group, the first id. If all 32 ids exist but the root is not a
   * LinearLayout, the cast at the end throws ClassCastException instead of the
   * NullPointerException below.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The String after the block reuses the label's name missingId; labels live in a separate
    // namespace, so both compile side by side.
    missingId: {
      id = R.id.gl_icon_group;
      GridLayout glIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (glIconGroup == null) {
        break missingId;
      }

      id = R.id.img_earth;
      ImageView imgEarth = ViewBindings.findChildViewById(rootView, id);
      if (imgEarth == null) {
        break missingId;
      }

      id = R.id.iv_add_device;
      ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
        break missingId;
      }

      // Each lookup's generic result is checked against the declared type on assignment, so an id
      // attached to a different widget class throws ClassCastException here rather than breaking
      // out of the block.
      id = R.id.iv_day1;
      ImageView ivDay1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDay1 == null) {
        break missingId;
      }

      id = R.id.iv_day2;
      ImageView ivDay2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDay2 == null) {
        break missingId;
      }

      id = R.id.iv_day3;
      ImageView ivDay3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDay3 == null) {
        break missingId;
      }

      id = R.id.iv_day4;
      ImageView ivDay4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDay4 == null) {
        break missingId;
      }

      id = R.id.iv_day5;
      ImageView ivDay5 = ViewBindings.findChildViewById(rootView, id);
      if (ivDay5 == null) {
        break missingId;
      }

      id = R.id.iv_rssi;
      ImageView ivRssi = ViewBindings.findChildViewById(rootView, id);
      if (ivRssi == null) {
        break missingId;
      }

      id = R.id.iv_weather_now;
      ImageView ivWeatherNow = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherNow == null) {
        break missingId;
      }

      id = R.id.ll_weather;
      LinearLayout llWeather = ViewBindings.findChildViewById(rootView, id);
      if (llWeather == null) {
        break missingId;
      }

      // The refresh layout is searched for below the root, so it is a descendant of the
      // LinearLayout root, not the root itself.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_city_small;
      TextView tvCitySmall = ViewBindings.findChildViewById(rootView, id);
      if (tvCitySmall == null) {
        break missingId;
      }

      id = R.id.tv_city_small_weather;
      TextView tvCitySmallWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvCitySmallWeather == null) {
        break missingId;
      }

      id = R.id.tv_day1;
      TextView tvDay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay1 == null) {
        break missingId;
      }

      id = R.id.tv_day2;
      TextView tvDay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay2 == null) {
        break missingId;
      }

      id = R.id.tv_day3;
      TextView tvDay3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay3 == null) {
        break missingId;
      }

      id = R.id.tv_day4;
      TextView tvDay4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay4 == null) {
        break missingId;
      }

      id = R.id.tv_day5;
      TextView tvDay5 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay5 == null) {
        break missingId;
      }

      id = R.id.tv_function_edit;
      TextView tvFunctionEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionEdit == null) {
        break missingId;
      }

      id = R.id.tv_head_connect;
      TextView tvHeadConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadConnect == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      // If all views before this one exist and tv_temprature0 is absent, id is R.id.tv_temprature0
      // when the block is left, and that name is what the exception reports.
      id = R.id.tv_temprature0;
      TextView tvTemprature0 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemprature0 == null) {
        break missingId;
      }

      id = R.id.tv_tp_day1;
      TextView tvTpDay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTpDay1 == null) {
        break missingId;
      }

      id = R.id.tv_tp_day2;
      TextView tvTpDay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTpDay2 == null) {
        break missingId;
      }

      id = R.id.tv_tp_day3;
      TextView tvTpDay3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTpDay3 == null) {
        break missingId;
      }

      id = R.id.tv_tp_day4;
      TextView tvTpDay4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTpDay4 == null) {
        break missingId;
      }

      id = R.id.tv_tp_day5;
      TextView tvTpDay5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTpDay5 == null) {
        break missingId;
      }

      id = R.id.tv_weather_normal;
      TextView tvWeatherNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherNormal == null) {
        break missingId;
      }

      id = R.id.tv_weather_special;
      TextView tvWeatherSpecial = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherSpecial == null) {
        break missingId;
      }

      // Last of the 32 checks; passing it means every lookup succeeded and construction follows.
      id = R.id.tv_weather_time;
      TextView tvWeatherTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherTime == null) {
        break missingId;
      }

      // The cast means bind only accepts a LinearLayout root.
      return new FragmentHomeBinding((LinearLayout) rootView, glIconGroup, imgEarth, ivAddDevice,
          ivDay1, ivDay2, ivDay3, ivDay4, ivDay5, ivRssi, ivWeatherNow, llWeather, refreshLayout,
          tvCity, tvCitySmall, tvCitySmallWeather, tvDay1, tvDay2, tvDay3, tvDay4, tvDay5,
          tvFunctionEdit, tvHeadConnect, tvSwitch, tvTemprature0, tvTpDay1, tvTpDay2, tvTpDay3,
          tvTpDay4, tvTpDay5, tvWeatherNormal, tvWeatherSpecial, tvWeatherTime);
    }
    // getResourceName gives the package:type/entry form, so the message ends in something like
    // :id/tv_day3.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException whichever view is absent; only the message tells
    // which id failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
