package com.taobao.sns.util;

/**
 * The screen's size and density: cube's LocalDisplay, filled by Cube.onCreate.
 */
public class LocalDisplay extends in.srain.cube.util.LocalDisplay {
}
