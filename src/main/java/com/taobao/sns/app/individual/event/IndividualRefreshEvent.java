package com.taobao.sns.app.individual.event;

/**
 * The head of the personal page was pulled down: the current tab reloads.
 */
public class IndividualRefreshEvent {
}
