package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer

import android.os.Handler
import android.view.View
import android.widget.Toast
import common.ui.toast.ToastMaker
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.customview.PasswordEditText

internal class ValidateClickListener(val fragment: CardToCardFragmentStepTwo) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.run {
            if (requireView().findViewById<PasswordEditText>(R.id.pass2)!!.text.toString().isEmpty()) {
                ToastMaker.error(
                    AppContext.get(),
                    fragment.resources.getString(R.string.wrong_input),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                if ((requireView().findViewById<PasswordEditText>(R.id.pass2)!!.text.toString()).length < 5) {
                    ToastMaker.error(
                        AppContext.get(),
                        fragment.getString(R.string.sepahyar_pass2_min_length_error),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    if ((requireView().findViewById<PasswordEditText>(R.id.cvv2)!!.text.toString()).isEmpty()) {
                        ToastMaker.error(
                            AppContext.get(),
                            fragment.resources.getString(R.string.wrong_input),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        if ((requireView().findViewById<PasswordEditText>(R.id.cvv2)!!.text.toString()).length < 3) {
                            ToastMaker.error(
                                AppContext.get(),
                                fragment.getString(R.string.sepahyar_min_length_error),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            if ((requireView().findViewById<NormalTextView>(R.id.expireDate)!!.text.toString()).isEmpty()) {
                                ToastMaker.error(
                                    AppContext.get(),
                                    fragment.resources.getString(R.string.wrong_input),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                if (dateValidated) {
                                    try {
                                        fragment.applyCardFilter("myCards")
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                Handler().postDelayed(SaveOtherCardsTask(this@ValidateClickListener), 100)
                                Handler().postDelayed(SubmitTransferRunnable(this@ValidateClickListener), 200)

                            }
                        }
                    }
                }
            }
        }
    }
}
