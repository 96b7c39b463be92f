/*
 * Builds a screen whose orange toolbar shows the user's decrypted first and last name, with a
 * matching status bar colour. Its bottom navigation bar is wired to ChangeFontNavListener,
 * preselected on operations, has shift mode disabled and gets a light font. Every lookup of the
 * bar goes through findViewCached, which remembers findViewById results per id.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.bravetia.customuicomponent.views.CTextView
import java.util.HashMap
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StatusBarUtils
import app.ViewIds

@SuppressLint("Registered")
open class ChangeFontSettingActivity : BaseActivity() {

    private val textConverter = CryptoHelper()
    private var viewCache: HashMap<Int, View>? = null
    private var fontHelper = FontHelper()


    override fun onBackPressed() {
        super.onBackPressed()
        canNavigateBack()
    }


    @SuppressLint("ResourceType", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_font_setting)


        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val titleNameAccount = findViewById<CTextView>(R.id.title_name_account) as TextView
        // Both stored names are decrypted and joined by a space; !! throws if either preference is
        // missing.
        titleNameAccount.text = textConverter.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!) + " " + textConverter.decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        // Context.getColor(int) needs API 23, so older devices keep the default status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.applyStatusBarColor(getColor(R.color.color_orange_statusbar), this)
        }

        (findViewCached(ViewIds.navigation) as BottomNavigationView).setOnNavigationItemSelectedListener(navListener)

        (findViewCached(ViewIds.navigation) as BottomNavigationView).selectedItemId = R.id.operations
        BottomNavigationHelper.instance.disableShiftMode((findViewCached(ViewIds.navigation) as BottomNavigationView))
        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", (findViewCached(ViewIds.navigation) as BottomNavigationView), this)

        supportActionBar!!.setDisplayHomeAsUpEnabled(false)

    }


    private fun canNavigateBack(): Boolean {
        return true
    }

    /**
     * Created during construction, so it is ready before onCreate attaches it; it holds a
     * reference to this activity.
     */
    private val navListener = ChangeFontNavListener(this)

    /**
     * Creates the map on the first call and stores each id's findViewById result. setContentView
     * must run before the first call, and the final !! throws if the id is not in the loaded
     * layout.
     */
    fun findViewCached(id: Int): View {
        if (viewCache == null)
            viewCache = HashMap()
        var v: View? = viewCache!![id]
        if (v == null) {
            v = findViewById<View>(id)
            viewCache!![id] = v
        }
        return v!!
    }
}
