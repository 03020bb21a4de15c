/*
 * Binds the ps_custom_preview_image layout, a FrameLayout root holding a SubsamplingScaleImageView
 * and a PhotoView, to typed final fields. Both inflate methods end in bind, which finds
 * big_preview_image then preview_image by id and throws a NullPointerException naming the first
 * one absent. Both image views are required, so a layout holding only one of them cannot be bound.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.luck.picture.lib.photoview.PhotoView;
import com.sh.satel.R;

public final class PsCustomPreviewImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Required view from the subsampling-scale-image-view library; the layout's view with this id
     * must be of this class or bind throws ClassCastException.
     */
    @NonNull
    public final SubsamplingScaleImageView bigPreviewImage;

    /**
     * Required PhotoView; it has the same type rule as the field above, and both image views are
     * held together for the life of the binding.
     */
    @NonNull
    public final PhotoView previewImage;

    private PsCustomPreviewImageBinding(@NonNull FrameLayout rootView,
        @NonNull SubsamplingScaleImageView bigPreviewImage, @NonNull PhotoView previewImage) {
      this.rootView = rootView;
      this.bigPreviewImage = bigPreviewImage;
      this.previewImage = previewImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static PsCustomPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so bind receives the FrameLayout root; attaching happens
     * afterwards and then requires a non-null parent.
     */
    @NonNull
    public static PsCustomPreviewImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.ps_custom_preview_image, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static PsCustomPreviewImageBinding bind(@NonNull View rootView) {
      int id;
      // Lookups run in field order, and each sets id first; if both views are missing, the message
      // names only big_preview_image because the first break ends the search.
      missingId: {
        id = R.id.big_preview_image;
        SubsamplingScaleImageView bigPreviewImage = ViewBindings.findChildViewById(rootView, id);
        if (bigPreviewImage == null) {
          break missingId;
        }

        id = R.id.preview_image;
        PhotoView previewImage = ViewBindings.findChildViewById(rootView, id);
        if (previewImage == null) {
          break missingId;
        }

        return new PsCustomPreviewImageBinding((FrameLayout) rootView, bigPreviewImage, previewImage);
      }
      // Reached only through a break; getResourceName supplies the package-qualified name of the
      // id that failed.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
