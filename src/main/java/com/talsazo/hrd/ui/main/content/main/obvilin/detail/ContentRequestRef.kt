/*
 * Forwards each Unit callback to requestArticleContent on the held activity.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

private class ContentRequestRef(private val receiver: RequestApprovalActivity) :
    (Unit) -> Unit {
    override fun invoke(value: Unit) = receiver.requestArticleContent(value)
}
