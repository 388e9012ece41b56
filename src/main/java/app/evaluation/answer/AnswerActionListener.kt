package app.evaluation.answer

/**
 * What an answer row reports to its question: a choice ticked, a rate picked, a typed answer
 * changed, or an attachment to upload, delete or preview.
 */
interface AnswerActionListener {
    fun onCheckboxChanged(id: Int, checked: Boolean)

    fun onRadioChanged(id: Int)

    fun onRatingSelected(rate: Int)

    fun onAnswerChanged()

    fun onUploadClick()

    fun onDeleteClick()

    fun onPreviewFile(fileName: String, fileUrl: String)
}
