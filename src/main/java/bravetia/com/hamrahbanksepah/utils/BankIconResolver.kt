/*
 * Maps a bank name to a BankIcon that pairs a label with a drawable taken from the app's
 * resources. resolveIcon first runs the input through StringUtil.toEnglishDigits, then picks one
 * of two parallel if/else chains based on the device API level. The API 23+ chain loads drawables
 * named bm plus a number, and the older chain loads b plus the same number, in the same order.
 * Within a chain, substring tests run top to bottom, the first that holds returns at once, and a
 * default icon is returned when none holds. No state is kept between calls.
 */
package bravetia.com.hamrahbanksepah.utils

import android.graphics.drawable.Drawable
import android.os.Build
import app.AppContext
import bravetia.com.hamrahbanksepah.R

/**
 * Has no fields and no constructor parameters, so every instance behaves the same. The result of
 * resolveIcon depends only on its argument, the running API level and the resources reached
 * through AppContext.get().
 */
class BankIconResolver {

    /**
     * Only icon is readable from outside, because name is a private constructor property with no
     * getter. Whatever label a branch passes in is stored but cannot be read back by callers. Many
     * branches pass no label text at all.
     */
    class BankIcon(private val name: String, val icon: Drawable)

    /**
     * Never returns null. Both API branches end in an unconditional return after their chains, so
     * every input, including one that matches no test, yields a BankIcon. Each return calls
     * getDrawable on AppContext.get().resources, so that context must be ready before this is
     * called.
     */
    fun resolveIcon(name: String): BankIcon {
        /**
         * Every contains test below reads this normalized copy, and the raw name is not consulted
         * again. A name that differs from a pattern only in how its digits are written is
         * therefore matched after the digit conversion.
         */
        val normalized = StringUtil.toEnglishDigits(StringUtil.toEnglishDigits(name))
        /**
         * Build.VERSION_CODES.M is API level 23. For example, a device on API 23 or 30 takes this
         * branch and gets bm-prefixed drawables, while a device on API 21 goes to the else branch
         * and gets the b-prefixed ones. Any change to one bank's test, label or position must be
         * made in both chains, or the two API groups will resolve the same name differently.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This chain is first-match-wins: once a contains test is true, no later test is
            // evaluated. If one bank's pattern also occurs inside another bank's name, the longer
            // pattern has to sit above the shorter one, or the shorter one will capture it.
            // Reordering these branches can change which icon a name gets, even if no pattern text
            // changes.
            if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm25)
                )
            } else if (normalized.contains("")) {
                // This label and drawable number 32 are repeated in the same position of the older
                // chain. The labels given in this chain match the older chain's labels branch for
                // branch.
                return BankIcon("بانک مرکزی",
                    AppContext.get().resources.getDrawable(R.drawable.bm32)
                )
            } else if (normalized.contains("")) {
                return BankIcon("اقتصاد نوین",
                    AppContext.get().resources.getDrawable(R.drawable.bm4)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm17)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm18)
                )
            } else if (normalized.contains("")) {
                // The label is kept exactly as written. No normalization is applied to labels, and
                // they take no part in matching, which uses only the pattern passed to contains.
                return BankIcon("پست بانك",
                    AppContext.get().resources.getDrawable(R.drawable.bm19)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm28)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm20)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm23)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm22)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm9)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm10)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm13)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm15)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm16)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm27)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm26)
                )
            } else if (normalized.contains("")) {
                // Drawable number 31 sits out of numeric order here. Resource numbers follow the
                // order of the tests, not a sorted order, so editing must go by position in the
                // chain, not by number.
                return BankIcon("مهر ایران",
                    AppContext.get().resources.getDrawable(R.drawable.bm31)
                )
            } else if (normalized.contains("")) {
                return BankIcon("توسعه تعاون",
                    AppContext.get().resources.getDrawable(R.drawable.bm29)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm3)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm1)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm2)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm5)
                )
            } else if (normalized.contains("")) {
                // This branch and the next keep their relative order in the older chain, where
                // they return b8 and b7 in the same way.
                return BankIcon("ايران زمين",
                    AppContext.get().resources.getDrawable(R.drawable.bm8)
                )
            } else if (normalized.contains("")) {
                return BankIcon("حکمت ايرانيان",
                    AppContext.get().resources.getDrawable(R.drawable.bm7)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm21)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm11)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm6)
                )
            } else if (normalized.contains("")) {
                return BankIcon("",
                    AppContext.get().resources.getDrawable(R.drawable.bm12)
                )
            }
            // Reached only when every contains test in this chain was false. It returns drawable
            // bm30 with no label text, so callers receive a usable icon instead of null for
            // unknown names.
            return BankIcon("",
                AppContext.get().resources.getDrawable(R.drawable.bm30)
            )
        } else {
            // Pre-23 chain: it repeats the tests above one for one and swaps each bm resource for
            // the b resource with the same number, for example bm25 here becomes b25. Keeping the
            // numbers paired is what gives a bank the same icon identity on both API groups.
            if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b25)
                )
            } else if (normalized.contains("")) {
                // Pairs with the bm32 branch above. Both carry the same label, so a label change
                // here must be made there as well.
                return BankIcon(
                    "بانک مرکزی",
                    AppContext.get().resources.getDrawable(R.drawable.b32)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "اقتصاد نوین",
                    AppContext.get().resources.getDrawable(R.drawable.b4)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b17)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b18)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "پست بانك",
                    AppContext.get().resources.getDrawable(R.drawable.b19)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b28)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b20)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b23)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b22)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b9)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b10)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b13)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b15)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b16)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b27)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b26)
                )
            } else if (normalized.contains("")) {
                // The counterpart of the bm31 branch. Its position in this chain must match that
                // branch's position, or first-match order will differ between API groups.
                return BankIcon(
                    "مهر ایران",
                    AppContext.get().resources.getDrawable(R.drawable.b31)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "توسعه تعاون",
                    AppContext.get().resources.getDrawable(R.drawable.b29)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b3)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b1)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b2)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b5)
                )
            } else if (normalized.contains("")) {
                // The counterpart of the bm8 branch, with the same label text. Like every branch
                // here, it returns on the first true test.
                return BankIcon(
                    "ايران زمين",
                    AppContext.get().resources.getDrawable(R.drawable.b8)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "حکمت ايرانيان",
                    AppContext.get().resources.getDrawable(R.drawable.b7)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b21)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b11)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b6)
                )
            } else if (normalized.contains("")) {
                return BankIcon(
                    "",
                    AppContext.get().resources.getDrawable(R.drawable.b12)
                )
            }
            // Fallback for the pre-23 chain: it mirrors the bm30 default and is reached only when
            // none of this chain's contains tests holds.
            return BankIcon(
                "",
                AppContext.get().resources.getDrawable(R.drawable.b30)
            )
        }
    }
}
