package com.sh.satel.utils;

import android.graphics.Bitmap;

import com.yalantis.ucrop.UCrop;

/**
 * Settings for the picture crop screen.
 */
public class PicSelectUtils {

    /**
     * JPEG output, freely adjustable crop frame with grid, bottom controls hidden (callers may
     * show them again).
     */
    public static UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        options.setFreeStyleCropEnabled(true);
        options.setShowCropGrid(true);
        options.setHideBottomControls(true);
        return options;
    }
}
