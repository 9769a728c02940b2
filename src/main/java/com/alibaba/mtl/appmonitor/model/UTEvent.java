package com.alibaba.mtl.appmonitor.model;

import java.util.List;

/**
 * One record as it is handed to the upload: page, eventId, three fixed args and the free args.
 */
public class UTEvent {

	public String page;
	
	public int eventId;
	
	public String arg1;
	
	public String arg2;
	
	public String arg3;
	
	public List<String> args;
}
