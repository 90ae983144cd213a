// Stand-in for pay SDK C's obfuscated extra keys (com.ixlatra.paysdk.config.a_2): b names the
// extra that carries the pay page address.
package com.ixlatra.paysdk.config;

public class a_2 {
    public static final String b = "pay_base_url";
}
