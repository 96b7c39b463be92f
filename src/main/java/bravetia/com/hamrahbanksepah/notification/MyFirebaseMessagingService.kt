/*
 * Shows each incoming Firebase Cloud Messaging push as a system notification and then posts the
 * same text as a MessageData event on the default EventBus, so any subscriber can react.
 * showNotification runs first and the event is posted second. Both steps are skipped together when
 * the message has no notification payload or lacks a title or body, because the !! throws inside
 * the try block.
 */
package bravetia.com.hamrahbanksepah.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import bravetia.com.hamrahbanksepah.R
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.MessageData

class MyFirebaseMessagingService : FirebaseMessagingService() {


    companion object {
        private const val TAG = "FCM Service"
        private const val CHANNEL_ID = "messages"
    }


    /**
     * A data-only message has a null notification, so the exception is caught and printed, and
     * nothing is shown or posted.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            showNotification(
                remoteMessage.notification!!.title!!,
                remoteMessage.notification!!.body!!
            )
            // MessageData takes the body first and the title second, the reverse of
            // showNotification's argument order.
            EventBus.getDefault().post(
                MessageData(
                    remoteMessage.notification!!.body!!,
                    remoteMessage.notification!!.title!!)
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        token.toString()

    }

    fun showNotification(tittle: String, body: String) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android 8.0. Creating a channel again with the
        // same ID does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification : Notification = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                Notification.Builder(applicationContext, CHANNEL_ID)
            else
                Notification.Builder(applicationContext))
            .setContentTitle(tittle)
            .setContentText(body)
            .setSmallIcon(R.drawable.sepah40)
            .build()
        // FLAG_AUTO_CANCEL dismisses the notification when the user taps it.
        notification.flags = notification.flags.or(Notification.FLAG_AUTO_CANCEL)
        // The fixed ID 0 makes each new message replace the previous notification instead of
        // stacking beside it.
        notificationManager.notify(0,notification)

    }


}
