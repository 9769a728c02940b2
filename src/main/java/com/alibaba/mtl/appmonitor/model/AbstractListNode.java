package com.alibaba.mtl.appmonitor.model;

import com.taobao.nbcache.BuildConfign;

/**
 * A value plus the link to the next node. The list's sentinel node holds a null value.
 */
class AbstractListNode<T> {
	
	private T 						value;
	private AbstractListNode<T>		next;
	
	public AbstractListNode(T value) {
		
		this.value 	= value;
		this.next	= null;
	}

	AbstractListNode<T> getNext() {
    	
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		
		return next;
	}

	T getValue() {
    	
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		
		return value;
	}
	
	void setNext(AbstractListNode<T> next) {
    	
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		
		this.next = next;
	}
	
	void setValue(T value) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
    	
		this.value = value;
	}
	
}
