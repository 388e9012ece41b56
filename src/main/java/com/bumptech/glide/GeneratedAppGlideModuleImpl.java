/*
 * Hands each Glide setup hook to one AppGlideModule instance created with this object. The Context
 * passed to the constructor is not kept.
 */
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import com.talsazo.hrd.helper.AppGlideModule;

/** Glide installs an app's module through this class, which it looks up by this name. */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final AppGlideModule appGlideModule = new AppGlideModule();

    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    /**
     * If the delegate returns false, Glide does not scan the manifest for further modules.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }
}
