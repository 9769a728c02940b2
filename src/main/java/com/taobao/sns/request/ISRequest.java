package com.taobao.sns.request;

/**
 * A request that names the MTOP API it calls; ISRequestProxy sends it over MTOP.
 */
public interface ISRequest {

    void setApiInfo(ApiInfo api);

    ApiInfo getApiInfo();
}
