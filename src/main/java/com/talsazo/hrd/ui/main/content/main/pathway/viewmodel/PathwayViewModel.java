/*
 * Defines the base for a learning path view model. Subclasses supply a PathwayActions handler and
 * LiveData for the path, its equivalent, competencies, schedule conflicts, gamification, a Unit
 * status signal and transaction events. Only the boolean event stream is concrete here, and each
 * instance creates it once.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse;
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath;
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse;
import com.talsazo.hrd.data.model.response.success.transaction.Transaction;
import com.talsazo.hrd.data.model.ui.GamificationModel;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency;

import java.util.ArrayList;

import kotlin.Unit;

public abstract class PathwayViewModel extends BaseViewModel {

    /**
     * Most items are addressed by list position. onStartLearning also takes a String id, and
     * cancelContentRequest takes a public request id, a status code and a message instead.
     */
    public interface PathwayActions {

        void onStartLearning(String id, int position, boolean isRescheduled);

        void onItemSelected(int position);

        void onItemExpanded(int position);

        void cancelContentRequest(int publicRequestId, int status, String message);

        void onItemDeleted(int position);

        void onItemRenamed(String name, int position);

    }

    public abstract PathwayActions getActions();

    public abstract LiveData<LearningPath> getLearningPath();

    public abstract LiveData<EquivalentResponse> getEquivalent();

    public abstract LiveData<ArrayList<NewCompetency>> getCompetencies();

    public abstract LiveData<ContentConflictResponse> getContentConflict();

    public abstract LiveData<GamificationModel> getGamification();

    public abstract LiveData<Unit> getStatus();

    private final MutableLiveData<com.talsazo.hrd.util.livedataevent.Event<Boolean>> booleanEvents = new MutableLiveData<>();

    /**
     * Returns the field itself as MutableLiveData, so any caller can both observe it and post to
     * it. The method is final, so subclasses cannot swap the stream.
     */
    public final MutableLiveData<com.talsazo.hrd.util.livedataevent.Event<Boolean>> getBooleanEvents() {
        return booleanEvents;
    }

    public abstract LiveData<com.talsazo.hrd.util.livedataevent.Event<Transaction>> getTransactionEvents();

}
