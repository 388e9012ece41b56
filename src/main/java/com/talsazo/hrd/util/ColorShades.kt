/*
 * Derives tonal shades of a colour by converting an Android colour Int through sRGB, Oklab and
 * Oklch, rescaling lightness and chroma per ColorShade, and converting the result back to a hex
 * string. The hex, Int and extension variants all funnel into shadeColor. Alongside, the file maps
 * content-type, external-content and label codes to palette colours read from DataManager, and
 * builds alpha-prefixed and whitened hex strings. It also tints two-layer LayerDrawable icons and
 * styles post, formatting and status-bar views. Every helper takes the views, resources or
 * DataManager it needs as arguments, so there is no shared state and no required call order.
 */
package com.talsazo.hrd.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.kha.R
import dev.meldabex.colorkt.conversion.UnsupportedConversionException
import color.convert.ColorConversions
import sj.SrgbColor
import colorspace.Oklab
import vj.Oklch

/**
 * Singleton holder for the helpers; it keeps no fields beyond the instance accessor, so concurrent
 * callers share nothing mutable here.
 */
object ColorShades {
    /** The object itself, for callers that read it Java-style. */
    val instance: ColorShades get() = this


    // ── Core shading engine ────────────────────────────────────────────────────

    private fun shadeColor(colorInt: Int, shade: ColorShade): Oklch {
        // The Int is read as sRGB and reaches Oklch in two hops, Oklab first, so the shade table
        // below can work on lightness, chroma and hue directly.
        val srgb = SrgbColor(colorInt)
        // Each step uses the value as-is if it already has the target type, otherwise converts
        // through ColorConversions.convert, and throws UnsupportedConversionException when no conversion exists.
        val intermediate = srgb as? Oklab
            ?: ColorConversions.convert(srgb, Oklab::class) as Oklab?
            ?: throw UnsupportedConversionException("No conversion path from ${srgb::class} to ${Oklab::class}")
        val lch = intermediate as? Oklch
            ?: ColorConversions.convert(intermediate, Oklch::class) as Oklch?
            ?: throw UnsupportedConversionException("No conversion path from ${intermediate::class} to ${Oklch::class}")
        // Lighter shades pull the first component toward 1.0 and darker shades scale it toward 0;
        // the second is scaled down and the third is always kept. Example with lightness 0.4: SHADE_50
        // gives 0.4 + 0.6 * 0.93 = 0.958, SHADE_600 gives 0.4 * 0.875 = 0.35.
        return when (shade) {
            // Across the lighter shades the pull toward white falls from 0.93 to 0.272 while the
            // chroma factor rises from 0.10 to 0.931, so saturation is lowest at SHADE_50 and
            // climbs toward the base.
            ColorShade.SHADE_50 -> Oklch((lch.lightness + (1.0 - lch.lightness) * 0.9299999999999999), lch.chroma * 0.10, lch.hue)
            ColorShade.SHADE_100 -> Oklch((lch.lightness + (1.0 - lch.lightness) * 0.83), lch.chroma * 0.291, lch.hue)
            ColorShade.SHADE_200 -> Oklch((lch.lightness + (1.0 - lch.lightness) * 0.688), lch.chroma * 0.526, lch.hue)
            ColorShade.SHADE_300 -> Oklch((lch.lightness + (1.0 - lch.lightness) * 0.502), lch.chroma * 0.756, lch.hue)
            ColorShade.SHADE_400 -> Oklch((lch.lightness + (1.0 - lch.lightness) * 0.272), lch.chroma * 0.931, lch.hue)
            // The base colour is returned untouched, so SHADE_500 differs from the input only by
            // the round trip through the colour spaces.
            ColorShade.SHADE_500 -> lch
            // Across the darker shades the lightness factor falls from 0.875 to 0.300 and the
            // chroma factor from 0.963 to 0.100; for example, chroma 0.2 at SHADE_975 becomes
            // 0.02.
            ColorShade.SHADE_600 -> Oklch((lch.lightness * 0.875), lch.chroma * 0.963, lch.hue)
            ColorShade.SHADE_700 -> Oklch((lch.lightness * 0.758), lch.chroma * 0.866, lch.hue)
            ColorShade.SHADE_800 -> Oklch((lch.lightness * 0.650), lch.chroma * 0.726, lch.hue)
            ColorShade.SHADE_900 -> Oklch((lch.lightness * 0.550), lch.chroma * 0.561, lch.hue)
            ColorShade.SHADE_925 -> Oklch((lch.lightness * 0.458), lch.chroma * 0.390, lch.hue)
            ColorShade.SHADE_950 -> Oklch((lch.lightness * 0.375), lch.chroma * 0.230, lch.hue)
            ColorShade.SHADE_975 -> Oklch((lch.lightness * 0.300), lch.chroma * 0.100, lch.hue)
        }
    }


