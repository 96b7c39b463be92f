/*
 * Reads and writes single values in the default shared preferences of the given context. Each
 * write uses its own editor and commit, so the value is stored synchronously before returning. The
 * method returns commit's result, or false when no preferences object is obtained.
 */
package bravetia.com.hamrahbanksepah.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils

object PreferenceHelper {

    /** The same object, for callers that read it as PreferenceHelper.instance. */
    @JvmField
    val instance = this

    /**
     * Returns null when the key was never stored.
     */
    fun getString(context: Context, key: String): String? {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences?.getString(key, null)
    }

    fun putInt(context: Context, key: String, value: Int): Boolean {
        val settings = PreferenceManager.getDefaultSharedPreferences(context)
        settings?.let {
            val editor = it.edit()
            editor.putInt(key, value)
            return editor.commit()
        }
        return false
    }

    fun putString(context: Context, key: String, value: String): Boolean {
        val settings = PreferenceManager.getDefaultSharedPreferences(context)
        settings?.let {
            // An empty key is rejected without writing, and false is returned.
            if (!TextUtils.isEmpty(key)) {
                val editor = it.edit()
                editor.putString(key, value)
                return editor.commit()
            }
        }
        return false
    }

    fun putBoolean(context: Context, key: String, value: Boolean): Boolean {
        val settings = PreferenceManager.getDefaultSharedPreferences(context)
        settings?.let {
            val editor = it.edit()
            editor.putBoolean(key, value)
            return editor.commit()
        }
        return false
    }


    /**
     * defValue comes back when the key is absent. A value of another type stored under the key
     * makes SharedPreferences throw ClassCastException.
     */
    fun getInt(context: Context, key: String, defValue: Int): Int {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences?.getInt(key, defValue) ?: defValue
    }

    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences?.getBoolean(key, defValue) ?: defValue
    }

}
