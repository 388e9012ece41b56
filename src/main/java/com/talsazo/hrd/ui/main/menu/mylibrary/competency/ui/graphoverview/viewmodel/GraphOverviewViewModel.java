/*
 * Declares the abstract view model for a competency graph overview. The screen requests a graph
 * plot through Callbacks, then observes the plot response, the full and filtered item lists, and
 * the proficiency type filters as LiveData.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.graphoverview.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyGraphPlotListRequest;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyGraphPlotListResponse;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ProficiencyTypeFilterList;

import java.util.ArrayList;

/**
 * Competency graph overview.
 */
public abstract class GraphOverviewViewModel extends BaseViewModel {

    public abstract Callbacks getCallbacks();

    public abstract LiveData<CompetencyGraphPlotListResponse> getGraphPlot();

    public abstract LiveData<ArrayList<ItemListDetail>> getItemList();

    public abstract LiveData<ArrayList<ItemListDetail>> getFilteredItems();

    public abstract LiveData<ProficiencyTypeFilterList> getProficiencyFilters();

    public interface Callbacks {
        void requestGraphPlot(CompetencyGraphPlotListRequest request);

        /**
         * Items are addressed by list position with an explicit flag, so the same call both
         * selects and deselects.
         */
        void setItemSelected(int position, boolean isSelected);
    }
}
