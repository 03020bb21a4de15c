/*
 * Holds one LiveData string, set to a fixed text on construction and exposed read-only through
 * getText.
 */
package com.sh.satel.ui.msg;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MsgViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public MsgViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
