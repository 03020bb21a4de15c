package com.sh.satel.wheel;

import android.os.Bundle;

import com.luck.picture.lib.PictureSelectorPreviewFragment;

/**
 * 图片预览页。
 * PictureSelector's own preview, injected under this class's tag by the preview intercept
 * listeners (TalkActivity, UserInfoActivity). setInternalPreviewData is inherited unchanged.
 */
public class CustomPreviewFragment extends PictureSelectorPreviewFragment {
    public static final String TAG = CustomPreviewFragment.class.getSimpleName();

    public static CustomPreviewFragment newInstance() {
        CustomPreviewFragment fragment = new CustomPreviewFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
