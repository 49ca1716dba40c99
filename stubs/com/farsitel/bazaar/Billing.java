package com.farsitel.bazaar;

/**
 * Stand-in for the Bazaar store app's in-app billing service, which these machines lack. It answers
 * unpaid: nothing is owned and a purchase stays pending, never completed. Only a test's own call to
 * reportPurchase completes the pending purchase.
 */
public class Billing
{
public interface Listener
{
void onPurchased(String sku);
}
private String owned, pendingSku;
private Listener pending;
public boolean isOwned(String sku)
{
return sku.equals(owned);
}
public void purchase(String sku, Listener listener)
{
pendingSku = sku;
pending = listener;
}
public void reportPurchase()
{
owned = pendingSku;
pending.onPurchased(owned);
}
}
