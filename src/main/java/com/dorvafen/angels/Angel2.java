/*
 * Keeps the player-controlled angel as a lazily created shared instance that holds score, lives
 * and an optional weapon. The canvas feeds key events into processKeyEvent, which either walks and
 * knifes or, with a weapon held, enters an aiming mode where directions move the aim and select
 * fires. respond2Collision reacts to whatever the canvas reports touching: pickups, deadly
 * objects, soldiers and their view regions. play advances the weapon and the walk, undoing moves
 * blocked by the map or the edges, and playDead counts down a death before respawning or ending
 * the game. setAngelCanvas must come first, since play, playDead and the collision handlers all
 * use the canvas.
 */
package com.dorvafen.angels;

import com.dorvafen.angels.common.IEventListener;
import com.dorvafen.angels.common.IWeapon;
import com.dorvafen.angels.common.Level;
import com.dorvafen.game.GameEvent;
import com.dorvafen.game.Sprite;
import com.dorvafen.game.TiledLayer;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class Angel2 extends Human implements IEventListener {
	private static Angel2 _singletonAngel = null;
	/**
	 * Filled by init() from the static block further down; Java runs static initializers in
	 * textual order, so these null assignments happen first and are overwritten before any
	 * constructor runs.
	 */
	private static Image m_imgWlk = null;
	private static Image m_imgFire = null;
	private static Image m_imgDying = null;
	private static Image m_imgKnife = null;

	private Vector m_vecCollisions = null;
	private int m_nLife = 1; // 生命 几份
	private IWeapon weapon; // 武器
	private boolean bUsingWeapon = false; // 使用武器并移动攻击
	private boolean bContinueGame = true; // 继续游戏
	/**
	 * Counts playDead calls since the current death; with DEAD_DELAY at 25, the life is taken on
	 * the 26th call.
	 */
	private int nDeadFrames = 0;
	private final static int DEAD_DELAY = 25; // 死亡循环次数
	
	AngelCanvas m_canvas;
	int m_score = 0;
	int m_prevScore = 0; // 上次的积分
	
	public int getScore() {
		return m_score;
	}
	
	public int getLifeNumber() {
		return m_nLife;
	}
	
	/**
	 * Init Image member
	 */
	private static void init() {
		m_imgWlk = Resources.ImgAngelWlk;
		m_imgFire = Resources.ImgAngelFire;
		m_imgDying = Resources.ImgAngelDying;
		m_imgKnife = Resources.ImgAngelKnife;
	}

	public Angel2() {
		super(m_imgWlk,Constants.FRAME_ANGEL_WIDTH,Constants.FRAME_ANGEL_HEIGHT);
		super.setFireFrames(m_imgFire,Constants.FRAME_ANGEL_WIDTH,
						Constants.FRAME_ANGEL_HEIGHT);
		super.setDyingFrames(m_imgDying,Constants.FRAME_HUMAN_DYING_W,
						Constants.FRAME_HUMAN_DYING_H,Constants.DYING_SEQUENCE);
		m_vecCollisions = new Vector();		
	}

	public void Freeze() {
		// Guarded so repeated calls while already frozen don't swap the image again and restart
		// the state.
		if(getRunningState() != RUNNING_STATE_FREEZE){
			super.setImage(m_imgFire,Constants.FRAME_ANGEL_WIDTH,
					Constants.FRAME_ANGEL_HEIGHT);
			changeRunningState(RUNNING_STATE_FREEZE,Constants.FRAMES_FIRE);
		}
	}
	
	public static final int RUNNING_STATE_KNIFE = 1001;
	private static final int[] KNIFE_SEQS = new int[] {0,1};

	static {
		init();
	}

	public void Knife() {
		if(getRunningState() != RUNNING_STATE_KNIFE){
			// Sets the reserved sequence {0,1} before swapping to the 36-pixel-wide knife image,
			// matching FRAMES_KNIFE of 2.
			setReservedSeqs(KNIFE_SEQS);
			super.setImage(m_imgKnife,Constants.FRAME_ANGEL_KNF_WIDTH,
					Constants.FRAME_ANGEL_KNF_HEIGHT);
			changeRunningState(RUNNING_STATE_KNIFE, Constants.FRAMES_KNIFE);
		}
	}

	public static Angel2 getAngel() {
		if (_singletonAngel == null)
			_singletonAngel = new Angel2();
		return _singletonAngel;
	}
	
	/**
	 * 
	 * 创建游戏的时候必须重新创建，死亡则的生命会被存在
	 */
	public static Angel2 Create(){
		// Dropping the old instance makes getAngel build a fresh angel, so score, lives and weapon
		// start over for the new game.
		_singletonAngel = null;
		return getAngel();
	}

	public void setAngelCanvas(AngelCanvas canvas) {
		m_canvas = canvas;
	}

	public void addingScore(int cnt){
		m_score += cnt;
	}
	
	public void savePrevSore(){
		m_prevScore = m_score;
	}
	
	public int getPrevScore(){
		return m_prevScore;
	}
	
	public void respond2Collision(Object collisionObject) {	
		// Read before any handler runs, so the knife check below sees the state at the moment of
		// contact even if dying() changes it.
		int runState = getRunningState();
		// The checks below are separate ifs, not else-ifs, so an object matching several types
		// gets every matching response.
		if(collisionObject instanceof TiledLayer){
			putCollisionObject(collisionObject);
		}
		
		if (collisionObject instanceof CollisionableSprite) {
			CollisionableSprite sprite = (CollisionableSprite) collisionObject;
			switch (sprite.getType()) {
			case CollisionableSprite.TYPE_FAN:
				dying();
				break;
			case CollisionableSprite.TYPE_RESCUE_BAG:
				addingScore(Constants.SCORE_PROP);
				// A rescue bag gives SCORE_PROP (60) points plus a life, and is then unregistered
				// from the canvas.
				m_nLife ++;
				sprite.unRegister();
				break;
			case CollisionableSprite.TYPE_SUCCESS:
				// Reaching the goal only completes the level when the level has no boss or the
				// boss is dead.
				if(Level.getBoss() ==null || Level.getBoss().isDead()){
					m_canvas.changeState(AngelCanvas.GAME_STATE_LEVEL_SUCCESS);
				}
				break;
			case CollisionableSprite.TYPE_WEAPON: // 添加子弹
				// The shared Bullet is pointed at this canvas; setWeapon also switches the prop
				// menu to the gun image.
				Bullet bullet =Bullet.getBullet();
				bullet.registerTo(m_canvas);
				setWeapon(bullet);
				sprite.unRegister();
				break;
			}
		}
		
		if(collisionObject instanceof Vehicle){
			Vehicle v = (Vehicle)collisionObject;
			if(!v.isDead()){
				dying();
			}
		}
		
		if(collisionObject instanceof EnemySoldier){
			EnemySoldier soldier = (EnemySoldier)collisionObject;
			// Touching a soldier only kills it, for SCORE_KILL (150), while knifing; otherwise
			// nothing happens here.
			if(runState == Angel2.RUNNING_STATE_KNIFE){
				soldier.dying();
				addingScore(Constants.SCORE_KILL);
			}
		}

		if(collisionObject instanceof ViewRegion){ // 如果走进双方的视野范围 那么必须立即开枪
			ViewRegion vr = (ViewRegion)collisionObject;
			// Entering a soldier's view region makes it fire; the angel is hit only if that
			// soldier is still alive, and a tank also applies gunned().
			vr.getSoldier().fire();
			if(!vr.getSoldier().isDead()){
				shooted();
				if(vr.getSoldier() instanceof Tank){
					gunned();
				}
			}
		}
		
		if(collisionObject instanceof IWeapon){
			weapon = (IWeapon)collisionObject;
		}
	}

	public void setWeapon(IWeapon weapon){
		this.weapon = weapon;
		PropMenu.getPropMenu().setPropImage(PropMenu.PROP_IMG_GUN);
	}

	public boolean continueEvent() {
		return true;
	}

	public boolean processKeyEvent(int key) {
		return false;
	}
	
	public void play() {
		// The cast assumes the weapon is also a Sprite, as Bullet is.
		if(weapon != null)
			((Sprite)weapon).nextFrame();	
		super.play();
		// Moves first, then undoes the step if it ran into the positioned map layer or left the
		// bounds.
		if (m_canvas.collsionWithLayer() || checkPositionOut())
			super.restorePrevPos();
	}
	
	public IWeapon getWeapon() {
		return weapon;
	}

	public void emptyWeapon() {
		weapon = null;
		PropMenu.getPropMenu().setPropImage(PropMenu.PROP_IMG_KNIFE);
	}
	
	public void playDead(){
		nDeadFrames ++;
		m_bDead = true;
		// After 25 frames the death resolves: starting with 1 life and no rescue bag, m_nLife
		// drops to 0 and the game ends; with one bag (2 lives) it drops to 1 and the angel
		// respawns frozen at the start position with the counter reset.
		if(nDeadFrames > DEAD_DELAY){			
			m_nLife --;
			if(m_nLife > 0){
				resetStartPos();
				relife();
				Freeze();
				nDeadFrames =0;
			}else{
				// Game over also uses GAME_STATE_LEVEL_SUCCESS; continueGame() returning false is
				// what sets it apart from the goal collision, which leaves the flag true.
				bContinueGame =false;
				m_canvas.changeState(AngelCanvas.GAME_STATE_LEVEL_SUCCESS);
			}
		}
	}
	
	public boolean continueGame() {
		return bContinueGame;
	}

	public boolean processKeyEvent(GameEvent ge) {
		if(isDead())
			return false;
		
		// Walking mode: a select release picks gun or knife, and one direction is applied, checked
		// in the order down, up, left, right.
		if (!bUsingWeapon) {
			if (ge.selectReleased()) {
				if (weapon != null) {
					Freeze();
					bUsingWeapon = true;
					weapon.setRightPos();  // 初始状态向右开枪
					weapon.use();
					PropMenu.getPropMenu().fireTip(true);
					ge.clearAllKeys();	// 需要清除状态，否则会立即触发开枪
				} else
					Knife();
			}
			if (ge.downPressed())
				WalkingDown();
			else if (ge.upPressed())
				WalkingUp();
			else if (ge.leftPressed())
				WalkingLeft();
			else if (ge.rightPressed())
				WalkingRight();
		} else {
			// Aiming mode: directions move the aim to that side of the angel and turn him; the
			// right soft key cancels and select fires.
			if (ge.downPressed()) {
				weapon.setDownPos();
				turnDirection(DIRECTION_DOWN);
			} else if (ge.upPressed()) {
				weapon.setUpPos();
				turnDirection(DIRECTION_UP);
			} else if (ge.leftPressed()) {
				weapon.setLeftPos();
				turnDirection(DIRECTION_LEFT);
			} else if (ge.rightPressed()) {
				weapon.setRightPos();
				turnDirection(DIRECTION_RIGHT);
			} else if (ge.rightSoftKeyPressed()) {
				weapon.unUse();
				bUsingWeapon = false;
				PropMenu.getPropMenu().fireTip(false);
				ge.clearAllKeys();
				// Returns false after a cancel, unlike every other handled path.
				return false;
			} else if (ge.selectReleased()) {
				// Shoot runs the collision check and calls emptyWeapon, so weapon is null once
				// this returns and the next select release knifes.
				weapon.Shoot();
				fire();
				bUsingWeapon = false;
				PropMenu.getPropMenu().fireTip(false);
			}
		}
		return true;
	}
	
	private int m_startPosX;
	private int m_startPosY;
	/**
	 * Remembered so resetStartPos can put the angel back here on respawn.
	 */
	public void setStartPos(int x,int y){
		m_startPosX = x;
		m_startPosY = y;
		resetStartPos();
	}
	
	public void resetStartPos() {
		setPosition(m_startPosX, m_startPosY);
	}
}
