/*
 * Wraps an optional ArrayList of PostCollaborateList entries under account_list.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

data class PostAccount(
    val account_list: ArrayList<PostCollaborateList>? = null,
)
