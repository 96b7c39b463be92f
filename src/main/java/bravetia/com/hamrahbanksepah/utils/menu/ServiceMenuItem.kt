/*
 * Holds an icon, a position and a name for one menu entry.
 */
package bravetia.com.hamrahbanksepah.utils.menu

import android.graphics.drawable.Drawable

class ServiceMenuItem(val icon: Drawable, val position: Int, val name: String)
