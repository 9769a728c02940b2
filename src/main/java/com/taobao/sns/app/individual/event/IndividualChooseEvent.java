package com.taobao.sns.app.individual.event;

/**
 * A tab of the personal page was tapped.
 */
public class IndividualChooseEvent {
    public int index;

    public IndividualChooseEvent(int index) {
        this.index = index;
    }
}
