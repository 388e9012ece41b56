/*
 * Gson type token that captures ConsentStatus for the terms and privacy publish check.
 */
package com.talsazo.hrd.data.repository

import com.google.gson.reflect.TypeToken
import consent.ConsentStatus

class TermCheckIsTermAndPrivacyPublishType : TypeToken<ConsentStatus>()
