/*
 * Puts a SolvoFenListAdapter and a SolvoFenListPresenter straight into a SolvoFenListFragment's
 * fields, overwriting what was set before. The parameters carry public calendar names, but their
 * types are the SolvoFen ones.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list;

public final class SolvoFenListMembersInjector {

    public static void injectAdapter(SolvoFenListFragment publicCalendarListFragment, SolvoFenListAdapter publicCalendarListAdapter) {
        publicCalendarListFragment.adapter = publicCalendarListAdapter;
    }

    public static void injectPresenter(SolvoFenListFragment publicCalendarListFragment, SolvoFenListPresenter publicCalendarListPresenter) {
        publicCalendarListFragment.presenter = publicCalendarListPresenter;
    }
}
