/*
 * Static helpers that reshape strings for display and parsing: card numbers, Unicode digits and
 * letters, Iranian phone numbers, compact dates and times, thousands separators, and Jalali
 * conversion of ISO timestamps. Nearly every helper is a single regex or substring pass with no
 * length check, so input that is too short throws. removeDashes and removeSlashes turn null into
 * an empty string, and the parse helpers print the failure and return zero. The public static
 * lists are filled once at class load and stay mutable for every caller.
 */
package bravetia.com.hamrahbanksepah.utils;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTimeZone;

import bravetia.com.hamrahbanksepah.utils.persiancalendar.PersianDate;

public class StringUtil
{
    /**
     * Twelve fixed strings in declared order, set in the static block. The field is public and
     * non-final, so any caller can change it for all others.
     */
    public static List<String> monthNames;
    /**
     * Ten consecutive values from 1396 through 1405, so index i holds 1396 + i.
     */
    public static List<Integer> jalaliYears;
    /**
     * Holds 1 through 31, so index i holds i + 1.
     */
    public static List<Integer> dayNumbers;
    /**
     * Sixty entries, 0 through 59, each equal to its own index.
     */
    public static List<Integer> dayIndexes;
    /**
     * Twenty-five entries, 0 through 24, each equal to its own index.
     */
    public static List<Integer> shortDayIndexes;
    
    /**
     * Puts a newline before the first c and keeps c itself, so "ab:cd" with ':' becomes "ab\n:cd".
     * If c is absent, indexOf returns -1 and substring(0, -1) throws.
     */
    public static String insertNewline(final String s, final char c) {
        return s.substring(0, s.indexOf(c)) + "\n" + s.substring(s.indexOf(c));
    }
    
    /**
     * Space-separated groups of four, the last group taking what is left: a 16-digit card number
     * or a 26-character sheba number.
     */
    public static String formatCardNumber(final String s) {
        // The lookahead keeps a space off the end of the string: "1234567812345678" becomes "1234
        // 5678 1234 5678", with no trailing space when the length is a multiple of four.
        return s.replaceAll("(.{4})(?!$)", "$1 ");
    }
    
    /**
     * Cuts at fixed positions 4, 8 and 12, with the tail taking the rest: "1234567890123456" gives
     * "1234-5678-9012-3456". Input shorter than 12 characters throws.
     */
    public static String formatDashedCardNumber(final String s) {
        return s.substring(0, 4) + "-" + s.substring(4, 8) + "-" + s.substring(8, 12) + "-" + s.substring(12);
    }
    
    /**
     * The card number with its middle digits hidden, dashes or not: "1234-5678-****-**56".
     */
    public static String maskCardNumber(final String s) {
        // Dashes are removed first, so the dashed and plain forms mask the same. Null becomes an
        // empty string here, and the substring on the next line then throws.
        final String digits = removeDashes(s);
        // Keeps only the first eight and the last two digits. The mask is fixed-width, so it shows
        // four hidden digits and two stars whatever the real length is.
        return digits.substring(0, 4) + "-" + digits.substring(4, 8) + "-****-**" + digits.substring(digits.length() - 2);
    }
    
    /**
     * Replaces every U+064A and U+06D1 in the string with U+06CC.
     */
    public static String normalizeYeh(final String s) {
        return s.replaceAll("\u064a", "\u06cc").replaceAll("\u064a", "\u06cc").replaceAll("\u06d1", "\u06cc");
    }
    
    /**
     * The U+0643 followed by U+200E pair is replaced first, so the mark goes together with the
     * letter. If the lone U+0643 were replaced first, the mark would be left behind after U+06A9.
     */
    public static String normalizeKaf(final String s) {
        return s.replaceAll("\ufed9", "\u06a9").replaceAll("\u0643\u200e", "\u06a9").replaceAll("\u0643", "\u06a9").replaceAll("\u0643", "\u06a9");
    }
    
    /**
     * Goes through the international form and back. "0912 345 6789" becomes "989123456789", then
     * the leading 98 turns into 0, giving "09123456789".
     */
    public static String toIranPhone(final String s) {
        return toIranMobileInternational(s).replaceAll(" ", "").replaceFirst("^98", "0");
    }
    
    public static String toEnglishDigits(final String s) {
        try {
            // Maps both Unicode digit blocks, U+0660–U+0669 and U+06F0–U+06F9, to ASCII 0–9, one
            // replaceAll per digit. All other characters pass through.
            return s.replaceAll("\u0661", "1").replaceAll("\u0662", "2").replaceAll("\u0663", "3").replaceAll("\u0664", "4").replaceAll("\u0665", "5").replaceAll("\u0666", "6").replaceAll("\u0667", "7").replaceAll("\u0668", "8").replaceAll("\u0669", "9").replaceAll("\u0660", "0").replaceAll("\u06f1", "1").replaceAll("\u06f2", "2").replaceAll("\u06f3", "3").replaceAll("\u06f4", "4").replaceAll("\u06f5", "5").replaceAll("\u06f6", "6").replaceAll("\u06f7", "7").replaceAll("\u06f8", "8").replaceAll("\u06f9", "9").replaceAll("\u06f0", "0");
        }
        catch (Exception ex) {
            // A null input throws inside the try, is caught and printed, and comes back as null.
            ex.printStackTrace();
            return s;
        }
    }
    
