package bravetia.com.hamrahbanksepah.activity

import com.google.android.material.bottomnavigation.BottomNavigationView

/** The direct-charge screen's bottom navigation: the same four tabs as the bill reports' one. */
class DirectChargeNavListener(activity: DirectChargeActivity) :
    BottomNavigationView.OnNavigationItemSelectedListener by AllBillReportsNavListener(activity)
