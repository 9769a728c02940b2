/*
 * Holds optional network timing and connection fields and flattens the ones that are set into a
 * string-valued map, which EventRepo.completeNetwork passes to a PerfEvent through setArgs.
 */
package com.alibaba.mtl.appmonitor.model;


import java.util.HashMap;
import java.util.Map;

public class NetPerfEvent {

	public Long dnsTime;
	
	public Long totalTime;
	
	public Long tcpLinkTime;
	
	public Long 	firstDataTime;
	
	public Long recDataTime;
	
	public Boolean isDNSTimeout;
	
	public Long postBodyTime;
	
	public Integer totalSize;
	
	public Integer dataSpeed;
	
	public String api;
	
	public String version;
	
	public Boolean isSSL;
	
	public Long waitTime;
	
	public Long serverRT;
	
	public Integer 	ip_port;
	
	public Boolean	spdy;
	
	/**
	 * Only non-null fields are written, so an event with nothing set yields an empty map. Numbers
	 * and booleans become strings; for example, a dnsTime of 35 becomes "35". totalTime is not
	 * written, because completeNetwork uses it as the event value instead.
	 */
	public Map<String, Object> dumpToMap(){
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (this.dnsTime != null) {
			result.put("dnsTime", String.valueOf(this.dnsTime));
		}
		
		if (this.tcpLinkTime != null) {
			// tcpLinkTime is exported under the key tcpLinkDate.
			result.put("tcpLinkDate", String.valueOf(this.tcpLinkTime));
		}
		
		if (this.isDNSTimeout != null) {
			result.put("isDNSTimeout", String.valueOf(this.isDNSTimeout));
		}
		
		if (this.postBodyTime != null) {
			result.put("postBodyTime", String.valueOf(this.postBodyTime));
		}
		
		if (this.firstDataTime != null) {
			result.put("firstDataTime", String.valueOf(this.firstDataTime));
		}
		
		if (this.totalSize != null) {
			result.put("totalSize", String.valueOf(this.totalSize));
		}
		
		if (this.dataSpeed != null) {
			result.put("dataSpeed", String.valueOf(this.dataSpeed));
		}
		
		if (this.api != null) {
			result.put("api", this.api);
		}
		
		if (this.version != null) {
			result.put("version", this.version);
		}
		
		if (this.isSSL != null) {
			result.put("isSSL", String.valueOf(this.isSSL));
		}
		
		if (this.waitTime != null) {
			result.put("waitTime", String.valueOf(this.waitTime));
		}
		
		if (this.serverRT != null) {
			result.put("serverRT", String.valueOf(this.serverRT));
		}
		
		if (this.recDataTime != null) {
			result.put("recDataTime", String.valueOf(this.recDataTime));
		}
		
		if (this.ip_port != null) {
			result.put("ip_port", String.valueOf(this.ip_port));
		}
		
		if (this.spdy != null) {
			result.put("spdy", String.valueOf(this.spdy));
		}
		
		return result;
	}
}
