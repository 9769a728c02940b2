package com.taobao.sns.app.individual.event;

import com.taobao.sns.app.individual.dao.IndividualDataHandle;

/**
 * A page of a personal feed list ("default" = published, "digg" = liked); result is null when
 * the request failed.
 */
public class IndividualSuccessEvent {
    public boolean isRequestSuccess;
    public String sort;
    public IndividualDataHandle.Result result;
}
