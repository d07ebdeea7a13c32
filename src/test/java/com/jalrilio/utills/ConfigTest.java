package com.jalrilio.utills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the jobs rest on: relative times as the adapters and loaders read them, the free-text
 * encoding of the protocol, and the joining of service URLs.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ConfigTest {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** The number and the unit word of a time offset from now (offsets sit mid-unit). */
    private static String[] relative(long offset) {
        long t = System.currentTimeMillis() + offset;
        return new String[]{Config.parseDateWithoutTextNew(t), Config.parseDateWithTextOnlyNew(t)};
    }

    @Test
    public void relativeTimeGivesSignedNumberAndUnitWord() {
        assertEquals("now", Config.parseDateWithoutTextNew(System.currentTimeMillis()));
        assertEquals("now", Config.parseDateWithTextOnlyNew(System.currentTimeMillis()));
        // -1 is a task without a due date.
        assertEquals("closed", Config.parseDateWithoutTextNew(-1));
        assertEquals("closed", Config.parseDateWithTextOnlyNew(-1));

        assertEquals("sec", relative(30 * 1000L)[1]);
        assertEquals("1", relative(MINUTE + 30 * 1000L)[0]);
        assertEquals("min", relative(MINUTE + 30 * 1000L)[1]);
        assertEquals("5", relative(5 * MINUTE + 30 * 1000L)[0]);
        assertEquals("mins", relative(5 * MINUTE + 30 * 1000L)[1]);
        assertEquals("-2", relative(-(2 * HOUR + 10 * MINUTE))[0]);
        assertEquals("hours", relative(-(2 * HOUR + 10 * MINUTE))[1]);
        assertEquals("3", relative(3 * DAY + HOUR)[0]);
        assertEquals("days", relative(3 * DAY + HOUR)[1]);
        assertEquals("-1", relative(-(DAY + HOUR))[0]);
        assertEquals("day", relative(-(DAY + HOUR))[1]);
    }

    @Test
    public void relativeTimeJoinsAsTheLoadersAndAdaptersReadIt() {
        // Loaders join number and word and strip "-" for past times; adapters collapse "nownow".
        String[] past = relative(-(5 * MINUTE + 30 * 1000L));
        assertEquals("5mins", (past[0] + past[1]).replace("-", ""));
        long now = System.currentTimeMillis();
        assertEquals("nownow", Config.parseDateWithoutTextNew(now) + Config.parseDateWithTextOnlyNew(now));
        // TaskAdapter parses any number that is not "now"/"closed" as an int.
        assertEquals(-40, Integer.parseInt(relative(-(40 * DAY + HOUR))[0]));
    }

    @Test
    public void encodeDecodeRoundTripAndPlainText() {
        String[] texts = {"Hearing moved to 3 pm & filed", "a+b=c 100% \"quoted\" 'single'",
                "line one\nline two\t@@@ #case/12?x=1", "Unicode: \u0928\u092e\u0938\u094d\u0924\u0947 \u00e9\u00e8 \u20ac", ""};
        for (String text : texts) {
            assertEquals(text, Config.decodeString(Config.encodeString(text)));
        }
        assertFalse(Config.encodeString("a b&c").contains(" "));
        assertFalse(Config.encodeString("a b&c").contains("&"));
        // Text that was never encoded comes back as it is, even with a stray "%".
        assertEquals("Plain text, no escapes.", Config.decodeString("Plain text, no escapes."));
        assertEquals("50% done", Config.decodeString("50% done"));
    }

    @Test
    public void serviceUrlJoinsWithExactlyOneSlash() {
        Context context = RuntimeEnvironment.getApplication();
        PrefUtils.setServiceUrl(context, "http://127.0.0.1:8089/MasterServices/Service/");
        assertEquals("http://127.0.0.1:8089/MasterServices/Service/AddTask", Config.getServiceUrl(context, "AddTask"));
        PrefUtils.setServiceUrl(context, "http://127.0.0.1:8089/MasterServices/Service");
        assertEquals("http://127.0.0.1:8089/MasterServices/Service/AddTask", Config.getServiceUrl(context, "AddTask"));
        assertEquals("http://127.0.0.1:8089/MasterServices/Service/GetAllPlans", Config.getServiceUrl(context, "/GetAllPlans"));
    }
}
