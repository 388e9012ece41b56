/*
 * Sets ObviLinArticleDetailActivity's presenter and adapter fields directly. Despite its name,
 * injectViewModel stores an ObviLinAdapter.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

public  final class ArticleDetailInjector {
    public  static void  injectPresenter(ObviLinArticleDetailActivity target, ObviLinDetailPresenter2 presenter){
        target.presenter = presenter;
    }

    public static  void injectViewModel(ObviLinArticleDetailActivity target, ObviLinAdapter adapter){
        target.adapter = adapter;
    }
}
