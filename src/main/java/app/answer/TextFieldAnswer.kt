/*
 * Wraps the text of a text field, and getKey returns that text unchanged.
 */
package app.answer

import app.evaluation.answer.AnswerType

data class TextFieldAnswer(
    var text: String = ""
) : AbstractResultHandler() {

    /**
     * True when the text holds a non-whitespace character, so "  " gives false.
     */
    override fun isEmpty() = text.isNotBlank()

    override fun contains(element: Any?) = this == (element as? TextFieldAnswer)

    override fun remove(element: Any?) = text == (element as? TextFieldAnswer)?.text

    override fun getOrder() = AnswerType.TextFieldType.instance

    override fun getKey() = text
}
