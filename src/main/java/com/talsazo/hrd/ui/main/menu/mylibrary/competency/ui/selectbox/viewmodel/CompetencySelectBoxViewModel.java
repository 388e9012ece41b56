/*
 * Declares the abstract view model behind a competency select box. It exposes five item lists
 * (category, type, level, proficiency and role), a user competency detail and a Unit result as
 * LiveData. Selection, loading, target-level editing and adding are driven through Callbacks.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectbox.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.AddNewCompetencyRequest;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EditCompetencyTargetLevelRequest;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail;

import java.util.ArrayList;

import kotlin.Unit;

public abstract class CompetencySelectBoxViewModel extends BaseViewModel {

    public abstract Callbacks getInputs();

    public abstract LiveData<ArrayList<ItemListDetail>> getCategoryItems();

    public abstract LiveData<ArrayList<ItemListDetail>> getTypeItems();

    public abstract LiveData<ArrayList<ItemListDetail>> getLevelItems();

    public abstract LiveData<ArrayList<ItemListDetail>> getProficiencyItems();

    public abstract LiveData<ArrayList<ItemListDetail>> getRoleItems();

    public abstract LiveData<UserCompetencyDetail> getUserDetail();

    public abstract LiveData<Unit> getResult();

    /**
     * selectItem and deleteItem work by list position, while clearSelection and resetSelection
     * take no arguments.
     */
    public interface Callbacks {
        void editTargetLevel(EditCompetencyTargetLevelRequest request);

        void selectItem(int position);

        void deleteItem(int position);

        void clearSelection();

        void resetSelection();

        /**
         * Takes no arguments, so what it loads is decided entirely by the implementation.
         */
        void loadItems();

        void addCompetency(AddNewCompetencyRequest request);
    }
}
