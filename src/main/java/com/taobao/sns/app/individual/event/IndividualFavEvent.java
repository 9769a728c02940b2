package com.taobao.sns.app.individual.event;

import com.taobao.sns.app.individual.dao.IndividualFavDataHandle;

/**
 * A page of the personal favourite topics; mResult is null when the request failed.
 */
public class IndividualFavEvent {
    public boolean isRequestSuccess;
    public IndividualFavDataHandle.Result mResult;
}
