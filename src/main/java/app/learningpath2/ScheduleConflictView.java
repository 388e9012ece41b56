/*
 * MVP view contract for a schedule-conflict screen. It accepts a DataManager, shows and hides a
 * schedule loading state, shows an empty state and conflict and equivalent dialogs, and renders a
 * ContentConflictResponse. It also shows competency checks and equivalent results for a
 * LearningPath and Criteria, and progress for a content id and form id pair.
 */
package app.learningpath2;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.criteria.Criteria;
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse;
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath;
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency;

import java.util.ArrayList;

public abstract interface ScheduleConflictView
        extends MvpView
{
    public abstract void hideScheduleLoading();

    public abstract void setDataManager(DataManager dataManager);

    public abstract void showCompetencyCheck(LearningPath learningPath, Criteria criteria, ArrayList<NewCompetency> competencyList);

    public abstract void showConflictDialog();

    public abstract void showConflicts(ContentConflictResponse conflictResponse);

    public abstract void showEmptyState();

    public abstract void showEquivalentDialog();

    /**
     * Takes the same learning path, criteria and competency list as showCompetencyCheck, plus the
     * EquivalentResponse to display.
     */
    public abstract void showEquivalentResult(LearningPath learningPath, Criteria criteria, ArrayList<NewCompetency> competencyList, EquivalentResponse equivalentResponse);

    public abstract void showScheduleLoading();

    public abstract void showProgress(int contentId, int formId);
}
