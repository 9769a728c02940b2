/*
 * Binds a view to a screen: an id is stored on the view under a fixed tag key, and a shared static
 * listener reads it back on click to open the matching activity.
 */
package com.taobao.sns.views;

import android.text.TextUtils;
import android.view.View;

import com.taobao.sns.app.individual.IndividualActivity;
import com.taobao.sns.app.topic.TopicActivity;

public class LazyClickHandler {

    /**
     * Keys for View.setTag(int, Object). Their top byte is nonzero, which that API requires of
     * keys.
     */
    private static int ID_USER_PROFILE = 0x0b000000;
    private static int ID_TOPIC = 0x0c000000;
    private static View.OnTouchListener homeItemTouchHandler;


    private static View.OnClickListener toUserProfilerHandler = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // A view without a stored user id is ignored rather than opening a profile with null.
            if(v != null && v.getTag(ID_USER_PROFILE) != null){
                String userId = (String)v.getTag(ID_USER_PROFILE);
                IndividualActivity.startForClick(userId);
            }
        }
    };

    private static View.OnClickListener toTopicHandler = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            if(v != null && v.getTag(ID_TOPIC) != null){
                String topicId = (String)v.getTag(ID_TOPIC);
                TopicActivity.start(topicId);
            }
        }
    };

    public static void bindToUserProfile(View view, String userId){
        // A null view or an empty userId leaves the view untouched, so any earlier tag and
        // listener stay in place.
        if (view != null && !TextUtils.isEmpty(userId)) {
            view.setTag(ID_USER_PROFILE, userId);
            view.setOnClickListener(toUserProfilerHandler);
        }
    }

}
