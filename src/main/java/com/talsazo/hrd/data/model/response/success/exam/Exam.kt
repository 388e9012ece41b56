package com.talsazo.hrd.data.model.response.success.exam

data class Exam(
    val ui: String? = null,
    val progress: BaseProgress? = null,
    val pass_condition_type: String? = null,
    val condition: String? = null,
    val name: String? = null,
    val count_question: Int? = null,
    val pass_score: String? = null,
    val list: List<MenuDetail>? = null,
    val id: Int? = null,
    val exam: String? = null,
    val desc: String? = null,
    val instruction: String? = null,
    val is_allow_enroll: Boolean? = null,
    val code: List<Any>? = null,
    val label: String? = null,
    val image: String? = null,
    val content_type: BaseContentType? = null,
    val category: Boolean? = null,
    val provider: ContentProvider? = null,
    val transaction: Transaction? = null,
    val content_period_doing: BaseContentPeriod? = null,
    val is_added_playlist: Boolean? = null,
    val is_requested: Boolean? = null,
    val is_recommended: Boolean? = null,
    val status: Int? = null,
    val content_period_announcement: Boolean? = null,
    val is_dependency: Boolean? = null,
    val is_passcode: Boolean? = null,
    val tag_list: List<Any>? = null,
    val slot: Boolean? = null,
    val is_mandatory: Boolean? = null,
    val question_type_list: List<Any>? = null,
    val content_period_enroll: BaseContentPeriod? = null,
    val question: List<AldeZoQuestion>? = null,
    val section_list: ArrayList<Material>? = null,
    val content_period_timer: String? = null,
) {
    data class Section(
        val id: Int? = null,
    )
    data class Tag(
        val id: Int? = null,
    )
    data class Progress(
        val id: Int? = null,
    )
}
