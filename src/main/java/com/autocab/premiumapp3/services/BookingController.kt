/*
 * Keeps the address last chosen for the booking and posts which stage it was chosen for. It also
 * gives the booking's time zone, read from resources.
 */
package com.autocab.premiumapp3.services

import app.eventbus.index.events.AddressSetEvent
import com.autocab.premiumapp3.ApplicationInstance
import com.autocab.premiumapp3.feeddata.AppAddress
import com.autocab.premiumapp3.feeddata.BookingContent.StageType
import com.taxisarade.portimao.R
import java.util.TimeZone

object BookingController {
    var selectedAddress: AppAddress? = null

    fun selectAddress(address: AppAddress, stageType: StageType?) {
        selectedAddress = address
        // The address is stored before posting, so subscribers read the new selectedAddress.
        AddressSetEvent(stageType)
    }

    /**
     * TimeZone.getTimeZone returns GMT for an unknown ID, so a mistyped resource value falls back
     * to GMT without an error.
     */
    fun getTimeZone(): TimeZone = TimeZone.getTimeZone(ApplicationInstance.instance.getString(R.string.booking_time_zone))
}
