package com.talsazo.hrd.data.model.response.base

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail

/** A content type as an entry of the competency filter lists: its id and name. */
fun BaseContentType.mapToItemDetail(): ItemListDetail = ItemListDetail(id = id, name = name)
