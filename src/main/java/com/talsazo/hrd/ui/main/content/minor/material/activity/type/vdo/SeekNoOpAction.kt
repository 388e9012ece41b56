/*
 * A stateless callback that does nothing; PlaybackSeekListener passes it to
 * finishCheckIdentifySection.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

internal object SeekNoOpAction : () -> Unit {
    override fun invoke() { /* no-op */ }
}
