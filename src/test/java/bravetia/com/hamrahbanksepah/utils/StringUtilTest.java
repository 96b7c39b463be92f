/*
 * Pins the text conversions the screens rely on: Gregorian to Persian dates through PersianDate
 * and StringUtil, grouping of card, Sheba and amount strings, Arabic to Persian letters and
 * digits, and the mobile-number forms checked against InputValidatorKt. Each test compares exact
 * output strings, so any change in padding, separators or digit sets fails here.
 */
package bravetia.com.hamrahbanksepah.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import bravetia.com.hamrahbanksepah.utils.persiancalendar.PersianDate;
import bravetia.com.hamrahbanksepah.utils.validation.InputValidatorKt;

/** The text rules the screens show and send: dates, card and amount formats, characters, digits, and the mobile number. */
public class StringUtilTest {

    private static String persian(int year, int month, int day) {
        // persianString leaves month and day unpadded, as in 1402/1/1, while the StringUtil
        // formatters below pad them to two digits.
        return new PersianDate(year, month, day).persianString();
    }

    @Test
    public void gregorianDatesTurnPersianAtNowruzAndInLeapYears() {
        // 20 March 2023 is the last day of 1401 and 21 March is 1402/1/1; 20 March 2025 maps to
        // Esfand 30, a day that exists only in a leap year, here 1403.
        assertEquals("1401/12/29", persian(2023, 3, 20));
        assertEquals("1402/1/1", persian(2023, 3, 21));
        assertEquals("1403/12/30", persian(2025, 3, 20));
        assertEquals("1403/7/1", persian(2024, 9, 22));
    }

    @Test
    public void serverTimestampsAndCompactDatesShowAsPaddedJalaliDates() {
        // Only the date part counts here: 25 March 2023 is four days after 1402/1/1, hence
        // 1402/01/05.
        assertEquals("1402/01/05", StringUtil.formatGregorianAsJalali("2023-03-25T10:15:00.000+0000"));
        // Compact input is already in the Jalali calendar, given as yyyymmdd, so the method only
        // inserts slashes.
        assertEquals("1402/03/15", StringUtil.formatCompactDate("14020315"));
    }

    @Test
    public void monthNamesRunFromFarvardinToEsfand() {
        assertEquals(12, StringUtil.monthNames.size());
        assertEquals("\u0641\u0631\u0648\u0631\u062f\u06cc\u0646", StringUtil.monthNames.get(0));
        assertEquals("\u0627\u0633\u0641\u0646\u062f", StringUtil.monthNames.get(11));
    }

    @Test
    public void cardAndShebaNumbersAreGroupedInFours() {
        assertEquals("6037-9912-3456-7890", StringUtil.formatDashedCardNumber("6037991234567890"));
        // formatCardNumber groups in fours with spaces whether or not the string starts with IR;
        // the 26-character Sheba ends with a group of two.
        assertEquals("IR12 3456 7890 1234 5678 9012 34", StringUtil.formatCardNumber("IR123456789012345678901234"));
        assertEquals("5892 1012 3456 7895", StringUtil.formatCardNumber("5892101234567895"));
        assertEquals("6037991234567890", StringUtil.removeDashes("6037-9912-3456-7890"));
    }

    @Test
    public void amountsGetThousandsSeparatorsAndLoseThemForTheServer() {
        assertEquals("1,250,000", StringUtil.addThousandsSeparators("1250000"));
        // Only the integer digits are grouped; the minus sign and the fraction pass through
        // unchanged.
        assertEquals("-1,234,567.89", StringUtil.addThousandsSeparators("-1234567.89"));
        assertEquals("999", StringUtil.addThousandsSeparators("999"));
        // Removing the commas again is what lets the amount parse as a long for the server.
        assertEquals(Long.valueOf(1250000L), StringUtil.parseLongOrZero(StringUtil.removeCommas("1,250,000")));
    }

    @Test
    public void arabicYehAndKafBecomePersian() {
        assertEquals("\u0639\u0644\u06cc", StringUtil.normalizeYeh("\u0639\u0644\u064a"));
        assertEquals("\u06a9\u062a\u0627\u0628", StringUtil.normalizeKaf("\u0643\u062a\u0627\u0628"));
    }

    @Test
    public void persianAndArabicDigitsBecomeAsciiAndBack() {
        assertEquals("0912", StringUtil.toEnglishDigits("\u06f0\u06f9\u06f1\u06f2"));
        assertEquals("345", StringUtil.toEnglishDigits("\u0663\u0664\u0665"));
        assertEquals("\u06f1\u06f2\u06f0", StringUtil.toPersianDigits("120"));
    }

    @Test
    public void mobileNumbersTakeTheInternationalFormThatTheValidatorAccepts() {
        assertEquals("989123456789", StringUtil.toIranMobileInternational("0912 345-6789"));
        assertEquals("989123456789", StringUtil.toIranMobileInternational("+98 912 345 6789"));
        assertEquals("09123456789", StringUtil.toIranPhone("+98 912 345 6789"));
        assertTrue(InputValidatorKt.isPhoneNumberValid("989123456789"));
        // The validator accepts only the 98-prefixed form, so a number must go through
        // toIranMobileInternational before it is checked.
        assertFalse(InputValidatorKt.isPhoneNumberValid("09123456789"));
    }

    @Test
    public void nationalCodesNeedTenDigitsAndTheirCheckDigit() {
        // The same nine leading digits pass with a final 9 and fail with an 8, so the last digit
        // is a check digit; the pattern check rejects a dash.
        assertTrue(InputValidatorKt.isValidNationalCode("0012345679"));
        assertFalse(InputValidatorKt.isValidNationalCode("0012345678"));
        assertFalse(InputValidatorKt.isNationalCodePattern("001-234567"));
        assertTrue(InputValidatorKt.isNationalCodePattern("0012345679"));
    }
}
