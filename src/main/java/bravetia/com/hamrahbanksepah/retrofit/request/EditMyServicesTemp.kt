package bravetia.com.hamrahbanksepah.retrofit.request

class EditMyServicesTemp {

    var ThemeList: ArrayList<String> = ArrayList()
}
