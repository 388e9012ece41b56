/*
 * Abstract view model that exposes three LiveData streams for observers and one ActionListener
 * through which user actions arrive. Subclasses supply all four, and the listener receives pairs
 * of strings, a page index and a token.
 */
package com.talsazo.example.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;

import domain.ContentEntity;
import domain.Login;

import com.talsazo.example.model.InputValidateType;

public abstract class ExampleViewModel extends BaseViewModel {

    abstract public LiveData<Login> getUiStateLiveData();

    abstract public LiveData<ContentEntity> getEventLiveData();

    abstract public LiveData<InputValidateType> getResultLiveData();

    abstract public ActionListener getCallbacks();


    public interface ActionListener {

        void onSave(String opacity, String foregroundInfo);

        void onSubmit(String opacity, String foregroundInfo);

        void onPageSelected(int index);

        void saveToken(String token);


    }

}
