/*
 * Base for the create screen's view model: subclasses supply actions to select a Ugc item by id
 * and read the current one, plus two Event-wrapped streams pairing a String with an IdResponse or
 * a UgcMainResponse.
 */
package com.talsazo.hrd.ui.main.menu.create5;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;

import com.talsazo.hrd.util.livedataevent.Event;
import ugc.IdResponse;
import kotlin.Pair;

public abstract class CreateViewModel extends BaseViewModel {

    public interface CreateActions {
        UgcMainResponse getCurrentUgc();

        void onUgcSelected(String id);
    }

    public abstract CreateActions getCreateActions();

    public abstract LiveData<Event<Pair<String, IdResponse>>> getCreateState();

    public abstract LiveData<Event<Pair<String, UgcMainResponse>>> getUgcResults();
}
