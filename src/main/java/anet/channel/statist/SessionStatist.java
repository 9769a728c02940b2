/*
 * Holds per-connection statistics for one session, seeded from ConnInfo with host, ip, port,
 * heartbeat as pRate and connection type; the rest is left for callers to fill through the public
 * fields. toString renders every counter as comma-separated name=value pairs. commit sends that
 * text with host, ip:port and ret through UTAdapter only while the network is connected.
 */
package anet.channel.statist;

import anet.channel.entity.ConnInfo;
import anet.channel.util.ALog;
import anet.channel.util.NetworkStatusHelper;
import anet.channel.util.UTAdapter;

public class SessionStatist {

	//基础字段
	String host;                //连接host
	private String ip;                  //连接ip地址
	private int port;                   //连接端口
	public long connectionTime;        //建立连接到成功耗时
	public long liveTime = 0;          //连接存活时间
	/**
	 * Starts at 1 so the request that opened the connection is counted.
	 */
	public long requestCount = 1;      //首个请求占用
	public long sendSizeCount;            //发送请求包数量
	public long recvSizeCount;            //接受响应包数量
	public long ppkgCount;             //Ping包数量
	public long inceptCount;
	private long ackTime;
	public String closeReason;           //断开连接原因
	public long pRate;                 //返回平均PING间隔、单位为ms
	public long retryTimes;                //连接重试次数
	public int ret;                       //连接返回码
	
	private String conntype;
	public String utdid;
	public String sessionid; 
	public String isProxy;
	public String isTunnel;
	public long authTime;
	public long sslTime;
	public long isKL;
	public long sslCalTime;
	
	public long cfRCount;
	/**
	 * Starts at 1 like requestCount, while cfRCount starts at 0.
	 */
	public long stdRCount = 1;
	
	public int lastPingInterval;
	public boolean isBackground;

	//错误信息码
	public long errorCode;
	
	public SessionStatist(ConnInfo info) {
		this.host = info.getHost();
		this.ip = info.getIp();
		this.port = info.getPort();
		this.pRate = info.getHeartbeat();
		this.retryTimes = 0;
		// Concatenated with an empty string, so a null connection type is stored as the text null.
		this.conntype = "" + info.getConnType();
	}
	
	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();
		info.append("sdkv").append("=").append("1.0.16").append(",");
		info.append("connectionTime").append("=").append(""+connectionTime).append(",");
		info.append("liveTime").append("=").append(""+liveTime).append(",");
		info.append("requestCount").append("=").append(""+requestCount).append(",");
		info.append("sendSizeCount").append("=").append(""+sendSizeCount).append(",");
		info.append("recvSizeCount").append("=").append(""+recvSizeCount).append(",");
		info.append("inceptCount").append("=").append(""+inceptCount).append(",");
		info.append("ackTime").append("=").append(""+ackTime).append(",");
		// String concatenation turns a null closeReason, or any other unset string field, into the
		// text null in the report.
		info.append("closeReason").append("=").append(""+closeReason).append(",");
		info.append("ppkgCount").append("=").append(""+ppkgCount).append(",");
		info.append("pRate").append("=").append(""+pRate).append(",");
		info.append("retryTimes").append("=").append(""+retryTimes).append(",");
		info.append("errorCode").append("=").append(""+errorCode).append(",");
		info.append("conntype").append("=").append(""+conntype).append(",");
		info.append("utdid").append("=").append(""+utdid).append(",");
		info.append("sessionid").append("=").append(""+sessionid).append(",");
		info.append("isProxy").append("=").append(""+isProxy).append(",");
		info.append("isTunnel").append("=").append(""+isTunnel).append(",");
		info.append("authTime").append("=").append(""+authTime).append(",");
		info.append("sslTime").append("=").append(""+sslTime).append(",");
		info.append("isKL").append("=").append(""+isKL).append(",");
		info.append("sslCalTime").append("=").append(""+sslCalTime).append(",");
		info.append("lastPingInterval").append("=").append(lastPingInterval).append(",");
		info.append("isBackground").append("=").append(isBackground).append(",");
		info.append("cfRCount").append("=").append(""+cfRCount).append(",");
		info.append("stdRCount").append("=").append(""+stdRCount);
		return info.toString();
	}
	
	public void commit() {
		try {
			// Without a connection nothing is sent, and nothing here retries later.
			if(NetworkStatusHelper.isConnected()){
				ALog.d(toString(), null);
				UTAdapter.commit("Page_Network", 65125, host, ip+":"+port, ret, toString());
			}
		}catch(Throwable e) {
			ALog.d(e.toString(), null);
		}
	}
}
