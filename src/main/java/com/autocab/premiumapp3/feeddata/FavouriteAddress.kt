/*
 * Lists the favourite categories; addFavourite sends the chosen one by name.
 */
package com.autocab.premiumapp3.feeddata

class FavouriteAddress {
    enum class Category { Custom }
}
