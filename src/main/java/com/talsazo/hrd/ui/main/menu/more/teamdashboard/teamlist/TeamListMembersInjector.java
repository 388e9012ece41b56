/*
 * Static setters that write straight into a TeamListFragment's fields: injectRepository stores the
 * presenter and injectPresenter stores the adapter.
 */
package com.talsazo.hrd.ui.main.menu.more.teamdashboard.teamlist;

public final class TeamListMembersInjector {

    public static void injectRepository(TeamListFragment instance, TeamListPresenter presenter){
        instance.presenter = presenter;
    }
    public static void injectPresenter(TeamListFragment instance, TeamDashboardAdapter teamDashboardAdapter) {
        instance.adapter = teamDashboardAdapter;
    }
}
