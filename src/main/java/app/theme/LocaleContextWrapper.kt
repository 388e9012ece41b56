/*
 * Builds a context whose resources use a given language by setting that locale on the context's
 * Configuration, making it the JVM default, and wrapping a configuration context made from it.
 */
package app.theme

import android.annotation.TargetApi
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

@Suppress("DEPRECATION")
class LocaleContextWrapper(base: Context) : ContextWrapper(base) {
    companion object {
        fun wrapWithLanguage(context: Context, language: String): ContextWrapper {
            val config = context.resources.configuration
            val sysLocale = withLocale(config, language)
            val localeContext = createConfigContext(sysLocale, context)

            return LocaleContextWrapper(localeContext)
        }
        private fun withLocale(config: Configuration, locale: String): Configuration {
            // The string is taken as a language code, so "th" gives a locale with language th and
            // no country.
            val newLocale = Locale(locale)

            // This changes the default locale for the whole process, not just for the returned
            // context.
            Locale.setDefault(newLocale)

            setLocale(config, newLocale)

            return config
        }

        private fun createConfigContext(configuration: Configuration, context: Context): Context {
            return context.createConfigurationContext(configuration)
        }

        @TargetApi(Build.VERSION_CODES.N_MR1)
        fun setLocale(config: Configuration, locale: Locale) {
            config.setLocale(locale)
        }

    }
}
