/*
 * Contract the team list screen implements so its presenter can push data to it: filter options
 * with the department list, and the team members wrapped in a base response list.
 */
package com.talsazo.hrd.ui.main.menu.more.teamdashboard.teamlist;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.filter.Department;
import com.talsazo.hrd.data.model.response.success.filter.Filter;

import java.util.ArrayList;

public interface TeamListView extends MvpView {

    void showFilters(ArrayList<Filter> filters, ArrayList<Department> departments);
    void showTeamList(BaseResponseList privateSectionUserBaseResponseList);
}
