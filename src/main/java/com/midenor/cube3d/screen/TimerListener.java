/*
 * Turns game-state events into updates on a GameScreen. It refreshes the timer and move labels,
 * shows the timer red while seconds are negative, and plays the screen's sound when the count is
 * exactly -5. When a move starts, it locks rotation and enables the undo button only if there is
 * history. It also turns a negative count into a clock running from zero. A solved report pauses
 * the clock, refreshes the timer and records the score; an unsolved report unlocks rotation.
 */
package com.midenor.cube3d.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.midenor.cube3d.g.CubeListener;

final class TimerListener implements CubeListener {
    final GameScreen screen;

    TimerListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onTimeChanged(long seconds) {
        // The text is set before the colour checks, so negative values are shown as formatTime
        // renders them.
        this.screen.timerLabel.setText(GameScreen.formatTime(seconds));
        if (seconds < 0) {
            // The label turns red only from white, and goes back to white only from red; other
            // colours are left alone.
            if (this.screen.timerLabel.getColor().equals(Color.WHITE)) {
                this.screen.timerLabel.setColor(Color.RED);
            }
            // Only the exact value -5 plays the sound, and only when the "sound" preference is on
            // (default true).
            if (seconds == -5) {
                if (!(this.screen.sound == null || !this.screen.preferences.getBoolean("sound", true))) {
                    this.screen.sound.play(this.screen.preferences.getFloat("sound-volume", 0.5f));
                }
            }
        } else if (this.screen.timerLabel.getColor().equals(Color.RED)) {
            this.screen.timerLabel.setColor(Color.WHITE);
        }
    }

    @Override
    public final void onMoveStarted() {
        this.screen.gestureListener.lockRotation();
        // The undo button takes input and touches only once the move history is non-empty.
        boolean undo = !this.screen.cubeGame.getGameState().isHistoryEmpty();
        this.screen.inputController.setEnabled(this.screen.undoButton, undo);
        this.screen.undoButton.setTouchable(undo ? Touchable.enabled : Touchable.disabled);
        // A negative count ends at the first move. For example, -3 becomes 0, the clock starts,
        // and the label turns white showing formatTime(0).
        if (this.screen.cubeGame.getGameState().getSeconds() < 0) {
            this.screen.cubeGame.getGameState().setSeconds(0);
            this.screen.cubeGame.getGameState().startClock();
            this.screen.timerLabel.setColor(Color.WHITE);
            this.screen.timerLabel.setText(GameScreen.formatTime(this.screen.cubeGame.getGameState().getSeconds()));
            // The new text can change the label's size, so the HUD panel is laid out again.
            this.screen.hudPanel.invalidateHierarchy();
        }
    }

    @Override
    public final void onSolvedChanged(boolean solved) {
        // Only a true value stops the clock, refreshes the timer and records the score.
        if (solved) {
            this.screen.cubeGame.getGameState().pauseClock();
            GameScreen.refreshTimer(this.screen);
            this.screen.cubeGame.recordScore();
            return;
        }
        // Reached only when solved is false.
        this.screen.gestureListener.unlockRotation();
    }

    @Override
    public final void onMovesChanged(long moves) {
        this.screen.moveLabel.setText(String.valueOf(moves));
    }
}
