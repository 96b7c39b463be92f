/*
 * Turns a service code string into a menu entry that pairs an icon, a numeric id and a Persian
 * label. The single method matches the code against a fixed table and builds a fresh
 * ServiceMenuItem, loading the icon through the resources reached via AppContext.get(). Any code
 * outside the table still yields an item rather than null or an exception. AppContext must be
 * ready to return resources before the method is called.
 */
package bravetia.com.hamrahbanksepah.utils

import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.menu.ServiceMenuItem

/**
 * The class holds no fields, so every instance gives the same result for the same code.
 */
class MenuItemFactory {

    /**
     * Builds a new ServiceMenuItem on every call, loading its icon through AppContext resources. The
     * returned id is the Int form of num for every matched code.
     */
    fun createMenuItem(num: String): ServiceMenuItem {
            // Matching is exact string equality, so inputs such as "01", " 1" or "" do not match
            // the "1" branch and fall through to else.
            when (num) {
                "0" -> {
                    // Each branch passes the icon first, then the id, then the label text. Every
                    // call loads a new drawable from resources.
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.mipmap.depost_list), 0, "لیست سپرده‌ها")
                }
                "1" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.mipmap.iban), 1, "استعلام شبا")
                }
                "2" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.mipmap.update_account_list), 2, "بروزرسانی حساب‌ها")
                }
                "3" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.mipmap.account_to_account), 3,  "حساب به حساب")
                }
                "4" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.mipmap.account_to_card_money_transfer), 4,  "حساب به کارت")
                }
                "5" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.mipmap.account_to_other_banks_money_transfer_satena), 5, "ساتنا")
                }
                "6" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.mipmap.account_to_other_banks_money_transfer_paya), 6, "پایا")
                }
                "7" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.mipmap.card_to_shetab_card), 7, "کارت به کارت")
                }
                "8" -> {
                    // Icons for codes 0 to 7 and 9 come from mipmap resources, while codes 8 and
                    // 10 onward use drawable resources. Moving an icon between these folders means
                    // changing the R reference here.
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.drawable.my_services_card_list), 8, "لیست کارت‌ها")
                }
                "9" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.mipmap.update_card_list), 9, "بروزرسانی کارت‌ها")
                }
                "10" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.drawable.my_services_paying_the_bill), 10, "پرداخت قبض")
                }
                "11" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.drawable.ms_social_security), 11, "پرداخت تامین اجتماعی")
                }
                "13" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.drawable.my_services_normal_charge), 13, "خرید شارژ عادی")
                }
                "14" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.drawable.my_services_direct_charge), 14, "خرید شارژ مستقیم")
                }
                "15" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.drawable.my_services_charge_report), 15, "شارژهای خریداری شده")
                }
                "16" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.drawable.my_services_bill_report), 16, "قبض‌های پرداختی")
                }
                "17" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.drawable.my_services_bill_state), 17, "استعلام وضعیت قبض")
                }
                "19" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.drawable.ms_account_report), 19, "صورتحساب حساب")
                }
                "20" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.drawable.ms_card_report), 20, "صورتحساب کارت")
                }
                "21" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.drawable.my_servises_easy_pay), 21, "واریز وجه آسان")
                }
                "22" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.drawable.my_services_easy_get), 22, "دریافت وجه آسان")
                }
                "23" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.drawable.my_instruments), 23, "تسهیلات خود")
                }
                "24" -> {
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.drawable.other_instruments), 24, "تسهیلات دیگران")
                }else -> {
                    // Any unmatched code, for example "12" or "99", returns the code-22 icon with
                    // id 22 and a shorter label than the "22" branch. Callers that look only at
                    // the id cannot tell this fallback apart from a real "22".
                    return ServiceMenuItem(AppContext.get().resources.getDrawable(R.drawable.my_services_easy_get), 22, "دریافت آسان")
            }
            }
        }
    }
