/*
 * Shows how many task chances the logged-in user has left today, as a bar filled from a network
 * request each time setTaskInfoBar runs, once at construction and again on every onResume. The
 * text is three segments with a parallel color array, and only the middle, red segment changes, to
 * the fetched count. A good count is also written to the stored user info, and the resident
 * notification and home-screen widget are refreshed. A failed request or a logged-out user hides
 * the text instead.
 */
package com.telnenor.aladdin.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.MGBWidgetProvider;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.manager.AccountManager;
import com.telnenor.aladdin.app.manager.ResidentNotificationManager;
import com.telnenor.aladdin.app.manager.SettingsManager;
import com.telnenor.aladdin.app.network.UserNet;
import com.telnenor.aladdin.app.network.mtoptask.MTopCallback;
import com.telnenor.aladdin.app.network.mtoptask.MTopError;

public class TaskInfoBarView extends RelativeLayout{

	private RelativeLayout mRootLayout;
	private View mContentView;
	private Context context;
	private MultiColorTextView taskInfoBarText;
	
	private int taskCount = -1;
	private String[] taskinfoTextList;
	private int[] colorList;
	

	public TaskInfoBarView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public TaskInfoBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}	

	/**
	 * Runs from both constructors, so the first count request starts as soon as the view is built.
	 */
	public void init() {
		mRootLayout = this;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the explicit params on the next lines decide the
		// content's size when it is added.
		mContentView = inflater.inflate(R.layout.task_info_bar, null);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mRootLayout.addView(mContentView, param);
		
		taskInfoBarText = (MultiColorTextView)mContentView.findViewById(R.id.task_count);
		initTaskInfoText();
		setTaskInfoBar();
	}
	
	/**
	 * Builds a label, a "-" placeholder and a unit suffix, with one color per segment; the arrays
	 * must stay the same length because each index pairs a string with its color.
	 */
	private void initTaskInfoText(){
		taskinfoTextList = new String[3];
		colorList = new int[3];
		

		taskinfoTextList[0] = "今日剩余机会：";
		taskinfoTextList[1] = "-";
		taskinfoTextList[2] = "次";
		colorList[0] = getResources().getColor(R.color.grey_font_color_text);
		colorList[1] = 0xffff0000;
		colorList[2] = getResources().getColor(R.color.grey_font_color_text);
		taskInfoBarText.setStr(taskinfoTextList);
		taskInfoBarText.setColor(colorList);
		
	}
	
	private void setTaskInfoBar(){
		if(AccountManager.isLogin()){
			// The callback changes the fields shared with onResume, so a second request can
			// overwrite the result of the first.
			UserNet.requestRemainTaskCount(AladdinApplication.getInstance(), new MTopCallback() {
				@Override
				public void onSuccess(Object result){
					taskInfoBarText.setVisibility(VISIBLE);
					try {
						// fastjson's getIntValue gives 0 for a missing key, which falls into the
						// no-chances branch rather than the -1 skip.
						taskCount = ((JSONObject)result).getIntValue("result");
						// A result of exactly -1 leaves the text, user info, notification and
						// widget untouched; other negatives take the else branch like 0.
						if(taskCount != -1){
							if(taskCount > 0){
								// Only the placeholder slot is replaced, for example 3 gives the
								// segments label, "3", suffix.
								taskinfoTextList[1] = String.format("%d", taskCount);
								taskInfoBarText.setStr(taskinfoTextList);
								taskInfoBarText.showText();
							}else{
								// Here plain text in one grey color replaces the segmented text.
								taskInfoBarText.setTextColor(getResources().getColor(R.color.grey_font_color_text));
								taskInfoBarText.setText(context.getString(R.string.task_over));
							}
							SettingsManager.getUserInfo().remainTaskNum = taskCount;
							ResidentNotificationManager.update();
							MGBWidgetProvider.updateWidgetInfo();
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}					
					// Reported even when parsing threw above, because the catch does not return.
					AppMonitor.Alarm.commitSuccess("UserRelative", "RemainTask");
				}
				@Override
				public void onFailed(MTopError error) {				
					taskInfoBarText.setVisibility(View.GONE);
					AppMonitor.Alarm.commitFail("UserRelative", "RemainTask", error.getMsg(), "");
				}
			});
		}else{
			taskInfoBarText.setVisibility(View.GONE);
		}
	}
	
	public void onResume(){
		setTaskInfoBar();	
	}
}
