/*
 * Gives typed access to the views of the activity_about_app layout. inflate creates the layout and
 * passes its root to bind. bind looks up each required child by ID and returns a binding holding
 * all of them, or throws naming the first ID it could not find. The root must be a RelativeLayout,
 * because bind casts it to one.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class ActivityAboutAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView ivArrawRight;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final RelativeLayout rlCheckUpdate;

  @NonNull
  public final TextView tvAppversion;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutAppBinding(@NonNull RelativeLayout rootView, @NonNull TextView ehTitle,
      @NonNull RelativeLayout header, @NonNull ImageView ivArrawRight, @NonNull ImageView ivGoback,
      @NonNull RelativeLayout rlCheckUpdate, @NonNull TextView tvAppversion,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ehTitle = ehTitle;
    this.header = header;
    this.ivArrawRight = ivArrawRight;
    this.ivGoback = ivGoback;
    this.rlCheckUpdate = rlCheckUpdate;
    this.tvAppversion = tvAppversion;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned view starts detached from any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view to the parent afterwards when asked.
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if tv_appversion is
    // absent, id ends as R.id.tv_appversion and tv_version is never searched.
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

      id = R.id.iv_arraw_right;
      ImageView ivArrawRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrawRight == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.rl_checkUpdate;
      RelativeLayout rlCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckUpdate == null) {
        break missingId;
      }

      id = R.id.tv_appversion;
      TextView tvAppversion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppversion == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityAboutAppBinding((RelativeLayout) rootView, ehTitle, header, ivArrawRight,
          ivGoback, rlCheckUpdate, tvAppversion, tvVersion);
    }
    // Turns the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
