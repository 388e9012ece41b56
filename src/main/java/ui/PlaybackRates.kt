package ui

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate

/**
 * Convenience extension to convert enum to actual speed value.
 */
fun PlaybackRate.toSpeed(): Float = when (this) {
    PlaybackRate.RATE_0_25 -> 0.25f
    PlaybackRate.RATE_0_5 -> 0.5f
    // UNKNOWN plays at normal speed rather than failing.
    PlaybackRate.UNKNOWN, PlaybackRate.RATE_1 -> 1.0f
    PlaybackRate.RATE_1_5 -> 1.5f
    PlaybackRate.RATE_2 -> 2.0f
}
