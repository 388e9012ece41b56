/*
 * Assigns the given presenter straight into the identification photo activity's presenter field.
 */
package com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto;

public final class IdentificationPhotoInjector {

  public static void injectPresenter(
    IdentificationPhotoActivity identificationPhotoActivity,
    IdentificationPhotoPresenter presenter)
  {
    identificationPhotoActivity.presenter = presenter;
  }
}
