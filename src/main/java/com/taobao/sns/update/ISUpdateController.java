/*
 * Shows an upgrade dialog when an update check reports a new version. The lazily created singleton
 * initialises the cube UpdateController and registers itself once with EventCenter. On each
 * UpdateDataEvent with hasUpdate, it builds an AlertDialog on the current activity whose positive
 * button starts downloading event.url.
 */
package com.taobao.sns.update;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.taobao.etao.base.R;
import com.taobao.sns.AppCoreInit;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.router.PageRouter;

import in.srain.cube.update.UpdateController;

public class ISUpdateController {

	private static ISUpdateController sInstance;

	public static ISUpdateController getInstance(){
		if(sInstance == null){
			sInstance = new ISUpdateController();
		}
		return sInstance;
	}

	private UpdateController mUpdateController;

	private boolean mHasRegistered;

	private ISUpdateController(){
		mUpdateController = UpdateController.getInstance();
		// Reads AppCoreInit.sApplication, so the application must already be set at the first
		// getInstance call.
		mUpdateController.init(AppCoreInit.sApplication, R.drawable.ic_launcher);
	}

	public void tryToRegister(){
		// The flag makes repeated calls, one per update check, register this object only once.
		if(!mHasRegistered){
			mHasRegistered = true;
			EventCenter.getInstance().register(this);
		}
	}

	public void onEvent(final UpdateDataEvent event){
		if(!event.hasUpdate){
			return;
		}
		String message = "发现一淘新版本V" + event.version + "，立即体验\n\n";
		message += ("升级提示：" + event.message);

		FragmentActivity activity = PageRouter.getInstance().getCurrentActivity();
		// With no current activity, the event is dropped and no dialog appears.
		if(activity != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("好,升级",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							mUpdateController.beginDownLoad(event.url);
						}
					});

			// A forced update gets no cancel button, no title, and a dialog that cannot be
			// cancelled; for example, pri 1 leaves only the upgrade button.
			if (!event.forceUpdate) {
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
				builder.setTitle("更新提示");
			}
			builder.setCancelable(!event.forceUpdate);
			builder.show();
		}
	}

}
