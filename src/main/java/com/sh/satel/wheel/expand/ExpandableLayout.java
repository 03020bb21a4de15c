/*
 * Clips a container to a fraction of its children's measured size and moves that fraction between
 * 0 and 1. Every public toggle goes through setExpanded(boolean, boolean), which either sets the
 * final fraction at once or runs one ValueAnimator. The animator's updates change only the
 * fraction, so the state stays EXPANDING or COLLAPSING until its end listener settles it.
 * setExpansion is the one writer of the fraction and requests a new layout, so onMeasure applies
 * each step.
 */
package com.sh.satel.wheel.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sh.satel.R;

/**
 * 可展开/收起的内容区。
 * A FrameLayout whose measured height (or width, with android:orientation="horizontal") is its
 * content's size times an expansion fraction: 0 collapsed, 1 expanded. expand()/collapse() animate
 * the fraction over app:el_duration ms; expand(false)/collapse(false)/setExpanded jump. The
 * starting state is app:el_expanded. Callers compare getState() with 3 (EXPANDED).
 */
public class ExpandableLayout extends FrameLayout {
    public static final int COLLAPSED = 0;
    public static final int COLLAPSING = 1;
    public static final int EXPANDING = 2;
    public static final int EXPANDED = 3;

    private int duration;
    private int orientation;
    /**
     * Fraction applied in onMeasure; values between 0 and 1 occur only while an animation runs.
     */
    private float expansion;
    private int state;
    /**
     * The running animation, or null; setExpanded cancels any previous one first, so at most one
     * drives the fraction.
     */
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
        duration = a.getInt(R.styleable.ExpandableLayout_el_duration, 300);
        boolean expanded = a.getBoolean(R.styleable.ExpandableLayout_el_expanded, false);
        // Any value other than HORIZONTAL is measured vertically.
        orientation = a.getInt(R.styleable.ExpandableLayout_android_orientation, LinearLayout.VERTICAL);
        a.recycle();
        expansion = expanded ? 1 : 0;
        state = expanded ? EXPANDED : COLLAPSED;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The content keeps its full size; only the part this view shows shrinks.
        if (orientation == LinearLayout.HORIZONTAL) {
            // Example: content measured 400 px wide at expansion 0.25 gives a measured width of
            // 100.
            setMeasuredDimension(Math.round(width * expansion), height);
        } else {
            setMeasuredDimension(width, Math.round(height * expansion));
        }
    }

    public int getState() {
        return state;
    }

    private boolean isExpanded() {
        return state == EXPANDING || state == EXPANDED;
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        // Compares against the direction, not the settled state: expand() while EXPANDING is
        // ignored, but collapse() during EXPANDING reverses from the current fraction.
        if (expand == isExpanded()) {
            return;
        }
        float target = expand ? 1 : 0;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // A duration of zero or less always jumps, even when animation was asked for.
        if (!animate || duration <= 0) {
            setExpansion(target);
            return;
        }
        state = expand ? EXPANDING : COLLAPSING;
        // Starting from the current fraction lets a reversed animation continue without a jump,
        // e.g. from 0.6 back to 0.
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(duration);
        // settle is false, so each frame leaves the transitional state untouched.
        animator.addUpdateListener(animation -> setExpansion((float) animation.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled run leaves the state to the call that cancelled it.
                if (!canceled) {
                    setExpansion(target);
                }
            }
        });
        animator.start();
    }

    private void setExpansion(float value) {
        setExpansion(value, true);
    }

    /**
     * @param settle true when the value is final, so the state becomes EXPANDED or COLLAPSED
     */
    private void setExpansion(float value, boolean settle) {
        expansion = value;
        if (settle) {
            // Targets are only 0 or 1, so exactly 0 means COLLAPSED and any other settled value
            // EXPANDED.
            state = value == 0 ? COLLAPSED : EXPANDED;
        }
        requestLayout();
    }
}
