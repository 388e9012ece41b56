package m4

import com.talsazo.kha.R

/** Colour resources shared by the content helpers. */
object AppColors {
    /** Background used when an image yields no dominant colour. */
    val paletteFallback = R.color.white
}
