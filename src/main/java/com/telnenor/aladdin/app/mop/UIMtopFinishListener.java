/*
 * Lets mtop request results be handled in two stages. onFinished first runs onBackGroundFinished
 * on whatever thread delivers the result. It then wraps the event and its object in one message
 * for a Handler bound to the main looper, which calls onUiFinished there, once per onFinished call
 * and after the first hook returns.
 */
package com.telnenor.aladdin.app.mop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;

public abstract class UIMtopFinishListener implements MtopCallback.MtopFinishListener {
	
	private static final int MSG_NOFITY_ON_UI_THREAD = 50000;
	private CallbackHandler uiHandler = null;
	
	public UIMtopFinishListener() {
		// Binding to the main looper explicitly lets the listener be built on any thread yet still
		// run onUiFinished on the UI thread.
		uiHandler = new CallbackHandler(Looper.getMainLooper());
	}
	
	private class CallbackHandler extends Handler
	{
		public CallbackHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case MSG_NOFITY_ON_UI_THREAD:
				try {
					MtopResponseWrapper result = (MtopResponseWrapper)msg.obj;
					onUiFinished(result.mtopFinishEvent, result.object);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}
	
	public abstract void onUiFinished(MtopFinishEvent event, Object object);
	
	@Override
	public void onFinished(MtopFinishEvent event, Object object) {
		//在后台线程处理
		onBackGroundFinished(event, object);
		// If onBackGroundFinished throws, no message is sent and onUiFinished is not called.
		Message callbackOnUiMsg = Message.obtain();
		MtopResponseWrapper mtopResponseWrapper = new MtopResponseWrapper();
		mtopResponseWrapper.mtopFinishEvent = event;
		mtopResponseWrapper.object = object;
		callbackOnUiMsg.what = MSG_NOFITY_ON_UI_THREAD;
		callbackOnUiMsg.obj = mtopResponseWrapper;
		uiHandler.sendMessage(callbackOnUiMsg);
	}
	public abstract void onBackGroundFinished(MtopFinishEvent event, Object object);
	
	private class MtopResponseWrapper
	{
		public MtopFinishEvent mtopFinishEvent;
		public Object object;
	}
}
