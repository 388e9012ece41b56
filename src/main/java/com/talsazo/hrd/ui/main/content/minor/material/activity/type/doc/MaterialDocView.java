/*
 * Contract for the material doc screen: show loading, receive a DataManager, and render a Content
 * together with an InputStream, or a document from a stream alone.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.material.Content;

import java.io.InputStream;

public interface MaterialDocView extends MvpView {

  void showLoading();

  void showContent(Content content,InputStream inputStream);

  void setDataManager(DataManager dataManager);

  void showDocument(InputStream inputstream);

  /** The toolbar, titled by the slot or content. */
  void initToolbar();
}
