/*
 * Collects statistics for one round of session requests to a host. addOneLink registers each
 * attempted session, onEvent appends elapsed time and event type to that link's trail, and commit
 * reports the summary through UTAdapter and then clears it for reuse. commitOnePolicy reports a
 * single policy's cost time, parallel flag and retry count separately and resets those two fields
 * afterward. Adding and looking up links lock on the list itself.
 */
package anet.channel.statist;

import anet.channel.Session;
import anet.channel.entity.ConnType;
import anet.channel.entity.EventType;
import anet.channel.strategy.IConnStrategy;
import anet.channel.util.ALog;
import anet.channel.util.UTAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionRequestStatist{
	private final static String TAG = "SessionRequestStatist";

	public static String NO_NET_EXCPTION = "NO_NET";
	public static String NO_STRATEGY_EXCPTION = "NO_STRATEGY";
	public static String TIMEOUT_EXCPTION = "TIMEOUT";
	public static String CONN_FAILED_EXCPTION = "NO_NET";

	public String seq;
	public String host;
	public long cacheCount;
	public long waitCount;
	public long waitAndSuccessCount;
	public long liveTime;
	public List<IConnStrategy> rawStrategys;

	public long startPolicyTime;

	public ArrayList<OneLink> links = new ArrayList<OneLink>();
	public String emsg = "";
	public boolean strategySuccess = false;
	
	public long strategyRetryTimes = 0;
	/**
	 * Starts at 1 and is set back to 1 after each policy commit, so a policy with no retries
	 * reports 1.
	 */
	public long policyRetryTimes = 1;
	public SessionRequestStatist(String host){
		this.host = host;
	}
	
	public void addOneLink(Session session){
		OneLink link = new OneLink(session);
		link.ip = session.getIp();
		link.port = session.getPort();
		link.type = session.getConnType();
		link.msg = "START";
		// onEvent never updates this, so each entry in msg is the time since the link was added,
		// not since the previous event.
		link.lastEventTime = System.currentTimeMillis();
		synchronized (links) {
			links.add(link);
		}
	}
	
	public void onEvent(Session s, EventType type){
		// Ping and data send/receive events are skipped. For example, a link added at t with an
		// event at t+120 ms gets msg START-120-<type>.
		if(type != EventType.PING_SEND && type != EventType.PIND_RECEIVE
				&& type != EventType.DATA_SEND && type != EventType.DATA_RECEIVE){
			OneLink link = getLink(s);
			if(link != null){
				link.msg += "-" + (System.currentTimeMillis() - link.lastEventTime) + "-" + type;
			}
		}
	}
	
	private OneLink getLink(Session s){
		synchronized (links) {
			for(int i = 0; i< links.size(); i++){
				// Matches by reference, so only the same Session object finds its link; for an
				// unknown session onEvent does nothing.
				if(links.get(i).session == s){
					OneLink link = links.get(i);
					return link;
				}
			}
		}
		
		return null;
	}
	
	private void reset(){
		// host and rawStrategys survive the reset, so the same object can be committed again for
		// the same host.
		seq = "";
		links.clear();
		cacheCount = 0;
		waitCount = 0;
		waitAndSuccessCount = 0;
		liveTime = 0;
		links.clear();
		emsg= "";
		strategySuccess = false;
		strategyRetryTimes = 0;
	}
	
	class OneLink{
		public String ip;
		public int port;
		public ConnType type;
		
		public String msg = "";
		
		public long lastEventTime;
		
		public Session session;
		
		public OneLink(Session session){
			this.session = session;
		}
		
		public String toString(){
			StringBuilder info = new StringBuilder();
			info.append("link").append("=").append("{");
			info.append("ip=" + this.ip).append(",");
			info.append("port=" + this.port).append(",");
			info.append("type=" + this.type).append(",");
			info.append("msg=" + this.msg);
			info.append("}");
			return info.toString();
		}
	}
	
	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();
		info.append("seq").append("=").append(seq).append(",");
		info.append("host").append("=").append(host).append(",");
		info.append("cacheCount").append("=").append(""+cacheCount).append(",");
		info.append("waitCount").append("=").append(""+waitCount).append(",");
		info.append("waitAndSuccess").append("=").append(waitAndSuccessCount).append(",");
		info.append("liveTime").append("=").append(liveTime).append(",");
		info.append("emsg").append("=").append(emsg).append(",");
		info.append("rawStrategys").append("=").append(rawStrategys).append(",");
		info.append("strategySuccess").append("=").append(strategySuccess).append(",");
		info.append("strategyRetryTimes").append("=").append(strategyRetryTimes).append(",");
		info.append("links").append("=").append(links);
		return info.toString();
	}

	public void commit(){
		try {
			ALog.d("", null, TAG, "" + this);
			UTAdapter.commit("AWCN_CONNECTS", 66001, "1.0.16", host, strategySuccess, toString());
			// Reset runs only when the commit call succeeds; an exception leaves the data in place
			// for the next commit.
			reset();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void commitOnePolicy(String policyName, String host, boolean parallel){
		try{
			long time = 0;
			// Without a recorded start time the cost is reported as 0.
			if(startPolicyTime > 0){
				time = System.currentTimeMillis() - startPolicyTime;
			}
			Map<String, String> profile = new HashMap<String, String>();
			profile.put("costTime", String.valueOf(time));
			profile.put("parallel", String.valueOf(parallel));
			profile.put("retryTimes", String.valueOf(policyRetryTimes));

			UTAdapter.commit(policyName, 66001, "1.0.16", host, null, profile);
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			// Cleared in finally, so a failed commit still starts the next policy fresh.
			startPolicyTime = 0;
			policyRetryTimes = 1;
		}
	}
}
