/*
 * Form model whose questions sit inside sections: each Section carries a question_list of
 * BaseQuestion. The nested Content and Question classes hold only an id.
 */
package com.talsazo.hrd.data.model.response.success.form

data class FormList(
    val section_list: List<Section>? = null,
    val id: Int? = null,
    val name: String? = null,
    val desc: String? = null,
) {
    data class Content(
        val id: Int? = null,
    )

    data class Section(
        val question_list: List<com.talsazo.hrd.data.model.response.base.BaseQuestion>? = null,
        val id: Int? = null,
    )

    data class Question(
        val id: Int? = null,
    )
}
