/*
 * Forwards comparison helpers to the Kotlin standard library's ComparisonsKt functions.
 */
package app.util;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class Comparables {
  /**
   * Kotlin's compareValues ranks null below any non-null value, so either argument may be null.
   */
  public static <T extends Comparable<?>> int compareValues(T a, T b) {
    return ComparisonsKt.compareValues(a, b);
  }

  public static <T extends Comparable<? super T>> Comparator<T> naturalOrder() {
    return ComparisonsKt.naturalOrder();
  }
}
