/*
 * Declares what the filter screen shows for its presenter: filters with their subcategories, an
 * empty view and retry. showEmptyState and showRetry only forward to initResetButton and
 * initToolbar, so an implementation supplying those two gets both defaults.
 */
package app.filter2;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.category.SubCategory;
import com.talsazo.hrd.data.model.response.success.filter.Filter;

import java.util.ArrayList;

public interface FilterView extends MvpView {
    // FilterActivity names these two steps initResetButton and initToolbar.
    default void showEmptyState() { initResetButton(); }

    void initResetButton();

    void initToolbar();

    void setDataManager(DataManager manager);

    default void showRetry() { initToolbar(); }

    void onRetry();

    void showEmpty();

    void showFilters(ArrayList<Filter> filters, ArrayList<SubCategory> subCategories);
}
