/*
 * Tests the pre-game shop. Buying (10) takes an item's price from HeroHud's score and fills
 * GameScreen's item bar. Selling (11) gives half the price back. An alert stops a purchase when
 * money, the per-item count or the bar runs out. The tests share one run in name order, each
 * starting where the last left the shop, and field reads GameScreen2's private state. The last
 * test starts the round to check that the bought items are in play.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The shop of the pre-game menu: buying and selling items with the score. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {
    /**
     * Reads from the scene that MenuTest.scene returns, so it needs GameCanvas's scene to be a
     * GameScreen2 that declares the named field.
     */
    static Object field(String name) throws Exception {
        Field f = GameScreen2.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(MenuTest.scene());
    }

    static int score() {
        return HeroHud.getInstance().score;
    }

    static void openPreGameItem(int item, int state) throws Exception {
        // Precondition: the pre-game menu (9) is showing. The cursor moves down until it reaches
        // item, with no bound.
        assertEquals(9, GameCanvas.state);
        while (MenuTest.scene().selectedIndex != item) {
            Emulator.press(-2);
        }
        Emulator.press(-5);
        assertEquals(state, GameCanvas.state);
        Emulator.paint();
    }

    @Test
    public void a_buyTakesThePriceAndFillsTheItemBar() throws Exception {
        NewGameTest.toMainMenu();
        for (int i = 0; i < 12; i++) {
            Emulator.paint(); // the main menu's demo steps on
        }
        MenuTest.open(0, 126);
        for (int state : new int[] {8, 5, 5, 6, 9}) {
            Emulator.press(-5);
            assertEquals(state, GameCanvas.state);
        }
        openPreGameItem(1, 10);
        Emulator.paint();
        Emulator.paint();
        assertFalse("the hint line stops on its first line", (Boolean) field("hintScrolling"));
        GameScreen gs = GameScreen.getInstance();
        // Item 0 costs 100, so the score goes from 1000 to 900 and slot 0 holds one of item 0.
        // Down and Enter then buy item 1 into slot 1 for another 100, leaving 800.
        Emulator.press(-5);
        assertEquals(900, score());
        assertTrue(gs.slotUsed[0]);
        assertEquals(0, gs.slotItem[0]);
        assertEquals(1, gs.slotCount[0]);
        Emulator.press(-2);
        Emulator.press(-5);
        assertEquals(800, score());
        assertEquals(1, gs.slotItem[1]);
        Emulator.paint();
    }

    @Test
    public void b_alertsForTooLittleMoneyNineOfOneAndAFullBar() throws Exception {
        // Two up presses from item 1 wrap to item 11. Its price of 999 is above 800, so the score
        // stays put and alertType is 2. Down then wraps from 11 to 0, which shows twelve items, 0
        // to 11.
        Emulator.press(-1);
        Emulator.press(-1);
        assertEquals((byte) 11, field("itemIndex"));
        Emulator.press(-5);
        assertEquals("999 is too much for 800", 800, score());
        assertTrue((Boolean) field("alert"));
        assertEquals((byte) 2, field("alertType"));
        Emulator.paint();
        Emulator.press(-2);
        assertEquals((byte) 0, field("itemIndex"));
        HeroHud.getInstance().score = 2000;
        // Starting from a count of 1, nine Enters buy eight more of item 0: 2000 - 8 * 100 = 1200.
        // The ninth Enter finds the count at 9 and raises alertType 1.
        for (int i = 0; i < 9; i++) {
            Emulator.press(-5);
        }
        assertEquals(9, GameScreen.getInstance().slotCount[0]);
        assertEquals("eight more at 100", 1200, score());
        assertEquals((byte) 1, field("alertType"));
        HeroHud.getInstance().score = 5000;
        // Buys items 1 to 6 so that the bar's seven slots are all used. Item 1 goes onto the stack
        // already in slot 1, which gives it a count of 2. Item 7 then finds no free slot: nothing
        // is charged and alertType is 3.
        for (int item = 1; item < 7; item++) {
            Emulator.press(-2);
            Emulator.press(-5);
        }
        assertTrue("seven items fill the bar", GameScreen.getInstance().slotUsed[6]);
        int score = score();
        Emulator.press(-2);
        Emulator.press(-5);
        assertEquals("an eighth kind does not fit", score, score());
        assertEquals((byte) 3, field("alertType"));
        Emulator.paint();
    }

    @Test
    public void c_sellGivesHalfThePriceBack() throws Exception {
        Emulator.press(-7);
        assertEquals(9, GameCanvas.state);
        openPreGameItem(2, 11);
        int score = score();
        // Selling one of item 0 returns 50, half of 100, and its count drops from 9 to 8. Right
        // moves to slot 1, and two Enters sell both of item 1 for 50 more each, so the gain is 150
        // in all. Slot 1 then holds item 2.
        Emulator.press(-5);
        assertEquals(score + 50, score());
        assertEquals(8, GameScreen.getInstance().slotCount[0]);
        Emulator.press(-4);
        Emulator.press(-5);
        Emulator.press(-5);
        assertEquals(score + 150, score());
        assertEquals("the last of item 1 is sold, item 2 moves up", 2, GameScreen.getInstance().slotItem[1]);
        Emulator.paint();
        // -6 leaves the sell screen and returns to the pre-game menu.
        Emulator.press(-6);
        assertEquals(9, GameCanvas.state);
    }

    @Test
    public void d_boughtItemsAreInTheGamesItemBar() throws Exception {
        // Item 0 of the pre-game menu and Enter start the round. The eight of item 0 left after
        // test c must be in the game's slot 0.
        openPreGameItem(0, 9);
        Emulator.press(-5);
        assertTrue(Emulator.waitFor(13));
        assertTrue(GameScreen.getInstance().slotUsed[0]);
        assertEquals(8, GameScreen.getInstance().slotCount[0]);
        Emulator.paint();
    }
}
