/*
 * Runs the whole game on one thread: run shows two splash screens, loads resources, then loops on
 * m_gameState and hands each state to a method. Most of those methods run their own loop until
 * some changeState call sets another value. Game objects live in shared Vectors: displayables,
 * event listeners, collisionables, patrolling soldiers and a direct-paint list. initGame rebuilds
 * these Vectors for each level, and runGame walks them each frame to dispatch keys, test
 * collisions, advance patrols and draw. While m_bDirectPaint is set, paint draws menus and intro
 * dialogs from m_vecDirectDis. keyPressed and keyReleased record keys in a shared GameEvent that
 * every loop reads.
 */
package com.dorvafen.angels;

import com.dorvafen.angels.common.ICollisionResponder;
import com.dorvafen.angels.common.ICollisionable;
import com.dorvafen.angels.common.IDialogContainer;
import com.dorvafen.angels.common.IDisplayable;
import com.dorvafen.angels.common.IEventListener;
import com.dorvafen.angels.common.IGameCanvas;
import com.dorvafen.angels.common.ILongPeriod;
import com.dorvafen.angels.common.IMenuContainer;
import com.dorvafen.angels.common.IWeapon;
import com.dorvafen.angels.common.Level;
import com.dorvafen.angels.common.RectDialog;
import com.dorvafen.angels.common.ScoreDialog;
import com.dorvafen.angels.common.TextMenuItem;
import com.dorvafen.angels.levels.Level1;
import com.dorvafen.angels.levels.Level2;
import com.dorvafen.angels.levels.Level3;
import com.dorvafen.angels.levels.Level4;
import com.dorvafen.angels.menus.AngelMenus;
import com.dorvafen.game.GameCanvas;
import com.dorvafen.game.GameEvent;
import com.dorvafen.game.Layer;
import com.dorvafen.game.LayerManager;
import com.dorvafen.game.Sprite;
import com.dorvafen.game.TiledLayer;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/***
 * The Game Canvas
 *
 */
