/*
 * Loads content types from FilterService and converts each BaseContentType into an ItemListDetail.
 * The converted list is exposed as a Flow through ApiCall.execute().
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository

import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.mapToItemDetail
import com.talsazo.hrd.data.remote.service.FilterService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail
import kotlinx.coroutines.flow.Flow

class FilterRepositoryImpl2(
    private val service: FilterService
) : ItemListRepository {
    override suspend fun getItemList(): Flow<ArrayList<ItemListDetail>?> {
        return object : ApiCall<ArrayList<BaseContentType>, ArrayList<ItemListDetail>?>() {
            override suspend fun callService(): ArrayList<BaseContentType>? {
                return service.getGrowFilterContentTypeList()
            }

            override fun mapResponse(from: ArrayList<BaseContentType>): ArrayList<ItemListDetail> {
                // Converts element by element with mapToItemDetail, keeping the server's order.
                return from.map { it.mapToItemDetail() } as ArrayList<ItemListDetail>
            }
        }.execute()
    }
}
