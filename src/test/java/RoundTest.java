/*
 * Tests pause, the system pause, the in-game menu and its screens, and the three ways a round can
 * end: a win, an overflowing board and a third win. It carries on from PlayTest.startRound in name
 * order, and each test starts where the last left the game, usually in play (13). openGameMenuItem
 * reaches an in-game menu item, and roundEnds waits for a result screen. A won round also checks
 * the score saved through GameUtil.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Pause, the in-game menu and its screens, and the end of a round. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoundTest {
    static GameScreen gs() {
        return GameScreen.getInstance();
    }

    /** From play, F1 opens the in-game menu; its cursor is moved down to `item` and Enter opens it. */
    static void openGameMenuItem(int item, int state) throws Exception {
        // Must be called during play, because -6 is expected to open the menu (12). The loop has
        // no bound, so item must be a menu index the cursor can reach.
        Emulator.press(-6);
        assertEquals(12, GameCanvas.state);
        while (gs().menuIndex != item) {
            Emulator.press(-2);
        }
        Emulator.press(-5);
        assertEquals(state, GameCanvas.state);
        Emulator.paint();
    }

    static void roundEnds(int state) throws Exception {
        // Waits for the result state, then up to 8 s for showButtons. The tests press keys only
        // after the buttons show.
        assertTrue(Emulator.waitFor(state));
        assertTrue("the buttons appear", PlayTest.within(8000, () -> gs().showButtons));
        Emulator.paint();
    }

    @Test
    public void a_pauseAndResume() throws Exception {
        PlayTest.startRound();
        // -7 pauses the game (16), and a second -7 resumes it (13).
        Emulator.press(-7);
        assertEquals(16, GameCanvas.state);
        Emulator.paint();
        Emulator.press(-7);
        assertEquals(13, GameCanvas.state);
    }

    @Test
    public void b_systemPauseResumesWithEnter() throws Exception {
        final GameCanvas c = Emulator.canvas();
        // Calls hideNotify on the event thread, as the platform does when the canvas is hidden,
        // which gives state 110. Enter then brings back the paused game (16), not play.
        Emulator.serially(() -> c.hideNotify());
        assertEquals(110, GameCanvas.state);
        Emulator.paint();
        Emulator.press(-5);
        assertEquals("play comes back paused", 16, GameCanvas.state);
        Emulator.press(-7);
        assertEquals(13, GameCanvas.state);
    }

    @Test
    public void c_gameMenuScrollsAndContinues() throws Exception {
        // The menu cursor starts at 0; down moves it to 1 and up moves it back. Enter on item 0
        // continues the game, and -7 in the menu also returns to play.
        Emulator.press(-6);
        assertEquals(12, GameCanvas.state);
        Emulator.press(-2);
        assertEquals(1, gs().menuIndex);
        Emulator.press(-1);
        assertEquals(0, gs().menuIndex);
        Emulator.paint();
        Emulator.press(-5);
        assertEquals(13, GameCanvas.state);
        Emulator.press(-6);
        Emulator.press(-7);
        assertEquals(13, GameCanvas.state);
    }

    @Test
    public void d_optionsTurnSoundOff() throws Exception {
        // Options (25): down and Enter turn sound off. The first -7 goes back to the in-game menu
        // and the second returns to play for the next test.
        openGameMenuItem(1, 25);
        Emulator.press(-2);
        Emulator.press(-5);
        assertFalse(GameScreen2.soundOn);
        Emulator.paint();
        Emulator.press(-7);
        assertEquals(12, GameCanvas.state);
        Emulator.press(-7);
    }

    @Test
    public void e_helpFromPlayGoesBackToTheGameMenu() throws Exception {
        // Help opened from play returns to the in-game menu (12), not to the main menu as in
        // MenuTest.
        openGameMenuItem(2, 19);
        Emulator.press(-7);
        assertEquals(12, GameCanvas.state);
        Emulator.press(-7);
    }

    @Test
    public void f_returnToMainMenuNoStaysInTheGame() throws Exception {
        // On the return question (127), -4 sets menuSelection to 1, and Enter with 1 stays in the
        // game. Test j uses -3 to set it to 0, which leaves.
        openGameMenuItem(3, 127);
        Emulator.press(-4);
        assertEquals(1, GameCanvas.menuSelection);
        Emulator.press(-5);
        assertEquals(12, GameCanvas.state);
        Emulator.press(-7);
        assertEquals(13, GameCanvas.state);
    }

    @Test
    public void g_roundWonSavesTheScoreAndContinueStartsTheNext() throws Exception {
        // Setting the enemy's HP to 0 wins the round. The win records one heart on HeroHud and
        // saves the current score, which loadScore must return. -6 continues through loading to a
        // round where the enemy's HP is above 0 again.
        assertTrue(PlayTest.within(8000, () -> gs().ready));
        HeroSprite.getInstance().hp = 0;
        roundEnds(23);
        assertEquals(1, HeroHud.heartCount);
        int score = HeroHud.getInstance().score;
        assertEquals(score, GameUtil.loadScore());
        assertTrue("a save exists", GameUtil.saveExists);
        Emulator.press(-6);
        assertEquals(14, GameCanvas.state);
        assertTrue(Emulator.waitFor(13));
        assertTrue("the opponent is back at full HP", HeroSprite.getInstance().hp > 0);
    }

    @Test
    public void h_boardOverflowLosesAndRetryRestartsTheRound() throws Exception {
        Emulator.press(-5);
        assertTrue(PlayTest.within(8000, () -> gs().active && gs().ready));
        byte[][] g = PlayTest.grid();
        // Fills all 13 rows of column 6 with alternating 1s and 2s, so no three equal cells line
        // up in the column and the full column ends the round as lost (15). -6 then retries
        // through loading.
        for (int row = 0; row < 13; row++) {
            g[row][6] = (byte) (1 + row % 2);
        }
        roundEnds(15);
        assertEquals(1, HeroSprite.heartCount);
        Emulator.press(-6);
        assertEquals(14, GameCanvas.state);
        assertTrue(Emulator.waitFor(13));
    }

    @Test
    public void i_thirdWinLeadsToTheNextOpponent() throws Exception {
        Emulator.press(-5);
        assertTrue(PlayTest.within(8000, () -> gs().active && gs().ready));
        // Two hearts before this win make it the third. The count reaches 3, and -6 then goes to
        // state 5 instead of loading, resets the hearts to 0 and marks the beaten opponent in
        // photoUnlocked.
        HeroHud.heartCount = 2;
        HeroSprite.getInstance().hp = 0;
        roundEnds(23);
        assertEquals(3, HeroHud.heartCount);
        Emulator.press(-6);
        assertEquals(5, GameCanvas.state);
        assertEquals(0, HeroHud.heartCount);
        boolean[] marked = (boolean[]) ShopTest.field("photoUnlocked");
        assertTrue("the beaten opponent is marked", marked[HeroSprite.getInstance().opponent]);
        Emulator.paint();
    }

    @Test
    public void j_returnToMainMenuYes() throws Exception {
        // Enter through 5, 6 and 9, then up to three more Enters while the state stays 9, past the
        // tips page to loading and play.
        for (int state : new int[] {5, 6, 9}) {
            Emulator.press(-5);
            assertEquals(state, GameCanvas.state);
        }
        for (int i = 0; i < 3 && GameCanvas.state == 9; i++) {
            Emulator.press(-5);
        }
        assertTrue(Emulator.waitFor(13));
        Emulator.press(-5);
        assertTrue(PlayTest.within(5000, () -> gs().active));
        openGameMenuItem(3, 127);
        Emulator.press(-3);
        // -3 sets menuSelection to 0, and Enter with 0 leaves the round through loading (14) to
        // the main menu (2).
        assertEquals(0, GameCanvas.menuSelection);
        Emulator.press(-5);
        assertEquals(14, GameCanvas.state);
        assertTrue(Emulator.waitFor(2));
    }
}
