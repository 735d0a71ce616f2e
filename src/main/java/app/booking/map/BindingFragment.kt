package app.booking.map

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.autocab.premiumapp3.services.PresentationController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** A screen whose views come from a view binding, kept while the view exists. */
abstract class BindingFragment<T : ViewBinding> : Fragment() {
    var binding: T? = null

    /** The arguments the screen was opened with. */
    val parameters: Bundle get() = requireArguments()

    open fun getFragmentTag(): String = javaClass.simpleName

    open fun goBack() {
        PresentationController.activity.supportFragmentManager.popBackStack()
    }

    open fun setupTransitions() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTransitions()
        // Registered from creation to destruction, so events still arrive while the view is gone.
        // EventBus refuses a class with no handler, so such a screen stays off the bus.
        if (javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun hideKeyboard() {
        val focus = activity?.currentFocus ?: view ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(focus.windowToken, 0)
    }

    /** Keeps the pin row at the bottom of the visible part of root, above the keyboard. */
    fun positionPin(root: View, pin: View) {
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        val location = IntArray(2)
        root.getLocationInWindow(location)
        val covered = location[1] + root.height - visible.bottom
        pin.translationY = -covered.coerceAtLeast(0).toFloat()
    }
}
