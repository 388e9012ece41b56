package com.talsazo.hrd.ui.main.content.main.classes.detail;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseQrCode;
import com.talsazo.hrd.data.model.response.success.classes.Classes;
import com.talsazo.hrd.data.model.response.success.criteria.Criteria;
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse;
import com.talsazo.hrd.data.model.response.success.messenger.Messenger;
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency;

import java.util.ArrayList;

/**
 * Callbacks the class detail presenter makes on its screen, including enrollment, conflict and
 * equivalence outcomes.
 */
public interface ClassesDetailView extends MvpView {

    void showMessenger(Messenger messenger);

    void showQrCode(BaseQrCode data);

    void attachDataManager(DataManager dataManager);

    void showLoading();

    void startClassesEnrollFragment(Classes classes, Criteria criteria, ArrayList<NewCompetency> competencyList, boolean isEnrolled);

    void hideLoading();

    void showError();

    void showRetry();

    /**
     * Unlike CheckListView, progress comes with its own maximum.
     */
    void updateProgress(int progress, int max);

    void finishView();

    void showScheduleConflict(ContentConflictResponse conflict);

    void showClasses(Classes classes);

    void showEquivalent(Classes classes, Criteria criteria, ArrayList<NewCompetency> competencyList, EquivalentResponse equivalent);

    /** Closes the blocking progress that {@link #showError()} opened for a request. */
    void showEmptyState();

    /** An enrolled class with a started form: opens the form at the class's page. */
    void showPageIndex(int classesId, int formId);

    /** The schedule check found no conflict, so the enrolment goes ahead. */
    void refreshClasses();

    void hideContent();

    void showDefaultView();

    /**
     * Java-side entry for startClassesEnrollFragment with isEnrolled left to its default.
     */
    final class DefaultImpls {
        // Applies the default argument (false) when bit 3 of the mask is set.
        public static void startClassesEnrollFragment$default(ClassesDetailView receiver, Classes classes, Criteria criteria, ArrayList competencyList, boolean isEnrolled, int mask, Object object) {
            // A non-null marker is rejected rather than ignored.
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startClassesEnrollFragment");
            }
            // Mask 8 is binary 1000, bit 3, matching isEnrolled as the fourth parameter; other
            // bits are ignored.
            if ((mask & 8) != 0) {
                isEnrolled = false;
            }
            receiver.startClassesEnrollFragment(classes, criteria, competencyList, isEnrolled);
        }
    }
}
