package com.talsazo.hrd.ui.main.relatematerial;

/**
 * Injector for {@link RelatedMaterialActivity}.
 * <p>This injector gives two types of field injection: {@link RelatedMaterialAdapter} and {@link RelateMaterialPresenter}.
 */
public final class RelatedMaterialInjector {
  /**
   * Field injection for {@link RelatedMaterialAdapter} in RelatedMaterialActivity.
   */
  public static void injectAdapter(RelatedMaterialActivity activity, RelatedMaterialAdapter adapter) {
    // Overwrites any earlier adapter with no null check; the field cannot be private for this
    // write.
    activity.adapter = adapter;
  }

  /**
   * Field injection for {@link RelateMaterialPresenter} in RelatedMaterialActivity.
   */
  public static void injectPresenter(RelatedMaterialActivity activity, RelateMaterialPresenter presenter) {
    // The same rule holds for the presenter field.
    activity.presenter = presenter;
  }
}
