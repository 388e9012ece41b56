/*
 * Gson type token that captures Profile for the data consent accept response.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.model.response.success.account.Profile
import com.google.gson.reflect.TypeToken

class TermCheckDataConsentAcceptType : TypeToken<Profile>()
