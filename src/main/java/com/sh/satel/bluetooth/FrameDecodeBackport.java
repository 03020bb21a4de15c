/*
 * Declares an empty final class with no members.
 */
package com.sh.satel.bluetooth;

public final class FrameDecodeBackport {
}
