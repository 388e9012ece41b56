/*
 * Callbacks a search results page implements: accepting the DataManager, rendering a
 * BaseResponseList of results, and showing a PlaylistContentSetting received in its own call.
 */
package com.talsazo.hrd.ui.main.search.viewpager;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting;

public interface SearchViewPagerView extends MvpView {

  void setDataManager(DataManager dataManager);

  void showResults(BaseResponseList baseResponseList);

  void showPlaylistSettings(PlaylistContentSetting playlistContentSetting);

}
