/*
 * Wraps a list of games, which is null until set.
 */
package com.brabevio.heitong.entity;

import java.util.ArrayList;

public class GameListInfo {

    private ArrayList<GameInfo> game;

    public ArrayList<GameInfo> getGame() {
        return game;
    }

    public void setGame(ArrayList<GameInfo> game) {
        this.game = game;
    }
}
