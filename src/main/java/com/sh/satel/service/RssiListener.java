/*
 * Callback with a single method that receives an int rssi value.
 */
package com.sh.satel.service;

public interface RssiListener {
    void onRssi(int rssi);
}
