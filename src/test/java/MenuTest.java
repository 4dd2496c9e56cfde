/*
 * Tests the intro, title and main-menu screens by pressing keys in the running MIDlet and reading
 * GameCanvas.state after each one. The tests run in name order, and each starts on the screen the
 * previous one left, so an early failure strands the later tests. scene reads GameCanvas's private
 * scene by reflection. open walks the main menu to an item, and NewGameTest, PlayTest and ShopTest
 * also call it to reach a screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Intro, title and the main menu's screens, driven with keys through the running MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    /**
     * Reads GameCanvas's private scene from the one shared canvas. The cast throws
     * ClassCastException if that field holds anything but a GameScreen2.
     */
    static GameScreen2 scene() throws Exception {
        Field f = GameCanvas.class.getDeclaredField("scene");
        f.setAccessible(true);
        return (GameScreen2) f.get(Emulator.canvas());
    }

    /** Opens main-menu item `item` and checks the state it leads to, then draws it. */
    static void open(int item, int state) throws Exception {
        assertTrue(Emulator.waitFor(2));
        // This loop has no bound, so item must be an index the cursor can reach. Test c shows six
        // items that wrap, indexes 0 to 5.
        while (scene().selectedIndex != item) {
            Emulator.press(-2);
        }
        Emulator.press(-5);
        assertEquals(state, GameCanvas.state);
        Emulator.paint();
    }

    @Test
    public void a_introSoundOnThenTitleByItself() throws Exception {
        Emulator.canvas();
        // On the intro, -6 is the choice that leaves sound on. NewGameTest.toMainMenu presses -7
        // here and turns sound off.
        Emulator.press(-6);
        assertTrue("sound on", GameScreen2.soundOn);
        assertTrue("the logo animation ends on the title", Emulator.waitFor(1));
        Emulator.paint();
    }

    @Test
    public void b_titleEnterLoadsThenMainMenu() throws Exception {
        // Presses Enter at most 50 times and stops as soon as the state leaves the title (1). The
        // first state after the title must be 14, and the main menu (2) follows it.
        for (int i = 0; i < 50 && GameCanvas.state == 1; i++) {
            Emulator.press(-5);
        }
        assertEquals(14, GameCanvas.state);
        assertTrue(Emulator.waitFor(2));
        Emulator.paint();
    }

    @Test
    public void c_menuMovesThroughSixItems() throws Exception {
        // Six presses of -2 must bring the cursor back to where it started, which shows the menu
        // wraps after six items. One -1 then steps back one item: from 0 it gives (0 + 5) % 6 = 5,
        // the last item.
        byte first = scene().selectedIndex;
        for (int i = 0; i < 6; i++) {
            Emulator.press(-2);
        }
        assertEquals(first, scene().selectedIndex);
        Emulator.press(-1);
        assertEquals((first + 5) % 6, scene().selectedIndex);
    }

    @Test
    public void d_settingsTurnSoundOffAndBack() throws Exception {
        open(3, 4);
        // In settings, down then Enter turns sound off, and up then Enter turns it back on. -7
        // returns to the main menu.
        Emulator.press(-2);
        Emulator.press(-5);
        assertFalse(GameScreen2.soundOn);
        Emulator.press(-1);
        Emulator.press(-5);
        assertTrue(GameScreen2.soundOn);
        Emulator.press(-7);
        assertEquals(2, GameCanvas.state);
    }

    @Test
    public void e_aboutAndBack() throws Exception {
        open(4, 3);
        Emulator.press(-7);
        assertEquals(2, GameCanvas.state);
    }

    @Test
    public void f_helpTabsAndBack() throws Exception {
        // Moves across the help tabs and pages with right and down, painting each. It then leaves
        // and reopens help to check that both indexes start again at 0.
        open(1, 19);
        Emulator.press(-4);
        Emulator.press(-2);
        Emulator.paint();
        Emulator.press(-4);
        Emulator.paint();
        Emulator.press(-7);
        open(1, 19);
        // ShopTest.field reads private GameScreen2 fields of the same scene object that scene
        // returns.
        assertEquals("help opens on its first page", (byte) 0, ShopTest.field("menuIndex"));
        assertEquals((byte) 0, ShopTest.field("pageIndex"));
        Emulator.press(-7);
        assertEquals(2, GameCanvas.state);
    }

    @Test
    public void g_moreGamesAndBack() throws Exception {
        open(2, 50);
        Emulator.press(-7);
        assertEquals(2, GameCanvas.state);
    }

    @Test
    public void h_exitDialogBackToMenu() throws Exception {
        // In the exit dialog (28), -6 is the choice that returns to the main menu instead of
        // quitting.
        open(5, 28);
        Emulator.press(-6);
        assertEquals(2, GameCanvas.state);
    }
}
