/*
 * Shared state: the address waiting for a favourite name, and callbacks that run in the order they
 * were added when favourites change.
 */
package app.eventbus.index.state

import com.autocab.premiumapp3.feeddata.AppAddress

object AppState {
    /** The address the favourite-naming screen saves. */
    var FAVOURITES_ADD_ADDRESS: AppAddress? = null
    val favouritesChanged = Listeners()

    class Listeners {
        private val listeners = ArrayList<() -> Unit>()

        // Nothing removes a listener.
        fun addListener(listener: () -> Unit) {
            listeners.add(listener)
        }

        fun notifyListeners() {
            listeners.forEach { it() }
        }
    }
}
