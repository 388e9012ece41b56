/*
 * Wraps the text of a text area, and getKey returns that text unchanged.
 */
package app.answer

import app.evaluation.answer.AnswerType

data class TextAreaAnswer(
    var text: String = ""
) : AbstractResultHandler() {

    /**
     * True when the text holds a non-whitespace character, so "  " gives false.
     */
    override fun isEmpty() = text.isNotBlank()

    override fun contains(element: Any?) = this == (element as? TextAreaAnswer)

    override fun remove(element: Any?) = text == (element as? TextAreaAnswer)?.text

    override fun getOrder() = AnswerType.TextAreaType.instance

    override fun getKey() = text
}
