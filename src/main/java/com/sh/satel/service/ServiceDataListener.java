/*
 * Callback contract for connection, notification, Bluetooth power, MTU, frequency and retry
 * events; DataServiceListener's registry holds implementations of it by string key.
 */
package com.sh.satel.service;

import com.sh.satel.ble.MsgBean;

public interface ServiceDataListener {

    /**
     * Two status scales: the notify constants take the values 0 and 1, and the connect constants
     * take 0, 1 and 2.
     */
    int NOTIFY_NO = 0;
    int NOTIFY_ED = 1;
    int CONN_NO = 0;
    int CONN_ING = 1;
    int CONN_ED = 2;

    void onConnectCancel(String address);

    void onConnectFailed(int cmdRes);

    void onNotifyMsg(byte[] bytes);

    void onBluetoothStatusChanged(boolean power);

    void onMtuChanged(int mtu);

    void onNotifyStatus(int status);

    void onConnectStatus(int status);

    void onFrequency(long freq);

    void retryInfo(MsgBean msgBean, int count, int maxRetry, String cmdSign);
}
