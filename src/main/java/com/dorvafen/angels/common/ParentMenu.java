/*
 * Menu item that keeps its children as a doubly linked list appended at the tail; choosing it
 * shows the first child, or does nothing when there are none.
 */
package com.dorvafen.angels.common;

public class ParentMenu extends TextMenuItem {
	public void performAction() {
		if( m_firstChild != null)
			getContainer().showMenu(m_firstChild);
	}
	
	public void addSubMenu(TextMenuItem item)
	{
		if( item == null )
			return ;
		item.setParent(this);
		if( m_firstChild == null )
		{
			m_firstChild = item;
			return;
		}
		TextMenuItem p = m_firstChild;
		while( p.getNext() != null )
			p = p.getNext();
		p.setNext(item);
		item.setPrevious(p);
	}
	
	private TextMenuItem m_firstChild;
}
