/*
 * Lets the user name the address held in AppState.FAVOURITES_ADD_ADDRESS and save it as a custom
 * favourite. Typing enables the confirm button once the field holds more than one character. A
 * confirm tap and the keyboard's Done action both lead to saveFavourite, which shows a progress
 * view and hands the request to AddressController. The outcome comes back as a
 * SaveFavouriteResponse event, which either pops back to the tag in the "POP_TO_TAG" parameter or
 * shows a failure snackbar. Leaving through goBack clears the pending address.
 */
package app.booking.map

import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.autocab.premiumapp3.ApplicationInstance
import com.autocab.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.autocab.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.autocab.premiumapp3.feed.SaveFavourite
import com.autocab.premiumapp3.feeddata.FavouriteAddress
import com.autocab.premiumapp3.services.AddressController
import com.autocab.premiumapp3.services.PresentationController
import com.taxisarade.portimao.R
import org.greenrobot.eventbus.Subscribe
import app.eventbus.index.events.ActionBarConfig
import app.eventbus.index.events.ProgressViewEvent
import app.eventbus.index.events.SnackbarMessage
import app.eventbus.index.events.SaveFavouriteResponse
import app.eventbus.index.events.WindowInsetsEvent
import app.client.core.ui.CustomTextWatcher
import app.databinding.FavouriteNameBinding
import app.eventbus.index.state.AppState
import app.eventbus.index.state.AppSettings

class AddFavouriteNameFragment : BindingFragment<FavouriteNameBinding>(), TextView.OnEditorActionListener, View.OnClickListener {

    override fun getFragmentTag(): String {
        return "AddFavouriteNameFragment"
    }

    /**
     * Acts only while the fragment is visible. Clearing FAVOURITES_ADD_ADDRESS means a later
     * screen does not pick up this address. Any exception from popBackStack is caught and dropped,
     * so a failed pop leaves the user on this screen with no message.
     */
    override fun goBack() {
        if(isVisible) {
            hideKeyboard()
            AppState.FAVOURITES_ADD_ADDRESS = null
            try {
                ApplicationInstance.log("popBackStack")
                PresentationController.activity.supportFragmentManager.popBackStack()
            } catch (e: Exception) { }
        }
    }

    /**
     * On entry, the title and field slide down from the top and the confirm button slides up from
     * the bottom. Each starts after a 350 ms delay and runs for 350 ms, so all are in place at
     * about 700 ms. Exit uses no delay and an accelerating curve. The same two sets also serve
     * re-entry and return.
     */
    override fun setupTransitions() {
        val enterTransition = TransitionSet()

        val nameEnter = Slide(Gravity.TOP).apply {
            addTarget(R.id.nameTitle)
            addTarget(R.id.favouriteName)
            duration = 350L
            startDelay = 350L
            interpolator = DecelerateInterpolator()
        }
        enterTransition.addTransition(nameEnter)

        val buttonsEnter = Slide(Gravity.BOTTOM).apply {
            addTarget(R.id.favouriteNameConfirm)
            duration = 350L
            startDelay = 350L
            interpolator = DecelerateInterpolator()
        }
        enterTransition.addTransition(buttonsEnter)

        setEnterTransition(enterTransition)
        setReenterTransition(enterTransition)

        val exitTransition = TransitionSet()

        val nameExit = Slide(Gravity.TOP).apply {
            addTarget(R.id.nameTitle)
            addTarget(R.id.favouriteName)
            duration = 350L
            interpolator = AccelerateInterpolator()
        }
        exitTransition.addTransition(nameExit)

        val buttonsExit = Slide(Gravity.BOTTOM).apply {
            addTarget(R.id.favouriteNameConfirm)
            duration = 350L
            interpolator = AccelerateInterpolator()
        }
        exitTransition.addTransition(buttonsExit)

        setExitTransition(exitTransition)
        setReturnTransition(exitTransition)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        // The binding is stored before the root is returned because every later callback reads it
        // with !!.
        return FavouriteNameBinding.inflate(inflater, container, false).run {
            binding = this
            return binding!!.root
        }
    }

