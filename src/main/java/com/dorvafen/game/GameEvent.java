/*
 * Tracks key input for a GameCanvas as two bit sets. setKeyCode sets held-key bits in m_state,
 * clearKeyCode clears them, and setReleaseKeyCode adds bits to m_releaseState; the query methods
 * each test one bit. Each entry point first stores the code in m_keyCode, and the private
 * predicates then classify that stored code by fixed codes, digit keys or the canvas key name. The
 * bits are left 0x01, right 0x02, down 0x04, up 0x08, select 0x10, left soft 0x20, right soft 0x40
 * and zero 0x80. One shared instance is reached through the static getEvent.
 */
package com.dorvafen.game;

import javax.microedition.lcdui.Canvas;

public class GameEvent 
{
	/**
	 * Needed only for getKeyName in the select and softkey tests; the constructor rejects null so
	 * those calls always have a target.
	 */
	private GameCanvas m_canvas;
	static final String SELECT_KEY_NAME = "Select key";
	static final String LEFT_SOFTKEY_NAME = "Left softkey";
	static final String RIGHT_SOFTKEY_NAME = "Right softkey";
	static final String DOWN_KEY_NAME = "Down";
	static final String UP_KEY_NAME = "Up";
	static final String LEFT_KEY_NAME = "Left";
	static final String RIGHT_KEY_NAME = "Right";
	/**
	 * Last code passed to a set or clear method; the predicates read this field, so it must be
	 * stored before they run.
	 */
	int m_keyCode;
	int m_state = 0;
	/**
	 * Release bits stay set until clearReleaseKeys or clearAllKeys runs, so a release is reported
	 * on every query until then.
	 */
	int m_releaseState = 0;
	
	private static GameEvent m_event;
	
	private GameEvent( GameCanvas canvas ) throws NullPointerException
	{
		if(canvas == null)
		{
			throw new NullPointerException();
		}
		m_canvas = canvas;
	}
	
	public static GameEvent getEvent( GameCanvas canvas )
	{
		// Only the first call builds the instance; later calls return it and ignore their canvas
		// argument, so the first canvas stays bound.
		if(m_event == null)
		{
			m_event = new GameEvent(canvas);
		}
		return m_event;
	}
	public GameEvent getEvent()
	{
		return m_event;
	}
	
	public void clearAllKeys()
	{
		m_state = 0x00000000;
		m_releaseState = 0x00000000;
	}
	
	//mask to zero
	public void clearReleaseKeys()
	{
		m_releaseState = 0;
	}
	
	/**
	 * Each mask is the complement of the bit that setKeyCode sets, e.g. 0xffffffef clears only
	 * 0x10, so releasing one key leaves other held keys set. The tests are independent ifs, so
	 * every bit whose test matches is cleared.
	 */
	public void clearKeyCode( int keyCode )
	{
		m_keyCode = keyCode;
		
		if( selectKeyEvent() )
		{
			m_state &= 0xffffffef;
			
		}
		if( leftSoftKeyEvent() )
		{
			m_state &= 0xffffffdf;
			
		}
		if( rightSoftKeyEvent() )
		{
			m_state &= 0xffffffbf;
			
		}
		
		if( leftEvent() )
		{
		    m_state &= 0xfffffffe;
		}
		
		if( rightEvent() ) 
		{
			m_state &= 0xfffffffd;
		}
		
		if( downEvent() ) 
		{
			m_state &= 0xfffffffb;
		}
		
		if( upEvent() ) 
		{
			m_state &= 0xfffffff7;
		}
		
		if( zeroEvent() )
		{
		    m_state &= 0xffffff7f;
		}
	}
	
	public void setKeyCode( int keyCode )
	{
		m_keyCode = keyCode;
		
		if( selectKeyEvent() )
		{
			m_state |= 0x00000010;
		}
		if( leftSoftKeyEvent() )
		{
			m_state |= 0x00000020;
			
		}
		if( rightSoftKeyEvent() )
		{
			m_state |= 0x00000040;
			
		}
		
		if( leftEvent() )
		{
		    m_state |= 0x00000001;
		}
		
		if( rightEvent() ) 
		{
			m_state |= 0x00000002;
		}
		
		if( downEvent() ) 
		{
			m_state |= 0x00000004;
		}
		
		if( upEvent() ) 
		{
			m_state |= 0x00000008;
		}
		
		if( zeroEvent() )
		{
			m_state |= 0x00000080;
		}
	}
	
