package app.learningpath4;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath;
import com.talsazo.hrd.data.model.response.success.material.Material;
import com.talsazo.hrd.data.model.response.success.material.SchedulePath;

import java.util.ArrayList;

/**
 * Screen contract for a learning path's materials: the path with its sections and schedule rows,
 * the pull-to-refresh progress, the bottom enrol bar and the DataManager.
 */
public interface LearningPathView extends MvpView {

    void bindViews();

    void loadMaterials();

    void showLearningPath(LearningPath learningPath, ArrayList<Material> materials,
                          ArrayList<SchedulePath> schedulePaths);

    void showRefreshing();

    void hideRefreshing();

    void initProgressDialog();

    void bindBottomBar();

    void setDataManager(DataManager dataManager);
}
