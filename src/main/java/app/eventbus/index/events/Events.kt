/*
 * Declares the bus events that screens exchange. Each constructor call posts the new object at
 * once, so making an event is sending it. Delivery goes through EventBus.getDefault(), the bus
 * that ApplicationInstance installs with its subscriber index.
 */
package app.eventbus.index.events

import com.autocab.premiumapp3.feeddata.AppAddress
import com.autocab.premiumapp3.feeddata.BookingContent.StageType
import org.greenrobot.eventbus.EventBus

// Each event posts itself on the default bus when it is constructed.

class ActionBarConfig(val visible: Boolean, val showMenu: Boolean = false, val showLogo: Boolean = false, val elevation: Int = 0) {
    /**
     * Constructor properties are set before init runs, so subscribers already see every field.
     */
    init { EventBus.getDefault().post(this) }
}

class AddressSetEvent(val stageType: StageType?) {
    init { EventBus.getDefault().post(this) }
}

class AutocompleteAvailableEvent(val address: AppAddress) {
    init { EventBus.getDefault().post(this) }
}

/**
 * Carries no data. Subscribers read the insets from PresentationController.windowInsets, which
 * MainActivity sets before posting this.
 */
class WindowInsetsEvent {
    init { EventBus.getDefault().post(this) }
}

class GetAddressByQueryResponseEvent(val addresses: List<AppAddress>) {
    init { EventBus.getDefault().post(this) }
}

class MapLoadingEvent(val isLoading: Boolean) {
    init { EventBus.getDefault().post(this) }
}

/**
 * Because this is a data class, equality compares all four sides.
 */
data class MapPadding(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    init { EventBus.getDefault().post(this) }

    /**
     * Equal to ==. For example, MapPadding(0, 10, 0, 20) matches any other built with those
     * numbers, but building that other one posts it as well.
     */
    fun isSameAs(other: MapPadding) = this == other
}

class MeetingPointSelectedEvent(val index: Int) {
    init { EventBus.getDefault().post(this) }
}

class ProgressViewEvent(val hideMessage: Boolean) {
    init { EventBus.getDefault().post(this) }
}

class RecentAddressesEvent {
    init { EventBus.getDefault().post(this) }
}

class RecentAddressesForLocationEvent {
    init { EventBus.getDefault().post(this) }
}

class SaveFavouriteResponse(val success: Boolean) {
    init { EventBus.getDefault().post(this) }
}

class SnackbarMessage(val titleResourceId: Int, val messageResourceId: Int, val color: Int, val duration: Int) {
    init { EventBus.getDefault().post(this) }
}
