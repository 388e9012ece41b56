/*
 * Holds the screen's texts, colors and field values as plain strings. The activity writes them,
 * the presenter reads the field values, and the layout binding reads the overridden properties.
 * The three counters are read-only from outside and change only through their update methods, each
 * of which rebuilds the "n/200" text and calls notifyAllChanged.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter

import com.talsazo.hrd.base.BaseViewModel2

class AddObsaRenViewModel : BaseViewModel2(), UrlLinkPresenter {
    var title = String()
    var backgroundColor = String()
    var titleColor = String()
    var characterLimit = String()
    var saveText = String()
    var urlLabel = String()
    var linkHint = String()
    var nameLabel = String()
    var nameHint = String()
    var contentHint = String()
    var descriptionHint = String()
    var buttonColor = String()
    var url = String()
    var name = String()
    var description = String()
    /**
     * Starts at "0/200" so an empty field shows zero before any edit.
     */
    var urlCount = "0/200"
        private set
    var nameCount = "0/200"
        private set
    var descriptionCount = "0/200"
        private set

    // What the layout binding reads, top to bottom: link, name and description fields.
    override val seventhLabelText get() = urlLabel
    override val thirdFieldText get() = linkHint
    override val hintText get() = urlCount
    override val commonText get() = characterLimit
    override val fifthLabelText get() = nameLabel
    override val secondFieldText get() = nameHint
    override val labelText get() = nameCount
    override val secondLabelText get() = contentHint
    override val firstFieldHint get() = descriptionHint
    override val valueText get() = descriptionCount
    override val secondaryButtonText get() = saveText

    /**
     * Takes the length as text, so "37" becomes "37/200". The 200 exists only in the text built
     * here.
     */
    fun updateUrlCount(value: String) {
        urlCount = "$value/200"
        notifyAllChanged()
    }

    fun updateNameCount(value: String) {
        nameCount = "$value/200"
        notifyAllChanged()
    }

    fun updateDescriptionCount(value: String) {
        descriptionCount = "$value/200"
        notifyAllChanged()
    }
}
