/*
 * Declares a keyboard contract with one LiveData of keyword strings and two argument-free actions
 * for recent emoji and feelings.
 */
package com.talsazo.hrd.ui.commo.keyboard.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;

import java.util.List;

public abstract class KeyboardViewModel extends BaseViewModel {

    public abstract LiveData<List<String>> getKeywords();

    public abstract KeyboardActions getActions();

    public interface KeyboardActions {
        void fetchEmojiRecent();

        void fetchFeelingRecent();
    }
}
