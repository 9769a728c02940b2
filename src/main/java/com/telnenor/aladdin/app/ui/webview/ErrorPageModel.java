/*
 * Manages an error overlay for a WebViewGroup: the view is inflated lazily, added hidden to the
 * web view's parent, and then shown on top or hidden on demand. displayErrorView builds and
 * attaches the default view on first use. Its refresh area reloads the page when the network is
 * available and otherwise shows a network-error toast. The web view must already have a parent, or
 * the overlay is stored but never attached.
 */
package com.telnenor.aladdin.app.ui.webview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.utils.NetWorkUtil;

public class ErrorPageModel {
    /**
     * 错误页面 {@link View}
     */
    private View errorView;
    private LinearLayout refreshLayout;
    private Context mContext;
    private WebViewGroup mView;
    
    private static final String ERROR_HTML_STR = "<html><body><center><h1>正在加载,请稍候...</h1></center></body></html>";
    
    public ErrorPageModel(Context context, WebViewGroup view){
    	this.mContext = context;
    	this.mView = view;
    }

    /**
     * Hides the view and adds it to the web view's parent with full-size, horizontally centred
     * layout params; the parent is cast to ViewGroup. A null view is ignored.
     */
    public void setErrorView(View view) {
        if (view != null) {
            this.errorView = view;
            this.errorView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            ViewParent parent = this.mView.getParent();
            if (parent != null)
            {
                ((ViewGroup)parent).addView(this.errorView, params);
            }
        }
    }
	
    /**
     * Returns the stored error view if there is one. Otherwise it inflates the default layout with
     * the application context, stores it and wires its refresh area. Calling this alone does not
     * attach the view.
     */
    public View getDefaultErrorView(){
    	View v = null;
    	if(null != this.errorView){
    		v = this.errorView;
    	}else{
    		this.errorView = (LinearLayout) LayoutInflater.from(AladdinApplication.getInstance()).inflate(R.layout.webview_error_view, null);
            this.refreshLayout = (LinearLayout) this.errorView.findViewById(R.id.webview_error_refresh);
            this.refreshLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (null != mView) {
                        // 如果网络断掉，则弹出toast提示用于链接
                        if (!NetWorkUtil.isNetworkAvailable(mContext)) {
                            Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_LONG).show();
                        } else { // 重新加载网页
                        	mView.reload();
                        }
                    }
                }
            });
            v = this.errorView;
    	}
    	return v;
    }
    
    public void initDefaultErrorView(){
    	View v = getDefaultErrorView();
    	setErrorView(v);
    }
    
    public void displayErrorView(){
    	// Creates and attaches the default view only on first display. bringToFront keeps it above
    	// the web view within the shared parent.
    	if(null == this.errorView){
    		initDefaultErrorView();
    	}
    	if(null != this.errorView){
            this.errorView.bringToFront();
            this.errorView.setVisibility(View.VISIBLE);
        }        
    }
    
    public void hideErrorView(){
    	if(null != this.errorView){
    		this.errorView.setVisibility(View.GONE);
    	}
    }
}
