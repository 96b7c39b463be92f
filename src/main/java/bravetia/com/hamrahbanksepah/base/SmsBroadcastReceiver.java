/*
 * Combines the parts of an incoming SMS broadcast into one sender and one concatenated body. It
 * passes the body to a registered callback only when the sender matches exactly and the body
 * starts with the configured prefix. The sender and prefix are fixed at construction. The callback
 * can be set or replaced at any time through setListener and is read on each broadcast.
 */
package bravetia.com.hamrahbanksepah.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;

public class SmsBroadcastReceiver extends BroadcastReceiver {
    private String senderAddress = "";
    private String bodyPrefix = "";
    private SmsReceivedCallback listener;

    public interface SmsReceivedCallback {
        void onSmsReceived(String sms);
    }

    public SmsBroadcastReceiver() {
    }

    /**
     * Both values are compared against every received message in onReceive; the no-argument
     * constructor keeps the field defaults.
     */
    public SmsBroadcastReceiver(String senderAddress, String bodyPrefix) {
        this.senderAddress = senderAddress;
        this.bodyPrefix = bodyPrefix;
    }

    public void setListener(SmsReceivedCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intent received: android.provider.Telephony.SMS_RECEIVED
        if (intent.getAction().equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {

            String sender = "";
            String body = "";

            // For every SMS message received
            if (Build.VERSION.SDK_INT >= 19) {
                // KITKAT
                SmsMessage[] msgs = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                // Parts of a multipart message are appended in order, so parts "Code: 12" and "34"
                // give "Code: 1234"; the sender is overwritten on each pass, so the last part's
                // address is kept.
                for (SmsMessage message : msgs) {
                    // Extract sender and body
                    sender = message.getDisplayOriginatingAddress();
                    body += message.getMessageBody();
                }
            } else {
                // Pre-KitKat
                Bundle smsBundle = intent.getExtras();
                if (smsBundle != null) {
                    Object[] pdus = (Object[]) smsBundle.get("pdus");
                    if (pdus == null) {
                        Log.e("SmsBroadcastReceiver", "SmsBundle had no pdus key");
                        return;
                    }
                    SmsMessage[] messages = new SmsMessage[pdus.length];
                    for (int i = 0; i < messages.length; i++) {
                        // Extract sender and body
                        messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        body += messages[i].getMessageBody();
                    }
                    // On this path the sender is taken from the first part instead.
                    sender = messages[0].getOriginatingAddress();
                }
            }

            // Accept only messages from the expected sender that start with the expected prefix
            if (sender.equals(senderAddress)
                    && body.startsWith(bodyPrefix)) {
                // Without a listener a matching message is dropped; the callback receives the full
                // body, prefix included.
                if (listener != null) {
                    listener.onSmsReceived(body);
                }
            }
        }
    }
}
