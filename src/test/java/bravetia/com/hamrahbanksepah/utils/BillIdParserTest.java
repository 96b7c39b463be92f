package bravetia.com.hamrahbanksepah.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The bill rules the payment screens rest on: a pay id's amount and a bill id's type digit. */
public class BillIdParserTest {
    private final BillIdParser parser = new BillIdParser();

    @Test
    public void payIdCarriesTheAmountInThousandsBeforeItsLastFiveDigits() {
        assertEquals(123000, parser.parsePayIdAmount("12340567"));
        assertEquals(0, parser.parsePayIdAmount("123405"));
    }

    @Test
    public void billIdsTwelfthDigitFiveIsAMobileBillAndNineAnOtherBill() {
        assertEquals("تلفن همراه", parser.getBillTypeTitle("1234567810254"));
        assertEquals("سایر قبض\u200cها", parser.getBillTypeTitle("1234567810294"));
    }
}
