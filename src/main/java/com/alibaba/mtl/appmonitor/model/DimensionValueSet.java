package com.alibaba.mtl.appmonitor.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Dimension values of one commit, by dimension name.
 */
public class DimensionValueSet {

	public Map<String, String> values = new HashMap<String, String>();
	
	public static DimensionValueSet create() {
		return new DimensionValueSet();
	}
	
	public void setValue(String name, String value) {
		values.put(name, value);
	}
}
