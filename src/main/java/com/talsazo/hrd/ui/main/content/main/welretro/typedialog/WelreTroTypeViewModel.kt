package com.talsazo.hrd.ui.main.content.main.welretro.typedialog

import androidx.lifecycle.LiveData
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroTypeResponse

/** The request types the user can start a request form with. */
abstract class WelreTroTypeViewModel : BaseViewModel() {
    abstract val requestTypes: LiveData<List<WelreTroTypeResponse>>
}
