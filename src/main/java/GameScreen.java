/*
 * Runs a tile board as a singleton: a 13 by 12 grid of byte tile codes, parallel layers that mark
 * matched, captured and animating cells, a side queue feeding pieces into a held band that the
 * player fires leftward onto the board, a walking monster that throws special gems, and the skill
 * animations. loadResources must run steps 0 to 3 in that order before paint, since step 3 reads
 * images from step 0 and sets rows and cols. The update and scan methods advance state one tick
 * per call. paint draws into an off-screen image and also advances most animations, clearing cells
 * and requesting gravity as they end.
 */
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏主界面，管理方块网格、道具、动画以及各种游戏逻辑。
 */
public final class GameScreen {
	private boolean faceVisible;
	/**
	 * Phase of updateSpawn: 0 scrolls the queue until a piece leaves its top, 1 slides that piece
	 * left as the preview, 2 drops it down into the held band, and then the cycle returns to 0.
	 */
	private byte spawnState = 0;
	/**
	 * The one shared instance, built on demand by getInstance; several methods here reach fields
	 * through getInstance, which returns this same object.
	 */
	private static GameScreen instance;
	/**
	 * Graphics of the background image, created together with it in loadResources step 0; paint
	 * draws the whole board scene into it before copying the image to the screen.
	 */
	private Graphics backBuffer;
    /**
     * Pool of ten rising score popups; each spawn takes the first one that is not visible, and no
     * popup appears when all ten are busy.
     */
    private ScorePopup[] effects;
	/**
	 * Created in loadResources step 3. nextInt() >>> 1 clears the sign bit before the modulo, so %
	 * 6 gives a skill 0 to 5 and % 10 + 63 gives a gem code 63 to 72.
	 */
	private Random random;
	/**
	 * False from load or reset until paint finishes the ready frames and sets it; handleKey lets
	 * an item be used only while this is true.
	 */
	public boolean active;
    /**
     * Set by the first confirm key. Until then paint shows the help panel and the stage banner;
     * afterwards it shows the ready frames and the key hints.
     */
    private boolean rulesDismissed;
	/**
	 * Cleared on every frame in which a player or enemy skill animation draws, and set again when
	 * that animation ends; load and reset also set it.
	 */
	public boolean ready;
	/** 画面宽度 */
	private short width;
	/** 画面高度 */
	private short height;
	/**
	 * Round-end banner x; loadResources step 0 parks it one stage image width left of the screen,
	 * and paint draws the banner at this value plus stageBannerOffsetX.
	 */
	public short stageBannerX;
    /**
     * Same scheme for the victory image, which paint draws at victoryX plus victoryOffsetX on the
     * won and lost screens.
     */
    public short victoryX;
    public short stageBannerOffsetX;
    public short victoryOffsetX;
	/**
	 * While true, paint blinks the two round-end text choices in the lower corners of the screen.
	 */
	public boolean showButtons;
	/**
	 * Frame counter for that blink: the text shows while buttonBlink % 5 is below 3, three frames
	 * of every five, and the counter wraps at 127 to stay within byte range.
	 */
	private byte buttonBlink;
    private boolean firstFrame = true;
	/** 状态标记（成对使用，技能/奖励动画结束时清除） */
	private boolean[] flags = new boolean[2];
	/** 状态标记（成对使用，技能/奖励动画结束时置位） */
	private boolean[] stateFlags;
	/**
	 * Per-slot tick counters for the flash overlay; a slot changes its flag whenever its counter
	 * reaches a multiple of 3, and both counters wrap to 0 at 127.
	 */
	private byte[] flashTimer = new byte[2];
	/**
	 * Armed at load and whenever a special clear finishes; the next overlay clear in mergeMatches
	 * or gem capture in scanForType spends it, so only that one spawns the bonus popup or raises
	 * flags[0].
	 */
	private boolean bonusPending;
	/**
	 * Set true on load and reset; during the ready frames it is cleared together with
	 * GameScreen2.musicRestartPending when sound is on.
	 */
	private boolean running;
	/**
	 * Off-screen image of width by height, built once in step 0, so setPosition must run first;
	 * paint copies it to the screen each frame.
	 */
	private Image background;
	/**
	 * Seventeen ground tiles; the stage switch in paint picks which ones tile the background.
	 */
	public Image[] images;
    /**
     * Two corner images; their sizes fix the bar geometry computed in loadResources step 3 and the
     * length of several frame lines drawn in paint.
     */
    private Image[] decorationImages;
    /**
     * Four frames for the marker beside the held band, selected by iconIndex.
     */
    public Image[] stickImages;
	/** 方块的二维数组，表示网格中的每一个方块（值代表方块类型/状态） */
	/** board contents, indexed by row and column */
    // griglia visibile e griglia di appoggio per le celle eliminate
	private byte[][] grid = new byte[13][12];
	/**
	 * popMatches writes the base color into each cell of a matched run here; while a cell is
	 * marked, its grid code is color + 6 * colorCounts[color] until phase 9 empties both layers.
	 */
	private byte[][] gridBuffer = new byte[13][12];
	private byte[][] gridAux = new byte[13][12];
	/** tiles picked up by a special gem's sweep */
	private byte[][] boardTile = new byte[13][12];
	/**
	 * Item bar parts: index 0 is the slot frame tiled along the bar and index 2 the border drawn
	 * above and below it.
	 */
	public Image[] bgImages;
	/**
	 * Six monster frames: faceIndex cycles 0 to 3 while walking, is 4 while the monster waits to
	 * throw and 5 at the moment of release.
	 */
	public Image[] monsterImages;
	/**
	 * Three digit strips: index 0 for the countdown over a landed gem, index 1 with 19-pixel
	 * digits for the hit streak, index 2 with 6-pixel digits for item counts.
	 */
	public Image[] numberImages;
	/**
	 * Tiled over the whole screen in 32-pixel steps while either slot of flags is set.
	 */
	public Image flashImage;
	private Image doubleHitImage;
  /**
   * Index 0 and 1 are warning images and index 2 is the star image; paint picks one from topRow.
   */
  private Image[] warningImages;
  private Image starImage;
  /**
   * Four sparkle frames, played at four fixed spots on the won screen.
   */
  private Image[] victoryFrames;
	/** 底部气条的分段图片 */
	private Image[] buttonImages;
  private Image victoryImage;
  /**
   * Index 0 is drawn in place of the victory image when the round is lost.
   */
  private Image[] wordImages;
	private Image heartImage;
  private Image[] effectImages;
	/**
	 * Pause-menu entries; their count sets how far scrollMenu cycles, and the height of entry 0
	 * sets the row spacing.
	 */
	private Image[] menuImages;
  /**
   * Highlighted form of the entry at menuIndex, drawn instead of the plain one.
   */
  private Image[] subItemAltImages;
  /**
   * Ready-sequence frames; paint shows them one after another and then starts the round.
   */
  private Image[] readyImages;
	private Image selectImage;
	private Image arrowImage;
	/**
	 * Horizontal bounce of the pause-menu arrow, 0 to 4 pixels, stepping on every second frame.
	 */
	private byte cursorOffset;
	/**
	 * Y of the pause-menu arrow; scrollMenu moves it by twice the entry height and puts it back at
	 * 55 when wrapping to the top entry.
	 */
	public short menuY;
	/**
	 * Index into readyImages; paint sets it to 13 once the sequence ends, so no ready frame is
	 * drawn again until load or reset zeroes it.
	 */
	private byte introFrame;
	/** 控制动画帧数（例如动画闪烁） */
	private byte animTick;
	/**
	 * Counts frames of the ready sequence; a new image starts whenever it reaches a multiple of
	 * introSpeed.
	 */
	private byte introTimer;
	/**
	 * Frames shown per ready image; used as a divisor, so it must not be zero.
	 */
	public byte introSpeed;
	public byte menuIndex;
	/**
	 * One frame counter per sparkle spot; a sparkle moves to its next image on every second count.
	 */
	private byte[] counters;
	public boolean showEffects;
	/**
	 * Current image of each of the four sparkles, 0 to 3.
	 */
	private byte[] effectFrames;
	/**
	 * Which sparkle spots play; loadResources step 0 guarantees at least one is on, and each
	 * finished sparkle turns itself off and two random spots on.
	 */
	private boolean[] effectActive;
	/**
	 * Frames of skill 0, drawn sliding down the right side for the player and down the left side
	 * for the enemy.
	 */
	private Image[] magicSkill1Images;
	private Image[] magicSkill2Images;
	private Image[] magicSkill3Images;
	/**
	 * Frames of skill 3; for its first two frames the frame 0 image is also drawn above the screen
	 * at y -70.
	 */
	private Image[] dashFrames;
	private Image[] magicSkill5Images;
	/**
	 * Frames of skill 5, drawn falling from the top until they reach the target's body height.
	 */
	private Image[] dropFrames;
	/**
	 * mergeMatches marks three-in-a-row runs of identical special tiles here with the tile code;
	 * marked cells then play that color's frame list from adjacentMatches.
	 */
	private byte[][] overlayGrid = new byte[13][12];
	/**
	 * Item icons indexed by slotItem; step 0 loads twelve, and step 2 loads eleven only if step 0
	 * has not already filled the array.
	 */
	public Image[] itemIconImages;
	/**
	 * Counts the monster's turns at the screen edges; paint sets it back to 0 while a gem is
	 * carried, and updateBoard clears leftover gems and frames once it passes 2.
	 */
	private byte bonusCount;
  /**
   * Five round banners indexed by the combined heart counts of HeroHud and HeroSprite.
   */
  private Image[] stageImages;
	/** 技能动画的进度数组（记录每种技能的动画帧） */
	private byte[] playerSkillFrames = new byte[6];
	/** 奖励动画的进度数组 */
	private byte[] enemySkillFrames = new byte[6];
	/** 技能动画的绘制位置（X/Y） */
	private short playerSkillX;
	private short playerSkillY;
	/** 奖励动画的绘制位置（X/Y） */
	private short enemySkillX;
	private short enemySkillY;
	/** 技能动画的位移 */
	private short playerSkillOffsetX;
	private short playerSkillOffsetY;
	/** 奖励动画的位移 */
	private short enemySkillOffsetX;
	private short enemySkillOffsetY;
  /**
   * One row per base color 0 to 5, filled by mergeMatches: slot 0 is the special code + 30, slot 1
   * the special code, slots 2 to 6 count up from (color << 2) + 93; animCounters picks the slot
   * shown.
   */
  private byte[][] adjacentMatches; // color->tile mapping table
	/**
	 * Base color whose overlay clear updateAnimations is advancing; 6 marks a clear that just
	 * ended and rearms bonusPending, while the starting 7 matches no case and leaves everything
	 * idle.
	 */
	private byte animState = 7;
	/** 当前技能动画（6 表示无） */
	private byte playerSkill;
	/** 当前奖励动画（6 表示无） */
	private byte enemySkill;
	/** 技能动画的帧计数器 */
	private byte playerSkillTick;
	/** 奖励动画的帧计数器 */
	private byte enemySkillTick;
	/**
	 * Frame index into adjacentMatches for each color, 0 to 6; when mergeMatches sees 6 it empties
	 * the cell and starts that color's player skill.
	 */
	private byte[] animCounters = new byte[6];
	/**
	 * Shared pacing counter for animCounters; a frame step happens when it is a multiple of
	 * flashSpeed, and it wraps at 127.
	 */
	private byte animTimer;
	/**
	 * Upcoming piece codes shown in the side column; its length is height / 40, so a 320-pixel
	 * screen gives 8 slots.
	 */
	private byte[] nextPieces;
  /**
   * Y offset of each queue slot, starting at slot * 29 and rising 4 pixels per updateSpawn call.
   */
  private short[] columnY;
  private byte[] columnOrder;
  private boolean[] columnVisible;
  /**
   * Queue length, set from height / 40 in loadResources step 3.
   */
  private byte columnCount;
	/**
	 * Codes a refilled queue slot may take; built per difficulty in step 0 when null, and reset
	 * drops it so the next load rebuilds it for the current difficulty.
	 */
	private byte[] piecePool;
	/**
	 * Marker for no preview, falling, shot or landing piece; it equals emptyCell, which has no
	 * image, so each draw tests for it before indexing cellImages.
	 */
	private byte blankTile = 116;
	/**
	 * Piece sliding left along the top during spawn state 1, drawn at previewX and y 26.
	 */
	private byte previewPiece = blankTile;
	/**
	 * Starts at width - 24 and drops by 2 per call until it is below 196, where the preview
	 * becomes the falling piece.
	 */
	private short previewX;
	/**
	 * Piece dropping down the band column at x width - 45 during spawn state 2.
	 */
	private byte fallingPiece = blankTile;
	/**
	 * Y of the falling piece; it moves 16 pixels per step and returns to 26 once the piece is
	 * stored.
	 */
	private short pieceY = 26;
	/**
	 * Fourteen held pieces, slot 0 at the bottom; paint draws slot m at y bottomY - 16 - 16 * m -
	 * 1 in the column at x width - 45.
	 */
	private byte[] bandValues;
	/**
	 * Board row level with the band's bottom edge, bottomY / 16 - 2 - 1; bottomY 251 gives row 12.
	 */
	private byte bandRow;
	/**
	 * Board row of the falling piece, pieceY / 16 - 2; the start y of 26 gives -1, above the
	 * board.
	 */
	private byte pieceRow;
	/** tile code of an empty board cell */
	public byte emptyCell = 116;
	/**
	 * Number of pieces in the band; updateSpawn adds one per stored piece and the fire key takes
	 * one away per shot.
	 */
	private byte stackHeight;
	/**
	 * Code of the piece currently shot leftward across the board.
	 */
	private byte markValue = blankTile;
	/**
	 * True while a shot travels left; updateDrop ends it at a collision or at the left edge, and
	 * firing is refused while it is set.
	 */
	private boolean dropping = false;
	/**
	 * Pixel position of the shot; it starts at x width - 44, level with the band slot it left, and
	 * moves 16 pixels left per updateDrop call.
	 */
	private short shotX;
	private short shotY;
	/**
	 * Board cell under the shot, recomputed by updateDrop as y / 16 - 2 and x / 16 - 1.
	 */
	private byte shotRow;
	private byte shotCol;
	/**
	 * Code of the shot piece once it has stopped and begins falling down its column.
	 */
	private byte initialColor = blankTile;
	/**
	 * True while the stopped shot falls; updateLanding writes the piece into the grid and clears
	 * this.
	 */
	private boolean landed;
	private byte landRow;
	private byte landCol;
	/**
	 * Pixel position of the falling shot; x stays fixed and y grows by 16 per fall step.
	 */
	private short landStartX;
	private short landStartY;
	/**
	 * Counts ticks of flight while dropping, then paces the fall steps while landed.
	 */
	private byte landTimer;
	/**
	 * True until the first fall step, while landTimer still counts up toward landTimerLimit + 2.
	 */
	private boolean landFirstStep = true;
	/**
	 * Length of the last flight in ticks; a fall step happens when landTimer is a multiple of this
	 * plus 2.
	 */
	private byte landTimerLimit;
	/**
	 * One image per tile code, loaded in step 1; codes are used directly as indexes.
	 */
	public Image[] cellImages;
	/**
	 * Frame counter for the band marker; iconIndex flips while arrowTick % 14 is below 4.
	 */
	private byte arrowTick = 1;
	/**
	 * Request flag for applyGravity, which does nothing until it is set and clears it after
	 * running.
	 */
	private boolean gravityPending = false;
	/**
	 * Selects the background pattern in paint; values 0 to 12 have one, any other leaves the plain
	 * white fill.
	 */
	public byte stage = 1;
	/**
	 * Band marker frame: 0 and 1 alternate, 2 after a key moves the band, 3 while a sweep runs or
	 * a thrown gem falls.
	 */
	private byte iconIndex;
	/** 方块行数 */
	private byte rows;
	/** 方块列数 */
	private byte cols;
	/**
	 * Board cells are 16 by 16 pixels from the origin (18, 42): row 2, column 3 is drawn at x 18 +
	 * 48 = 66 and y 42 + 32 = 74.
	 */
	private byte cellWidth = 16;
	private byte cellHeight = 16;
	/**
	 * Centering shift for tile images larger than a cell, recomputed for each drawn cell.
	 */
	private byte drawOffsetX;
	private byte drawOffsetY;
	private byte boardLeft = 18;
	private byte boardTop = 42;
	/**
	 * Y of the band's bottom edge; it starts at height - 69, and the up and down keys move it one
	 * cell at a time.
	 */
	private short bottomY;
	/**
	 * Topmost occupied row from updateTopRow; paint draws a warning image level with that row.
	 */
	private byte topRow;
	/**
	 * 0 shows the warning image and 1 hides it; it alternates each frame only while topRow is 4 or
	 * less.
	 */
	private byte cursorBlink;
	private byte cursorTimer;
    // conteggi per direzione: orizzontale, verticale, diagonale, antidiagonale
	private byte[] matchBufferA = new byte[4];
	/**
	 * Counts neighbours along each direction that form a three-cell run of a color together with
	 * its special form 55 codes away.
	 */
	private byte[] linePairs = new byte[4];
	/**
	 * Counts neighbours with exactly the same code; these are raised only when the scanned tile is
	 * 6 or more.
	 */
	private byte[] sameRunCounts = new byte[4];
	/**
	 * Second counter for mixed runs of a tile and the code 55 apart from it; 2 or more rewrites
	 * the run the same way linePairs does.
	 */
	private byte[] diagonalCounts = new byte[4];
	/**
	 * Set as soon as paint starts and cleared by loadResources step 0.
	 */
	public boolean painted;
    /**
     * Color whose pop phase updateAnimations advances; popMatches sets it, and 7, the idle value,
     * only resets every phase.
     */
    private byte currentColor = 7;
	/**
	 * Shared pacing counter for the pop phases; wraps at 127.
	 */
	private byte scoreTimer;
	/**
	 * Pop phase for each color, 4 to 9; popMatches resets it to 4 on a new run, and a marked cell
	 * shows color + 6 * phase.
	 */
	private byte[] colorCounts;
	/**
	 * Item waiting to take effect, stored as the slot's item + 1, 0 for none; updateSpawn applies
	 * it to the next refilled queue slot and then clears it.
	 */
	private byte pendingAction;
	/**
	 * Number of slot frames drawn along the item bar.
	 */
	private byte visibleCount = 8;
	/**
	 * Tile shimmer switch: while set, plain tiles below code 24 are drawn from the image 6 *
	 * flashFrame codes further on.
	 */
	private boolean blinkOn = false;
	private byte flashTick;
	/**
	 * Shimmer step 0 to 3; stepping past 3 ends the shimmer.
	 */
	private byte flashFrame;
	/**
	 * Counts updateAnimations calls; a shimmer starts when it reaches a multiple of blinkPeriod.
	 */
	private byte blinkCounter;
	private byte blinkPeriod = 100;
	/** 动画速度（每隔多少帧切换一帧） */
	public byte flashSpeed;
	/**
	 * Monster movement: 0 walks left, 1 walks right, 2 stands and winds up a throw.
	 */
	private byte walkState = 0;
	/**
	 * Monster frame index into monsterImages.
	 */
	private byte faceIndex;
	/**
	 * Monster x; it turns right when below 35 and left when above 196, moving stepSize pixels per
	 * call.
	 */
	private short faceX = 45;
	/**
	 * X of the gem the monster carries; it starts 9 pixels below faceX and moves with it, so the
	 * gap holds; a pass is counted when it equals throwX.
	 */
	private short heldGemX = 36;
	/**
	 * Base y of the carried gem and start y of a thrown one; 10 at first, 0 after reset.
	 */
	private byte countdown = 10;
	/**
	 * Extra y added to the carried gem: 6 while walking, 1 during the throw wind-up.
	 */
	private byte duration = 6;
	/**
	 * Counts spawns and wind-up calls; the gem is released when it reaches a multiple of 6.
	 */
	private byte hits;
	/**
	 * Pixel position of a thrown gem; x stays at the throw column and y grows one cell per
	 * advanceShot call.
	 */
	private short overlayX;
	private short overlayY;
	/**
	 * Code of the thrown gem, copied from bannerTile at release.
	 */
	private byte movingColor;
	/**
	 * Board cell of the thrown gem: row overlayY / 16 - 2 + 1 and column overlayX / 16 - 1.
	 */
	private byte fallRow;
	private byte fallCol;
	/**
	 * True while a thrown gem falls; updateAnimations mirrors it into warning, which blocks
	 * firing, and paint draws the gem.
	 */
	private boolean hasBonus;
	/**
	 * Gem the monster carries, 0 for none; updateBoard picks one of 63, 64 or 67 to 72.
	 */
	private byte bannerTile;
	/**
	 * Static; set when a thrown gem lands and cleared when its countdown or effect ends, gating
	 * the countdown display and the gem flash.
	 */
	private static boolean gemLanded;
	/**
	 * Set when a thrown gem lands; scanForType requires it for a capture and clears it afterwards,
	 * so one landing leads to at most one capture.
	 */
	private boolean canChain;
	/**
	 * Set when a finished countdown found nothing to capture and the gem flashes on its own;
	 * captures are refused until that flash ends and clears it.
	 */
	private boolean autoMove;
	/**
	 * Cell of the active gem; for gems 69, 70 and 72 it is also the cursor of the first diagonal
	 * walk.
	 */
	private byte activeRow;
	private byte activeCol;
	/**
	 * Copy of the gem cell used as the cursor of the second walk.
	 */
	private byte lastRow;
	private byte lastCol;
	/**
	 * Two more cursor pairs for the up-left and down-right walks of gem 72.
	 */
	private byte diagRow;
	private byte diagCol;
	private byte altRow;
	private byte altCol;
	/**
	 * Cell of a diagonal or cross gem, where paint plays that gem's own flash.
	 */
	private byte markRow;
	private byte markCol;
	/**
	 * True while a landed gem sits on the board; cleared when its countdown or flash ends.
	 */
	private boolean gemOnBoard;
	/**
	 * Paces the countdown over a landed gem: blinkFrame steps every selectPeriod frames.
	 */
	private byte selectTick;
	private byte selectPeriod = 5;
	/**
	 * blinkFrame walks through these entries; an entry below 6 selects an 8-pixel cell of
	 * numberImages[0] drawn over the gem, and reaching the last index is the signal every scan
	 * waits for.
	 */
	private byte[] blinkModeImageIndex = { 5, 6, 4, 6, 3, 6, 2, 6, 1, 6 };
	/**
	 * Position in blinkModeImageIndex; paint clamps it at the last index.
	 */
	private byte blinkFrame;
	/**
	 * Three codes a finishing gem cycles through in paint: flank, gem, flank.
	 */
	private byte[] gemFlashCodes = new byte[4];
	/**
	 * Index into gemFlashCodes, 0 to 2; stepping past 2 empties the gem's cell.
	 */
	private byte gemFlashStep;
    /**
     * Pacing counter for fillStep during a sweep.
     */
    private byte fillTick;
	/**
	 * Pacing counter for the own flash of gems 69 to 72; wraps at 127.
	 */
	private byte sweepTick;
    /**
     * Pacing counter for the own flash of gems 63, 64, 67 and 68; wraps at 127.
     */
    private byte comboCount;
	/**
	 * Stays true while a gem has captured nothing; scanForType clears it on a capture and the end
	 * of a sweep sets it again.
	 */
	private boolean scoreCheck = true;
	/**
	 * True while a gem's own flash or a match clear plays; paint runs the gem flash and gravity
	 * only while it is set.
	 */
	private boolean animating;
	/**
	 * Nine frame codes for a sweep: slots 0 and 1 are set per gem, 2 to 7 hold 79 to 84 and slot 8
	 * holds emptyCell.
	 */
	private byte[] sweepCodes;
	/**
	 * Index into sweepCodes, 0 to 8; captured cells are emptied when it reaches 8.
	 */
	private byte fillStep;
	/**
	 * True while paint animates a gem sweep over the captured cells.
	 */
	private boolean sweeping;
	/**
	 * Copied from hasBonus in updateAnimations; firing is refused while a thrown gem falls.
	 */
	private boolean warning;
	/**
	 * Gem display mode: 0 during the countdown, 2 during a gem flash, 1 otherwise; in mode 1
	 * updateAnimations resets sweep steps and empties boardTile on every call.
	 */
	private byte mode = 1;
    /**
     * Static code of the gem whose flash or sweep paint is playing; 0 when none.
     */
    public static byte currentCode;
	/**
	 * Set when gem 63 starts flashing on its own; when that flash ends it turns on the hero's
	 * heal.
	 */
	private boolean pendingBonus;
	/**
	 * True from a spawn until the gem's countdown or flash ends; no new gem spawns while it is
	 * set.
	 */
	private boolean moving = false;
	/**
	 * Counts calls with no landed gem; a spawn may happen whenever it is a multiple of
	 * dropInterval.
	 */
	private byte throwTimer = 1;
	/**
	 * drawRegion transform for the monster: 0 when walking left, 2 (mirror) when walking right.
	 */
	private byte enemyTransform;
	/**
	 * Horizontal anchor for the monster: LEFT (4) walking left, RIGHT (8) walking right, combined
	 * with TOP when drawn.
	 */
	private byte enemyAnchor = 4;
	/**
	 * heldGemX at which the monster counts a pass: 36 + (spawnRow - 1) * 16 at a spawn, 0 after a
	 * throw.
	 */
	private short throwX;
	/**
	 * Divisor of throwTimer for spawns; must not be zero.
	 */
	public byte dropInterval;
	/**
	 * Passes of the carried gem over throwX since the last spawn.
	 */
	private byte waitCounter;
	/**
	 * Highlighted item slot, kept between 0 and slotsUsed - 1.
	 */
	private byte slotCursor;
	/**
	 * Passes allowed before the monster stops and throws.
	 */
	public byte maxWait;
	/**
	 * Number of occupied item slots, recounted on load and whenever a slot runs out.
	 */
	private byte slotsUsed;
	private byte menuStep = 1;
	/**
	 * Seven item slots kept in step across these arrays: used flag, icon position, item id (12
	 * when empty) and remaining count.
	 */
	public boolean[] slotUsed;
	public short[] slotX;
	public short[] slotY;
	public byte[] slotItem;
	public byte[] slotCount;
	/**
	 * Monster y, alternating between 1 and 2 on each walking call.
	 */
	private byte enemyY = 2;
	private byte saved;
	/**
	 * Pixels the monster and its gem move per updateBoard call.
	 */
	private byte stepSize = 2;
	/**
	 * Three codes a blinking bonus tile cycles through: flank, tile, flank.
	 */
	private byte[] animationSet = new byte[3];
	/**
	 * True while paint plays the blink of a bonus tile found by setBlinkingBetween.
	 */
	private boolean blinking;
	private byte blinkType;
	private byte blinkRow;
	private byte blinkCol;
	private byte blinkTick;
	private byte blinkStep;
	/**
	 * Static count of runs found since the streak last expired; paint shows it as digits, and
	 * tickStreak resets it after streakTimeout quiet ticks.
	 */
	private static byte hitStreak;
	/**
	 * Ticks since the last run while a streak is shown; popMatches zeroes it on every run.
	 */
	private byte streakTick;
	private byte streakTimeout = 40;
	/**
	 * Bounds of the codes scanned by setBlinkingBetween; the loop stops before LAST_DIAMOND, so it
	 * covers 61 to 66.
	 */
	private static final byte FIRST_DIAMOND = 61;
	private static final byte LAST_DIAMOND = 67;
  private byte stepCount = 0;
	private byte moveCounter = 0;
	/**
	 * Top bar and frame geometry derived from the corner images in step 3; barRight is the x of
	 * the right corner image.
	 */
	private short barWidth;
	private short barLeft;
	private short barRight;
	private short barTop;
	private short barHeight;
	/**
	 * Y of the item bar, height - 62, set in step 3.
	 */
	public short span;
	/**
	 * Offset used for the item bar's border x and clip width; 50 from step 3.
	 */
	public short baseY;
	/**
	 * Five help text lines drawn by drawHelpScreen in index order.
	 */
	private String[] labels = {"\u80dc\u5229\u6761\u4ef6:\u4e94\u5c40\u4e09\u80dc\u5236",
			"\u4ea7\u751f\u653b\u51fb\u654c\u4eba\u7684\u9b54\u6cd5\u7403",
			"\u91ca\u653e\u9b54\u6cd5\u7684\u5c0f\u7cbe\u7075",
			"\u4ea7\u751f\u653b\u51fb\u4e3b\u89d2\u7684\u9b54\u6cd5\u7403",
			"\u751f\u547d\u503c\u51b3\u5b9a\u6e38\u620f\u80dc\u8d1f"};

