package mtopsdk.mtop.offline;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MtopRequest;

/**
 * Represent an offline request which stores all necessary information for a later call
 *
 */
class OfflineRequest implements Serializable {

    /**
     * Instances are written with Java serialization, so request and networkProp must be
     * serializable too. If they are not, writeObject throws an IOException and toByteArray returns
     * null.
     */
    public static final String TAG = "OfflineRequest";
    /* field */
    private MtopRequest     request;
    private MtopNetworkProp networkProp;
    private String          fullBaseUrl;

    /**
     * Constructor
     *
     * @param mtopProxy mtopProxy object
     */
    public OfflineRequest(MtopProxy mtopProxy) {
        this.request     = mtopProxy.mtopRequest;
        this.networkProp = mtopProxy.property;
        this.fullBaseUrl = mtopProxy.getFullBaseUrl();
    }

    /**
     * Revert MtopProxy from current OfflineRequest object
     *
     * @return Mtop object
     */
    public MtopProxy getMtopProxy() {
        // No listener or context is restored. The rebuilt proxy carries only the request, its
        // properties and the base URL.
        MtopProxy   mtopProxy     = new MtopProxy(this.request, this.networkProp, null, null);
        mtopProxy.setFullBaseUrl(this.fullBaseUrl);
        return mtopProxy;
    }


    /**
     * Write the object to byte array
     *
     * @param offlineRequest  offline request object
     * @return  byte array generated from object
     */
    public static byte[] toByteArray(OfflineRequest offlineRequest){
        // buffer stays null when writing fails, so callers get null instead of an exception.
        byte[ ] buffer = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(offlineRequest);
            buffer = bos.toByteArray();
        } catch (IOException e) {
            TBSdkLog.e(TAG, "write offline request to stream failed --"+e.toString());
        } finally {
            try {
                bos.close();
            } catch (IOException ex) {
                // ignore close exception
            }
        }
        return buffer;
    }

    /**
     * Read the object from byte array.
     *
     * @param bytes byte array
     * @return Offline request object.
     */
    public static OfflineRequest fromByteArray(byte[ ] bytes){
        // Any failure gives null: a stream error, an unknown class, or data that is not an
        // OfflineRequest.
        OfflineRequest cacheObj = null;
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        try {
            ObjectInputStream ois = new ObjectInputStream(bis);
            cacheObj = (OfflineRequest) ois.readObject();
        } catch (Exception e) {
            TBSdkLog.e(TAG, "read offline request from stream failed --"+e.toString());
        } finally {
            try {
                bis.close();
            } catch (IOException ex) {
                // ignore close exception
            }
        }
        return cacheObj;
    }
}
