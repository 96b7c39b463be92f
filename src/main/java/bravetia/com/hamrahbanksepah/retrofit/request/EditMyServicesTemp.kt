/*
 * Gson holder whose themeList is written under the key ThemeList, starting empty.
 */
package bravetia.com.hamrahbanksepah.retrofit.request

import com.google.gson.annotations.SerializedName

class EditMyServicesTemp {

    @SerializedName("ThemeList")
    var themeList: ArrayList<String> = ArrayList()
}
