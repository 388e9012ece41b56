/*
 * Callbacks a related-material screen implements: accepting the DataManager, hiding the loader,
 * and rendering a material list.
 */
package com.talsazo.hrd.ui.main.relatematerial;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.category.SubCategory;
import com.talsazo.hrd.data.model.response.success.filter.Filter;

import java.util.ArrayList;

public interface RelatedMaterialView extends MvpView {

  void setDataManager(DataManager dataManager);

  void hideMaterialLoading();

  void showMaterials(BaseResponseList responseList);

  /**
   * Filters and subcategories come together in one call as two separate ArrayLists.
   */
  void showFilters(ArrayList<Filter> filters, ArrayList<SubCategory> subCategories);

}
