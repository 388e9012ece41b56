/*
 * Gives Gson the generic Collection<Activity> type that appendResults parses each page into.
 */
package com.talsazo.hrd.ui.main.content.main.activity.list

import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.google.gson.reflect.TypeToken

class ActivityListTypeToken : TypeToken<Collection<Activity>>()
