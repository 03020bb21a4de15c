/*
 * Collects the 21 child views of the activity_weather layout into final fields behind a
 * LinearLayout root: two ImageViews, two RecyclerViews, two container layouts and fifteen
 * TextViews. Callers reach it through inflate, which inflates the layout and calls bind, or by
 * calling bind on a root they already have. bind resolves the ids in a fixed order and throws at
 * the first missing one, so a returned holder has every field set. Those values then stay fixed
 * for the life of that instance.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class ActivityWeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final ImageView ivNow;

  @NonNull
  public final LinearLayout llNowVip;

  @NonNull
  public final RelativeLayout rlNavTitle;

  /**
   * rv24 and rvFeture are separate RecyclerViews found by distinct ids. This class does nothing
   * with them beyond holding the references.
   */
  @NonNull
  public final RecyclerView rv24;

  @NonNull
  public final RecyclerView rvFeture;

  /**
   * From here to tvTodayTime every field is a TextView, fourteen in all, and bind fills them in
   * the order they are declared.
   */
  @NonNull
  public final TextView tvNowClouds;

  @NonNull
  public final TextView tvNowDewPoint;

  @NonNull
  public final TextView tvNowFeelsLike;

  @NonNull
  public final TextView tvNowHlTemp;

  @NonNull
  public final TextView tvNowHumidity;

  @NonNull
  public final TextView tvNowPressure;

  @NonNull
  public final TextView tvNowTemp;

  @NonNull
  public final TextView tvNowTxt;

  @NonNull
  public final TextView tvNowVisibility;

  @NonNull
  public final TextView tvNowWindDirection;

  @NonNull
  public final TextView tvNowWindDirectionDegree;

  @NonNull
  public final TextView tvNowWindScale;

  @NonNull
  public final TextView tvNowWindSpeed;

  @NonNull
  public final TextView tvTodayTime;

  /**
   * Parameters come in the order bind finds the views. Because the last fourteen share the
   * TextView type, swapping two of them would still compile, so this list and the call in bind
   * must stay aligned.
   */
  private ActivityWeatherBinding(@NonNull LinearLayout rootView, @NonNull TextView ehTitle,
      @NonNull ImageView ivGoback, @NonNull ImageView ivNow, @NonNull LinearLayout llNowVip,
      @NonNull RelativeLayout rlNavTitle, @NonNull RecyclerView rv24,
      @NonNull RecyclerView rvFeture, @NonNull TextView tvNowClouds,
      @NonNull TextView tvNowDewPoint, @NonNull TextView tvNowFeelsLike,
      @NonNull TextView tvNowHlTemp, @NonNull TextView tvNowHumidity,
      @NonNull TextView tvNowPressure, @NonNull TextView tvNowTemp, @NonNull TextView tvNowTxt,
      @NonNull TextView tvNowVisibility, @NonNull TextView tvNowWindDirection,
      @NonNull TextView tvNowWindDirectionDegree, @NonNull TextView tvNowWindScale,
      @NonNull TextView tvNowWindSpeed, @NonNull TextView tvTodayTime) {
    this.rootView = rootView;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.ivNow = ivNow;
    this.llNowVip = llNowVip;
    this.rlNavTitle = rlNavTitle;
    this.rv24 = rv24;
    this.rvFeture = rvFeture;
    this.tvNowClouds = tvNowClouds;
    this.tvNowDewPoint = tvNowDewPoint;
    this.tvNowFeelsLike = tvNowFeelsLike;
    this.tvNowHlTemp = tvNowHlTemp;
    this.tvNowHumidity = tvNowHumidity;
    this.tvNowPressure = tvNowPressure;
    this.tvNowTemp = tvNowTemp;
    this.tvNowTxt = tvNowTxt;
    this.tvNowVisibility = tvNowVisibility;
    this.tvNowWindDirection = tvNowWindDirection;
    this.tvNowWindDirectionDegree = tvNowWindDirectionDegree;
    this.tvNowWindScale = tvNowWindScale;
    this.tvNowWindSpeed = tvNowWindSpeed;
    this.tvTodayTime = tvTodayTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached and without
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent still informs the root's layout params here, while attaching is left to
    // the next lines.
    View root = inflater.inflate(R.layout.activity_weather, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true, and then parent must not be null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Any break leaves this labeled block, skips the return and falls through to the exception
    // code after it.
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

      id = R.id.iv_now;
      ImageView ivNow = ViewBindings.findChildViewById(rootView, id);
      if (ivNow == null) {
        break missingId;
      }

      id = R.id.ll_now_vip;
      LinearLayout llNowVip = ViewBindings.findChildViewById(rootView, id);
      if (llNowVip == null) {
        break missingId;
      }

      id = R.id.rl_nav_title;
      RelativeLayout rlNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlNavTitle == null) {
        break missingId;
      }

      id = R.id.rv_24;
      RecyclerView rv24 = ViewBindings.findChildViewById(rootView, id);
      if (rv24 == null) {
        break missingId;
      }

      id = R.id.rv_feture;
      RecyclerView rvFeture = ViewBindings.findChildViewById(rootView, id);
      if (rvFeture == null) {
        break missingId;
      }

      id = R.id.tv_now_clouds;
      TextView tvNowClouds = ViewBindings.findChildViewById(rootView, id);
      if (tvNowClouds == null) {
        break missingId;
      }

      // The R.id names keep mixed case, as in tv_now_dewPoint, while the field names are in camel
      // case, so a field name alone does not give the exact id.
      id = R.id.tv_now_dewPoint;
      TextView tvNowDewPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvNowDewPoint == null) {
        break missingId;
      }

      id = R.id.tv_now_feelsLike;
      TextView tvNowFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (tvNowFeelsLike == null) {
        break missingId;
      }

      id = R.id.tv_now_hl_temp;
      TextView tvNowHlTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvNowHlTemp == null) {
        break missingId;
      }

      id = R.id.tv_now_humidity;
      TextView tvNowHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvNowHumidity == null) {
        break missingId;
      }

      id = R.id.tv_now_pressure;
      TextView tvNowPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvNowPressure == null) {
        break missingId;
      }

      id = R.id.tv_now_temp;
      TextView tvNowTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvNowTemp == null) {
        break missingId;
      }

      id = R.id.tv_now_txt;
      TextView tvNowTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvNowTxt == null) {
        break missingId;
      }

      id = R.id.tv_now_visibility;
      TextView tvNowVisibility = ViewBindings.findChildViewById(rootView, id);
      if (tvNowVisibility == null) {
        break missingId;
      }

      id = R.id.tv_now_windDirection;
      TextView tvNowWindDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvNowWindDirection == null) {
        break missingId;
      }

      id = R.id.tv_now_windDirectionDegree;
      TextView tvNowWindDirectionDegree = ViewBindings.findChildViewById(rootView, id);
      if (tvNowWindDirectionDegree == null) {
        break missingId;
      }

      id = R.id.tv_now_windScale;
      TextView tvNowWindScale = ViewBindings.findChildViewById(rootView, id);
      if (tvNowWindScale == null) {
        break missingId;
      }

      id = R.id.tv_now_windSpeed;
      TextView tvNowWindSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvNowWindSpeed == null) {
        break missingId;
      }

      id = R.id.tv_todayTime;
      TextView tvTodayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTime == null) {
        break missingId;
      }

      // The 22 arguments follow the constructor's parameter order. The root cast requires the
      // layout root to be a LinearLayout.
      return new ActivityWeatherBinding((LinearLayout) rootView, ehTitle, ivGoback, ivNow, llNowVip,
          rlNavTitle, rv24, rvFeture, tvNowClouds, tvNowDewPoint, tvNowFeelsLike, tvNowHlTemp,
          tvNowHumidity, tvNowPressure, tvNowTemp, tvNowTxt, tvNowVisibility, tvNowWindDirection,
          tvNowWindDirectionDegree, tvNowWindScale, tvNowWindSpeed, tvTodayTime);
    }
    // With 21 lookups, a layout missing both iv_now and tv_todayTime reports only iv_now, because
    // the break at the first failure skips every later lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
