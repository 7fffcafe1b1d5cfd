// Stand-in for RevenueCat's Offerings (see Purchases): the offers a store has for sale. The
// stand-in store has none, so no Offerings is ever handed out.
package com.revenuecat.purchases;

public final class Offerings {
}
