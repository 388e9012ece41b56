/*
 * Static setters that write a RecommendPresenter and a RecommendAdapter straight into the playlist
 * recommend fragment's presenter and adapter fields.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.recommend;

public final class RecommendFragmentMembersInjector {
    public static void injectPresenter(PlaylistRecommendFragment playlistRecommendFragment, RecommendPresenter recommendPresenter) {
        playlistRecommendFragment.presenter = recommendPresenter;
    }

    public static void injectAdapter(PlaylistRecommendFragment playlistRecommendFragment, RecommendAdapter recommendAdapter) {
        playlistRecommendFragment.adapter = recommendAdapter;
    }
}
