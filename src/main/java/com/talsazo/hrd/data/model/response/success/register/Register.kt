/*
 * Wraps a nullable list of BaseQuestion entries under field_list.
 */
package com.talsazo.hrd.data.model.response.success.register

import com.talsazo.hrd.data.model.response.base.BaseQuestion

data class Register(
    val field_list: List<BaseQuestion>? = null,
)
