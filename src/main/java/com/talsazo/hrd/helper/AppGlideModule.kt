package com.talsazo.hrd.helper

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.caverock.androidsvg.SVG
import app.svg.SvgPictureTranscoder
import app.svg.SvgStreamDecoder
import java.io.InputStream

class AppGlideModule : v3.a_2() {
    override fun a(context: Context, glide: Glide, registry: Registry) {
        super.a(context, glide, registry)
        // The decoder turns an InputStream into an SVG and the transcoder turns that SVG into a
        // PictureDrawable; both are registered here.
        registry.q(
            SVG::class.java, PictureDrawable::class.java, SvgPictureTranscoder()
        ).c(InputStream::class.java, SVG::class.java, SvgStreamDecoder())
    }

    override fun c(): Boolean {
        return false
    }
}
