/*
 * Declares the abstract state and actions for editing a competency evaluation result: an
 * observable item list, a Unit save result, and a Callbacks object through which the screen sends
 * its edits.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationresultedit.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EditCompetencyCurrentLevelRequest;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * Competency evaluation result editing.
 */
public abstract class EvaluationResultEditViewModel extends BaseViewModel {

    public abstract Callbacks getCallbacks();

    public abstract LiveData<ArrayList<ItemListDetail>> getItemList();

    public abstract LiveData<Unit> getSaveResult();

    /**
     * Edits arrive either as a level-change request or as an item removal addressed by list
     * position.
     */
    public interface Callbacks {
        void updateCurrentLevel(EditCompetencyCurrentLevelRequest request);

        void removeItem(int position);
    }
}
