/*
 * Calls that a share-to-learn screen exposes: the playlist's publish status, account results with
 * a separate Integer total, and two loading indicators, one for the whole screen and one for the
 * account list.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.sharetolearn;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistAccount;
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistPublishStatus;

import java.util.ArrayList;

public interface ShareToLearnView extends MvpView {

    void showPublishStatus(PlaylistPublishStatus data);

    void showAccounts(Integer total, ArrayList<PlaylistAccount> data);

    void showLoading();

    void hideLoading();

    void showShareSuccess();

    /**
     * Takes two ArrayList<PlaylistAccount> arguments, accountList and then data, which have the
     * same type, so a swapped call still compiles.
     */
    void showAccountSelection(ArrayList<PlaylistAccount> accountList, ArrayList<PlaylistAccount> data);

    void showAccountLoading();

    void hideAccountListLoading();
}
