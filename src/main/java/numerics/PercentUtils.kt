package numerics

import kotlin.math.roundToInt

/**
 * Percentages arrive from the server as floats from 0 to 100; the screens show them as whole
 * numbers, rounded half up (12.5 gives 13).
 */
object PercentUtils {
    fun toPercent(percent: Float): Int = percent.roundToInt()
    fun toPercent(percent: Double): Int = percent.roundToInt()
    fun roundPercent(percent: Float): Int = percent.roundToInt()
    fun toPercentInt(percent: Float): Int = percent.roundToInt()
    fun percentToInt(percent: Float): Int = percent.roundToInt()
    fun toPercentValue(percent: Float): Int = percent.roundToInt()
    fun toProgress(percent: Float): Int = percent.roundToInt()
    fun roundToInt(value: Float): Int = value.roundToInt()
}

/** This percentage as a whole number, see [PercentUtils]. */
fun Float.toPercent(): Int = roundToInt()
