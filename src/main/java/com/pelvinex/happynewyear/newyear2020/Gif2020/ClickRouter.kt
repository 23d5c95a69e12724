/*
 * Routes a click to a handler chosen by the integer action code and casts the untyped target to
 * the type that code expects. Codes 0 to 2 call activity handlers or finish an activity. Any other
 * code opens the URL stored under "app_url" in a Custom Tab.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.net.Uri
import android.util.TypedValue
import android.view.View
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import com.belrivio.firebase.utils.TinyDB

class ClickRouter(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // If the target's type does not match its code, the cast throws ClassCastException.
            0 -> ColorfulMainActivity.onMenuButtonClick(target as ColorfulMainActivity, v)
            1 -> LanguageSelectionActivity.onContinueClicked(target as LanguageSelectionActivity, v)
            2 -> (target as stickerdeutschMainActivity).finish()
            else -> {
                val context = v.context
                val url = (target as TinyDB).preferences.getString("app_url", "")

                val builder = CustomTabsIntent.Builder()
                context?.let {
                    val colorInt = TypedValue()
                    it.theme.resolveAttribute(R.attr.colorPrimary, colorInt, true)

                    // OR-ing with -0x1000000 sets the alpha byte to 0xFF, so a resolved 0x003F51B5
                    // becomes the opaque 0xFF3F51B5.
                    val params = CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(colorInt.data or -0x1000000)
                        .build()

                    builder.setDefaultColorSchemeParams(params)
                }

                val customTabsIntent = builder.build()
                context?.let {
                    customTabsIntent.launchUrl(it, Uri.parse(url))
                }
            }
        }
    }
}
