/*
 * Backs a dynamic proxy that stands in for the activity's back callback. Invoking it calls the
 * activity's navigateBack, tagged with the callback as its source. equals, hashCode and toString
 * get identity answers instead of reaching the activity.
 */
package com.belnenex.client;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class BackCallbackProxyHandler implements InvocationHandler {
    private final MainActivity activity;

    BackCallbackProxyHandler(MainActivity activity) {
        this.activity = activity;
    }

    // The dispatcher keeps the proxy in its collections, so Object's methods reach here too.
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (name.equals("onBackInvoked")) {
            activity.navigateBack("onBackInvokedCallback");
        } else if (name.equals("equals")) {
            // Identity comparison matches identityHashCode below, so a proxy only ever equals
            // itself and hashes the same each time.
            return proxy == args[0];
        } else if (name.equals("hashCode")) {
            return System.identityHashCode(proxy);
        } else if (name.equals("toString")) {
            return "BelneNexBackCallback";
        }
        // onBackInvoked is void, so null is its answer; every name not listed also falls through
        // to null.
        return null;
    }
}
