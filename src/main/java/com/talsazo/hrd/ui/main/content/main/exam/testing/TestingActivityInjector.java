/*
 * Assigns an ExamTestPresenter, a PlayerController and a SectionAdapter straight into
 * TestingActivity fields, one static setter each, with no null check.
 */
package com.talsazo.hrd.ui.main.content.main.exam.testing;

import com.talsazo.hrd.base.PlayerController;

public final class TestingActivityInjector {
   public  static void  injectPresenter(TestingActivity target, ExamTestPresenter presenter){
       target.presenter = presenter;
   }

   /**
    * Despite its name, this stores the PlayerController in the exoPlayer field.
    */
   public static  void injectViewModel(TestingActivity target, PlayerController playerController){
        target.exoPlayer = playerController;
   }

   public static void injectHelper(TestingActivity target, SectionAdapter sectionListAdapter){
        target.sectionListAdapter = sectionListAdapter;

   }
}
