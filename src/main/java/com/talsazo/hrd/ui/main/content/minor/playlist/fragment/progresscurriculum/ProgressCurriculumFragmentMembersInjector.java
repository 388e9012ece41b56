/*
 * Static setters that assign a CurriculumProgressPresenter and a PlaylistProgressAdapter directly
 * into the progress-curriculum fragment's presenter and adapter fields.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.progresscurriculum;

public final class ProgressCurriculumFragmentMembersInjector {
    public static void injectPresenter(ProgressCurriculumFragment progressCurriculumFragment, CurriculumProgressPresenter curriculumProgressPresenter) {
        progressCurriculumFragment.presenter = curriculumProgressPresenter;
    }

    public static void injectAdapter(ProgressCurriculumFragment progressCurriculumFragment, PlaylistProgressAdapter playlistProgressAdapter) {
        progressCurriculumFragment.adapter = playlistProgressAdapter;
    }
}
