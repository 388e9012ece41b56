package com.talsazo.hrd.ui.main.content.main.welretro.form

import com.talsazo.hrd.data.model.response.success.account.OmProfile

/**
 * The request form page, as its question rows reach it.
 */
interface WelreTroFormView {
    /** The upload row's button: pick a file for the question. */
    fun navigateBack()

    /** A chosen date is sooner than the recommended number of days ahead. */
    fun showRequestStatus(recommendedDays: Int)

    /** Opens the learner picker with these learners already chosen, at most [maxSelect]. */
    fun showSelectedLearners(selectedIds: List<Int>, maxSelect: Int?)

    /** Asks before removing a learner; [onRemove] takes the learner's id. */
    fun checkLearnerAvailability(profile: OmProfile, onRemove: (Int) -> Unit)

    fun showLearnerProfile(profile: OmProfile)
}
