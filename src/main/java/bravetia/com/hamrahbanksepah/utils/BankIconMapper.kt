/*
 * Turns a bank code string into a display name and a logo drawable for that bank. The single
 * lookup method checks the running Android API level once, then matches the code exactly against a
 * fixed table of 27 codes in one of two parallel `when` tables. Each logo is loaded from the
 * resources of `AppContext.get()` at call time. The class keeps no state, so calls can happen in
 * any order and each one builds a fresh result.
 */
package bravetia.com.hamrahbanksepah.utils

import android.graphics.drawable.Drawable
import android.os.Build
import app.AppContext
import bravetia.com.hamrahbanksepah.R

/**
 * Holds no fields, so every instance behaves the same and repeated calls with one code give equal
 * names but newly loaded drawables. To add or change a bank, edit both tables in `findIcon`.
 * Otherwise the result will differ by API level.
 */
class BankIconMapper {



    /**
     * Pairs the text shown for a bank with its logo. `name` is the empty string when the code was
     * not recognised, so callers can test for that to tell a fallback result from a real match.
     */
    class BankIcon(val name: String, val icon: Drawable)

    // Maps a bank code to the bank's name and logo; Android M and later use the "bm" logo set.
    fun findIcon(num: String): BankIcon {
        /**
         * `VERSION_CODES.M` is API 23, so devices at 23 or above take the "bm" drawables and older
         * ones take the "b" drawables. For one code, both tables use the same numeric suffix:
         * "015" maps to bm25 on API 23+ and to b25 below it.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Matching is exact string equality, so codes must keep their three-digit form with
            // leading zeros. "015" yields the name "سپه" with bm25, but "15" or " 015" falls
            // through to `else`. The listed keys are distinct, so their order, such as "061" to
            // "066" coming after "078", does not change the result.
            return when (num) {
                "012" -> BankIcon("ملت", AppContext.get().resources.getDrawable(R.drawable.bm15))
                "013" -> BankIcon("رفاه", AppContext.get().resources.getDrawable(R.drawable.bm20))
                "014" -> BankIcon("\u0645\u0633\u0643\u0646", AppContext.get().resources.getDrawable(R.drawable.bm13))
                "015" -> BankIcon("سپه", AppContext.get().resources.getDrawable(R.drawable.bm25))
                "016" -> BankIcon("\u0643\u0634\u0627\u0648\u0631\u0632\u064a", AppContext.get().resources.getDrawable(R.drawable.bm10))
                "017" -> BankIcon("\u0645\u0644\u06cc", AppContext.get().resources.getDrawable(R.drawable.bm16))
                "018" -> BankIcon("تجارت", AppContext.get().resources.getDrawable(R.drawable.bm28))
                "019" -> BankIcon("صادرات", AppContext.get().resources.getDrawable(R.drawable.bm22))
                "021" -> BankIcon("\u067e\u0633\u062a \u0628\u0627\u0646\u0643", AppContext.get().resources.getDrawable(R.drawable.bm19))
                "022" -> BankIcon("توسعه تعاون", AppContext.get().resources.getDrawable(R.drawable.bm29))
                "052" -> BankIcon("\u0642\u0648\u0627\u0645\u06cc\u0646", AppContext.get().resources.getDrawable(R.drawable.bm6))
                "053" -> BankIcon("\u0643\u0627\u0631\u0622\u0641\u0631\u064a\u0646", AppContext.get().resources.getDrawable(R.drawable.bm9))
                "054" -> BankIcon("\u067e\u0627\u0631\u0633\u064a\u0627\u0646", AppContext.get().resources.getDrawable(R.drawable.bm17))
                "055" -> BankIcon("\u0627\u0642\u062a\u0635\u0627\u062f \u0646\u0648\u06cc\u0646", AppContext.get().resources.getDrawable(R.drawable.bm4))
                "056" -> BankIcon("سامان", AppContext.get().resources.getDrawable(R.drawable.bm23))
                "057" -> BankIcon("پاسارگاد", AppContext.get().resources.getDrawable(R.drawable.bm18))
                "059" -> BankIcon("\u0633\u064a\u0646\u0627", AppContext.get().resources.getDrawable(R.drawable.bm27))
                "069" -> BankIcon("\u0627\u064a\u0631\u0627\u0646 \u0632\u0645\u064a\u0646", AppContext.get().resources.getDrawable(R.drawable.bm8))
                "070" -> BankIcon("رسالت", AppContext.get().resources.getDrawable(R.drawable.bm21))
                "073" -> BankIcon("\u06a9\u0648\u062b\u0631", AppContext.get().resources.getDrawable(R.drawable.bm12))
                "078" -> BankIcon("\u062e\u0627\u0648\u0631\u0645\u064a\u0627\u0646\u0647", AppContext.get().resources.getDrawable(R.drawable.bm11))
                "061" -> BankIcon("شهر", AppContext.get().resources.getDrawable(R.drawable.bm26))
                "062" -> BankIcon("\u0622\u064a\u0646\u062f\u0647", AppContext.get().resources.getDrawable(R.drawable.bm2))
                "063" -> BankIcon("انصار", AppContext.get().resources.getDrawable(R.drawable.bm1))
                "064" -> BankIcon("\u06af\u0631\u062f\u0634\u06af\u0631\u064a", AppContext.get().resources.getDrawable(R.drawable.bm5))
                "065" -> BankIcon("\u062d\u06a9\u0645\u062a \u0627\u064a\u0631\u0627\u0646\u064a\u0627\u0646", AppContext.get().resources.getDrawable(R.drawable.bm7))
                "066" -> BankIcon("\u062f\u064a", AppContext.get().resources.getDrawable(R.drawable.bm3))
                else -> BankIcon("", AppContext.get().resources.getDrawable(R.drawable.bm30))

            }


        } else {
            // Mirrors the table above key for key, swapping only the drawable prefix. A code
            // present in one table but not the other would get its logo on one set of devices and
            // the bm30 or b30 fallback on the rest.
            return when (num) {
                "012" -> BankIcon("ملت", AppContext.get().resources.getDrawable(R.drawable.b15))
                "013" -> BankIcon("رفاه", AppContext.get().resources.getDrawable(R.drawable.b20))
                "014" -> BankIcon("\u0645\u0633\u0643\u0646", AppContext.get().resources.getDrawable(R.drawable.b13))
                "015" -> BankIcon("سپه", AppContext.get().resources.getDrawable(R.drawable.b25))
                "016" -> BankIcon("\u0643\u0634\u0627\u0648\u0631\u0632\u064a", AppContext.get().resources.getDrawable(R.drawable.b10))
                "017" -> BankIcon("\u0645\u0644\u06cc", AppContext.get().resources.getDrawable(R.drawable.b16))
                "018" -> BankIcon("تجارت", AppContext.get().resources.getDrawable(R.drawable.b28))
                "019" -> BankIcon("صادرات", AppContext.get().resources.getDrawable(R.drawable.b22))
                "021" -> BankIcon("\u067e\u0633\u062a \u0628\u0627\u0646\u0643", AppContext.get().resources.getDrawable(R.drawable.b19))
                "022" -> BankIcon("توسعه تعاون", AppContext.get().resources.getDrawable(R.drawable.b29))
                "052" -> BankIcon("\u0642\u0648\u0627\u0645\u06cc\u0646", AppContext.get().resources.getDrawable(R.drawable.b6))
                "053" -> BankIcon("\u0643\u0627\u0631\u0622\u0641\u0631\u064a\u0646", AppContext.get().resources.getDrawable(R.drawable.b9))
                "054" -> BankIcon("\u067e\u0627\u0631\u0633\u064a\u0627\u0646", AppContext.get().resources.getDrawable(R.drawable.b17))
                "055" -> BankIcon("\u0627\u0642\u062a\u0635\u0627\u062f \u0646\u0648\u06cc\u0646", AppContext.get().resources.getDrawable(R.drawable.b4))
                "056" -> BankIcon("سامان", AppContext.get().resources.getDrawable(R.drawable.b23))
                "057" -> BankIcon("پاسارگاد", AppContext.get().resources.getDrawable(R.drawable.b18))
                "059" -> BankIcon("\u0633\u064a\u0646\u0627", AppContext.get().resources.getDrawable(R.drawable.b27))
                "069" -> BankIcon("\u0627\u064a\u0631\u0627\u0646 \u0632\u0645\u064a\u0646", AppContext.get().resources.getDrawable(R.drawable.b8))
                "070" -> BankIcon("رسالت", AppContext.get().resources.getDrawable(R.drawable.b21))
                "073" -> BankIcon("\u06a9\u0648\u062b\u0631", AppContext.get().resources.getDrawable(R.drawable.b12))
                "078" -> BankIcon("\u062e\u0627\u0648\u0631\u0645\u064a\u0627\u0646\u0647", AppContext.get().resources.getDrawable(R.drawable.b11))
                "061" -> BankIcon("شهر", AppContext.get().resources.getDrawable(R.drawable.b26))
                "062" -> BankIcon("\u0622\u064a\u0646\u062f\u0647", AppContext.get().resources.getDrawable(R.drawable.b2))
                "063" -> BankIcon("انصار", AppContext.get().resources.getDrawable(R.drawable.b1))
                "064" -> BankIcon("\u06af\u0631\u062f\u0634\u06af\u0631\u064a", AppContext.get().resources.getDrawable(R.drawable.b5))
                "065" -> BankIcon("\u062d\u06a9\u0645\u062a \u0627\u064a\u0631\u0627\u0646\u064a\u0627\u0646", AppContext.get().resources.getDrawable(R.drawable.b7))
                "066" -> BankIcon("\u062f\u064a", AppContext.get().resources.getDrawable(R.drawable.b3))
                else -> BankIcon("", AppContext.get().resources.getDrawable(R.drawable.b30))

            }

        }

    }


}
