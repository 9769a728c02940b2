/*
 * Callback through which the CDN downloader reports statistic events as key-value maps.
 */
package com.taobao.updatecenter.query;

import java.util.Map;

public interface IStatisticsCDNListener {

	public boolean sendLog(int eventId, Map arg);

}
