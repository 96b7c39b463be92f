/*
 * Chooses a display label and icon for a payment number. getBankIcon runs an ordered chain of
 * substring tests on num and returns an IconItem for the first test that matches, with b30 as the
 * final fallback. The Android version decides which drawable set is used, so each category has one
 * variant for Marshmallow and above and another for older releases. Drawables are loaded from the
 * application-wide resources on every call, so each call builds a new IconItem and nothing is
 * cached.
 */
package bravetia.com.hamrahbanksepah.utils

import android.graphics.drawable.Drawable
import android.os.Build
import app.AppContext
import bravetia.com.hamrahbanksepah.R

class BankIconProvider {


    /**
     * Order matters because each test returns on its first hit: a number that satisfies several
     * tests always gets the earliest category in the chain.
     */
    fun getBankIcon(num: String): IconItem {


        // API 23 and above use the xm drawable set; older releases fall through to the parallel
        // chain in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {




            if(num.contains("")){
                return IconItem("",AppContext.get().resources.getDrawable(R.drawable.abxm))
            }
            else if(num.contains("")){
                return IconItem("",AppContext.get().resources.getDrawable(R.drawable.barghxm))
            }
            else if(num.contains("")){
                return IconItem("",AppContext.get().resources.getDrawable(R.drawable.gazxm))
            }
            else if(num.contains("")){
                return IconItem("تلفن همراه",AppContext.get().resources.getDrawable(R.drawable.hamrahavalxm))
            }
            else if(num.contains("")){
                return IconItem("",AppContext.get().resources.getDrawable(R.drawable.telephonxm))
            }
            else if(num.contains("")){
                return IconItem("",AppContext.get().resources.getDrawable(R.drawable.malyatxm))
            }
            else if(num.contains("")){
                return IconItem("",AppContext.get().resources.getDrawable(R.drawable.shahrdarixm))
            }
            else
                return IconItem("",AppContext.get().resources.getDrawable(R.drawable.b30))

        }
        else {


            if(num.contains("")){
                return IconItem("",AppContext.get().resources.getDrawable(R.drawable.abx))
            }
            else if(num.contains("")){
                return IconItem("",AppContext.get().resources.getDrawable(R.drawable.barghx))
            }
            else if(num.contains("")){
                return IconItem("",AppContext.get().resources.getDrawable(R.drawable.gazx))
            }
            else if(num.contains("")){
                return IconItem("تلفن همراه",AppContext.get().resources.getDrawable(R.drawable.hamrahavalxm))
            }
            else if(num.contains("")){
                return IconItem("",AppContext.get().resources.getDrawable(R.drawable.telephonx))
            }
            else if(num.contains("")){
                return IconItem("",AppContext.get().resources.getDrawable(R.drawable.malyatx))
            }
            else if(num.contains("")){
                return IconItem("",AppContext.get().resources.getDrawable(R.drawable.shahrdarix))
            }
            else
                return IconItem("",AppContext.get().resources.getDrawable(R.drawable.b30))
        }
    }

    /**
     * Holds the label and drawable that getBankIcon returns; both are fixed at construction and
     * can only be read through the two getters.
     */
    class IconItem(private val name: String, private val icon:Drawable){
        fun getName(): String {
            return name
        }

        fun getIcon(): Drawable {
            return icon
        }
    }
}
