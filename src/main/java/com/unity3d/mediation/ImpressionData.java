/*
 * Holds a fixed snapshot of a shown ad's revenue and source details. The Builder's public fields
 * are set one by one while a load succeeds. Each build call copies their current values into a new
 * ImpressionData, so later changes to the builder leave a snapshot already built unchanged.
 */
package com.unity3d.mediation;

/** What an ad unit's shown ad earned and where it came from, as the load filled it in. */
public final class ImpressionData {
  public final String currency;
  public final double publisherRevenuePerImpression;
  public final long publisherRevenuePerImpressionInMicros;
  public final String adSourceName;
  public final String adSourceInstance;
  public final String lineItemId;
  public final String lineItemName;
  public final String lineItemPriority;
  public final String adUnitId;
  public final String adUnitName;
  public final String adUnitFormat;
  public final String appVersion;
  public final String country;
  public final String instanceId;
  public final String revenueAccuracy;

  /**
   * Copies each builder field; a field never set stays null, or 0 for the two revenue numbers.
   */
  public ImpressionData(Builder b) {
    currency = b.currency;
    publisherRevenuePerImpression = b.publisherRevenuePerImpression;
    publisherRevenuePerImpressionInMicros = b.publisherRevenuePerImpressionInMicros;
    adSourceName = b.adSourceName;
    adSourceInstance = b.adSourceInstance;
    lineItemId = b.lineItemId;
    lineItemName = b.lineItemName;
    lineItemPriority = b.lineItemPriority;
    adUnitId = b.adUnitId;
    adUnitName = b.adUnitName;
    adUnitFormat = b.adUnitFormat;
    appVersion = b.appVersion;
    country = b.country;
    instanceId = b.instanceId;
    revenueAccuracy = b.revenueAccuracy;
  }

  /** Filled in field by field as a load succeeds. */
  public static final class Builder {
    public String currency;
    public double publisherRevenuePerImpression;
    public long publisherRevenuePerImpressionInMicros;
    public String adSourceName;
    public String adSourceInstance;
    public String lineItemId;
    public String lineItemName;
    public String lineItemPriority;
    public String adUnitId;
    public String adUnitName;
    public String adUnitFormat;
    public String appVersion;
    public String country;
    public String instanceId;
    public String revenueAccuracy;

    /**
     * Can be called any number of times; each call gives a fresh object built from the builder's
     * values at that moment.
     */
    public ImpressionData build() {
      return new ImpressionData(this);
    }
  }
}
