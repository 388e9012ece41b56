/*
 * Builds a regex and hint text from the password or username rules held by DataManager, then tests
 * the input against that regex.
 */
package com.talsazo.hrd.util

import com.talsazo.hrd.data.DataManager

object PasswordValidator {
    fun validate(dataManager: DataManager, input: String?, isPassword: Boolean): Pair<Boolean, String> {
        val config  =  if (isPassword){dataManager.configAccountConditionPassword}  else
            {dataManager.configAccountConditionUsername}
        // Each enabled rule adds a lookahead, so all must hold somewhere in the input; e.g. lower
        // "[a-z]" and length ".{8,}" give "^(?=.*?[a-z])(?=.*?.{8,})".
        var pattern = "^"
        val dict: String =  if (isPassword){
            dataManager.getDict("your_password_must_contains")
        }   else{
            dataManager.getDict("your_username_must_contains")
        }
        var hint = ""
        if (config.condition_lower != null && config.condition_lower.is_use) {
            pattern += "(?=.*?${config.condition_lower.compile})"
            // The dictionary prefix goes before the first enabled rule only, and later rules
            // append just their own text.
            hint = "$dict ${dataManager.getDict("password_lower")},  "
        }
        if (config.condition_upper != null && config.condition_upper.is_use) {
            pattern += "(?=.*?${config.condition_upper.compile})"
            if (hint.isEmpty()) {
                hint += "$dict ${dataManager.getDict("password_upper")}, "
            } else {
                hint += "${dataManager.getDict("password_upper")},  "
            }
        }
        if (config.condition_number != null && config.condition_number.is_use) {
            pattern += "(?=.*?${config.condition_number.compile})"
            if (hint.isEmpty()) {
                hint += "$dict ${dataManager.getDict("password_number")}, "
            } else {
                hint += "${dataManager.getDict("password_number")},  "
            }
        }
        if (config.condition_symbol != null && config.condition_symbol.is_use) {
            pattern += "(?=.*?${config.condition_symbol.compile})"
            if (hint.isEmpty()) {
                hint += "$dict ${dataManager.getDict("password_symbol")}, "
            } else {
                hint += "${dataManager.getDict("password_symbol")},  "
            }
        }
        if (config.condition_length != null && config.condition_length.is_use) {
            pattern += "(?=.*?${config.condition_length.compile})"
            // Takes the text between ".{" and "}" of the length rule, e.g. ".{8,}" gives "8,",
            // which fills the length_at_least format.
            val length = config.condition_length.compile.substringAfter(".{").substringBefore('}')
            if (hint.isEmpty()) {
                hint += "$dict ${String.format(dataManager.getDict("length_at_least"), length)}"
            } else {
                hint += "${String.format(dataManager.getDict("length_at_least"), length)}"
            }
        }

        // A null input returns false with an empty hint, and otherwise the hint is returned
        // whatever the match result. With no rules enabled the pattern is "^", which matches any
        // input.
        if (input != null)
        {
            return Pair(
                Regex(pattern).find(input) != null, hint
            )
        }
        return Pair(false, "")
    }
}
