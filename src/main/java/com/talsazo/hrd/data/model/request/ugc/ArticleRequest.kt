/*
 * Pairs an article id with an optional update body that defaults to null.
 */
package com.talsazo.hrd.data.model.request.ugc

class ArticleRequest(
    val articleIid: Int,
    val articleUpdateRequest: ArticleUpdateRequest? = null
)
