package app.dialog.adapters

import android.content.Intent
import android.net.Uri
import android.view.View
import bravetia.com.hamrahbanksepah.utils.server.ServerInfo

/** A tapped server row opens that server's download link in the browser. */
class UpdateLinkClickListener(val item: ServerInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        v.context.startActivity(intent)
    }
}
