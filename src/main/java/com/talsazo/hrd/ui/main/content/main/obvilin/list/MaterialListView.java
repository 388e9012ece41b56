/*
 * Contract for a material list screen: it takes a DataManager, sets up its toolbar, and renders a
 * single content item, a list response, or filter options together with subcategories.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.category.SubCategory;
import com.talsazo.hrd.data.model.response.success.filter.Filter;
import com.talsazo.hrd.data.model.response.success.learningcontent.LearningContent;

import java.util.ArrayList;

public interface MaterialListView extends MvpView {

    void showContent(LearningContent response);

    void attachData(DataManager dataManager);

    void initToolbar();

    void showList(BaseResponseList responseList);

    /**
     * Filters and categories come in one call, so both can be shown together.
     */
    void showFilters(ArrayList<Filter> filters, ArrayList<SubCategory> categories);
}
