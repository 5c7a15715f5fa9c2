/*
 * Entry point of the application. startApp builds and starts the AngelCanvas and shows it;
 * commandAction handles the exit command.
 */
package com.dorvafen.angels;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MainMidlet extends MIDlet implements CommandListener {

	public MainMidlet()
	{
	}
	AngelCanvas m_canvas;

	protected void startApp() throws MIDletStateChangeException {
		
		// startApp also runs on resume after a pause. Only the first run builds and starts the canvas.
		if (m_canvas == null) {
			m_canvas = new AngelCanvas();
			m_canvas.setMidlet(this);
			m_canvas.start();
		}
		Display.getDisplay(this).setCurrent(m_canvas);
    }
    
    protected void pauseApp() {
    }
    
    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    }
    
    /**
     * Only EXIT is handled: destroyApp, freeing Resources, then notifyDestroyed. If destroyApp
     * throws, the exception is printed and the app keeps running.
     */
    public void commandAction(Command c, Displayable s) {
        
         if (c.getCommandType() == Command.EXIT) {
            try {
                destroyApp(true);
                Resources.getResources().finalizeResources();
                notifyDestroyed();
            } catch (MIDletStateChangeException ex) {
                ex.printStackTrace();
            }

        }

    }

}
