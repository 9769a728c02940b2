// Stand-in for in.srain.cube.request.DownloadRxHttpRequest (absent from the served cube-sdk 1.0.44): the
// app's own download request, NotificationRxHttpRequest, under the name its callers import. It fetches the
// URL given to setReqUrl and stores the bytes in EtaoDiskLruCache under the name given to setFileName.
package in.srain.cube.request;

import com.taobao.sns.app.residentnotification.NotificationRxHttpRequest;

public class DownloadRxHttpRequest extends NotificationRxHttpRequest {
}
