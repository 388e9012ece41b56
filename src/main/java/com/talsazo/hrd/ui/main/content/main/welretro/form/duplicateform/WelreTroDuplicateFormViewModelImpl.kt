package com.talsazo.hrd.ui.main.content.main.welretro.form.duplicateform

import com.talsazo.hrd.data.repository.WelreTroRepository

/**
 * Built by WelreTroDuplicateFormDefinition with the users, groups and countries counts of the form
 * being duplicated.
 */
class WelreTroDuplicateFormViewModelImpl(
    private val usersCount: Int,
    private val groupsCount: Int,
    private val countriesCount: Int,
    private val welreTroRepository: WelreTroRepository
) : DuplicateFormViewModel()
