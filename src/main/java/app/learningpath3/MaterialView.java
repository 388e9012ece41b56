/*
 * MVP view contract for a material screen. It accepts a DataManager, shows a schedule, a learning
 * path, a material list, a list of Material and a SlotList, updates an enroll button and loads
 * data.
 */
package app.learningpath3;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.material.Material;
import com.talsazo.hrd.data.model.response.success.material.SlotList;

import java.util.ArrayList;

public abstract interface MaterialView
        extends MvpView
{
    public abstract void showSchedule();

    public abstract void setDataManager(DataManager dataManager);

    public abstract void showLearningPath();

    public abstract void showMaterialList();

    public abstract void showMaterials(ArrayList<Material> materials);

    public abstract void showSlots(SlotList slotList);

    public abstract void updateEnrollButton();

    /**
     * The only member here not named as a display or setter step.
     */
    public abstract void loadData();
}
