/*
 * Declares an empty public class with no fields or methods.
 */
package com.sh.satel.activity.map.trace;

public class DrawMap {
}
