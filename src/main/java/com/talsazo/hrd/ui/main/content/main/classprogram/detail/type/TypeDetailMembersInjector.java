/*
 * Static setters that write a presenter and an adapter straight into the fields of the
 * ClassProgramFragment type resolved in this package.
 */
package com.talsazo.hrd.ui.main.content.main.classprogram.detail.type;

public final class TypeDetailMembersInjector {

    public static void setPresenter(ClassProgramFragment fragment, ClassProgramPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void setAdapter(ClassProgramFragment fragment, ClassProgramAdapter adapter) {
        fragment.adapter = adapter;
    }
}
