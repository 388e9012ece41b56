/*
 * Gson type token so JSON can be parsed into a typed ArrayList of BaseContentType.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.dashboard

import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.google.gson.reflect.TypeToken

class ContentTypeListType : TypeToken<ArrayList<BaseContentType>>()
