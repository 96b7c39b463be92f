/*
 * Builds raw SMS broadcasts and feeds them to a receiver set up with one sender number and one
 * text prefix, checking that only a message matching both reaches the listener.
 */
package bravetia.com.hamrahbanksepah.base;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsBroadcastReceiverTest {

    /**
     * A message matches only when its body starts with this prefix; the second message in the
     * test, which merely ends with it, is dropped.
     */
    private static final String PREFIX = "*\u0628\u0627\u0646\u06a9 \u0633\u067e\u0647*";

    /** An SMS as the operator delivers it (3GPP SMS-DELIVER, UCS-2 text), in the intent the system broadcasts. */
    public static Intent smsIntent(String sender, String body) {
        // "00" means no service-centre address and "04" is the deliver header, followed by the
        // sender's digit count and address type 81; for "6715000015" this appends "0A81".
        StringBuilder pdu = new StringBuilder("0004").append(String.format("%02X81", sender.length()));
        // Digits are packed two to an octet, so an odd count gets an F filler.
        String digits = sender.length() % 2 == 0 ? sender : sender + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is written swapped, so "67" becomes "76".
            pdu.append(digits.charAt(i + 1)).append(digits.charAt(i));
        }
        // Protocol id 00 and coding scheme 08 mark the text as UCS-2, followed by the fixed
        // seven-octet timestamp.
        pdu.append("0008").append("52106121430000");
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // For UCS-2 the length octet counts bytes, two per character: "code 4821" has 9
        // characters, so 18 bytes, written as 12.
        pdu.append(String.format("%02X", text.length));
        for (byte b : text) {
            pdu.append(String.format("%02X", b));
        }
        // Every field appended is a whole number of hex octets, so the string's length is even and
        // halves into the byte count.
        byte[] bytes = new byte[pdu.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(pdu.substring(2 * i, 2 * i + 2), 16);
        }
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The pdus extra holds one PDU per message part; here it is always a single part.
        intent.putExtra("pdus", new Object[]{bytes});
        intent.putExtra("format", "3gpp");
        return intent;
    }

    /** Only the bank's sender with the bank's prefix reaches the listener, as the activation screen registers it. */
    @Test
    public void onlyTheBanksActivationSmsReachesTheListener() {
        List<String> received = new ArrayList<>();
        SmsBroadcastReceiver receiver = new SmsBroadcastReceiver("6715000015", PREFIX);
        receiver.setListener(received::add);

        // The first message has the right prefix but the wrong sender, and the second has the
        // right sender but not the prefix at the start.
        receiver.onReceive(RuntimeEnvironment.getApplication(), smsIntent("6715000016", PREFIX + " code 4821"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), smsIntent("6715000015", "code 4821 " + PREFIX));
        assertEquals(0, received.size());

        receiver.onReceive(RuntimeEnvironment.getApplication(), smsIntent("6715000015", PREFIX + " code 4821"));
        assertEquals(1, received.size());
        assertEquals(PREFIX + " code 4821", received.get(0));
    }
}
