/*
 * Abstract view model base for a settings screen. It keeps one mutable enabled flag behind final
 * accessors. Subclasses must supply a LiveEvent stream of Long values, a LiveEvent stream of
 * NewDictResponse, and a callback that handles language change and logout.
 */
package com.talsazo.hrd.ui.main.setting5;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.response.success.dict.NewDictResponse;

import livedata.LiveEvent;

public abstract class BaseSettingPresenter extends BaseViewModel {
    private boolean enabled;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    public abstract LiveEvent<Long> getLongFlow();

    public abstract LiveEvent<NewDictResponse> getDictFlow();

    public abstract SettingCallback getCallback();

    public interface SettingCallback {
        void updateLanguage(String language);
        void logoutAuth();
    }
}
