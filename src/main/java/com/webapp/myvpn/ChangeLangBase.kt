package com.webapp.myvpn

import android.content.Context
import android.content.res.Configuration

import com.webapp.myvpn.fragment.Data

import java.util.Locale

/**
 * The app's own language: screens read their texts through the context setLocale returns, and a
 * new choice is kept in the session (selected_language) and in Data.current_lang.
 */
class ChangeLangBase {

    /**
     * Returns a context whose resources use [language]. A language other than the current one is
     * stored as the user's choice, so it holds after a restart.
     */
    fun setLocale(context: Context, language: String): Context? {
        if (language != Data.current_lang) {
            UserSessionManager(context).changeUserLang(language)
        }
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.forLanguageTag(language))
        return context.createConfigurationContext(configuration)
    }

    /**
     * The device's language code, e.g. "en" or "ar".
     */
    fun getCurrentLanguage(context: Context): String {
        return context.resources.configuration.locales[0].language
    }
}
