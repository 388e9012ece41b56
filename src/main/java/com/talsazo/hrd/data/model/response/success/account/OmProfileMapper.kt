package com.talsazo.hrd.data.model.response.success.account

/**
 * The extension the presenters import as `account.mapToProfile`; the mapping itself is
 * OmProfileKt.mapToProfile (a null OmProfile gives the default profile).
 */
fun OmProfile?.mapToProfile(): Profile = OmProfileKt.mapToProfile(this)
