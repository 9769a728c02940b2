/*
 * Stand-in for the security box's parser of its DNS broadcast (com.taobao.securityjni.bcast.AppStateManager),
 * which the network channel's DNSReceiver calls by name. It reads one host (extra "host") and its addresses
 * (extra "ips"); the extra names are this stand-in's.
 */
package com.taobao.securityjni.bcast;

import android.content.Intent;

import java.net.InetAddress;
import java.util.ArrayList;

public class AppStateManager {

    public static class DomainIP {
        public String name;
        public byte[][] ip;
    }

    public static ArrayList<Object> ParserDomainIP(Intent intent) throws Exception {
        DomainIP entry = new DomainIP();
        entry.name = intent.getStringExtra("host");
        String[] ips = intent.getStringArrayExtra("ips");
        entry.ip = new byte[ips.length][];
        for (int i = 0; i < ips.length; i++) {
            entry.ip[i] = InetAddress.getByName(ips[i]).getAddress();
        }
        ArrayList<Object> list = new ArrayList<Object>();
        list.add(entry);
        return list;
    }
}
