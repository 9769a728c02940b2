/*
 * Builds image records from JSON, each holding a URL and the tags parsed from its tags array.
 * forList turns a JSON array, or a string holding one, into a list with one record per element, in
 * array order.
 */
package com.taobao.sns.app.image;

import com.taobao.sns.app.issue.IssueImgTag;

import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

public class ISTagImageInfo {
    private String mUrl;
    public List<IssueImgTag> issueImgTags;

    public String getUrl() {
        return mUrl;
    }

    public ISTagImageInfo(JsonData jsonData) {
       mUrl=jsonData.optString("url");
        issueImgTags=new ArrayList<IssueImgTag>();
        for (JsonData item : jsonData.optJson("tags").toArrayList()) {
            issueImgTags.add(new IssueImgTag(item));
        }
    }

    public static List<ISTagImageInfo> forList(JsonData jsonData){
     // A raw string value is parsed first, so the length and index lookups below work on the array
     // inside it.
     if(jsonData.getRawData() instanceof String){
         jsonData=JsonData.create((String)jsonData.getRawData());
     }
        ArrayList<ISTagImageInfo> results=new ArrayList<ISTagImageInfo>();
        int length=jsonData.length();
        for(int index=0;index<length;index++){
            ISTagImageInfo item=new ISTagImageInfo(jsonData.optJson(index));
            results.add(item);
        }
        return results;
    }
    
    
}
