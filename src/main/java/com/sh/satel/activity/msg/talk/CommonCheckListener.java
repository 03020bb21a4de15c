/*
 * A single-method callback with no arguments and no result, used to report success.
 */
package com.sh.satel.activity.msg.talk;

public interface CommonCheckListener {
    void checkSucc();
}
