/*
 * MVP view contract for a learning program screen: it accepts a DataManager, shows a loading
 * state, renders a LearningProgram and lists its contents as BaseContentType items.
 */
package app.velralio;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseContentType;
import com.talsazo.hrd.data.model.response.success.learningprogram.LearningProgram;

import java.util.List;

public abstract interface LearningProgramView
        extends MvpView
{
    public abstract void setDataManager(DataManager dataManager);

    public abstract void showContents(List<BaseContentType> contents);

    public abstract void showProgramLoading();

    public abstract void showProgram(LearningProgram learningProgram);
}
