/*
 * Static setters that assign an AskToAddPresenter and an AskToAddAdapter directly into the
 * ask-to-add fragment's fields.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.asktoadd;

public final class AskToAddFragmentMembersInjector {
    public static void injectPresenter(AskToAddFragment askToAddFragment, AskToAddPresenter askToAddPresenter) {
        askToAddFragment.presenter = askToAddPresenter;
    }

    public static void injectAdapter(AskToAddFragment askToAddFragment, AskToAddAdapter askToAddAdapter) {
        askToAddFragment.adapter = askToAddAdapter;
    }
}