    /**
     * ASCII digits 0-9 become the Persian digits; other characters pass through.
     */
    public static String toPersianDigits(final String s) {
        final StringBuilder sb = new StringBuilder();
        for (final char c : s.toCharArray()) {
            // Extended Arabic-Indic digits are contiguous, so '7' maps to U+06F0 + 7, which is
            // U+06F7.
            sb.append((c >= '0' && c <= '9') ? (char) ('\u06f0' + (c - '0')) : c);
        }
        return sb.toString();
    }
    
    public static String formatCompactDate(final String s) {
        // Splits the string as four characters, two, then the rest: "12345678" gives "1234/56/78".
        // Input under six characters throws.
        return s.substring(0, 4) + "/" + s.substring(4, 6) + "/" + s.substring(6);
    }
    
    public static String formatSlashedDate(final String s) {
        // Uses the same 4, 2 and rest split as formatCompactDate, so "12345678" gives
        // "1234/56/78".
        return s.substring(0, 4) + "/" + s.substring(4, 6) + "/" + s.substring(6);
    }
    
    // Parses an ISO timestamp and formats it as a zero-padded Jalali date (yyyy/MM/dd)
    public static String formatGregorianAsJalali(final String s) {
        // The input needs milliseconds and a numeric offset, as in yyyy-MM-ddTHH:mm:ss.SSS+0330.
        // Joda throws IllegalArgumentException for any other shape. Moving to UTC can shift the
        // calendar day when the local time is near midnight.
        final org.joda.time.base.AbstractDateTime dateTime = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parseDateTime(s).withZone(DateTimeZone.UTC);
        // Only the UTC Gregorian year, month and day are passed on, so the time of day is dropped.
        final PersianDate persianDate = new PersianDate(Integer.valueOf(dateTime.getYear()), Integer.valueOf(dateTime.getMonthOfYear()), Integer.valueOf(dateTime.getDayOfMonth()));
        // Month and day below 10 get a leading zero, so 3 and 7 print as "03" and "07". The year
        // is left unpadded.
        return persianDate.persianYearNumber() + "/" + ((persianDate.persianMonthNumber() < 10) ? ("0" + persianDate.persianMonthNumber()) : persianDate.persianMonthNumber()) + "/" + ((persianDate.persianDayNumber() < 10) ? ("0" + persianDate.persianDayNumber()) : persianDate.persianDayNumber());
    }
    
    public static String keepDigits(final String s) {
        // Java's \D matches anything outside ASCII 0–9, so "12-34 5" becomes "12345" and Persian
        // digits are removed as well.
        return s.replaceAll("\\D+", "");
    }
    
    /**
     * Inserts a comma every three digits of the integer part, counting from the right, and keeps
     * any fraction and any leading minus. "-1234567.89" becomes "-1,234,567.89". Null or blank
     * input is returned unchanged.
     */
    public static String addThousandsSeparators(String string) {
        if (string != null && !string.trim().equals("")) {
            final StringBuffer sb = new StringBuffer();
            int n = string.indexOf(".");
            final int hasFraction = (n != -1) ? 1 : 0;
            String substring = "";
            // Everything from the first dot onward is set aside and appended again at the end, so
            // only the integer part is grouped.
            if (hasFraction != 0) {
                substring = string.substring(n);
                string = string.substring(0, n);
            }
            // Reversing the string puts the ones digit first, so groups of three can be cut from
            // the front.
            String s = new StringBuffer(string.trim()).reverse().toString();
            boolean b;
            // After reversal, a leading minus is the last character. It is cut off here and added
            // back after grouping, so it never gets a comma.
            if (s.charAt(string.length() - 1) == '-') {
                s = s.substring(0, string.length() - 1);
                b = true;
            }
            else {
                b = false;
            }
            // At each multiple of three, the previous three-character group and a comma are
            // appended. Reversed "7654321" yields "765,432," and the loop stops before the partial
            // group.
            for (n = 0; n < s.length(); ++n) {
                if (n > 0 && n % 3 == 0) {
                    sb.append(s, n - 3, n);
                    sb.append(",");
                }
            }
            final int length = s.length();
            final int leftoverDigits = length % 3;
            // The tail is the last full group when the length is a multiple of three, otherwise
            // the one or two leftover digits. Here that is "1", giving "765,432,1".
            if (length >= 3 && leftoverDigits == 0) {
                sb.append(s, length - 3, length);
            }
            else {
                sb.append(s, length - leftoverDigits, length);
            }
            // Reversing back restores reading order, so "765,432,1" becomes "1,234,567".
            if (b) {
                string = "-" + sb.reverse().toString();
            }
            else {
                string = sb.reverse().toString();
            }
            if (hasFraction != 0) {
                string += substring;
            }
        }
        return string;
    }
    
