/*
 * Static setters that store an externally built presenter and adapter in a ClassProgramFragment by
 * writing its non-private fields directly.
 */
package com.talsazo.hrd.ui.main.content.main.classprogram;

public final class ClassProgramMembersInjector {

    public static void setPresenter(ClassProgramFragment fragment, ClassProgramPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void setAdapter(ClassProgramFragment fragment, ClassProgramAdapter adapter) {
        fragment.adapter = adapter;
    }
}
