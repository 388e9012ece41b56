/*
 * Declares the callbacks a tag-selection screen implements: preparing its views, loading tags, and
 * displaying a list of tag contents.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.selecttag;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.base.BaseTagType;

import java.util.ArrayList;

public interface SelectTagView extends MvpView {
  void showTags(ArrayList<BaseTagType.TagContent> tags);

  void setupView();

  void loadTags();
}
