/*
 * Shows one page of the launch guide. The image is looked up by name among the app's drawables,
 * and only the page marked last reacts to a tap, which routes to the home page. newInstance stores
 * both values in the arguments bundle, so they survive recreation of the fragment.
 */
package com.taobao.sns.app.launch.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.router.PageInfo;
import com.taobao.sns.router.PageRouter;

/**
 * 启动页 / 引导页的一页：显示名为 imageName 的图片，最后一页点击进入首页
 */
public class LaunchFragment extends Fragment {

    private static final String KEY_IMAGE_NAME = "image_name";
    private static final String KEY_IS_LAST = "is_last";

    public static LaunchFragment newInstance(String imageName, boolean isLast) {
        LaunchFragment fragment = new LaunchFragment();
        Bundle args = new Bundle();
        args.putString(KEY_IMAGE_NAME, imageName);
        args.putBoolean(KEY_IS_LAST, isLast);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.launch_fragment, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.launch_image);
        String imageName = getArguments().getString(KEY_IMAGE_NAME);
        // getIdentifier returns 0 when no drawable has that name, and the image view then keeps
        // what the layout gives it.
        int resId = getResources().getIdentifier(imageName, "drawable", getActivity().getPackageName());
        if (resId != 0) {
            imageView.setImageResource(resId);
        }
        if (getArguments().getBoolean(KEY_IS_LAST)) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.getInstance().gotoPage(PageInfo.find("ws-home"));
                }
            });
        }
        return view;
    }
}
