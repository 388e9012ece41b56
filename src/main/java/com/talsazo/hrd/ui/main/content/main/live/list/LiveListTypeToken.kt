/*
 * Gives Gson the generic Collection<Live?> type for parsing lists.
 */
package com.talsazo.hrd.ui.main.content.main.live.list

import com.talsazo.hrd.data.model.response.success.live.Live
import com.google.gson.reflect.TypeToken

class LiveListTypeToken : TypeToken<Collection<Live?>>()
