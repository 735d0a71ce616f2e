/*
 * Lets the user pick an address for one booking stage by typing a search, choosing a recent
 * address or switching to a map picker. open() packs the stage, map flag, prefilled address and a
 * pop-back tag into a bundle, and onCreate reads them back into fields. onViewCreated builds the
 * AddressSearchAdapter and wires the text box: three or more characters start
 * AddressController.searchAddresses, and the results come back through
 * GetAddressByQueryResponseEvent into the adapter. When an AddressSetEvent for this stage arrives,
 * the screen resets the adapter and pops back to the stored tag. The adapter exists only between
 * onViewCreated and onDestroyView, so the event handlers use safe calls on it.
 */
package app.booking.map

import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.autocab.premiumapp3.ApplicationInstance
import com.autocab.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.autocab.premiumapp3.feeddata.AppAddress
import com.autocab.premiumapp3.feeddata.BookingContent.StageType
import com.autocab.premiumapp3.services.AddressController
import com.autocab.premiumapp3.services.PresentationController
import com.autocab.premiumapp3.ui.adapters.AddressSearchAdapter
import com.autocab.premiumapp3.utils.AutocabIcons
import com.taxisarade.portimao.R
import app.client.core.ui.CustomTextWatcher
import app.client.core.ui.RecyclerTargetTransition
import app.client.core.databinding.AddAddressBinding
import app.eventbus.index.events.ActionBarConfig
import app.eventbus.index.events.AutocompleteAvailableEvent
import app.eventbus.index.events.AddressSetEvent
import app.eventbus.index.events.GetAddressByQueryResponseEvent
import app.eventbus.index.events.RecentAddressesEvent
import app.eventbus.index.events.RecentAddressesForLocationEvent
import app.eventbus.index.events.WindowInsetsEvent
import app.eventbus.index.state.AppSettings
import org.greenrobot.eventbus.Subscribe

class AddAddressFragment : BindingFragment<AddAddressBinding>(), View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    companion object {

        val initialIndex = 0

