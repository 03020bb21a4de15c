package com.sh.satel.network.core;

/**
 * Kind of the current network connection.
 */
public enum NetType {
    /**
     * Any type (only used in @Network to receive every change).
     */
    AUTO,
    WIFI,
    MOBILE,
    NONE
}
