/*
 * MVP view for a material preview. It takes a DataManager and shows progress, an empty state,
 * score and rank, loading, a title and the preview itself.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseProgress;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.criteria.Criteria;
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency;

import java.util.ArrayList;

public interface ObviLinPreviewView extends MvpView {
    void setDataManager(DataManager manager);

    /**
     * No separate flag is passed, so any completion state must come from the BaseProgress itself.
     */
    void showProgressInfo(BaseProgress progress);


    void showEmptyState();

    /**
     * Takes score first and rank second, as ObviLinDetailView.updateScore does.
     */
    void updateScore(int score,int rank);

    void showLoading();

    void hideLoading();

    void showTitle(String name);

    /**
     * Takes the same five arguments, in the same order, as
     * ObviLinDetailView.showMaterial.
     */
    void showPreview(ObviLin obviLin,ArrayList<ObviLin> materialList, Criteria criteriaDetail,BaseResponseList actions  ,ArrayList<NewCompetency> competencyList);
}
