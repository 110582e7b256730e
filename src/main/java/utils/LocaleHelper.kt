/*
 * Switches the language of the given context's resources and of the JVM default locale, and
 * returns the same context object with its resources updated in place.
 */
package utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Switches the app's language.
 */
class LocaleHelper {
    fun setLocale(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
        return context
    }
}
