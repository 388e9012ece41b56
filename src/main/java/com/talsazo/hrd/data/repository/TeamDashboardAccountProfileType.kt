/*
 * Gson type token that captures Profile; TeamDashboardRepositoryImpl uses it to read account
 * profile responses.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.model.response.success.account.Profile
import com.google.gson.reflect.TypeToken

class TeamDashboardAccountProfileType : TypeToken<Profile>()
