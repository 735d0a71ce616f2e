package com.autocab.premiumapp3.utils

/** Icons drawn as text, each a symbol that a stock font has. */
object AutocabIcons {
    enum class Icon(val text: String) {
        aci_set_on_map("\u25CE"),
        aci_pencil("\u270E")
    }

    fun text(icon: Icon) = icon.text
}
