/*
 * Sets the presenter field on the identification photo camera activity directly, so that field
 * must be reachable from this package.
 */
package com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto;

public final class IdentificationPhotoCameraInjector {

  public static void injectPresenter(
    IdentificationPhotoCameraActivity identificationPhotoCameraActivity,
    IdentificationPhotoPresenter presenter)
  {
    identificationPhotoCameraActivity.presenter = presenter;
  }
}
