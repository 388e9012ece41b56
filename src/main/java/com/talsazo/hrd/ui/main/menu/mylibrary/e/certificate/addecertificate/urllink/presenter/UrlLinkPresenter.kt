package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter

/**
 * The texts UrlLinkBinding2 (through BaseBinding) reads for the add-by-link screen.
 * AddObsaRenViewModel supplies them from its hints, labels and counters.
 */
interface UrlLinkPresenter : androidx.databinding.Observable {
    val firstFieldHint: String
    val secondFieldText: String
    val thirdFieldText: String
    val commonText: String
    val secondaryButtonText: String
    val secondLabelText: String
    val fifthLabelText: String
    val seventhLabelText: String
    val hintText: String
    val labelText: String
    val valueText: String
}
