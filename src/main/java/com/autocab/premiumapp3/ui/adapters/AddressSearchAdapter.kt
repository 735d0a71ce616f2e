package com.autocab.premiumapp3.ui.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.autocab.premiumapp3.feeddata.AppAddress
import com.autocab.premiumapp3.feeddata.BookingContent.StageType
import com.autocab.premiumapp3.services.AddressController
import com.autocab.premiumapp3.services.BookingController

/**
 * The address list: search results in search mode, recent addresses otherwise. Choosing one
 * selects it for the stage. This build has no favourites list, and the screen pops back itself.
 */
class AddressSearchAdapter(favouritesOnly: Boolean, private val showRecents: Boolean, popToTag: String) :
    RecyclerView.Adapter<AddressSearchAdapter.AddressRow>() {

    var stageType: StageType? = null
    private var searchMode = false
    private var searchResults: List<AppAddress> = emptyList()
    private var recentAddresses: List<AppAddress> = emptyList()

    private val rows get() = if (searchMode) searchResults else recentAddresses

    fun setSearchMode(searchMode: Boolean) {
        this.searchMode = searchMode
        notifyDataSetChanged()
    }

    fun clearSearchResults() = setSearchResults(emptyList())

    fun setSearchResults(addresses: List<AppAddress>) {
        searchResults = addresses
        notifyDataSetChanged()
    }

    /** Shows the kept recent addresses, or fetches them when none are kept yet. */
    fun updateRecentAddresses() {
        if (!showRecents) return
        val kept = AddressController.recentAddresses
        if (kept == null) {
            AddressController.fetchRecentAddresses()
        } else {
            recentAddresses = kept
            notifyDataSetChanged()
        }
    }

    fun onAddressPlaceAvailable(address: AppAddress) = BookingController.selectAddress(address, stageType)

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AddressRow(TextView(parent.context).apply { setPadding(48, 36, 48, 36) })

    override fun onBindViewHolder(holder: AddressRow, position: Int) {
        val address = rows[position]
        holder.text.text = address.addressText
        holder.text.setOnClickListener { onAddressPlaceAvailable(address) }
    }

    class AddressRow(val text: TextView) : RecyclerView.ViewHolder(text)
}
