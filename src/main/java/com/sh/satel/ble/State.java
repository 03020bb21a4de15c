/*
 * Holds one device's connection state code and an optional disconnect reason code, and turns each
 * code into the name of its constant for display. Neither code is range-checked, so any int can be
 * stored and only the getters decide how to show it.
 */
package com.sh.satel.ble;

/**
 * the state of one certain device
 */
public class State {

    // the state of the connection
    public final static int CONN_NO = 0;
    public final static int CONN_ING = 1;
    public final static int CONN_ED = 2;
    public final static int CONN_INITIALIZING = 3;
    public final static int CONN_FAIL = 4;
    public final static int CONN_DISCONNECTING = 5;

    // the state of the disconnecting-process
    public final static int REASON_SUCCESS = 0;             // 断开成功
    public final static int REASON_TERMINATE_LOCAL_HOST = 1;// 主动断开（该代码定义，非实际代码）
    public final static int REASON_TERMINATE_PEER_USER = 2; // 被动断开
    public final static int REASON_LINK_LOSS = 3;           // 连接丢失
    public final static int REASON_NOT_SUPPORTED = 4;       // 连接时不支持该设备
    public final static int REASON_CANCELLED = 5;           // 连接被取消
    public final static int REASON_TIMEOUT = 10;            // 连接超时（该代码定义，非实际代码）
    public final static int REASON_UNKNOWN = -1;            // 其它未知原因

    /**
     * Meant to hold one of the CONN_* values, but the constructor and setState accept any int.
     */
    private int state;
    /**
     * Rewritten on every getDesc call and read nowhere else, so it only holds the last computed
     * name.
     */
    private String desc;

    private String resonDesc;
    /**
     * Boxed so that null can mean no reason was given. getResonDesc then returns null rather than
     * a name.
     */
    private Integer reason;

    /**
     * Reason may be null, as when a state carries no disconnect reason.
     */
    public State(int state, Integer reason){
        this.state = state;
        this.reason = reason;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The case labels are literals that mirror the REASON_* values, so changing a constant's value
     * means changing its label here too. For example, 10 gives "REASON_TIMEOUT", an unlisted 7
     * gives "", and null gives null.
     */
    public String getResonDesc() {
        if(null != reason){
            switch(reason){
                case 0:
                    return "REASON_SUCCESS";
                case 1:
                    return "REASON_TERMINATE_LOCAL_HOST";
                case 2:
                    return "REASON_TERMINATE_PEER_USER";
                case 3:
                    return "REASON_LINK_LOSS";
                case 4:
                    return "REASON_NOT_SUPPORTED";
                case 5:
                    return "REASON_CANCELLED";
                case 10:
                    return "REASON_TIMEOUT";
                case -1:
                    return "REASON_UNKNOWN";
                default:
                    return "";
            }
        }
        return null;
    }

    public String getDesc() {

        // Recomputed from state on each call. For example, 3 gives "CONN_INITIALIZING" and 9 falls
        // to "UNDEFINED".
        switch (state){
            case CONN_NO:
                desc = "CONN_NO";
                break;
            case CONN_ING:
                desc = "CONN_ING";
                break;
            case CONN_ED:
                desc = "CONN_ED";
                break;
            case CONN_INITIALIZING:
                desc = "CONN_INITIALIZING";
                break;
            case CONN_FAIL:
                desc = "CONN_FAIL";
                break;
            case CONN_DISCONNECTING:
                desc = "CONN_DISCONNECTING";
                break;
            default:
                desc = "UNDEFINED";
                break;
        }

        return desc;
    }

    public Integer getReason() {
        return reason;
    }

    public void setReason(Integer reason) {
        this.reason = reason;
    }
}
