/*
 * Starts and stops an endless pulsing fade on a view. Both methods return at once on a null view
 * and otherwise pass the view call to SatelThreadUtils.ui as a Runnable instead of calling the
 * view directly.
 */
package com.sh.satel.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class AnimationUtils {
    public static void flicker(final View view){
        if(view == null){
            return;
        }
        SatelThreadUtils.ui(new Runnable() {
            @Override
            public void run() {
                // Alpha goes from 0.5 to 1 over 400 ms, and REVERSE with INFINITE plays it back,
                // so each dim-bright-dim cycle takes 800 ms and repeats until clearAnimation runs.
                AlphaAnimation amina = new AlphaAnimation(0.5f, 1);
                amina.setDuration(400);
                amina.setInterpolator(new LinearInterpolator());
                amina.setRepeatCount(Animation.INFINITE);
                amina.setRepeatMode(Animation.REVERSE);
                view.startAnimation(amina);
            }
        });
    }

    public static void clearAnimation(final View view){
        if(view == null){
            return;
        }
        SatelThreadUtils.ui(new Runnable() {
            @Override
            public void run() {
                view.clearAnimation();
            }
        });
    }
}
