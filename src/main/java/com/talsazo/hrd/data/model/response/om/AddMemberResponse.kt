/*
 * Gson model pairing a list of account integers with AllFeedItem data.
 */
package com.talsazo.hrd.data.model.response.om

import com.talsazo.hrd.data.model.response.home5.AllFeedItem

data class AddMemberResponse(
    val accounts: ArrayList<Int>? = null,
    val data: List<AllFeedItem>? = null,
)
