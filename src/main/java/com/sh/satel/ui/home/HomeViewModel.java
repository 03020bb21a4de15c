/*
 * Keeps a fixed-text LiveData that getText hands out read-only, plus a Long LiveData with no
 * initial value that getIconEdited returns in its mutable form, so any holder can set it as well
 * as observe it.
 */
package com.sh.satel.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {

    private final MutableLiveData<String> mText;
    private final MutableLiveData<Long> iconEdited = new MutableLiveData<>();

    public MutableLiveData<Long> getIconEdited() {
        return iconEdited;
    }

    public HomeViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
