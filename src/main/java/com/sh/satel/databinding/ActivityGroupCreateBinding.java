/*
 * Declares the binding type for the activity_group_create layout. It holds five views (title bar,
 * title text, back icon, name input and create button) as final fields that the subclass
 * constructor fills. Every inflate and bind overload ends in a ViewDataBinding call keyed by
 * R.layout.activity_group_create. The overloads without a component argument pass
 * DataBindingUtil's default component.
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

public abstract class ActivityGroupCreateBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final RelativeLayout navTitle;

  @NonNull
  public final EditText tvName;

  /**
   * _localFieldCount is how many observable fields the subclass watches;
   * ActivityGroupCreateBindingImpl passes 0. The views are stored as given, already cast by the
   * subclass.
   */
  protected ActivityGroupCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCreate, TextView ehTitle, ImageView ivGoback, RelativeLayout navTitle,
      EditText tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreate = btnCreate;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.navTitle = navTitle;
    this.tvName = tvName;
  }

  @NonNull
  public static ActivityGroupCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the default component keeps any component set app-wide through DataBindingUtil in
    // effect for this layout.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGroupCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent decides whether the inflated root is added to parent before the binding is
    // returned.
    return ViewDataBinding.<ActivityGroupCreateBinding>inflateInternal(inflater, R.layout.activity_group_create, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityGroupCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGroupCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root into a
    // view hierarchy itself.
    return ViewDataBinding.<ActivityGroupCreateBinding>inflateInternal(inflater, R.layout.activity_group_create, null, false, component);
  }

  public static ActivityGroupCreateBinding bind(@NonNull View view) {
    // Use this overload for a view that is already inflated from activity_group_create.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityGroupCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID selects which binding class is built for the view. The result comes back as a
    // ViewDataBinding and is narrowed here.
    return (ActivityGroupCreateBinding)bind(component, view, R.layout.activity_group_create);
  }
}
