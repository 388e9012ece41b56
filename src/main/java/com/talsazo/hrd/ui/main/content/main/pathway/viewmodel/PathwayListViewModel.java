/*
 * Declares the contract for a paged list of learning paths with department filtering. Subclasses
 * expose PagingData of LearningPath, two department lists and a count as LiveData, and take
 * refresh and filter-change requests through PathwayListActions.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.response.success.filter.Department;
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class PathwayListViewModel extends BaseViewModel {

    public interface PathwayListActions {

        void onRefresh();

        /**
         * This contract does not fix the map's keys or the types of its values.
         */
        void onFilterChanged(HashMap<String, Object> filterMap);

    }

    public abstract PathwayListActions getActions();

    public abstract LiveData<PagingData<LearningPath>> getLearningPathPages();

    public abstract LiveData<ArrayList<Department>> getDepartments();

    public abstract LiveData<ArrayList<Department>> getFilterDepartments();

    public abstract LiveData<Integer> getCount();

}
