/*
 * Gson type token that captures ConsentDetail for the privacy notice detail response.
 */
package com.talsazo.hrd.data.repository

import com.google.gson.reflect.TypeToken
import consent.ConsentDetail

class TermPrivacyNoticeDetailType : TypeToken<ConsentDetail>()
