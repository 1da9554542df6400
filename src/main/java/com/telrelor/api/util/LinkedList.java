/*
 * Keeps objects in a singly linked chain that starts at a fixed sentinel element whose data is
 * null, so an empty list is just the sentinel. Every insert and removal then works on "the element
 * after" some node. tailPointer points at the last element, or at the sentinel when the list is
 * empty, so insertToTail appends without a walk. count is updated by every insert and removal. An
 * Iterator sits on one element and reads, inserts or removes only its successor, so a head
 * iterator starts on the sentinel and sees the first item as its next.
 */
package com.telrelor.api.util;

/**
 * Basic implementation of a singly linked list 
 */
public class LinkedList {
	
	/**
	 * Inner class for a list element 
	 *
	 */
	private class Element {
		Element next = null;
		Object data;

		Element(Object data) 
		{
			this.data = data;
		}
	}
	
	/**
	 * Because it acts on current.next, an iterator returned by getIterator can remove the matched
	 * item itself.
	 */
	public class Iterator {
		private final LinkedList owner;
		private Element current;
		
		private Iterator(LinkedList owner, Element current) {
			this.owner = owner;
			this.current = current;
		}
				
		public void insertFront(Object data) {
			Element el = new Element(data);
			// Splices the new element in right after current; if current was the last element, the
			// new one becomes the tail.
			el.next = current.next;
			if (el.next == null)
				owner.tailPointer = el;
			current.next = el;
			owner.count++;
		}

		public Object getNext() {
			return hasNext()? 
				current.next.data : null;
		}
		
		public boolean hasNext() {
			return current.next != null;
		}
		public boolean iterateNext() {
			boolean moved = false;
			if (hasNext()) {
				current = current.next;
				moved = true;
			}
			return moved;
		}
		
		public boolean removeNext() {
			boolean removed = false;
			if (hasNext()) {
				// Unlinks the successor; when that was the tail, current becomes the tail, which
				// is the sentinel if the list is now empty.
				current.next = current.next.next;
				if (current.next == null) {
					owner.tailPointer = current;
				}
				owner.count--;
				removed = true;
			}
			return removed;
		}
	}

	//data
	private final Element headElement = new Element(null);
	private Element tailPointer;
	private int count;

	/**
	 * Default constructor
	 */
	public LinkedList() 
	{
		headElement.next = null;
		tailPointer = headElement;
		count = 0;
	}

	public void insertToHead(Object data) {
		Element el = new Element(data);
		el.next = headElement.next;
		if (el.next == null) tailPointer = el;
		headElement.next = el;		
		count++;
	}
	
	public void insertToHead(Object[] data) {
		// inserted back to front so the array keeps its order at the head
		for (int i = data.length - 1 ; i >= 0 ; i--)
			insertToHead(data[i]);
	}

	public void insertToTail(Object data)
	{
		tailPointer.next = new Element(data);
		tailPointer.next.next = null;
		tailPointer = tailPointer.next;
		count++;
	}
	
	public Object[] getAll() 
	{
		Object[] result = new Object[count];
		Iterator it = getHeadIterator();
		if (it != null) {
			// i and the iterator advance together, and count equals the number of elements, so
			// every array slot is filled in list order.
			for (int i = 0 ; it.hasNext() ; i++, it.iterateNext())
				result[i] = it.getNext();			
		}
		return result;
	} 

	public Object getFirst() 
	{
		Iterator it = getHeadIterator();
		return it.getNext();
	}
	
	public Object getLast() 
	{
		// On an empty list tailPointer is the sentinel, so this returns null.
		return tailPointer.data;
	}
	
	public Iterator getHeadIterator() 
	{
		return new Iterator(this, headElement);
	}
	
	public Iterator getIterator(Object o) 
	{
		Iterator it = null;
		// Matches by identity (==), not equals. The loop stops with the iterator on the element
		// before the match; with no match it ends with no next element and null is returned.
		for (it = getHeadIterator() ; it.hasNext() ; it.iterateNext()) {
			if (it.getNext() == o)
				break;
		}
		if (!it.hasNext()) 
			it = null;
		return it;
	}
	
	public int getCount() 
	{
		return count;
	}
	
	public void removeAll() 
	{
		headElement.next = null;
		tailPointer = headElement;
		count = 0;
	}

	public void removeFirst() 
	{
		Iterator it = getHeadIterator();
		// On an empty list removeNext does nothing.
		it.removeNext();
	}

	public void remove(Object o) 
	{
		Iterator it = getIterator(o);
		if (it != null) {			
			it.removeNext();
		} // else do nothing
	}

}
