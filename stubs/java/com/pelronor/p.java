// Stand-in for the hybrid engine's obfuscated debug switch (com.pelronor.p): when set, pages
// opened afterwards can be inspected with the web debugger.
package com.pelronor;

public class p {
    public static boolean a = false;
}
