/*
 * Declares the data-binding class for the activity_group_add layout, exposing five child views as
 * public fields and no bindable variables. Every inflate overload passes the activity_group_add
 * layout id to ViewDataBinding.inflateInternal. Both bind overloads hand an existing view to
 * ViewDataBinding.bind with that id. All of them use DataBindingUtil's default component unless
 * one is supplied.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sh.satel.R;

public abstract class ActivityGroupAddBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnJoin;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final RelativeLayout navTitle;

  @NonNull
  public final EditText tvId;

  /**
   * Stores the views in parameter order after passing the component, root and local field count to
   * ViewDataBinding.
   */
  protected ActivityGroupAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnJoin, TextView ehTitle, ImageView ivGoback, RelativeLayout navTitle,
      EditText tvId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnJoin = btnJoin;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.navTitle = navTitle;
    this.tvId = tvId;
  }

  @NonNull
  public static ActivityGroupAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false still lends its layout params to the inflated view.
    return ViewDataBinding.<ActivityGroupAddBinding>inflateInternal(inflater, R.layout.activity_group_add, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupAddBinding>inflateInternal(inflater, R.layout.activity_group_add, null, false, component);
  }

  public static ActivityGroupAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_group_add.
    return (ActivityGroupAddBinding)bind(component, view, R.layout.activity_group_add);
  }
}
