/*
 * Serves WebView resource requests through a cached network client and adapts its responses to the
 * IResponse type the caller expects. getWebResourceResponse rewrites the URL, fetches it and
 * passes the raw result to toIResponse, which copies the body, status, headers and, when present,
 * timing statistics. isSupportSpdy screens a URL down to its host before asking the client whether
 * that host can use the SPDY path.
 */
package android.taobao.windvane.extra.network;

import android.content.Context;
import android.net.Uri;
import android.taobao.windvane.connect.IResponse;
import android.taobao.windvane.connect.WVNetWorkProxyInterface;

import anetwork.channel.Response;
import anetwork.channel.statist.StatisticData;

import com.taobao.tao.util.TBImageUrlStrategy;

import java.util.Map;

import mtopsdk.ncache.CacheNetwork;

/**
 *
 * 一个SpdyProxy的实现。
 */
public class SpdyNetworkProxy implements WVNetWorkProxyInterface {

    @Override
    public IResponse getWebResourceResponse(Context cxt, String url,
                                            Map<String, String> headMap, boolean redirect, boolean forceRefresh,int retryCount) {
        // A new client is built on every call, so nothing is kept between requests.
        CacheNetwork network = new CacheNetwork(cxt);
        // The fetch goes to the rewritten URL rather than the one passed in; headers, redirect,
        // forceRefresh and retryCount go through unchanged.
        String rewriteurl = TBImageUrlStrategy.getInstance().convergenceUrl(url);
        return toIResponse(network.get(rewriteurl, headMap, redirect, forceRefresh,retryCount));
    }

    @Override
    public boolean isSupportSpdy(Context cxt, String url) {
        Uri aURI = Uri.parse(url);
        // Opaque URIs (those with no "//" part, such as "mailto:x") have no host to check, so they
        // are refused first.
        if (!(aURI.isHierarchical())) {
            return false;
        }

        if (!("http".equals(aURI.getScheme()) || "https".equals(aURI
                .getScheme()))) {
            return false;
        }

        String host = aURI.getHost();
        if (host == null) {
            return false;
        }

        // Only a hierarchical http or https URL with a host reaches this point.
        return CacheNetwork.isSupportSpdy(host);
    }

    /**
     * 把Spdy返回的Response对象转换为IResponse对象。
     */
    private IResponse toIResponse(Response resp) {
        IResponse retResp = null;
        // A missing response or an empty body yields null rather than an empty IResponse.
        if (resp != null && resp.getBytedata()!=null && resp.getBytedata().length>0) {
            retResp = new IResponse();
            retResp.setData(resp.getBytedata());
            retResp.setDesc(resp.getDesc());
            retResp.setStatusCode(resp.getStatusCode());
            retResp.setHeadMap(resp.getConnHeadFields());
            
            StatisticData stat = resp.getStatisticData();
            if (stat != null) {
              // If the target has no statistics holder, the response is returned with its data but
              // no timing figures.
              if (retResp.mNetstat == null)
                return retResp;
              retResp.mNetstat.dnsTime = stat.dnsTime;
              retResp.mNetstat.firstDataTime = stat.firstDataTime;
              retResp.mNetstat.isDNSTimeout = (short)stat.isDNSTimeout;
              retResp.mNetstat.oneWayTime = stat.oneWayTime_ANet;
              retResp.mNetstat.postBodyTime = stat.postBodyTime;
              retResp.mNetstat.recDataTime = stat.recDataTime;
              retResp.mNetstat.serverRT = stat.serverRT;
              retResp.mNetstat.tcpLinkDate = stat.tcpLinkDate;
              retResp.mNetstat.totalSize = stat.totalSize;
              retResp.mNetstat.isSSL = stat.isSSL;
              retResp.mNetstat.dataSpeed = stat.dataSpeed;
              // The connection type is stored in the field named spdy.
              retResp.mNetstat.spdy = stat.connType.getConnType();
            }
        }
        return retResp;
    }

    @Override
    public void resetStat(String url) {
        CacheNetwork.resetStat(url);  
    }
}