    /**
     * Returns the number with a 98 prefix and no plus, spaces or dashes. A leading plus is
     * stripped along with spaces and dashes. A number already starting with 98 only loses its
     * spaces and dashes. A leading 0 is swapped for 98. Any other input comes back untouched,
     * spaces included.
     */
    public static String toIranMobileInternational(final String s) {
        if (s.startsWith("+")) {
            return s.replaceAll("\\+", "").replaceAll(" ", "").replaceAll("-", "");
        }
        if (s.startsWith("98")) {
            return s.replaceAll(" ", "").replaceAll("-", "");
        }
        if (s.startsWith("0")) {
            // The string starts with 0 even after stripping, so replaceFirst removes exactly that
            // leading zero.
            return "98" + s.replaceAll(" ", "").replaceAll("-", "").replaceFirst("0", "");
        }
        return s;
    }
    
    public static String removeCommas(final String s) {
        // Joins the pieces between commas, so "1,234,567" gives "1234567".
        final String[] split = s.split(",");
        final StringBuilder sb = new StringBuilder();
        if (split != null) {
            for (final String s2 : split) {
                sb.append(s2);
            }
        }
        return sb.toString();
    }
    
    public static String removeDashes(final String s) {
        // Null yields an empty string instead of an exception, unlike many helpers here.
        if (s == null) {
            return "";
        }
        return s.replaceAll("-", "");
    }
    
    public static String removeSlashes(final String s) {
        // Null maps to an empty string, so callers get no exception.
        if (s == null) {
            return "";
        }
        return s.replaceAll("/", "");
    }
    
    public static String removeSpaces(final String s) {
        // Removes only the plain space character. Tabs and other whitespace stay.
        return s.replaceAll(" ", "");
    }
    
    public static boolean isDigitsOnly(final String s) {
        // matches must cover the whole string, and + needs at least one character, so only runs of
        // ASCII 0–9 pass.
        return s.matches("[0-9]+");
    }
    
    /**
     * Any parse failure, such as "12a", null or a value outside the long range, prints the trace
     * and yields 0. A result of 0 therefore cannot tell failure apart from a real zero.
     */
    public static Long parseLongOrZero(final String s) {
        Long n = 0L;
        try {
            n = Long.parseLong(s);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return n;
    }
    
    @SuppressLint("DefaultLocale")
    public static String formatTime(final String s) {
        // Zero-pads to six digits, then splits 2:2:2. "93015" gives "093015" and then "09:30:15",
        // and "09:30:15" itself round-trips. With more than six digits, everything after the
        // fourth lands in the last part.
        final String format = String.format("%06d", parseDigitsToLong(s));
        return format.substring(0, 2) + ":" + format.substring(2, 4) + ":" + format.substring(4);
    }
    
    public static boolean isAlphanumeric(final String s) {
        // Accepts only ASCII letters and digits, at least one of them.
        return s.matches("[a-zA-Z0-9]+");
    }
    
    public static boolean isSafeText(final String s) {
        // The allowed set is ASCII letters, digits and @#$&!, and at least one character is
        // required.
        return s.matches("[a-zA-Z0-9@#$&!]+") && s.length() > 0;
    }
    
    /**
     * Strips non-digits before parsing, so "1,234.5" gives 12345 and the decimal point is lost.
     * Null, no digits or overflow print the trace and give 0.
     */
    public static Long parseDigitsToLong(final String s) {
        Long n = 0L;
        try {
            n = Long.parseLong(keepDigits(s));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return n;
    }
    
    public static Long sumLongs(final String s, final String s2) {
        // Both strings must parse as a long, or NumberFormatException is thrown. The sum of the
        // unboxed values wraps on overflow.
        return Long.valueOf(s) + Long.valueOf(s2);
    }
    
    static {
        // Each list is filled once at class load and wrapped in a new ArrayList, so callers can
        // add or remove entries.
        StringUtil.monthNames = new ArrayList<String>(Arrays.asList("\u0641\u0631\u0648\u0631\u062f\u06cc\u0646", "\u0627\u0631\u062f\u06cc\u0628\u0647\u0634\u062a", "\u062e\u0631\u062f\u0627\u062f", "\u062a\u06cc\u0631", "\u0645\u0631\u062f\u0627\u062f", "\u0634\u0647\u0631\u06cc\u0648\u0631", "\u0645\u0647\u0631", "\u0622\u0628\u0627\u0646", "\u0622\u0630\u0631", "\u062f\u06cc", "\u0628\u0647\u0645\u0646", "\u0627\u0633\u0641\u0646\u062f"));
        StringUtil.jalaliYears = new ArrayList<Integer>(Arrays.asList(new Integer[] { 1396, 1397, 1398, 1399, 1400, 1401, 1402, 1403, 1404, 1405 }));
        StringUtil.dayNumbers = new ArrayList<Integer>(Arrays.asList(new Integer[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31 }));
        StringUtil.dayIndexes = new ArrayList<Integer>(Arrays.asList(new Integer[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59 }));
        StringUtil.shortDayIndexes = new ArrayList<Integer>(Arrays.asList(new Integer[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24 }));
    }
}
