/*
 * Copies the winning line item's fields at construction, so the result stays fixed after the
 * waterfall ends. The ad network is passed in separately because the line item carries only its
 * name.
 */
package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.mediationadapter.AdNetwork;

/** The line item that won the waterfall and what it pays. */
public final class AuctionResolverResult {
  public final AdNetwork adNetwork;
  /**
   * Holds the line item id, not an id from the network. WaterfallLoadTask passes the same id as
   * adNetworkInstanceId to its listener.
   */
  public final String adNetworkInstanceId;
  public final Enums.UsageType usageType;
  public final String currency;
  public final long revenueMicros;
  public final Sdk.RevenueAccuracy revenueAccuracy;
  public final String lineItemName;
  public final Sdk.LineItemPriority lineItemPriority;

  /**
   * Every field is read eagerly here, so later uses never go back to the line item.
   */
  public AuctionResolverResult(Sdk.ConfigurationResponse.LineItem lineItem, AdNetwork adNetwork) {
    this.adNetwork = adNetwork;
    this.adNetworkInstanceId = lineItem.getLineItemId();
    this.usageType = lineItem.getUsageType();
    this.currency = lineItem.getCurrency();
    this.revenueMicros = lineItem.getRevenueMicros();
    this.revenueAccuracy = lineItem.getRevenueAccuracy();
    this.lineItemName = lineItem.getLineItemName();
    this.lineItemPriority = lineItem.getPriority();
  }
}
