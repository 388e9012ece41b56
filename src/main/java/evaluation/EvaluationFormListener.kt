package evaluation

/**
 * The evaluation form's screen: it downloads a question's attached file, and picks a file to
 * upload as a question's answer.
 */
interface EvaluationFormListener {
    fun downloadFile(fileName: String, fileUrl: String)

    fun uploadFileForQuestion(questionId: Int)
}
