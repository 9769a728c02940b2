/*
 * Decodes host-to-address broadcasts and passes the results to DnsMgr. onReceive hands each intent
 * to an AsyncTask, whose background run calls doWithIntent. That method loads a helper class by
 * reflection and calls its static ParserDomainIP to turn the intent into a list. It reads each
 * entry's name and ip fields, converts the raw address bytes to text, and passes each host's
 * non-empty list to DnsMgr.onHackHost. Only intents whose action equals DNS_ACTION are parsed.
 */
package anetwork.channel.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;


import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.ReflectUtils;
import mtopsdk.common.util.TBSdkLog;

public class DNSReceiver extends BroadcastReceiver{

    private static final String TAG = "ANet.DNSReceiver";

    private static final String DNS_ACTION = "setaobao.bbox.DNS";

    private Class<?> mAppStateManager_Class;

    private void doWithIntent(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            try {
                // The helper class is loaded for any intent with a non-null action, before the
                // action is compared. If it cannot be loaded and no earlier intent loaded it, the
                // intent is dropped.
                mAppStateManager_Class = Class.forName(
                        "com.taobao.securityjni.bcast.AppStateManager");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mAppStateManager_Class == null) {
                return;
            }

            if (action.equals(DNS_ACTION)) {
                // The parser is found by name and takes the Intent as its one argument. Its result
                // is used only if it is a List whose elements carry name and ip fields.
                Object object = ReflectUtils.invokeStaticMethod(mAppStateManager_Class.getName(), "ParserDomainIP", new Class[]{Intent.class}, intent);


                if(object != null && object instanceof List){
                    ArrayList<Object> ret = (ArrayList<Object>) object;
                    TBSdkLog.i(TAG, "ret :" + object.toString());
                    for (int i=0; i<ret.size(); i++) {
                        Object getObj = ret.get(i);
                        if (getObj == null) {
                            continue;
                        }
                        // Adding an empty string turns a missing name into the text "null" rather
                        // than a null reference, so domainname is never null below.
                        String domainname = "" + ReflectUtils.getField(getObj, "name");
                        Object ips = ReflectUtils.getField(getObj, "ip");

                        byte[][] iparray = null;
                        // Each inner array is one raw address. InetAddress.getByAddress accepts 4
                        // bytes for IPv4 or 16 for IPv6.
                        if(ips != null && ips instanceof byte[][]){
                            iparray = (byte[][]) ips;
                        }

                        ArrayList<String> iplist = null;
                        if (domainname != null && iparray != null) {
                            int length = iparray.length;
                            iplist = new ArrayList<String>();
                            for (int j = 0; j < length; j++) {
                                byte[] item = iparray[j];
                                if (item != null) {
                                    String ip = ipToStr(item, domainname);
                                    iplist.add(ip);
                                    TBSdkLog.i("TAG", "ip str:" + ip);
                                }
                            }
                        }
                        // Hosts with no converted address are not passed on.
                        if (domainname != null && iplist != null && iplist.size() > 0) {
                            DnsMgr.onHackHost(domainname, iplist);
                        }
                    }
                }
            }
        }
    }

    /**
     * Carries the receiver's context and intent into doInBackground, so doWithIntent runs on the
     * AsyncTask worker thread and not on the thread that delivered the broadcast.
     */
    class CAsyncTask extends AsyncTask{

        private Context context;
        private Intent intent;
        public CAsyncTask(Context context, Intent intent){
            this.context = context;
            this.intent=intent;
        }

        @Override
        protected Object doInBackground(Object... objects) {

            doWithIntent(this.context, this.intent);


            return null;
        }

    }



    @Override
    public void onReceive(Context context, Intent intent) {
        TBSdkLog.i(TAG, "intent:" + intent);

        // The Object given to execute is passed to doInBackground but not read there.
        new CAsyncTask(context, intent).execute(new Object());

    }


    private String ipToStr(byte[] ipBytes, String domain) {

        String ipStr = null;

        if (ipBytes != null && domain != null) {
            try {
                InetAddress inetAddress= InetAddress.getByAddress(ipBytes);
                ipStr=inetAddress.getHostAddress();

            } catch (UnknownHostException e) {
                TBSdkLog.e(TAG, "convert byte[] ip to Str error.", e);
            }
        }

        return ipStr;
    }

    static void main(){
        System.out.print("test");
    }
}
