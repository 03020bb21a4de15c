/*
 * Combines the sent-data and profile-data callbacks into one abstract type, so a single object can
 * serve writes.
 */
package com.sh.satel.ble;

import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback;

public abstract class SendDataCallback implements ProfileDataCallback, DataSentCallback {

}