	/**
	 * Same classification as setKeyCode, but into m_releaseState; m_state is not changed.
	 */
	public void setReleaseKeyCode( int keyCode )
	{
		m_keyCode = keyCode;
		
		if( selectKeyEvent() )
		{
			m_releaseState |= 0x00000010;
		}
		if( leftSoftKeyEvent() )
		{
			m_releaseState |= 0x00000020;
			
		}
		if( rightSoftKeyEvent() )
		{
			m_releaseState |= 0x00000040;
			
		}
		if( leftEvent() )
		{
			m_releaseState |= 0x00000001;
		}
		
		if( rightEvent() ) 
		{
			m_releaseState |= 0x00000002;
		}
		
		if( downEvent() ) 
		{
			m_releaseState |= 0x00000004;
		}
		
		if( upEvent() ) 
		{
			m_releaseState |= 0x00000008;
		}
		
		if( zeroEvent() )
		{
			m_releaseState |= 0x00000080;
		}
	}
	
	public int getKeyCode()
	{
		return m_keyCode;
	}
	
	private boolean selectKeyEvent()
	{

    	// Select matches if the canvas name contains "Select key", or the code is -5, or it is the
    	// 5 digit key.
    	if(m_canvas.getKeyName(m_keyCode).indexOf(SELECT_KEY_NAME) >= 0 || m_keyCode == -5 || m_keyCode == Canvas.KEY_NUM5 )
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
	}
	private boolean leftSoftKeyEvent()
	{
		{
	    	// Matches by the "Left softkey" name or code -6.
	    	if(m_canvas.getKeyName(m_keyCode).indexOf(LEFT_SOFTKEY_NAME) >= 0 || m_keyCode == -6)
	    	{
	    		return true;
	    	}
	    	else
	    	{
	    		return false;
	    	}
		}
	}
	private boolean rightSoftKeyEvent()
	{
		{
	    	// Matches by the "Right softkey" name or code -7.
	    	if(m_canvas.getKeyName(m_keyCode).indexOf(RIGHT_SOFTKEY_NAME) >= 0 || m_keyCode == -7)
	    	{
	    		return true;
	    	}
	    	else
	    	{
	    		return false;
	    	}
		}
	}
	
	private boolean zeroEvent()
	{
		if( m_keyCode == Canvas.KEY_NUM0 )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	private boolean upEvent()
	{
		// Directions and zero use codes only, no key names: each direction matches one negative
		// code or its digit key (2 up, 4 left, 6 right, 8 down).
		if( m_keyCode == -1 || m_keyCode == Canvas.KEY_NUM2 )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	private boolean leftEvent()
	{
		if( m_keyCode == -3 || m_keyCode == Canvas.KEY_NUM4)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	private boolean rightEvent()
	{	
		if( m_keyCode == -4 || m_keyCode == Canvas.KEY_NUM6 )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	private boolean downEvent()
	{
		if( m_keyCode == -2 || m_keyCode == Canvas.KEY_NUM8 )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean selectReleased()
	{
		// Every bit used lies below the sign bit, so a set bit makes the masked value positive and
		// "> 0" holds.
		if((m_releaseState & 0x00000010)>0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean selectPressed()
	{
		if((m_state & 0x00000010)>0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	public boolean leftSoftKeyPressed()
	{
		if((m_state & 0x00000020)>0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	public boolean rightSoftKeyPressed()
	{
		if((m_state & 0x00000040)>0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Tests the same bit 0x80 as zeroPressed.
	 */
	public boolean zeroKeyPressed()
	{
		if((m_state & 0x00000080)>0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean upPressed()
	{
		if((m_state & 0x00000008)>0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean leftPressed()
	{
		if((m_state & 0x00000001)>0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean rightPressed()
	{
		if((m_state & 0x00000002)>0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean downPressed()
	{
		if((m_state & 0x00000004)>0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean zeroPressed()
	{
		if((m_state & 0x00000080)>0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Raw held-key bits, for callers that test several keys at once with the layout above.
	 */
	public int getState()
	{
		return m_state;
	}
}
