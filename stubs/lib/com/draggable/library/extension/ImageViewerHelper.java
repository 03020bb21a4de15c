/*
 * Stand-in for DraggableImageViewer (com.github.draggable:library, ImageViewerHelper): not served by any registry here; only the members this app calls.
 */
package com.draggable.library.extension;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows images full screen: a dialog with an image view that Glide loads the image into. A tap
 * moves to the next image, and after the last one closes the viewer.
 */
public final class ImageViewerHelper {
    public static final ImageViewerHelper INSTANCE = new ImageViewerHelper();

    private ImageViewerHelper() {
    }

    /**
     * @param images   paths or URLs of the images
     * @param index    the image shown first
     * @param withDownload kept for the call's sake; the plain viewer offers no download
     */
    public void showImages(Context context, final List<String> images, int index, boolean withDownload) {
        if (images == null || images.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final int[] current = {Math.max(0, Math.min(index, images.size() - 1))};
        Glide.with(context).load(images.get(current[0])).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current[0]++;
                if (current[0] >= images.size()) {
                    dialog.dismiss();
                } else {
                    Glide.with(v.getContext()).load(images.get(current[0])).into(imageView);
                }
            }
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }
}
