/*
 * Persistent variant of the channel task: createMainSession builds a PersistentResult from the
 * task's config, repeater and statistics, sends it through AEngine.sendSocket, then starts its
 * heartbeat and returns it.
 */
package anetwork.channel.persistent;

import android.os.Handler;

import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;
import anetwork.channel.anet.AEngine;
import anetwork.channel.entity.RequestConfig;
import anetwork.channel.entity.Task;


public class PersistentTask extends Task{

	public PersistentTask(RequestConfig config, ParcelableObject object, Handler handler, ParcelableNetworkListener listener) {
		super(config, object,handler, listener);

	}

	public PersistentResult createMainSession() {
		PersistentResult result = new PersistentResult(config,repeater,statistcs);
		AEngine.sendSocket(config, result);
		result.startHeartBeat();
		return result;
	}

}
