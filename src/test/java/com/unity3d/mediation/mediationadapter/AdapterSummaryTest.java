/*
 * Pins down AdapterSummary's value semantics. Equality compares all three fields by value, so
 * fresh String copies still match. It fails when any single field differs, and it never matches a
 * String, even one equal to toString's output.
 */
package com.unity3d.mediation.mediationadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AdapterSummaryTest {
  @Test
  public void comparesHashesAndPrintsAllThreeFields() {
    AdapterSummary summary = new AdapterSummary(AdNetwork.UNITY, "1.0", "4.2");
    assertEquals(summary, summary);
    assertEquals(summary, new AdapterSummary(AdNetwork.UNITY, new String("1.0"), new String("4.2")));
    assertNotEquals(summary, new AdapterSummary(AdNetwork.ADMOB, "1.0", "4.2"));
    assertNotEquals(summary, new AdapterSummary(AdNetwork.UNITY, "1.1", "4.2"));
    assertNotEquals(summary, new AdapterSummary(AdNetwork.UNITY, "1.0", "4.3"));
    assertNotEquals(summary, "AdapterSummary(adNetwork=UNITY, adapterSDKVersion=1.0, adNetworkSDKVersion=4.2)");

    // The expected hash folds the three fields in declaration order with multiplier 31: (network *
    // 31 + adapterVersion) * 31 + networkVersion.
    assertEquals((AdNetwork.UNITY.hashCode() * 31 + "1.0".hashCode()) * 31 + "4.2".hashCode(), summary.hashCode());
    assertEquals("AdapterSummary(adNetwork=UNITY, adapterSDKVersion=1.0, adNetworkSDKVersion=4.2)", summary.toString());
  }
}
