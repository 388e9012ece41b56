package com.talsazo.hrd.ui.main.content.main.welretro.typedialog

import com.talsazo.hrd.data.model.response.success.welretro.WelreTroTypeResponse

/** A request type picked in the type dialog's list. */
interface WelreTroTypeListener {
    fun onTypeSelected(item: WelreTroTypeResponse)
}
