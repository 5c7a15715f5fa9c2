/*
 * The help entry for the in-game menu, which shows HelpMenu's fixed text. Up and down scroll the
 * open dialog.
 */
package com.dorvafen.angels.menus;

import com.dorvafen.angels.AngelCanvas;
import com.dorvafen.angels.common.RectDialog;
import com.dorvafen.game.GameEvent;

public class GameMenuHelp2 extends HelpMenu{
    /**
     * Like the inherited handler, but closing with the right soft key also requests GAME_STATE_GAME from
     * the container.
     */
    public boolean processKeyEvent(GameEvent ev) {
        if (rect != null) {
                if (ev.rightSoftKeyPressed()) {
                        rect = null;
                        getContainer().changeState(AngelCanvas.GAME_STATE_GAME);
                        return false;
                }

                if (ev.upPressed()) {
                        rect.setScrollingDirection(RectDialog.DIRECTION_UP);
                }

                if (ev.downPressed()) {
                        rect.setScrollingDirection(RectDialog.DIRECTION_DOWN);
                }

        } else {
                // With no dialog open, this goes to GameMenuHelp's handler, which passes the key
                // on to the base item handling.
                super.processKeyEvent(ev);
        }

        return false;
}
}