    fun getShadedColor(colorInt: Int, context: Context, shade: ColorShade): String {
        val shadedColor = shadeColor(colorInt, shade)
        // The Oklch shade is converted straight back to sRGB in one step, and toHex formats it for
        // callers that store colours as strings.
        val hex = shadedColor as? SrgbColor
            ?: ColorConversions.convert(shadedColor, SrgbColor::class) as SrgbColor?
            ?: throw UnsupportedConversionException("No conversion path from ${shadedColor::class} to ${SrgbColor::class}")
        return hex.toHex()
    }

    /**
     * Returns a shaded hex color from a hex string; a blank string is treated as white.
     */
    fun String.getShadedHex(shade: ColorShade): String {
        // Color.parseColor throws IllegalArgumentException for a non-blank string it cannot parse,
        // so only blank input gets the white fallback.
        val colorInt = Color.parseColor(this.ifBlank { "#FFFFFF" })
        val shadedColor = shadeColor(colorInt, shade)
        val hex = shadedColor as? SrgbColor
            ?: ColorConversions.convert(shadedColor, SrgbColor::class) as SrgbColor?
            ?: throw UnsupportedConversionException("No conversion path from ${shadedColor::class} to ${SrgbColor::class}")
        return hex.toHex()
    }

    /** [getShadedHex] with the colour passed in, as most callers write it. */
    @JvmName("shadedHexOf")
    fun getShadedHex(baseHex: String, shade: ColorShade): String = baseHex.getShadedHex(shade)
    /**
     * Gives the same result as getShadedHex under another name; both delegate to the String
     * extension.
     */
    fun getShadeColor(baseHex: String, shade: ColorShade): String = baseHex.getShadedHex(shade)

    /**
     * Returns a shaded color as an Android color Int from a hex string.
     */
    fun String.getShadedColorInt(shade: ColorShade): Int {
        // Depends on toHex() producing a string that Color.parseColor accepts.
        return Color.parseColor(getShadedHex(shade))
    }

    /**
     * JvmName keeps this member apart from the extension above on the JVM, where both would
     * otherwise compile to the same (String, ColorShade) signature.
     */
    @JvmName("shadedColorIntOf")
    fun getShadedColorInt(baseHex: String, shade: ColorShade): Int = baseHex.getShadedColorInt(shade)


    // ── Palette/color accessors ────────────────────────────────────────────────

    fun getExternalContentColor(mDataManager: DataManager, externalContentTypeCode: String): String {
        // This is a substring match and the first branch wins, so order decides ties:
        // "external_video" must come before "video" to get the YouTube colour, and a code
        // containing both "course" and "live" gets the course colour. Codes that match nothing
        // fall back to a fixed dark grey.
        return when {
            externalContentTypeCode.contains("course") -> mDataManager.getContentCourseColor()
            externalContentTypeCode.contains("class") -> mDataManager.getContentEventColor()
            externalContentTypeCode.contains("onboard") -> mDataManager.getContentOnboardColor()
            externalContentTypeCode.contains("activity") -> mDataManager.getContentActivityColor()
            externalContentTypeCode.contains("test") -> mDataManager.getContentExamColor()
            externalContentTypeCode.contains("survey") -> mDataManager.getContentSurveyColor()
            externalContentTypeCode.contains("learning_path") -> mDataManager.getContentLearningPathColor()
            externalContentTypeCode.contains("live") -> mDataManager.getContentLiveColor()
            externalContentTypeCode.contains("external_video") -> mDataManager.getMaterialYoutubeColor()
            externalContentTypeCode.contains("externalvideo") -> mDataManager.getMaterialYoutubeColor()
            externalContentTypeCode.contains("video") -> mDataManager.getMaterialVideoColor()
            externalContentTypeCode.contains("audio") -> mDataManager.getMaterialAudioColor()
            externalContentTypeCode.contains("document") -> mDataManager.getAlteVioColor()
            externalContentTypeCode.contains("article") -> mDataManager.getMaterialArticleColor()
            externalContentTypeCode.contains("flash_card") -> mDataManager.getMaterialFlashCardColor()
            else -> {
                "#202428"
            }
        }
    }

