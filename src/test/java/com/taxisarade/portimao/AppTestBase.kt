package com.taxisarade.portimao

import android.graphics.Insets
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import addressserver.AddressServer
import app.eventbus.index.state.AppSettings
import com.autocab.premiumapp3.services.AddressController
import com.autocab.premiumapp3.services.BookingController
import com.autocab.premiumapp3.services.PresentationController
import com.autocab.premiumapp3.ui.activities.MainActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Path

/** Starts the app as a user would, against the address server stand-in on a free port. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    companion object {
        val server by lazy { AddressServer.start(Path.of("stubs/server/addresses.tsv"), 0) }
    }

    @Before
    fun pointAtServer() {
        AppSettings.serverUrl = "http://127.0.0.1:${server.address.port}"
        AddressController.recentAddresses = null
        BookingController.selectedAddress = null
    }

    /** The default bus outlives each test's Application, which installs a new one. */
    @After
    fun dropDefaultBus() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The screen shown in MainActivity's container. */
    fun shownScreen(): Fragment? = PresentationController.activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /** Window insets with a top inset of [top] px, as the system hands them to the activity. */
    fun dispatchTopInset(top: Int) {
        PresentationController.activity.window.decorView
            .dispatchApplyWindowInsets(WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, top, 0, 0)).build())
    }

    /** Clicks the view [id] on the shown screen. */
    fun tap(id: Int) {
        shownScreen()!!.requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** From the first screen: taps the pickup row, searches [text] and chooses the first result. */
    fun choosePickup(text: String) {
        tap(R.id.pickupRow)
        val view = shownScreen()!!.requireView()
        view.findViewById<EditText>(R.id.editAddress).setText(text)
        val list = view.findViewById<RecyclerView>(R.id.addressRecyclerView)
        waitFor { list.adapter!!.itemCount > 0 && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main thread until [done] holds, for answers that come from the server. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            idle()
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }
}
