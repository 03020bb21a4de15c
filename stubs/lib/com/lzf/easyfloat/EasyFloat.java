/*
 * Stand-in for EasyFloat (com.github.princekin-f:EasyFloat 2.x): not served by any registry here; only the members this app calls.
 */
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * Floats inside an activity: show() inflates the layout and lays it over the activity's content
 * ({@code android.R.id.content}) at the gravity, moved by the offsets. Floats are found by tag.
 * There is no dragging; the side pattern and drag switch are kept only.
 */
public final class EasyFloat {
    private static final String DEFAULT_TAG = "default";
    private static final Map<String, Shown> SHOWN = new HashMap<>();

    private EasyFloat() {
    }

    private static final class Shown {
        final View view;
        final OnFloatCallbacks callbacks;

        Shown(View view, OnFloatCallbacks callbacks) {
            this.view = view;
            this.callbacks = callbacks;
        }
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static boolean isShow(String tag) {
        return SHOWN.containsKey(tag == null ? DEFAULT_TAG : tag);
    }

    public static void dismiss(String tag) {
        dismiss(tag, false);
    }

    /** Removes the float of the tag, if any; force is kept for the call's sake. */
    public static void dismiss(String tag, boolean force) {
        Shown shown = SHOWN.remove(tag == null ? DEFAULT_TAG : tag);
        if (shown == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) shown.view.getParent();
        if (parent != null) {
            parent.removeView(shown.view);
        }
        if (shown.callbacks != null) {
            shown.callbacks.dismiss();
        }
    }

    /**
     * Describes one float.
     */
    public static final class Builder {
        private final Context context;
        private int layoutId;
        private String tag = DEFAULT_TAG;
        private SidePattern sidePattern = SidePattern.DEFAULT;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX;
        private int offsetY;
        private boolean widthMatch;
        private boolean heightMatch;
        private boolean dragEnable = true;
        private OnFloatCallbacks callbacks;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag == null ? DEFAULT_TAG : tag;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        /** The stand-in does not animate, so the animator is not kept. */
        public Builder setAnimator(OnFloatAnimator animator) {
            return this;
        }

        /** Gravity within the activity content, and offsets in pixels added to that place. */
        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder setMatchParent(boolean widthMatch, boolean heightMatch) {
            this.widthMatch = widthMatch;
            this.heightMatch = heightMatch;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * Shows the float; fails (createdResult false) when the context is no activity, the tag
         * is already shown or the layout is not set.
         */
        public void show() {
            String error = null;
            FrameLayout content = null;
            if (!(context instanceof Activity)) {
                error = "context is not an activity";
            } else if (SHOWN.containsKey(tag)) {
                error = "tag already shown: " + tag;
            } else if (layoutId == 0) {
                error = "no layout set";
            } else {
                content = ((Activity) context).findViewById(android.R.id.content);
                if (content == null) {
                    error = "activity has no content view";
                }
            }
            if (error != null) {
                if (callbacks != null) {
                    callbacks.createdResult(false, error, null);
                }
                return;
            }
            View view = LayoutInflater.from(context).inflate(layoutId, content, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    widthMatch ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    heightMatch ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    gravity);
            view.setTranslationX(offsetX);
            view.setTranslationY(offsetY);
            content.addView(view, params);
            SHOWN.put(tag, new Shown(view, callbacks));
            if (callbacks != null) {
                callbacks.createdResult(true, null, view);
                callbacks.show(view);
            }
        }
    }
}
