/*
 * Stand-in for AppUpdate (io.github.azhon:appupdate): not served by any registry here; only the members this app calls.
 */
package com.azhon.appupdate.listener;

/**
 * Told which button of the update dialog was pressed.
 */
public interface OnButtonClickListener {
    int UPDATE = 0;
    int CANCEL = 1;

    void onButtonClick(int id);
}
