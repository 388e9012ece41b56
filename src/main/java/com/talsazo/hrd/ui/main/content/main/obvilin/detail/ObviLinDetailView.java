/*
 * MVP view for a material's detail screen. It covers the loading state, progress, score and rank,
 * the title, and a file given as an InputStream. It also shows the material together with its
 * related list, criteria, actions and competencies.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.base.BaseProgress;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.criteria.Criteria;
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency;

import java.io.InputStream;
import java.util.ArrayList;

public interface ObviLinDetailView extends MvpView {
    void showMaterialInfo();

    /**
     * Completion comes as a separate flag, unlike ObviLinPreviewView.showProgressInfo.
     */
    void showProgressInfo(BaseProgress progress, boolean isComplete);

    void showLoading();

    void hideLoading();

    /**
     * Score and rank arrive as two ints in that order, the same order as
     * ObviLinPreviewView.updateScore.
     */
    void updateScore(int score,int rank);

    void showMaterial(ObviLin obviLin,ArrayList<ObviLin> materialList, Criteria criteriaDetail, BaseResponseList actions,ArrayList<NewCompetency> competencyList);

    void showFile(InputStream inputStream);

    void showTitle(String name);
}
