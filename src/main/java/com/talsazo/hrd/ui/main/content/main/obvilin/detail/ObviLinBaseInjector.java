/*
 * Writes a FlashCardPresenter and a QuizChoiceAdapter directly into FlashCardCardFragment's
 * presenter and adapter fields.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

public final class ObviLinBaseInjector {
   public  static void  injectPresenter(FlashCardCardFragment target, FlashCardPresenter presenter){
       target.presenter = presenter;
   }

   public static  void injectViewModel(FlashCardCardFragment target, QuizChoiceAdapter adapter){
        target.adapter = adapter;
   }
}
