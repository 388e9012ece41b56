/*
 * Contract the prerequisite screen fulfils: show a list of Dependency items, stop the progress
 * indicator and accept a DataManager.
 */
package app.prerequisite;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.dependency.Dependency;

import java.util.ArrayList;

public interface PrerequisiteView extends MvpView {

    void showDependencies(ArrayList<Dependency> dependencies);

    void hideProgress();

    void setDataManager(DataManager dataManager);

}
