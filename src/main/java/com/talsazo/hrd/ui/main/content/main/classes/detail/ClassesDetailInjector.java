/*
 * Assigns a given ClassDetailPresenter to a ClassesDetailActivity's presenter field.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail;

public final class ClassesDetailInjector {

    public static void injectPresenter(ClassesDetailActivity instance, ClassDetailPresenter presenter) {
        instance.presenter = presenter;
    }
}
