// Stand-in for in-app billing (not rebuilt): whether the pro upgrade is paid. Unpaid; only a test sets it.
package com.billing;

public class ProBilling {
    public static boolean paid;
}
