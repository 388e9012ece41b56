package com.talsazo.hrd.ui.main.content.main.welretro.form.duplicateform

import com.talsazo.core.base.BaseViewModel

/**
 * View model of the duplicate request form (registered in CommonModule through
 * WelreTroDuplicateFormDefinition). No screen reads a member of it yet.
 */
abstract class DuplicateFormViewModel : BaseViewModel()
