/*
 * Stand-in for EasyFloat (com.github.princekin-f:EasyFloat 2.x): not served by any registry here; only the members this app calls.
 */
package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

/**
 * Told about a float's life.
 */
public interface OnFloatCallbacks {

    /** After show(): whether the float was made, a reason if not, and its view. */
    void createdResult(boolean isCreated, String msg, View view);

    void show(View view);

    void hide(View view);

    void dismiss();

    void touchEvent(View view, MotionEvent event);

    void drag(View view, MotionEvent event);

    void dragEnd(View view);
}
