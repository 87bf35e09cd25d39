/*
 * Checks ScoreBoard with three Bounce entries: best time and fewest moves, the order by seconds
 * plus moves, clear, and a round trip through libGDX's Json.
 */
package com.midenor.cube3d.h;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import org.junit.Test;

/** Job 7, the scores. */
public class ScoreBoardTest {
  private static ScoreBoard board() {
    ScoreBoard board = new ScoreBoard();
    board.addScore(30, 10, "a", RotationStyle.Bounce);
    board.addScore(25, 40, "b", RotationStyle.Bounce);
    board.addScore(50, 5, "c", RotationStyle.Bounce);
    return board;
  }

  @Test
  public void bestTimeAndFewestMovesEachPickTheirOwnEntry() {
    assertEquals(25, board().getBestTime().seconds);
    assertEquals(5, board().getFewestMoves().moves);
    // An empty board still gives an entry, with 0 seconds, rather than null.
    assertEquals(0, new ScoreBoard().getBestTime().seconds);
  }

  @Test
  public void allScoresAreSortedBySecondsPlusMoves() {
    ScoreEntry[] all = board().getAllScores();
    // The sums are 30+10=40, 50+5=55 and 25+40=65, so the order is a, c, b.
    assertEquals(30, all[0].seconds);
    assertEquals(50, all[1].seconds);
    assertEquals(25, all[2].seconds);
  }

  @Test
  public void clearEmptiesTheBoard() {
    ScoreBoard board = board();
    board.clear();
    assertEquals(0, board.getAllScores().length);
  }

  @Test
  public void jsonRoundTripKeepsEveryScore() {
    Json json = new Json(JsonWriter.OutputType.minimal);
    String text = json.toJson(board());
    ScoreEntry[] read = json.fromJson(ScoreBoard.class, text).getAllScores();
    assertEquals(3, read.length);
    // The order survives the round trip: index 1 is still entry c, with 50 seconds and 5 moves.
    assertEquals(50, read[1].seconds);
    assertEquals(5, read[1].moves);
  }
}
