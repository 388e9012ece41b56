/*
 * Singleton that holds one shared shimmer placeholder drawable. A static alpha-highlight Shimmer
 * is built first, and the static block then attaches it to a single ShimmerDrawable. getConfig
 * hands that same drawable to every caller, so any change to it shows everywhere it is used.
 */
package com.talsazo.hrd.util;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerDrawable;

public final class SharedConfig {
    public static final SharedConfig instance = new SharedConfig();

    /**
     * 60 * 30 sets an 1800 ms sweep. Static initializers run in text order, so this Shimmer exists
     * before the static block below reads it.
     */
    private static final Shimmer defaultConfig =
            new Shimmer.AlphaHighlightBuilder()
                    .setDuration(60 * 30)
                    .setBaseAlpha(0.7f)
                    .setHighlightAlpha(0.6f)
                    .setDirection(0)
                    .setAutoStart(true)
                    .build();

    /**
     * Built once in the static block, so every getConfig call returns this same ShimmerDrawable.
     */
    public static final ShimmerDrawable config;

    static {
        ShimmerDrawable configInstance = new ShimmerDrawable();
        configInstance.setShimmer(defaultConfig);
        config = configInstance;
    }

    private SharedConfig() {
        // private constructor for singleton
    }

    public ShimmerDrawable getConfig() {
        return config;
    }
}
