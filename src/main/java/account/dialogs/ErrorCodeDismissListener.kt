package account.dialogs

import android.content.DialogInterface

class ErrorCodeDismissListener(private val owner: MessageObserver<*>, private val errorNumber : Int) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        // error 104001 is passed on to the host listener
        if (errorNumber == 104001){
            owner.fragment.listener.onDone()
        }
    }
}
