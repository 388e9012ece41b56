/*
 * Single-method callback that gives a boolean answer for an index and a type.
 */
package com.talsazo.hrd.helper;

public interface ItemVisibilityChecker {
  boolean isVisible(int index, int type);
}
