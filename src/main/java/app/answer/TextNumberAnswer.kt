/*
 * Holds a number answer as a plain string, which is never parsed and is returned unchanged as the
 * key.
 */
package app.answer

import app.evaluation.answer.AnswerType

data class TextNumberAnswer(
    var text: String = ""
) : AbstractResultHandler() {

    /**
     * True for any non-blank text, numeric or not.
     */
    override fun isEmpty() = text.isNotBlank()

    override fun contains(element: Any?) = this == (element as? TextNumberAnswer)

    override fun remove(element: Any?) = text == (element as? TextNumberAnswer)?.text

    override fun getOrder() = AnswerType.NumberType.instance

    override fun getKey() = text
}
