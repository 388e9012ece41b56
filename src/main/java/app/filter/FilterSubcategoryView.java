package app.filter;

import com.talsazo.hrd.base.mvp.MvpView;

import java.util.ArrayList;

/**
 * Screen contract for picking a filter subcategory; the list comes as the raw response body.
 */
public interface FilterSubcategoryView extends MvpView {

    void showSubcategories(ArrayList<?> subcategories);
}
