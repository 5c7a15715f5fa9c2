/*
 * Loads all game images into static fields and keeps a high-score table in a record store.
 * loadingImages bumps a stage counter after each group so getCurrentPercentage can drive a loading
 * screen. It then opens the store, filling it with default scores when it is empty or reading it
 * back otherwise. Scores are kept both in TopTenScores, sorted high to low, and in records 1 to 6
 * as text made of the name length, a comma, the name and the score. finalizeResources closes the
 * store.
 */
package com.dorvafen.angels;

import com.dorvafen.angels.common.ILongPeriod;
import com.dorvafen.game.Image2;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class Resources implements ILongPeriod {
	/**
	 * Private; the single instance comes from getResources, which creates it on first use.
	 */
	private Resources() {

	}

	public static Resources getResources() {
		if (null == _singleResource) {
			_singleResource = new Resources();
		}
		return _singleResource;
	}

	final static String RECORD_NAME = "Angels";
	final static String DEFAULT_USR_NAME = "USER";
	/**
	 * Number of high-score entries kept, both in the array and as records.
	 */
	final static int MAX_RECORD_NUM = 6;

	static int m_loadedCount = 0;
	/**
	 * Divisor for the percentage. Seven stages bump the counter and the final step sets it to 8,
	 * so progress reads 12, 25, 37, 50, 62, 75, 87, then 100.
	 */
	final static int TOTAL_COUNT = 8;
	static Resources _singleResource = null;

	static Image ImgAngelWlk = null;
	static Image ImgAngelFire = null;
	static Image ImgAngelDying = null;
	static Image ImgAngelKnife = null;
	static Image ImgGameLose = null;
	static Image ImgShooted = null;

	static Image ImgBackground = null;
	static Image ImgSoldierWlk = null;
	static Image ImgSoldierFire = null;
	static Image ImgSoldierDying = null;
	static Image ImgSoldierViewRegion = null;
	static Image[] ImgSoldierVGArr = null;
	static Image ImgBulletAim = null;
	static Image ImgBulletAimRed = null;
	static Image ImgAllProp = null;
	static Image ImgBulletProp = null;

	public static Image ImgLogoBg = null;
	public static Image ImgLogoNum = null;
	public static Image ImgLogoNumBG = null;

	public static Image ImgLogoHeart = null;

	public static Image ImgLogoSRCHead = null;

	public static Image ImgLogoHead = null;

	static Image ImgDialogBG =null;
	public static Image ImgPropTime=null;
	public static Image ImgPropDots=null;
	
	public static Image ImgVehicle = null;
	public static Image ImgBomb = null;
	public static Image ImgTank = null;
	public static Image ImgGun = null;
	public static Image ImgDestroyed = null;
	public static Image ImgAlarm = null;
	
	public static Image ImgMenuBackground = null;
	public static Image ImgMenuTxtBG = null;
	public static Image ImgMenuDot = null;

	void loadingImages() {
		try {
			// Resetting here makes a repeated call start its progress from 0.
			m_loadedCount = 0;
			ImgAngelWlk = Image.createImage("/com/res/angelWalking.png");
			ImgAngelFire = Image.createImage("/com/res/angelFire.png");
			ImgAngelDying = Image.createImage("/com/res/angelDying.png");
			ImgAngelKnife = Image.createImage("/com/res/angelKnf.png");
			++m_loadedCount;
			ImgMenuBackground = Image.createImage("/com/res/bg.png");
			ImgMenuTxtBG = Image.createImage("/com/res/menubg.png");
			ImgMenuDot = Image.createImage("/com/res/dot.png");
			ImgGameLose = Image.createImage("/com/res/lose.png");
			ImgShooted = Image.createImage("/com/res/shooted.png");
			++m_loadedCount;
			ImgBackground = Image.createImage("/com/res/bg001.png");
			++m_loadedCount;
			ImgSoldierWlk = Image.createImage("/com/res/enemywlk.png");
			ImgSoldierFire = Image.createImage("/com/res/enemystysht.png");
			ImgSoldierDying = Image.createImage("/com/res/soldierDying.png");
			ImgSoldierViewRegion = Image.createImage("/com/res/viewRegion.png");
			// Index 3 holds the source image, while indexes 1, 2 and 0 hold copies rotated by 90,
			// 180 and 270 degrees through the DirectGraphics manipulation argument. Each copy is
			// drawn onto a new transparent image.
			ImgSoldierVGArr = new Image[4];
			ImgSoldierVGArr[3] = ImgSoldierViewRegion;

			// rotated copies of the view region
			Image screen = Util.getTransparentImage();
			DirectGraphics g = DirectUtils.getDirectGraphics(screen.getGraphics());
			g.drawImage(ImgSoldierViewRegion, 0, 0, 0, 90);
			ImgSoldierVGArr[1] = screen;

			screen = Util.getTransparentImage();
			g = DirectUtils.getDirectGraphics(screen.getGraphics());
			g.drawImage(ImgSoldierViewRegion, 0, 0, 0, 180);
			ImgSoldierVGArr[2] = screen;

			screen = Util.getTransparentImage();
			g = DirectUtils.getDirectGraphics(screen.getGraphics());
			g.drawImage(ImgSoldierViewRegion, 0, 0, 0, 270);
			ImgSoldierVGArr[0] = screen;

			++m_loadedCount;
			ImgBulletAim = Image.createImage("/com/res/aim.png");
			ImgAllProp = Image.createImage("/com/res/prop.png");
			// The bullet prop is the 40 by 20 cell starting 40 pixels into the prop strip, the
			// same cell PropMenu clips for the gun.
			ImgBulletProp = Image2.createImage(ImgAllProp, 40, 0,
					40, 20);

			++m_loadedCount;
			ImgLogoBg = Image.createImage("/com/res/headlogo.png");
			ImgLogoNum = Image.createImage("/com/res/num.png");
			ImgLogoNumBG = Image.createImage("/com/res/numbg.png");
			ImgLogoHeart = Image.createImage("/com/res/heart.png");
			ImgLogoSRCHead = Image.createImage("/com/res/head.png");
			// The head is cropped from the top-left of the source image at HEAD_W by HEAD_H.
			ImgLogoHead = Image2.createImage(ImgLogoSRCHead, 0, 0, Constants.HEAD_W,
					Constants.HEAD_H);
			++m_loadedCount;
			ImgDialogBG=Image.createImage("/com/res/dlgbg.png");
			
			ImgPropTime=Image.createImage("/com/res/time.png");
			ImgPropDots=Image.createImage("/com/res/dots.png");
			
			ImgVehicle = Image.createImage("/com/res/kc.png");
			ImgBomb = Image.createImage("/com/res/bomb.png");

			ImgTank = Image.createImage("/com/res/tank.png");
			ImgGun= Image.createImage("/com/res/gun.png");
			ImgDestroyed = Image.createImage("/com/res/destroyedTank.png");
			++m_loadedCount;
			getRecordStore();
			// Reached only if every load succeeded. An IOException leaves the counter at the last
			// finished stage, so the percentage stays below 100. getRecordStore catches its own
			// exceptions.
			m_loadedCount = TOTAL_COUNT;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getCurrentPercentage() {
		int nPercentage = m_loadedCount*100 / TOTAL_COUNT;
		return nPercentage>100?100:nPercentage;
	}

	static RecordStore AngelStore = null;

	void getRecordStore() {
		try {
			AngelStore = RecordStore.openRecordStore(RECORD_NAME, true);
			// An empty store gets default entries; otherwise the score array is refilled from the
			// stored records.
			if(AngelStore.getNumRecords() <= 0){
				initRecordStore();
			}
			else
				getTopTenString();
		} catch (Exception e) {
			System.out.println("rom get");
			e.printStackTrace();
		}
	}

	static int[] TopTenScores = new int[MAX_RECORD_NUM];

	/**
	 * Builds a heading line and, for each record, "rank.name score" followed by a blank line,
	 * refilling TopTenScores as it goes. Record IDs are read as 1 up to the record count. For
	 * "4,USER6500" it reads length 4, takes the four characters after the comma as the name and
	 * the rest as the score. Reading stops at the first record that fails to parse.
	 */
	public String getTopTenString() {
		String strRet = "排行榜\n";
		if(AngelStore == null)
			return strRet;
		int index=0;
		try {
			for( index=0; index<AngelStore.getNumRecords(); ++index){
				byte[] val = AngelStore.getRecord(index+1);
				String strGet=new String(val, "ISO-8859-1");
				int split = strGet.indexOf(",");
				int nNameLen = Integer.parseInt(strGet.substring(0, split));
				// split + nNameLen + 1 is the first character after the name.
				TopTenScores[index] = Integer.parseInt(strGet.substring(split + nNameLen+1));
				strRet+=(index+1)+"."+strGet.substring(split+1, split + nNameLen+1)+" "+TopTenScores[index]+"\n\n";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strRet;
	}

	void initRecordStore() {
		if (null == AngelStore)
			return;
		int i = 0;
		// Default scores fall by 1000 per entry: 6500, 5500, 4500, 3500, 2500, 1500.
		int nMaxScore = 6500;
		String strPut;
		while (i < MAX_RECORD_NUM) {
			TopTenScores[i] = nMaxScore - i * 1000;
			strPut = getStoreString(DEFAULT_USR_NAME, TopTenScores[i]);
			try {
				byte[] buf=strPut.getBytes();
				AngelStore.addRecord(buf, 0, buf.length);
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreFullException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
			++i;
		}
	}

	public boolean bingleInTopTen(int score) {
		// A score qualifies when it at least ties the lowest entry.
		if (score >= TopTenScores[MAX_RECORD_NUM-1])
			return true;
		return false;
	}

	String getStoreString(String strName, int score) {
		// Because of the length prefix, the parser splits at the first comma and reads exactly
		// that many characters, so the name may contain commas or digits.
		return strName.length()+","+strName+score;
	}

	public void recordInTopTen(String strName, int score) {
		if (!bingleInTopTen(score)) {
			return;
		}
		byte[] val;
		try {
			// The name is decoded as ISO-8859-1, one char per byte, so its stored length matches
			// how getTopTenString decodes records.
			strName=new String(strName.getBytes(), "ISO-8859-1");
			int nFlagIndex = -1;
			// Finds the first slot whose score is not above the new one; a tie places the new
			// score ahead of the old. bingleInTopTen guarantees such a slot exists.
			for (int i = 0; i < MAX_RECORD_NUM && nFlagIndex == -1; ++i) {
				if (nFlagIndex == -1 && TopTenScores[i] <= score) {
					nFlagIndex = i;
				}
			}
			// Moves lower entries down one place, working from the bottom up so each is copied
			// before it is overwritten; the last entry drops off. Array slot i maps to record ID i
			// + 1.
			for (int index = MAX_RECORD_NUM - 1; index > nFlagIndex; --index) {
				TopTenScores[index] = TopTenScores[index - 1];
				val = AngelStore.getRecord(index);
				AngelStore.setRecord(index + 1, val, 0, val.length);
			}
			// set the score at nFlagIndex
			if (nFlagIndex > -1) {
				TopTenScores[nFlagIndex] = score;
				String strStore = getStoreString(strName, score);
				val = strStore.getBytes("ISO-8859-1");
				AngelStore.setRecord(nFlagIndex + 1, val, 0, val.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void finalizeResources() {
		// Only a store that was opened is closed, and any failure is printed instead of thrown.
		if (AngelStore != null) {
			try {
				AngelStore.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
