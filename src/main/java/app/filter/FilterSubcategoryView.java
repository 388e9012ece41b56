package app.filter;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.success.category.SubCategory;

import java.util.ArrayList;

/**
 * Screen contract for picking a filter subcategory. The presenter hands over the raw response body
 * (its rows are SubCategory), failures and error codes; the screen implements the three methods.
 */
public interface FilterSubcategoryView extends MvpView {

    void showSubCategories(ArrayList<SubCategory> subcategories);

    void onError(Throwable error);

    void showAlertError(int code);

    default void showSubcategories(ArrayList<?> subcategories) {
        showSubCategories((ArrayList<SubCategory>) subcategories);
    }

    @Override
    default void showError(Throwable throwable) {
        onError(throwable);
    }

    @Override
    default void showProgress(int code) {
        showAlertError(code);
    }
}
