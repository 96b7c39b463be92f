package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

internal class RefreshOnDismissListener(private val owner: LoginResponseCallback,
                                        private val firstResult: Ref.ObjectRef<*>,
                                         private val secondResult: Ref.ObjectRef<*>) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        owner.loginActivity.getChargeListResponse()
    }
}
