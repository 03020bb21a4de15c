/*
 * Stand-in for EasyFloat (com.github.princekin-f:EasyFloat 2.x): not served by any registry here; only the members this app calls.
 */
package com.lzf.easyfloat.interfaces;

/**
 * Animates a float in and out; the stand-in shows floats without animation.
 */
public interface OnFloatAnimator {
}
