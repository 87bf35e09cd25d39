package com.midenor.cube3d.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.midenor.cube3d.g.CubeListener;

final class TimerListener implements CubeListener {
    final GameScreen game;

    TimerListener(GameScreen game) {
        this.game = game;
    }

    @Override
    public final void onTimeChanged(long timeLeft) {
        this.game.timerLabel.setText(GameScreen.formatTime(timeLeft));
        // A negative value turns the label red; the color check means setColor runs only on the
        // switch from white, not on every tick.
        if (timeLeft < 0) {
            if (this.game.timerLabel.getColor().equals(Color.WHITE)) {
                this.game.timerLabel.setColor(Color.RED);
            }
            // This needs an exact match, so the sound plays only when the callback reports exactly
            // -5, not on every negative value.
            if (timeLeft == -5) {
                GameScreen gameScreen = this.game;
                // The sound plays only if it was loaded and the "sound" preference (default true)
                // is on. The volume defaults to 0.5.
                if (!(gameScreen.sound == null || !gameScreen.preferences.getBoolean("sound", true))) {
                    GameScreen gameScreen2 = this.game;
                    gameScreen2.sound.play(gameScreen2.preferences.getFloat("sound-volume", 0.5f));
                }
            }
        } else if (this.game.timerLabel.getColor().equals(Color.RED)) {
            this.game.timerLabel.setColor(Color.WHITE);
        }
    }

    @Override
    public final void onMoveStarted() {
        this.game.timer.lockRotation();
        GameScreen gameScreen = this.game;
        // The game group takes input and touches only once the move history is non-empty.
        boolean b = !gameScreen.cubeGame.getGameState().isHistoryEmpty();
        gameScreen.inputController.setEnabled(gameScreen.gameGroup, b);
        gameScreen.gameGroup.setTouchable(b ? Touchable.enabled : Touchable.disabled);
        // A negative seconds count means the clock has not started. The first move sets it to 0,
        // starts it, and resets the label to white.
        if (this.game.cubeGame.getGameState().getSeconds() < 0) {
            this.game.cubeGame.getGameState().setSeconds(0);
            this.game.cubeGame.getGameState().startClock();
            this.game.timerLabel.setColor(Color.WHITE);
            this.game.timerLabel.setText(GameScreen.formatTime(this.game.cubeGame.getGameState().getSeconds()));
            this.game.hudPanel.invalidateHierarchy();
        }
    }

    @Override
    public final void onSolvedChanged(boolean isModel) {
        // Only a true value stops the clock, refreshes the timer and records the score.
        if (isModel) {
            this.game.cubeGame.getGameState().pauseClock();
            GameScreen.refreshTimer(this.game);
            this.game.cubeGame.recordScore();
            return;
        }
        this.game.timer.unlockRotation();
    }

    @Override
    public final void onMovesChanged(long value) {
        this.game.moveLabel.setText(String.valueOf(value));
    }
}
