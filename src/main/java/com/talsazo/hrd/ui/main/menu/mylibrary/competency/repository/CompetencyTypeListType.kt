/*
 * Captures ArrayList<ItemListDetail> as a Gson runtime type for mapping the competency type list
 * response.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail
import com.google.gson.reflect.TypeToken

class CompetencyTypeListType : TypeToken<ArrayList<ItemListDetail>>()
