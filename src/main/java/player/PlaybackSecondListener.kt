package player

/**
 * Told the playing position, in seconds, as playback advances (PlaybackProgressListener on the
 * material detail screen).
 */
interface PlaybackSecondListener {
    fun onCurrentSecond(second: Float)
}
