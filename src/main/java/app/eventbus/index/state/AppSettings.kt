/*
 * Reads the app's settings from resources through the application context on each call. Colours,
 * the edit-location flag and the map style are not cached, so every call goes back to the
 * resources.
 */
package app.eventbus.index.state

import androidx.core.content.ContextCompat
import com.autocab.premiumapp3.ApplicationInstance
import com.taxisarade.portimao.R

/** The app's settings, shipped as resources. */
object AppSettings {
    /**
     * A getter, so ApplicationInstance.instance is read at each use. Any use before
     * Application.onCreate sets it throws.
     */
    private val context get() = ApplicationInstance.instance

    /** The address server; the resource names it unless a run points it elsewhere. */
    var serverUrl = ""
        get() = field.ifEmpty { context.getString(R.string.address_server_url) }

    val settings = Settings()

    fun getPrimaryColour() = ContextCompat.getColor(context, R.color.primary)

    fun accentColour() = ContextCompat.getColor(context, R.color.accent)

    fun isEditLocationEnabled() = context.resources.getBoolean(R.bool.edit_location_enabled)

    /**
     * Reads the whole raw file into one string; use closes the stream even when reading fails.
     */
    fun mapStyle() = context.resources.openRawResource(R.raw.map_style).bufferedReader().use { it.readText() }

    class Settings {
        val translatedSettings = TranslatedSettings()
    }

    class TranslatedSettings {
        val tertiaryColour get() = ContextCompat.getColor(context, R.color.tertiary)
    }
}
