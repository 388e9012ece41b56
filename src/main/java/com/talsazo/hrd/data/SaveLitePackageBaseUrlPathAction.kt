package com.talsazo.hrd.data

import android.content.SharedPreferences

class SaveLitePackageBaseUrlPathAction(private val domain: String) :
    (SharedPreferences.Editor) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor) {
        editor.putString("LITE_PACK_PREF_KEY_DOMAIN", "https://$domain/api/")
    }
}
