/*
 * Tests the path from the main menu's first item to a running round: new or continue, difficulty,
 * opponent, stage, the pre-game menu and the loading screen. Along the way it checks the score,
 * the difficulty level and the frame timing. The tests run in name order, and each begins on the
 * screen the previous one left. toMainMenu is shared with PlayTest and ShopTest and reaches the
 * main menu with sound off.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** From the main menu's first item to the board, driven with keys through the running MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewGameTest {
    /** Intro with sound off, title, main menu. */
    static void toMainMenu() throws Exception {
        Emulator.canvas();
        // -7 on the intro leaves sound off, so the remaining tests run silent.
        Emulator.press(-7);
        assertTrue(Emulator.waitFor(1));
        // Uses the same bounded loop of Enter presses as MenuTest, which ends once the title gives
        // way to the loading screen.
        for (int i = 0; i < 50 && GameCanvas.state == 1; i++) {
            Emulator.press(-5);
        }
        assertTrue(Emulator.waitFor(2));
    }

    @Test
    public void a_withoutSaveStartGoesToDifficultyWith1000() throws Exception {
        toMainMenu();
        MenuTest.open(0, 126);
        Emulator.paint();
        Emulator.paint();
        // With no save, Enter on new/continue goes straight to difficulty (8) and resets the score
        // to 1000.
        assertFalse("no save yet", GameUtil.saveExists);
        Emulator.press(-5);
        assertEquals(8, GameCanvas.state);
        assertEquals("the menu's own background", (byte) 8, ShopTest.field("animFrame"));
        assertEquals(1000, HeroHud.getInstance().score);
        // -7 backs out to the main menu, which is the screen test b expects to start on.
        Emulator.press(-7);
        assertEquals(2, GameCanvas.state);
        Emulator.paint();
    }

    @Test
    public void b_withSaveRestartAsksAndContinueKeepsTheScore() throws Exception {
        // Writes a save before the screen opens, so that saveExists is already true when
        // new/continue is shown.
        GameUtil.saveScore(2500);
        MenuTest.open(0, 126);
        assertTrue("a save exists", GameUtil.saveExists);
        Emulator.press(-5);
        assertEquals("restart asks first", 125, GameCanvas.state);
        Emulator.paint();
        // On the restart question (125), -4 then Enter picks "no" and returns to 126. After that,
        // -2 then Enter picks continue, which keeps the saved 2500.
        Emulator.press(-4);
        Emulator.press(-5);
        assertEquals("no: back to new/continue", 126, GameCanvas.state);
        Emulator.press(-2);
        Emulator.press(-5);
        assertEquals(8, GameCanvas.state);
        assertEquals("continue keeps the saved score", 2500, HeroHud.getInstance().score);
        Emulator.press(-7);
        MenuTest.open(0, 126);
        // Two Enters take the restart question's default, "yes", which resets the score to 1000.
        Emulator.press(-5);
        Emulator.press(-5);
        assertEquals("yes: restart", 8, GameCanvas.state);
        assertEquals(1000, HeroHud.getInstance().score);
    }

    @Test
    public void c_difficultyAppliesTheLevel() throws Exception {
        // Starts on difficulty (8), where test b left the game. Down then Enter picks level index
        // 1, which the asserts tie to frameDelay 60 and introSpeed 4.
        Emulator.press(-2);
        Emulator.press(-5);
        assertEquals(5, GameCanvas.state);
        assertEquals(60, GameCanvas.frameDelay);
        assertEquals(4, GameScreen.getInstance().introSpeed);
        assertEquals(1, HeroHud.getInstance().difficulty);
        Emulator.paint();
    }

    @Test
    public void d_opponentFightLoadsItsStage() throws Exception {
        // Two right presses, then Enter, then a second Enter after the paint, must leave opponent
        // 2 chosen in state 6 with HP above zero.
        Emulator.press(-4);
        Emulator.press(-4);
        Emulator.press(-5);
        Emulator.paint();
        Emulator.press(-5);
        assertEquals(6, GameCanvas.state);
        assertEquals(2, HeroSprite.getInstance().opponent);
        assertTrue("the opponent has HP", HeroSprite.getInstance().hp > 0);
        Emulator.paint();
    }

    @Test
    public void e_stageSelectSetsTheBackground() throws Exception {
        // One right press and Enter pick stage 1 and lead to the pre-game menu (9).
        Emulator.press(-4);
        Emulator.press(-5);
        assertEquals(9, GameCanvas.state);
        assertEquals(1, GameScreen.getInstance().stage);
        Emulator.paint();
    }

    @Test
    public void f_startShowsTheTipsThenLoadsTheRoundAndShowsTheBoard() throws Exception {
        // Visits the shop (10) and leaves it with -7. Enter on the pre-game menu then shows the
        // tips page, which is still state 9. A second Enter loads (14) and reaches the board (13).
        ShopTest.openPreGameItem(1, 10);
        Emulator.press(-7);
        Emulator.press(-5);
        assertEquals("the tips page first", 9, GameCanvas.state);
        Emulator.paint();
        Emulator.press(-5);
        assertEquals(14, GameCanvas.state);
        assertTrue(Emulator.waitFor(13));
        Emulator.paint();
    }

    @Test
    public void g_aWonRoundsContinueKeepsTheLevelAfterAShopVisit() throws Exception {
        // Enter clears the READY banner. Forcing the opponent's HP to 0 then wins the round (23),
        // and -6 continues. The level and frameDelay must be the same as before the shop visit in
        // test f.
        Emulator.press(-5);
        assertTrue(PlayTest.within(8000, () -> GameScreen.getInstance().ready));
        HeroSprite.getInstance().hp = 0;
        RoundTest.roundEnds(23);
        Emulator.press(-6);
        assertTrue(Emulator.waitFor(13));
        assertEquals(1, HeroHud.getInstance().difficulty);
        assertEquals(60, GameCanvas.frameDelay);
    }
}
