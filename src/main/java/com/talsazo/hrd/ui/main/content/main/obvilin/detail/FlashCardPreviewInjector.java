/*
 * Writes a FlashCardPresenter directly into ObviLinFlashCardPreviewActivity's presenter field.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

public final class FlashCardPreviewInjector {
   public  static void  injectPresenter(ObviLinFlashCardPreviewActivity target, FlashCardPresenter presenter){
       target.presenter = presenter;
   }

}