        /**
         * A null stageType is allowed; the later stage switches send it to their destination
         * branches.
         */
        fun open(stageType: StageType?, address: AppAddress?, showMap: Boolean, popToTag: String) {
            val fragment = AddAddressFragment()
            val bundle = Bundle()
            bundle.putSerializable("STAGE", stageType)
            bundle.putBoolean("SHOW_MAP", showMap)
            bundle.putSerializable("ADDRESS", address)
            bundle.putString("POP_TO_TAG", popToTag)

            // The tag passed here is the same string getFragmentTag returns.
            PresentationController.showFragment(fragment, "AddAddressFragment", bundle)
        }
    }

    override fun getFragmentTag() = "AddAddressFragment"

    /**
     * These four fields are filled from the fragment arguments in onCreate, except addressAdapter,
     * which is created in onViewCreated and cleared in onDestroyView.
     */
    private var stageType: StageType? = null
    private var addressAdapter: AddressSearchAdapter? = null
    private var showMap: Boolean = false
    private var address: AppAddress? = null

    /**
     * Does nothing while the fragment is not visible. The isVisible check keeps the non-null
     * assertions on the adapter from running after the view is torn down. Any exception thrown by
     * popBackStack is caught and dropped.
     */
    override fun goBack() {
        if (isVisible) {
            hideKeyboard()
            addressAdapter!!.setSearchMode(false)
            addressAdapter!!.clearSearchResults()

            try {
                ApplicationInstance.log("popBackStack")
                PresentationController.activity.supportFragmentManager.popBackStack()
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the same keys that open() writes into its bundle.
        stageType = parameters.getSerializable("STAGE") as StageType?
        showMap = parameters.getBoolean("SHOW_MAP")
        address = parameters.getSerializable("ADDRESS") as AppAddress?
    }

    /**
     * On entry the card slides in from the top, the map pin from the bottom, and the list animates
     * through RecyclerTargetTransition, all over 350 ms and slowing down. The return set mirrors
     * this but speeds up. Reenter reuses the enter set, and exit reuses the return set.
     */
    override fun setupTransitions() {
        enterTransition = TransitionSet().apply {
            addTransition(Slide(Gravity.TOP).apply {
                addTarget(R.id.addAddressCard)
                duration = 350
                interpolator = DecelerateInterpolator()
            })
            addTransition(Slide(Gravity.BOTTOM).apply {
                addTarget(R.id.locationPinLayout)
                duration = 350
                interpolator = DecelerateInterpolator()
            })
            addTransition(RecyclerTargetTransition().apply {
                duration = 350
                addTarget(R.id.addressRecyclerView)
                interpolator = DecelerateInterpolator()
            })
        }

        reenterTransition = enterTransition

        returnTransition = TransitionSet().apply {
            addTransition(Slide(Gravity.TOP).apply {
                addTarget(R.id.addAddressCard)
                duration = 350
                interpolator = AccelerateInterpolator()
            })
            addTransition(Slide(Gravity.BOTTOM).apply {
                addTarget(R.id.locationPinLayout)
                duration = 350
                interpolator = AccelerateInterpolator()
            })
            addTransition(RecyclerTargetTransition().apply {
                duration = 350
                addTarget(R.id.addressRecyclerView)
                interpolator = AccelerateInterpolator()
            })
        }

        exitTransition = returnTransition
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AddAddressBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The adapter is dropped and any running search is cancelled before super. A late search
        // or recent-address event then reaches a null adapter and does nothing.
        addressAdapter = null
        AddressController.cancelSearch()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Calling the handler directly applies the current insets without waiting for the next
        // WindowInsetsEvent.
        handleEventInset(null)

        binding!!.locationPinLayout.visibility = if (showMap) View.VISIBLE else View.GONE

        // POP_TO_TAG is read with a non-null assertion; open() always stores a string under that
        // key.
        addressAdapter = AddressSearchAdapter(false, true, parameters.getString("POP_TO_TAG")!!)
        addressAdapter!!.stageType = stageType

        binding!!.addressRecyclerView.layoutManager = LinearLayoutManager(context)
        binding!!.addressRecyclerView.adapter = addressAdapter
        binding!!.addressRecyclerView.itemAnimator = null
        // Any scroll-state change, including the start of a drag, closes the keyboard.
        binding!!.addressRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                hideKeyboard()
            }
        })

        addressAdapter!!.updateRecentAddresses()

        // This is true only when an address was passed and it is not empty. The text is set before
        // the watcher is attached, so prefilling does not start a search.
        if (address?.isEmpty == false) {
            binding!!.editAddress.setText(address?.addressText)
        }

        binding!!.editAddress.addTextChangedListener(object : CustomTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                val searchText = editable.toString()
                // Search mode follows whether there is any text at all, so clearing the box turns
                // it off.
                addressAdapter!!.setSearchMode(searchText.isNotEmpty())

                // Typing "ab" (length 2) clears the results and cancels any pending search; typing
                // "abc" (length 3) sends a search for the current stage.
                if (searchText.length < 3) {
                    addressAdapter!!.clearSearchResults()
                    AddressController.cancelSearch()
                } else {
                    AddressController.searchAddresses(searchText, stageType)
                }
            }
        })

        binding!!.editAddress.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is consumed, and it just closes the keyboard; other
                // actions return false so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard()
                    return true
                }
                return false
            }
        })

        // Stop stages get the stop wording. PICKUP gets the pickup wording. Every other stage,
        // including null, gets the destination wording.
        when (stageType) {
            StageType.PICKUP -> binding!!.setOnMapText.setText(R.string.set_pickup_on_map)
            StageType.STOP_1, StageType.STOP_2 -> binding!!.setOnMapText.setText(R.string.set_stop_on_map)
            else -> binding!!.setOnMapText.setText(R.string.set_destination_on_map)
        }

        binding!!.editAddress.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding!!.locationPinLayout.setOnClickListener(this)
        binding!!.setOnMapIcon.text = AutocabIcons.text(AutocabIcons.Icon.aci_set_on_map)

        binding!!.addAddressCard.setCardBackgroundColor(AppSettings.getPrimaryColour())
        binding!!.setOnMapText.setTextColor(AppSettings.getPrimaryColour())

        // The edit icon is shown only when the box already has text (in practice the prefilled
        // address) and the app settings allow editing locations. Otherwise its visibility and
        // click handler are left as the layout defines them.
        if (binding!!.editAddress.text.isNotEmpty() && AppSettings.isEditLocationEnabled()) {
            binding!!.editIcon.visibility = View.VISIBLE
            binding!!.editIcon.text = AutocabIcons.text(AutocabIcons.Icon.aci_pencil)
            binding!!.editIcon.setOnClickListener(this)
        }

        EVENT_SET_ACTION_BAR_TITLE(false)
        ActionBarConfig(false)

        // After this registration, every layout pass calls onGlobalLayout, which repositions the
        // map pin.
        binding!!.root.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val title: Int
        val hint: Int

        // Runs after onViewCreated, so binding is set. The title and hint follow the same stage
        // grouping as the set-on-map text.
        when (stageType) {
            StageType.PICKUP -> {
                title = R.string.pickup_title
                hint = R.string.search_hint_pickup
            }
            StageType.STOP_1, StageType.STOP_2 -> {
                title = R.string.via_title
                hint = R.string.search_hint_via
            }
            else -> {
                title = R.string.dropoff_title
                hint = R.string.search_hint_destination
            }
        }

        binding!!.titleText.setText(title)
        binding!!.editAddress.hint = getString(hint)
    }

    /**
     * Both branches open StageLocationPickerFragment for this stage. The map pin passes on this
     * screen's pop-back tag with edit mode off. The edit icon uses the fixed tag
     * "CurrentLocationFragment" with edit mode on.
     */
    override fun onClick(view: View) {
        if (binding != null) {
            if (view === binding!!.locationPinLayout) {
                hideKeyboard()
                PresentationController.showFragment(StageLocationPickerFragment(), "StageLocationPickerFragment", Bundle().apply {
                    putString("POP_TO_TAG", parameters.getString("POP_TO_TAG")!!)
                    putBoolean("PARAM_EDIT_MODE", false)
                    putSerializable("PARAM_STAGE", stageType)
                })
            } else if (view === binding!!.editIcon) {
                hideKeyboard()
                PresentationController.showFragment(StageLocationPickerFragment(), "StageLocationPickerFragment", Bundle().apply {
                    putString("POP_TO_TAG", "CurrentLocationFragment")
                    putBoolean("PARAM_EDIT_MODE", true)
                    putSerializable("PARAM_STAGE", stageType)
                })
            }
        }
    }

    @Subscribe
    fun handleAddressSet(addressSetEvent: AddressSetEvent) {
        // Events for other stages are ignored. The isVisible check also means the adapter is still
        // non-null here.
        if (addressSetEvent.stageType == stageType && isVisible) {
            hideKeyboard()
            addressAdapter!!.setSearchMode(false)
            addressAdapter!!.clearSearchResults()
            // Pops back to the tag given to open(), not just to the previous fragment.
            PresentationController.popBackStackTo(parameters.getString("POP_TO_TAG")!!)
        }
    }

    @Subscribe
    fun handleAutocompleteAddressAvailable(autocompleteAvailableEvent: AutocompleteAvailableEvent) {
        // Hands the place carried by the autocomplete event to the adapter, if the view still
        // exists.
        addressAdapter?.onAddressPlaceAvailable(autocompleteAvailableEvent.address)
    }

    @Subscribe
    fun handleEventInset(ignore: WindowInsetsEvent?) {
        if (binding != null && PresentationController.windowInsets != null) {
            // The top padding equals the system window's top inset, for example 24 px of status
            // bar gives 24 px of padding, so the card sits below it. Nothing happens if no insets
            // are known yet.
            binding!!.container.setPadding(0, PresentationController.windowInsets!!.systemWindowInsetTop, 0, 0)
        }
    }

    @Subscribe
    fun handleGetAddressByQueryResponse(getAddressByQueryResponseEvent: GetAddressByQueryResponseEvent) {
        addressAdapter?.setSearchResults(getAddressByQueryResponseEvent.addresses)
    }

    @Subscribe
    fun handleRecentAddressesAvailable(recentAddressesEvent: RecentAddressesEvent) {
        // The event payload is unused; the adapter refreshes its recent list from its own source.
        addressAdapter?.updateRecentAddresses()
    }

    @Subscribe
    fun handleRecentAddressesForLocationAvailable(recentAddressesForLocationEvent: RecentAddressesForLocationEvent) {
        // Same refresh as for RecentAddressesEvent.
        addressAdapter?.updateRecentAddresses()
    }

    override fun onGlobalLayout() {
        // The binding and visibility checks stop positionPin from running while the view is being
        // torn down or hidden.
        if (binding != null && isVisible) {
            positionPin(binding!!.root, binding!!.locationPinLayout)
        }
    }
}
