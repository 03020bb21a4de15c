/*
 * Binds a health-entry dialog layout under a LinearLayout root: five EditText fields, a
 * LinearLayout container, and cancel and OK TextViews. bind checks the eight ids one after another
 * and stops at the first one missing, so a layout lacking several views reports only the earliest
 * in lookup order. When all are found, the constructor receives them in the same order as the
 * public fields, and the root is cast to LinearLayout.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

/**
 * The fields are final and set once by the private constructor, so a binding always refers to the
 * views of the single tree it was created from.
 */
public final class DialogxHealthInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancle;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final LinearLayout llBland;

  @NonNull
  public final EditText tvBland;

  @NonNull
  public final EditText tvTemprature;

  @NonNull
  public final EditText tvXinlv;

  @NonNull
  public final EditText tvXueyaH;

  @NonNull
  public final EditText tvXueyaL;

  private DialogxHealthInputBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancle,
      @NonNull TextView btnOk, @NonNull LinearLayout llBland, @NonNull EditText tvBland,
      @NonNull EditText tvTemprature, @NonNull EditText tvXinlv, @NonNull EditText tvXueyaH,
      @NonNull EditText tvXueyaL) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnOk = btnOk;
    this.llBland = llBland;
    this.tvBland = tvBland;
    this.tvTemprature = tvTemprature;
    this.tvXinlv = tvXinlv;
    this.tvXueyaH = tvXueyaH;
    this.tvXueyaL = tvXueyaL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogxHealthInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogxHealthInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params for that
    // parent. The following addView does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialogx_health_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogxHealthInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancle;
      TextView btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Lookups search the whole tree beneath the root, so views nested inside other containers
      // are still found. Each of the eight ids must be present or binding fails.
      id = R.id.ll_bland;
      LinearLayout llBland = ViewBindings.findChildViewById(rootView, id);
      if (llBland == null) {
        break missingId;
      }

      id = R.id.tv_bland;
      EditText tvBland = ViewBindings.findChildViewById(rootView, id);
      if (tvBland == null) {
        break missingId;
      }

      id = R.id.tv_temprature;
      EditText tvTemprature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemprature == null) {
        break missingId;
      }

      id = R.id.tv_xinlv;
      EditText tvXinlv = ViewBindings.findChildViewById(rootView, id);
      if (tvXinlv == null) {
        break missingId;
      }

      id = R.id.tv_xueya_h;
      EditText tvXueyaH = ViewBindings.findChildViewById(rootView, id);
      if (tvXueyaH == null) {
        break missingId;
      }

      id = R.id.tv_xueya_l;
      EditText tvXueyaL = ViewBindings.findChildViewById(rootView, id);
      if (tvXueyaL == null) {
        break missingId;
      }

      // The cast happens only after every lookup has succeeded. A root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new DialogxHealthInputBinding((LinearLayout) rootView, btnCancle, btnOk, llBland,
          tvBland, tvTemprature, tvXinlv, tvXueyaH, tvXueyaL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
