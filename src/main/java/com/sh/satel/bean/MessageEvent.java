package com.sh.satel.bean;

/**
 * EventBus event between screens. Types in use: 3 = the user profile changed (object 1),
 * 4 = the home function icons changed (object 1).
 */
public class MessageEvent {

    private int type;

    private Object object;

    public MessageEvent(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
