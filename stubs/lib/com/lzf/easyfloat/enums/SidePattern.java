/*
 * Stand-in for EasyFloat (com.github.princekin-f:EasyFloat 2.x): not served by any registry here; only the members this app calls.
 */
package com.lzf.easyfloat.enums;

/**
 * Where a float goes after a drag.
 */
public enum SidePattern {
    DEFAULT,
    RESULT_SIDE,
    TOP
}
