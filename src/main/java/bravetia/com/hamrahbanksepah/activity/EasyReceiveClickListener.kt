/*
 * Runs the easy-receive button as a two-state toggle over activity.pageState. From the input state
 * it checks the card number, draws a barcode from card, amount and comment, and hides the input
 * views, setting pageState to 2. When clicked in state 2, it goes back to the input view and asks
 * the card list view model to reload the cards.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ViewIds
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import common.ui.toast.ToastMaker

class EasyReceiveClickListener( private  val activity: EasyRecieveActivity):View.OnClickListener{

    override fun onClick(view: View?) {

        // State 2 means the barcode result is on screen, so this click resets to input instead of
        // validating.
        if(activity.pageState == 2){
            activity.stateFlag = true
            activity.showInputView("")
            activity.cardListViewModel.requestCardList()

        }else {

            // Commas are removed before counting, so "1234,5678,1234,5678" counts as 16 characters
            // and passes. Fewer than 16 shows an error toast and leaves the page unchanged.
            if (StringUtil.removeCommas(activity.targetAccount!!.text.toString()).length < 16) {
                ToastMaker.error(
                    activity.applicationContext,
                    activity.resources.getString(R.string.wrong_card2),
                    0
                )
                    .show()
            } else {

                activity.findViewById<View>(ViewIds.lin_barcode_result).visibility = View.VISIBLE
                // The barcode uses the same comma-free card number, while the amount and comment
                // are passed as typed.
                activity.findViewById<ImageView>(ViewIds.barcode_result_image).setImageBitmap(
                    activity.generateBarcode(
                        StringUtil.removeCommas(activity.targetAccount!!.text.toString()),
                        activity.findViewById<CEditText>(ViewIds.amount).text.toString(),
                        activity.findViewById<CEditText>(ViewIds.comment).text.toString()
                    )
                )
                activity.titleTwo!!.visibility = View.GONE
                activity.titleThree!!.visibility = View.GONE
                // Setting state 2 makes the next click handled here take the reset branch.
                activity.pageState = 2
                activity.mainTitle!!.setText(R.string.easy_receive)
                activity.nextButton!!.visibility = View.GONE
                activity.ocrLayout!!.visibility = View.GONE
                activity.ocrTitle!!.visibility = View.GONE
                activity.ocrButton!!.visibility = View.GONE
                activity.findViewById<LinearLayout>(ViewIds.lin_target_acount)!!.visibility = View.GONE
                activity.recyclerView!!.visibility = View.GONE
                activity.amountLayout!!.visibility = View.GONE
                activity.searchLayout!!.visibility = View.GONE
                activity.findViewById<RelativeLayout>(ViewIds.lin_comment)!!.visibility = View.GONE
            }
        }
    }
    }
