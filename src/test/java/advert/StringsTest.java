/*
 * Pins the exact outputs of the Strings helpers under Robolectric, so that the Android log call
 * can be read back through ShadowLog. One test walks every helper with fixed inputs and compares
 * exact results. The other checks how networkIdFromName refuses a name it does not know, and tells
 * a wrong name from a null one by the exception type and its message.
 */
package advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.applovin.impl.sdk.w;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** The Strings helpers, each as its line and comment say. */
@RunWith(RobolectricTestRunner.class)
public class StringsTest {
    @Test public void helpersJoinLogTrackAndCompute() {
        assertEquals("abc", Strings.join3("a", "b", "c"));
        assertEquals("x7y", Strings.appendIntAndString(new StringBuilder("x"), 7, "y"));
        assertEquals("xabc", Strings.appendThree(new StringBuilder("x"), "a", "b", "c"));
        assertEquals("a7t", Strings.buildString("a", 7, "t").toString());

        // logWarning joins its first two arguments into the message and logs it at WARN under the
        // third, so the first entry under that tag is this call.
        Strings.logWarning("retry ", 3, "StringsTag");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("StringsTag").get(0);
        assertEquals("retry 3", item.msg);
        assertEquals(android.util.Log.WARN, item.type);

        String[] tracked = new String[2];
        // The anonymous subclass only records what b receives. The expected pair shows that
        // trackEvent passes its last argument as the tag and its first two joined as the message:
        // "p" and "v" give "pv".
        Strings.trackEvent("p", "v", new w() {
            @Override public void b(String tag, String message) { tracked[0] = tag; tracked[1] = message; }
        }, "q");
        assertEquals(Arrays.asList("q", "pv"), Arrays.asList(tracked));

        assertEquals(3f, Strings.lerp(3f, 1f, 0.5f, 2f), 0f);
        assertEquals(("s".hashCode() + 2) * 3, Strings.hashMix("s", 2, 3));

        // Codes 1 to 3 have names; 0 falls outside them and yields the text "null".
        assertEquals(Arrays.asList("INITIALIZE", "SWITCH_TO_SOURCE_SERVICE", "DECODE_DATA", "null"),
                Arrays.asList(Strings.initStateName(1), Strings.initStateName(2), Strings.initStateName(3),
                        Strings.initStateName(0)));
        String[] tokens = {"null", "BEGIN_ARRAY", "END_ARRAY", "BEGIN_OBJECT", "END_OBJECT", "NAME", "STRING",
                "NUMBER", "BOOLEAN", "NULL", "END_DOCUMENT"};
        for (int t = 0; t < tokens.length; t++) assertEquals(tokens[t], Strings.jsonTokenName(t));

        String[] names = {"MAX", "UNITY", "ADMOB", "IS", "FACEBOOK"};
        // Ids are 1-based: names[0], MAX, maps to 1 and FACEBOOK maps to 5.
        for (int id = 1; id <= names.length; id++) assertEquals(id, Strings.networkIdFromName(names[id - 1]));
    }

    @Test public void networkIdFromNameRefusesUnknownLowerCaseAndNullNames() {
        // Both messages are those of Enum.valueOf on TexumMaxAds.Network, so matching is
        // case-sensitive and "max" is refused like any unknown name. Null takes the
        // NullPointerException branch instead, which is checked by its own message.
        for (String name : new String[]{"max", null}) {
            try {
                Strings.networkIdFromName(name);
                fail(name);
            } catch (IllegalArgumentException e) {
                assertEquals("No enum constant advert.TexumMaxAds.Network." + name, e.getMessage());
            } catch (NullPointerException e) {
                assertEquals(null, name);
                assertEquals("Name is null", e.getMessage());
            }
        }
    }
}
