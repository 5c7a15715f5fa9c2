/*
 * A menu event that, when fired, builds a 128 by 120 dialog at the origin with a background image
 * and fixed text. It adds the dialog to the canvas's displayables only if a canvas was set.
 */
package com.dorvafen.angels;

import com.dorvafen.angels.common.IMenuEvent;
import com.dorvafen.angels.common.RectDialog;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class PropHelpEvent implements IMenuEvent {

	private AngelCanvas m_canvas = null;
	public void loadDialog(){
		m_dlg = new RectDialog( 128, 120);
		try {
			Image image = Image.createImage("/com/res/dlgbg.png");
			m_dlg.setBackground(image);
		} catch (IOException e) {
			e.printStackTrace();
		}
		m_dlg.setPosition(0, 0);
		m_dlg.setContent("我打算去北京玩～～～～我打算去北京玩～～～～麻烦在重新打包一次,严格按照这个格式打包,全部的文件夹都一样麻烦在重新打包一次,严格按照这个格式打包,全部的文件夹都一样麻烦在重新打包一次,严格按照这个格式打包,全部的文件夹都一样");
	}
	
	private RectDialog m_dlg = null;

	public void setCanvas(AngelCanvas canvas) {
		m_canvas = canvas;
	}

	
	
	public void FireEvent() {
		// Each fire builds a new dialog object before it is added.
		loadDialog();
		if(m_canvas!=null)
			m_canvas.addIDisplayable(m_dlg);
	}

}