    /**
     * Done saves only when the confirm button is enabled, so the keyboard cannot bypass the length
     * rule. Returning false for other actions, or while the button is disabled, leaves the event
     * to default handling.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?) : Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if(binding!!.favouriteNameConfirm.isEnabled) {
                saveFavourite()
                return true
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Applies any inset PresentationController already holds, without waiting for a
        // WindowInsetsEvent.
        handleEventInset(null)

        this.binding!!.favouriteName.setCustomTextWatcher(object : CustomTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                ProgressViewEvent(true)
                // For example, "a" has length 1, so the button stays disabled at alpha 0.5. "ab"
                // has length 2, which enables it at full opacity.
                if(this@AddFavouriteNameFragment.binding!!.favouriteName.getLength() > 1) {
                    this@AddFavouriteNameFragment.binding!!.favouriteNameConfirm.isEnabled = true
                    this@AddFavouriteNameFragment.binding!!.favouriteNameConfirm.alpha = 1.0f
                } else {
                    this@AddFavouriteNameFragment.binding!!.favouriteNameConfirm.isEnabled = false
                    this@AddFavouriteNameFragment.binding!!.favouriteNameConfirm.alpha = 0.5f
                }
            }
        })

        this.binding!!.favouriteName.setCustomEditorAction(this)
        this.binding!!.favouriteNameConfirm.setCardBackgroundColor(AppSettings.accentColour())
        this.binding!!.favouriteNameConfirm.setOnClickListener(this)
        // Starts disabled and dimmed, matching the watcher's state for an empty field.
        this.binding!!.favouriteNameConfirm.isEnabled = false
        this.binding!!.favouriteNameConfirm.alpha = 0.5f

        EVENT_SET_ACTION_BAR_TITLE(false, EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK, 1)
        ActionBarConfig(false, false, false, 6)
    }

    @Subscribe
    fun handleEventInset(inset: WindowInsetsEvent?) {
        // Both values are checked because an event can arrive when there is no view or no stored
        // inset. Only the top padding is set; the other sides are reset to zero.
        if(binding != null && PresentationController.windowInsets != null) {
            binding!!.root.setPadding(0, PresentationController.windowInsets!!.systemWindowInsetTop, 0, 0)
        }
    }

    @Subscribe
    fun handleSaveFavouriteResponse(saveFavouriteResponse: SaveFavouriteResponse) {
        // The progress view is dismissed on both success and failure. On success, favourite
        // listeners are notified before the back stack is popped. The parameters must contain
        // "POP_TO_TAG", or the !! throws.
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        if(saveFavouriteResponse.success) {
            AppState.favouritesChanged.notifyListeners()
            PresentationController.popBackStackTo(parameters.getString("POP_TO_TAG")!!)
        } else {
            SnackbarMessage(
                    titleResourceId = R.string.add_favourite_failed,
                    messageResourceId = R.string.add_favourite_failed_msg,
                    color = R.color.red,
                    duration = 5000)
        }
    }

    override fun onClick(v: View) {
        // The local copy lets the compiler treat binding as non-null inside the when comparison.
        val binding = binding
        if(binding != null) {
            when(v) {
                binding.favouriteNameConfirm -> {
                    saveFavourite()
                }
            }
        }
    }

    /**
     * No result is returned here. It arrives later through handleSaveFavouriteResponse, which
     * dismisses the progress view shown below. The name is trimmed before it is sent.
     */
    fun saveFavourite() {
        hideKeyboard()
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        AddressController.addFavourite(
            address = AppState.FAVOURITES_ADD_ADDRESS,
            category = FavouriteAddress.Category.Custom,
            name = this.binding!!.favouriteName.getText().trim(),
            action = SaveFavourite.Action.AddCustom
        )
    }
}
