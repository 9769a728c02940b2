/*
 * Maps the numeric code of an RPC failure to a localized message and shows it as a short toast.
 * One shared instance owns a handler bound to the main looper, so callers on any thread can report
 * an error. Codes 8, 11 and 12 produce no toast at all.
 */
package com.ali.user.mobile.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.ali.user.mobile.security.ui.R;

public class SDKDialogHelper {
	
	/**
	 * Created eagerly when the class loads, so the handler exists before the first call.
	 */
	private static SDKDialogHelper instance = new SDKDialogHelper();
	private Handler mHandler;
	
	private SDKDialogHelper(){
		// Binding to the main looper lets toast() run from background RPC threads, since the toast
		// is shown on the UI thread.
		mHandler = new Handler(Looper.getMainLooper());
	}
	
	public static SDKDialogHelper getInstance(){
		return instance;
	}
	
	public void rpcExceptionHandler(Throwable throwable){
		throwable.printStackTrace();
		
		// Callers must pass an RpcException; every branch below reads its code.
		RpcException exception = (RpcException) throwable;
		switch (exception.getCode()) {
		case 0:
		case 1:
		case 10:
			toast(DataProviderFactory.getApplicationContext().getString(R.string.network_error));
			break;
		case 2:
		case 6:
		case 9:
			toast(DataProviderFactory.getApplicationContext().getString(R.string.network_error_check_network));
			break;
		case 3:
			toast(DataProviderFactory.getApplicationContext().getString(R.string.network_error_ssl_error));
			break;
		case 4:
		case 5:
		case 7:
			toast(DataProviderFactory.getApplicationContext().getString(R.string.network_error_wait_retry));
			break;
		// These three codes are handled silently: nothing is shown.
		case 8:
		case 11:
		case 12:
			break;
		case 13:
			toast(DataProviderFactory.getApplicationContext().getString(R.string.network_error_interupted));
			break;
		case 4001:
		case 4002:
		case 4003:
		case 3001:	
		case 1002:
			toast(DataProviderFactory.getApplicationContext().getString(R.string.server_error_wait_retry));
			break;
		default:
			// Example: 404 falls in 400–499 and gets the check-network text; 502 falls in 100–599
			// and gets wait-retry; 700 matches neither, so the exception's own message is shown.
			if(exception.getCode() >= 400 && exception.getCode() < 500)
				toast(DataProviderFactory.getApplicationContext().getString(R.string.network_error_check_network));
			else if(exception.getCode() >= 100 && exception.getCode() < 600)
				toast(DataProviderFactory.getApplicationContext().getString(R.string.network_error_wait_retry));
			else
				toast(((RpcException) throwable).getMsg());
			break;
		}		
		
	}
	
	/**
	 * msg is captured final because it is read later inside the posted Runnable.
	 */
	private void toast(final String msg){
		mHandler.post(new Runnable() {
			public void run() {
				Toast.makeText(DataProviderFactory.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
