/*
 * Event carrying a chosen topic sort key, with the sort constants. getSortArray returns the sort
 * keys in order, newest first, because the default sort equals the newest sort.
 */
package com.taobao.sns.app.topic.event;

public class TopicChooseEvent {
    public static final String DEFAULT_SORT = "new";
    public static final String NEWEST_SORT = "new";
    public static final String HOT_SORT = "replay";

    public String sort="";

    public TopicChooseEvent(String sort) {
        this.sort = sort;
    }

    public static String[] getSortArray(){
        if(DEFAULT_SORT.equals(NEWEST_SORT)){
            return new String[]{NEWEST_SORT,HOT_SORT};
        }
        return new String[]{HOT_SORT,NEWEST_SORT};
    }
}
