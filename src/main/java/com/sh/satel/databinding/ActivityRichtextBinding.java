/*
 * Holds typed references to the views of the activity_richtext layout. inflate builds the tree
 * without attaching it, adds it to the parent only on request, and then passes it to bind. bind
 * looks up each required child by ID in a fixed order and stops at the first one that is absent.
 * The resulting object never changes after construction; getRoot and the public fields return the
 * same view instances that bind found.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class ActivityRichtextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvRich;

  private ActivityRichtextBinding(@NonNull RelativeLayout rootView, @NonNull TextView ehTitle,
      @NonNull RelativeLayout header, @NonNull ImageView ivGoback, @NonNull ScrollView scrollView,
      @NonNull TextView tvRich) {
    this.rootView = rootView;
    this.ehTitle = ehTitle;
    this.header = header;
    this.ivGoback = ivGoback;
    this.scrollView = scrollView;
    this.tvRich = tvRich;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRichtextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to resolve the root's layout attributes
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRichtextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so that the single addView below is the only attachment;
    // when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_richtext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRichtextBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup skip the constructor while id still holds the ID
    // that was missing. For example, if tv_rich is absent, id equals R.id.tv_rich when control
    // reaches the throw.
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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_rich;
      TextView tvRich = ViewBindings.findChildViewById(rootView, id);
      if (tvRich == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityRichtextBinding((RelativeLayout) rootView, ehTitle, header, ivGoback,
          scrollView, tvRich);
    }
    // Turns the numeric ID into its resource name so the exception message names the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
