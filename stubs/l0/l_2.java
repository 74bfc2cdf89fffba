/*
 * Stand-in for a store purchase type of Google Play Billing, which can't be had here. It is only
 * named (GooglePurchaseCallback's parameter); no member of it is called.
 */
package l0;

public final class l_2 {
}
