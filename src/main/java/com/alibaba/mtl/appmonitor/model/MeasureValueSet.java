package com.alibaba.mtl.appmonitor.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Measure values of one commit, by measure name.
 */
public class MeasureValueSet {

	public Map<String, Double> values = new HashMap<String, Double>();
	
	public static MeasureValueSet create() {
		return new MeasureValueSet();
	}
	
	public void setValue(String name, double value) {
		values.put(name, value);
	}
}
