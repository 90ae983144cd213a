// Stand-in for bank SDK B's address helper (com.ccb.ccbfznetpay.util.IPUtil): the first IPv4
// address of an active network interface other than loopback.
package com.ccb.ccbfznetpay.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class IPUtil {

    public interface GetPhoneIPListener {
        void success(String ip);

        void failed(String message);
    }

    public static void getIPAddress(GetPhoneIPListener listener) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        listener.success(address.getHostAddress());
                        return;
                    }
                }
            }
            listener.failed("no network address");
        } catch (Exception e) {
            listener.failed(String.valueOf(e.getMessage()));
        }
    }
}
