package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The dimension names registered for one module and monitor point.
 */
public class DimensionSet {

	public List<String> dimensions = new ArrayList<String>();
	
	public static DimensionSet create() {
		return new DimensionSet();
	}
	
	public void addDimension(String name) {
		dimensions.add(name);
	}
}
