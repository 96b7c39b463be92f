package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer

import androidx.lifecycle.Observer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import bravetia.com.hamrahbanksepah.sepahyar.utils.PersianDateCode
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class SequenceObserver2(private val fragment: CardToCardFragmentStepTwo) : Observer<String> {
    override fun onChanged(it: String?) {
        try {
            if (fragment.isCardsLoaded) {

                fragment.run {
                    val formatter = SimpleDateFormat(
                        "", Locale.getDefault()
                    )
                    val date = Date()
                    val dateText = formatter.format(date)
                    val s = StringUtil.toEnglishDigits(
                        dateText.replace(
                            "",
                            "",
                            false
                        )
                    )


                    sourceCardNumber = s
                    bankName = it!!
                    expireDate = PersianDateCode.getDateCode().toString()
                    ownerName = cacheViewModel.sequence.value!!
                    cardInfoServiceViewModel.getCardInfo(
                        sourceCardNumber,
                        expireDate,
                        bankName,
                        cacheViewModel.sequence.value!!,
                        StringUtil.removeDashes(
                            fragment.args.originCard
                        ),
                        StringUtil.removeDashes(
                            fragment.args.targetCard
                        )
                    )

                }
            } else {
                fragment.run {
                    cardInfoServiceViewModel.getCardInfo(
                        "",
                        "",
                        it!!,
                        cacheViewModel.sequence.value!!,
                        "",
                        StringUtil.removeDashes(
                            fragment.args.originCard
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
