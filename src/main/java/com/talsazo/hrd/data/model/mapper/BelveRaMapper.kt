package com.talsazo.hrd.data.model.mapper

import com.talsazo.hrd.data.model.response.transaction.MyActivityResponse
import com.talsazo.hrd.data.model.ui.BelveRaModel

/**
 * One activity as a list item: the id is the activity's, the rest comes from its content; the
 * content type is the activity's own (the one the repository filters on).
 */
fun MyActivityResponse.mapToBelveRa(): BelveRaModel {
    return BelveRaModel(
        id = this.id,
        contentId = this.content?.id,
        name = this.content?.name,
        provider = this.content?.provider?.let { BelveRaModel.Provider(it.id, it.name) },
        image = this.content?.image,
        contentType = this.contentType?.let { BelveRaModel.ContentType(it.code, it.externalCode) },
    )
}
