/*
 * Declares the screen callbacks for creating UGC material: clearing its content, receiving a
 * DataManager, and showing a loaded UgcMainResponse.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;

public interface UgcMaterialCreateView extends MvpView {
  void clearContent();

  void setDataManager(DataManager dataManager);

  void showUgcMain(UgcMainResponse ugcMain);
}
