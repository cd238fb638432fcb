/*
 * Small static helpers for joining strings, logging, simple arithmetic, and mapping integer codes
 * to names and names back to codes. Each is a single expression or chain of checks with no shared
 * state. For an unknown code, the name lookups return the literal text "null", while
 * networkIdFromName throws instead.
 */
package advert;

import android.util.Log;

import com.applovin.impl.sdk.w;

import java.util.Objects;

public final class Strings {
    public static String join3(String a, String b, String c){ return a + b + c; }
    public static String appendIntAndString(StringBuilder s, int v, String t){ return s.append(v).append(t).toString(); }
    public static String appendThree(StringBuilder s, String a, String b, String c){ return s.append(a).append(b).append(c).toString(); }
    public static StringBuilder buildString(String a, int v, String t){ return new StringBuilder().append(a).append(v).append(t); }
    public static void logWarning(String s, int v, String tag){ Log.w(tag, s + v); }
    /**
     * tag becomes the first argument of b, and prefix joined with value the second.
     */
    public static void trackEvent(String prefix, String value, w logger, String tag){ logger.b(tag, prefix + value); }
    /**
     * Example: a=10, b=2, c=0.5, d=1 gives (10-2)*0.5+1 = 5.
     */
    public static float lerp(float a, float b, float c, float d){ return (a - b) * c + d; }
    /**
     * Adds s.hashCode() to h, then multiplies by x; int overflow wraps silently.
     */
    public static int hashMix(String s, int h, int x){ return (h + s.hashCode()) * x; }
    /**
     * Codes outside 1 to 3 return the four-letter string "null", not a null reference.
     */
    public static String initStateName(int s){ if (s == 1) return "INITIALIZE"; if (s == 2) return "SWITCH_TO_SOURCE_SERVICE"; if (s == 3) return "DECODE_DATA"; return "null"; }
    public static String jsonTokenName(int t){ if (t == 1) return "BEGIN_ARRAY"; if (t == 2) return "END_ARRAY"; if (t == 3) return "BEGIN_OBJECT"; if (t == 4) return "END_OBJECT"; if (t == 5) return "NAME"; if (t == 6) return "STRING"; if (t == 7) return "NUMBER"; if (t == 8) return "BOOLEAN"; if (t == 9) return "NULL"; if (t == 10) return "END_DOCUMENT"; return "null"; }
    /**
     * Maps MAX, UNITY, ADMOB, IS and FACEBOOK to 1 through 5 using exact, case-sensitive matches.
     * A name such as "max" throws IllegalArgumentException, and a null name throws
     * NullPointerException from requireNonNull. The values 1 and 2 are the two bannerNetwork
     * values that AdManager.loadBanner acts on.
     */
    public static int networkIdFromName(String n){
        Objects.requireNonNull(n, "Name is null");
        if (n.equals("MAX")) return 1;
        if (n.equals("UNITY")) return 2;
        if (n.equals("ADMOB")) return 3;
        if (n.equals("IS")) return 4;
        if (n.equals("FACEBOOK")) return 5;
        throw new IllegalArgumentException("No enum constant advert.TexumMaxAds.Network.".concat(n));
    }
}