	/**
	 * Private, so getInstance is the only way to obtain the object.
	 */
	private GameScreen() {
	}

	/**
	 * Creates the instance on the first call and returns the same object on every later one.
	 */
	public static GameScreen getInstance() {
		if (instance == null) {
			instance = new GameScreen();
		}
		return instance;
	}

	/**
	 * Stores the arguments as the screen width and height; the off-screen image and most layout
	 * read them, so this must run before loadResources step 0.
	 */
	public final void setPosition(short x, short y) {
		width = x;
		height = y;
	}

	// Fills every board layer with the empty cell value.
	private void initLayout() {
		// rows and cols stay 0 until loadResources step 3 sets them, so the call from step 0 on
		// the first load clears nothing; later calls cover the whole board.
		for (byte row = 0; row < rows; row++) {
			for (byte col = 0; col < cols; col++) {
				// One chained assignment puts emptyCell into all five layers for this cell.
				boardTile[row][col] =

				overlayGrid[row][col] =

				gridAux[row][col] =

				gridBuffer[row][col] =

				grid[row][col] =

				emptyCell;
			}
		}
	}

    /**
     * Sets painted, clears the screen and the off-screen image to white, builds the frame
     * off-screen and copies it to gr, then draws dialogs straight on gr. Along the way it advances
     * the flash overlay, shimmer, gem flash, sweep, bonus blink, countdown, ready sequence and
     * skill animations, so every call also moves game state by one frame.
     */
    public final void paint(Graphics gr) {
        this.painted = true;
        gr.setColor(16777215);
        gr.fillRect(0, 0, this.width, this.height);
        this.backBuffer.setColor(16777215);
        this.backBuffer.fillRect(0, 0, this.width, this.height);
        Graphics g = this.backBuffer;
        // Each stage tiles its own ground images; anchor 20 is TOP | LEFT, so each tile starts at
        // its grid corner.
        switch (this.stage) {
            case 0:
                // 48-pixel tiles: width / 48 columns and one extra row, so width 240 gives 5
                // columns.
                for (int i = 0; i < this.width / 48; ++i) {
                    for (int j = 0; j < this.height / 48 + 1; ++j) {
                        g.drawImage(this.images[3], i * 48, j * 48, 20);
                    }
                }
                break;
            case 1:
                for (int i = 0; i < this.width / 32 + 1; ++i) {
                    for (int j = 0; j < this.height / 32; ++j) {
                        // Checkerboard: the condition holds when i and j differ in parity and
                        // draws images[7]; equal parity draws images[6], so (1, 0) gets 7 and (1,
                        // 1) gets 6.
                        if ((i % 2 != 0 || j % 2 != 0) && (i % 2 != 1 || j % 2 != 1)) {
                            g.drawImage(this.images[7], i << 5, j << 5, 20);
                        } else {
                            g.drawImage(this.images[6], i << 5, j << 5, 20);
                        }
                    }
                }
                break;
            case 2:
                for (int i = 0; i < this.width / 32 + 1; ++i) {
                    for (int j = 0; j < this.height / 32; ++j) {
                        g.drawImage(this.images[13], i << 5, j << 5, 20);
                    }
                }
                break;
            case 3:
                for (int i = 0; i < this.width / 48; ++i) {
                    for (int j = 0; j < this.height / 48 + 1; ++j) {
                        g.drawImage(this.images[14], i * 48, j * 48, 20);
                    }
                }
                break;
            case 4:
                for (int i = 0; i < this.width / 32 + 1; ++i) {
                    for (int j = 0; j < this.height / 32; ++j) {
                        if ((i % 2 != 0 || j % 2 != 0) && (i % 2 != 1 || j % 2 != 1)) {
                            g.drawImage(this.images[11], i << 5, j << 5, 20);
                        } else {
                            g.drawImage(this.images[12], i << 5, j << 5, 20);
                        }
                    }
                }
                break;
            case 5:
                for (int i = 0; i < this.width / 48; ++i) {
                    for (int j = 0; j < this.height / 48 + 1; ++j) {
                        g.drawImage(this.images[8], i * 48, j * 48, 20);
                    }
                }
                break;
            case 6:
                for (int i = 0; i < this.width / 32 + 1; ++i) {
                    for (int j = 0; j < this.height / 32; ++j) {
                        g.drawImage(this.images[2], i << 5, j << 5, 20);
                    }
                }
                break;
            case 7:
                for (int i = 0; i < this.width / 32 + 1; ++i) {
                    for (int j = 0; j < this.height / 32; ++j) {
                        if ((i % 2 != 0 || j % 2 != 0) && (i % 2 != 1 || j % 2 != 1)) {
                            g.drawImage(this.images[4], i << 5, j << 5, 20);
                        } else {
                            g.drawImage(this.images[5], i << 5, j << 5, 20);
                        }
                    }
                }
                break;
            case 8:
                // Here the tile step comes from the images' own sizes instead of a fixed 32.
                for (int i = 0; i < this.width / this.images[0].getWidth() + 1; ++i) {
                    for (int j = 0; j < this.height / this.images[0].getHeight(); ++j) {
                        if ((i % 2 != 0 || j % 2 != 0) && (i % 2 != 1 || j % 2 != 1)) {
                            g.drawImage(this.images[1], i * this.images[1].getWidth(), j * this.images[1].getHeight(), 20);
                        } else {
                            g.drawImage(this.images[0], i * this.images[0].getWidth(), j * this.images[0].getHeight(), 20);
                        }
                    }
                }
                break;
            case 9:
                // A fixed 15 columns of 16 pixels cover 240 pixels whatever width is.
                for (int i = 0; i < 15; ++i) {
                    for (int j = 0; j < this.height / 16; ++j) {
                        g.drawImage(this.images[15], i << 4, j << 4, 20);
                    }
                }
                break;
            case 10:
                for (int i = 0; i < this.width / 32 + 1; ++i) {
                    for (int j = 0; j < this.height / 32; ++j) {
                        if ((i % 2 != 0 || j % 2 != 0) && (i % 2 != 1 || j % 2 != 1)) {
                            g.drawImage(this.images[9], i << 5, j << 5, 20);
                        } else {
                            g.drawImage(this.images[10], i << 5, j << 5, 20);
                        }
                    }
                }
                break;
            case 11:
                // The first paint of stage 11 clears firstFrame; otherwise it draws the same as
                // stage 12.
                if (this.firstFrame) {
                    this.firstFrame = false;
                }
                for (int i = 0; i < 15; ++i) {
                    for (int j = 0; j < 20; ++j) {
                        g.drawImage(this.images[16], i << 4, j << 4, 20);
                    }
                }
                break;
            case 12:
                for (int i = 0; i < 15; ++i) {
                    for (int j = 0; j < 20; ++j) {
                        g.drawImage(this.images[16], i << 4, j << 4, 20);
                    }
                }
                break;
            default:
                break;
        }
        // Frame strips around the playfield in one color: the top 15 pixels, the left and right
        // edges, and a 70-pixel band along the bottom.
        g.setColor(72, 30, 0);
        g.fillRect(0, 0, this.width, 15);
        g.fillRect(0, 0, 4, this.height);
        g.fillRect(this.width - 3, 0, 5, this.height);
        g.fillRect(0, this.height - 65, this.width, 70);
        // Flash overlay slot 0 tiles flashImage over the screen; if stateFlags[0] is set, both it
        // and the flag are cleared at the timer's next multiple of 3.
        if (this.flags[0]) {
            for (int i = 0; i < this.width / 32 + 1; ++i) {
                for (int j = 0; j < this.height / 32; ++j) {
                    g.drawImage(this.flashImage, i << 5, j << 5, 20);
                }
            }
            if (this.stateFlags[0]) {
                ++this.flashTimer[0];
                if (this.flashTimer[0] % 3 == 0) {
                    this.flags[0] = false;
                    this.stateFlags[0] = false;
                }
            }
        }
        if (this.flags[1]) {
            for (int i = 0; i < this.width / 32 + 1; ++i) {
                for (int j = 0; j < this.height / 32; ++j) {
                    g.drawImage(this.flashImage, i << 5, j << 5, 20);
                }
            }
            if (this.stateFlags[1]) {
                ++this.flashTimer[1];
                if (this.flashTimer[1] % 3 == 0) {
                    this.flags[1] = false;
                    this.stateFlags[1] = false;
                }
            }
        }
        // With stateFlags clear a slot re-arms on every third tick, so the overlay keeps flashing
        // until a skill end sets stateFlags again; step 3 starts them true.
        if (!this.stateFlags[0]) {
            ++this.flashTimer[0];
            if (this.flashTimer[0] % 3 == 0) {
                this.flags[0] = true;
            }
        }
        if (!this.stateFlags[1]) {
            ++this.flashTimer[1];
            if (this.flashTimer[1] % 3 == 0) {
                this.flags[1] = true;
            }
        }
        // Both byte counters wrap before 127 so they never turn negative.
        if (this.flashTimer[0] >= 127) {
            this.flashTimer[0] = 0;
        }
        if (this.flashTimer[1] >= 127) {
            this.flashTimer[1] = 0;
        }
        // Pink fills with dark outlines form the borders around the board, the queue and the bar;
        // their lengths come from the corner image sizes.
        g.setColor(227, 170, 186);
        g.fillRect(this.width - 29, this.decorationImages[1].getHeight() - 5, 3, this.height - this.decorationImages[1].getHeight() - 61);
        g.setColor(80, 0, 0);
        g.drawRect(this.width - 29, this.decorationImages[1].getHeight() - 6, 3, this.height - this.decorationImages[1].getHeight() - 61);
        g.setClip(0, 0, this.width, this.height);
        g.drawImage(this.decorationImages[0], 0, 2, 20);
        g.drawImage(this.decorationImages[1], this.barRight, 2, 20);
        g.drawLine(4, this.height - 63, this.width - 5, this.height - 63);
        g.setColor(227, 170, 186);
        g.fillRect(this.barLeft - 1, 13, this.barWidth + 2, 3);
        g.setColor(80, 0, 0);
        g.drawLine(this.barLeft, 13, this.barRight + 2, 13);
        g.drawLine(this.barLeft - 1, 16, this.barRight + 2, 16);
        g.setColor(227, 170, 186);
        g.fillRect(4, this.barTop, 3, this.height - this.decorationImages[0].getHeight() - 65);
        g.setColor(80, 0, 0);
        g.drawLine(4, this.barTop, 4, this.height - 63);
        g.drawLine(7, this.barTop, 7, this.height - 67);
        g.drawLine(7, this.height - 67, this.width - 4, this.height - 67);
        g.setColor(227, 170, 186);
        g.fillRect(this.width - 6, this.decorationImages[1].getHeight(), 3, this.height - this.decorationImages[1].getHeight() - 65);
        g.setColor(227, 170, 186);
        g.fillRect(5, this.height - 66, this.width - 8, 3);
        g.setColor(80, 0, 0);
        g.drawLine(this.width - 7, this.decorationImages[1].getHeight(), this.width - 7, this.height - 67);
        g.drawLine(this.width - 4, this.decorationImages[1].getHeight(), this.width - 4, this.height - 63);
        // Shimmer: flashFrame rests at 0 while off; while on it steps every flashSpeed frames and
        // the shimmer stops after frame 3, so flashSpeed 2 gives roughly 8 frames.
        if (!this.blinkOn) {
            this.flashFrame = 0;
        }
        if (this.blinkOn) {
            ++this.flashTick;
            if (this.flashTick % this.flashSpeed == 0) {
                ++this.flashFrame;
            }
            if (this.flashFrame > 3) {
                this.flashFrame = 0;
                this.blinkOn = false;
            }
            if (this.flashTick >= 127) {
                this.flashTick = 0;
            }
        }
        // Draws every non-empty cell; an image larger than a cell is shifted by half the excess so
        // it stays centered on the cell.
        for (byte i2 = 0; i2 < this.rows; ++i2) {
            for (byte j2 = 0; j2 < this.cols; ++j2) {
                if (this.grid[i2][j2] != this.emptyCell) {
                    this.drawOffsetX = (byte)((this.cellImages[this.grid[i2][j2]].getWidth() - this.cellWidth) / 2);
                    this.drawOffsetY = (byte)((this.cellImages[this.grid[i2][j2]].getHeight() - this.cellHeight) / 2);
                    // Plain tiles take the shimmer offset: code 2 with flashFrame 3 draws image 2
                    // + 18 = 20.
                    if (this.grid[i2][j2] < 24) {
                        g.drawImage(this.cellImages[this.grid[i2][j2] + 6 * this.flashFrame], this.boardLeft + j2 * this.cellWidth - this.drawOffsetX, this.boardTop + i2 * this.cellHeight - this.drawOffsetY, 20);
                    }
                    else {
                        // these tiles are drawn bottom-aligned to their cell
                        if ((this.grid[i2][j2] >= 105 && this.grid[i2][j2] <= 108) || (this.grid[i2][j2] >= 115 && this.grid[i2][j2] <= 116)) {
                            this.drawOffsetY = (byte)(this.cellImages[this.grid[i2][j2]].getHeight() - this.cellHeight);
                        }
                        g.drawImage(this.cellImages[this.grid[i2][j2]], this.boardLeft + j2 * this.cellWidth - this.drawOffsetX, this.boardTop + i2 * this.cellHeight - this.drawOffsetY, 20);
                    }
                }
            }
        }
        // Finds a special gem to flash among codes 63 to 72 except 65 and 66; 63 and 64 are
        // flanked by 78 and the rest by code + 6, and the last match in scan order sets
        // currentCode.
        if (this.animating) {
            for (byte m = 63; m < 73; ++m) {
                if (m < 65 || m > 66) {
                    for (byte row = 0; row < this.rows; ++row) {
                        for (byte col = 0; col < this.cols; ++col) {
                            if (this.grid[row][col] == 63) {
                                this.gemFlashCodes[0] = 78;
                                this.gemFlashCodes[1] = 63;
                                this.gemFlashCodes[2] = 78;
                                GameScreen.currentCode = 63;
                            }
                            if (this.grid[row][col] == 64) {
                                this.gemFlashCodes[0] = 78;
                                this.gemFlashCodes[1] = 64;
                                this.gemFlashCodes[2] = 78;
                                GameScreen.currentCode = 64;
                            }
                            else if (this.grid[row][col] == m) {
                                this.gemFlashCodes[0] = (byte)(m + 6);
                                this.gemFlashCodes[1] = m;
                                this.gemFlashCodes[2] = (byte)(m + 6);
                                GameScreen.currentCode = m;
                            }
                        }
                    }
                }
            }
            // Gems 63, 64, 67 and 68 flash at activeRow and activeCol, gems 69 to 72 at markRow
            // and markCol; each loop covers that one cell and acts only once the gem has landed.
            switch (GameScreen.currentCode) {
                case 63:
                case 64:
                case 67:
                case 68: {
                    this.mode = 2;
                    for (byte row = this.activeRow; row < this.activeRow + 1; ++row) {
                        for (byte col = this.activeCol; col < this.activeCol + 1; ++col) {
                            if (GameScreen.gemLanded) {
                                // The cell shows gemFlashCodes[gemFlashStep]; the step advances
                                // every flashSpeed frames, and past 2 the gem is removed, all gem
                                // state is reset and gravity is requested.
                                this.grid[row][col] = this.gemFlashCodes[this.gemFlashStep];
                                ++this.comboCount;
                                if (this.comboCount >= 127) {
                                    this.comboCount = 0;
                                }
                                if (this.comboCount % this.flashSpeed == 0) {
                                    ++this.gemFlashStep;
                                    if (this.gemFlashStep > 2) {
                                        this.grid[row][col] = this.boardTile[row][col] = this.emptyCell;
                                        this.animating = false;
                                        this.comboCount = 0;
                                        this.gemFlashStep = 0;
                                        this.moving = false;
                                        this.blinkFrame = 0;
                                        this.gemOnBoard = false;
                                        this.mode = 1;
                                        this.gravityPending = true;
                                        GameScreen.gemLanded = false;
                                        this.autoMove = false;
                                        // Only gem 63 has an extra effect here: if scanForType set
                                        // pendingBonus, it turns on the hero's heal.
                                        switch (GameScreen.currentCode) {
                                            case 63: {
                                                if (this.pendingBonus) {
                                                    HeroSprite.getInstance().healActive = true;
                                                    this.pendingBonus = false;
                                                }
                                                break;
                                            }
                                            default:
                                                break;
                                        }
                                        GameScreen.currentCode = 0;
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                case 69:
                case 70:
                case 71:
                case 72: {
                    this.mode = 2;
                    for (byte row = this.markRow; row < this.markRow + 1; ++row) {
                        for (byte col = this.markCol; col < this.markCol + 1; ++col) {
                            if (GameScreen.gemLanded) {
                                this.grid[row][col] = this.gemFlashCodes[this.gemFlashStep];
                                ++this.sweepTick;
                                if (this.sweepTick >= 127) {
                                    this.sweepTick = 0;
                                }
                                if (this.sweepTick % this.flashSpeed == 0) {
                                    ++this.gemFlashStep;
                                    if (this.gemFlashStep > 2) {
                                        this.grid[row][col] = this.boardTile[row][col] = this.emptyCell;
                                        GameScreen.currentCode = 0;
                                        this.sweepTick = 0;
                                        this.animating = false;
                                        this.gemFlashStep = 0;
                                        this.moving = false;
                                        this.blinkFrame = 0;
                                        this.gemOnBoard = false;
                                        this.mode = 1;
                                        this.gravityPending = true;
                                        this.autoMove = false;
                                        GameScreen.gemLanded = false;
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            // Lets tiles fall into the emptied gem cell when gravity has been requested.
            this.applyGravity();
        }
        // Sweep after a capture: every swept cell cycles through sweepCodes, one step each
        // flashSpeed frames, and is emptied at step 8, when a random enemy skill 0 to 5 starts and
        // the gem's state is reset.
        if (this.sweeping) {
            switch (GameScreen.currentCode) {
                // Gem 64 sweeps the cells in boardTile, which scanForType filled with the gem and
                // its occupied neighbours; its first two frames show 64 itself.
                case 64: {
                    this.sweepCodes[0] = 64;
                    this.sweepCodes[1] = 64;
                    for (byte m = 0; m < this.rows; ++m) {
                        for (byte col = 0; col < this.cols; ++col) {
                            if (this.boardTile[m][col] != this.emptyCell) {
                                this.grid[m][col] = this.sweepCodes[this.fillStep];
                                if (this.fillStep == 8) {
                                    this.boardTile[m][col] = this.grid[m][col] = this.emptyCell;
                                    this.enemySkill = (byte)((this.random.nextInt() >>> 1) % 6);
                                    GameScreen.gemLanded = false;
                                    this.scoreCheck = true;
                                    this.gravityPending = true;
                                    this.moving = false;
                                    this.gemOnBoard = false;
                                    this.bonusPending = true;
                                    this.gravityPending = true;
                                    this.sweeping = false;
                                }
                            }
                        }
                        // Called after each row, but applyGravity acts once per request and clears
                        // the flag.
                        this.applyGravity();
                    }
                    // fillStep passing 8 finishes the sweep even when no captured cell remained to
                    // take the step 8 branch.
                    ++this.fillTick;
                    if (this.fillTick % this.flashSpeed == 0) {
                        ++this.fillStep;
                        if (this.fillStep > 8) {
                            this.enemySkill = (byte)((this.random.nextInt() >>> 1) % 6);
                            GameScreen.gemLanded = false;
                            this.scoreCheck = true;
                            this.moving = false;
                            GameScreen.currentCode = 0;
                            this.gemOnBoard = false;
                            this.bonusPending = true;
                            this.gravityPending = true;
                            this.applyGravity();
                            this.sweeping = false;
                        }
                    }
                    break;
                }
                // Gem 67 sweeps every occupied cell of its own row, with 73 as the first frame.
                case 67: {
                    this.sweepCodes[0] = 73;
                    this.sweepCodes[1] = 67;
                    for (byte m = this.activeRow; m < this.activeRow + 1; ++m) {
                        for (byte col = 0; col < this.cols; ++col) {
                            if (this.grid[this.activeRow][col] != this.emptyCell) {
                                this.grid[this.activeRow][col] = this.sweepCodes[this.fillStep];
                                if (this.fillStep == 8) {
                                    this.grid[this.activeRow][col] = this.emptyCell;
                                    this.enemySkill = (byte)((this.random.nextInt() >>> 1) % 6);
                                    GameScreen.gemLanded = false;
                                    this.scoreCheck = true;
                                    this.gravityPending = true;
                                    this.moving = false;
                                    this.gemOnBoard = false;
                                    this.bonusPending = true;
                                    this.sweeping = false;
                                }
                            }
                        }
                        this.applyGravity();
                    }
                    ++this.fillTick;
                    if (this.fillTick % this.flashSpeed == 0) {
                        ++this.fillStep;
                        if (this.fillStep > 8) {
                            this.enemySkill = (byte)((this.random.nextInt() >>> 1) % 6);
                            GameScreen.gemLanded = false;
                            this.scoreCheck = true;
                            this.gravityPending = true;
                            this.applyGravity();
                            this.moving = false;
                            this.gemOnBoard = false;
                            this.bonusPending = true;
                            this.sweeping = false;
                        }
                    }
                    break;
                }
                // Gem 68 sweeps every occupied cell of its own column, with 74 as the first frame.
                case 68: {
                    this.sweepCodes[0] = 74;
                    this.sweepCodes[1] = 68;
                    for (byte m = 0; m < this.rows; ++m) {
                        for (byte col = this.activeCol; col < this.activeCol + 1; ++col) {
                            if (this.grid[m][col] != this.emptyCell) {
                                this.grid[m][col] = this.sweepCodes[this.fillStep];
                                if (this.fillStep == 8) {
                                    this.grid[m][col] = this.emptyCell;
                                    this.enemySkill = (byte)((this.random.nextInt() >>> 1) % 6);
                                    GameScreen.gemLanded = false;
                                    this.scoreCheck = true;
                                    this.gravityPending = true;
                                    this.moving = false;
                                    this.gemOnBoard = false;
                                    this.bonusPending = true;
                                    this.gravityPending = true;
                                    this.sweeping = false;
                                }
                            }
                        }
                        this.applyGravity();
                    }
                    ++this.fillTick;
                    if (this.fillTick % this.flashSpeed == 0) {
                        ++this.fillStep;
                        if (this.fillStep > 8) {
                            this.enemySkill = (byte)((this.random.nextInt() >>> 1) % 6);
                            GameScreen.gemLanded = false;
                            this.scoreCheck = true;
                            this.gravityPending = true;
                            this.applyGravity();
                            this.moving = false;
                            this.gemOnBoard = false;
                            this.bonusPending = true;
                            this.sweeping = false;
                        }
                    }
                    break;
                }
                // Gems 69 to 72 sweep the cells scanForType captured along their lines; the first
                // frame is code + 6, so 69 starts with 75.
                case 69:
                case 70:
                case 71:
                case 72: {
                    this.sweepCodes[0] = (byte)(GameScreen.currentCode + 6);
                    this.sweepCodes[1] = GameScreen.currentCode;
                    for (byte m = 0; m < this.rows; ++m) {
                        for (byte col = 0; col < this.cols; ++col) {
                            if (this.boardTile[m][col] != this.emptyCell) {
                                this.grid[m][col] = this.sweepCodes[this.fillStep];
                                if (this.fillStep == 8) {
                                    this.grid[m][col] = this.boardTile[m][col] = this.emptyCell;
                                    this.enemySkill = (byte)((this.random.nextInt() >>> 1) % 6);
                                    GameScreen.gemLanded = false;
                                    this.scoreCheck = true;
                                    this.moving = false;
                                    this.gemOnBoard = false;
                                    this.bonusPending = true;
                                    this.gravityPending = true;
                                    this.sweeping = false;
                                }
                            }
                        }
                        this.applyGravity();
                    }
                    ++this.fillTick;
                    if (this.fillTick % this.flashSpeed == 0) {
                        ++this.fillStep;
                        if (this.fillStep > 8) {
                            this.enemySkill = (byte)((this.random.nextInt() >>> 1) % 6);
                            GameScreen.gemLanded = false;
                            this.scoreCheck = true;
                            this.gravityPending = true;
                            this.applyGravity();
                            this.moving = false;
                            this.gemOnBoard = false;
                            this.bonusPending = true;
                            this.sweeping = false;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Blink of a bonus tile set up by setBlinkingBetween: three frames of flashSpeed each,
        // then the cell is emptied, gravity is requested and the tile's effect starts.
        if (this.blinking) {
            switch (this.blinkType) {
                case 61:
                case 62:
                case 65:
                case 66: {
                    this.grid[this.blinkRow][this.blinkCol] = this.animationSet[this.blinkStep];
                    ++this.blinkTick;
                    if (this.blinkTick % this.flashSpeed == 0) {
                        ++this.blinkStep;
                        if (this.blinkStep > 2) {
                            this.blinkStep = 0;
                            this.grid[this.blinkRow][this.blinkCol] = this.emptyCell;
                            this.blinking = false;
                            this.blinkTick = 0;
                            this.gravityPending = true;
                            switch (this.blinkType) {
                                // Tile 61 starts a random player skill animation, 0 to 5.
                                case 61: {
                                    this.playerSkill = (byte)((this.random.nextInt() >>> 1) % 6);
                                    this.bonusPending = true;
                                    this.bonusPending = false;
                                    break;
                                }
                                // Tiles 62, 65 and 66 turn on HeroHud bonus 0, 1 or 2 and restart
                                // its slide-in from one image width left of the screen.
                                case 62: {
                                    HeroHud.getInstance().state = 5;
                                    HeroHud.getInstance().bonusActive[0] = true;
                                    HeroHud.getInstance().buffFlags[0] = true;
                                    if (HeroHud.getInstance().bonusImages != null) {
                                        HeroHud.getInstance().bonusX = -HeroHud.getInstance().bonusImages[0].getWidth();
                                        HeroHud.getInstance().bonusOffsetX = 0;
                                        HeroHud.getInstance().bonusCounter = 0;
                                    }
                                    break;
                                }
                                case 65: {
                                    HeroHud.getInstance().state = 5;
                                    HeroHud.getInstance().bonusActive[1] = true;
                                    HeroHud.getInstance().buffFlags[1] = true;
                                    if (HeroHud.getInstance().bonusImages != null) {
                                        HeroHud.getInstance().bonusX = -HeroHud.getInstance().bonusImages[0].getWidth();
                                        HeroHud.getInstance().bonusOffsetX = 0;
                                        HeroHud.getInstance().bonusCounter = 0;
                                    }
                                    break;
                                }
                                case 66: {
                                    HeroHud.getInstance().state = 5;
                                    HeroHud.getInstance().bonusActive[2] = true;
                                    HeroHud.getInstance().buffFlags[2] = true;
                                    if (HeroHud.getInstance().bonusImages != null) {
                                        HeroHud.getInstance().bonusX = -HeroHud.getInstance().bonusImages[0].getWidth();
                                        HeroHud.getInstance().bonusOffsetX = 0;
                                        HeroHud.getInstance().bonusCounter = 0;
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Queue pieces are clipped to an 18-pixel column at x width - 24, so pieces scrolled
        // beyond the window are cut off; slot m is drawn at y 62 + columnY[m].
        for (byte m = 0; m < this.nextPieces.length; ++m) {
            g.setClip(this.width - 24, this.decorationImages[1].getWidth() - 20, 18, this.barHeight);
            g.drawImage(this.cellImages[this.nextPieces[m]], this.width - 24, 62 + this.columnY[m], 20);
        }
        g.setClip(0, 0, this.width, this.height);
        // Preview piece sliding along y 26 during spawn state 1.
        if (this.previewPiece != this.blankTile) {
            g.drawImage(this.cellImages[this.previewPiece], this.previewX, 26, 20);
        }
        // Falling piece in the band column during spawn state 2.
        if (this.fallingPiece != this.blankTile) {
            g.drawImage(this.cellImages[this.fallingPiece], this.width - 45, this.pieceY, 20);
        }
        // Held band drawn from the bottom up; with bottomY 251, slot 0 sits at y 234 and slot 1 at
        // 218.
        for (byte m = 0; m < this.bandValues.length; ++m) {
            if (this.bandValues[m] != this.emptyCell) {
                g.drawImage(this.cellImages[this.bandValues[m]], this.width - 45, this.bottomY - this.cellHeight - m * this.cellHeight - 1, 20);
            }
        }
        // Shot in flight, drawn one pixel up and left of its position.
        if (this.dropping && this.markValue != this.blankTile) {
            g.drawImage(this.cellImages[this.markValue], this.shotX - 1, this.shotY - 1, 20);
        }
        // Stopped shot falling down its column.
        if (this.landed && this.initialColor != this.blankTile) {
            g.drawImage(this.cellImages[this.initialColor], this.landStartX - 1, this.landStartY, 20);
        }
        // Thrown gem falling from the monster.
        if (this.hasBonus) {
            g.drawImage(this.cellImages[this.movingColor], this.overlayX, this.overlayY, 20);
        }
        // Countdown over a landed gem during play: mode becomes 0 and blinkFrame steps every
        // selectPeriod frames; once clamped at the last entry it ends moving, gemOnBoard and
        // gemLanded.
        if (GameScreen.gemLanded && this.gemOnBoard && !this.animating && GameCanvas.state == GameCanvas.ST_PLAY) {
            this.mode = 0;
            ++this.selectTick;
            if (this.selectTick % this.selectPeriod == 0 && GameCanvas.state == GameCanvas.ST_PLAY) {
                ++this.blinkFrame;
                if (this.blinkFrame > this.blinkModeImageIndex.length - 1) {
                    this.blinkFrame = (byte)(this.blinkModeImageIndex.length - 1);
                    this.moving = false;
                    this.gemOnBoard = false;
                    GameScreen.gemLanded = false;
                }
            }
            // The digit is clipped to an 8 by 10 window a quarter cell into the gem's cell, and
            // the strip is shifted left 8 pixels per entry value so the wanted cell of the strip
            // shows.
            if (this.blinkModeImageIndex[this.blinkFrame] < 6) {
                g.setClip(this.boardLeft + this.activeCol * this.cellWidth + (this.cellWidth >> 2), this.boardTop + this.activeRow * this.cellHeight + (this.cellHeight >> 2), 8, 10);
                g.drawImage(this.numberImages[0], this.boardLeft + this.activeCol * this.cellWidth + (this.cellWidth >> 2) - (this.blinkModeImageIndex[this.blinkFrame] << 3), this.boardTop + this.activeRow * this.cellHeight + (this.cellHeight >> 2), 20);
                g.setClip(0, 0, this.width, this.height);
            }
        }
        // Band marker at the band's bottom edge, frame chosen by iconIndex.
        g.drawImage(this.stickImages[this.iconIndex], this.width - 45, this.bottomY - 1, 20);
        this.drawItemBar(this.backBuffer, true, (byte)0);
        // Carried gem drawn at heldGemX and y duration + countdown; bonusCount is held at 0 while
        // a gem is carried.
        if (this.bannerTile != 0) {
            this.bonusCount = 0;
            g.drawImage(this.cellImages[this.bannerTile], this.heldGemX, this.duration + this.countdown, 20);
        }
        g.setClip(0, 0, this.width, this.height);
        // Draws the top 21 pixel rows of the monster frame at (faceX, enemyY), mirrored while
        // walking right, anchored by enemyAnchor combined with TOP.
        g.drawRegion(this.monsterImages[this.faceIndex], 0, 0, this.monsterImages[this.faceIndex].getWidth(), 21, this.enemyTransform, this.faceX, this.enemyY, this.enemyAnchor | 0x10);
        // Warning image beside the highest tile: image 0 for rows 10 to 12, image 2 for rows 5 to
        // 9, image 1 for rows 0 to 4.
        if (this.topRow >= 10 && this.topRow <= 12 && this.cursorBlink == 0) {
            g.drawImage(this.warningImages[0], 6, this.boardTop + this.cellHeight * this.topRow, 20);
        }
        if (this.topRow >= 5 && this.topRow <= 9 && this.cursorBlink == 0) {
            g.drawImage(this.warningImages[2], 6, this.boardTop + this.cellHeight * this.topRow, 20);
        }
        if (this.topRow <= 4) {
            if (this.cursorBlink == 0) {
                g.drawImage(this.warningImages[1], 6, this.boardTop + this.cellHeight * this.topRow, 20);
            }
            // In the top rows cursorTimer parity drives cursorBlink, so the image shows on every
            // second frame.
            ++this.cursorTimer;
            if (this.cursorTimer % 2 == 0) {
                this.cursorBlink = 1;
            }
            else {
                this.cursorBlink = 0;
            }
            if (this.cursorTimer >= 127) {
                this.cursorTimer = 0;
            }
        }
        // Hit streak digits are 19-pixel cells of numberImages[1]: a streak of 13 clips at x 90
        // and shifts the strip 19 left for the 1, then clips at x 110 and shifts it 57 left for
        // the 3.
        if (GameScreen.hitStreak > 0) {
            g.drawImage(this.doubleHitImage, 130, 50, 20);
            // digits are cut out of a strip of 19-pixel glyphs
            if (GameScreen.hitStreak > 9) {
                final int i = GameScreen.hitStreak / 10;
                g.setClip(90, 50, 19, 21);
                g.drawImage(this.numberImages[1], 90 - i * 19, 50, 20);
                g.setClip(110, 50, 19, 21);
                final int j = GameScreen.hitStreak % 10;
                g.drawImage(this.numberImages[1], 110 - j * 19, 50, 20);
            }
            else {
                final int j = GameScreen.hitStreak % 10;
                g.setClip(105, 50, 19, 21);
                g.drawImage(this.numberImages[1], 105 - j * 19, 50, 20);
            }
        }
        g.setClip(0, 0, this.width, this.height);
        g.setClip(0, 0, this.width, this.height);
        // Before the rules are dismissed the stage banner for the combined heart count is centered
        // at the top; the sum must stay within 0 to 4 for the five images.
        if (!this.active && !this.rulesDismissed && this.stageImages != null) {
            g.drawImage(this.stageImages[HeroHud.heartCount + HeroSprite.heartCount], this.width >> 1, 35, 3);
        }
        // After the rules are dismissed and before play starts, the ready frames run here.
        if (!this.active && this.rulesDismissed) {
            if (GameScreen2.soundOn && GameScreen2.musicRestartPending && this.running) {
                GameScreen2.musicRestartPending = false;
                this.running = false;
            }
            // Frames up to the second-to-last are drawn; once introFrame passes the last index it
            // jumps to 13, the VM is asked to collect garbage, and play becomes active.
            if (this.introFrame < this.readyImages.length - 1) {
                g.drawImage(this.readyImages[this.introFrame], this.width >> 1, (this.height >> 1) - 40, 3);
            }
            ++this.introTimer;
            // Frames advance every introSpeed paints; from introTimer 0 with introSpeed 3, the
            // twelve steps take 36 paints.
            if (this.introTimer % this.introSpeed == 0) {
                ++this.introFrame;
                if (this.introFrame > this.readyImages.length - 1) {
                    this.introFrame = 13;
                    System.gc();
                    this.active = true;
                }
            }
            if (GameCanvas.font != null) {
                g.setFont(GameCanvas.font);
            }
            // Two item-key hint lines, the second one font height plus 2 pixels below the first.
            GameUtil.drawOutlinedText(g, "\u53f3/6\u9009\u62e9\u9053\u5177", 20, 160, 13260, 16777215, 20);
            GameUtil.drawOutlinedText(g, "\u5de6/4\u4f7f\u7528\u9053\u5177", 20, 160 + GameCanvas.font.getHeight() + 2, 13260, 16777215, 20);
        }
        // HUD, health bar, the opposing sprite and its status, both sides' skill animations and
        // the visible popups, all drawn into the off-screen image.
        HeroHud.getInstance().drawHud(this.backBuffer);
        HeroHud.getInstance().drawHealthBar(this.backBuffer);
        HeroSprite.getInstance().drawEnemy(this.backBuffer);
        HeroSprite.getInstance().drawStatus(this.backBuffer);
        this.drawAttackAnimation(this.backBuffer);
        // Each of the six enemy frame slots is passed along with the current enemySkill; the
        // player side below works the same way.
        for (byte m = 0; m < this.enemySkillFrames.length; ++m) {
            HeroHud.getInstance().drawSkillEffect(this.backBuffer, this.enemySkill, this.enemySkillFrames[m]);
        }
        for (byte m = 0; m < this.playerSkillFrames.length; ++m) {
            HeroSprite.getInstance().drawSkill(this.backBuffer, this.playerSkill, this.playerSkillFrames[m]);
        }
        for (byte m = 0; m < this.effects.length; ++m) {
            if (this.effects[m].isVisible()) {
                this.effects[m].draw(this.backBuffer);
            }
        }
        // The finished off-screen image goes to the screen; everything after this is drawn
        // straight onto gr, above it.
        gr.setClip(0, 0, this.width, this.height);
        gr.drawImage(this.doubleHitImage, 130, 50, 20);
        gr.drawImage(this.background, 0, 0, 20);
        // Game states 127, 12, 25 and 26 add the confirm dialog, the pause menu, the options panel
        // or an empty framed box.
        if (GameCanvas.state == 127) {
            drawReturnDialog(gr);
        }
        if (GameCanvas.state == 12) {
            // Pause menu: a framed box, the bouncing arrow at menuY, and entries spaced two entry
            // heights apart from y 55, the one at menuIndex highlighted.
            GameUtil.drawBorderBox(gr, 5046272, 14854585, 65, 41, 110, 160, 2);
            gr.setColor(80, 0, 0);
            gr.fillRect(68, 44, 104, 154);
            gr.drawImage(this.arrowImage, 70 + this.cursorOffset, this.menuY, 20);
            ++this.animTick;
            if (this.animTick % 2 == 0) {
                ++this.cursorOffset;
                if (this.cursorOffset > 4) {
                    this.cursorOffset = 0;
                }
            }
            if (this.animTick >= 127) {
                this.animTick = 0;
            }
            for (byte m = 0; m < this.menuImages.length; ++m) {
                if (this.menuIndex == m) {
                    gr.drawImage(this.subItemAltImages[m], 95, 55 + m * (this.menuImages[0].getHeight() << 1), 20);
                }
                else {
                    gr.drawImage(this.menuImages[m], 95, 55 + m * (this.menuImages[0].getHeight() << 1), 20);
                }
            }
        }
        if (GameCanvas.state == 25) {
            this.drawOptions(gr);
        }
        if (GameCanvas.state == 26) {
            GameUtil.drawBorderBox(gr, 5046272, 14854585, 27, 41, 189, 239, 2);
            gr.setColor(80, 0, 0);
            gr.fillRect(30, 44, 183, 233);
        }
        System.out.println(new StringBuffer().append("m_fGameStart=").append(this.active).toString());
        // Help panel, shown until the rules are dismissed.
        if (!this.active && !this.rulesDismissed) {
            GameUtil.drawBorderBox(gr, 5046272, 14854585, 27, 51, 189, 209, 2);
            gr.setColor(80, 0, 0);
            gr.fillRect(30, 54, 183, 203);
            this.drawHelpScreen(gr);
        }
        // Won round: banner for the heart sum minus 1, the victory image, the blinking choices,
        // and sparkles once HeroHud has more than 2 hearts and showEffects is set.
        if (GameCanvas.state == GameCanvas.ST_ROUND_WON) {
            gr.drawImage(this.stageImages[HeroHud.heartCount + HeroSprite.heartCount - 1], this.stageBannerX + this.stageBannerOffsetX, 55, 3);
            if (this.victoryImage != null) {
                gr.drawImage(this.victoryImage, this.victoryX + this.victoryOffsetX, 75, 20);
            }
            if (this.showButtons) {
                ++this.buttonBlink;
                if (this.buttonBlink % 5 < 3) {
                    GameUtil.drawOutlinedText(gr, "\u7ee7\u7eed", 15, this.height - 30, 3355443, 16777215, 20);
                    GameUtil.drawOutlinedText(gr, "\u8fd4\u56de", this.width - 40, this.height - 30, 3355443, 16777215, 20);
                }
                if (this.buttonBlink >= 127) {
                    this.buttonBlink = 0;
                }
            }
            if (HeroHud.heartCount > 2 && this.showEffects) {
                // Each sparkle plays 4 frames at 2 paints each, then turns itself off and two
                // random spots on; both picks may be the same spot, and at least one spot is on
                // afterwards.
                if (this.effectActive[0]) {
                    gr.drawImage(this.victoryFrames[this.effectFrames[0]], 40, 30, 20);
                    ++this.counters[0];
                    if (this.counters[0] % 2 == 0) {
                        ++this.effectFrames[0];
                        if (this.effectFrames[0] > 3) {
                            this.effectFrames[0] = 0;
                            this.effectActive[0] = false;
                            this.effectActive[(GameUtil.random.nextInt() >>> 1) % 4] = true;
                            this.effectActive[(GameUtil.random.nextInt() >>> 1) % 4] = true;
                        }
                    }
                }
                if (this.effectActive[1]) {
                    gr.drawImage(this.victoryFrames[this.effectFrames[1]], 80, 80, 20);
                    ++this.counters[1];
                    if (this.counters[1] % 2 == 0) {
                        ++this.effectFrames[1];
                        if (this.effectFrames[1] > 3) {
                            this.effectFrames[1] = 0;
                            this.effectActive[1] = false;
                            this.effectActive[(GameUtil.random.nextInt() >>> 1) % 4] = true;
                            this.effectActive[(GameUtil.random.nextInt() >>> 1) % 4] = true;
                        }
                    }
                }
                if (this.effectActive[2]) {
                    gr.drawImage(this.victoryFrames[this.effectFrames[2]], 140, 80, 20);
                    ++this.counters[2];
                    if (this.counters[2] % 2 == 0) {
                        ++this.effectFrames[2];
                        if (this.effectFrames[2] > 3) {
                            this.effectFrames[2] = 0;
                            this.effectActive[2] = false;
                            this.effectActive[(GameUtil.random.nextInt() >>> 1) % 4] = true;
                            this.effectActive[(GameUtil.random.nextInt() >>> 1) % 4] = true;
                        }
                    }
                }
                if (this.effectActive[3]) {
                    gr.drawImage(this.victoryFrames[this.effectFrames[3]], 40, 120, 20);
                    ++this.counters[3];
                    if (this.counters[3] % 2 == 0) {
                        ++this.effectFrames[3];
                        if (this.effectFrames[3] > 3) {
                            this.effectFrames[3] = 0;
                            this.effectActive[3] = false;
                            this.effectActive[(GameUtil.random.nextInt() >>> 1) % 4] = true;
                            this.effectActive[(GameUtil.random.nextInt() >>> 1) % 4] = true;
                        }
                    }
                }
            }
        }
        // Lost round: HeroHud is put in state 4 on every paint, and word image 0 takes the place
        // of the victory image.
        if (GameCanvas.state == GameCanvas.ST_ROUND_LOST) {
            HeroHud.getInstance().state = 4;
            gr.drawImage(this.stageImages[HeroHud.heartCount + HeroSprite.heartCount - 1], this.stageBannerX + this.stageBannerOffsetX, 55, 3);
            gr.drawImage(this.wordImages[0], this.victoryX + this.victoryOffsetX, 75, 20);
            if (this.showButtons) {
                ++this.buttonBlink;
                if (this.buttonBlink % 5 < 3) {
                    GameUtil.drawOutlinedText(gr, "\u518d\u6765\u4e00\u6b21", 15, this.height - 30, 3355443, 16777215, 20);
                    GameUtil.drawOutlinedText(gr, "\u8fd4\u56de", this.width - 40, this.height - 30, 3355443, 16777215, 20);
                }
                if (this.buttonBlink >= 127) {
                    this.buttonBlink = 0;
                }
            }
        }
    }

    /**
     * Help panel content in rows: three hearts, the first rule line, cells 55 to 60, the monster,
     * gem 64 and gems 67 to 72, and a health bar, each row followed by its text line.
     */
    private void drawHelpScreen(Graphics g) {
    	for(int i=0; i<3; i++){
	    	g.drawImage(heartImage, 30+i*heartImage.getWidth(), 58, 20);
    	}
		GameUtil.drawOutlinedText(g, labels[0], 30, 70, 5046272, 16777215, 20);
		
		for(int i=55; i<=60; i++){
			// Cells 55 to 60 step by the width of cellImages[0] from x 30.
			g.drawImage(cellImages[i], 30 + (i-55)*cellImages[0].getWidth(), 98, 20);
		}
		GameUtil.drawOutlinedText(g, labels[1], 30, 115, 5046272, 16777215, 20);
		g.drawImage(monsterImages[0], 40, 138, 20);
		GameUtil.drawOutlinedText(g, labels[2], 30, 160, 5046272, 16777215, 20);
		
		for(int i=64; i<=72; i++){
			if(i != 65 && i != 66){
				// 跳过65、66，后面的图片向前补位
				if(i==64){
					g.drawImage(cellImages[i], 30 + (i-64)*cellImages[0].getWidth(), 184, 20);
				} else {
					g.drawImage(cellImages[i], 30 + (i-2-64)*cellImages[0].getWidth(), 184, 20);
				}
			}
		}
		GameUtil.drawOutlinedText(g, labels[3], 30, 200, 5046272, 16777215, 20);
		
		// 32 copies two pixels apart form a 64-pixel bar from x 30, with the end piece drawn at x
		// 28.
		for(short i=0; i<32; i++){
			// 图标
			g.drawImage(HeroHud.getInstance().hpImages[0], 30+(i*2), 223, 20);		
		}
		g.drawImage(HeroHud.getInstance().hpImages[1], 28, 223, 20);
		GameUtil.drawOutlinedText(g, labels[4], 30, 235, 5046272, 16777215, 20);

	}

    /**
     * Framed box 100 pixels tall, its top at (screenHeight - 200) / 2 and 10 pixels in from each
     * side, holding a centered prompt and two choices; menuSelection 0 highlights the left one in
     * green.
     */
    private static void drawReturnDialog(Graphics g) {
		/* 
		 *  画有边框的外围矩形
	     *  边框粗细 2 像素
	     **/	
	  	GameUtil.drawBorderBox(g, 
		  			// 边框颜色
		  			5046272, 
		  			// 背景底色
		  			14854585, 
		  			//坐 标:x,y
		  			10, 
		  			(GameCanvas.screenHeight-200)/2, 
		  			//宽度：屏宽减两边间距,高度100
		  			GameCanvas.screenWidth - 20, 
		  			100,
		  			//主边框粗细度
		  			2
		  );
	  		  
		  // Dark fill inset 3 pixels inside the 2-pixel border.
		  g.setColor(80, 0, 0);
		  g.fillRect(13, (GameCanvas.screenHeight-200)/2 + 3,
				  GameCanvas.screenWidth - 20 - 6,
				  94
		  );
		  
		  
		  g.setColor(16777215);
		  // 文字绘制
		  g.drawString("是否返回主菜单!", (GameCanvas.screenWidth-g.getFont().stringWidth("是否返回主菜单"))/2, (GameCanvas.screenHeight-200)/2 + 20, 0);
		  
		  //选项
		  // "是"选项设置
		  if(GameCanvas.menuSelection==0){
		  	// 选中颜色
		  	g.setColor(65280);
		  	// "是"位于屏幕中线左侧1/4屏处，右端对齐；"否"位于中线右侧1/4屏处
		  	g.drawString("是",GameCanvas.screenWidth/2-(GameCanvas.screenWidth/4)-g.getFont().stringWidth("是"), (GameCanvas.screenHeight-200)/2 + 20 + 30, 0);
		  	// The other choice is grey, 0xCCCCCC; with screenWidth 240 the left choice ends at x
		  	// 60 and the right one starts at x 180.
		  	g.setColor(13421772);
		  	g.drawString("否",GameCanvas.screenWidth/2+(GameCanvas.screenWidth/4), (GameCanvas.screenHeight-200)/2 + 20 + 30, 0);
		  } else {
		  	g.setColor(13421772);
		  	g.drawString("是",GameCanvas.screenWidth/2-(GameCanvas.screenWidth/4)-g.getFont().stringWidth("是"), (GameCanvas.screenHeight-200)/2 + 20 + 30, 0);
		  	g.setColor(65280);
		  	g.drawString("否",GameCanvas.screenWidth/2+(GameCanvas.screenWidth/4), (GameCanvas.screenHeight-200)/2 + 20 + 30, 0);
		  }

	}

    /**
     * Options panel drawn from GameScreen2 statics: logo, option icons picked by
     * GameScreen2.flags, a star beside an option at its marked value, a bouncing arrow, the shop
     * figure with a blinking face, and a key hint.
     */
    private void drawOptions(Graphics g) {
  		// 画有边框的外围矩形
  		GameUtil.drawBorderBox(g, 
	  			// 边框颜色
	  			5046272, 
	  			// 背景底色
	  			14854585, 
	  			//坐标
	  			27, 
	  			41, 
	  			//宽度、高度
	  			189, 
	  			239,
	  			//主边框粗细度
	  			2
	  		);
		g.setColor(80, 0, 0);
		g.fillRect(30, 44, 183, 233);
	  
		//绘制游戏的Logo图片
		g.drawImage(GameScreen2.promptImage, 85, 46, 20);
	  
		// Two short underlines sit on either side of the settings title image at y 94.
		g.setColor(3676419); // 边框颜色
		g.drawRect(43, 94, 45, 2); // 绘制矩形的边框
		g.setColor(15976738);  // 内部颜色
		g.fillRect(44, 95, 44, 1); // 填充矩形内部

	    g.drawImage(GameScreen2.setImages[0], 91, 88, 20);

	    g.setColor(3676419); // 边框颜色
		g.drawRect(151, 94, 50, 2); // 绘制矩形的边框
		g.setColor(15976738);  // 内部颜色
		g.fillRect(152, 95, 49, 1); // 填充矩形内部

	    
		// Each option icon is chosen by that option's current value, so each value must index
		// numberIcons.
		g.drawImage(
			GameScreen2.numberIcons[GameScreen2.flags[0]],
			95, 
			108,
			20
		);
		
		g.drawImage(
			GameScreen2.numberIcons[GameScreen2.flags[1]],
			95, 
			110 + GameScreen2.numberIcons[1].getHeight() + 10, 
			20
		);
	  
		// 用于控制动画的循环效果图
  		animTick ++;
		// 每两帧移动一次
  		if(animTick % 2 == 0 && ++GameScreen2.settingsArrowBounce > 4){
  			// Reached only on even ticks, because && skips the increment otherwise, and only once
  			// the bounce passes 4, so the arrow moves 0 to 4 pixels.
  			GameScreen2.settingsArrowBounce = 0;
  		}
  		// 动画帧重置
  		if(animTick >= 127){
  			animTick = 0;
  		}
	  
  		// Star beside option 0 when its value is 1, and beside option 1 when its value is 2.
  		if(GameScreen2.flags[0] == 1){
  				g.drawImage(
  						GameScreen2.starImage,
  						94 + GameScreen2.numberIcons[1].getWidth(),
  						109,
  						20
  			);
  		}
	
  		if(GameScreen2.flags[1] == 2){
  				g.drawImage(
  						GameScreen2.starImage,
  						94 + GameScreen2.numberIcons[1].getWidth(),
  						134,
  						20
  			);
  		}
	  
  		// Arrow at the row GameScreen2.optionsArrowY gives, pushed right by the bounce.
  		g.drawImage(
  				GameScreen2.arrowImage, 70 + GameScreen2.settingsArrowBounce,
  				GameScreen2.optionsArrowY,
  				20
  		);

		// 绘制游戏的底栏图片
		g.drawImage(
				GameScreen2.shadowImage,
				width-75,
				height-60,
				20
		);
		
		// Shop figure above its shadow in the lower right corner.
		g.drawImage(
				GameScreen2.shopNpcImage,
				width-75,
				height-135,
				20
		);     
  
		// 闪烁效果：每25帧显示4帧
		if(++GameScreen2.faceBlinkTick%25 < 4){
			// The face shows while the shared tick % 25 is below 4, four frames of every 25, and
			// the tick wraps at 127.
			g.drawImage(
					GameScreen2.shopNpcFaceImage,
					width-68,
					height-123,
					20
			);
		}
  
		// 动画帧重置
		if(GameScreen2.faceBlinkTick >= 127){
			GameScreen2.faceBlinkTick = 0;
		}
	  
      // 游戏的帮助文字说明
		GameUtil.drawOutlinedText(g, "确定/5选择-右软键退出", 32, height-60, 255, 16777215, 20);
  }

    /**
     * Draws the item bar at y span: borders, the visible slot frames, the selection frame, slot
     * icons with their counts and, when drawObject is true, the bottom bar and score.
     */
    public final void drawItemBar(Graphics g, boolean drawObject, byte type){
    	g.setClip(0, 0, width, height);
    	// 上边框
    	g.drawImage(bgImages[2],baseY+5-5-6, span, 20);

    	g.setClip(0, 0, width, height);
    	// 下边框
    	GameUtil.drawFlippedImage(g, bgImages[2], 0, baseY+133, span);
    	
    	g.setClip(0, 0, width, height);
    	// 裁剪中间区域边框线
    	g.setClip(10+boardLeft+28, span, baseY+76, 18);
    	// 边框线（背景边框）
    	for(byte i2=0;i2<visibleCount;i2++){
    		// The clip is baseY + 76 wide, 126 pixels with baseY 50, so seven of the eight
    		// 18-pixel frames from x 56 show.
    		g.drawImage(bgImages[0], 10+boardLeft+28+(i2*18), span, 20);
			g.setColor(16777215);
    	}
    	// 恢复剪切区域
    	g.setClip(0, 0, width, height);
    	// 选中边框
    	if(drawObject){
    		// Selection frame over slot slotCursor, at x 56 + slotCursor * 18.
    		g.drawImage(selectImage, 
    				10+boardLeft+28+slotCursor*18,
    				span,
    				20
    		);
    	}
    	g.setClip(0, 0, width, height);
   
    	// Each used slot draws its icon and the ones digit of its count from 6-pixel cells of
    	// numberImages[2]; a count of 12 shifts the strip 12 pixels left to show 2.
    	for(byte i=0; i<slotUsed.length; i++){
    		if(slotUsed[i]){
    			g.drawImage(itemIconImages[slotItem[i]],
    					slotX[i],
    					slotY[i],
    					20
    			);
    			// 从数字条图中裁出个位数字（每个数字宽6像素）
    			int digit = slotCount[i] % 10;
		 		g.setClip(
    					slotX[i],
		    			slotY[i],
		    			6,
		    			7
		    	);
		    	g.drawImage(this.numberImages[2], 
		    			slotX[i] - digit*6,
		    			slotY[i],
		    			20
		    	);
		    	// 恢复剪切区域
		    	g.setClip(0, 0, width, height);
    		}
    	}
    	
    	// 底部气条
    	if(drawObject){
	    	g.setColor(16711680);
	    	if(this.buttonImages != null){
		    	// Nineteen segments: left cap at x 70, middle pieces at 70 plus i times their
		    	// width, right cap at x 160.
		    	for(byte i=0; i<19; i++){
					switch(i) {
						case 0:
							g.drawImage(buttonImages[0], 70, height-35, 20);
							break;
						case 18:
							g.drawImage(buttonImages[2], 160, height-35, 20);
							break;
						default:
							g.drawImage(buttonImages[1], 70+i*buttonImages[1].getWidth(), height-35, 20);
					}
		    	}
	    	}
			// Star and HeroHud's score number under the bar.
			g.drawImage(starImage, 75, 289, 20);
			
			HeroHud.getInstance().drawNumber(g,HeroHud.getInstance().score, 90, 290);
    	}
    }

    // 找到最靠上的一个非空方块所在的行
    public final void updateTopRow(){
    	byte topRow = (byte)(rows-1); // 默认为最后一行
    	// Scans every cell, and any occupied row above the candidate replaces it; tiles in rows 3
    	// and 7 give 3, and an empty board leaves rows - 1.
    	for(byte r=0; r<rows; r++){
    		for(byte c=0; c<cols; c++){
    			if(grid[r][c] != emptyCell && r < topRow){
    				topRow = r;
    			}
    		}
    	}
    	this.topRow = topRow;
    }

    /**
     * Static accessor for the current run streak.
     */
    public static byte getHitStreak(){
		return hitStreak;
	}

    /**
     * Draws one frame each of the player skill in playerSkill and the enemy skill in enemySkill,
     * where 6 means none; frames step every flashSpeed ticks. At each animation's end the target
     * gets startHit, gravity is requested, ready is set, and both flags are cleared with
     * stateFlags set so the overlay stops.
     */
    private void drawAttackAnimation(Graphics g){
	    switch(playerSkill){  // 当前技能动画
	        case 0: // 技能1
	            playerSkillX = (short)(width - 50);
	            GameScreen.getInstance().ready = false;
	            playerSkillY = 0;
	            // Skill 0 slides down 60 pixels per frame at x width - 50, so frame 3 is drawn at
	            // y 180.
	            g.drawImage(magicSkill1Images[playerSkillFrames[0]], playerSkillX, playerSkillY+(playerSkillFrames[0]*60), 20);
                playerSkillTick++;
                if(playerSkillTick % flashSpeed == 0){  // 切换到下一帧
					if(playerSkillFrames[0] == 3 && GameScreen2.soundOn){  // 播放音效
							Music.getInstance();
							Music.getInstance();
	                }
	                // After the last frame the player skill ends: HeroSprite gets the hit and
	                // effect 0, and the frame, skill and overlay flags reset.
	                playerSkillFrames[0]++;
                    // 播放完毕后结束技能动画
	                if(playerSkillFrames[0] > magicSkill1Images.length-1){
	                    GameScreen.getInstance().ready = true;
                        HeroSprite.getInstance().startHit(this.playerSkill);
                        HeroSprite.getInstance().startEffect((byte)(0));
	                    playerSkillFrames[0] = 0;
	                    playerSkill = 6;
	                    flags[1] = false;
	                    gravityPending = true;
                        stateFlags[1] = true;

                        flags[1] = flags[0] = false;
                        stateFlags[0] = stateFlags[1] = true;
	                }
	            }
	            break;
	        
	        case 1: // 技能2
	            // Skill 1 frames sit 5 pixels from the right edge, centered on frame 0's size
	            // around y height - 55.
	            playerSkillX = (short)(width - magicSkill2Images[playerSkillFrames[1]].getWidth() - 5);
	            GameScreen.getInstance().ready = false;
	            g.drawImage(magicSkill2Images[playerSkillFrames[1]], playerSkillX+((magicSkill2Images[playerSkillFrames[1]].getWidth()-magicSkill2Images[0].getWidth())/2), (height-55)-((magicSkill2Images[playerSkillFrames[1]].getHeight()-magicSkill2Images[0].getHeight())/2), 20);
	            if(playerSkillFrames[1] == 0 && GameScreen2.soundOn){  // 播放音效
	                Music.getInstance();
	                Music.getInstance();
	            }

	            playerSkillTick++;
	            if(playerSkillTick % flashSpeed == 0){  // 切换到下一帧
	                playerSkillFrames[1]++;
	                if(playerSkillFrames[1] > magicSkill2Images.length-1){
	                    playerSkillFrames[1] = 0;
	                    HeroSprite.getInstance().startEffect((byte)(1));
	                    HeroSprite.getInstance().startHit(this.playerSkill);
	                    GameScreen.getInstance().ready = true;
		                playerSkillFrames[1] = 0;
	                    playerSkill = 6;
	                    gravityPending = true;
	                    flags[1] = false;
                        stateFlags[1] = true;
                        flags[1] = flags[0] = false;
                        stateFlags[0] = stateFlags[1] = true;
	                }
	            }
	            break;
	  
	        case 2: // 技能3
		        GameScreen.getInstance().ready = false;
		        playerSkillX = (short)(width - magicSkill3Images[playerSkillFrames[2]].getWidth() - 7);
	            // Skill 2 stands on the bottom edge, 7 pixels in from the right.
	            g.drawImage(magicSkill3Images[playerSkillFrames[2]], playerSkillX, height - magicSkill3Images[playerSkillFrames[2]].getHeight(), 20);
	            playerSkillTick++;
                if(playerSkillTick % flashSpeed == 0){  // 切换到下一帧
                    if(playerSkillFrames[2] == 0 && GameScreen2.soundOn){  // 播放音效
                    	Music.getInstance();
                        Music.getInstance();
                    }
                    playerSkillFrames[2]++;
                    if(playerSkillFrames[2] > magicSkill3Images.length-1){
                        HeroSprite.getInstance().startEffect((byte)(2));

                        HeroSprite.getInstance().startHit(this.playerSkill);
                        playerSkillFrames[2] = 0;
                        playerSkill = 6;
                        flags[1] = false;
                        gravityPending = true;
                        stateFlags[1] = true;
                        GameScreen.getInstance().ready = true;
                        flags[1] = flags[0] = false;
                        stateFlags[0] = stateFlags[1] = true;
                    }
                }
	            break;
	        case 3: // 技能4
	            GameScreen.getInstance().ready = false;
	            playerSkillX = (short)(width-dashFrames[playerSkillFrames[3]].getWidth());
	            // 前两帧额外在上方画出第一帧
	            if(playerSkillFrames[3] < 2){
	                g.drawImage(dashFrames[0], playerSkillX+10, -70, 20);
	            }
	            // Skill 3 is bottom-aligned at the right edge and steps every flashSpeed + 1
	            // ticks.
	            g.drawImage(dashFrames[playerSkillFrames[3]], playerSkillX, height-dashFrames[playerSkillFrames[3]].getHeight(), 20);
	            playerSkillTick++;
                if(playerSkillTick % (flashSpeed+1) == 0){  // 比其他技能稍慢
                    if(playerSkillFrames[3] == 0 && GameScreen2.soundOn){  // 播放音效
                    	Music.getInstance();
                        Music.getInstance();
                    }
                    playerSkillFrames[3]++;
                    if(playerSkillFrames[3] > dashFrames.length-1){
                        HeroSprite.getInstance().startHit(this.playerSkill);
	                    HeroSprite.getInstance().startEffect((byte)(3));
                        playerSkillFrames[3] = 0;
                        playerSkill = 6;
                        gravityPending = true;
                        flags[1] = false;
                        stateFlags[1] = true;
                        GameScreen.getInstance().ready = true;
                        flags[1] = flags[0] = false;
                        stateFlags[0] = stateFlags[1] = true;
                    }
                }
                break;
	        case 4: // 技能5
	            GameScreen.getInstance().ready = false;
	            playerSkillX = (short)(width-(byte)HeroSprite.getInstance().bodyImages[0].getWidth()-6);
	            // Skill 4 drifts right 2 pixels per paint and ends on the first frame step with an
	            // offset of 35 or more; with flashSpeed 3 and a tick starting at a multiple of 3,
	            // that is 18 paints later at offset 36.
	            g.drawImage(magicSkill5Images[playerSkillFrames[4]], playerSkillX+playerSkillOffsetX, height-HeroHud.getInstance().getHeroHeight(), 20);
	            playerSkillOffsetX+=2;
	            // 播放音效
	            if(playerSkillOffsetX == 2 && GameScreen2.soundOn){
                	Music.getInstance();
                    Music.getInstance();
	            }
	            
	            playerSkillTick++;
	            if(playerSkillTick % flashSpeed == 0){
		            playerSkillFrames[4]++;
	                if(playerSkillFrames[4] > magicSkill5Images.length-1){
	                    playerSkillFrames[4] = 0;
			        }
	                if(playerSkillOffsetX >= 35){  // 播放结束
	                    HeroSprite.getInstance().startEffect((byte)(4));
	                    HeroSprite.getInstance().startHit(this.playerSkill);
	                    playerSkillFrames[4] = 0;
	                    playerSkill = 6;
	                    gravityPending = true;
	                    flags[1] = false;
                        stateFlags[1] = true;
                        playerSkillOffsetX = 0;
                        GameScreen.getInstance().ready = true;
                        flags[1] = flags[0] = false;
                        stateFlags[0] = stateFlags[1] = true;
	                }
	            }
	            break;
	            
	        case 5: // 技能6
	            playerSkillX = 5;
	            GameScreen.getInstance().ready = false;
                playerSkillX = (short)(width-dropFrames[playerSkillFrames[5]].getWidth()-7);
                // Skill 5 falls 25 pixels per paint until it reaches the hero body height; there
                // its frame advances and effect 5 is started on each paint until the last frame
                // ends it.
                g.drawImage(dropFrames[playerSkillFrames[5]], playerSkillX, playerSkillOffsetY, 20);
                playerSkillTick++;
                playerSkillOffsetY += 25;
                if(playerSkillOffsetY >= height-HeroSprite.getInstance().getBodyHeight()){
                    playerSkillOffsetY = (short)(height-HeroSprite.getInstance().getBodyHeight());
                    HeroSprite.getInstance().startEffect((byte)(5));
                    playerSkillFrames[5]++;
                    if(playerSkillFrames[5] == 2 && GameScreen2.soundOn){
                    	Music.getInstance();
                        Music.getInstance();
                    }
                    if(playerSkillFrames[5] > dropFrames.length-1){
                        HeroSprite.getInstance().startHit(this.playerSkill);
                        playerSkillFrames[5] = 0;
                        playerSkill = 6;
                        gravityPending = true;
                        flags[1] = false;
                        stateFlags[1] = true;
                        playerSkillOffsetY = 0;
                        GameScreen.getInstance().ready = true;
                        flags[1] = flags[0] = false;
                        stateFlags[0] = stateFlags[1] = true;
                    }
                }
                break;
	    }
	    // Enemy skills mirror the player ones on the left side and end with HeroHud startHit and
	    // startWord for the same index.
	    switch(enemySkill){
    	   case 0: // bonus1
               enemySkillX = 0;
               enemySkillY = 0;
        	   GameScreen.getInstance().ready = false;
        	   // Enemy skill 0 slides down 50 pixels per frame from the top-left corner.
        	   g.drawImage(magicSkill1Images[enemySkillFrames[0]], enemySkillX, enemySkillY+(enemySkillFrames[0]*50), 20);
   			   enemySkillTick++;
   			   if(enemySkillTick % flashSpeed == 0){
			        if(enemySkillFrames[0] == 3 && GameScreen2.soundOn){  // 播放音效
			            Music.getInstance();
			            Music.getInstance();
	    		    }
		            enemySkillFrames[0]++;
		            if(enemySkillFrames[0] > magicSkill1Images.length-1){
		            	HeroHud.getInstance().startHit(enemySkill);
		            	HeroHud.getInstance().startWord((byte)(0));
		            	
		            	enemySkillFrames[0] = 0;
		                enemySkill = 6;
		                gravityPending = true;

		                GameScreen.getInstance().ready = true;
                        flags[1] = flags[0] = false;
                        stateFlags[0] = stateFlags[1] = true;
		            }
               }
               break;
    	   case 1: // bonus2
    		   // Enemy skill 1 sits at x 5, centered on frame 0's size like the player's; an
    		   // exception inside prints a message and skips the rest of that frame.
    		   try{
		           enemySkillX = 5;
		           GameScreen.getInstance().ready = false;
		           g.drawImage(magicSkill2Images[enemySkillFrames[1]], enemySkillX-((magicSkill2Images[enemySkillFrames[1]].getWidth()-magicSkill2Images[0].getWidth())/2),
		                    (height-55)-((magicSkill2Images[enemySkillFrames[1]].getHeight()-magicSkill2Images[0].getHeight())/2),
		                    20
		           );
		           enemySkillTick++;
		           if(enemySkillTick % flashSpeed == 0){
			        if(enemySkillFrames[1] == 0 && GameScreen2.soundOn){  // 播放音效
			                Music.getInstance();
			            Music.getInstance();
		            }
		            enemySkillFrames[1]++;
		            if(enemySkillFrames[1] > magicSkill2Images.length-1){
		                enemySkillFrames[1] = 0;
		                
		                HeroHud.getInstance().startHit(enemySkill);
                        HeroHud.getInstance().startWord((byte)(1));
                        
		    		    enemySkillTick = 0;
				        enemySkill = 6;
				        gravityPending = true;
				        flags[0] = false;
				        stateFlags[0] = true;

		                GameScreen.getInstance().ready = true;
                        flags[1] = flags[0] = false;
                        stateFlags[0] = stateFlags[1] = true;

				    }
			   }
	    	}catch(Exception ex) {
	    		System.out.println("异常1"+enemySkillFrames);
	    	}
    	     break;
           case 2: // bonus3
               enemySkillX = 5;
               GameScreen.getInstance().ready = false;
               // Enemy skill 2 stands on the bottom edge at x 5.
               g.drawImage(magicSkill3Images[enemySkillFrames[2]], 
                    enemySkillX, 
                    height-magicSkill3Images[enemySkillFrames[2]].getHeight(), 
                    20
               );
               enemySkillTick++;
               if(enemySkillTick % flashSpeed == 0){
                   if(enemySkillFrames[2] == 0 && GameScreen2.soundOn){  // 播放音效
                        Music.getInstance();
                        Music.getInstance();
                   }
	       	       enemySkillFrames[2]++;
	       	       if(enemySkillFrames[2] > magicSkill3Images.length-1){
                           
		               HeroHud.getInstance().startHit(enemySkill);
		               HeroHud.getInstance().startWord((byte)(2));
		               
		               enemySkillFrames[2] = 0;
		               enemySkill = 6;
		               gravityPending = true;
		               flags[0] = false;
                       stateFlags[0] = true;
		               GameScreen.getInstance().ready = true;
                       flags[1] = flags[0] = false;
                       stateFlags[0] = stateFlags[1] = true;
		           }
	       }
           break;
           case 3: // bonus4
            GameScreen.getInstance().ready = false;
            enemySkillX = 0;
            // Enemy skill 3 steps every flashSpeed + 1 ticks and draws frame 0 above the screen
            // for its first two frames, like the player's.
            if(enemySkillFrames[3] < 2){
                g.drawImage(dashFrames[0], enemySkillX+10, -70, 20);
            }
            g.drawImage(dashFrames[enemySkillFrames[3]], 
                enemySkillX, 
                height-dashFrames[enemySkillFrames[3]].getHeight(), 
                20
            );
            enemySkillTick++;
            if(enemySkillTick % (flashSpeed+1) == 0){
                if(enemySkillFrames[3] == 0 && GameScreen2.soundOn){  // 播放音效
                    Music.getInstance();
                    Music.getInstance();
                }
                enemySkillFrames[3]++;
                if(enemySkillFrames[3] > dashFrames.length-1){
                HeroHud.getInstance().startWord((byte)(3));
                HeroHud.getInstance().startHit(enemySkill);
	            enemySkillFrames[3] = 0;
	            enemySkill = 6;
	            gravityPending = true;
	            flags[0] = false;
	            stateFlags[0] = true;
	            GameScreen.getInstance().ready = true;
                flags[1] = flags[0] = false;
                stateFlags[0] = stateFlags[1] = true;
                }
            }
            break;
           case 4: // bonus5
               enemySkillX = (short)((byte)HeroHud.getInstance().heroImages[0].getWidth()-5); 
               GameScreen.getInstance().ready = false;
               // Enemy skill 4 drifts left 2 pixels per paint from the hero image width minus 5
               // and ends on a frame step once the offset reaches 35.
               g.drawImage(magicSkill5Images[enemySkillFrames[4]], 
                   enemySkillX-enemySkillOffsetX, 
                   height-HeroHud.getInstance().getHeroHeight(), 
                   20
               );
               if(enemySkillOffsetX == 2  && GameScreen2.soundOn){ // 播放音效
                    Music.getInstance();
                    Music.getInstance();
               }
               enemySkillOffsetX+=2;
               enemySkillTick++;
               if(enemySkillTick % flashSpeed == 0){
                   enemySkillFrames[4]++;
                   if(enemySkillFrames[4] > magicSkill5Images.length-1){
                       enemySkillFrames[4] = 0;
                   }
                   if(enemySkillOffsetX >= 35){
                	   HeroHud.getInstance().startWord((byte)(4));
                	   HeroHud.getInstance().startHit(enemySkill);
                	   
                	   enemySkillFrames[4] = 0;
                	   enemySkill = 6;
                	   gravityPending = true;
                       flags[0] = false;
                       stateFlags[0] = true;
                       enemySkillOffsetX = 0;
                       GameScreen.getInstance().ready = true;
                       flags[1] = flags[0] = false;
                       stateFlags[0] = stateFlags[1] = true;
                   }
               }
               break;
           case 5: // bonus6
               enemySkillX = 5;
               GameScreen.getInstance().ready = false;
               
               enemySkillTick++;
               // Enemy skill 5 falls 18 pixels per paint; its frame grows every paint, and above
               // the landing line it wraps from 2 back to 0, so frames 0 and 1 alternate.
               enemySkillOffsetY+=18;
               g.drawImage(dropFrames[enemySkillFrames[5]], 
            		   enemySkillX, enemySkillOffsetY, 
               20);
               enemySkillFrames[5]++;
               // 下落过程中只在前两帧之间循环
               if(enemySkillFrames[5] > 1 && enemySkillOffsetY < height-(HeroHud.getInstance().getHeroHeight()>>1)-80+15){
                    enemySkillFrames[5] = 0;
               }
               // At the landing line, height - heroHeight / 2 - 65, it is held in place and the
               // frame keeps growing each paint, with an extra step when the tick is a multiple of
               // flashSpeed + 8; past the last frame the skill ends.
               if(enemySkillOffsetY >= height-(HeroHud.getInstance().getHeroHeight()>>1)-80+15){
                    enemySkillOffsetY = (short)(height-(HeroHud.getInstance().getHeroHeight()>>1)-80+15);
                    // 减慢运动
                    if(enemySkillTick % (flashSpeed+8) == 0){
                        enemySkillFrames[5]++;
                    }
                    if(enemySkillFrames[5] == 2 && GameScreen2.soundOn){ // 播放音效
                    	Music.getInstance();
                        Music.getInstance();
                    }
                    if(enemySkillFrames[5] > dropFrames.length-1){
                    	HeroHud.getInstance().startHit(enemySkill);
                    	HeroHud.getInstance().startWord((byte)(5));
                    	
                    	enemySkillFrames[5] = 0;
                    	enemySkill = 6;
                    	gravityPending = true;
                    	flags[0] = false;
                        stateFlags[0] = true;
                        enemySkillOffsetY = 0;
                        GameScreen.getInstance().ready = true;
                        flags[1] = flags[0] = false;
                        stateFlags[0] = stateFlags[1] = true;
                    }
               }
                break;
           case 6: // 停止动画
               // With no enemy skill, every frame index is held at 0 so the next skill starts from
               // its first frame.
               for(byte i=0; i<enemySkillFrames.length; i++){
                   enemySkillFrames[i] = 0;
               }
               break;
       }
       // Only the player's tick is wrapped at 127 here.
       if(playerSkillTick >= 127){
           playerSkillTick = 0;
       }
   }

  /** Scans the grid for tiles of the given color.
   *  For each such position, checks 4 directions:
   *    - Index 0: Horizontal (left-right)
   *    - Index 1: Vertical (up-down)
   *    - Index 2: Diagonal (left-up to right-down)
   *    - Index 3: Anti-diagonal (right-up to left-down)
   *  When linePairs[dir] or diagonalCounts[dir] >= 2, the run of three is replaced
   *  with tile + 55 (base colors); when sameRunCounts[dir] >= 2, the run is marked in
   *  overlayGrid. Marked tiles are then advanced through their clear animation.
   */
  public final void mergeMatches(byte tile) {
    // Two passes: each cell holding tile is tested as the middle of a three-cell line in four
    // directions and runs are rewritten, then overlay-marked cells advance their clear frames.
    // Rewrites happen during the scan, so cells visited later see codes already converted.
    int k;
    byte c;
    int j;
    byte r;
    byte i;
    for (i = 0; i < rows; i++) {
      for (j = 0; j < cols; j++) {
        if (grid[i][j] == tile) {
          r = i;
          c = (byte) j;
    // Counters restart for every scanned cell, so a run is counted only around its middle cell.
    for (k = 0; k < matchBufferA.length; k++) {
      linePairs[k] = (byte) 0;
      sameRunCounts[k] = (byte) 0;
      diagonalCounts[k] = (byte) 0;
    }
    // Horizontal tests need both neighbours on the board, so a cell in an edge column is never a
    // run's middle.
    if (c > 0) {
      if (c < cols - 1) {
        // For a plain color a neighbour counts if it equals the cell or is the special form tile +
        // 55: a row 2, 57, 2 scanned with tile 2 gives linePairs[0] = 2, so all three cells become
        // 57.
        if (tile < 6) {
          if ((grid[r][c] == grid[r][c - 1]
              || grid[r][c] == tile && grid[r][c - 1] == (byte) (tile + 55) && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r][c - 1] || grid[r][c + 1] != grid[r][c] || grid[r][c] != tile)) {
            linePairs[0] = (byte) (linePairs[0] + 1);
          }
          if ((grid[r][c] == tile && grid[r][c + 1] == (byte) (tile + 55)
              || grid[r][c] == grid[r][c + 1] && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r][c - 1] || grid[r][c + 1] != grid[r][c] || grid[r][c] != tile)) {
            linePairs[0] = (byte) (linePairs[0] + 1);
          }
          if (grid[r][c] == tile && grid[r][c - 1] == (byte) (tile + 55) && grid[r][c] != emptyCell
              && (grid[r][c] != grid[r][c - 1] || grid[r][c] != grid[r][c + 1] || grid[r][c] != (byte) (tile + 55) || grid[r][c] == emptyCell)) {
            diagonalCounts[0] = (byte) (diagonalCounts[0] + 1);
          }
          if (grid[r][c] == tile && grid[r][c + 1] == (byte) (tile + 55) && grid[r][c] != emptyCell
              && (grid[r][c] != grid[r][c - 1] || grid[r][c] != grid[r][c + 1] || grid[r][c] != (byte) (tile + 55) || grid[r][c] == emptyCell)) {
            diagonalCounts[0] = (byte) (diagonalCounts[0] + 1);
          }
        } else {
          // For a special tile, neighbours with the very same code feed sameRunCounts, while mixed
          // neighbours with code tile - 55 feed diagonalCounts and linePairs.
          if (grid[r][c] == grid[r][c - 1] && grid[r][c] != emptyCell) {
            sameRunCounts[0] = (byte) (sameRunCounts[0] + 1);
          }
          if (grid[r][c] == grid[r][c + 1] && grid[r][c] != emptyCell) {
            sameRunCounts[0] = (byte) (sameRunCounts[0] + 1);
          }
          if ((grid[r][c] == grid[r][c - 1]
              || grid[r][c] == tile && grid[r][c - 1] == (byte) (tile - 55) && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r][c - 1] || grid[r][c] != grid[r][c + 1] || grid[r][c] != tile || grid[r][c] == emptyCell)) {
            diagonalCounts[0] = (byte) (diagonalCounts[0] + 1);

          }
          if ((grid[r][c] == tile && grid[r][c + 1] == (byte) (tile - 55)
              || grid[r][c] == grid[r][c + 1] && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r][c - 1] || grid[r][c] != grid[r][c + 1] || grid[r][c] != tile || grid[r][c] == emptyCell)) {
            diagonalCounts[0] = (byte) (diagonalCounts[0] + 1);

          }
          if (grid[r][c] == tile && grid[r][c - 1] == (byte) (tile - 55)
              && grid[r][c] != emptyCell) {
            if (grid[r][c] != grid[r][c - 1] || grid[r][c + 1] != grid[r][c] || grid[r][c] != (byte) (tile - 55)) {
              linePairs[0] = (byte) (linePairs[0] + 1);
            }
            if (grid[r][c] == tile && grid[r][c + 1] == (byte) (tile - 55) && grid[r][c] != emptyCell
                && (grid[r][c] != grid[r][c - 1] || grid[r][c + 1] != grid[r][c] || grid[r][c] != (byte) (tile - 55))) {
              linePairs[0] = (byte) (linePairs[0] + 1);
            }
          }
        }
      }
    }
    // Vertical direction: the same tests with the cells above and below.
    if (r > 0) {
      if (r < rows - 1) {
        if (tile < 6) {
          if ((grid[r][c] == grid[r - 1][c]
              || grid[r][c] == tile && grid[r - 1][c] == (byte) (tile + 55) && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r + 1][c] || grid[r - 1][c] != grid[r][c] || grid[r][c] != tile)) {
            linePairs[1] = (byte) (linePairs[1] + 1);
          }
          if ((grid[r][c] == tile && grid[r + 1][c] == (byte) (tile + 55)
              || grid[r][c] == grid[r + 1][c] && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r + 1][c] || grid[r - 1][c] != grid[r][c] || grid[r][c] != tile)) {
            linePairs[1] = (byte) (linePairs[1] + 1);
          }
          if (grid[r][c] == tile && grid[r - 1][c] == (byte) (tile + 55) && grid[r][c] != emptyCell
              && (grid[r][c] != grid[r - 1][c] || grid[r][c] != grid[r + 1][c] || grid[r][c] != (byte) (tile + 55) || grid[r][c] == emptyCell)) {
            diagonalCounts[1] = (byte) (diagonalCounts[1] + 1);
          }
          if (grid[r][c] == tile && grid[r + 1][c] == (byte) (tile + 55) && grid[r][c] != emptyCell
              && (grid[r][c] != grid[r - 1][c] || grid[r][c] != grid[r + 1][c] || grid[r][c] != (byte) (tile + 55) || grid[r][c] == emptyCell)) {
            diagonalCounts[1] = (byte) (diagonalCounts[1] + 1);
          }
        } else {
          if ((grid[r][c] == grid[r - 1][c]
              || grid[r][c] == tile && grid[r - 1][c] == (byte) (tile - 55) && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r - 1][c] || grid[r][c] != grid[r + 1][c] || grid[r][c] != tile || grid[r][c] == emptyCell)) {
            diagonalCounts[1] = (byte) (diagonalCounts[1] + 1);

          }
          if ((grid[r][c] == tile && grid[r + 1][c] == (byte) (tile - 55)
              || grid[r][c] == grid[r + 1][c] && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r - 1][c] || grid[r][c] != grid[r + 1][c] || grid[r][c] != tile || grid[r][c] == emptyCell)) {
            diagonalCounts[1] = (byte) (diagonalCounts[1] + 1);

          }
          if (grid[r][c] == grid[r - 1][c] && grid[r][c] != emptyCell) {
            sameRunCounts[1] = (byte) (sameRunCounts[1] + 1);
          }
          if (grid[r][c] == grid[r + 1][c] && grid[r][c] != emptyCell) {
            sameRunCounts[1] = (byte) (sameRunCounts[1] + 1);
          }
          if (grid[r][c] == grid[r + 1][c]
              || grid[r][c] == tile && grid[r - 1][c] == (byte) (tile - 55) && grid[r][c] != emptyCell) {

            if (grid[r][c] != grid[r + 1][c] || grid[r - 1][c] != grid[r][c] || grid[r][c] != (byte) (tile - 55)) {
              linePairs[1] = (byte) (linePairs[1] + 1);
            }
            if (grid[r][c] == tile && grid[r + 1][c] == (byte) (tile - 55) && grid[r][c] != emptyCell
                && (grid[r][c] != grid[r + 1][c] || grid[r - 1][c] != grid[r][c] || grid[r][c] != (byte) (tile - 55))) {
              linePairs[1] = (byte) (linePairs[1] + 1);
            }
          }
        }
      }
    }
    // Direction 2 pairs the up-left and down-right neighbours and needs the cell away from every
    // edge.
    if (r > 0 && c > 0) {
      if (r < rows - 1) {
        if (c < cols - 1) {
          if (tile < 6) {
            if ((grid[r][c] == grid[r - 1][c - 1]
                || grid[r][c] == tile && grid[r - 1][c - 1] == (byte) (tile + 55) && grid[r][c] != emptyCell)
                && (grid[r][c] != grid[r - 1][c - 1] || grid[r][c] != grid[r + 1][c + 1] || grid[r][c] != tile)) {
              linePairs[2] = (byte) (linePairs[2] + 1);
            }
            if ((grid[r][c] == tile && grid[r + 1][c + 1] == (byte) (tile + 55)
                || grid[r][c] == grid[r + 1][c + 1] && grid[r][c] != emptyCell)
                && (grid[r][c] != grid[r - 1][c - 1] || grid[r][c] != grid[r + 1][c + 1] || grid[r][c] != tile)) {
              linePairs[2] = (byte) (linePairs[2] + 1);
            }
            if (grid[r][c] == tile && grid[r - 1][c - 1] == (byte) (tile + 55) && grid[r][c] != emptyCell
                && (grid[r][c] != grid[r - 1][c - 1] || grid[r][c] != grid[r + 1][c + 1] || grid[r][c] != (byte) (tile + 55) || grid[r][c] == emptyCell)) {
              diagonalCounts[2] = (byte) (diagonalCounts[2] + 1);
            }
            if (grid[r][c] == tile && grid[r + 1][c + 1] == (byte) (tile + 55) && grid[r][c] != emptyCell
                && (grid[r][c] != grid[r - 1][c - 1] || grid[r][c] != grid[r + 1][c + 1] || grid[r][c] != (byte) (tile + 55) || grid[r][c] == emptyCell)) {
              diagonalCounts[2] = (byte) (diagonalCounts[2] + 1);
            }
          } else {
            if ((grid[r][c] == grid[r - 1][c - 1]
                || grid[r][c] == tile && grid[r - 1][c - 1] == (byte) (tile - 55) && grid[r][c] != emptyCell)
                && (grid[r][c] != grid[r - 1][c - 1] || grid[r][c] != grid[r + 1][c + 1] || grid[r][c] != tile || grid[r][c] == emptyCell)) {
              diagonalCounts[2] = (byte) (diagonalCounts[2] + 1);
            }
            if ((grid[r][c] == tile && grid[r + 1][c + 1] == (byte) (tile - 55)
                || grid[r][c] == grid[r + 1][c + 1] && grid[r][c] != emptyCell)
                && (grid[r][c] != grid[r - 1][c - 1] || grid[r][c] != grid[r + 1][c + 1] || grid[r][c] != tile || grid[r][c] == emptyCell)) {
              diagonalCounts[2] = (byte) (diagonalCounts[2] + 1);
            }
            if (grid[r][c] == grid[r - 1][c - 1] && grid[r][c] != emptyCell) {
              sameRunCounts[2] = (byte) (sameRunCounts[2] + 1);
            }
            if (grid[r][c] == grid[r + 1][c + 1] && grid[r][c] != emptyCell) {
              sameRunCounts[2] = (byte) (sameRunCounts[2] + 1);
            }
            if (grid[r][c] == tile && grid[r - 1][c - 1] == (byte) (tile - 55)
                && grid[r][c] != emptyCell) {

              if (grid[r][c] != grid[r - 1][c - 1] || grid[r][c] != grid[r + 1][c + 1] || grid[r][c] != tile) {
                linePairs[2] = (byte) (linePairs[2] + 1);
              }
              if (grid[r][c] == tile && grid[r + 1][c + 1] == (byte) (tile - 55) && grid[r][c] != emptyCell
                  && (grid[r][c] != grid[r - 1][c - 1] || grid[r][c] != grid[r + 1][c + 1] || grid[r][c] != (byte) (tile - 55))) {
                linePairs[2] = (byte) (linePairs[2] + 1);
              }
            }
          }
        }
      }
    }
    // Direction 3 pairs the up-right and down-left neighbours.
    if (r > 0 && c < cols - 1) {
      if (r < rows - 1 && c > 0) {
        if (tile < 6) {
          if ((grid[r][c] == grid[r - 1][c + 1]
              || grid[r][c] == tile && grid[r - 1][c + 1] == (byte) (tile + 55) && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r - 1][c + 1] || grid[r][c] != grid[r + 1][c - 1] || grid[r][c] != tile)) {
            linePairs[3] = (byte) (linePairs[3] + 1);
          }
          if ((grid[r][c] == tile && grid[r + 1][c - 1] == (byte) (tile + 55)
              || grid[r][c] == grid[r + 1][c - 1] && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r - 1][c + 1] || grid[r][c] != grid[r + 1][c - 1] || grid[r][c] != tile)) {
            linePairs[3] = (byte) (linePairs[3] + 1);
          }
          if (grid[r][c] == tile && grid[r - 1][c + 1] == (byte) (tile + 55) && grid[r][c] != emptyCell
              && (grid[r][c] != grid[r - 1][c + 1] || grid[r][c] != grid[r + 1][c - 1] || grid[r][c] != (byte) (tile + 55) || grid[r][c] == emptyCell)) {
            diagonalCounts[3] = (byte) (diagonalCounts[3] + 1);
          }
          if (grid[r][c] == tile && grid[r + 1][c - 1] == (byte) (tile + 55) && grid[r][c] != emptyCell
              && (grid[r][c] != grid[r - 1][c + 1] || grid[r][c] != grid[r + 1][c - 1] || grid[r][c] != (byte) (tile + 55) || grid[r][c] == emptyCell)) {
            diagonalCounts[3] = (byte) (diagonalCounts[3] + 1);
          }
        } else {
          if ((grid[r][c] == grid[r - 1][c + 1]
              || grid[r][c] == tile && grid[r - 1][c + 1] == (byte) (tile - 55) && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r - 1][c + 1] || grid[r][c] != grid[r + 1][c - 1] || grid[r][c] != tile || grid[r][c] == emptyCell)) {
            diagonalCounts[3] = (byte) (diagonalCounts[3] + 1);
          }
          if ((grid[r][c] == tile && grid[r + 1][c - 1] == (byte) (tile - 55)
              || grid[r][c] == grid[r + 1][c - 1] && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r - 1][c + 1] || grid[r][c] != grid[r + 1][c - 1] || grid[r][c] != tile || grid[r][c] == emptyCell)) {
            diagonalCounts[3] = (byte) (diagonalCounts[3] + 1);
          }
          if (grid[r][c] == grid[r - 1][c + 1] && grid[r][c] != emptyCell) {
            sameRunCounts[3] = (byte) (sameRunCounts[3] + 1);
          }
          if (grid[r][c] == grid[r + 1][c - 1] && grid[r][c] != emptyCell) {
            sameRunCounts[3] = (byte) (sameRunCounts[3] + 1);
          }
          if (grid[r][c] == tile && grid[r - 1][c + 1] == (byte) (tile - 55) && grid[r][c] != emptyCell) {

            if (grid[r][c] != grid[r - 1][c + 1] || grid[r][c] != grid[r + 1][c - 1] || grid[r][c] != (byte) (tile - 55)) {
              linePairs[3] = (byte) (linePairs[3] + 1);
            }
            if (grid[r][c] == tile && grid[r + 1][c - 1] == (byte) (tile - 55) && grid[r][c] != emptyCell
                && (grid[r][c] != grid[r - 1][c + 1] || grid[r][c] != grid[r + 1][c - 1] || grid[r][c] != (byte) (tile - 55))) {
              linePairs[3] = (byte) (linePairs[3] + 1);
            }
          }
        }
      }
    }
    // Two qualifying neighbours rewrite the three cells: a plain tile becomes tile + 55 and a
    // special tile keeps its code; a landed gem makes this start animating, and any shimmer stops.
    if (linePairs[0] > 1) {
      grid[r][c - 1] = (byte) (tile < 6 ? tile + 55 : tile);
      grid[r][c] = (byte) (tile < 6 ? tile + 55 : tile);
      grid[r][c + 1] = (byte) (tile < 6 ? tile + 55 : tile);
      if (gemLanded) {
        animating = true;
      }
      if (blinkOn) {
        blinkOn = false;
      }
    }
    if (linePairs[1] > 1) {
      if (tile < 6) {
        grid[r - 1][c] = (byte) (tile + 55);
        grid[r][c] = (byte) (tile + 55);
        grid[r + 1][c] = (byte) (tile + 55);
      } else {
        grid[r - 1][c] = tile;
        grid[r][c] = tile;
        grid[r + 1][c] = tile;
      }
      if (gemLanded) {
        animating = true;
      }
      blinkOn = false;
    }
    if (linePairs[2] > 1) {
      if (tile < 6) {
        grid[r - 1][c - 1] = (byte) (tile + 55);
        grid[r][c] = (byte) (tile + 55);
        grid[r + 1][c + 1] = (byte) (tile + 55);
      } else {
        grid[r - 1][c - 1] = tile;
        grid[r][c] = tile;
        grid[r + 1][c + 1] = tile;
      }
      if (gemLanded) {
        animating = true;
      }
      blinkOn = false;
    }
    if (linePairs[3] > 1) {
      if (tile < 6) {
        grid[r - 1][c + 1] = (byte) (tile + 55);
        grid[r][c] = (byte) (tile + 55);
        grid[r + 1][c - 1] = (byte) (tile + 55);
      } else {
        grid[r - 1][c + 1] = tile;
        grid[r][c] = tile;
        grid[r + 1][c - 1] = tile;
      }
      if (gemLanded) {
        animating = true;
      }
      if (blinkOn) {
        blinkOn = false;
      }
    }
    // Runs of three identical special tiles are marked in overlayGrid instead, so the second pass
    // can play their clear.
    if (sameRunCounts[0] > 1) {
      overlayGrid[r][c - 1] = tile;
      overlayGrid[r][c] = tile;
      overlayGrid[r][c + 1] = tile;
      if (gemLanded) {
        animating = true;
      }
      blinkOn = false;
    }
    if (sameRunCounts[1] > 1) {
      overlayGrid[r - 1][c] = tile;
      overlayGrid[r][c] = tile;
      overlayGrid[r + 1][c] = tile;
      if (gemLanded) {
        animating = true;
      }
      blinkOn = false;
    }
    if (sameRunCounts[2] > 1) {
      overlayGrid[r - 1][c - 1] = tile;
      overlayGrid[r][c] = tile;
      overlayGrid[r + 1][c + 1] = tile;
      if (gemLanded) {
        animating = true;
      }
      blinkOn = false;
    }
    if (sameRunCounts[3] > 1) {
      overlayGrid[r - 1][c + 1] = tile;
      overlayGrid[r][c] = tile;
      overlayGrid[r + 1][c - 1] = tile;
      if (gemLanded) {
        animating = true;
      }
      blinkOn = false;
    }
    // Mixed runs rewrite the same three cells the way linePairs does.
    if (diagonalCounts[0] > 1) {
      if (tile < 6) {
        grid[r][c - 1] = (byte) (tile + 55);
        grid[r][c] = (byte) (tile + 55);
        grid[r][c + 1] = (byte) (tile + 55);
      } else {
        grid[r][c - 1] = tile;
        grid[r][c] = tile;
        grid[r][c + 1] = tile;
      }
      if (gemLanded) {
        animating = true;
      }
      blinkOn = false;
    }
    if (diagonalCounts[1] > 1) {
      if (tile < 6) {
        grid[r - 1][c] = (byte) (tile + 55);
        grid[r][c] = (byte) (tile + 55);
        grid[r + 1][c] = (byte) (tile + 55);
      } else {
        grid[r - 1][c] = tile;
        grid[r][c] = tile;
        grid[r + 1][c] = tile;
      }
      if (gemLanded) {
        animating = true;
      }
      blinkOn = false;
    }
    if (diagonalCounts[2] > 1) {
      if (tile < 6) {
        grid[r - 1][c - 1] = (byte) (tile + 55);
        grid[r][c] = (byte) (tile + 55);
        grid[r + 1][c + 1] = (byte) (tile + 55);
      } else {
        grid[r - 1][c - 1] = tile;
        grid[r][c] = tile;
        grid[r + 1][c + 1] = tile;
      }
      if (gemLanded) {
        animating = true;
      }
      blinkOn = false;
    }
    if (diagonalCounts[3] > 1) {
      if (tile < 6) {
        grid[r - 1][c + 1] = (byte) (tile + 55);
        grid[r][c] = (byte) (tile + 55);
        grid[r + 1][c - 1] = (byte) (tile + 55);
      } else {
        grid[r - 1][c + 1] = tile;
        grid[r][c] = tile;
        grid[r + 1][c - 1] = tile;
      }
      if (gemLanded) {
        animating = true;
      }
      blinkOn = false;
    }
        }
      }
    }
    // Wraps the frame counter shared with updateAnimations.
    if (animTimer >= 127) {
      animTimer = 0;
    }

    // Advance the clear animation of tiles marked in the overlay
    for (int i2 = 0; i2 < rows; i2++) {
      for (j = 0; j < cols; j++) {
        if (overlayGrid[i2][j] == tile) {
          // The first marked cell while bonusPending is armed raises flags[1], spawns one popup
          // there and plays sound 8; the flag is then spent.
          if (bonusPending) {
            flags[1] = true;
            for (k = 0; k < effects.length; k++) {
              if (!effects[k].isVisible()) {
                effects[k].setPosition(boardLeft + (j << 4), boardTop + (i2 << 4));
                effects[k].setVisible(true);
                effects[k].resetRise();
                effects[k].start(true);
                // With HeroHud buff 2 set, the value is 90 + randomBelow(10) plus 100, 300 or 500
                // by difficulty and the buff is used up; otherwise it is 60 + randomBelow(30).
                if (HeroHud.getInstance().buffFlags[2]) {
                  int skillBonus = 0;
                  switch (HeroHud.getInstance().difficulty) {
                    case 0:
                      skillBonus = 100;
                      break;
                    case 1:
                      skillBonus = 300;
                      break;
                    case 2:
                      skillBonus = 500;
                      break;
                  }
                  effects[k].setValue(90 + GameUtil.randomBelow(10) + skillBonus);
                  HeroHud.getInstance().buffFlags[2] = false;
                } else {
                  effects[k].setValue(60 + GameUtil.randomBelow(30));
                }
                break;
              }
            }
            if (GameScreen2.soundOn) {
              SoundManager.getInstance().restart((byte) 8);
            }
            bonusPending = false;
          }
          // animState becomes the base color 0 to 5, so tile 57 gives 2.
          if (tile < 6) {
            animState = tile;
          } else {
            animState = (byte) (tile - 55);
          }

          // Builds the color's frame list: tile 57 gives 87, 57 and then 101 to 105.
          if (tile < 6) {
            adjacentMatches[animState][0] = (byte) (tile + 55 + 30);
            adjacentMatches[animState][1] = (byte) (tile + 55);
          } else {
            adjacentMatches[animState][0] = (byte) (tile + 30);
            adjacentMatches[animState][1] = (byte) tile;
          }

          for (int i3 = 2; i3 < adjacentMatches[0].length; i3++) {
            adjacentMatches[animState][i3] = (byte) ((animState << 2) + 93 + (i3 - 2));
          }
          // The cell shows the frame at animCounters[animState], which updateAnimations advances.
          grid[i2][j] = adjacentMatches[animState][animCounters[animState]];
          // At frame 6 the cell and its mark are emptied, stateFlags[1] is cleared so the overlay
          // flashes, this color's player skill starts, gravity is requested and a shimmer begins.
          if (animCounters[animState] == 6) {
            overlayGrid[i2][j] = emptyCell;
            grid[i2][j] = emptyCell;
            stateFlags[1] = false;
            playerSkill = animState;
            gravityPending = true;
            blinkOn = true;
          }
        }
      }
      // applyGravity is called after each row but acts once per request.
      applyGravity();
    }
  }

	/**
	 * popMatches zeroes streakTick on every run, so a shown streak ends streakTimeout ticks, 40,
	 * after the last run.
	 */
	public final void tickStreak() {
		// count up while a bonus is running and end it once the limit is reached
		if (hitStreak > 0) {
			streakTick++;
			if (streakTick >= streakTimeout) {
				hitStreak = 0;
			}
		}
		// keep the counter within byte range
		if (streakTick >= 127) {
			streakTick = 0;
		}
	}

	/**
	 * Finds bonus tiles 61, 62, 65 and 66 and arms the blink in paint for one of them with its
	 * cell and a three-frame set; with several on the board the last in scan order wins, replacing
	 * any blink already set up.
	 */
	public final void setBlinkingBetween() {
		for (byte k = FIRST_DIAMOND; k < LAST_DIAMOND; k++) {
			// codes 63 and 64 are skipped here
			if (k < 63 || k > 64) {
				for (byte row = 0; row < rows; row++) {
					for (byte col = 0; col < cols; col++) {
						if (grid[row][col] == k) {
							switch (k) {
							case 61:
							case 62:
								// 61 and 62 blink to empty and back, while 65 and 66 alternate
								// with 91 and 92.
								animationSet[0] = emptyCell;
								animationSet[1] = k;
								animationSet[2] = emptyCell;
								blinking = true;
								blinkRow = row;
								blinkCol = col;
								blinkType = k;
								break;
							case 65:
								animationSet[0] = 91;
								animationSet[1] = k;
								animationSet[2] = 91;
								blinking = true;
								blinkRow = row;
								blinkCol = col;
								blinkType = k;
								break;
							case 66:
								animationSet[0] = 92;
								animationSet[1] = k;
								animationSet[2] = 92;
								blinking = true;
								blinkRow = row;
								blinkCol = col;
								blinkType = k;
								break;
							default:
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Finds cells holding the given gem code and records the gem's position; once the countdown
	 * sits on the last entry of blinkModeImageIndex, it either copies the tiles the gem reaches
	 * into boardTile and starts the sweep in paint, or, when nothing was captured, starts the
	 * gem's own flash.
	 */
	public final void scanForType(byte type) {
		for (byte row = 0; row < rows; row++) {
			for (byte col = 0; col < cols; col++) {
				if (grid[row][col] == type) {
					switch (type) {
					// Gem 63 captures nothing; after the countdown it flashes between 72 and
					// itself and sets pendingBonus.
					case 63:
						activeRow = row;
						activeCol = col;
						gemOnBoard = true;
						if (scoreCheck && blinkFrame == blinkModeImageIndex.length - 1) {
							gemFlashCodes[0] = 72;
							gemFlashCodes[1] = 63;
							gemFlashCodes[2] = 72;
							currentCode = 63;
							blinkOn = false;
							animating = true;
							pendingBonus = true;
						}
						break;
					// Gem 64 puts its own code into boardTile; once the countdown ends while
					// canChain holds and no own flash runs, it copies each occupied cell of the
					// eight around it.
					case 64:
						activeRow = row;
						activeCol = col;
						lastRow = row;
						lastCol = col;
						gemOnBoard = true;
						boardTile[activeRow][activeCol] = type;
						// take every occupied neighbouring cell
						if (blinkFrame == blinkModeImageIndex.length - 1 && canChain && !autoMove) {
							if (lastCol > 0 && grid[lastRow][lastCol - 1] != emptyCell) {
								boardTile[lastRow][lastCol - 1] = grid[lastRow][lastCol - 1];
								scoreCheck = false;
							}
							if (lastCol < cols - 1 && grid[lastRow][lastCol + 1] != emptyCell) {
								boardTile[lastRow][lastCol + 1] = grid[lastRow][lastCol + 1];
								scoreCheck = false;
							}
							if (lastRow > 0 && grid[lastRow - 1][lastCol] != emptyCell) {
								boardTile[lastRow - 1][lastCol] = grid[lastRow - 1][lastCol];
								scoreCheck = false;
							}
							if (lastRow < rows - 1 && grid[lastRow + 1][lastCol] != emptyCell) {
								boardTile[lastRow + 1][lastCol] = grid[lastRow + 1][lastCol];
								scoreCheck = false;
							}
							if (lastRow > 0 && lastCol > 0 && grid[lastRow - 1][lastCol - 1] != emptyCell) {
								boardTile[lastRow - 1][lastCol - 1] = grid[lastRow - 1][lastCol - 1];
								scoreCheck = false;
							}
							if (lastRow < rows - 1 && lastCol < cols - 1
									&& grid[lastRow + 1][lastCol + 1] != emptyCell) {
								boardTile[lastRow + 1][lastCol + 1] = grid[lastRow + 1][lastCol + 1];
								scoreCheck = false;
							}
							if (lastRow > 0 && lastCol < cols - 1
									&& grid[lastRow - 1][lastCol + 1] != emptyCell) {
								boardTile[lastRow - 1][lastCol + 1] = grid[lastRow - 1][lastCol + 1];
								scoreCheck = false;
							}
							if (lastRow < rows - 1 && lastCol > 0) {
								if (grid[lastRow + 1][lastCol - 1] != emptyCell) {
									boardTile[lastRow + 1][lastCol - 1] = grid[lastRow + 1][lastCol - 1];
									scoreCheck = false;
								}
								canChain = false;
							}
							// Any capture cleared scoreCheck, which arms the sweep; flags[0] and
							// fresh step counters come only with bonusPending.
							if (!scoreCheck) {
								if (bonusPending) {
									flags[0] = true;
									fillStep = 0;
									gemFlashStep = 0;
									bonusPending = false;
								}
								animating = false;
								scoreCheck = false;
								currentCode = 64;
								sweeping = true;
							}
						}
						// Still nothing captured: the gem flashes by itself, and autoMove refuses
						// any later capture until that flash ends.
						if (scoreCheck && blinkFrame == blinkModeImageIndex.length - 1) {
							gemFlashCodes[0] = 77;
							gemFlashCodes[1] = 64;
							gemFlashCodes[2] = 78;
							currentCode = 64;
							autoMove = true;
							animating = true;
						}
						break;
					// Gem 67 takes every occupied cell of its row other than 67 once the countdown
					// is done and canChain holds; canChain drops on the first such cell even if no
					// sweep starts.
					case 67:
						// sweep the gem's row
						for (byte r = row; r < row + 1; r++) {
							for (byte c = 0; c < cols; c++) {
								if (grid[r][c] == type) {
									activeRow = r;
									activeCol = c;
									gemOnBoard = true;
								}
								if (grid[r][c] != type && grid[r][c] != emptyCell
										&& blinkFrame == blinkModeImageIndex.length - 1) {
									if (canChain && !autoMove) {
										if (bonusPending) {
											flags[0] = true;
											fillStep = 0;
											gemFlashStep = 0;
											bonusPending = false;
										}
										animating = false;
										scoreCheck = false;
										currentCode = 67;
										sweeping = true;
									}
									canChain = false;
								}
							}
							if (scoreCheck && blinkFrame == blinkModeImageIndex.length - 1) {
								gemFlashCodes[0] = 73;
								gemFlashCodes[1] = 67;
								gemFlashCodes[2] = 73;
								currentCode = 67;
								autoMove = true;
								animating = true;
							}
						}
						break;
					// Gem 68 does the same down its column; its own flash is armed only after the
					// last row has been checked.
					case 68:
						System.out.println(autoMove);
						// sweep the gem's column
						for (byte r = 0; r < rows; r++) {
							for (byte c = col; c < col + 1; c++) {
								if (grid[r][c] == type) {
									activeRow = r;
									activeCol = c;
									gemOnBoard = true;
								}
								if (grid[r][c] != type && grid[r][c] != emptyCell
										&& blinkFrame == blinkModeImageIndex.length - 1 && canChain
										&& !autoMove) {
									if (bonusPending) {
										flags[0] = true;
										fillStep = 0;
										gemFlashStep = 0;
										bonusPending = false;
									}
									animating = false;
									scoreCheck = false;
									currentCode = 68;
									sweeping = true;
									canChain = false;
								}
							}
							if (r == rows - 1 && scoreCheck
									&& blinkFrame == blinkModeImageIndex.length - 1) {
								gemFlashCodes[0] = 74;
								gemFlashCodes[1] = 68;
								gemFlashCodes[2] = 74;
								animating = true;
								autoMove = true;
								currentCode = 68;
							}
						}
						break;
					// Gem 69 first finds itself in its column, then walks up-right and down-left
					// to the edges, capturing every occupied cell that is not another 69 and
					// stepping over empties; from row 5, column 3 it visits (4,4) to (0,8) and
					// (6,2) to (8,0).
					case 69:
						for (byte r = 0; r < rows; r++) {
							for (byte c = col; c < col + 1; c++) {
								if (grid[r][c] == type) {
									activeRow = r;
									activeCol = c;
									lastRow = r;
									lastCol = c;
									markRow = r;
									markCol = c;
									gemOnBoard = true;
									boardTile[markRow][markCol] = type;
								}
							}
						}
						if (blinkFrame == blinkModeImageIndex.length - 1 && canChain && !autoMove) {
							// diagonal towards the upper right
							while (activeCol < cols - 1 && activeRow > 0
									&& blinkFrame == blinkModeImageIndex.length - 1) {
								if (grid[activeRow - 1][activeCol + 1] != emptyCell
										&& grid[activeRow - 1][activeCol + 1] != type) {
									boardTile[activeRow - 1][activeCol + 1] = grid[activeRow - 1][activeCol + 1];
									scoreCheck = false;
									if (bonusPending) {
										flags[0] = true;
										fillStep = 0;
										gemFlashStep = 0;
										bonusPending = false;
									}
									scoreCheck = false;
									sweepCodes[0] = 75;
									sweepCodes[1] = 69;
									currentCode = 69;
									sweeping = true;
									blinkOn = false;
								}
								activeRow--;
								activeCol++;
							}
							// diagonal towards the lower left
							while (lastRow < rows - 1 && lastCol > 0
									&& blinkFrame == blinkModeImageIndex.length - 1) {
								if (grid[lastRow + 1][lastCol - 1] != emptyCell
										&& grid[lastRow + 1][lastCol - 1] != type) {
									boardTile[lastRow + 1][lastCol - 1] = grid[lastRow + 1][lastCol - 1];
									scoreCheck = false;
									if (bonusPending) {
										flags[0] = true;
										fillStep = 0;
										gemFlashStep = 0;
										bonusPending = false;
									}
									scoreCheck = false;
									sweepCodes[0] = 75;
									sweepCodes[1] = 69;
									currentCode = 69;
									sweeping = true;
									blinkOn = false;
								}
								lastRow++;
								lastCol--;
							}
							canChain = false;
						}
						if (scoreCheck && blinkFrame == blinkModeImageIndex.length - 1) {
							gemFlashCodes[0] = 75;
							gemFlashCodes[1] = 69;
							gemFlashCodes[2] = 75;
							currentCode = 69;
							autoMove = true;
							animating = true;
						}
						break;
					// Gem 70 walks the other diagonal, up-left and then down-right.
					case 70:
						if (grid[row][col] == type) {
							activeRow = row;
							activeCol = col;
							lastRow = row;
							lastCol = col;
							markRow = row;
							markCol = col;
							gemOnBoard = true;
							boardTile[markRow][markCol] = type;
						}
						if (blinkFrame == blinkModeImageIndex.length - 1 && canChain && !autoMove) {
							// diagonal towards the upper left
							while (activeCol > 0 && activeRow > 0
									&& blinkFrame == blinkModeImageIndex.length - 1) {
								if (grid[activeRow - 1][activeCol - 1] != emptyCell
										&& grid[activeRow - 1][activeCol - 1] != type) {
									boardTile[activeRow - 1][activeCol - 1] = grid[activeRow - 1][activeCol - 1];
									scoreCheck = false;
									if (bonusPending) {
										flags[0] = true;
										fillStep = 0;
										gemFlashStep = 0;
										bonusPending = false;
									}
									scoreCheck = false;
									sweepCodes[0] = 76;
									sweepCodes[1] = 70;
									currentCode = 70;
									sweeping = true;
									blinkOn = false;
								}
								activeRow--;
								activeCol--;
							}
							// diagonal towards the lower right
							while (lastRow < rows - 1 && lastCol < cols - 1
									&& blinkFrame == blinkModeImageIndex.length - 1) {
								if (grid[lastRow + 1][lastCol + 1] != emptyCell
										&& grid[lastRow + 1][lastCol + 1] != type) {
									boardTile[lastRow + 1][lastCol + 1] = grid[lastRow + 1][lastCol + 1];
									scoreCheck = false;
									if (bonusPending) {
										flags[0] = true;
										fillStep = 0;
										gemFlashStep = 0;
										bonusPending = false;
									}
									scoreCheck = false;
									sweepCodes[0] = 76;
									sweepCodes[1] = 70;
									currentCode = 70;
									sweeping = true;
									blinkOn = false;
								}
								lastRow++;
								lastCol++;
							}
							canChain = false;
						}
						if (scoreCheck && blinkFrame == blinkModeImageIndex.length - 1) {
							gemFlashCodes[0] = 76;
							gemFlashCodes[1] = 70;
							gemFlashCodes[2] = 76;
							currentCode = 70;
							autoMove = true;
							animating = true;
						}
						break;
					// Gem 71 captures every occupied cell of its whole row and then of its whole
					// column.
					case 71:
						if (grid[row][col] == type) {
							activeRow = row;
							activeCol = col;
							lastRow = row;
							lastCol = col;
							markRow = row;
							markCol = col;
							gemOnBoard = true;
							boardTile[markRow][markCol] = type;
						}
						if (blinkFrame == blinkModeImageIndex.length - 1) {
							if (canChain && !autoMove) {
								// sweep the gem's row
								for (byte r = activeRow; r < activeRow + 1; r++) {
									for (byte c = 0; c < cols; c++) {
										if (grid[r][c] != emptyCell && grid[r][c] != type) {
											boardTile[r][c] = grid[r][c];
											if (bonusPending) {
												flags[0] = true;
												fillStep = 0;
												gemFlashStep = 0;
												bonusPending = false;
											}
											scoreCheck = false;
											sweepCodes[0] = 77;
											sweepCodes[1] = 71;
											currentCode = 71;
											sweeping = true;
											blinkOn = false;
										}
									}
								}
								// sweep the gem's column
								for (byte r = 0; r < rows; r++) {
									for (byte c = lastCol; c < lastCol + 1; c++) {
										if (grid[r][c] != emptyCell && grid[r][c] != type) {
											boardTile[r][c] = grid[r][c];
											if (bonusPending) {
												flags[0] = true;
												fillStep = 0;
												gemFlashStep = 0;
												bonusPending = false;
											}
											scoreCheck = false;
											sweepCodes[0] = 77;
											sweepCodes[1] = 71;
											currentCode = 71;
											sweeping = true;
											blinkOn = false;
										}
									}
								}
							}
							canChain = false;
						}
						if (scoreCheck && blinkFrame == blinkModeImageIndex.length - 1) {
							gemFlashCodes[0] = 77;
							gemFlashCodes[1] = 71;
							gemFlashCodes[2] = 77;
							currentCode = 71;
							autoMove = true;
							animating = true;
						}
						break;
					// Gem 72 walks all four diagonals, each with its own cursor pair, so one walk
					// does not move another's starting point.
					case 72:
						if (grid[row][col] == type) {
							activeRow = row;
							activeCol = col;
							lastRow = row;
							lastCol = col;
							diagRow = row;
							diagCol = col;
							altRow = row;
							altCol = col;
							markRow = row;
							markCol = col;
							gemOnBoard = true;
							boardTile[markRow][markCol] = type;
						}
						// sweep all four diagonals
						if (blinkFrame == blinkModeImageIndex.length - 1 && canChain && !autoMove) {
							while (activeCol < cols - 1 && activeRow > 0
									&& blinkFrame == blinkModeImageIndex.length - 1) {
								if (grid[activeRow - 1][activeCol + 1] != emptyCell
										&& grid[activeRow - 1][activeCol + 1] != type) {
									boardTile[activeRow - 1][activeCol + 1] = grid[activeRow - 1][activeCol + 1];
									scoreCheck = false;
									if (bonusPending) {
										flags[0] = true;
										fillStep = 0;
										gemFlashStep = 0;
										bonusPending = false;
									}
									scoreCheck = false;
									sweepCodes[0] = 78;
									sweepCodes[1] = 72;
									currentCode = 72;
									sweeping = true;
									blinkOn = false;
								}
								activeRow--;
								activeCol++;
							}
							while (lastRow < rows - 1 && lastCol > 0
									&& blinkFrame == blinkModeImageIndex.length - 1) {
								if (grid[lastRow + 1][lastCol - 1] != emptyCell
										&& grid[lastRow + 1][lastCol - 1] != type) {
									boardTile[lastRow + 1][lastCol - 1] = grid[lastRow + 1][lastCol - 1];
									scoreCheck = false;
									if (bonusPending) {
										flags[0] = true;
										fillStep = 0;
										gemFlashStep = 0;
										bonusPending = false;
									}
									scoreCheck = false;
									sweepCodes[0] = 78;
									sweepCodes[1] = 72;
									currentCode = 72;
									sweeping = true;
									blinkOn = false;
								}
								lastRow++;
								lastCol--;
							}
							while (diagCol > 0 && diagRow > 0
									&& blinkFrame == blinkModeImageIndex.length - 1) {
								if (grid[diagRow - 1][diagCol - 1] != emptyCell
										&& grid[diagRow - 1][diagCol - 1] != type) {
									boardTile[diagRow - 1][diagCol - 1] = grid[diagRow - 1][diagCol - 1];
									scoreCheck = false;
									if (bonusPending) {
										flags[0] = true;
										fillStep = 0;
										gemFlashStep = 0;
										bonusPending = false;
									}
									scoreCheck = false;
									sweepCodes[0] = 78;
									sweepCodes[1] = 72;
									currentCode = 72;
									sweeping = true;
									blinkOn = false;
								}
								diagRow--;
								diagCol--;
							}
							while (altRow < rows - 1 && altCol < cols - 1
									&& blinkFrame == blinkModeImageIndex.length - 1) {
								if (grid[altRow + 1][altCol + 1] != emptyCell
										&& grid[altRow + 1][altCol + 1] != type) {
									boardTile[altRow + 1][altCol + 1] = grid[altRow + 1][altCol + 1];
									scoreCheck = false;
									if (bonusPending) {
										flags[0] = true;
										fillStep = 0;
										gemFlashStep = 0;
										bonusPending = false;
									}
									scoreCheck = false;
									sweepCodes[0] = 78;
									sweepCodes[1] = 72;
									currentCode = 72;
									sweeping = true;
									blinkOn = false;
								}
								altRow++;
								altCol++;
							}
							canChain = false;
						}
						if (scoreCheck && blinkFrame == blinkModeImageIndex.length - 1) {
							gemFlashCodes[0] = 78;
							gemFlashCodes[1] = 72;
							gemFlashCodes[2] = 78;
							currentCode = 72;
							autoMove = true;
							animating = true;
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}

    /**
     * Marks and animates runs of a plain color: every cell of that color with two same-colored
     * neighbours on one line marks the three cells in gridBuffer, spawns a popup, sounds and
     * extends the streak; then every marked cell shows its pop phase and is emptied at phase 9.
     * color must be 0 to 6, as it indexes colorCounts.
     */
    public final void popMatches(byte color) {
        // scansione della griglia cercando celle del colore dato
        for (byte row = 0; row < rows; row++) {
            for (byte col = 0; col < cols; col++) {
                if (grid[row][col] == color) {
                    byte x = col;
                    byte y = row;
                    // azzera le 4 direzioni di conteggio
                    for (byte dir = 0; dir < this.matchBufferA.length; dir++) {
                        this.matchBufferA[dir] = 0;
                    }

                    // ── orizzontale sinistra ──────────────────────────────────
                    if (x > 0 && this.grid[y][x] == this.grid[y][x - 1] && this.grid[y][x] != this.emptyCell) {
                        this.matchBufferA[0]++;
                    }

                    // ── orizzontale destra ────────────────────────────────────
                    if (x < this.cols - 1 && this.grid[y][x] == this.grid[y][x + 1] && this.grid[y][x] != this.emptyCell) {
                        this.matchBufferA[0]++;
                    }

                    // ── verticale sopra ───────────────────────────────────────
                    if (y > 0 && this.grid[y][x] == this.grid[y - 1][x] && this.grid[y][x] != this.emptyCell) {
                        this.matchBufferA[1]++;
                    }

                    // ── verticale sotto ───────────────────────────────────────
                    if (y < this.rows - 1 && this.grid[y][x] == this.grid[y + 1][x] && this.grid[y][x] != this.emptyCell) {
                        this.matchBufferA[1]++;
                    }

                    // ── diagonale sinistra-alto ───────────────────────────────
                    if (y > 0 && x > 0 && this.grid[y][x] == this.grid[y - 1][x - 1] && this.grid[y][x] != this.emptyCell) {
                        this.matchBufferA[2]++;
                    }

                    // ── diagonale destra-basso ────────────────────────────────
                    if (y < this.rows - 1 && x < this.cols - 1 && this.grid[y][x] != this.emptyCell && this.grid[y][x] == this.grid[y + 1][x + 1]) {
                        this.matchBufferA[2]++;
                    }

                    // ── diagonale destra-alto ─────────────────────────────────
                    if (y > 0 && x < this.cols - 1 && this.grid[y][x] == this.grid[y - 1][x + 1] && this.grid[y][x] != this.emptyCell) {
                        this.matchBufferA[3]++;
                    }

                    // ── diagonale sinistra-basso ──────────────────────────────
                    if (y < this.rows - 1 && x > 0 && this.grid[y][x] == this.grid[y + 1][x - 1] && this.grid[y][x] != this.emptyCell) {
                        this.matchBufferA[3]++;
                    }

                    // Both neighbours on one line make a run around this cell; a row 1, 1, 1, 1 in
                    // columns 0 to 3 is found from columns 1 and 2, marking all four cells and
                    // adding 2 to the streak.
                    if (matchBufferA[0] > 1) {
                        gridBuffer[row][col - 1] = gridBuffer[row][col] = gridBuffer[row][col + 1] = color;
                        if (GameScreen2.soundOn) {
                            SoundManager.getInstance().restart((byte) 8);
                        }

                        hitStreak++;
                        streakTick = 0;
                        // Each new run restarts this color's pop phase at 4.
                        colorCounts[color] = 4;
                        if (gemLanded) {
                            animating = true;
                        }

                        // primo popup libero
                        for (byte slot = 0; slot < effects.length; slot++) {
                            if (!effects[slot].isVisible()) {
                                effects[slot].setPosition(boardLeft + (col << 4), boardTop + (row << 4));
                                effects[slot].setVisible(true);
                                effects[slot].resetRise();
                                effects[slot].start(true);
                                if (HeroHud.getInstance().buffFlags[2]) {
                                    int skillBonus = 0;
                                    switch (HeroHud.getInstance().difficulty) {
                                        case 0:
                                            skillBonus = 100;
                                            break;
                                        case 1:
                                            skillBonus = 300;
                                            break;
                                        case 2:
                                            skillBonus = 500;
                                            break;
                                        default:
                                            break;
                                    }
                                    effects[slot].setValue(90 + GameUtil.randomBelow(10) + skillBonus);
                                    HeroHud.getInstance().buffFlags[2] = false;
                                    break;
                                }
                                effects[slot].setValue(60 + GameUtil.randomBelow(30));
                                break;
                            }
                        }
                    }

                    if (matchBufferA[1] > 1) {
                        if (gemLanded) {
                            animating = true;
                        }
                        if (GameScreen2.soundOn) {
                            SoundManager.getInstance().restart((byte) 8);
                        }

                        hitStreak++;
                        streakTick = 0;
                        colorCounts[color] = 4;
                        for (byte slot = 0; slot < effects.length; slot++) {
                            if (!effects[slot].isVisible()) {
                                effects[slot].setPosition(boardLeft + (col << 4), boardTop + (row << 4));
                                effects[slot].setVisible(true);
                                effects[slot].resetRise();
                                effects[slot].start(true);
                                if (HeroHud.getInstance().buffFlags[2]) {
                                    int skillBonus = 0;
                                    switch (HeroHud.getInstance().difficulty) {
                                        case 0:
                                            skillBonus = 100;
                                            break;
                                        case 1:
                                            skillBonus = 300;
                                            break;
                                        case 2:
                                            skillBonus = 500;
                                            break;
                                        default:
                                            break;
                                    }
                                    effects[slot].setValue(90 + GameUtil.randomBelow(10) + skillBonus);
                                    HeroHud.getInstance().buffFlags[2] = false;
                                } else {
                                    effects[slot].setValue(60 + GameUtil.randomBelow(30));
                                }
                                break;
                            }
                        }
                        gridBuffer[row - 1][col] = gridBuffer[row][col] = gridBuffer[row + 1][col] = color;
                    }

                    if (matchBufferA[2] > 1) {
                        if (gemLanded) {
                            animating = true;
                        }
                        if (GameScreen2.soundOn) {
                            SoundManager.getInstance().restart((byte) 8);
                        }

                        hitStreak++;
                        streakTick = 0;
                        colorCounts[color] = 4;
                        for (byte slot = 0; slot < effects.length; slot++) {
                            if (!effects[slot].isVisible()) {
                                effects[slot].setPosition(boardLeft + (col << 4), boardTop + (row << 4));
                                effects[slot].setVisible(true);
                                effects[slot].resetRise();
                                effects[slot].start(true);
                                if (HeroHud.getInstance().buffFlags[2]) {
                                    int skillBonus = 0;
                                    switch (HeroHud.getInstance().difficulty) {
                                        case 0:
                                            skillBonus = 100;
                                            break;
                                        case 1:
                                            skillBonus = 300;
                                            break;
                                        case 2:
                                            skillBonus = 500;
                                            break;
                                        default:
                                            break;
                                    }
                                    effects[slot].setValue(90 + GameUtil.randomBelow(10) + skillBonus);
                                    HeroHud.getInstance().buffFlags[2] = false;
                                } else {
                                    effects[slot].setValue(60 + GameUtil.randomBelow(30));
                                }
                                break;
                            }
                        }
                        gridBuffer[row - 1][col - 1] = gridBuffer[row][col] = gridBuffer[row + 1][col + 1] = color;
                    }

                    if (matchBufferA[3] > 1) {
                        if (gemLanded) {
                            animating = true;
                        }
                        if (GameScreen2.soundOn) {
                            SoundManager.getInstance().restart((byte) 8);
                        }

                        hitStreak++;
                        streakTick = 0;
                        colorCounts[color] = 4;
                        for (byte slot = 0; slot < effects.length; slot++) {
                            if (!effects[slot].isVisible()) {
                                effects[slot].setPosition(boardLeft + (col << 4), boardTop + (row << 4));
                                effects[slot].setVisible(true);
                                effects[slot].resetRise();
                                effects[slot].start(true);
                                if (HeroHud.getInstance().buffFlags[2]) {
                                    int skillBonus = 0;
                                    switch (HeroHud.getInstance().difficulty) {
                                        case 0:
                                            skillBonus = 100;
                                            break;
                                        case 1:
                                            skillBonus = 300;
                                            break;
                                        case 2:
                                            skillBonus = 500;
                                            break;
                                        default:
                                            break;
                                    }
                                    effects[slot].setValue(90 + GameUtil.randomBelow(10) + skillBonus);
                                    HeroHud.getInstance().buffFlags[2] = false;
                                } else {
                                    effects[slot].setValue(60 + GameUtil.randomBelow(30));
                                }
                                break;
                            }
                        }
                        gridBuffer[row - 1][col + 1] = gridBuffer[row][col] = gridBuffer[row + 1][col - 1] = color;
                    }
                }
            }
        }

        // aggiorna le celle marcate: avanzano di fase, alla fase 9 si svuotano
        for (byte row = 0; row < rows; row++) {
            for (byte col = 0; col < cols; col++) {
                if (gridBuffer[row][col] == color) {
                    this.currentColor = color;
                    grid[row][col] = (byte) (gridBuffer[row][col] + 6 * colorCounts[color]);
                    if (colorCounts[color] == 9) {
                        grid[row][col] = gridBuffer[row][col] = emptyCell;
                        animating = false;
                        gravityPending = true;
                    }
                }
            }
            applyGravity();
        }
    }

    /**
     * Moves a thrown gem down one cell per call and lands it: past the last row, y above 42 + 11 *
     * 16 = 218, it goes into row fallRow - 1; on reaching an occupied cell it stops in the cell
     * above. A landing sets gemLanded and canChain, which starts the countdown.
     */
    public final void advanceShot() {
        if (hasBonus) {
            overlayY += cellHeight;
            // Thrown from overlayY 10 at heldGemX 36, the gem is in column 1; fourteen calls take
            // y to 234, row 13, so it lands in row 12.
            this.fallRow = (byte) (overlayY / cellHeight - boardTop / cellHeight + 1);
            this.fallCol = (byte) (overlayX / cellWidth - 1);
            if (overlayY > boardTop + (rows - 2) * cellHeight) {
                grid[this.fallRow - 1][this.fallCol] = movingColor;
                hasBonus = false;
                gemLanded = true;
                canChain = true;
            }

            // row < rows keeps row 13 from being read; an occupied row 0 ends the fall without
            // writing the gem.
            if (this.fallRow >= 0) {
                for (byte row = this.fallRow; row < this.fallRow + 1; row++) {
                    for (byte col = this.fallCol; col < this.fallCol + 1; col++) {
                        if (row < rows && grid[row][col] != emptyCell) {
                            if (row == 0) {
                                hasBonus = false;
                                canChain = true;
                            } else {
                                grid[row - 1][col] = movingColor;
                                hasBonus = false;
                                gemLanded = true;
                                canChain = true;
                            }
                        }
                    }
                }
            }
        }
    }

    // fa cadere di una riga le celle mobili sopra le celle vuote
    private void applyGravity() {
        // Only plain codes below 6 and special codes 55 to 72 move; animation frames and other
        // codes stay put and hold up what is above them.
        if (gravityPending) {
            // Scanning down lets a tile fall all the way in one pass, but a tile resting on
            // another moves only after the lower one has, so rows passes settle any column: tiles
            // in rows 0 and 1 above empty rows 2 and 3 need two passes.
            for (byte pass = 0; pass < rows; pass++) {
                for (byte col = 0; col < cols; col++) {
                    for (byte row = 0; row < rows - 1; row++) {
                        if ((grid[row][col] < 6 || grid[row][col] >= 55 && grid[row][col] <= 72) && grid[row + 1][col] == emptyCell) {
                            grid[row + 1][col] = grid[row][col];
                            grid[row][col] = emptyCell;
                        }
                    }
                }
            }

            gravityPending = false;
        }
    }

  // Loads resources and resets state for the given loading step (0..3).
  public final void loadResources(byte step, boolean flag)
  {
    switch (step)
    {
    // Step 0 resets round state, restarts the ready sequence and loads the general images, each
    // set only while it is still null.
    case 0:
      running = true;
      painted = false;
      cursorBlink = 0;
      blinkFrame = 0;
      cursorTimer = 0;
      introFrame = 0;
      topRow = 6;
      hitStreak = 0;
      animating = false;
      gemOnBoard = false;
      saved = 2;
      menuIndex = 0;
      slotsUsed = 0;
      active = false;
      canChain = false;
      autoMove = false;
      bandRow = 0;
      gemLanded = false;
      rulesDismissed = false;
      cursorOffset = 0;
      menuY = 55;
      stackHeight = 0;
      bandRow = 0;
      stackHeight = 0;
      bonusPending = true;
      playerSkill = 6;
      showEffects = false;
      showButtons = false;
      enemySkill = 6;
      faceIndex = 0;
      faceX = 45;
      this.ready = true;
      stageBannerOffsetX = 0;
      victoryOffsetX = 0;
      initLayout();
      heldGemX = 36;
      if (bandValues != null)
        for (byte i = 0; i < bandValues.length; i++)
          bandValues[i] = this.emptyCell;
      showButtons = false;
      // Round-end images start one image width left of the screen.
      if (victoryImage == null)
        victoryImage = GameUtil.loadImage("img_victory.png");
      if (victoryImage != null)
        victoryX = (short)-victoryImage.getWidth();
      if (victoryFrames == null)
      {
        victoryFrames = new Image[4];
        for (byte i = 0; i < victoryFrames.length; i++)
          victoryFrames[i] = GameUtil.loadImage(new StringBuffer("victory_0").append(i + 1).append(".png").toString());
      }
      if (wordImages == null)
      {
        wordImages = new Image[2];
        wordImages[0] = GameUtil.loadImage("img_word16.png");
        wordImages[1] = GameUtil.loadImage("img_word18.png");
      }
      if (stageImages == null)
      {
        stageImages = new Image[5];
        for (byte i = 0; i < stageImages.length; i++)
          stageImages[i] = GameUtil.loadImage(new StringBuffer("stage_0").append(i + 1).append(".png").toString());
      }
      if (stageImages != null)
        stageBannerX = (short)-stageImages[0].getWidth();
      if (arrowImage == null)
        arrowImage = GameUtil.loadImage("img_arrow.png");
      if (counters == null)
      {
        counters = new byte[4];
        for (byte i = 0; i < counters.length; i++)
          counters[i] = 0;
      }
      // Sparkle counters and frames restart every round, even when the arrays already exist.
      for (byte i = 0; i < counters.length; i++)
        counters[i] = 0;
      if (heartImage == null)
        heartImage = GameUtil.loadImage("img_heart.png");
      // slotsUsed is recounted from slots carried over from earlier rounds.
      if (slotUsed != null)
        for (byte i = 0; i < slotUsed.length; i++)
        {
          if (slotUsed[i])
            slotsUsed++;
        }
      if (effectFrames == null)
      {
        effectFrames = new byte[4];
        for (byte i = 0; i < effectFrames.length; i++)
          effectFrames[i] = 0;
      }
      for (byte i = 0; i < effectFrames.length; i++)
        effectFrames[i] = 0;
      if (effectActive == null)
      {
        effectActive = new boolean[4];
        for (byte i = 0; i < effectActive.length; i++)
          effectActive[i] = false;
      }
      for (byte i = 0; i < effectActive.length; i++)
        effectActive[i] = false;
      // Switches random spots on until a random probe finds an active one, so at least one sparkle
      // plays.
      do
        effectActive[(GameUtil.random.nextInt() >>> 1) % 4] = true;
      while (!effectActive[(GameUtil.random.nextInt() >>> 1) % 4]);
      if (images == null)
      {
        images = new Image[17];
        for (byte i = 0; i < images.length; i++)
          images[i] = GameUtil.loadImage(new StringBuffer("img_ground").append(i).append(".png").toString());
      }
      // Refill pool by difficulty: 0 gives 0, 1, 2, 55, 57; 1 gives 0 to 3, 55, 57, 58; 2 gives 0
      // to 5 plus two codes 55 + randomBelow(6).
      if (piecePool == null)
      {
        switch (HeroHud.getInstance().difficulty)
        {
        case 0:
          piecePool = new byte[5];
          for (byte i = 0; i < 3; i++)
            piecePool[i] = i;
          for (byte i = 3; i < piecePool.length; i++)
          {
            piecePool[3] = ((byte)(piecePool[0] + 55));
            piecePool[4] = ((byte)(piecePool[2] + 55));
          }
          break;
        case 1:
          piecePool = new byte[7];
          for (byte i = 0; i < 4; i++)
            piecePool[i] = i;
          for (byte i = 4; i < piecePool.length; i++)
          {
            piecePool[4] = ((byte)(piecePool[0] + 55));
            piecePool[5] = ((byte)(piecePool[2] + 55));
            piecePool[6] = ((byte)(piecePool[3] + 55));
          }
          break;
        case 2:
          piecePool = new byte[8];
          for (byte i = 0; i < 6; i++)
            piecePool[i] = i;
          for (byte i = 6; i < piecePool.length; i++)
            piecePool[i] = ((byte)(GameUtil.randomBelow(6) + 55));
          break;
        default:
          break;
        }
      }
      if (background == null)
      {
        // Buffer sized from setPosition; it is made only while null, so a later size change does
        // not resize it.
        background = Image.createImage(width, height);
        backBuffer = background.getGraphics();
      }
      if (decorationImages == null)
      {
        decorationImages = new Image[2];
        for (byte i = 0; i < decorationImages.length; i++)
          decorationImages[i] = GameUtil.loadImage(new StringBuffer("decoration").append(i).append(".png").toString());
      }
      if (stickImages == null)
      {
        stickImages = new Image[4];
        for (byte i = 0; i < stickImages.length; i++)
          stickImages[i] = GameUtil.loadImage(new StringBuffer("4_stick").append(i + 1).append(".png").toString());
      }
      if (effectImages == null)
      {
        effectImages = new Image[3];
        for (byte i = 0; i < effectImages.length; i++)
          effectImages[i] = GameUtil.loadImage(new StringBuffer("img_effect").append(i).append(".png").toString());
      }
      if (effects == null)
      {
        // Ten popups sharing the effect images.
        effects = new ScorePopup[10];
        for (byte i = 0; i < effects.length; i++)
          effects[i] = new ScorePopup(effectImages);
      }
      if (itemIconImages == null)
      {
        itemIconImages = new Image[12];
        for (byte i = 0; i < itemIconImages.length; i++)
          itemIconImages[i] = GameUtil.loadImage(new StringBuffer("bonus_").append(i).append(".png").toString());
      }
      if (bgImages == null)
      {
        bgImages = new Image[3];
        for (byte i = 0; i < bgImages.length; i++)
          bgImages[i] = GameUtil.loadImage(new StringBuffer("4_item_").append(i).append(".png").toString());
        // Returning after the last image set ends the step the same way break would.
        return;
      }
      break;
    case 1:
      // Step 1 loads tiles, monster frames and HUD images and creates the seven empty item slots.
      if (cellImages == null)
      {
        // One image per code below emptyCell, 116 in all.
        cellImages = new Image[this.emptyCell];
        for (byte i = 0; i < cellImages.length; i++)
          cellImages[i] = GameUtil.loadImage(new StringBuffer("4_unit").append(i).append(".png").toString());
      }
      if (monsterImages == null)
      {
        monsterImages = new Image[6];
        for (byte i = 0; i < monsterImages.length; i++)
          monsterImages[i] = GameUtil.loadImage(new StringBuffer("Monster_00").append(i + 1).append(".png").toString());
      }
      if (selectImage == null)
        selectImage = GameUtil.loadImage("img_select.png");
      if (warningImages == null)
      {
        warningImages = new Image[3];
        // The loop fills only the two warning images; slot 2 gets the star image.
        for (byte i = 0; i < 2; i++)
          warningImages[i] = GameUtil.loadImage(new StringBuffer("img_warning").append(i).append(".png").toString());
        warningImages[2] = GameUtil.loadImage("img_star.png");
      }
      if (readyImages == null)
      {
        readyImages = new Image[12];
        for (byte i = 0; i < readyImages.length; i++)
          readyImages[i] = GameUtil.loadImage(new StringBuffer("img_ready").append(i).append(".png").toString());
      }
      if (slotUsed == null)
      {
        slotUsed = new boolean[7];
        for (byte i = 0; i < slotUsed.length; i++)
          slotUsed[i] = false;
      }
      if (slotX == null)
      {
        slotX = new short[7];
        for (byte i = 0; i < slotX.length; i++)
          slotX[i] = 0;
      }
      if (slotY == null)
      {
        slotY = new short[7];
        for (byte i = 0; i < slotY.length; i++)
          slotY[i] = 0;
      }
      if (slotItem == null)
      {
        // Item id 12 marks an empty slot, the same value handleKey writes when a slot runs out.
        slotItem = new byte[7];
        for (byte i = 0; i < slotItem.length; i++)
          slotItem[i] = 12;
      }
      if (slotCount == null)
      {
        slotCount = new byte[7];
        for (byte i = 0; i < slotCount.length; i++)
          slotCount[i] = 0;
      }
      if (numberImages == null)
      {
        numberImages = new Image[3];
        numberImages[0] = GameUtil.loadImage("num_01.png");
        numberImages[1] = GameUtil.loadImage("num_02.png");
        numberImages[2] = GameUtil.loadImage("num_03.png");
      }
      if (doubleHitImage == null)
        doubleHitImage = GameUtil.loadImage("img_double_hit.png");
      if (starImage == null)
        starImage = GameUtil.loadImage("img_star.png");
      if (menuImages == null)
      {
        menuImages = new Image[4];
        for (byte i = 0; i < menuImages.length; i++)
          menuImages[i] = GameUtil.loadImage(new StringBuffer("img_subItem").append(i).append(".png").toString());
      }
      if (subItemAltImages == null)
      {
        subItemAltImages = new Image[5];
        for (byte i = 0; i < subItemAltImages.length; i++)
          subItemAltImages[i] = GameUtil.loadImage(new StringBuffer("img_subItem1").append(i).append(".png").toString());
      }
      if (buttonImages == null)
      {
        buttonImages = new Image[3];
        for (byte i = 0; i < buttonImages.length; i++)
          buttonImages[i] = GameUtil.loadImage(new StringBuffer("img_item").append(i).append(".png").toString());
        return;
      }
      break;
    case 2:
      // Step 2 loads the six skill animations and the flash image.
      if (magicSkill1Images == null)
      {
        magicSkill1Images = new Image[6];
        for (byte i = 0; i < magicSkill1Images.length; i++)
          magicSkill1Images[i] = GameUtil.loadImage(new StringBuffer("magic_skill1").append(i).append(".png").toString());
      }
      if (magicSkill2Images == null)
      {
        magicSkill2Images = new Image[7];
        for (byte i = 0; i < magicSkill2Images.length; i++)
          magicSkill2Images[i] = GameUtil.loadImage(new StringBuffer("magic_skill2").append(i).append(".png").toString());
      }
      if (magicSkill3Images == null)
      {
        magicSkill3Images = new Image[7];
        for (byte i = 0; i < magicSkill3Images.length; i++)
          magicSkill3Images[i] = GameUtil.loadImage(new StringBuffer("magic_skill3").append(i).append(".png").toString());
      }
      if (dashFrames == null)
      {
        dashFrames = new Image[3];
        for (byte i = 0; i < dashFrames.length; i++)
          dashFrames[i] = GameUtil.loadImage(new StringBuffer("magic_skill4").append(i).append(".png").toString());
      }
      if (magicSkill5Images == null)
      {
        magicSkill5Images = new Image[3];
        for (byte i = 0; i < magicSkill5Images.length; i++)
          magicSkill5Images[i] = GameUtil.loadImage(new StringBuffer("magic_skill5").append(i).append(".png").toString());
      }
      if (dropFrames == null)
      {
        dropFrames = new Image[9];
        for (byte i = 0; i < dropFrames.length; i++)
          dropFrames[i] = GameUtil.loadImage(new StringBuffer("magic_skill6").append(i).append(".png").toString());
      }
      if (itemIconImages == null)
      {
        itemIconImages = new Image[11];
        for (byte i = 0; i < itemIconImages.length; i++)
          itemIconImages[i] = GameUtil.loadImage(new StringBuffer("bonus_").append(i).append(".png").toString());
      }
      if (flashImage == null)
      {
        flashImage = GameUtil.loadImage("flash.png");
        return;
      }
      break;
    case 3:
      // Step 3 builds the board geometry, queue, band and lookup tables, then fills the queue
      // randomly and empties the board.
      if (random == null)
        random = new Random();
      if (sweepCodes == null)
      {
        // Sweep frames: slots 2 to 7 hold 79 to 84 and slot 8 holds emptyCell; paint writes slots
        // 0 and 1 for each gem.
        sweepCodes = new byte[9];
        for (byte i = 2; i < 8; i++)
          sweepCodes[i] = ((byte)(79 + (i - 2)));
        sweepCodes[8] = this.emptyCell;
      }
      // With height 320, bottomY is 251 and the queue gets 8 slots.
      bottomY = (short)(height - 69);
      columnCount = (byte)(height / 40);
      if (nextPieces == null)
      {
        nextPieces = new byte[columnCount];
        columnY = new short[columnCount];
        columnOrder = new byte[columnCount];
        columnVisible = new boolean[columnCount];
        short count = (short)columnOrder.length;
        for (byte i = 0; i < count; i++)
        {
          columnOrder[i] = i;
          columnVisible[i] = true;
        }
        previewX = (short)(width - 24);
        // rows and cols come from the grid arrays, 13 and 12, set only on this first pass.
        rows = (byte)grid.length;
        cols = (byte)grid[0].length;
      }
      if (columnOrder != null)
      {
        for (byte i = 0; i < nextPieces.length; i++)
        {
          columnOrder[i] = i;
          columnVisible[i] = true;
        }
        previewX = (short)(width - 24);
        if (bandValues == null)
        {
          bandValues = new byte[14];
          for (byte i = 0; i < bandValues.length; i++)
            bandValues[i] = this.emptyCell;
        }
      }
      if (colorCounts == null)
      {
        colorCounts = new byte[7];
        for (byte i = 0; i < colorCounts.length; i++)
          colorCounts[i] = 4;
      }
      // stateFlags start true, which keeps the flash overlay from re-arming.
      if (stateFlags == null)
      {
        stateFlags = new boolean[2];
        for (byte i = 0; i < stateFlags.length; i++)
          stateFlags[i] = true;
      }
      if (stateFlags != null)
        for (byte i = 0; i < stateFlags.length; i++)
          stateFlags[i] = true;
      playerSkillX = -118;
      // Slot 6 of the pop phases holds emptyCell until updateAnimations resets all of them to 4.
      colorCounts[6] = this.emptyCell;
      if (adjacentMatches == null)
      {
        // Slot 6 of each row starts empty; mergeMatches fills a color's row when that color first
        // clears.
        adjacentMatches = new byte[6][7];
        for (byte i = 0; i < adjacentMatches.length; i++)
          for (byte j = 6; j < 7; j++)
            adjacentMatches[i][j] = this.emptyCell;
      }
      // Bar geometry is set once, while barLeft is still 0: barWidth is the gap between the corner
      // images and barHeight is height - 44 minus the right corner's height.
      if (barLeft == 0)
      {
        barLeft = (short)decorationImages[0].getWidth();
        barWidth = (short)(width - decorationImages[0].getWidth() - decorationImages[1].getWidth());
        barRight = (short)(width - decorationImages[1].getWidth());
        barTop = (short)decorationImages[0].getHeight();
        barHeight = (short)(height - 44 - decorationImages[1].getHeight());
        span = (short)(height - 62);
        baseY = 50;
      }
      // Initial codes are i for the first six slots and i - 5 after, each slot 29 pixels below the
      // previous; randomizePattern then replaces the codes.
      for (byte i = 0; i < nextPieces.length; i++)
      {
        if (columnCount < 6)
          nextPieces[i] = i;
        else if (i < 6)
          nextPieces[i] = i;
        else
          nextPieces[i] = ((byte)(i - 5));
        columnY[i] = ((short)(i * 29));
      }
      initLayout();
      randomizePattern();
      // Cell (0, 6) is emptied again; canContinue tests this cell.
      grid[0][6] = this.emptyCell;
      break;
    default:
      break;
    }
  }

  /**
   * Restores round state for a fresh round without reloading images; bandValues and columnY must
   * already exist, so loadResources step 3 has to have run once. piecePool is dropped so step 0
   * rebuilds it for the current difficulty.
   */
  public final void reset()
  {
    running = true;
    introFrame = 0;
    active = false;
    for (byte i = 0; i < bandValues.length; i++)
      bandValues[i] = 116;
    canChain = false;
    autoMove = false;
    this.ready = true;
    playerSkill = 6;
    enemySkill = 6;
    piecePool = null;
    walkState = 0;
    countdown = 0;
    hasBonus = false;
    enemyTransform = 0;
    fallingPiece = blankTile;
    pieceY = 26;
    bandRow = 0;
    hitStreak = 0;
    pieceRow = 0;
    enemyAnchor = 4;
    bonusCount = 0;
    gemLanded = false;
    gemOnBoard = false;
    throwTimer = 0;
    for (byte i = 0; i < playerSkillFrames.length; i++)
      playerSkillFrames[i] = 0;
    currentCode = 0;
    waitCounter = 0;
    introFrame = 0;
    animTick = 0;
    introTimer = 0;
    bonusCount = 0;
    menuIndex = 0;
    animState = 7;
    playerSkill = 6;
    enemySkill = 6;
    playerSkillTick = 0;
    enemySkillTick = 0;
    animTimer = 0;
    arrowTick = 1;
    fallingPiece = blankTile;
    previewPiece = blankTile;
    markValue = blankTile;
    dropping = false;
    landed = false;
    sweeping = false;
    bandRow = 0;
    stackHeight = 0;
    stackHeight = 0;
    markValue = blankTile;
    dropping = false;
    initialColor = blankTile;
    landed = false;
    // Queue slots return to their starting heights, 29 pixels apart.
    for (byte i = 0; i < columnY.length; i++)
      columnY[i] = ((short)(i * 29));
    stepCount = 0;
    for (byte i = 0; i < flags.length; i++)
      flags[i] = false;
    bandRow = 0;
    stackHeight = 0;
    landed = false;
  }

	/**
	 * Runs the monster for one tick: clears the board after idle turns, spawns a new carried gem,
	 * counts passes over the throw column, walks, and throws.
	 */
	public final void updateBoard() {
		// After more than two edge turns with nothing carried, captured tiles and every code 62 to
		// 84 except 65 and 66 are removed and the gem state is reset.
		if (this.bonusCount > 2) {
			gemLanded = false;
			this.gemOnBoard = false;
			this.moving = false;
			this.blinkFrame = 0;
			this.flags[0] = false;

			for (byte row = 0; row < this.rows; ++row) {
				for (byte col = 0; col < this.cols; ++col) {
					if (this.boardTile[row][col] != this.emptyCell) {
						this.grid[row][col] = this.boardTile[row][col] = this.emptyCell;
					}
				}
			}

			for (byte row = 0; row < this.rows; ++row) {
				for (byte col = 0; col < this.cols; ++col) {
					if (this.grid[row][col] != 65 && this.grid[row][col] != 66 && this.grid[row][col] >= 62 && this.grid[row][col] <= 84) {
						this.grid[row][col] = this.emptyCell;
					}
				}
			}
		}

		// throwTimer counts while no gem is landed and wraps to 1.
		if (!gemLanded) {
			++this.throwTimer;
		}

		if (this.throwTimer >= 127) {
			this.throwTimer = 1;
		}

		// a new banner may only appear while the top row has a free cell
		for (int pass = 0; pass <= 0; ++pass) {
			for (int col = 0; col < this.cols; ++col) {
				// Spawn needs the timer on a multiple of dropInterval, no gem landed, on the board
				// or moving, and a free cell in row 0; setting moving makes the remaining columns
				// skip.
				if (!gemLanded && this.throwTimer % this.dropInterval == 0 && !this.gemOnBoard && !this.moving && this.grid[0][col] == this.emptyCell) {
					for (byte clearRow = 0; clearRow < this.rows; ++clearRow) {
						for (byte clearCol = 0; clearCol < this.cols; ++clearCol) {
							// Leftover sweep frames 73 to 84 are removed first.
							if (this.grid[clearRow][clearCol] >= 73 && this.grid[clearRow][clearCol] <= 84) {
								this.grid[clearRow][clearCol] = this.emptyCell;
								this.boardTile[clearRow][clearCol] = this.grid[clearRow][clearCol];
							}
						}
					}

					// spawnRow falls in 1 to rows - 4, that is 1 to 9; spawnRow 3 puts throwX at
					// 36 + 2 * 16 = 68.
					byte spawnRow = (byte) ((this.random.nextInt() >>> 1) % (this.rows - 4) + 1);

					// Picks a code 63 to 72, drawing again on 65 or 66.
					do {
						this.bannerTile = (byte) ((this.random.nextInt() >>> 1) % 10 + 63);
					} while (this.bannerTile == 65 || this.bannerTile == 66 || this.bannerTile == 73);

					// hits also counts spawns, so the wind-up lasts until its next multiple of 6.
					++this.hits;
					this.throwTimer = 0;
					this.throwX = (short) (36 + (spawnRow - 1) * this.cellWidth);
					this.blinkFrame = 0;
					this.autoMove = false;
					this.moving = true;
					this.waitCounter = 0;
					this.throwTimer = 0;
					this.bonusCount = 0;
				}
			}
		}

		// Each call with the carried gem over the throw column empties boardTile and counts a
		// pass; the monster keeps walking, so one pass is counted per crossing, and more than
		// maxWait crossings start the throw.
		if (this.heldGemX == this.throwX) {
			for (int row = 0; row < this.rows; ++row) {
				for (int col = 0; col < this.cols; ++col) {
					if (this.boardTile[row][col] != this.emptyCell) {
						this.boardTile[row][col] = this.emptyCell;
					}
				}
			}

			++this.waitCounter;
			if (this.waitCounter > this.maxWait) {
				this.walkState = 2;
				this.faceIndex = 4;
				this.blinkFrame = 0;
				this.faceVisible = false;
			}
		}

		if (this.throwTimer >= 127) {
			this.throwTimer = 0;
		}

		// Walking: enemyY alternates between 1 and 2, faceIndex cycles 0 to 3, and monster and gem
		// move stepSize pixels.
		switch (this.walkState) {
			case 0: {
				this.enemyTransform = 0;
				this.enemyAnchor = 4;
				++this.enemyY;
				if (this.enemyY > 2) {
					this.enemyY = 1;
				}

				++this.faceIndex;
				if (this.faceIndex > 3) {
					this.faceIndex = 0;
				}

				this.faceX = (short) (this.faceX - this.stepSize);
				this.heldGemX = (short) (this.heldGemX - this.stepSize);
				// Turns right once x drops below 35, counting the turn.
				if (this.faceX < 35) {
					++this.bonusCount;
					this.walkState = 1;
				}
				break;
			}
			case 1: {
				this.enemyTransform = 2;
				this.enemyAnchor = 8;
				++this.enemyY;
				if (this.enemyY > 2) {
					this.enemyY = 1;
				}

				++this.faceIndex;
				if (this.faceIndex > 3) {
					this.faceIndex = 0;
				}

				this.faceX = (short) (this.faceX + this.stepSize);
				this.heldGemX = (short) (this.heldGemX + this.stepSize);
				// Turns left once x passes 196, counting the turn.
				if (this.faceX > 196) {
					++this.bonusCount;
					this.walkState = 0;
				}
				break;
			}
			// Wind-up: the gem rides at y 1 + countdown and is released on the next multiple of 6
			// of hits as a falling gem at heldGemX; throwX becomes 0 so the pass test stops
			// matching.
			case 2: {
				this.duration = 1;
				++this.hits;
				if (this.hits % 6 == 0) {
					this.faceIndex = 5;
					this.movingColor = this.bannerTile;
					this.overlayX = this.heldGemX;
					this.overlayY = this.countdown;
					this.hasBonus = true;
					this.bannerTile = 0;
					this.duration = 6;
					this.throwX = 0;
					this.walkState = 0;
				}
				if (this.hits >= 127) {
					this.hits = 0;
				}
				break;
			}
			default: {
			}
		}
	}

	/**
	 * Key map: 53 or -5 fires, 50 or -1 raises the band, 52 or -3 uses the selected item, 54 or -4
	 * moves the item cursor, 56 or -2 lowers the band; 50 to 56 are the character codes of the
	 * digits 2 to 8.
	 */
	public final void handleKey(int keyCode) {
		switch (keyCode) {
			case -5:
			case 53:
				if (!this.rulesDismissed) {
					this.rulesDismissed = true;
				}
				// Fires when the band holds pieces, stackHeight is at most bandRow + 1, no shot
				// moves or falls, no thrown gem falls, and column cols - 2 is free at row bandRow
				// - stackHeight + 1; bandRow 12 with 3 pieces checks row 10.
				if (this.stackHeight > 0 && 12 - this.bandRow + this.stackHeight <= 13 && !this.dropping && !landed && this.grid[this.bandRow - this.stackHeight + 1][this.cols - 2] == this.emptyCell && !warning) {
					--this.stackHeight;

					// launch the topmost piece still held in the band
					for (byte slot = (byte) (this.bandValues.length - 1); slot >= 0; --slot) {
						if (this.bandValues[slot] != this.emptyCell) {
							if (GameScreen2.soundOn) {
								SoundManager sound = SoundManager.getInstance();
								sound.restart((byte) 7);
							}

							// The shot starts level with its slot at bottomY - 16 - 16 * slot, so
							// slot 2 with bottomY 251 starts at y 203.
							this.shotY = (short) (this.bottomY - this.cellHeight - slot * this.cellHeight);
							this.shotX = (short) (this.width - 44);
							this.dropping = true;
							this.markValue = this.bandValues[slot];
							this.bandValues[slot] = this.emptyCell;
							this.landTimer = 0;
							this.landFirstStep = true;
							break;
						}
					}
				}
				break;
			case 50:
			case -1:
				// On the bottom row the band rises while it holds 1 to 12 pieces; elsewhere it
				// rises while above y 60 and the stack is no taller than bandRow.
				if (this.bandRow == this.rows - 1 && this.stackHeight > 0 && this.rows - 1 - this.bandRow + this.stackHeight <= this.rows - 1) {
					this.bottomY = (short) (this.bottomY - this.cellHeight);
					this.iconIndex = 2;
					this.moveCounter = 0;
					break;
				}
				if (this.bottomY > 60 && 6 - this.bandRow + this.stackHeight <= 6) {
					this.bottomY = (short) (this.bottomY - this.cellHeight);
					this.iconIndex = 2;
					this.moveCounter = 0;
					break;
				}
				break;
			case 52:
			case -3:
				// Uses the selected item only after play starts and while its slot has a count;
				// one item may wait at a time, and only then is the count taken.
				if (this.getInstance().active && this.getInstance().slotUsed[slotCursor] && this.getInstance().slotCount[slotCursor] > 0) {
					if (pendingAction == 0) {
						this.getInstance().slotCount[slotCursor]--;
						System.out.println(getInstance().slotItem[slotCursor] + "");
						pendingAction = (byte) (getInstance().slotItem[slotCursor] + 1);
					}

					// An emptied slot is reset to id 12, slotsUsed recounted, the cursor moved to
					// the last used slot, and used slots bubble toward index 0, so A, empty, C
					// becomes A, C, empty.
					if (this.getInstance().slotCount[slotCursor] == 0) {
						this.getInstance().slotUsed[slotCursor] = false;
						this.getInstance().slotItem[slotCursor] = 12;
						this.slotsUsed = 0;

						for (int i = 0; i < this.getInstance().slotUsed.length; ++i) {
							if (this.getInstance().slotUsed[i]) {
								++this.slotsUsed;
							}
						}

						if (this.slotsUsed > 0) {
							this.slotCursor = (byte) (this.slotsUsed - 1);
						}

						// move the remaining active entries to the front
						for (byte pass = 0; pass < this.getInstance().slotUsed.length; ++pass) {
							for (byte index = (byte) (this.getInstance().slotUsed.length - 1); index > 0; --index) {
								if (!this.getInstance().slotUsed[index - 1]) {
									this.getInstance().slotUsed[index - 1] = this.getInstance().slotUsed[index];
									this.getInstance().slotCount[index - 1] = this.getInstance().slotCount[index];
									this.getInstance().slotItem[index - 1] = this.getInstance().slotItem[index];
									this.getInstance().slotUsed[index] = false;
									this.getInstance().slotCount[index] = 0;
									this.getInstance().slotItem[index] = 12;
								}
							}
						}
					}
				}
				break;
			case 54:
			case -4:
				// The cursor steps right and wraps to 0 on reaching slotsUsed, so with 3 used
				// slots it cycles 0, 1, 2.
				if (this.slotCursor < this.slotsUsed) {
					++this.slotCursor;
					++this.menuStep;
				}

				if (this.slotCursor >= this.slotsUsed) {
					this.slotCursor = 0;
					this.menuStep = 1;
				}
				break;
			case 56:
			case -2:
				// Lowers the band while bottomY is above 42 + 13 * 16 = 250.
				if (this.bottomY < this.boardTop + this.rows * this.cellHeight) {
					this.bottomY = (short) (this.bottomY + this.cellHeight);
					this.iconIndex = 2;
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Down (56 or -2) and up (50 or -1) move menuIndex through the entries with wrap-around,
	 * keeping menuY two entry heights per row from 55; wrapping up puts menuY at 159 minus one
	 * spacing.
	 */
	public final void scrollMenu(int offset) {
		switch (offset) {
			case -2:
			case 56:
				if (this.menuIndex == this.menuImages.length - 1) {
					this.menuIndex = 0;
					this.menuY = 55;
					break;
				}

				++this.menuIndex;
				this.menuY = (short) (this.menuY + (this.menuImages[0].getHeight() << 1));
				break;
			case -1:
			case 50:
				if (this.menuIndex == 0) {
					this.menuIndex = (byte) (this.menuImages.length - 1);
					this.menuY = (short) (159 - (this.menuImages[0].getHeight() << 1));
					break;
				}

				--this.menuIndex;
				this.menuY = (short) (this.menuY - (this.menuImages[0].getHeight() << 1));
				break;
			default:
				break;
		}

	}

	/**
	 * Puts the band marker back on frame 0.
	 */
	public final void resetSelection() {
		this.iconIndex = 0;
	}

	/**
	 * Per-tick bookkeeping: band marker frame, shimmer trigger, the pop phase of currentColor, the
	 * overlay clear frames of animState, the mode 1 reset, and the rows of the falling piece and
	 * band.
	 */
	public final void updateAnimations() {
		if (this.sweeping) {
			this.iconIndex = 3;
		}

		if (this.hasBonus) {
			this.warning = true;
			this.iconIndex = 3;
		} else {
			this.warning = false;
		}

		// iconIndex flips while arrowTick % 14 is below 4; a frame of 2 or 3 set elsewhere rolls
		// to 0 on the next flip.
		++this.arrowTick;
		if (this.arrowTick % 14 < 4) {
			++this.iconIndex;
			if (this.iconIndex > 1) {
				this.iconIndex = 0;
			}
		}

		if (this.arrowTick >= 127) {
			this.arrowTick = 0;
			this.iconIndex = 1;
		}

		// blinkCounter wraps to 0 after 127, so the test against 100 is true only at 100 and a
		// shimmer starts once every 127 calls.
		++this.blinkCounter;
		if (this.blinkCounter % this.blinkPeriod == 0) {
			this.blinkOn = true;
		}

		if (this.blinkCounter >= 127) {
			this.blinkCounter = 0;
		}

		// Pop phase of the color popMatches last matched: it steps every flashSpeed calls from 4;
		// past 9 it resets, the color goes idle and leftover frames 73 to 99, except 85 to 92, are
		// removed.
		switch (this.currentColor) {
			case 0:
				++this.scoreTimer;
				if (this.scoreTimer % this.flashSpeed == 0) {
					++this.colorCounts[0];
					if (this.colorCounts[0] > 9) {
						this.colorCounts[0] = 4;
						this.currentColor = 7;
						this.flags[0] = false;
						this.sweeping = false;

						for (byte row = 0; row < this.rows; ++row) {
							for (int col = 0; col < this.cols; ++col) {
								if ((this.grid[row][col] < 85 || this.grid[row][col] > 92) && this.grid[row][col] >= 73 && this.grid[row][col] <= 99) {
									this.grid[row][col] = this.emptyCell;
								}
							}
						}
					}
				}
				break;
			case 1:
				++this.scoreTimer;
				if (this.scoreTimer % this.flashSpeed == 0) {
					++this.colorCounts[1];
					if (this.colorCounts[1] > 9) {
						this.colorCounts[1] = 4;
						this.flags[0] = false;
						this.sweeping = false;
						this.currentColor = 7;

						for (byte row = 0; row < this.rows; ++row) {
							for (int col = 0; col < this.cols; ++col) {
								if ((this.grid[row][col] < 85 || this.grid[row][col] > 92) && this.grid[row][col] >= 73 && this.grid[row][col] <= 99) {
									this.grid[row][col] = this.emptyCell;
								}
							}
						}
					}
				}
				break;
			case 2:
				++this.scoreTimer;
				if (this.scoreTimer % this.flashSpeed == 0) {
					++this.colorCounts[2];
					if (this.colorCounts[2] > 9) {
						this.colorCounts[2] = 4;
						this.flags[0] = false;
						this.sweeping = false;
						this.currentColor = 7;

						for (byte row = 0; row < this.rows; ++row) {
							for (int col = 0; col < this.cols; ++col) {
								if ((this.grid[row][col] < 85 || this.grid[row][col] > 92) && this.grid[row][col] >= 73 && this.grid[row][col] <= 99) {
									this.grid[row][col] = this.emptyCell;
								}
							}
						}
					}
				}
				break;
			case 3:
				++this.scoreTimer;
				if (this.scoreTimer % this.flashSpeed == 0) {
					++this.colorCounts[3];
					if (this.colorCounts[3] > 9) {
						this.colorCounts[3] = 4;
						this.currentColor = 7;
						this.flags[0] = false;
						this.sweeping = false;
						for (byte row = 0; row < this.rows; ++row) {
							for (int col = 0; col < this.cols; ++col) {
								if ((this.grid[row][col] < 85 || this.grid[row][col] > 92) && this.grid[row][col] >= 73 && this.grid[row][col] <= 99) {
									this.grid[row][col] = this.emptyCell;
								}
							}
						}
					}
				}
				break;
			case 4:
				++this.scoreTimer;
				if (this.scoreTimer % this.flashSpeed == 0) {
					++this.colorCounts[4];
					if (this.colorCounts[4] > 9) {
						this.colorCounts[4] = 4;
						this.flags[0] = false;
						this.sweeping = false;
						this.currentColor = 7;

						for (byte row = 0; row < this.rows; ++row) {
							for (int col = 0; col < this.cols; ++col) {
								if ((this.grid[row][col] < 85 || this.grid[row][col] > 92) && this.grid[row][col] >= 73 && this.grid[row][col] <= 99) {
									this.grid[row][col] = this.emptyCell;
								}
							}
						}
					}
				}
				break;
			case 5:
				++this.scoreTimer;
				if (this.scoreTimer % this.flashSpeed == 0) {
					++this.colorCounts[5];
					if (this.colorCounts[5] > 9) {
						this.colorCounts[5] = 4;
						this.flags[0] = false;
						this.sweeping = false;
						this.currentColor = 7;

						for (byte row = 0; row < this.rows; ++row) {
							for (int col = 0; col < this.cols; ++col) {
								if ((this.grid[row][col] < 85 || this.grid[row][col] > 92) && this.grid[row][col] >= 73 && this.grid[row][col] <= 99) {
									this.grid[row][col] = this.emptyCell;
								}
							}
						}
					}
				}
				break;
			// Idle: every phase, slot 6 included, goes back to 4.
			case 7:
				for (byte i = 0; i < this.colorCounts.length; ++i) {
					this.colorCounts[i] = 4;
				}
				break;
			default:
				break;
		}

		if (this.scoreTimer >= 127) {
			this.scoreTimer = 0;
		}

		// Overlay clear of animState: its counter steps every flashSpeed calls, and past 6 the
		// state becomes 6 and leftover frames are removed; state 6 rearms bonusPending and zeroes
		// all counters.
		switch (animState) {
			case 0:
				++animTimer;
				if (animTimer % this.flashSpeed == 0) {
					++this.animCounters[0];
					if (this.animCounters[0] > 6) {
						this.animCounters[0] = 0;
						animState = 6;
						for (byte row = 0; row < this.rows; ++row) {
							for (int col = 0; col < this.cols; ++col) {
								if ((this.grid[row][col] < 85 || this.grid[row][col] > 92) && this.grid[row][col] >= 73 && this.grid[row][col] <= 99) {
									this.grid[row][col] = this.emptyCell;
								}
							}
						}
					}
				}
				break;
			case 1:
				++animTimer;
				if (animTimer % this.flashSpeed == 0) {
					++this.animCounters[1];
					if (this.animCounters[1] > 6) {
						this.animCounters[1] = 6;
						animState = 6;

						for (byte row = 0; row < this.rows; ++row) {
							for (int col = 0; col < this.cols; ++col) {
								if ((this.grid[row][col] < 85 || this.grid[row][col] > 92) && this.grid[row][col] >= 73 && this.grid[row][col] <= 99) {
									this.grid[row][col] = this.emptyCell;
								}
							}
						}
					}
				}
				break;
			case 2:
				++animTimer;
				if (animTimer % this.flashSpeed == 0) {
					++this.animCounters[2];
					if (this.animCounters[2] > 6) {
						this.animCounters[2] = 0;
						animState = 6;
						for (byte row = 0; row < this.rows; ++row) {
							for (int col = 0; col < this.cols; ++col) {
								if ((this.grid[row][col] < 85 || this.grid[row][col] > 92) && this.grid[row][col] >= 73 && this.grid[row][col] <= 99) {
									this.grid[row][col] = this.emptyCell;
								}
							}
						}
					}
				}
				break;
			case 3:
				++animTimer;
				if (animTimer % this.flashSpeed == 0) {
					++this.animCounters[3];
					if (this.animCounters[3] > 6) {
						this.animCounters[3] = 0;
						animState = 6;
						for (byte row = 0; row < this.rows; ++row) {
							for (int col = 0; col < this.cols; ++col) {
								if ((this.grid[row][col] < 85 || this.grid[row][col] > 92) && this.grid[row][col] >= 73 && this.grid[row][col] <= 99) {
									this.grid[row][col] = this.emptyCell;
								}
							}
						}
					}
				}
				break;
			case 4:
				++animTimer;
				if (animTimer % this.flashSpeed == 0) {
					++this.animCounters[4];
					if (this.animCounters[4] > 6) {
						this.animCounters[4] = 0;
						animState = 6;
						for (byte row = 0; row < this.rows; ++row) {
							for (int col = 0; col < this.cols; ++col) {
								if ((this.grid[row][col] < 85 || this.grid[row][col] > 92) && this.grid[row][col] >= 73 && this.grid[row][col] <= 99) {
									this.grid[row][col] = this.emptyCell;
								}
							}
						}
					}
				}
				break;
			case 5:
				++animTimer;
				if (animTimer % this.flashSpeed == 0) {
					++this.animCounters[5];
					if (this.animCounters[5] > 6) {
						this.animCounters[5] = 0;
						animState = 6;
						for (byte row = 0; row < this.rows; ++row) {
							for (int col = 0; col < this.cols; ++col) {
								if ((this.grid[row][col] < 85 || this.grid[row][col] > 92) && this.grid[row][col] >= 73 && this.grid[row][col] <= 99) {
									this.grid[row][col] = this.emptyCell;
								}
							}
						}
					}
				}
				break;
			case 6:
				this.bonusPending = true;
				for (byte i = 0; i < this.animCounters.length; ++i) {
					this.animCounters[i] = 0;
				}
				break;
			default:
				break;
		}

		// Mode 1 drops every capture and restarts sweep, countdown and flash steps on each call,
		// so captures only survive while mode is 0 or 2.
		switch (this.mode) {
			case 1:
				this.fillStep = 0;
				this.blinkFrame = 0;
				this.gemFlashStep = 0;

				for (byte row = 0; row < this.rows; ++row) {
					for (byte col = 0; col < this.cols; ++col) {
						this.boardTile[row][col] = this.emptyCell;
					}
				}
				break;
			default:
				break;
		}

		if (this.animTimer >= 127) {
			this.animTimer = 0;
		}
		// Board rows from pixel y: pieceY 26 gives 1 - 2 = -1, and bottomY 251 gives 15 - 2 - 1 =
		// 12.
		this.pieceRow = (byte) (this.pieceY / this.cellHeight - this.boardTop / this.cellHeight);
		this.bandRow = (byte) (this.bottomY / this.cellHeight - this.boardTop / this.cellHeight - 1);

	}

	/**
	 * Spawn cycle for the queue, one step per call, followed by the HeroHud and HeroSprite
	 * updates.
	 */
	public final void updateSpawn() {
		switch (this.spawnState) {
			case 0:
				// scroll the queue; a piece leaving the top becomes the preview
				for (byte slot = 0; slot < this.columnY.length; ++slot) {
					// All slots rise 4 pixels; a slot reaching y -35 becomes the preview and moves
					// to the bottom at 29 * (n - 1) - 8, which is 195 for 8 slots.
					this.columnY[slot] -= 4;
					if (this.columnY[slot] <= -35) {
						this.previewPiece = this.nextPieces[slot];
						this.columnY[slot] = (short) (29 * (this.nextPieces.length - 1) - 8);
						this.spawnState = 1;
						// The slot is refilled from piecePool by difficulty or with the tile for
						// the pending item; items 9 to 11 heal the hero and leave the slot's old
						// code.
						switch (this.pendingAction) {
							case 0:
								switch (HeroHud.getInstance().difficulty) {
									case 0:
										this.nextPieces[slot] = this.piecePool[GameUtil.randomBelow(5)];
										break;
									case 1:
										this.nextPieces[slot] = this.piecePool[GameUtil.randomBelow(7)];
										break;
									case 2:
										this.nextPieces[slot] = this.piecePool[GameUtil.randomBelow(8)];
										break;
									default:
										break;
								}
								break;
							case 1:
								this.nextPieces[slot] = 55;
								break;
							case 2:
								this.nextPieces[slot] = 56;
								break;
							case 3:
								this.nextPieces[slot] = 59;
								break;
							case 4:
								this.nextPieces[slot] = 58;
								break;
							case 5:
								this.nextPieces[slot] = 57;
								break;
							case 6:
								this.nextPieces[slot] = 60;
								break;
							case 7:
								this.nextPieces[slot] = 65;
								break;
							case 8:
								this.nextPieces[slot] = 66;
								break;
							case 9:
								HeroHud.getInstance().hpDirection = 1;
								HeroHud.getInstance().startHeal((byte) 0);
								break;
							case 10:
								HeroHud.getInstance().hpDirection = 1;
								HeroHud.getInstance().startHeal((byte) 1);
								break;
							case 11:
								HeroHud.getInstance().hpDirection = 1;
								HeroHud.getInstance().startHeal((byte) 2);
								break;
							case 12:
								this.nextPieces[slot] = 61;
								break;
							default:
								break;
						}
						this.pendingAction = 0;
					}
				}
				break;
			case 1:
				// The preview slides 2 pixels left; from width - 24 = 216 it drops below 196 after
				// 11 calls and becomes the falling piece.
				this.previewX -= 2;
				if (this.previewX < 196) {
					this.fallingPiece = this.previewPiece;
					this.previewPiece = this.blankTile;
					this.previewX = (short) (this.width - 24);
					this.spawnState = 2;
				}
				break;
			case 2:
				// Falls 16 pixels per call until its row passes the top of the band stack or y
				// exceeds height - 34; pieceRow is recomputed in updateAnimations, not here.
				this.pieceY += this.cellHeight;
				if (this.pieceRow <= this.bandRow - this.stackHeight - 1 && this.pieceY <= this.height - 34) {
					break;
				}
				// store the piece in the first free band slot
				for (byte slot = 0; slot < this.bandValues.length; ++slot) {
					if (this.bandValues[slot] == this.emptyCell) {
						++this.stackHeight;
						this.bandValues[slot] = this.fallingPiece;
						break;
					}
				}
				this.pieceY = 26;
				this.previewPiece = this.blankTile;
				this.fallingPiece = this.blankTile;
				this.spawnState = 0;
				break;
			default:
				break;
		}
		HeroHud.getInstance().update();
		HeroSprite.getInstance().update();
	}

	/**
	 * Returns false when the stack fits, stackHeight at most bandRow + 1, and either a shot piece
	 * is still falling or cell (0, 6) is empty; otherwise true, so bandRow 12 with 14 pieces gives
	 * 14 > 13 and true.
	 */
	public final boolean canContinue() {
		if (12 - this.bandRow + this.stackHeight <= 13 && (landed || this.grid[0][6] == this.emptyCell)) {
			return false;
		}
		return true;
	}

	/**
	 * Moves the shot 16 pixels left per call and stops it beside the first occupied cell or at
	 * column 0, handing it to updateLanding.
	 */
	public final void updateDrop() {
		if (dropping) {
			this.shotX = (short) (this.shotX - this.cellWidth);
			// Cell under the shot: from x 196 the first call gives x 180, column 180 / 16 - 1 =
			// 10.
			this.shotRow = (byte) (this.shotY / this.cellHeight - this.boardTop / this.cellHeight);
			this.shotCol = (byte) (this.shotX / this.cellWidth - this.boardLeft / this.cellHeight);

			// At x 16 or less the flight simply ends without a landing.
			if (this.shotX <= this.cellWidth) {
				dropping = false;
				this.shotX = this.cellWidth;
			}
		}

		if (dropping) {
			// The loops visit only the shot's own cell; an occupied cell to its left, or reaching
			// column 0, stops the shot there.
			for (byte colIndex = this.shotRow; colIndex < this.shotRow + 1; ++colIndex) {
				for (byte rowIndex = this.shotCol; rowIndex < this.shotCol + 1; ++rowIndex) {
					if (rowIndex > 0) {
						if (this.grid[colIndex][rowIndex - 1] != this.emptyCell) {
							this.initialColor = this.markValue;
							dropping = false;
							landed = true;
							this.landStartX = (short) (this.shotX - 1);
							this.landStartY = (short) (this.shotY - 1);
							this.landCol = this.shotCol;
							this.landRow = this.shotRow;
						}
					} else if (rowIndex == 0) {
						this.initialColor = this.markValue;
						dropping = false;
						landed = true;
						this.landStartX = (short) (this.shotX - 1);
						this.landStartY = (short) (this.shotY - 1);
					}
				}
			}
		}
	}

	/**
	 * Paces the fall of a stopped shot: the first step waits until landTimer reaches
	 * landTimerLimit + 2, then landTimer is pinned there so each later call falls one cell. A
	 * 5-tick flight gives limit 5; the timer goes 6, 7, falls at 7, then falls every call.
	 */
	public final void updateLanding() {
		if (dropping) {
			++this.landTimer;
			this.landTimerLimit = this.landTimer;
		}

		if (landed) {
			if (this.landFirstStep) {
				++this.landTimer;
			}

			if (this.landTimer % (this.landTimerLimit + 2) == 0) {
				this.landStartY = (short) (this.landStartY + this.cellHeight);
				this.landFirstStep = false;
				this.landTimer = (byte) (this.landTimerLimit + 2);
			}

			// Cell of the falling shot from its pixel position.
			this.landRow = (byte) (this.landStartY / this.cellHeight - this.boardTop / this.cellHeight);
			this.landCol = (byte) (this.landStartX / this.cellWidth - this.boardLeft / this.cellWidth);
			// Reaching y height - 84 writes the piece into the row above the computed one and ends
			// the fall.
			if (this.landStartY >= this.height - 68 - this.cellHeight) {
				this.grid[this.landRow - 1][this.landCol] = this.initialColor;
				landed = false;
			}

			// An occupied cell below stops the piece in its current cell.
			for (byte rowIndex = this.landRow; rowIndex < this.landRow + 1; ++rowIndex) {
				for (byte colIndex = this.landCol; colIndex < this.landCol + 1; ++colIndex) {
					if (rowIndex < this.rows - 1) {
						if (this.grid[rowIndex + 1][colIndex] != this.emptyCell) {
							this.grid[rowIndex][colIndex] = this.initialColor;
							landed = false;
						}
					}
				}
			}

		}
	}

	/**
	 * Fills every queue slot with a plain code from GameUtil.randomBelow, bounded by 2, 4 or 6 for
	 * difficulty 0, 1 or 2; other difficulties keep the codes set in step 3.
	 */
	private void randomizePattern() {
		for (byte slot = 0; slot < this.nextPieces.length; ++slot) {

			switch (HeroHud.getInstance().difficulty) {
				case 0:
					nextPieces[slot] = (byte) GameUtil.randomBelow(2);
					break;

				case 1:
					nextPieces[slot] = (byte) GameUtil.randomBelow(4);
					break;

				case 2:
					nextPieces[slot] = (byte) GameUtil.randomBelow(6);
					break;

				default:
					break;
			}
		}
	}
}