    /**
     * Unlike the external variant this needs an exact code; anything unlisted, including an empty
     * string, gets the SolvoFen colour.
     */
    fun getContentTypeColor(mDataManager: DataManager, contentTypeCode: String): String {
        return when (contentTypeCode) {
            "material.pdf" -> mDataManager.getAlteVioColor()
            "material.article" -> mDataManager.getMaterialArticleColor()
            "event.event" -> mDataManager.getContentEventColor()
            "audio.audio" -> mDataManager.getMaterialAudioColor()
            "exam.exam" -> mDataManager.getContentExamColor()
            "video.video" -> mDataManager.getMaterialVideoColor()
            "onboard.onboard" -> mDataManager.getContentOnboardColor()
            "course.course" -> mDataManager.getContentCourseColor()
            "instructor.instructor" -> mDataManager.getPrimaryColor()
            "flashcard.flashcard" -> mDataManager.getMaterialFlashCardColor()
            "learning_path.learningpath" -> mDataManager.getContentLearningPathColor()
            "activity.activity" -> mDataManager.getContentActivityColor()
            "survey.survey" -> mDataManager.getContentSurveyColor()
            "event_program.eventprogram" -> mDataManager.getBlackColor()
            else -> mDataManager.getContentSolvoFenColor()
        }
    }

    /** [color] mixed toward white by [percent] (0-100), as a #RRGGBB hex string. */
    fun lighten(color: String, percent: Int): String {
        val c = Color.parseColor(color.ifBlank { "#FFFFFF" })
        // Integer arithmetic truncates. For example, "#804020" at 50 gives red 128 + 127*50/100 =
        // 191, green 64 + 95 = 159, and blue 32 + 111 = 143, so the result is "#BF9F8F". A percent
        // outside 0-100 is clamped first.
        fun mix(v: Int) = v + (255 - v) * percent.coerceIn(0, 100) / 100
        return String.format("#%02X%02X%02X", mix(Color.red(c)), mix(Color.green(c)), mix(Color.blue(c)))
    }

    fun withAlpha(color: String, alpha: Int): String {
        // Only multiples of 5 from 5 to 100 are mapped; any other value, including 0, returns the
        // colour unchanged without an alpha byte.
        val hexAlpha = when (alpha) {
            5 -> "0D"
            10 -> "1A"
            15 -> "26"
            20 -> "33"
            25 -> "40"
            30 -> "4D"
            35 -> "59"
            40 -> "66"
            45 -> "73"
            50 -> "80"
            55 -> "8C"
            60 -> "99"
            65 -> "A6"
            70 -> "B3"
            75 -> "BF"
            80 -> "CC"
            85 -> "D9"
            90 -> "E6"
            95 -> "F2"
            100 -> "FF"
            else -> return color
        }
        // The alpha byte is inserted right after the '#', producing #AARRGGBB, which
        // Color.parseColor accepts. For example, "#1A2B3C" at 50 becomes "#801A2B3C". The input
        // should be a six-digit hex, or the result gains a second alpha byte.
        return color.replace("#", "#${hexAlpha}")
    }

    fun getLabelColor(mDataManager: DataManager, labelName: String): String {
        return when (labelName) {
            "content_label_full" -> mDataManager.getLabelFullColor()
            "content_label_upcoming" -> mDataManager.getLabelUpcomingColor()
            "content_label_ongoing" -> mDataManager.getLabelOngoingColor()
            "content_label_enrolled" -> mDataManager.getLabelEnrolledColor()
            "content_label_ended" -> mDataManager.getLabelEndedColor()
            "content_label_end_to_enroll" -> mDataManager.getLabelEndToEnrollColor()
            "content_label_assigned" -> mDataManager.getLabelAssignedColor()
            "content_label_open_to_enroll" -> mDataManager.getLabelOpenToEnrollColor()
            "content_label_new" -> mDataManager.getLabelNewColor()
            else -> mDataManager.getLabelCanceledColor()
        }
    }


    fun isLightColor(color: Int): Boolean {
        val red = Color.red(color).toDouble()
        val green = Color.green(color).toDouble()
        val blue = Color.blue(color).toDouble()
        // This is one minus the weighted brightness, so the result is true for darker colours.
        // Black (0,0,0) gives 1.0 and returns true; white gives 0.0 and returns false; mid grey
        // 128 gives about 0.498 and returns false.
        val luminance = 1 - ((red * 0.299) + (green * 0.587) + (blue * 0.114)) / 255
        return luminance >= 0.5
    }

    fun tintLayerIcon(resources: Resources, resId: Int, color: String): Int {
        // The resource must be a LayerDrawable containing both R.id.bgIcon and R.id.fgIcon layers;
        // otherwise the cast or the setTint calls throw.
        val icon = resources.getDrawable(resId) as LayerDrawable
        val bgIcon = icon.findDrawableByLayerId(R.id.bgIcon)
        bgIcon.setTint(Color.parseColor(color))
        bgIcon.invalidateSelf()
        val fgIcon = icon.findDrawableByLayerId(R.id.fgIcon)
        // The foreground is tinted with the SHADE_200 lighter shade of the same colour, so the
        // caller passes a single hex for both layers.
        fgIcon.setTint(
            Color.parseColor(
                color.getShadedHex(
                    ColorShade.SHADE_200
                )
            )
        )
        // The resId is returned unchanged so the call can be used inline where a drawable id is
        // expected.
        return resId
    }

