/*
 * One link of AbstractList, holding a value and the next node; the sentinel head holds a null
 * value.
 */
package com.alibaba.mtl.appmonitor.model;


class AbstractListNode<T> {
	
	private T 						value;
	private AbstractListNode<T>		next;
	
	public AbstractListNode(T value) {
		
		this.value 	= value;
		this.next	= null;
	}

	AbstractListNode<T> getNext() {
    	
		
		return next;
	}

	T getValue() {
    	
		
		return value;
	}
	
	void setNext(AbstractListNode<T> next) {
    	
		
		this.next = next;
	}
	
	void setValue(T value) {
    	
		this.value = value;
	}
	
}
