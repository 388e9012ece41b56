package classes.presenter;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.classes.Classes;

/**
 * Screen contract for a class program's detail, and leaving it for home, login or the classes.
 */
public interface ClassesProgramDetailView extends MvpView {

    void showClasses(Classes classes);

    void navigateToHome();

    void navigateToLogin();

    void navigateToClassesWithData(DataManager dataManager);
}
