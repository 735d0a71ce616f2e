package com.autocab.premiumapp3.services

import android.os.Bundle
import android.view.WindowInsets
import androidx.fragment.app.Fragment
import com.autocab.premiumapp3.ui.activities.MainActivity
import com.taxisarade.portimao.R

/** Shows the screens in MainActivity's container, each on the back stack under its tag. */
object PresentationController {
    lateinit var activity: MainActivity
    var windowInsets: WindowInsets? = null

    fun showFragment(fragment: Fragment, tag: String, bundle: Bundle?) {
        fragment.arguments = bundle
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /** Back to the screen that was shown under this tag. */
    fun popBackStackTo(tag: String) {
        activity.supportFragmentManager.popBackStack(tag, 0)
    }
}
