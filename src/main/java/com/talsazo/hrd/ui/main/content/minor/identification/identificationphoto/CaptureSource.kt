package com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto

/**
 * What triggered a photo capture on the identification camera: a completed blink cycle or the
 * user's own button press.
 */
enum class CaptureSource {
    BlinkToTakePhoto,
    UserTakePhoto
}
