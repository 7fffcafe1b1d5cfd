// Stand-in for RevenueCat's PurchasesError (see Purchases): an error code and its message.
package com.revenuecat.purchases;

public final class PurchasesError {
    private final String code;
    private final String message;

    public PurchasesError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "PurchasesError(code=" + code + ", message='" + message + "')";
    }
}
