package com.talsazo.hrd.util;

import shimmer.ShimmerConfig;
import shimmer.ShimmerEffect;

public final class SharedConfig {
    public static final SharedConfig instance = new SharedConfig();

    /**
     * The duration is 60 * 30 = 1800, and the highlight alpha sits below the base alpha.
     */
    private static final ShimmerConfig defaultConfig =
            new ShimmerConfig.Builder()
                    .setDuration(60 * 30)
                    .setBaseAlpha(0.7f)
                    .setHighlightAlpha(0.6f)
                    .setDirection(0)
                    .setAutoStart(true)
                    .build();

    /**
     * Built once in the static block, so every getConfig call returns this same ShimmerEffect.
     */
    private static final ShimmerEffect config;

    static {
        ShimmerEffect configInstance = new ShimmerEffect();
        configInstance.setConfig(defaultConfig);
        config = configInstance;
    }

    private SharedConfig() {
        // private constructor for singleton
    }

    public ShimmerEffect getConfig() {
        return config;
    }
}
