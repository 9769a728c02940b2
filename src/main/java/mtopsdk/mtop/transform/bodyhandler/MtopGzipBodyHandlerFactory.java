/*
 * Builds the network body handler for a request body, gzip-compressing it when it reaches a size
 * threshold. The constructor stores the body, the threshold and a caller-owned header map.
 * createBodyHandler reads that state and, when it compresses, writes content-length and
 * content-encoding into the same map, so the caller sees those headers afterwards.
 */
package mtopsdk.mtop.transform.bodyhandler;

import anetwork.channel.IBodyHandler;


import java.util.Map;

import mtopsdk.common.util.GzipUtil;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.network.DefaultBodyHandlerImpl;

/**
 * Mtop gzip body handler factory
 */
public class MtopGzipBodyHandlerFactory extends BodyHandlerFactory {
    
    private static final String TAG = "mtopsdk.MtopGzipBodyHandlerFactory";
    
    private byte[] bodydata = null;
    
    private int gzipThreshold;
    
    private Map<String,String> headers = null;
    
    public MtopGzipBodyHandlerFactory(byte[] bodydata,int gzipThreshold,Map<String,String> headers){
        this.bodydata = bodydata;
        this.gzipThreshold = gzipThreshold;
        this.headers = headers;
    }
    

    @Override
    public IBodyHandler createBodyHandler() {
        IBodyHandler bodyHandler = null;
        // A null or zero-length body yields a null handler rather than an empty one.
        if(null != bodydata && bodydata.length != 0){
            int bodyLength = bodydata.length;
            // A threshold of zero or below, or a null header map, turns compression off. With a
            // threshold of 1024, a 2000-byte body is gzipped and a 500-byte body is sent as is.
            if(this.gzipThreshold > 0 && null != this.headers && bodyLength >= this.gzipThreshold){
                //bodylength>=gzipThreshold then do gzip
                byte[] gzip = GzipUtil.gzip(this.bodydata);
                if(null != gzip){
                    // The length header must be the compressed size, because the compressed bytes
                    // are what gets sent.
                    this.headers.put("content-length", String.valueOf(gzip.length));
                    this.headers.put("content-encoding", "gzip");
                    bodyHandler = new DefaultBodyHandlerImpl(gzip);
                    if(TBSdkLog.isPrintLog()) {
                        TBSdkLog.d(TAG, "[createBodyHandler]bodydata length="+bodyLength+";gziped bodylength="+gzip.length); 
                    }
                }else{
                    // When compression yields null, the raw body is sent and the header map is
                    // left untouched.
                    bodyHandler = new DefaultBodyHandlerImpl(this.bodydata);
                    if(TBSdkLog.isPrintLog()) {
                        TBSdkLog.d(TAG, "[createBodyHandler] gzip bodydata failed. ");   
                    }
                }
            }else{
                bodyHandler = new DefaultBodyHandlerImpl(this.bodydata);
            }
        }
        return bodyHandler;
    }
}
