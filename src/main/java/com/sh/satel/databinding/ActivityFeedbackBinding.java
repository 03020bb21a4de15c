/*
 * Wraps the activity_feedback layout in an object that holds its root LinearLayout and six typed
 * child views. Both inflate overloads end in bind. bind looks up every required id beneath the
 * root, then either builds the binding through the private constructor or throws, naming the first
 * id it could not find. Callers install the root from getRoot as content and reach the child views
 * through the public final fields.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmintFeeback;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final TextView tvTextlimit;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSubmintFeeback, @NonNull TextView ehTitle, @NonNull EditText etFeedback,
      @NonNull RelativeLayout header, @NonNull ImageView ivGoback, @NonNull TextView tvTextlimit) {
    this.rootView = rootView;
    this.btnSubmintFeeback = btnSubmintFeeback;
    this.ehTitle = ehTitle;
    this.etFeedback = etFeedback;
    this.header = header;
    this.ivGoback = ivGoback;
    this.tvTextlimit = tvTextlimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent to build layout params, and the attaching is
    // done by hand below. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_submint_feeback;
      TextView btnSubmintFeeback = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmintFeeback == null) {
        break missingId;
      }

      id = R.id.eh_title;
      TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
      if (ehTitle == null) {
        break missingId;
      }

      id = R.id.et_feedback;
      EditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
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

      id = R.id.tv_textlimit;
      TextView tvTextlimit = ViewBindings.findChildViewById(rootView, id);
      if (tvTextlimit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityFeedbackBinding((LinearLayout) rootView, btnSubmintFeeback, ehTitle,
          etFeedback, header, ivGoback, tvTextlimit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