    fun tintTwoToneIcon(resources: Resources, resId: Int, colorTop: String, colorBottom: String): Int {
        val icon = resources.getDrawable(resId) as LayerDrawable
        val bgIcon = icon.findDrawableByLayerId(R.id.bgIcon)
        bgIcon.setTint(Color.parseColor(colorBottom))
        bgIcon.invalidateSelf()
        val fgIcon = icon.findDrawableByLayerId(R.id.fgIcon)
        // Unlike tintLayerIcon, both tints come straight from the caller and no shade is derived.
        fgIcon.setTint(Color.parseColor(colorTop))
        return resId
    }

    fun updatePostButton(
        length: Int,
        limit: Int,
        btnPost: View,
        mDataManager: DataManager
    ) {
        // Posting requires at least one character and no more than the limit; for example, with
        // limit 280, lengths 1 through 280 enable the button, while 0 and 281 disable it.
        val enabled = length != 0 && length <= limit
        if (enabled) {
            btnPost.setBackgroundTintHex(mDataManager.getPrimaryColor())
            btnPost.isEnabled = true
        } else {
            // A disabled button keeps the primary hue at 50% alpha instead of switching to a
            // separate grey.
            btnPost.setBackgroundTintHex(withAlpha(mDataManager.getPrimaryColor(), 50))
            btnPost.isEnabled = false
        }
    }

    fun updateFormatButtons(
        isBold: Boolean,
        isItalic: Boolean,
        isUnderline: Boolean,
        isBullet: Boolean,
        isNumbered: Boolean,
        btnBold: LinearLayout,
        btnItalic: LinearLayout,
        btnUnderline: LinearLayout,
        btnBullet: LinearLayout,
        btnNumber: LinearLayout
    ) {
        // Bold, underline and bullet get a shaped drawable tinted grey, while italic and numbered
        // get a flat grey colour. Every unselected button has its background removed with resource
        // 0.
        if (isBold) {
            btnBold.setBackgroundResource(R.drawable.bg_rad_left_4)
            btnBold.setBackgroundTintHex("#d7d8d9")
        } else {
            btnBold.setBackgroundResource(0)
        }

        if (isItalic) {
            btnItalic.setBackgroundColorHex("#d7d8d9")
        } else {
            btnItalic.setBackgroundResource(0)
        }

        if (isUnderline) {
            btnUnderline.setBackgroundResource(R.drawable.bg_rad_right_4)
            btnUnderline.setBackgroundTintHex("#d7d8d9")
        } else {
            btnUnderline.setBackgroundResource(0)
        }

        if (isBullet) {
            btnBullet.setBackgroundResource(R.drawable.bg_rad_left_4)
            btnBullet.setBackgroundTintHex("#d7d8d9")
        } else {
            btnBullet.setBackgroundResource(0)
        }

        if (isNumbered) {
            btnNumber.setBackgroundColorHex("#d7d8d9")
        } else {
            btnNumber.setBackgroundResource(0)
        }
    }

    fun applyStatusBarStyle(activity: Activity, defaultHeaderBackgroundColor: String, colorOverride: Int? = null) {
        // An explicit colorOverride wins; otherwise a non-empty hex is parsed, and an empty one
        // falls back to R.color.black.
        val statusBarColor = colorOverride ?: if (defaultHeaderBackgroundColor != "") Color.parseColor(defaultHeaderBackgroundColor) else
            ContextCompat.getColor(activity, R.color.black)
        // API 30 and above use WindowInsetsController; a null controller skips the appearance
        // change, but the colour is still applied below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (isLightColor(statusBarColor)) {
                // isLightColor is true for dark colours, so this clears the light-status-bar
                // appearance, giving light icons on a dark bar.
                activity.window.insetsController?.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                activity.window.insetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isLightColor(statusBarColor)) {
                val decorView = activity.window.decorView
                decorView.systemUiVisibility = decorView.systemUiVisibility and
                    (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR).inv()
            } else {
                // This branch assigns the flags outright rather than OR-ing them in, so any other
                // systemUiVisibility bits are cleared here.
                activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23-25 have only the status-bar flag, not the navigation-bar one, so only that
            // bit is handled.
            if (isLightColor(statusBarColor)) {
                val decorView = activity.window.decorView
                decorView.systemUiVisibility = decorView.systemUiVisibility and
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to take effect. Below API
        // 23 only the colour is set, with no icon appearance change.
        activity.window.statusBarColor = statusBarColor
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }
}
