package com.talsazo.dictionary.model

/**
 * Model class of a language's short and full name
 */
data class LanguageModel(val shortLanguageName: String,
                         val fullLanguageName: String)
