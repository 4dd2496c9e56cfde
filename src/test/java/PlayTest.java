/*
 * Tests one round on the board in two ways: by pressing keys, and by writing straight into
 * GameScreen's private grid and fields through reflection. After each change it polls until the
 * game's own frames react. startRound builds the round, and the later tests run on that same round
 * in name order, so each one leaves the board and HP as the next expects. within is the shared
 * poll loop, and NewGameTest and RoundTest use it too.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A round on the board: keys, the board's rules on GameScreen's own grid, the enemy, skills and HP. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {
    /**
     * The cell value the tests treat as empty. Cleared cells are expected to hold it, and test e
     * fills the band with it to empty the band.
     */
    static final byte EMPTY = 116;

    /**
     * Finds a field declared on GameScreen itself, not one it inherits, and makes it readable. An
     * unknown name throws NoSuchFieldException.
     */
    static Field field(String name) throws Exception {
        Field f = GameScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static Object get(String name) throws Exception {
        return field(name).get(GameScreen.getInstance());
    }

    static byte[][] grid() throws Exception {
        return (byte[][]) get("grid");
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Checks c, then sleeps 20 ms, until c holds or millis have passed. After the loop it checks
     * once more, so a condition that became true during the last sleep still passes. For example,
     * within(3000, c) makes about 150 checks plus the final one. Any exception thrown by holds
     * ends the wait at once.
     */
    static boolean within(int millis, Condition c) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (c.holds()) {
                return true;
            }
        }
        return c.holds();
    }

    /** New game, an ice ball and a heal bought in the shop, to the board, then 5 ends the READY banner. */
    static void startRound() throws Exception {
        NewGameTest.toMainMenu();
        MenuTest.open(0, 126);
        // Enter through states 8, 5, 5, 6 and 9 takes the default choice on each screen on the way
        // to the pre-game menu.
        for (int state : new int[] {8, 5, 5, 6, 9}) {
            Emulator.press(-5);
            assertEquals(state, GameCanvas.state);
        }
        // In the shop, Enter buys item 0. Eight down presses and Enter then buy item 8, which test
        // e expects in slot 1 and uses as a heal. -7 leaves the shop, and item 0 of the pre-game
        // menu starts the round.
        ShopTest.openPreGameItem(1, 10);
        Emulator.press(-5);
        for (int i = 0; i < 8; i++) {
            Emulator.press(-2);
        }
        Emulator.press(-5);
        Emulator.press(-7);
        ShopTest.openPreGameItem(0, 9);
        Emulator.press(-5);
        assertTrue(Emulator.waitFor(13));
        Emulator.press(-5);
        assertTrue("READY ends", within(5000, () -> GameScreen.getInstance().active));
    }

    @Test
    public void a_bandMovesAndFiresItsBrickIntoTheBoard() throws Exception {
        startRound();
        // bottomY is a Short. One up press must lower it by 16, the height of one cell.
        short y = (Short) get("bottomY");
        Emulator.press(-1);
        assertEquals("up moves the band one cell", y - 16, (short) (Short) get("bottomY"));
        assertEquals("releasing the key resets the band's arrow", (byte) 0, get("iconIndex"));
        assertTrue("the band refills", within(5000, () -> (Byte) get("stackHeight") > 0));
        // Enter fires one brick from the band, so stackHeight drops by exactly one. dropping turns
        // false once the brick settles.
        byte held = (Byte) get("stackHeight");
        Emulator.press(-5);
        assertEquals(held - 1, (byte) (Byte) get("stackHeight"));
        assertTrue("the brick lands", within(3000, () -> !(Boolean) get("dropping")));
        Emulator.paint();
    }

    @Test
    public void b_lineOfThreeClearsScoresAndTheBrickAboveFalls() throws Exception {
        // g is the game's own grid array, so these writes show on its next frames. Three 3s fill
        // row 12 at columns 5 to 7, with a 4 above the middle one. The clear empties columns 5 and
        // 7, and the 4 falls from (11,6) into (12,6).
        byte[][] g = grid();
        int score = HeroHud.getInstance().score;
        g[11][6] = 4;
        g[12][5] = 3;
        g[12][6] = 3;
        g[12][7] = 3;
        assertTrue(within(4000, () -> g[12][5] == EMPTY && g[12][7] == EMPTY && g[12][6] == 4 && g[11][6] == EMPTY));
        assertTrue("the popup's value is added to the score", within(3000, () -> HeroHud.getInstance().score > score));
    }

    @Test
    public void c_enemyWalksThrowsASpecialGemThatSweepsItsNeighboursAndHitsTheHero() throws Exception {
        // If faceX changes within 500 ms, the enemy is walking. The test then waits up to 40 s for
        // hasBonus, which marks the enemy's throw.
        short x = (Short) get("faceX");
        Thread.sleep(500);
        assertNotEquals("the enemy walks", x, (short) (Short) get("faceX"));
        assertTrue(within(40000, () -> (Boolean) get("hasBonus")));
        // Forces the thrown gem's value to 64 so the scan below can find it. gemLanded is static,
        // so it is read with a null target.
        field("movingColor").set(GameScreen.getInstance(), (byte) 64);
        assertTrue("it lands on the board", within(5000, () -> (Boolean) field("gemLanded").get(null)));
        byte[][] g = grid();
        int row = 0;
        int col = 0;
        // Scans the 13 rows and 12 columns and keeps the last 64 it finds.
        for (int r = 0; r < 13; r++) {
            for (int c = 0; c < 12; c++) {
                if (g[r][c] == 64) {
                    row = r;
                    col = c;
                }
            }
        }
        final int r = row;
        final int c = col;
        assertEquals(64, g[r][c]);
        // Puts a 1 beside the gem, to its left or to its right when it sits in column 0, and a 2
        // above it. Writing to row r - 1 needs the gem to be below the top row.
        g[r][c == 0 ? 1 : c - 1] = 1;
        g[r - 1][c] = 2;
        // HeroHud.hp is the hero's HP, while HeroSprite's hp is the enemy's. After the sweep, the
        // hero's value must drop.
        int heroHp = HeroHud.hp;
        assertTrue("the gem and its neighbours go", within(10000,
                () -> g[r][c] == EMPTY && g[r][c == 0 ? 1 : c - 1] == EMPTY && g[r - 1][c] == EMPTY));
        assertTrue("its magic hits the hero", within(5000, () -> HeroHud.hp < heroHp));
    }

    @Test
    public void d_magicBallInALineCastsASkillOnTheEnemy() throws Exception {
        assertTrue(within(8000, () -> GameScreen.getInstance().ready));
        byte[][] g = grid();
        short hp = HeroSprite.getInstance().hp;
        // Places 55, the ice ball, between two 0s in row 12, columns 9 to 11, so the three can
        // clear together. The enemy's HP must then fall.
        g[12][9] = 0;
        g[12][10] = 55;
        g[12][11] = 0;
        assertTrue(within(8000, () -> HeroSprite.getInstance().hp < hp));
    }

    @Test
    public void e_itemsMoveWith6AndAHealAddsHp() throws Exception {
        GameScreen gs = GameScreen.getInstance();
        // Slot 1 holds item 8 from startRound. Key 54 is the code for '6' and moves slotCursor to
        // 1. Key 52, the code for '4', uses that item: with HP set to 500, the heal must lift it
        // to at least 600. The slot then reads 12 and the cursor returns to 0.
        assertEquals(8, gs.slotItem[1]);
        Emulator.press(54);
        assertEquals((byte) 1, get("slotCursor"));
        HeroHud.hp = 500;
        Emulator.press(52);
        assertTrue(within(3000, () -> HeroHud.hp >= 600));
        assertEquals("the heal is used up", 12, gs.slotItem[1]);
        assertEquals((byte) 0, get("slotCursor"));
        // Keeps a copy of the pool so the finally block can put it back for the later tests.
        byte[] pool = ((byte[]) get("piecePool")).clone();
        synchronized (Emulator.canvas()) {
            // an empty band, and no 55 (the ice ball, also a magic ball of the pool) but the one summoned
            java.util.Arrays.fill((byte[]) get("bandValues"), EMPTY);
            field("stackHeight").set(gs, (byte) 0);
            for (String name : new String[] {"piecePool", "nextPieces"}) {
                byte[] pieces = (byte[]) get(name);
                for (int i = 0; i < pieces.length; i++) {
                    pieces[i] = pieces[i] == 55 ? 0 : pieces[i];
                }
            }
            for (String name : new String[] {"previewPiece", "fallingPiece"}) {
                field(name).set(gs, (Byte) get(name) == 55 ? (byte) 0 : (Byte) get(name));
            }
        }
        // Pressing 52 again uses slot 0. With every 55 removed above, only the summoned ice ball
        // can put a 55 into the band.
        Emulator.press(52);
        try {
            assertTrue("the summoned ice ball comes in the band", within(40000,
                    () -> java.util.Arrays.toString((byte[]) get("bandValues")).contains("55")));
        } finally {
            System.arraycopy(pool, 0, (byte[]) get("piecePool"), 0, pool.length);
        }
    }

    @Test
    public void f_theEnemysDashPlaysItsFramesBeforeItHits() throws Exception {
        assertTrue(within(8000, () -> GameScreen.getInstance().ready));
        // enemySkillFrames[3] counts the frames of skill 3. Setting enemySkill to 3 starts the
        // dash. The hit must come only after that count reaches the last index of dashFrames, and
        // then enemySkill reads 6 and the hero's HP is lower.
        byte[] slots = (byte[]) get("enemySkillFrames");
        int last = ((Object[]) get("dashFrames")).length - 1;
        int hp = HeroHud.hp;
        field("enemySkill").set(GameScreen.getInstance(), (byte) 3);
        assertTrue("the dash reaches its last frame", within(10000, () -> slots[3] == last));
        assertTrue("then it hits the hero", within(5000, () -> (Byte) get("enemySkill") == 6 && HeroHud.hp < hp));
    }

    @Test
    public void g_heroHpZeroLosesTheRound() throws Exception {
        assertTrue(within(8000, () -> GameScreen.getInstance().ready));
        // With the hero at 0 HP the round is lost (15), and one heart is then recorded on
        // HeroSprite.
        HeroHud.hp = 0;
        assertTrue(Emulator.waitFor(15));
        assertEquals(1, HeroSprite.heartCount);
        Emulator.paint();
    }
}
