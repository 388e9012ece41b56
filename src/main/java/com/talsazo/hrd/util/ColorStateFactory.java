/*
 * Singleton that builds a two-state ColorStateList, giving one color to the checked state and
 * another to every state that is not checked.
 */
package com.talsazo.hrd.util;

import android.content.res.ColorStateList;

public final class ColorStateFactory {

    public static final ColorStateFactory instance = new ColorStateFactory();

    private ColorStateFactory() {}

    // Create a ColorStateList based on checked/unchecked states
    public ColorStateList createColorStateList(int checkedColor, int uncheckedColor) {
        // Each state row pairs with the color at the same index. Android uses the first row that
        // matches the view's state, and the negated attr matches only when checked is absent.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},   // checked state
                new int[]{-android.R.attr.state_checked}   // unchecked state
        };

        int[] colors = new int[]{
                checkedColor,
                uncheckedColor
        };

        return new ColorStateList(states, colors);
    }
}
