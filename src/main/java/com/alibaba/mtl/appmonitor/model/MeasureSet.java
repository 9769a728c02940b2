package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The measure names registered for one module and monitor point.
 */
public class MeasureSet {

	public List<String> measures = new ArrayList<String>();
	
	public static MeasureSet create() {
		return new MeasureSet();
	}
	
	public void addMeasure(String name) {
		measures.add(name);
	}
}
