/*
 * Content listing whose results are untyped (List<Any>), alongside a tag_relate_list of
 * ObviLin.TagContent and a list of BaseContentType filters.
 */
package com.talsazo.hrd.data.model.response.success.learningcontent

import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin

data class LearningContent(
    val name: String? = null,
    val tag_relate_list: ArrayList<ObviLin.TagContent>? = null,
    val results: List<Any>? = null,
    val filter_content_type: ArrayList<BaseContentType>? = null,
)