public class AngelCanvas extends GameCanvas implements Runnable,
        IDialogContainer, IGameCanvas, IMenuContainer, ILongPeriod {
    /**
     * Background of the current level, set in initGame from level.getBackground and nulled by
     * resetResources; its positioned layer is the first collisionable and also the tiled layer
     * handed to the tank's view region.
     */
    private Background bg;
    /**
     * A new manager is built in each initGame, starting with the angel; runGame paints it at 0,0
     * after Util.CenterViewWindow has moved its view onto the angel.
     */
    private LayerManager layerManager;

    /** 游戏区视窗宽度 */
    private int m_nScreenWidth;

    /** 游戏区视窗高度 */
    private int m_nScreenHeight;

    /** 所有需要显示在canvas上的IDisplayable对象 */
    private Vector m_vecDisplayables;

    /** 所有事件接受者的列表 */
    private Vector m_vecEvenLstnrs;

    /**
     * TiledLayers and Sprites that checkCollision tests against the angel and its weapon; entries
     * that are CollisionableSprite also get nextFrame each tick in runGame.
     */
    private Vector m_vecCollisionable;

    /** 所有的士兵对象 */
    private Vector m_vecSoldiers;

    /** 暂存的事件监听列表 */
    private Vector m_bufEventLstnrs;

    /** 所有直接需要显示在屏幕上的对象 */
    private Vector m_vecDirectDis;

    /** 按键事件处理对象 */
    GameEvent m_event;

    /** 当前使用的文字菜单 */
    TextMenuItem m_curMenu;

    /** 游戏状态的静态常量定义 */
    public static final int GAME_STATE_MENU = 0;

    public static final int GAME_STATE_GAME = 1;

    public static final int GAME_STATE_NEW_GAME = 9;// 新游戏，完全初始化资源

    public static final int GAME_STATE_LEVEL_ANI = 2;

    /**
     * The main loop in run stops on this value and then calls notifyDestroyed on the MIDlet.
     */
    public static final int GAME_STATE_EXIT = -1;

    public static final int GAME_STATE_LEVEL_SUCCESS = 3;

    public static final int GAME_STATE_WIN = 4;

    public static final int GAME_STATE_LOSE = 5;

    public static final int GAME_STATE_GAMINGMENU = 6;

    public static final int GAME_STATE_GAMINGEXITMENU = 10;

    /**
     * run's handler for this state restores the parked listeners and goes straight to the main
     * menu.
     */
    public static final int GAME_STATE_TWO_LEVELMENU = 11;

    /**
     * This state and GAME_STATE_LOADING have no case in run's switch, so the loop would only clear
     * keys and sleep while they are set.
     */
    public static final int GAME_STATE_INIT = 7;

    public static final int GAME_STATE_LOADING = 8;

    /** 加载进度条的宽度和高度 */
    public static final int LOADING_WIDTH = 100;

    public static final int LOADING_HEIGHT = 10;

    /** 加载进度条距离下边框的间距 */
    public static final int LOADING_SPAN = 10;

    /**
     * Starts at -2, which matches no state; run sets GAME_STATE_MENU before entering its loop.
     */
    private int m_gameState = -2;

    /** 菜单槽的位置 */
    int m_slotX;

    int m_slotY;

    /**
     * Zero means no game is running: a GAME visit at level 0 goes through GAME_STATE_NEW_GAME, and
     * the win and lose screens set it back to 0 when leaving.
     */
    int m_nCurLevel = 1;

    /**
     * While true, paint skips super.paint and draws only m_vecDirectDis, which is how menus and
     * the level intro take the whole screen.
     */
    private boolean m_bDirectPaint = false;

    /**
     * Returned by getCurrentPercentage; initGame raises it through 0, 20, 60, 80 and 100 as it
     * builds a level.
     */
    private int m_nLoadingPercentage = 0;

    MIDlet m_midlet;

    Level m_level;

    HeadLogo m_logo;

    LevelDescription m_levelDes;

    /**
     * Copied from Resources in referenceImages, so this and m_imgShooted are null until initialize
     * has run; getShootedImage returns null before then.
     */
    static Image m_imgLose;

    static Image m_imgShooted;

    static Image m_imgLegal;

    static Image m_imgDorvaFen;

    static Image m_imgAddedLegal;

    static {
        // An IOException is printed, and any image after the one that failed stays null.
        try {
            m_imgLegal = Image.createImage("/com/res/legal.png");
            m_imgDorvaFen = Image.createImage("/com/res/dorvafen.png");
            m_imgAddedLegal = Image.createImage("/com/res/image001.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    void sleepForAWhile() {
        // 120 ms is the same pause as one tick of run's main loop.
        sleepForAWhile(120);
    }

    void sleepForAWhile(int mi) {
        try {
            // An interrupt is printed and the pause simply ends early.
            Thread.sleep(mi);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // 提供中弹图片供其它类使用
    public static Image getShootedImage() {
        return m_imgShooted;
    }

    public AngelCanvas() {
        // Fetches the GameEvent tied to this canvas; every loop here reads keys from it.
        m_event = GameEvent.getEvent(this);
    }

    void referenceImages() {
        m_imgLose = Resources.ImgGameLose;
        m_imgShooted = Resources.ImgShooted;
    }

    /***
     * 初始化游戏，先设置默认的界面
     *
     */
    void initialize() {
        // Must follow res.loadingImages in run, because it copies images out of Resources.
        referenceImages();
        Angel2.Create();
        // Level 0 makes the first GAME visit pass through GAME_STATE_NEW_GAME, which sets level 1.
        m_nCurLevel = 0;
        // The logo is built once and added again to the displayables in every initGame.
        m_logo = new HeadLogo(this);
        resetResources();
    }

    public void setMidlet(MIDlet midlet) {
        m_midlet = midlet;
    }

    void resetResources() {
        // Each list is replaced by a new Vector, not cleared, so the listeners parked by
        // bufEventListeners are dropped as well; the gc call then reclaims the old objects.
        m_bufEventLstnrs = new Vector();
        m_vecSoldiers = new Vector();
        m_vecDisplayables = new Vector();
        m_vecEvenLstnrs = new Vector();
        m_vecCollisionable = new Vector();
        m_vecDirectDis = new Vector();
        bg = null;
        // 回收RAM，释放资源所占的空间
        System.gc();
    }

    /***
     * 得到当前的关卡对象
     *
     */
    void getCurrentLevel() {
        // Numbers 1 to 4 build Level1 to Level4. Any other number, including 0, leaves m_level
        // holding whatever level object it already had.
        switch (m_nCurLevel) {
            case 1:
                m_level = new Level1(layerManager);
                break;
            case 2:
                m_level = new Level2(layerManager);
                break;
            case 3:
                m_level = new Level3(layerManager);
                break;
            case 4:
                m_level = new Level4(layerManager);
                break;
            default:
                break;
        }

    }

    /***
     * 进入下一关
     *
     */
    void nextLevel() {
        // Trace: level 3 becomes 4 and state GAME; level 4 becomes 5 and state WIN. initGame runs
        // in both cases, and at 5 getCurrentLevel keeps the previous m_level.
        m_nCurLevel++;
        if (m_nCurLevel > 4) {
            changeState(GAME_STATE_WIN);
        } else {
            changeState(GAME_STATE_GAME);
        }
        initGame();
    }

    /***
     * 初始化游戏数据
     *
     */
    void initGame() {
        // The LoadingThread is started first so progress can be drawn while the rest of this
        // method builds the level.
        m_nLoadingPercentage = 0;
        // 额外的显示logo的线程
        new LoadingThread(this, this, m_imgDorvaFen).start();
        resetResources();
        // Must exist before getCurrentLevel, because every Level constructor is given this
        // manager.
        layerManager = new LayerManager();

        // 初始化角色资源
        Angel2 angel = Angel2.getAngel();
        // A living angel is reused, so its score and lives carry over from level to level.
        if (angel.isDead()) {
            angel = Angel2.Create();
        }

        // Records the score at level start; playLevelEnd's ScoreDialog counts up from getPrevScore
        // to the new total.
        angel.savePrevSore();
        angel.Freeze();

        // 给角色设置好相关的变量
        angel.setAngelCanvas(this);
        // The angel is the manager's first layer; registerCollisionable later inserts other layers
        // at index size-1.
        layerManager.append(angel);

        m_nLoadingPercentage = 20;

        // Sets m_level from m_nCurLevel; every step below reads the map size and positions from
        // it.
        getCurrentLevel();

        Level level = m_level;
        angel.setMapWidth(level.getMapWidth());
        angel.setMapHeight(level.getMapHeight());

        // 设置角色的位置
        angel.setStartPos(level.getAngelX(), level.getAngelY());

        m_nLoadingPercentage = 60;

        bg = level.getBackground();

        // 初始化视窗的大小
        m_nScreenWidth = getWidth();
        m_nScreenHeight = getHeight();

        // The background layer goes straight into the collision list and not through
        // registerCollisionable, so it is not inserted into layerManager here.
        m_vecCollisionable.addElement(bg.getPositionedLayer());
        CreateEnemies(level.getPartrolSoldiers(), level.getFreezeSoldiers());
        m_nLoadingPercentage = 80;
        // 生成步兵战车
        CreateVehicles(level.getPartrolVehicles());

        // 生成坦克
        Level.setBoss(initTank(level.getTankPos()));
        // Only the level's sprites that implement ICollisionable register themselves; the others
        // are ignored.
        Sprite[] sprite = level.getSprites();
        if (sprite != null) {
            for (int i = 0; i < sprite.length; i++) {
                if (sprite[i] instanceof ICollisionable) {
                    ((ICollisionable) sprite[i]).registerTo(this);
                }
            }
        }

        // 初始化左下方的物力菜单
        PropMenu pMenu = PropMenu.getPropMenu(0, 184, this);
        // The PropMenu is a shared instance at 0,184; reset and setLevelTime start the level
        // countdown, whose remaining time playLevelEnd scores.
        pMenu.reset();
        pMenu.setLevelTime(level.getTime());
        TextMenuItem[] menuts = pMenu.getMenuts();
        // Each of its text items becomes a key listener.
        for (int i = 0; i < menuts.length; i++) {
            addEventListener(menuts[i]);
        }

        // 初始化Logo的显示
        m_vecDisplayables.addElement(m_logo);
        // The logo is drawn at the top right of the screen.
        m_logo.setPosition(Constants.SCREEN_WIDTH - m_logo.getWidth(), 0);

        // Added after the menu items, so eventProcess, which walks the list from the end, offers
        // keys to the angel before them.
        addEventListener(angel);

        m_nLoadingPercentage = 100;
        // The short pause lets the loading thread show the full bar before play starts.
        sleepForAWhile(100);

    }

    /***
     * 初始化装甲车
     *
     * @param partrols
     */
    private void CreateVehicles(int[][][] partrols) {
        // A level with no vehicle data passes null and gets no vehicles.
        if (partrols == null)
            return;
        for (int i = 0; i < partrols.length; i++) {
            initVehicle(partrols[i], true);
        }
    }

    /***
     * 初始化装甲车辆对象
     *
     * @param partrolPos
     * @param flag
     * @return
     */
    private Vehicle initVehicle(int[][] partrolPos, boolean flag) {
        // With flag true the vehicle follows the patrol route; otherwise partrolPos[1] holds its x
        // and y and partrolPos[0][0] its direction. Either way it is set to one-way patrol and
        // added to both the soldier and the collision lists.
        Vehicle vehicle;

        vehicle = new Vehicle(Resources.ImgVehicle, Vehicle.BUS_FRAME_W, Vehicle.BUS_FRAME_H);
        vehicle.setMapWidth(m_level.getMapWidth());
        vehicle.setMapHeight(m_level.getMapHeight());

        if (flag) {
            vehicle.setPartrolPos(partrolPos);
        } else {
            vehicle.setPosition(partrolPos[1][0], partrolPos[1][1]);
            vehicle.setDirection(partrolPos[0][0]);
        }

        vehicle.setOneWayPartrol();
        vehicle.registerTo(this);
        m_vecSoldiers.addElement(vehicle);
        m_vecCollisionable.addElement(vehicle);
        return vehicle;
    }

    /***
     * 生成其中的装甲战车
     *
     * @param pos
     */
    private Tank initTank(int[][] pos) {
        // A null position gives a null tank, which initGame passes to Level.setBoss unchanged.
        Tank tank = null;
        if (pos != null) {
            tank = new Tank();
            tank.setMapWidth(m_level.getMapWidth());
            tank.setMapHeight(m_level.getMapHeight());
            tank.setPartrolPos(pos);
            tank.registerTo(this);
            // The tank's view region registers itself with this canvas separately from the tank.
            tank.getViewRegion().registerTo(this);

            // The tank patrols with the soldiers and is tested against the angel with the
            // collisionables.
            m_vecSoldiers.addElement(tank);
            m_vecCollisionable.addElement(tank);
            tank.getViewRegion().setTiledLayer(
                    getBackground().getPositionedLayer());
        }
        return tank;
    }

    /***
     * 初始化敌兵的位置
     *
     * @param partrols
     * @param freezes
     */
    private void CreateEnemies(int[][][] partrols, int[][][] freezes) {
        /** 如果是可活动的敌兵 */

        for (int i = 0; i < partrols.length; i++) {
            // The patrol groups are walked first; each builds a soldier on its route.
            initEnemy(partrols[i], true);
        }

        EnemySoldier soldier;
        for (int i = 0; i < freezes.length; i++) {
            // Fixed soldiers are placed from index 1 with their direction from [0][0], then the
            // direction is set again and the soldier is frozen.
            soldier = initEnemy(freezes[i], false);
            soldier.setDirection(freezes[i][0][0]);
            soldier.Freeze();
        }

    }

    /***
     * 生成一个敌兵
     *
     * @param partrolPos
     * @param flag
     */
    private EnemySoldier initEnemy(int[][] partrolPos,
                                   boolean flag) {
        // Unlike vehicles, a soldier is not added to m_vecCollisionable here; it goes into the
        // collision list only through its own registerTo call.
        EnemySoldier soldier;
        soldier = new EnemySoldier();
        soldier.reset();
        soldier.setMapWidth(m_level.getMapWidth());
        soldier.setMapHeight(m_level.getMapHeight());

        if (flag) {
            soldier.setPartrolPos(partrolPos);
        } else {
            soldier.setPosition(partrolPos[1][0], partrolPos[1][1]);
            soldier.setDirection(partrolPos[0][0]);
        }
        soldier.registerTo(this);
        m_vecSoldiers.addElement(soldier);
        // The soldier's view region registers itself with this canvas separately from the soldier.
        soldier.getViewRegion().registerTo(this);
        return soldier;
    }

    /***
     * 启动游戏线程
     *
     */
    public void start() {
        // All game logic runs on this new thread; the key callbacks only write into m_event.
        new Thread(this).start();
    }

    /***
     * 运行主循环
     *
     */
    public void run() {

        Resources res = Resources.getResources();

        // Whether the current level's intro has been shown; LEVEL_SUCCESS clears it so the next
        // GAME visit plays the intro first.
        boolean begin = false;
        // Two splash screens, then a loading thread drawn over image loading, then initialize, all
        // before the first menu.
        displayAddedInit();
        displayInit();
        new LoadingThread(this, res, m_imgDorvaFen).start();
        res.loadingImages();
        sleepForAWhile(100);
        initialize();

        m_gameState = GAME_STATE_MENU;
        while (m_gameState != GAME_STATE_EXIT) {
            switch (m_gameState) {
                case GAME_STATE_TWO_LEVELMENU:
                    twoLevelSysMenu();
                    break;

                case GAME_STATE_MENU:
                    displaySysMenu();
                    break;

                case GAME_STATE_GAME:
                    // Trace from the menu: GAME at level 0 goes to NEW_GAME, which sets level 1,
                    // runs initGame and returns to GAME. With begin false it moves to LEVEL_ANI
                    // and shows the intro, and the following GAME visit runs runGame.
                    if (m_nCurLevel == 0) {
                        changeState(GAME_STATE_NEW_GAME);
                    } else if (!begin) {
                        changeState(GAME_STATE_LEVEL_ANI);
                    } else {
                        // Puts back the listeners an in-game menu parked before play resumes.
                        restoreEventListeners();
                        runGame();
                    }
                    break;

                case GAME_STATE_LEVEL_ANI:
                    if (!begin) {
                        begin = true;
                        levelAni();
                    } else {
                        m_gameState = GAME_STATE_GAME;
                    }
                    break;

                case GAME_STATE_WIN:
                    System.gc();
                    playWin();
                    break;

                case GAME_STATE_LOSE:
                    playLose();
                    break;

                case GAME_STATE_LEVEL_SUCCESS:
                    begin = false;
                    playLevelEnd();
                    break;

                case GAME_STATE_GAMINGMENU:
                    displayGameMenu();
                    break;

                case GAME_STATE_GAMINGEXITMENU:
                    displayGameExitMenu();
                    break;

                case GAME_STATE_NEW_GAME:
                    m_nCurLevel = 1;
                    // A new game starts with a new angel: the one kept after a won game still holds its score and lives.
                    Angel2.Create();
                    initGame();
                    m_gameState = GAME_STATE_GAME;
                    break;
                default:
                    break;
            }// //~end of switch

            // Clearing keys between states stops the press that ended one screen from acting on
            // the next one.
            m_event.clearAllKeys();
            try {
                Thread.sleep(120);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }// end of main loop

        // destroy all
        m_midlet.notifyDestroyed();
    }

    void displayInit() {
        Graphics g = getGraphics();
        // Shows the legal image until a key is held or more than 2000 ms have passed, redrawing
        // every 120 ms.
        int currentTime = (int) (new Date()).getTime();
        int time = currentTime;
        boolean outOfTime = false;
        while (!outOfTime) {
            int color = g.getColor();
            g.setColor(0xffffff);
            g.fillRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
            g.setColor(color);

            // Centered on the point (88, 104), as every full-screen picture here is.
            g.drawImage(m_imgLegal, 88 - m_imgLegal.getWidth() / 2,
                    104 - m_imgLegal.getHeight() / 2, 0);
            time = (int) (new Date()).getTime();
            if (m_event.getState() == 0
                    && time - currentTime <= 2000) {
                // do nothing
            } else {
                outOfTime = true;
            }
            flushGraphics();
            try {
                Thread.sleep(120);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }

    void displayAddedInit() {
        // Same timing as displayInit, with the other legal image; run shows this one first.
        Graphics g = getGraphics();
        int currentTime = (int) (new Date()).getTime();
        int time = currentTime;
        boolean outOfTime = false;
        while (!outOfTime) {
            int color = g.getColor();
            g.setColor(0xffffff);
            g.fillRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
            g.setColor(color);
            g.drawImage(m_imgAddedLegal, 88 - m_imgAddedLegal.getWidth() / 2,
                    104 - m_imgAddedLegal.getHeight() / 2, 0);
            time = (int) (new Date()).getTime();
            if (m_event.getState() == 0
                    && time - currentTime <= 2000) {
                // do nothing
            } else {
                outOfTime = true;
            }
            flushGraphics();
            try {
                Thread.sleep(120);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }

    /***
     * 显示主菜单
     *
     */
    void displaySysMenu() {
        // Parks the in-game listeners before the menu takes the keys; displayMenu returns when the
        // state leaves GAME_STATE_MENU.
        bufEventListeners();
        AngelMenus.showMenu(this);
        displayMenu(true, GAME_STATE_MENU);
    }

    /***
     * 显示游戏阶段菜单
     */
    void displayGameMenu() {
        // Its false argument tells displayMenu not to show the menu backdrop.
        bufEventListeners();
        AngelMenus.showGameMenu(this);
        displayMenu(false, GAME_STATE_GAMINGMENU);
    }

    /***
     * 显示游戏阶段的退出菜单
     *
     */
    void displayGameExitMenu() {
        bufEventListeners();
        AngelMenus.showGameExitMenu(this);
        displayMenu(false, GAME_STATE_GAMINGEXITMENU);
    }

    /***
     * 保存并清空事件控听列表
     */
    void bufEventListeners() {
        // A new Vector each call, so whatever an earlier call parked is replaced.
        m_bufEventLstnrs = new Vector();
        for (int i = 0; i < m_vecEvenLstnrs.size(); i++) {
            m_bufEventLstnrs.addElement(m_vecEvenLstnrs.elementAt(i));
        }
        m_vecEvenLstnrs.removeAllElements();
    }

    /***
     * 恢复事件监听列表
     */
    void restoreEventListeners() {
        // With nothing parked the current listener list is kept as it is.
        if (m_bufEventLstnrs == null || m_bufEventLstnrs.size() <= 0) {
            return;
        }
        m_vecEvenLstnrs = new Vector();
        for (int i = 0; i < m_bufEventLstnrs.size(); i++) {
            m_vecEvenLstnrs.addElement(m_bufEventLstnrs.elementAt(i));
        }
        m_bufEventLstnrs.removeAllElements();
        System.out.println("3 restored");
    }

    /***
     * 恢复事件监听列表并返回主菜单
     *
     */
    void twoLevelSysMenu() {
        // Restores the parked listeners and moves straight to the main menu.
        restoreEventListeners();
        changeState(GAME_STATE_MENU);
    }

    /***
     * 通用的显示文字菜单的通用函数
     *
     * @param absorb
     *            是否显示菜单背景
     * @param state
     *            菜单显示期间的游戏状态，状态改变时退出
     */
    void displayMenu(boolean absorb, int state) {

        getGraphics().setColor(0xffffff);
        // A fresh AngelMenus supplies the slot position that getSlotX and getSlotY report.
        AngelMenus menus = new AngelMenus();
        m_slotX = menus.getMenuSlotX();
        m_slotY = menus.getMenuSlotY();

        m_bDirectPaint = true;

        m_vecDirectDis = new Vector();
        // Index 0 is the backdrop and index 1 the current menu; the loop below swaps index 1
        // whenever a menu action calls showMenu.
        m_vecDirectDis.addElement(menus);
        m_vecDirectDis.addElement(m_curMenu);
        menus.setDisplayBackground(absorb);
        // A menu action that calls changeState ends this loop.
        while (m_gameState == state) {
            if (!m_vecDirectDis.elementAt(1).equals(m_curMenu)) {
                m_vecDirectDis.removeElementAt(1);
                m_vecDirectDis.addElement(m_curMenu);
            }
            repaint();
            // The current menu gets keys as an ordinary listener, because showMenu adds it to
            // m_vecEvenLstnrs.
            eventProcess();
            m_event.clearAllKeys();

            sleepForAWhile();
        }

        m_vecDirectDis.removeAllElements();
        // Restores normal painting so runGame's frames are shown again.
        m_bDirectPaint = false;
    }

    /***
     * 重载的绘画函数
     *
     * @param g
     */
    protected void paint(Graphics g) {
        // Limits drawing to the whole screen before anything is painted.
        g.setClip(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
        if (!m_bDirectPaint) {
            super.paint(g);
        }
        // A local copy, so paint keeps drawing the same list even if the game thread assigns a new
        // Vector meanwhile.
        Vector directDis = m_vecDirectDis;
        if (directDis == null) {
            return;
        }

        // The game thread empties this list when a menu ends; holding its lock keeps it whole while it is drawn.
        synchronized (directDis) {
            for (int i = 0; i < directDis.size(); i++) {
                if (directDis.elementAt(i) == null) {
                    continue;
                }
                ((IDisplayable) directDis.elementAt(i)).render(g);
            }
        }
    }

    /***
     * 事件处理函数，后注册的Listener先收到事件
     *
     */
    void eventProcess() {
        boolean continue_ = true;
        // Trace with listeners [menu item, angel, dialog]: the dialog is asked first. If its
        // continueEvent returns false, nobody else is asked. Otherwise the angel is asked, and if
        // it returns false the menu item is skipped.
        for (int i = m_vecEvenLstnrs.size() - 1; i >= 0 && continue_; i--) {
            IEventListener el = (IEventListener) m_vecEvenLstnrs.elementAt(i);
            boolean eatup = el.processKeyEvent(m_event);
            if (!el.continueEvent()) {
                continue_ = false;
            }
            // 只有处理事件后，角色还活着才继续分发事件（因为即使事件分发后，在角色对按键事件进行后续处理的时候，如果，角色已经是死的了，当然，角色不会继续处理，而事件接受者的状态已经发生变化，可能影响最终的结果）
            if (el instanceof Angel2 && !eatup) {
                continue_ = false;
            }
        }
        // Release marks last one dispatch pass, so a release is seen by this frame's listeners
        // only.
        m_event.clearReleaseKeys();
    }

    /** 播放获胜剧画，演之毕 */
    void playWin() {
        // Size of the text window for the closing words.
        int w = 130;
        int h = 160;
        // 绘画结束感言
        Graphics g = getGraphics();
        g.getFont();
        String endWords = "伴随着炮火的轰鸣，她顺利地完成了任务，又消失在黑暗中，就像从未来到过这个世界一样……";
        g.setColor(0xffffff);
        int x = g.getClipX();
        int y = g.getClipY();
        int width = g.getClipWidth();
        int height = g.getClipHeight();
        int nowxpos = 88 - w / 2;
        int nowypos = 104 - h / 2;
        // Trace: the background slides up 2 pixels per frame from the screen bottom to 0. The text
        // then scrolls 1 pixel per frame from top 184 to -136, 320 frames at 90 ms each.
        int start = Constants.SCREEN_HEIGHT;
        int top = nowypos + h;
        RectDialog rd = new RectDialog(w, h);
        rd.setContent(endWords);
        Vector contents = RectDialog.normalizeContent(Level.getFont(),
                endWords, w);
        rd.setPosition(nowxpos, top);
        rd.setContentLines(contents);
        g.drawImage(Resources.ImgMenuBackground, 0, 0, 0);
        while (m_gameState == AngelCanvas.GAME_STATE_WIN) {
            if (start > 0) {
                start -= 2;
            }
            // The full clip is restored to draw the background, then narrowed to the text window
            // so scrolled lines outside it are cut off.
            g.setClip(x, y, width, height);
            g.drawImage(Resources.ImgMenuBackground, 0, start, 0);
            g.setClip(nowxpos, nowypos, w, h);
            if (m_event.selectPressed()) {
                // A select press counts only once the text has finished scrolling.
                if (top <= nowypos - h) {
                    changeState(GAME_STATE_MENU);
                    m_nCurLevel = 0;
                }
            }
            if (start <= 0) {
                rd.renderLines(g);
                rd.setPosition(nowxpos, top);
                if (top > nowypos - h) {
                    top--;
                }
            }

            flushGraphics();
            sleepForAWhile(90);
        }

        // Puts back the clip saved before the loop so later screens draw on the whole canvas.
        g.setClip(x, y, width, height);
    }

    /***
     * 播放游戏结束画面
     *
     */
    void playLose() {
        Graphics g = this.getGraphics();
        int color = g.getColor();
        g.setColor(0);
        // The black screen and picture are drawn once; the loop below only flushes and waits for
        // select.
        g.fillRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
        g.setColor(color);
        g.drawImage(m_imgLose, 88 - m_imgLose.getWidth() / 2, 104
                - m_imgLose.getHeight() / 2, 0);
        while (true) {
            if (m_gameState != AngelCanvas.GAME_STATE_LOSE) {
                break;
            } else if (m_event.selectPressed()) {
                changeState(GAME_STATE_MENU);
                m_nCurLevel = 0;
            }
            this.flushGraphics();
            this.sleepForAWhile();
        }
    }

    /***
     * 显示关卡结算的画面
     *
     */
    void playLevelEnd() {
        Graphics g = getGraphics();
        int leftTime = PropMenu.getPropMenu().getLeftTime();

        // 加分
        Angel2 angel = Angel2.getAngel();
        // Trace for a living angel with 2 lives and 30 seconds left: 300 + 30 * 20 + 2 * 150 =
        // 1200 points. With negative time the negative value itself is added, so the score falls.
        if (angel.getLifeNumber() > 0) {
            if (leftTime < 0) {
                angel.addingScore(leftTime);
            } else {
                angel.addingScore(300);
                angel.addingScore(leftTime * 20);
            }
        }
        // A dead angel has 0 lives here, so this adds nothing.
        angel.addingScore(angel.getLifeNumber() * 150);

        Image dialogBGImg = LevelDescription.getDialogBG();
        // 取出当前积累的分数和并取出暂存的分数
        int score = Angel2.getAngel().getScore();
        int dialogX = 88 - dialogBGImg.getWidth() / 2;
        int dialogY = 104 - dialogBGImg.getHeight() / 2;
        ScoreDialog se = new ScoreDialog(dialogX, dialogY, score);
        se.setBackground(dialogBGImg);
        se.setDisplayedScore(Angel2.getAngel().getPrevScore());
        g.setColor(0xffffff);
        Font f = Level.getFont();
        g.setFont(f);
        String endWords = "下一关";
        // After the last level or with no lives left the label reads as continue rather than next
        // level.
        if (m_nCurLevel >= 4 || Angel2.getAngel().getLifeNumber() <= 0) {
            endWords = "继续";
        }
        while (m_gameState == AngelCanvas.GAME_STATE_LEVEL_SUCCESS) {

            se.render(g);
            g.drawString(endWords, dialogX + dialogBGImg.getWidth()
                    - f.stringWidth(endWords) - 5, dialogY
                    + dialogBGImg.getHeight() - f.getHeight() - 5,
                    0);
            flushGraphics();
            // A press while the score is still counting only jumps to the final score; a later
            // press then leaves the screen.
            if (se.isFinished()
                    && (m_event.selectPressed() || m_event
                    .rightSoftKeyPressed())) {
                // With no lives left a top-ten score first asks for a name, then the lose screen
                // follows either way.
                if (Angel2.getAngel().getLifeNumber() < 1) {// 游戏结束并判断是否可以进入榜单
                    if (Resources.getResources().bingleInTopTen(score)) {// 收集足够的分数，获得进入前十的资格
                        String userName = chooseName();
                        Resources.getResources().recordInTopTen(userName,
                                score);
                        changeState(GAME_STATE_LOSE);
                    } else {
                        changeState(GAME_STATE_LOSE);// 跳转到游戏结束画面，回到主菜单
                    }
                } else {
                    if (m_nCurLevel >= 4) {// 游戏通关并判断是否可以进入榜单
                        if (Resources.getResources().bingleInTopTen(score)) {// 收集足够的分数，获得进入前十的资格
                            String userName = chooseName();
                            Resources.getResources().recordInTopTen(userName,
                                    score);
                            changeState(GAME_STATE_WIN);
                        } else {
                            changeState(GAME_STATE_WIN);// 跳转到通关画面，回到主菜单

                        }

                    } else {// 跳过当前关卡加载之后的对话，跳转到下一关
                        // nextLevel sets the state again and rebuilds the level; since begin was
                        // cleared, the next GAME visit plays the intro.
                        changeState(GAME_STATE_GAME);
                        nextLevel();
                    }
                }
            } else if (m_event.selectPressed() || m_event.rightSoftKeyPressed()) {
                se.displayEndScore();
            }
            m_event.clearAllKeys();
            sleepForAWhile();
        }
    }

    /** 显示关卡动画效果，进入关卡 */
    void levelAni() {
        getGraphics();

        // The intro dialog gets keys straight from this loop rather than through eventProcess; the
        // loop ends once something changes the state.
        LevelDescription d = new LevelDescription(this);
        d.setVectorContent(m_level.getNormalizedDialog(LevelDescription.getDialogWidth()));

        m_bDirectPaint = true;
        m_vecDirectDis = new Vector();
        m_vecDirectDis.addElement(d);
        while (m_gameState == GAME_STATE_LEVEL_ANI) {
            repaint();
            d.processKeyEvent(m_event);
            m_event.clearAllKeys();
            sleepForAWhile();
        }

        m_vecDirectDis.removeAllElements();
        m_bDirectPaint = false;
    }

    /**
     * 获得用户名称的字段数目
     */
    public final static int USER_NAME_LEN = 3;

    /**
     * 每一个字体区域的宽度
     */
    public final static int CHAR_RECT_W = 20;

    /***
     * 每一个字体区域的高度
     */
    public final static int CHAR_RECT_H = 30;

    /***
     * 字体区域之间的间隔
     */
    public final static int CHAR_RECT_SPAN = 10;

    /**
     * 字体绘画区域，离开文本框的x方向偏移值
     */
    public final static int CHAR_OFF_X = 5;

    /**
     * 字体绘画区域，离开文本框的y方向偏移值
     */
    public final static int CHAR_OFF_Y = 2;

    public final static String USER_NAME_CAPTION = "请选择您的大名：";

    /**
     * 选择用户用户名称
     *
     * @return
     */
    String chooseName() {
        // Index of the letter being edited; each select press confirms one.
        short curpos = 0;
        Graphics g = getGraphics();
        Image img = Resources.ImgDialogBG;
        Font fn = Level.getFont();
        final String title = USER_NAME_CAPTION;
        int logowidth = fn.stringWidth(title);
        int logoheight = fn.getHeight();
        int nowx = 0;
        int nowy = 30;
        int startx = 80;
        char[] userName = { 'A', 'A', 'A' };
        char t = 0;
        boolean show = true;
        g.setColor(0xffffff);
        m_event.clearAllKeys();
        while (curpos < USER_NAME_LEN) {
            g.drawImage(img, 88 - img.getWidth() / 2, 104 - img.getHeight() / 2,
                    0);

            g.drawString(title, 88 - logowidth / 2, 104 - img.getHeight() / 2
                    - logoheight - 5, 0);
            // Blink counter: letters from curpos on are shown for four frames, hidden for one,
            // then shown again.
            if (show) {
                t++;
            }
            for (int i = 0; i < USER_NAME_LEN; i++) {
                // Boxes are 30 pixels apart: x is 48, 78 and 108 for the three letters.
                nowx = 88 - startx / 2 + i * (CHAR_RECT_W + CHAR_RECT_SPAN);
                nowy = 104 - CHAR_RECT_H / 2;
                g.drawRect(nowx, nowy, CHAR_RECT_W, CHAR_RECT_H);
                if (!show && i >= curpos) {
                    continue;
                }
                g.drawChar(userName[i], nowx + CHAR_OFF_X, nowy + CHAR_OFF_Y, 0);
            }
            if (t <= 3) {
                show = true;
            } else {
                show = false;
                t = 0;
            }
            // Left or up steps the letter back, wrapping from A to Z; right or down steps forward,
            // wrapping from Z to A.
            if (m_event.leftPressed() || m_event.upPressed()) {
                userName[curpos]--;
                if (userName[curpos] < 'A') {
                    userName[curpos] = 'Z';
                }
            }
            if (m_event.rightPressed() || m_event.downPressed()) {
                userName[curpos]++;
                if (userName[curpos] > 'Z') {
                    userName[curpos] = 'A';
                }
            }

            if (m_event.selectPressed()) {
                curpos++;
            }
            // One change per press, as in the menus: a held key is not read again.
            m_event.clearAllKeys();
            flushGraphics();
            sleepForAWhile();
        }

        return new String(userName);
    }

    /***
     * 运行游戏，保持对角色的控制
     *
     */
    void runGame() {
        Graphics g = getGraphics();
        Angel2 angel = Angel2.getAngel();
        m_vecDirectDis = new Vector();
        // The prop menu is drawn from the direct list by paint, over the frame that render drew.
        PropMenu pm = PropMenu.getPropMenu(0, 184, this);
        m_vecDirectDis.addElement(pm);
        while (m_gameState == GAME_STATE_GAME) {
            getKeyStates();
            eventProcess();

            // Collisions are checked only for a living angel, before it moves; a dead angel plays
            // its death animation.
            if (!angel.isDead()) {
                checkCollision();// 可能改变角色的位置和运动状态
                angel.play();
            } else {
                angel.playDead();
            }

            // Every entry of m_vecSoldiers is cast to PartrolNPC and patrols once per tick.
            for (int i = 0; i < m_vecSoldiers.size(); i++) {
                PartrolNPC soldier = (PartrolNPC) (m_vecSoldiers.elementAt(i));
                soldier.Patrol();
            }

            for (int i = 0; i < m_vecCollisionable.size(); i++) {
				Object o = m_vecCollisionable.elementAt(i);
				if(o instanceof CollisionableSprite){
					((Sprite)o).nextFrame();
				}
            }
            // Centers the view on the angel within the map bounds before the frame is drawn.
            Util.CenterViewWindow(angel.getX(), angel.getY(), m_level
                    .getMapWidth(), m_level.getMapHeight(), Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT,
                    layerManager);
            // render flushes the layer frame, and repaint then brings paint's overlay of the
            // direct list.
            render(g);
            repaint();

            sleepForAWhile(100);
        }

        // Drops the prop menu from the direct list so it is not drawn over menus or other screens.
        m_vecDirectDis.removeAllElements();
    }

    private void render(Graphics g) {
        // Layers first, then each registered displayable such as the logo and dialogs on top, then
        // one flush.
        layerManager.paint(g, 0, 0);
        for (int i = 0; i < m_vecDisplayables.size(); i++) {
            ((IDisplayable) m_vecDisplayables.elementAt(i)).render(g);
        }
        flushGraphics();
    }

    /***
     * 处理按键事件
     */
    protected void keyPressed(int keyCode) {
        // 设置GameEvent中按键的状态
        m_event.setKeyCode(keyCode);
        // Marks the key as held in m_event for the game thread.
        super.keyPressed(keyCode);
    }

    /***
     * 处理按键释放事件
     */
    protected void keyReleased(int keyCode) {
        // Clears the held flag and marks a release, which eventProcess clears after one dispatch
        // pass.
        m_event.clearKeyCode(keyCode);
        m_event.setReleaseKeyCode(keyCode);
        super.keyReleased(keyCode);
    }

    /***
     * 处理按键重复事件
     */
    protected void keyRepeated(int keyCode) {
        // Repeats are not recorded in m_event.
        super.keyRepeated(keyCode);
    }

    /** 检测碰撞事件 */

    public boolean collsionWithLayer() {
        // Tests the angel against tiled layers only, without pixel-level checking.
        Sprite angel = Angel2.getAngel();

        for (int i = 0; i < m_vecCollisionable.size(); i++) {
            Object o = m_vecCollisionable.elementAt(i);
            if (o instanceof TiledLayer
                    && angel.collidesWith(((TiledLayer) o), false)) {
                return true;
            }
        }
        return false;

    }

    public void checkCollision() {
        Object o = null;
        Angel2 angel = Angel2.getAngel();
        IWeapon weapon = angel.getWeapon();
        try {
            // Trace per entry: a tiled layer only makes the angel respond; a sprite hit at pixel
            // level makes both sides respond. A shooting weapon is tested against sprites only,
            // without pixel-level checking.
            for (int i = 0; i < m_vecCollisionable.size(); i++) {
                o = m_vecCollisionable.elementAt(i);
                if (o instanceof TiledLayer) {
                    if (angel.collidesWith(((TiledLayer) o), false)) {
                        angel.respond2Collision(o);
                    }
                } else if (o instanceof Sprite) {

                    if (angel.collidesWith(((Sprite) o), true)) {
                        angel.respond2Collision(o);
                        if (o instanceof ICollisionResponder) {
                            ((ICollisionResponder) o).respond2Collision(angel);
                        }
                    }

                    if (weapon != null) {
                        // The weapon is cast to Sprite and later to ICollisionResponder.
                        Sprite p = (Sprite) weapon;
                        if (weapon.inShooting()) {
                            if (p.collidesWith(((Sprite) o), false)) {
                                ((ICollisionResponder) weapon)
                                        .respond2Collision(o);
                            }
                        }
                    }

                }

            }
        } catch (Exception e) {
            // An exception is printed and skips the rest of the list for this frame.
            e.printStackTrace();
        }
    }

    public void addIDisplayable(IDisplayable disp) {
        // Duplicates are ignored; addEventListener and RegisterDialog follow the same rule.
        if (!m_vecDisplayables.contains(disp)) {
            m_vecDisplayables.addElement(disp);
        }
    }

    public void addEventListener(IEventListener listener) {
        if (!m_vecEvenLstnrs.contains(listener)) {
            m_vecEvenLstnrs.addElement(listener);
        }
    }

    public void removeEventListener(IEventListener listener) {
        m_vecEvenLstnrs.removeElement(listener);
    }

    /**
     * Added to the end of the listener list, a new dialog is offered keys before every existing
     * listener.
     */
    public void RegisterDialog(RectDialog dialog) {
        if (!m_vecEvenLstnrs.contains(dialog)) {
            m_vecEvenLstnrs.addElement(dialog);
        }

        if (!m_vecDisplayables.contains(dialog)) {
            m_vecDisplayables.addElement(dialog);
        }
    }

    /**
     * Removes the dialog from drawing and from key dispatch together.
     */
    public void UnRegisterDialog(RectDialog dialog) {
        m_vecDisplayables.removeElement(dialog);
        m_vecEvenLstnrs.removeElement(dialog);
    }

    /**
     * Returns true whatever the state.
     */
    private boolean continueGame() {
        return true;

    }

    public void registerCollisionable(Object o) {
        if (!m_vecCollisionable.contains(o)) {
            m_vecCollisionable.addElement(o);
            // 注册到layer的实现版本
            if (o instanceof Layer) {
                // Layers are inserted at index size-1, or 0 for an empty manager; other objects
                // only join the collision list.
                layerManager.insert((Layer) o, Math.max(0, layerManager
                        .getSize() - 1));
            }

        }
    }

    /**
     * Removes from the collision list only; unRegister also takes a layer out of layerManager.
     */
    public void unRegisterCollisionable(Object o) {
        m_vecCollisionable.removeElement(o);
    }

    public void unRegister(Object o) {
        unRegisterCollisionable(o);
        if (o instanceof Layer) {
            layerManager.remove((Layer) o);
        }
    }

    /**
     * The previous menu stops receiving keys, and displayMenu's loop notices the new m_curMenu on
     * its next pass.
     */
    public void showMenu(TextMenuItem menu) {
        if (m_curMenu != null) {
            m_vecEvenLstnrs.removeElement(m_curMenu);
        }
        addEventListener(menu);
        menu.setMenuContainer(this);
        m_curMenu = menu;

    }

    public int getSlotX() {
        return m_slotX;
    }

    public int getSlotY() {
        return m_slotY;
    }

    public int getSlotWidth() {
        return Constants.MENU_TXT_WIDTH;
    }

    public int getSlotHeight() {
        return Constants.MENU_TXT_HEIGHT;
    }

    /**
     * Only stores the value; each screen loop sees it at its next check.
     */
    public void changeState(int state) {
        m_gameState = state;
    }

    public Background getBackground() {
        return bg;
    }

    public int getCurrentPercentage() {
        return m_nLoadingPercentage;
    }

    /**
     * Stops the menu from getting keys, but m_curMenu still points to it.
     */
    public void removeMenu(TextMenuItem menu) {
        m_vecEvenLstnrs.removeElement(menu);

    }
}
