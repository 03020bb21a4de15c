/*
 * Receives the bean of the message row tapped in MsgQuickAdapter.
 */
package com.sh.satel.activity.msg.talk.msgquick;

public interface OnMsgQuickItemClickListener {
    void click(MsgQuickItemBean msgQuickItemBean);
}
