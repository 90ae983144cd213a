// Stand-in for the hybrid engine's obfuscated push holder (com.pelronor.o): keeps the payload of
// the push that opened the app (null when it had none).
package com.pelronor;

public class o {

    private static String payload;

    public static void a(String data) {
        payload = data;
    }
}
