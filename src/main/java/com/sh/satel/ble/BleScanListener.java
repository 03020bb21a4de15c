/*
 * Reports a BLE scan's outcome: a list of results, or an error code.
 */
package com.sh.satel.ble;

import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public interface BleScanListener {

    void onResult(List<ScanResult> dlist);

    void onFail(int errorCode);

}
