/*
 * A FIFO linked list with a sentinel head whose lock guards both ends; tail is null exactly when
 * the list is empty.
 */
package com.alibaba.mtl.appmonitor.model;

class AbstractList<T> {
	protected AbstractListNode<T>	head;
	protected AbstractListNode<T>	tail;
	
	public AbstractList(){
		
		this.head	= new AbstractListNode<T>(null);
		this.head.setNext(null);
		this.tail 		= null;
	}
	
	void addLast(T value) {
		AbstractListNode<T> newNode = new AbstractListNode<T>(value);
		synchronized (head) {
			if (head.getNext() == null) {
				head.setNext(newNode);
				tail = newNode;
			} else {
				tail.setNext(newNode);
				tail = newNode;
			}
		}
	}
	
	/**
	 * The list must be non-empty here, since the head's next node is dereferenced directly.
	 */
	void deleteFirst() {
		synchronized (head) {
			head.setNext(head.getNext().getNext());
			if (head.getNext() == null) {
				tail = null;
			}
		}
	}
}
