/*
 * Calls that a schedule conflict screen exposes: a list of ChoiceCancelContent entries to display,
 * or an empty state instead.
 */
package com.talsazo.hrd.ui.main.content.minor.scheduleconflict;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.success.schduleconflict.ChoiceCancelContent;

import java.util.ArrayList;

public interface ScheduleConflictView extends MvpView {

    void showConflicts(ArrayList<ChoiceCancelContent> data);

    void showEmpty();
}
