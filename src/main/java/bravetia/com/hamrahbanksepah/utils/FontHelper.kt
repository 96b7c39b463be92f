/*
 * Applies fonts loaded from the app's assets to buttons and to bottom navigation titles. It also
 * toggles an edit field's input type together with an icon. Every font call loads its Typeface
 * from assets again, with no caching.
 */
package bravetia.com.hamrahbanksepah.utils

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.MenuItem
import android.widget.Button
import android.widget.ImageView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.bravetia.customuicomponent.views.CEditText

import bravetia.com.hamrahbanksepah.R

class FontHelper {
    fun loadTypeface(mCnxt: Context): Typeface {
        val myTypeface = Typeface.createFromAsset(
            mCnxt.assets,
            "IRANSansMobile_Medium_F.ttf")
        return myTypeface
    }


    fun setButtonFont(typeface: String, button: Button,buttonTxt: String, activity: Context){
        // The typeface argument is the asset path of the font file, not a family name.
        val buttonFont = Typeface.createFromAsset(activity.assets, "" + typeface)
        button.text =buttonTxt
        button.typeface = buttonFont
        }



    fun setBottomNavFont(typeface: String, bottomBar: BottomNavigationView,activity : Activity){
        val font = Typeface.createFromAsset(activity.assets, "" + typeface)
        // One span instance is shared by all items. The empty family name reaches TypefaceSpan,
        // but the overridden draw and measure hooks apply only this font.
        val  span = CustomTypefaceSpan("", font)

        for (i in 0 until bottomBar.menu.size()) {

            val mi: MenuItem = bottomBar.menu.getItem(i)

            val mNewTitle = SpannableStringBuilder(mi.title)
            // The span covers the whole title and is set with no flags.
            mNewTitle.setSpan(span, 0, mNewTitle.length, 0)
            mi.title = mNewTitle

        }
    }

    companion object {


        /**
         * JvmStatic lets Java callers use FontHelper.toggleNumberPassword directly.
         */
        @JvmStatic
        fun toggleNumberPassword(editText: CEditText, imageView: ImageView){
            // Swaps the input type between 18 and 2, showing ic_show after switching to 2 and
            // ic_hide after switching to 18. Any other value leaves both the field and the icon
            // unchanged.
            if (editText.inputType == 18) {
                editText.inputType = 2
                imageView.setImageResource(R.drawable.ic_show)
            } else if (editText.inputType == 2) {
                editText.inputType = 18
                imageView.setImageResource(R.drawable.ic_hide)
            }
        }

        @JvmStatic
        fun toggleTextPassword(editText: CEditText, imageView: ImageView){
            // Same swap as above, for the pair 129 and 1.
            if (editText.inputType == 129) {
                editText.inputType = 1
                imageView.setImageResource(R.drawable.ic_show)
            } else if (editText.inputType == 1) {
                editText.inputType = 129
                imageView.setImageResource(R.drawable.ic_hide)
            }
        }
    }

}
