/*
 * Carries the index of a category picked in the chooser grid.
 */
package com.taobao.etao.app.guess.event;

public class GuessEvent {
    public int pos;
}
