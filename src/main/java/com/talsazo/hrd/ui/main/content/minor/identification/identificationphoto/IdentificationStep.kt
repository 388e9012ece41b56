package com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto

/** The step the photo identification screen is on: a capture step, a suggestion shown before it, or an end state. */
enum class IdentificationStep {
    Step0None,
    StepSelfies,
    StepIdCard,
    StepSelfiesAndIdCard,
    StepSuggestionSelfies,
    StepSuggestionIdCard,
    StepSuggestionSelfiesWithIdCard,
    StepSuccess,
    StepContactAdmin,
}
