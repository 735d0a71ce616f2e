/*
 * Converts dp to pixels by the system display density, so 10 dp at density 2 gives 20f.
 */
package com.autocab.premiumapp3.utils

import android.content.res.Resources

object Utility {
    fun dpToPx(dp: Int) = dp * Resources.getSystem().displayMetrics.density
}
