/*
 * Wraps the language code sent when requesting a dictionary.
 */
package com.talsazo.hrd.data.model.response.success.dict

data class NewDictRequest (
    val language: String
        )
