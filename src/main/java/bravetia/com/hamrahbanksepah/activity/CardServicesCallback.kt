/*
 * Receives the reply to the card list request made by CardServicesActivity, decrypts its body with
 * the activity's requestCipher and parses it as JSON. A reply with success true rebuilds
 * accountItems from the cards array, accumulates two balance totals into activity fields and binds
 * a new CardListAdapter to the recycler view. Any other reply shows an ErrorDialog2 whose
 * dismissal is handed to RetryOnDismissListener. loadingDialog, accountItems and the views are
 * read with !!, so they must be set before the call is enqueued.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager

import app.cards.CardListAdapter
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import app.AppContext

import org.json.JSONObject
import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.cards.CardItem

class CardServicesCallback (val activity: CardServicesActivity) : Callback<Any?> {
    /**
     * The loading dialog is dismissed only when the throwable is an Exception, so an Error leaves
     * it showing, and loadingDialog must be non-null here.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        if (t is Exception) {
            activity.loadingDialog!!.dismiss()
        }
    }

    @SuppressLint("WrongConstant")
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        try {
            // A failure to decrypt or parse falls into the catch below, as does any JSON key
            // missing later on, and the catch closes the loading dialog and shows a connection
            // error toast.
            val jsonObject = JSONObject(activity.requestCipher.decrypt(response.body().toString()))
            val progressDialog = activity.loadingDialog!!
            // The dialog is dismissed before the success check so both branches show their result
            // without it.
            progressDialog.dismiss()
            if (jsonObject.getBoolean("success")) {
                run {
                    // The list is cleared first so a repeated reply replaces it instead of
                    // appending duplicates.
                    activity.accountItems!!.clear()
                    var jsonObject1: JSONObject
                    var i = 0
                    // Only the first entry of each card's accountList is read, and an empty
                    // accountList throws into the catch with the list only partly rebuilt.
                    val length = jsonObject.getJSONArray("cards").length()
                    while (i < length) {
                        jsonObject1 = jsonObject.getJSONArray("cards").getJSONObject(i)
                        activity.accountItems!!.add(
                            CardItem(
                                jsonObject1["cardNum"].toString(),
                                jsonObject1["cardTypeDesc"].toString(),
                                jsonObject1.getJSONArray("accountList")
                                    .getJSONObject(0)["accNum"].toString(),
                                jsonObject1.getJSONArray("accountList")
                                    .getJSONObject(0)["createBranchCode"].toString(),
                                jsonObject1.getJSONArray("accountList")
                                    .getJSONObject(0)["accountStatus"].toString(),
                                jsonObject1.getJSONArray("accountList")
                                    .getJSONObject(0)["actualAmount"].toString(),
                                jsonObject1.getJSONArray("accountList")
                                    .getJSONObject(0)["availableAmount"].toString()
                            )
                        )
                        // blackCardId is folded with each card's availableAmount through
                        // StringUtil.sumLongs, starting from its value before this reply because
                        // nothing here resets it, and black_card_number is folded the same way
                        // with actualAmount.
                        activity.blackCardId =
                            StringUtil.sumLongs(
                                activity.blackCardId.toString(),
                                jsonObject1.getJSONArray("accountList")
                                    .getJSONObject(0)["availableAmount"].toString()
                            )
                        activity.black_card_number =
                                StringUtil.sumLongs(
                                activity.black_card_number.toString(),
                                jsonObject1.getJSONArray("accountList")
                                    .getJSONObject(0)["actualAmount"].toString()
                            )
                        i++
                    }
                    // The actualAmount total goes to real_all_accounts_balance and the
                    // availableAmount total goes to title_all_accounts_balance_removable.
                    activity.real_all_accounts_balance!!.text =
                        StringUtil.addThousandsSeparators(activity.black_card_number.toString())
                    activity.title_all_accounts_balance_removable!!.text =
                        StringUtil.addThousandsSeparators(activity.blackCardId.toString())
                    activity.cardAdapter = CardListAdapter(
                        activity.accountItems!!
                    )
                    val linearLayoutManager =
                        LinearLayoutManager(AppContext.get())
                    // 1 is LinearLayoutManager's vertical orientation, and passing this raw
                    // literal is why WrongConstant is suppressed.
                    linearLayoutManager.setOrientation(1)
                    activity.recyclerView!!.layoutManager =
                        linearLayoutManager
                    activity.recyclerView!!.adapter =
                        activity.cardAdapter
                }
            } else {
                // The message is an_error followed by errorNumber, a colon and description, so
                // error 12 with description "x" ends in "12:x", and a missing message object or
                // field throws into the catch.
                activity.errorDialog = ErrorDialog2(
                    activity,
                    activity.getResources().getString(R.string.error_in_dialog),
                    activity.getResources().getString(R.string.an_error) + jsonObject.getJSONObject(
                        "message"
                    )
                        .getInt("errorNumber") + ":" + jsonObject.getJSONObject("message").getString("description")
                )
                activity.errorDialog!!.show()
                // The listener receives this callback and the parsed reply wrapped in a
                // Ref.ObjectRef.
                activity.errorDialog!!.setOnDismissListener(
                    RetryOnDismissListener(this, Ref.ObjectRef<JSONObject>().apply { element = jsonObject })
                )
            }
        } catch (e: java.lang.Exception) {
            Log.e("Exception", e.message.toString())
             e.printStackTrace()
            // This is a safe call, unlike the !! above, so a null dialog does not throw again
            // inside the handler.
            activity.loadingDialog?.dismiss()
            ToastMaker.makeText(
                activity.applicationContext,
                activity.getString(R.string.connection_error),
                0
            ).show()
        }
    }

}
