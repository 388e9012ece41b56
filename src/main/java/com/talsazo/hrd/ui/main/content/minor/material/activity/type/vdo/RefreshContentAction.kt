/*
 * A callback that, when invoked, has the activity resume its material through continueMaterial.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

internal class RefreshContentAction(
    private val activity: MaterialVdoAudioActivity
) : () -> Unit {

    override fun invoke() {
        requestRefresh()
    }

    private fun requestRefresh() {
        activity.continueMaterial()
    }
}
