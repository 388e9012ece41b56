package com.talsazo.hrd.custom.SegmentedBar

/**
 * One part of a [SegmentedProgressBar]: waiting (IDLE), filling ([progress] from 0 to 1,
 * ANIMATING) or full (ANIMATED).
 */
class Segment {
    var state: SegmentState = SegmentState.IDLE
    var progress: Float = 0f

    enum class SegmentState {
        IDLE,
        ANIMATING,
        ANIMATED,
    }
}
