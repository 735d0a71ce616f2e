/*
 * Names the kind of favourite save; addFavourite sends the value's name to the server.
 */
package com.autocab.premiumapp3.feed

class SaveFavourite {
    enum class Action { AddCustom }
}
