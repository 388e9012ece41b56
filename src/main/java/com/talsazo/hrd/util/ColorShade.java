/*
 * Color shade levels, each carrying a float factor. The factor falls from 0.97 for SHADE_50 to
 * 0.14 for SHADE_900, and the last three shades all carry 0.
 */
package com.talsazo.hrd.util;

/**
 * An enum class that represents different color shades.
 */
public enum ColorShade {
    SHADE_50(0.97f),
    SHADE_100(0.95f),
    SHADE_200(0.89f),
    SHADE_300(0.79f),
    SHADE_400(0.69f),
    SHADE_500(0.59f),
    SHADE_600(0.49f),
    SHADE_700(0.39f),
    SHADE_800(0.29f),
    SHADE_900(0.14f),
    SHADE_925(0f),
    SHADE_950(0f),
    SHADE_975(0f);

    private final float value;

    ColorShade(float value) {
        this.value = value;
    }

}
