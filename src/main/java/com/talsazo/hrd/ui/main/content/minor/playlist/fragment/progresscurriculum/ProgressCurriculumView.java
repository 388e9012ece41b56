/*
 * Callbacks for a curriculum progress screen: toggle action loading, show an empty state, or show
 * a progress content object.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.progresscurriculum;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.success.learningplaylist.BasePlaylistProgressContent;

public interface ProgressCurriculumView extends MvpView {
    void hideActionLoading();

    void showEmptyState();

    void showActionLoading();

    void showProgress(BasePlaylistProgressContent progressContent);
}
