/*
 * Calls the address server on a new thread for each request and hands the result back on the main
 * thread, either as a bus event or through a callback. Every request goes through call, which
 * builds the URL from AppSettings.serverUrl, reads the body only on HTTP 200 and passes the code
 * and body on through the main looper; get drops every answer other than 200. Searches are
 * numbered so that only the latest one posts results. Recent addresses are cached in
 * recentAddresses before their event. The nearest-address lookup answers its caller directly, and
 * a favourite save posts whether the server answered 200.
 */
package com.autocab.premiumapp3.services

import android.os.Handler
import android.os.Looper
import app.eventbus.index.events.GetAddressByQueryResponseEvent
import app.eventbus.index.events.RecentAddressesEvent
import app.eventbus.index.events.SaveFavouriteResponse
import app.eventbus.index.state.AppSettings
import com.autocab.premiumapp3.ApplicationInstance
import com.autocab.premiumapp3.feed.SaveFavourite
import com.autocab.premiumapp3.feeddata.AppAddress
import com.autocab.premiumapp3.feeddata.BookingContent.StageType
import com.autocab.premiumapp3.feeddata.EnhancedAddress
import com.autocab.premiumapp3.feeddata.EnhancedPopular
import com.autocab.premiumapp3.feeddata.FavouriteAddress
import com.google.android.gms.maps.model.LatLng
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

/** Talks to the address server off the main thread and hands its answers back on it. */
object AddressController {
    /** Kept once fetched; null until then. */
    var recentAddresses: List<AppAddress>? = null
    /**
     * Each search's answer compares its own number with this. For example, two searches take 1 and
     * 2, so when the first one's answer arrives it sees 2 and is dropped.
     */
    private var searchNumber = 0

    fun searchAddresses(text: String, stageType: StageType?) {
        val number = ++searchNumber
        get("search?q=" + encode(text)) { answer ->
            // A later search or cancelSearch drops this answer.
            if (number == searchNumber) GetAddressByQueryResponseEvent(addresses(JSONArray(answer)))
        }
    }

    fun cancelSearch() {
        // Raising the counter makes any answer still in flight mismatch, so nothing is posted for
        // it.
        searchNumber++
    }

    fun fetchRecentAddresses() {
        get("recent") { answer ->
            recentAddresses = addresses(JSONArray(answer))
            // The cache is filled before the event is posted, so subscribers can read
            // recentAddresses when they get it.
            RecentAddressesEvent()
        }
    }

    /**
     * found is not called when the request fails or the server answers with anything but 200.
     */
    fun findNearestAddress(location: LatLng, found: (AppAddress) -> Unit) {
        get("nearest?lat=${location.latitude}&lng=${location.longitude}") { answer -> found(address(JSONObject(answer))) }
    }

    fun addFavourite(address: AppAddress?, category: FavouriteAddress.Category, name: String, action: SaveFavourite.Action) {
        // The pairs are sent in this order. Address fields are added only for a non-null address,
        // so a save without one sends just category, name and action.
        val fields = mutableListOf("category" to category.name, "name" to name, "action" to action.name)
        if (address != null) {
            fields += listOf("address" to address.addressText, "lat" to address.latitude.toString(), "lng" to address.longitude.toString())
        }
        // Each value is URL-encoded, so a name such as Home & Work goes out as Home+%26+Work. Any
        // code other than 200, including -1 for a failed connection, posts a failure.
        call("favourites", fields.joinToString("&") { (key, value) -> key + "=" + encode(value) }) { code, _ ->
            SaveFavouriteResponse(code == HttpURLConnection.HTTP_OK)
        }
    }

    /**
     * Failures and codes other than 200 are dropped here, so callers of get hear nothing back.
     */
    private fun get(path: String, answer: (String) -> Unit) = call(path, null) { code, body ->
        if (code == HttpURLConnection.HTTP_OK) answer(body)
    }

    /** Sends a GET, or a form POST when [form] is given; code -1 when the server cannot be reached. */
    private fun call(path: String, form: String?, answer: (Int, String) -> Unit) {
        // Each call gets a fresh thread, and nothing limits how many run at once.
        thread {
            // Stays -1 when no response code is read, for example when the host cannot be reached;
            // the handler still runs with it.
            var code = -1
            var body = ""
            try {
                // serverUrl falls back to the resource value when unset, and the path is joined to
                // it with one slash.
                val connection = URL(AppSettings.serverUrl + "/" + path).openConnection() as HttpURLConnection
                if (form != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    // Writing a body with doOutput set makes HttpURLConnection send a POST;
                    // without a form the request stays a GET.
                    connection.outputStream.use { it.write(form.toByteArray()) }
                }
                code = connection.responseCode
                // Other codes leave body empty, so handlers only see text with a 200.
                if (code == HttpURLConnection.HTTP_OK) body = connection.inputStream.bufferedReader().use { it.readText() }
            } catch (e: IOException) {
                ApplicationInstance.log("Address server: $e")
            }
            // Handlers run on the main thread, so they can touch views, and events they post are
            // sent from there.
            Handler(Looper.getMainLooper()).post { answer(code, body) }
        }
    }

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

    /**
     * Keeps the addresses in the server's order.
     */
    private fun addresses(array: JSONArray) = (0 until array.length()).map { address(array.getJSONObject(it)) }

    private fun address(json: JSONObject): AppAddress {
        val area = json.optJSONObject("enhancedPopular")
        val enhancedPopular = area?.let {
            // A missing meetingPoints array becomes an empty list, not null.
            val points = it.optJSONArray("meetingPoints") ?: JSONArray()
            EnhancedPopular(
                polygon = if (it.isNull("polygon")) null else it.getString("polygon"),
                centreLatLng = if (it.isNull("centreLat")) null else doubleArrayOf(it.getDouble("centreLat"), it.getDouble("centreLng")),
                radius = if (it.isNull("radius")) null else it.getLong("radius"),
                meetingPoints = ArrayList((0 until points.length()).map { i ->
                    EnhancedPopular.MeetingPoint(points.getJSONObject(i).getDouble("lat"), points.getJSONObject(i).getDouble("lng"))
                })
            )
        }
        // text, lat and lng are required: getString and getDouble throw JSONException when any of
        // them is absent.
        return AppAddress(json.getString("text"), json.getDouble("lat"), json.getDouble("lng"), enhancedPopular?.let { EnhancedAddress(it) })
    }
}
