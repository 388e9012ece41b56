package app.util;

import java.util.Comparator;

public final class Comparables extends CategoryListFragment {
  /**
   * Accepts any Comparable type, a looser bound than naturalOrder; BaseActivity does the
   * comparison.
   */
  public static <T extends Comparable<?>> int compareValues(T a, T b) {
    return BaseActivity.compareValues(a, b);
  }

  public static <T extends Comparable<? super T>> Comparator<T> naturalOrder() {
    return BaseActivity.naturalOrder();
  }
}
