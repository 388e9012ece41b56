/*
 * Writes an ObviLinFlashCardPresenter and a FlashCardAdapter straight into
 * ObviLinFlashCardDetailActivity's presenter and adapter fields, with no null check.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

public final class FlashCardDetailInjector {
   public  static void  injectPresenter(ObviLinFlashCardDetailActivity target, ObviLinFlashCardPresenter presenter){
       target.presenter = presenter;
   }

   public static  void injectViewModel(ObviLinFlashCardDetailActivity target, FlashCardAdapter adapter){
        target.adapter = adapter;
   }
}
