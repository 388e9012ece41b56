package fonts

import com.talsazo.kha.R

/** Font resources the text helpers fall back to. */
object FontDefaults {
    /** The bold app font, used to pick out highlighted text. */
    val DEFAULT_FONT: Int = R.font.db_heavent_rounded_bold
}
