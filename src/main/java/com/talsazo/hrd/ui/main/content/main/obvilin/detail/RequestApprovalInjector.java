/*
 * Writes a MaterialDetailPresenter directly into RequestApprovalActivity's presenter field.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

public final class RequestApprovalInjector {
   public  static void  injectPresenter(RequestApprovalActivity target, MaterialDetailPresenter presenter){
       target.presenter = presenter;
   }

}
