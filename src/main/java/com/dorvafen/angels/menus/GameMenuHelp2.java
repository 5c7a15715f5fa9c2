package com.dorvafen.angels.menus;

import com.dorvafen.game.GameEvent;

public class GameMenuHelp2 extends HelpMenu{
    /**
     * Like the inherited handler, but closing with the right soft key also requests state 1 from
     * the container.
     */
    public boolean processKeyEvent(GameEvent ev) {
        boolean shouldkill = false;
        if (rect != null) {
                if (ev.rightSoftKeyPressed()) {
                        rect = null;
                        getContainer().changeState(1);
                        return shouldkill;
                }

                if (ev.upPressed()) {
                        rect.setScrollingDirection((short) 1);
                }

                if (ev.downPressed()) {
                        rect.setScrollingDirection((short) 0);
                }

        } else {
                super.processKeyEvent(ev);
        }

        return shouldkill;
}
}
