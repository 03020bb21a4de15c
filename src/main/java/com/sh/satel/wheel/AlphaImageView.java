/*
 * An image view that gives press feedback only while it has a click listener and is enabled. A
 * press drops its alpha to 0.4 at once, and a lift or cancel fades it back to fully opaque over
 * 100 ms. One animator, built at construction, is reused for every fade.
 */
package com.sh.satel.wheel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class AlphaImageView extends androidx.appcompat.widget.AppCompatImageView {

    private ObjectAnimator mAnimatorOut;
    private boolean mIsClick = false;

    public AlphaImageView(Context context) {
        super(context);
        init();
    }
    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public AlphaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mAnimatorOut = ObjectAnimator.ofFloat(this, "alpha", 0.4f, 1f);
        mAnimatorOut.setDuration(100);
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        // Any listener turns the press effect on; passing null turns it off again.
        mIsClick = l != null;
        super.setOnClickListener(l);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Views that are disabled or have no listener skip the alpha change, but still pass every
        // event to the superclass, so click handling itself is unchanged.
        if (mIsClick && isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setAlpha(0.4f);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mAnimatorOut.start();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
