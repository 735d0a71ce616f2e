package com.autocab.premiumapp3.feeddata

import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

class AppAddress(val addressText: String, val latitude: Double, val longitude: Double, val enhancedAddress: EnhancedAddress? = null) : Serializable {
    val isEmpty get() = addressText.isBlank()
    val location get() = LatLng(latitude, longitude)
}

class EnhancedAddress(val enhancedPopular: EnhancedPopular?) : Serializable

/** A popular place's area (an encoded polyline, or a centre and radius in metres) and its meeting points. */
class EnhancedPopular(
    val polygon: String?,
    private val centreLatLng: DoubleArray?,
    val radius: Long?,
    val meetingPoints: ArrayList<MeetingPoint>?
) : Serializable {
    val centre get() = centreLatLng?.let { LatLng(it[0], it[1]) }

    class MeetingPoint(val latitude: Double, val longitude: Double) : Serializable {
        val location: LatLng? get() = LatLng(latitude, longitude)
    }
}
