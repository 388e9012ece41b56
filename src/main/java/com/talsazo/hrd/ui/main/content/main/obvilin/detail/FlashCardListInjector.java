/*
 * Writes a FlashCardDetailPresenter and a FlashCardListAdapter directly into
 * FlashCardListActivity's presenter and adapter fields.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

public final class FlashCardListInjector {
   public  static void  injectPresenter(FlashCardListActivity target, FlashCardDetailPresenter presenter){
       target.presenter = presenter;
   }

   public static  void injectViewModel(FlashCardListActivity target, FlashCardListAdapter adapter){
        target.adapter = adapter;
   }
}
