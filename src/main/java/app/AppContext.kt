package app

import android.content.Context

/**
 * The application Context for code that has no Context of its own. HamrahBankApp sets it in
 * onCreate, before any screen starts.
 */
object AppContext {
    private lateinit var context: Context

    @JvmStatic
    fun get(): Context = context

    @JvmStatic
    fun set(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
