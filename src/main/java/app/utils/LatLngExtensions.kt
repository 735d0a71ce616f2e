package app.utils

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil

/** Bounds around this point whose south-west and north-east corners lie [distance] metres from it. */
fun LatLng.toBounds(distance: Double) =
    LatLngBounds(SphericalUtil.computeOffset(this, distance, 225.0), SphericalUtil.computeOffset(this, distance, 45.0))

/** Metres from the bounds' centre to a corner. */
fun LatLngBounds.cornerDistance() = SphericalUtil.computeDistanceBetween(southwest, northeast) / 2
