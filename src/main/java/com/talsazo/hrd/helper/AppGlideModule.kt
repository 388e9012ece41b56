/*
 * Registers SVG support with Glide: an InputStream is decoded into an SVG by SvgStreamDecoder,
 * then SvgPictureTranscoder turns that SVG into a PictureDrawable for display.
 */
package com.talsazo.hrd.helper

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.caverock.androidsvg.SVG
import app.svg.SvgPictureTranscoder
import app.svg.SvgStreamDecoder
import java.io.InputStream

class AppGlideModule : com.bumptech.glide.module.AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        registry.register(
            SVG::class.java, PictureDrawable::class.java, SvgPictureTranscoder()
        ).append(InputStream::class.java, SVG::class.java, SvgStreamDecoder())
    }

    /**
     * Returning false stops Glide from reading modules declared in the manifest, so only what is
     * registered here in code applies.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
