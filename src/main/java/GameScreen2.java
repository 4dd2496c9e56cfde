/*
 * Runs the game's menu screens: intro logos, title, main menu with a looping demo, settings and
 * about overlays, difficulty, opponent and stage pickers, pre-game menu, buy and sell shops, help,
 * loading tips, pause, round-end choices and the exit dialog. Each screen has a paint method
 * called every frame and a key handler. Handlers switch screens with setScreen(old, false), then
 * setScreen(new, true), then GameCanvas.setState. setScreen loads an image only into a field that
 * is still null, so the previous screen's release decides which arrays the next screen gets.
 * Cursor, arrow and animation counters are fields shared across screens and reset on load.
 */
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * 游戏画面绘制：平铺背景、主菜单、分页帮助菜单与提示界面。
 */
public final class GameScreen2 {
	public static short globalValue;
	public byte level;
	/**
	 * Upward scroll offset, in pixels, of the one-line hint ticker at the bottom of both shops. It
	 * climbs toward fontHeight * hintLine, and it is set to -fontHeight when the ticker wraps, so
	 * the first line slides in again from below the window.
	 */
	private byte hintScrollY;
	public byte mode1;
	public byte topSpace;
	public byte patternIndex;
	public byte xOffset;
    public byte loadingMode;
   /**
    * Screen size passed to the constructor; most layout below is derived from it. paintIntro and
    * paintExitDialog instead fill a fixed 240 x 320 area.
    */
   private short screenWidth;
   private short screenHeight;
    /**
     * Length of the frame's top and bottom rails: the screen width minus the widths of both corner
     * decorations. It is computed once, together with arrowWidth and pieceX, the first time a load
     * finds arrowWidth still at 0.
     */
    private short decorationMiddleWidth;
   /**
    * Gates the end of the title screen: close() does nothing until this is true, and paintTitle
    * shows the anykey image only while it is true. setScreen(1, true) clears it each time the
    * title is prepared.
    */
   public boolean titleFinished;
/**
 * True when help was opened from the main menu. The back key in help then returns to the main menu
 * and unloads help; otherwise it only switches to state 12. toggleMusic restarts the music only
 * while this is true.
 */
public static boolean fromMainMenu = true;
   /**
    * When set, paintTitle also draws the ten falling title sprites over the grid; setScreen(1,
    * true) clears it.
    */
   public boolean dirty;
    public byte selectedIndex; //cursor position
/**
 * Settings row under the arrow, 0 or 1. toggleMusic acts on it, and handleMainMenuKey flips it
 * while keeping settingsArrowY at 138 or 172 in step with it.
 */
public static byte soundCursor;
    private byte frameCounter; //used for controlling animation speed
    private byte frame; //current frame to render, based on frameCounter
    private byte blinkTick;                                     // 闪烁计时器
    /**
     * Pulse state of the animated key bars, used in two ways. paintMainMenu treats it as the
     * position inside frameSequence. paintDifficulty and paintPreGameMenu store the frame value
     * read from frameSequence here and use it to index the big key images directly.
     */
    private byte flipTick;
    /**
     * Two values zeroed whenever the opponent screen loads, the picker is cancelled, or the
     * confirm choice is switched. Index 0 is zeroed when pressedKey becomes 54, and index 1 when
     * it becomes 52.
     */
    private byte[] optionValues = new byte[2];
    /**
     * Position in frameSequence for the three-entry menus. It is reset to 0 when the pre-game menu
     * is released, so the next menu's pulse starts from the first frame.
     */
    private byte sequenceIndex;                                 // 序列索引
    private byte rowIndex;
   /**
    * While an opponent is being confirmed, holds 52 or 54 for the active choice: 52 loads the
    * opponent, 54 resets the picker. Screen loads set it to -1, meaning no choice.
    */
   private byte pressedKey;
/**
 * Page of the pre-game menu. 0 shows the three-entry menu. 1 shows the item-hints page, where up
 * and down do nothing and only key -5 starts loading.
 */
private byte bonusLevel;
    /**
     * Built in the constructor as 0, 1, 2, 1, so a selected bar's pulse grows through frames 1 and
     * 2 and then shrinks back.
     */
    private byte[] frameSequence;                               // 帧序列
    /**
     * Y of the bouncing arrow beside the selected entry. It is static, so it survives screen
     * changes. It moves 40 px per row on the main menu (65 to 265) and 50 px per row on the
     * three-entry menus (from 60).
     */
    private static short arrowY;
    /**
     * Settings arrow y: 138 on the sound-on row and 172 on the sound-off row.
     */
    private static short settingsArrowY;
public static short optionsArrowY;
/**
 * Number of occupied item bar slots. The sell screen recounts it before moving or clamping
 * bonusSelection, and counts it on load.
 */
private byte activeCount;
    /**
     * Holds the width of decorationImages[0]; pieceX holds the x of the right corner piece, and
     * arrowHeight the height of the left one. All four frame metrics are measured together while
     * this is still 0, and drawFrame lays its rails out from them.
     */
    private short arrowWidth;
    private short pieceX;
    private short arrowHeight;
   /**
    * Cell size and gaps of the 13 x 16 black grid on the title screen. setScreen(1, true) sets 16
    * x 16 cells with a gap of 3 across and 5 down.
    */
   public byte cellWidth;
   public byte cellHeight;
   public byte columnGap;
   public byte rowGap;
public byte margin;
/**
 * Whether music is wanted. The sound prompts and settings set it, and round-end handlers check it
 * before restarting track 5.
 */
public static boolean soundOn;
/**
 * Set whenever a sound answer is given, a round is reset, or settings turn sound off; cleared only
 * when settings turn sound back on.
 */
public static boolean musicRestartPending;
    /**
     * Left and right corner pieces, loaded by setScreen(24, true) from the constructor. drawFrame
     * and every panel screen draw them, so they must be loaded before any of those paint methods
     * run.
     */
    private Image[] decorationImages;
    //资源
	private Image[] groundImages;
   /**
    * Main menu images. The menu draws length - 1 rows, and the last image is the alternate label
    * for row 2 while that row is selected.
    */
   private Image[] menuImages;
    private Image[] softkeyImages;
    public static Image arrowImage;
   /**
    * Horizontal wiggle of the menu arrows, 0 to 4 px, advanced on every second animTick.
    */
   private static byte bounceOffset;
    /**
     * Wiggle of the settings arrow, also 0 to 4 px, kept separate from bounceOffset so the
     * settings panel animates on its own.
     */
    public static byte settingsArrowBounce;
    /**
     * Frame counter reset at 127 so it stays within byte range; its even values advance the arrow
     * wiggle.
     */
    private byte animTick;
   /**
    * Y of the game name on the title. setScreen(1, true) starts it at minus the image height, so
    * the name begins just above the screen. paintTitle draws it gameNameBob pixels higher.
    */
   public int gameNameY;
   /**
    * Upward offset of the game name on the title; the anykey image is drawn only while it is below
    * 4.
    */
   public byte gameNameBob;
   /**
    * Y of the second title logo image; set to 20 when the title loads.
    */
   public byte logoY;
    //[帧][0:左端 1:中段 2:右端]
    private Image[][] smallOrangeKeys;
    private Image[][] smallGreenKeys;
    private Image[][] smallBlueKeys;
    private Image[][] smallPinkKeys;
    private Image[][] smallPurpleKeys;
	/**
	 * Big key bars for the three-entry menus, laid out like the small ones as [frame][left,
	 * middle, right]. Rows 0, 1 and 2 use orange, pink and purple.
	 */
	private Image[][] bigOrangeKeys;
	private Image[][] bigPinkKeys;
	private Image[][] bigPurpleKeys;
    /**
     * Three pieces per side (cap, middle, cap), taken from frame 0 of the small pink and blue
     * keys. Each footer draws 12 pieces side by side at y 272.
     */
    private Image[] footerLeft;                                 // 底部（左）图片
    private Image[] footerRight;                                // 底部（右）图片
   /**
    * Contents depend on the loaded screen: one image for the main menu and the three-entry menus,
    * two for the opponent screen. Loads fill it only when null, so each screen's release must null
    * it first.
    */
   private Image[] backgroundImages;
    /**
     * Two logo images for the title, loaded once and released with the title.
     */
    private Image[] internalLogoImages;
    /**
     * Title image of the current screen. It is static and replaced per screen. Some loads null it
     * first so that a specific image is always loaded; the others load only when it is null.
     */
    public static Image promptImage;
   private Image nameFrameImage;
   private Image[] photoImages;
    private Image[] selectImages;
    private Image[] fightImages;
    private Image heroNameImage;
   private Image[] nameImages;
    /**
     * Shadow drawn under figures on the opponent screen, the settings panel and both shops.
     */
    public static Image shadowImage;
    /**
     * Twelve stage thumbnails, shown in two rows of six on the stage screen.
     */
    private Image[] groundSelectImages;
   private Image pauseImage;
    /**
     * Three labels of the pre-game menu, loaded from files 14, 12 and 13 in that order.
     */
    private Image[] modeMenuImages;
    /**
     * Three labels of the difficulty menu, files 15 to 17. Its length bounds the cursor in
     * handleDifficultyKey.
     */
    private Image[] menuTabImages;
    private Image scoreImage;
    private Image[] itemImages;
    /**
     * Highlight drawn at (48, baseY) over the selected shop row.
     */
    private Image bonusSelectImage;
   /**
    * Price marker beside each shop list row; also marks the active row on the settings panel.
    */
   public static Image starImage;
    /**
     * Drawn over the photos of unlocked opponents and over the random slot on the opponent screen.
     */
    private Image markImage;
    private Image heartImage;
    /**
     * Speech bubble pieces: 0 top, 1 middle, 2 bottom. drawPanel and the main menu demo stack them
     * vertically.
     */
    private Image[] bubbleImages; //弹框
    private Image dialogImage;
    private Image selectImage;
   public Image gameNameImage;
    private Image wordImage;
   private Image frameImage;
    /**
     * Two help images; the second is drawn over the first on half of the frames, which makes it
     * blink.
     */
    private Image[] helpImages;
   /**
    * Strip of numerals 19 px wide each; drawItemHints clips one glyph at a time out of it.
    */
   private Image helpNumberImage;
    /**
     * Ten name images for the twelve shop items. Shop rows 8, 9 and 10 share image 8, and row 11
     * uses image 9.
     */
    private Image[] bonusNameImages;
    /**
     * Shop NPC body and its blink face. Both are static and shared by the settings panel and both
     * shops.
     */
    public static Image shopNpcImage;
    public static Image shopNpcFaceImage;
    public static Image[] setImages;
   /**
    * Settings icons, indexed directly by the values stored in flags[0] and flags[1].
    */
   public static Image[] numberIcons;
   /**
    * Arrow that drawRegion rotates into the up and down scroll markers of both shops.
    */
   private Image redArrowImage;
    private byte helpBlinkTick;                                    // 闪烁计时器2（drawItemHints 用）
    /**
     * Help tab, 0 to 2: item hints, rules, controls. Left and right wrap through it.
     */
    private byte menuIndex;                                     // 菜单索引
    /**
     * Rules page, 0 to 2. Only up and down on tab 1 change it, and it keeps its value when the tab
     * changes.
     */
    private byte pageIndex;                                     // 页面索引
   /**
    * Blink counter for the shop NPC and hero faces; static and reset at 127.
    */
   public static byte faceBlinkTick;
/**
 * Picker cursor shared by the opponent and stage screens. cursorIndex runs 0 to 11 over two rows
 * of six, cursorY is 190 on the top row, and cursorX steps 32 px (opponents) or 34 px (stages)
 * from 22.
 */
private short cursorX;
private short cursorY;
private byte cursorIndex;
/**
 * Entry shown on the random slot, re-rolled every idleInterval frames. Confirming on the random
 * slot takes this value as the chosen opponent.
 */
private byte randomPick;
    /**
     * Press counters for the shop arrows. Index 0 pushes the down arrow one pixel lower per press,
     * and index 1 pushes the up arrow one pixel higher, until resetArrowKeys zeroes them.
     */
    private byte[] choiceValues;
    /**
     * Which fight image the confirm blink shows, 0 or 1.
     */
    private byte blinkFrame;
/**
 * Kind derived from the chosen opponent: cursor 3 and 5 map to 3, 6 to 5, 7 to 6, 8 and 9 to 7, 10
 * to 8, and every other index keeps its own value.
 */
public byte chosenKind;
    /**
     * Counts frames of the confirm blink; every fourth frame selects the second fight image.
     */
    private byte fightFrame;
   /**
    * True while the opponent cursor is on entry 11, the random choice. paintOpponentSelect sets it
    * every frame and the confirm key reads it.
    */
   private boolean atEnd;
   /**
    * Frame counter of the random preview, reset at 600.
    */
   private short randomTick;
   /**
    * Set to 11 by paintOpponentSelect when the cursor reaches the random entry. While it is 11 and
    * nothing is being confirmed, the random preview cycles, and the back key cancels instead of
    * leaving.
    */
   private byte moveLock;
   /**
    * Frames between random picks on the opponent screen; 2 means a new pick on every even
    * randomTick.
    */
   private short idleInterval;
    private short offsetX;
    private short offsetY;
   private short cursorY2;
   public byte walkerFrame;
   /**
    * Loading screen progress. The walker is drawn at this x and the row of hearts is clipped to
    * this width; the loading screen starts it at 60.
    */
   public short loadingProgress;
    public byte pauseFrame;
   /**
    * Y of the shop highlight: 55, 79, 103, 127 or 151, one 24 px step per visible row. Together
    * with comboTimer it keeps itemIndex = comboTimer + (baseY - 55) / 24.
    */
   private short baseY;
    /**
     * Arrow key state for the shop arrows: 1 after a press, 2 when released. Created with both at
     * 2.
     */
    private byte[] bonusLevels;
/**
 * Reused. In the shops it is the first visible list row (0 to 7, so rows comboTimer to comboTimer
 * + 4 show). On the hint page it is a blink counter reset at 127. Shop loads reset it to 0.
 */
private byte comboTimer;
/**
 * Selected shop item, 0 to 11, indexing costs, itemNames and the item icons.
 */
private byte itemIndex;
   /**
    * Step of the main menu demo: 0 the ball drops, 1 the stick reacts, 2 the bubble talks and the
    * cells clear, 3 the stick returns and everything resets.
    */
   private byte demoStep;
   private byte sceneTimer;
   /**
    * Stays true until the buy handler finds the item already in a bar slot; only while it is true
    * is a free slot searched.
    */
   private boolean itemNotInBar;
   /**
    * Y of the demo stick. It rests at screenHeight - 89 and rises to screenHeight - 129 during the
    * talking step.
    */
   private short stickY;
    //指示icon图
   private byte stickFrame;
    private byte frameIdx;
   /**
    * Cell image indices the demo's three cells step through while they clear, one entry per step.
    */
   private byte[] frameOrder;
   /**
    * Demo ball position. It falls from screenHeight - 155 and later slides left to x 20.
    */
   private short demoBallY;
   private short demoBallX;
    /**
     * Bubble bob offset and its step. The step reverses above 2 and below -1, so the offset swings
     * between -2 and 3.
     */
    private byte bubbleBob;
    private byte bubbleBobStep;
   /**
    * Demo timer that carries across steps 1 and 2 and is reset only when the loop restarts.
    */
   private short demoTick;
    /**
     * Top of the demo bubble, starting at screenHeight - 180 and moving together with the stick.
     */
    private short bubbleY;
   /**
    * Reused. On the main menu it picks the demo bubble text (0, 1, 2). In the shops it counts idle
    * frames of the ticker, and a new line starts at each multiple of 30.
    */
   private byte bonusCounter;
/**
 * Whether a shop message panel shows. alertType picks the text, and alertTimer hides the panel
 * after 26 frames.
 */
private boolean alert;
    /**
     * Hidden once the demo's cells finish clearing, shown again when the demo resets.
     */
    private boolean demoBallVisible;
   /**
    * Index into tips, picked at random when the loading screen is set up.
    */
   public byte tipIndex;
   /**
    * True while the ticker scrolls toward hintLine, false while it waits.
    */
   private boolean hintScrolling;
/**
 * Difficulty chosen on the difficulty menu, reapplied when a round is retried.
 */
private byte chosenDifficulty;
    private byte bonusStep;
   /**
    * Frames a shop message has been shown; above 25 the message is hidden and the count restarts.
    */
   private byte alertTimer;
    private byte bonusCursor;
   /**
    * Ticker line to scroll to, 0 to 4, wrapping to 0 after 4.
    */
   private byte hintLine;
   private byte shakeOffset;
    private boolean bonusConfirmed;
	/**
	 * Selected item bar slot on the sell screen. Slots are kept packed at the front, so the useful
	 * values are 0 to activeCount - 1.
	 */
	private byte bonusSelection;
    private byte optionIndex;
   private byte endFrame;
    /**
     * Per-opponent mark drawn over the photo. It is set when the win handler's -6 key is taken
     * with three or more hearts, and created all false only once, so marks persist.
     */
    private boolean[] photoUnlocked;
    //游戏数据
   public static byte[] flags;
    /**
     * Halves the ticker scroll speed: the offset moves only on even values. Reset at 127.
     */
    private byte blinkTimer;
    /**
     * drawBackground style. It is 8 on the menus and the opponent screen, and becomes the stage
     * index once a stage is confirmed.
     */
    private byte animFrame;                                     // 背景样式
   /**
    * Occupied slots passed while the buy handler searches for a free one; reaching 7 means the bar
    * is full.
    */
   private byte fullSlotCount;
   /**
    * Shop message id. The buy handler sets 1 for a stack already at 9, 2 for too little score and
    * 3 when all seven slots are used. The sell handler sets 1 for an empty slot.
    */
   private byte alertType;
   /**
    * Confirm phase. While true, the picker cursor is frozen and the three-entry menus stop
    * advancing their pulse.
    */
   private boolean confirming;
   /**
    * Shows the blinking fight image over the opponent screen while a choice is being confirmed.
    */
   private boolean blinking;
   /**
    * Ten full-screen falling cells behind the title.
    */
   private Sprite[] sprites;
   /**
    * Seven falling cells clipped to the menu panel at (30, 196).
    */
   private Sprite[] bottomDrops;
    /**
     * Holds two different images in turn: the anykey image on the title and the about image on the
     * about screen. Loads and releases both touch it, so each screen checks it for null before
     * use.
     */
    private Image aboutImage;
   /**
    * Toggled between 0 and 1 by left and right on the about screen; reset to 0 when leaving it.
    */
   private int blinkPhase;
   private Image popupImage;
   /**
    * Buy price per item, in item order. Selling returns half, so 500 sells for 250 and 999 for
    * 499.
    */
   private short[] costs;
   /**
    * Item names, indexed like costs; the shops draw the selected one centred under the list.
    */
   private String[] itemNames;
   /**
    * Loading tips; one is shown per loading screen.
    */
   private String[] tips;
   private String[] buyHints;
   private String[] sellHints;
   private String[] controlHelp;
   private String[] ruleLines;
   /**
    * Fixed centre of a 240 x 320 screen, used by the intro and exit screens.
    */
   private int centerX;
   private int centerY;
   /**
    * Height of the small plain system font, measured once in the constructor.
    */
   private int fontHeight;
   /**
    * Images unpacked by loadImages. The intro draws indices 0 to 6, and 7 to 9 for the cycling
    * digits, then drops the array.
    */
   private Image[] logoImages;
   /**
    * Title image of the first intro scene, dropped when the intro ends.
    */
   private Image titleLogo;
   private Image soundIcon;
   /**
    * Intro frame timer, kept under 100 by modulo and reset at each scene or overlay change.
    */
   private int introTimer;
   /**
    * MIDI player created once by startMusic and reused by later calls.
    */
   private Player midiPlayer;
   /**
    * True until a key answers the sound question on the first intro scene.
    */
   private boolean awaitingSoundAnswer;
   /**
    * Exit screen step: 0 asks for confirmation, 1 shows the follow-up page.
    */
   private int dialogState;
   /**
    * Images for the exit screen, unpacked in the constructor; indices 0 to 4 are drawn.
    */
   Image[] dialogImages;
   /**
    * Intro scene: 0 is the title with the sound question, 1 is the logo; subScene steps the logo
    * through three overlays.
    */
   private int introScene;
   private int subScene;
   /**
    * Three counters cycling 0, 1, 2 that pick logo image 7, 8 or 9 for each slot.
    */
   private int[] logoDigits;
   /**
    * Labels for the new-game screen. With a save, labels 0 and 1 show; without one, the selected
    * row shows label 2 and the other row label 1.
    */
   private String[] menuLabels;

   /**
    * Fills the constant tables and stores the screen size, then creates the shared flags and frame
    * images with setScreen(24, true). setScreen(0, true) matches no case, so it only yields and
    * collects garbage. Font and intro images load last, inside a catch that drops any failure and
    * leaves the affected fields null.
    */
   public GameScreen2(short width, short height) {
      // frame sequence 0, 1, 2, 1
      byte[] frames = new byte[4];
      frames[1] = 1;
      frames[2] = 2;
      frames[3] = 1;
      this.frameSequence = frames;
      // One random pick every two frames on the opponent screen's random entry.
      this.idleInterval = 2;
      this.itemNotInBar = true;
      this.frameOrder = new byte[]{4, 28, 34, 40, 46, 52};
      // Twelve prices in item order. drawNumber shows at most three digits, so 999 is the largest
      // price that fits.
      this.costs = new short[]{100, 100, 100, 100, 100, 100, 500, 500, 100, 200, 400, 999};
      this.itemNames = new String[]{"\u53ec\u5524\u51b0\u51bb\u9b54\u6cd5\u7403", "\u53ec\u5524\u5965\u672f\u9b54\u6cd5\u7403",
            "\u53ec\u5524\u98d3\u98ce\u9b54\u6cd5\u7403", "\u53ec\u5524\u95ea\u7535\u9b54\u6cd5\u7403",
            "\u53ec\u5524\u81ea\u7136\u9b54\u6cd5\u7403", "\u53ec\u5524\u706b\u7130\u9b54\u6cd5\u7403",
            "\u653b\u51fb\u529b\u52a0\u500d", "\u79ef\u5206\u83b7\u5f97\u52a0\u500d",
            "\u56de\u590d100\u751f\u547d\u503c", "\u56de\u590d200\u751f\u547d\u503c",
            "\u56de\u590d400\u751f\u547d\u503c", "\u53ec\u5524\u5149\u660e\u9b54\u6cd5\u7403"};
      // Nine loading tips; setScreen(14, true) picks one with randomBelow(tips.length - 1).
      this.tips = new String[]{"\u63092/8\u952e\u53ef\u4ee5\u8c03\u8282\u7816\u5757\u7684\u4f4d\u7f6e",
            "5\u952e/\u786e\u8ba4\u952e\u952e\u53ef\u4ee5\u5c06\u7816\u5757\u5f39\u51fa",
            "\u4e09\u4e2a\u540c\u8272\u7816\u5757\u8fde\u7ebf\u5c31\u80fd\u591f\u6d88\u6389",
            "6\u952e\u9009\u62e9\u9053\u5177,4\u952e\u4f7f\u7528\u9053\u5177",
            "\u654c\u4eba\u7684\u9b54\u6cd5\u7403\u57285\u79d2\u5185\u7206\u70b8",
            "\u5149\u660e\u9b54\u6cd5\u7403\u4f1a\u9020\u6210\u66f4\u5927\u7684\u4f24\u5bb3",
            "\u79ef\u5206\u5546\u5e97\u91cc\u53ef\u4ee5\u8d2d\u4e70\u9b54\u6cd5\u9053\u5177",
            "\u4e0d\u540c\u96be\u5ea6,\u7816\u5757\u6570\u91cf\u4e5f\u4e0d\u540c\u54e6",
            "\u540c\u8272\u7403\u548c\u7816\u5757\u8fde\u7ebf\u53ef\u91ca\u653e\u9b54\u6cd5"};
      // Buy-screen ticker lines, four of them, scrolled one at a time in paintShop.
      this.buyHints = new String[]{"\u4e0a/\u4e0b\u62162/8\u9009\u62e9", "\u786e\u5b9a\u62165\u952e\u8d2d\u4e70",
            "\u5de6\u8f6f\u952e/\u53f3\u8f6f\u952e\u9000\u51fa", "\u795d\u60a8\u8d2d\u7269\u6109\u5feb!"};
      // Sell-screen ticker lines, five of them, so each hintLine value from 0 to 4 reaches a line.
      this.sellHints = new String[]{"\u4e0a/\u4e0b\u62162/8\u67e5\u770b\u4ef7\u683c", "\u5de6/\u53f3\u6216/4/6\u9009\u62e9",
            "\u786e\u5b9a\u6216/5\u952e\u5356\u51fa", "\u5de6/\u53f3\u8f6f\u952e\u9000\u51fa",
            "\u795d\u60a8\u8d2d\u7269\u6109\u5feb!"};
      // Control help. Entry 0 is the heading; the rest are drawn one per font line on help tab 2.
      this.controlHelp = new String[]{"\u6e38\u620f\u64cd\u4f5c", "5\u53f7\u952e-\u5c06\u7816\u5757\u6216\u9b54\u6cd5\u7403\u5f39",
            "\u51fa", "2\u53f7\u952e-\u5411\u4e0a\u8c03\u8282\u7816\u5757\u4f4d\u7f6e",
            "8\u53f7\u952e-\u5411\u4e0b\u8c03\u8282\u7816\u5757\u4f4d\u7f6e",
            "6\u53f7\u952e-\u9009\u62e9\u9053\u5177", "4\u53f7\u952e-\u4f7f\u7528\u9053\u5177",
            "\u5de6\u8f6f\u952e-\u6e38\u620f\u83dc\u5355", "\u53f3\u8f6f\u952e-\u6682\u505c/\u8fd4\u56de"};
      this.ruleLines = new String[]{"\u6e38\u620f\u89c4\u5219", "1.\u4e09\u4e2a\u540c\u8272\u7684\u7816\u5757\u6216\u9b54",
            "\u6cd5\u7403\u5206\u522b\u4ee5\u6a2a,\u7ad6,\u659c\u7b49\u65b9",
            "\u5411\u6392\u6210\u4e00\u6761\u76f4\u7ebf\u540e,\u5373\u5224",
            "\u5b9a\u7816\u5757\u6d88\u6389,\u83b7\u5f97\u79ef\u5206.",
            "2.\u5f53\u4e00\u4e2a\u4ee5\u4e0a\u7684\u9b54\u6cd5\u7403\u56e0",
            "\u4e0a\u8ff0\u6761\u4ef6\u88ab\u6d88\u6389,\u5373\u53ef\u4ee5",
            "\u91ca\u653e\u9b54\u6cd5\u653b\u51fb\u654c\u4eba.",
            "3.\u9053\u5177\u5728\u4f7f\u7528\u540e\u81ea\u52a8\u8fdb\u5165",
            "\u7816\u5757\u51fa\u73b0\u901a\u9053,\u901a\u8fc75\u53f7\u952e",
            "\u53ef\u4ee5\u5c06\u5176\u5f39\u51fa\u4f7f\u7528\u3002",
            "4.\u654c\u4eba\u7684\u9b54\u6cd5\u7403\u4ece\u4e0a\u65b9\u843d",
            "\u4e0b,\u57285\u79d2\u5185\u4e0d\u88ab\u6211\u65b9\u6d88\u6389",
            "\u5219\u4ea7\u751f\u7206\u70b8,\u540c\u65f6\u654c\u4eba\u91ca",
            "\u653e\u9b54\u6cd5\u653b\u51fb\u4e3b\u89d2.",
            "5.\u963b\u6b62\u654c\u4eba\u91ca\u653e\u9b54\u6cd5\u7684\u65b9",
            "\u6cd5\u5c31\u662f\u5728\u654c\u4eba\u9b54\u6cd5\u7403\u8bfb",
            "\u79d2\u8fc7\u7a0b\u4e2d,\u6211\u65b9\u4efb\u610f\u4e00\u6b21",
            "\u83b7\u5f97\u79ef\u5206\u90fd\u4f1a\u5c06\u8be5\u9b54\u6cd5", "\u7403\u6d88\u6389.",
            "6.\u6211\u65b9\u751f\u547d\u4e3a0,\u5224\u5b9a\u4e3a\u8d1f,",
            "\u654c\u4eba\u751f\u547d\u4e3a0,\u5224\u5b9a\u4e3a", "\u6211\u65b9\u80dc\u5229"};
      this.centerX = 120;
      this.centerY = 160;
      // The first intro scene waits on the sound question until a key answers it.
      this.awaitingSoundAnswer = true;
      this.menuLabels = new String[]{"重新开始", "继续游戏", "开始游戏"};
      this.screenWidth = width;
      this.screenHeight = height;
      // Screen 24 must load first: it creates flags, the decorations and the ground tiles that
      // later screens read.
      this.setScreen((byte)24, true);
      this.setScreen((byte)0, true);

      try {
         // Face 0, style 0 and size 8 are the MIDP system face, plain style and small size.
         Font font = Font.getFont(0, 0, 8);
         this.fontHeight = font.getHeight();
         this.titleLogo = Image.createImage("/img_gameName.png");
         this.logoImages = this.loadImages("G_Plus_Logo");
         this.dialogImages = this.loadImages("G_Plus_netWork");
         // Always true at this point, since it was set just above.
         if (this.awaitingSoundAnswer) {
            this.soundIcon = Image.createImage("/sndFlag.png");
         }
         this.logoDigits = new int[3];
      } catch (Exception e) {
         // Any failure is dropped, so a missing image leaves its field null.
         ;
      }
   }

   /**
    * Draws the intro and steps its timers once per call. Scene 0 shows the title, the logo and,
    * while waiting, the sound question; scene 1 shows the logo with one of three overlays. After
    * scene 1's last overlay, the title screen is loaded and the intro images are released, so this
    * method must not run after that.
    */
   public final void paintIntro(Graphics graphics) {
      graphics.setColor(0);
      // Always clears a fixed 240 x 320 area, whatever the screen size.
      graphics.fillRect(0, 0, 240, 320);
      switch(this.introScene) {
         case 0:
            // Anchor 3 is HCENTER | VCENTER, 17 is HCENTER | TOP and 33 is HCENTER | BOTTOM.
            graphics.drawImage(this.titleLogo, this.centerX, this.centerY, 3);
            graphics.drawImage(this.logoImages[0], this.centerX, this.centerY + 60, 17);
            if (this.awaitingSoundAnswer) {
               graphics.drawImage(this.soundIcon, this.centerX, this.screenHeight, 33);
            }
            break;
         case 1:
            graphics.drawImage(this.logoImages[1], this.centerX, this.centerY, 3);
            switch(this.subScene) {
               case 0:
                  // Three overlay images placed around centerX; the left one is pushed out by the
                  // width of image 2 plus 2 px.
                  graphics.drawImage(this.logoImages[2], this.centerX - this.logoImages[2].getWidth() - 2, this.centerY + 11, 3);
                  graphics.drawImage(this.logoImages[3], this.centerX + 2, this.centerY + 7, 3);
                  graphics.drawImage(this.logoImages[4], this.centerX + this.logoImages[4].getWidth() + 6, this.centerY + 7, 3);
                  break;
               case 1:
                  // Each slot shows image 7, 8 or 9 according to its digit counter; the three
                  // slots keep the positions of overlay 0.
                  graphics.drawImage(this.logoImages[this.logoDigits[0] + 7], this.centerX - this.logoImages[2].getWidth() - 2, this.centerY + 12, 3);
                  graphics.drawImage(this.logoImages[this.logoDigits[1] + 7], this.centerX + 2, this.centerY + 12, 3);
                  graphics.drawImage(this.logoImages[this.logoDigits[2] + 7], this.centerX + this.logoImages[2].getWidth() + 6, this.centerY + 12, 3);
                  break;
               case 2:
                  graphics.drawImage(this.logoImages[5], this.centerX - this.logoImages[2].getWidth() - 2, this.centerY + 11, 3);
                  graphics.drawImage(this.logoImages[2], this.centerX + 3, this.centerY + 11, 3);
                  graphics.drawImage(this.logoImages[6], this.centerX + this.logoImages[6].getWidth() + 25, this.centerY + 11, 3);
            }
      }

      // Timing is updated after drawing, so a scene change shows from the next call.
      switch(this.introScene) {
         case 0:
            // Scene 0 advances only once the sound question is answered, and then after 10 frames;
            // handleIntroKey already jumps straight to scene 1 when it answers.
            if (!this.awaitingSoundAnswer) {
               this.introTimer = (this.introTimer + 1) % 100;
               if (this.introTimer >= 10) {
                  this.introTimer = 0;
                  this.introScene = 1;
               }
            }
            break;
         case 1:
            this.introTimer = (this.introTimer + 1) % 100;
            // The slot digits start moving in turn: slot 0 once the timer is past 0, slot 1 from 2
            // and slot 2 from 3, so they cycle out of phase with each other.
            if (this.introTimer > 0) {
               this.logoDigits[0] = (this.logoDigits[0] + 1) % 3;
            }

            if (this.introTimer >= 2) {
               this.logoDigits[1] = (this.logoDigits[1] + 1) % 3;
            }

            if (this.introTimer >= 3) {
               this.logoDigits[2] = (this.logoDigits[2] + 1) % 3;
            }

            // Overlay 0 lasts 20 frames, overlay 1 50 and overlay 2 20, each restarting the timer,
            // about 90 frames in all.
            switch(this.subScene) {
               case 0:
                  if (this.introTimer >= 20) {
                     this.subScene = 1;
                     this.introTimer = 0;
                  }
                  break;
               case 1:
                  if (this.introTimer >= 50) {
                     this.subScene = 2;
                     this.introTimer = 0;
                  }
                  break;
               case 2:
                  if (this.introTimer >= 20) {
                     // Load the title and switch state first, then drop the intro images and
                     // collect them.
                     this.setScreen((byte)1, true);
                     GameCanvas.setState((byte)1);
                     this.logoImages = null;
                     this.titleLogo = null;
                     this.soundIcon = null;
                     System.gc();
                  }
            }
      }

   }

   /**
    * Draws the title: white background, two logo images, the game name lifted by gameNameBob, a 13
    * x 16 grid of black cells, the anykey image once the title has finished, and the falling
    * sprites when dirty. The anykey image is loaded on first use into aboutImage.
    */
   public final void paintTitle(Graphics graphics) {
      if (this.aboutImage == null) {
         try {
            this.aboutImage = Image.createImage("/anykey.png");
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      graphics.setColor(16777215);
      graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
      graphics.setColor(0);
      graphics.drawImage(internalLogoImages[0], 0, 0, 20);
      graphics.drawImage(internalLogoImages[1], 0, this.logoY, 20);
      graphics.drawImage(gameNameImage, 20, this.gameNameY - this.gameNameBob, 20);

      // Cell (col, row) sits at x = -3 + col * (cellWidth + columnGap) and y = 5 + row *
      // (cellHeight + rowGap). With 16 px cells and gaps of 3 and 5, cell (1, 1) is at (16, 26).
      for(byte col = 0; col < 13; ++col) {
         for(byte row = 0; row < 16; ++row) {
            graphics.fillRect(-3 + col * this.cellWidth + col * this.columnGap, 5 + row * this.cellHeight + row * this.rowGap, this.cellWidth, this.cellHeight);
         }
      }

      // Shown only when the title has finished and the name bobs less than 4 px, anchored at its
      // bottom centre near the screen bottom.
      if (this.titleFinished && this.gameNameBob < 4) {
         graphics.drawImage(this.aboutImage, 120, 310, 33);
      }

      // Type 0 draws the ten full-screen falling cells.
      if (this.dirty) {
         this.drawLayer(graphics, (byte)0);
      }

   }

    /**
     * Paints the main menu every frame, and adds the about page in state 3 or the settings panel
     * in state 4. Tiles, frame, six key bars with labels, the panel, the arrow and a small demo of
     * falling cells come first. The bar pulse, the demo steps and the arrow wiggle advance only in
     * state 2, so the menu stays still under an overlay.
     */
    public final void paintMainMenu(Graphics g){
        g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight); //White board
        
        //paint background image
        for (int i = 0; i < screenWidth / groundImages[0].getWidth() + 1; ++i) {
            for (int j = 0; j < (screenHeight / (groundImages[0].getHeight()) ); ++j) {
                if (i % 2 == 0) {
                    if (j % 2 != 0) {
                        g.drawImage(groundImages[1], i *groundImages[1].getWidth() , j * groundImages[1].getHeight(), Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.drawImage(groundImages[0], i * groundImages[0].getWidth(), j * groundImages[0].getHeight(), Graphics.LEFT | Graphics.TOP);
                    }
                } else {
                    if (j % 2 == 0) {
                        g.drawImage(groundImages[1], i * groundImages[1].getWidth(), j * groundImages[1].getHeight(), Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.drawImage(groundImages[0], i * groundImages[0].getWidth(), j * groundImages[0].getHeight(), Graphics.LEFT | Graphics.TOP);
                    }
                }
            }
        }

        // The frame is drawn after the tiles so its rails sit on top.
        drawFrame(g,true);

        // Rows 0 to menuImages.length - 2, so seven images give six rows, at y 60 + 40 * row.
        for( int i = 0 ;i < menuImages.length -1; i++ ) {
            // The selected row uses the current pulse frame. Each piece is shifted back by half
            // its size difference from frame 0, so the bar grows around the same centre; a frame 4
            // px wider than frame 0 moves 2 px left.
            if(i==selectedIndex) {
                // Each bar is 15 pieces: 0 the left cap, 14 the right cap, the rest middles. Sizes
                // are always read from smallOrangeKeys, so every colour set must match the orange
                // one in size.
                for (int j = 0; j < 15; j++) {
                    // Colours by row: 0 orange, 1 green, 2 blue, 3 pink, 4 and 5 purple.
                    switch (i){
                        case 0:
                            switch (j){
                                case 0:
                                    // The left cap belongs at x 132 and y 60 + 40 * row; a larger
                                    // pulse frame moves left and up by half its extra width and
                                    // height.
                                    g.drawImage(smallOrangeKeys[frame][0],132-(smallOrangeKeys[frame][0].getWidth()-smallOrangeKeys[0][0].getWidth())/2,
                                            60+i *40 - (smallOrangeKeys[frame][0].getHeight() - smallOrangeKeys[0][0].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    // Right cap after 14 middle widths from x 136, centred the
                                    // same way.
                                    g.drawImage(smallOrangeKeys[frame][2],136+ j * smallOrangeKeys[frame][1].getWidth() - (smallOrangeKeys[frame][2].getWidth() - smallOrangeKeys[0][2].getWidth())/2,
                                            60+i *40 - (smallOrangeKeys[frame][2].getHeight() - smallOrangeKeys[0][2].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    // Middle pieces follow from 130 plus one middle width, using
                                    // frame 1's width for that first offset.
                                    g.drawImage(smallOrangeKeys[frame][1],130+ smallOrangeKeys[1][1].getWidth() + (j * smallOrangeKeys[frame][1].getWidth() -(smallOrangeKeys[frame][1].getWidth() - smallOrangeKeys[0][1].getWidth())/2),
                                            60+i *40 - (smallOrangeKeys[frame][1].getHeight() - smallOrangeKeys[0][1].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                        case 1:
                            switch (j){
                                case 0:
                                    g.drawImage(smallGreenKeys[frame][0],132-(smallOrangeKeys[frame][0].getWidth()-smallOrangeKeys[0][0].getWidth())/2,
                                            60 +i *40 - (smallOrangeKeys[frame][0].getHeight() - smallOrangeKeys[0][0].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(smallGreenKeys[frame][2],136+j * smallOrangeKeys[frame][1].getWidth() - (smallOrangeKeys[frame][2].getWidth() - smallOrangeKeys[0][2].getWidth())/2,
                                            60 +i *40 - (smallOrangeKeys[frame][2].getHeight() - smallOrangeKeys[0][2].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(smallGreenKeys[frame][1],130+ smallOrangeKeys[1][1].getWidth() + (j * smallOrangeKeys[frame][1].getWidth() -(smallOrangeKeys[frame][1].getWidth() - smallOrangeKeys[0][1].getWidth())/2),
                                            60 +i *40 - (smallOrangeKeys[frame][1].getHeight() - smallOrangeKeys[0][1].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                        case 2:
                            switch (j){
                                case 0:
                                    g.drawImage(smallBlueKeys[frame][0],132-(smallOrangeKeys[frame][0].getWidth()-smallOrangeKeys[0][0].getWidth())/2,
                                            60 +i *40 - (smallOrangeKeys[frame][0].getHeight() - smallOrangeKeys[0][0].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(smallBlueKeys[frame][2],136+j * smallOrangeKeys[frame][1].getWidth() - (smallOrangeKeys[frame][2].getWidth() - smallOrangeKeys[0][2].getWidth())/2,
                                            60 +i *40 - (smallOrangeKeys[frame][2].getHeight() - smallOrangeKeys[0][2].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(smallBlueKeys[frame][1],130+ smallOrangeKeys[1][1].getWidth() + (j * smallOrangeKeys[frame][1].getWidth() -(smallOrangeKeys[frame][1].getWidth() - smallOrangeKeys[0][1].getWidth())/2),
                                            60 +i *40 - (smallOrangeKeys[frame][1].getHeight() - smallOrangeKeys[0][1].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                        case 3:
                            switch (j){
                                case 0:
                                    g.drawImage(smallPinkKeys[frame][0],132-(smallOrangeKeys[frame][0].getWidth()-smallOrangeKeys[0][0].getWidth())/2,
                                            60 +i *40 - (smallOrangeKeys[frame][0].getHeight() - smallOrangeKeys[0][0].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(smallPinkKeys[frame][2],136+j * smallOrangeKeys[frame][1].getWidth() - (smallOrangeKeys[frame][2].getWidth() - smallOrangeKeys[0][2].getWidth())/2,
                                            60 +i *40 - (smallOrangeKeys[frame][2].getHeight() - smallOrangeKeys[0][2].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(smallPinkKeys[frame][1],130+ smallOrangeKeys[1][1].getWidth() + (j * smallOrangeKeys[frame][1].getWidth() -(smallOrangeKeys[frame][1].getWidth() - smallOrangeKeys[0][1].getWidth())/2),
                                            60 +i *40 - (smallOrangeKeys[frame][1].getHeight() - smallOrangeKeys[0][1].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                        case 4:
                        case 5:
                            switch (j){
                                case 0:
                                    g.drawImage(smallPurpleKeys[frame][0],132-(smallOrangeKeys[frame][0].getWidth()-smallOrangeKeys[0][0].getWidth())/2,
                                            60 +i *40 - (smallOrangeKeys[frame][0].getHeight() - smallOrangeKeys[0][0].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(smallPurpleKeys[frame][2],136+j * smallOrangeKeys[frame][1].getWidth() - (smallOrangeKeys[frame][2].getWidth() - smallOrangeKeys[0][2].getWidth())/2,
                                            60 +i *40 - (smallOrangeKeys[frame][2].getHeight() - smallOrangeKeys[0][2].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(smallPurpleKeys[frame][1],130+ smallOrangeKeys[1][1].getWidth() + (j * smallOrangeKeys[frame][1].getWidth() -(smallOrangeKeys[frame][1].getWidth() - smallOrangeKeys[0][1].getWidth())/2),
                                            60 +i *40 - (smallOrangeKeys[frame][1].getHeight() - smallOrangeKeys[0][1].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                    }
                    // Label per row at y 65 + 40 * row. Row 1 draws image 3, row 3 image 1, row 2
                    // the last image while selected and image 2 otherwise, and the other rows
                    // their own index; x differs per row.
                    switch (i) {
                        case 1:
                            g.drawImage(menuImages[3],screenWidth - 75,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            break;
                        case 2:
                            if (selectedIndex == 2) {
                                g.drawImage(menuImages[menuImages.length - 1], screenWidth - 84,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawImage(menuImages[i], screenWidth - 84,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            }
                            break;
                        case 3:
                            g.drawImage(menuImages[1],screenWidth - 85,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            break;
                        case 4:
                            g.drawImage(menuImages[i],screenWidth - 75,65+(i*40),  Graphics.TOP | Graphics.LEFT);
                            break;
                        default:
                            g.drawImage(menuImages[i],screenWidth - 85,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            break;
                    }
                }
                // The pulse advances only on the main menu itself: on every third frameCounter
                // tick the next frameSequence entry becomes the frame, and flipTick wraps after
                // the fourth entry.
                if (GameCanvas.state == 2) {//update selector
                    frameCounter++;
                    if (frameCounter % 3 == 0) {//if equal, change the current frame
                        frame = frameSequence[flipTick];
                        flipTick++;
                        if (flipTick > frameSequence.length - 1) {//loop back if at end
                            flipTick = 0;
                        }
                    }
                    // Reset before 127 so the byte counter never overflows.
                    if (frameCounter >= 127) {//keep the counter going
                        frameCounter = 0;
                    }
                }
            }else {
                // Unselected rows use frame 0 at fixed positions with no centring.
                for (int j = 0; j < 15; j++) {
                    switch (i){
                        case 0:
                            switch (j){
                                case 0:
                                    // The unselected left cap sits at x 133 (132 for purple); the
                                    // right cap and middles keep per-colour offsets of a pixel or
                                    // two.
                                    g.drawImage(smallOrangeKeys[0][0],133,
                                            60+i *40 , Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(smallOrangeKeys[0][2], 136+j * smallOrangeKeys[0][1].getWidth(),
                                            60+i *40 , Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(smallOrangeKeys[0][1], 130+ smallOrangeKeys[0][1].getWidth() + j * smallOrangeKeys[0][1].getWidth(),
                                            60+i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                        case 1:
                            switch (j){
                                case 0:
                                    g.drawImage(smallGreenKeys[0][0],133,
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(smallGreenKeys[0][2],134+j * smallOrangeKeys[0][1].getWidth(),
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(smallGreenKeys[0][1],130+ smallOrangeKeys[0][1].getWidth() +( j * smallOrangeKeys[0][1].getWidth()),
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                        case 2:
                            switch (j){
                                case 0:
                                    g.drawImage(smallBlueKeys[0][0],133,
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(smallBlueKeys[0][2],134+j * smallOrangeKeys[0][1].getWidth(),
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(smallBlueKeys[0][1],130+ smallOrangeKeys[0][1].getWidth() +( j * smallOrangeKeys[0][1].getWidth()),
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                        case 3:
                            switch (j){
                                case 0:
                                    g.drawImage(smallPinkKeys[0][0],133,
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(smallPinkKeys[0][2],137+j * smallOrangeKeys[0][1].getWidth() ,
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(smallPinkKeys[0][1],131+ smallOrangeKeys[0][1].getWidth() +( j * smallOrangeKeys[0][1].getWidth()),
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                        case 4:
                        case 5:
                            switch (j){
                                case 0:
                                    g.drawImage(smallPurpleKeys[0][0],132,
                                            60 +i *40 , Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(smallPurpleKeys[0][2],136+j * smallOrangeKeys[0][1].getWidth(),
                                            60 +i *40 , Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(smallPurpleKeys[0][1],130+ smallOrangeKeys[0][1].getWidth() +( j * smallOrangeKeys[0][1].getWidth()),
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                    }
                    switch (i) {
                        case 1:
                            g.drawImage(menuImages[3],screenWidth - 75,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            break;
                        case 2:
                            if (selectedIndex == 2) {
                                g.drawImage(menuImages[menuImages.length - 1], screenWidth - 84,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawImage(menuImages[i], screenWidth - 84,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            }
                            break;
                        case 3:
                            g.drawImage(menuImages[1],screenWidth - 85,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            break;
                        case 4:
                            g.drawImage(menuImages[i],screenWidth - 75,65+(i*40),  Graphics.TOP | Graphics.LEFT);
                            break;
                        default:
                            g.drawImage(menuImages[i],screenWidth - 85,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            break;
                    }
                }
            }
            // The panel image; it is drawn at the same spot once per row.
            g.drawImage(backgroundImages[0], 20, 50, Graphics.TOP | Graphics.LEFT);
        }
        // Arrow beside the selected row, wiggling 0 to 4 px to the right of x 110.
        g.drawImage(arrowImage, 110+ bounceOffset, arrowY, Graphics.LEFT |Graphics.TOP);

        // Ledge under the panel: a 2 px pink band at screenHeight - 79, between dark lines at -80
        // and -77.
        g.setColor(0xE3AABA);
        g.fillRect(20, screenHeight -79, backgroundImages[0].getWidth(), 2);
        g.setColor(0x500000);
        g.drawLine(20, screenHeight -80, backgroundImages[0].getWidth()+19, screenHeight -80);
        g.drawLine(20, screenHeight -77, backgroundImages[0].getWidth()+19, screenHeight -77);
        // Static stack of demo cells from the game screen: three in a row, 16 px apart, at
        // screenHeight - 97, and one above the middle cell.
        g.drawImage(GameScreen.getInstance().cellImages[1], 20, screenHeight -97, Graphics.TOP | Graphics.LEFT);
        g.drawImage(GameScreen.getInstance().cellImages[2], 36, screenHeight -97, Graphics.TOP | Graphics.LEFT);
        g.drawImage(GameScreen.getInstance().cellImages[3], 52, screenHeight -97, Graphics.TOP | Graphics.LEFT);
        g.drawImage(GameScreen.getInstance().cellImages[5], 36, screenHeight -113, Graphics.TOP | Graphics.LEFT);
        // Stick beside the panel; the demo steps drive its frame and y.
        g.drawImage(GameScreen.getInstance().stickImages[stickFrame], backgroundImages[0].getWidth()+4, stickY, Graphics.TOP | Graphics.LEFT);

        // While the ball is visible, the two cells above the left column and the moving ball all
        // use the current frameOrder image, centred against the size of frameOrder[0], so all
        // three change together as frameIdx advances.
        if(demoBallVisible){
            g.drawImage(GameScreen.getInstance().cellImages[frameOrder[frameIdx]], 20-(GameScreen.getInstance().cellImages[frameOrder[frameIdx]].getWidth() - GameScreen.getInstance().cellImages[frameOrder[0]].getWidth())/2,
                    screenHeight -113 -(GameScreen.getInstance().cellImages[frameOrder[frameIdx]].getHeight() - GameScreen.getInstance().cellImages[frameOrder[0]].getHeight())/2,Graphics.TOP | Graphics.LEFT );
            g.drawImage(GameScreen.getInstance().cellImages[frameOrder[frameIdx]], 20-(GameScreen.getInstance().cellImages[frameOrder[frameIdx]].getWidth() - GameScreen.getInstance().cellImages[frameOrder[0]].getWidth())/2,
                    screenHeight -129 -(GameScreen.getInstance().cellImages[frameOrder[frameIdx]].getHeight() - GameScreen.getInstance().cellImages[frameOrder[0]].getHeight())/2,Graphics.TOP | Graphics.LEFT );
            g.drawImage(GameScreen.getInstance().cellImages[frameOrder[frameIdx]], demoBallX -(GameScreen.getInstance().cellImages[frameOrder[frameIdx]].getWidth() - GameScreen.getInstance().cellImages[frameOrder[0]].getWidth())/2,
                    demoBallY - (GameScreen.getInstance().cellImages[frameOrder[frameIdx]].getHeight() - GameScreen.getInstance().cellImages[frameOrder[0]].getHeight())/2,Graphics.TOP | Graphics.LEFT);
        }
        // 引导动画：图标落下、弹框提示、元素移动，之后复位循环
        if (GameCanvas.state == 2) {
            // Runs only in state 2, so an overlay pauses the demo where it is.
            switch (demoStep){
                // Step 0: the ball falls 8 px a frame until it passes screenHeight - 94 minus the
                // stick height. It is then placed 1 px below that line, the stick shows frame 2,
                // and step 1 begins.
                case 0:
                    demoBallY +=8;
                    if (demoBallY> screenHeight -94 -GameScreen.getInstance().stickImages[stickFrame].getHeight()) {
                        stickFrame = 2;
                        demoBallY = (short) (screenHeight -93 -GameScreen.getInstance().stickImages[stickFrame].getHeight());
                        demoStep = 1;
                    }
                    break;
                // Step 1: once demoTick passes 4, the stick returns to frame 0 and step 2 begins.
                // demoTick is not reset, so step 2 starts counting from 5.
                case 1:
                    demoTick++;
                    if (demoTick>2) {
                        stickFrame = 2;
                    }
                    if (demoTick>4) {
                        stickFrame = 0;
                        demoStep = 2;
                    }
                    break;
                // Step 2: a bubble of a top piece, four middles and a bottom piece follows bubbleY
                // plus the bob, and its text is chosen by bonusCounter.
                case 2:
                    g.drawImage(bubbleImages[0], backgroundImages[0].getWidth() -75, bubbleY+bubbleBob-4,  Graphics.LEFT |Graphics.TOP);
                    g.drawImage(bubbleImages[1], backgroundImages[0].getWidth() -75, bubbleY+bubbleBob-4+bubbleImages[0].getHeight(), Graphics.LEFT |Graphics.TOP);
                    g.drawImage(bubbleImages[1], backgroundImages[0].getWidth() -75, bubbleY+bubbleBob-4+bubbleImages[0].getHeight()+bubbleImages[1].getHeight(), Graphics.LEFT |Graphics.TOP);
                    g.drawImage(bubbleImages[1], backgroundImages[0].getWidth() -75, bubbleY+bubbleBob-4+bubbleImages[0].getHeight() + (bubbleImages[1].getHeight() << 1), Graphics.LEFT |Graphics.TOP);
                    g.drawImage(bubbleImages[1], backgroundImages[0].getWidth() -75, bubbleY+bubbleBob-4+bubbleImages[0].getHeight() + (bubbleImages[1].getHeight()*3), Graphics.LEFT |Graphics.TOP);
                    g.drawImage(bubbleImages[2], backgroundImages[0].getWidth() -75, bubbleY+bubbleBob-4+bubbleImages[0].getHeight() + (bubbleImages[1].getHeight()*3)+bubbleImages[1].getHeight(), Graphics.LEFT |Graphics.TOP);
                    if (bonusCounter ==0) {
                        GameUtil.drawWrappedText(g, 0x370325, "按上下键可以调节我的位置",
                                4, backgroundImages[0].getWidth() -70,bubbleY+ 8 -4+bubbleBob, 16);
                    }
                    if (bonusCounter ==1) {
                        GameUtil.drawWrappedText(g, 0x370325, "按5号键,看看会发生什么呢?",
                                4, backgroundImages[0].getWidth() -70,bubbleY+ 8 -4+bubbleBob, 16);
                    }
                    if (bonusCounter ==2) {
                        GameUtil.drawWrappedText(g, 0x370325, "还有更多技巧,请看【帮助】",
                                4, backgroundImages[0].getWidth() -70,bubbleY+ 8 -4+bubbleBob, 16);
                    }
                    bubbleBob += bubbleBobStep;
                    if (bubbleBob > 2) {
                        bubbleBobStep = (byte) -bubbleBobStep;
                    }
                    if (bubbleBob < -1) {
                        bubbleBobStep = (byte) -bubbleBobStep;
                    }
                    // From demoTick 16, the stick, ball and bubble climb 4 px a frame. A step that
                    // would put the stick at or above screenHeight - 130 is undone, so the stick
                    // stops at screenHeight - 129 after 10 steps: 231 up to 191 on a 320-high
                    // screen.
                    demoTick++;
                    if (demoTick>=16) {
                        stickY -=4;
                        demoBallY -=4;
                        bubbleY -=4;
                        if (stickY <= screenHeight -130) {
                            stickY +=4;
                            demoBallY +=4;
                            bubbleY +=4;
                            // Once the stick is held at the top: after tick 35 the text switches
                            // to the second hint, and after tick 45 the ball slides left 5 px a
                            // frame.
                            if (demoTick>35) {
                                bonusCounter = 1;
                            }
                            if (demoTick>45) {
                                demoBallX -=5;
                            }
                            // At x 20 the ball stops and the cells step through frameOrder on even
                            // ticks. After the sixth entry the ball hides, the third hint shows,
                            // and step 3 begins.
                            if (demoBallX<20) {
                                demoBallX = 20;
                                if (demoTick%2==0) {
                                    frameIdx++;
                                }
                                if (frameIdx > frameOrder.length -1) {
                                    demoBallVisible =false;
                                    frameIdx = 0;
                                    bonusCounter = 2;
                                    demoStep = 3;
                                }
                            }
                        }
                    }
                    break;
                // Step 3: the stick drops 5 px a frame back to screenHeight - 89. Then every demo
                // field returns to the values setScreen(2, true) gives, and the loop starts again
                // at step 0.
                case 3:
                    stickY +=5;
                    if (stickY>=screenHeight -89) {
                        stickY =(short) (screenHeight -89);
                        bubbleBob =0;
                        demoTick =0;
                        frameIdx =0;
                        bubbleBobStep =1;
                        demoTick =0;
                        demoBallY = (short) (screenHeight -155);
                        stickY = (short) (screenHeight -89);
                        stickFrame =0;
                        bubbleY =(short) (screenHeight -180);
                        demoStep = 0; //循环
                        bonusCounter =0;
                        demoBallVisible =true;
                        demoBallX = (short) (backgroundImages[0].getWidth()+4 );
                    }
                    break;
            }
        }
        //动画更新
        if (GameCanvas.state == 2) {
            // Arrow wiggle, also limited to state 2: one pixel every second tick, wrapping after
            // 4.
            animTick++;
            if (animTick % 2 == 0) {
                if(++bounceOffset > 4) {
                    bounceOffset = 0;
                }
            }
            if (animTick>=127) {
                animTick = 0;
            }
        }
        // State 4 settings panel over the still menu: a bordered box, the title, two icon rows
        // chosen by flags, a star on the row that matches the sound setting, the settings arrow,
        // and the shop NPC with a blinking face and the hint lines.
        if (GameCanvas.state == 4) {
            GameUtil.drawBorderBox(g,0x4d0000,0xe2a9b9,27,41,189,239,2);
            g.setColor(0x500000);
            g.fillRect(30,44,183,233);

            g.drawImage(promptImage,85,46,  Graphics.TOP |Graphics.LEFT);

            g.setColor(0x381903);
            g.drawRect(43,114,45,2);
            g.setColor(0xf3c922);
            g.fillRect(44,115,44,1);
            g.drawImage(setImages[0],91,108,  Graphics.TOP |Graphics.LEFT);

            g.setColor(0x381903);
            g.drawRect(151,114,50,2);
            g.setColor(0xf3c922);
            g.fillRect(152,115,49,1);

            // flags[0] is 0 or 1 and flags[1] is 2 or 3 once sound is chosen, so the two rows show
            // different icons for each setting.
            g.drawImage(numberIcons[flags[0]],95,138,   Graphics.TOP |Graphics.LEFT);
            g.drawImage(numberIcons[flags[1]],95,150+numberIcons[1].getHeight()+10,  Graphics.TOP |Graphics.LEFT);
            // The settings arrow has its own wiggle, advanced here because the state 2 block above
            // does not run in this state.
            animTick++;
            if (animTick % 2 == 0) {
                if(++settingsArrowBounce > 4) {
                    settingsArrowBounce = 0;
                }
            }
            if (animTick>=127) {
                animTick = 0;
            }
            // The star marks row 1 while sound is on (flags[0] == 1) and row 2 while it is off
            // (flags[1] == 2).
            if (flags[0]==1) {
                g.drawImage(starImage,94+numberIcons[1].getWidth(),139,   Graphics.TOP |Graphics.LEFT);
            }
            if (flags[1]==2) {
                g.drawImage(starImage,94+numberIcons[1].getWidth(),139+35,   Graphics.TOP |Graphics.LEFT);
            }

            g.drawImage(arrowImage, 70+settingsArrowBounce, settingsArrowY, Graphics.LEFT |Graphics.TOP);
            g.drawImage(shadowImage,screenWidth-75,screenHeight-60,  Graphics.TOP |Graphics.LEFT);
            g.drawImage(shopNpcImage,screenWidth-75,screenHeight-135, Graphics.TOP | Graphics.LEFT);
            // 闪烁：每25帧显示4帧
            if ((faceBlinkTick += 1) % 25 < 4) {
                g.drawImage(shopNpcFaceImage, screenWidth-75+7, screenHeight-135+12, Graphics.TOP | Graphics.LEFT);
            }
            if (faceBlinkTick >= 127) {
                faceBlinkTick = 0;
            }
            GameUtil.drawOutlinedText(g, "确定/5选择", 34, screenHeight-90, 0xff, 0xffffff, Graphics.TOP | Graphics.LEFT);
            GameUtil.drawOutlinedText(g, "右软键退出", 34, screenHeight-90+GameCanvas.font.getHeight(), 0xff, 0xffffff, Graphics.TOP | Graphics.LEFT);
        }
        // State 3 about page: dark fill, the about image loaded on first use, and a back label
        // anchored to the bottom-right corner.
        if(GameCanvas.state == 3) {
            g.setColor(0x500000);
            g.fillRect(0, 0, screenWidth, screenHeight);
            //设置画笔颜色为白色
            g.setColor(0xffffff);

            if (aboutImage == null) {
                try {
                    aboutImage = Image.createImage("/about.png");
                } catch (IOException e) {
                }
            }
            // Anchor 0 is treated by MIDP as TOP | LEFT.
            g.drawImage(aboutImage, 0, 0, 0);
            //返回
            GameUtil.drawOutlinedText(g, "返回", screenWidth, screenHeight, 0x333333, 0xffffff, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    /**
     * 根据样式绘制不同的平铺背景图案。
     */
    private void drawBackground(Graphics graphics, byte style) {
        // 绘制背景
        graphics.setColor(16777215);
        // Each style tiles one image, or a checkerboard of two, from GameScreen's ground images,
        // which setScreen(8, true) or setScreen(25, true) must have loaded. Styles 0 to 11
        // correspond to the twelve stage indices, and the frame is drawn on top at the end. Style
        // to image: 0→3, 1→6/7, 2→13, 3→14, 4→11/12, 5→8, 6→2, 7→4/5, 8→0/1, 9→15, 10→9/10, 11→16.
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        int row;
        int col2;
        switch (style) {
            case 0:
                // 48 px tiles, with both loop bounds taken from the width. At 240 wide this gives
                // 7 rows (to y 336) and 6 columns (to x 288), which covers a 240 x 320 screen.
                for (row = 0; row < screenWidth / 48 + 2; ++row) {
                    for (col2 = 0; col2 < screenWidth / 48 + 1; ++col2) {
                        graphics.drawImage(GameScreen.getInstance().images[3], 0 + col2 * 48, 0 + row * 48, 20);
                    }
                }
                break;
            case 1:
                // 两种图块交替平铺
                for (int col = 0; col < screenWidth / 32 + 1; ++col) {
                    for (row = 0; row < screenHeight / 32; ++row) {
                        if (col % 2 == 0) {
                            if (row % 2 != 0) {
                                graphics.drawImage(GameScreen.getInstance().images[7], 0 + (col << 5), 0 + (row << 5), 20);
                            } else {
                                graphics.drawImage(GameScreen.getInstance().images[6], 0 + (col << 5), 0 + (row << 5), 20);
                            }
                        } else if (row % 2 == 0) {
                            graphics.drawImage(GameScreen.getInstance().images[7], 0 + (col << 5), 0 + (row << 5), 20);
                        } else {
                            graphics.drawImage(GameScreen.getInstance().images[6], 0 + (col << 5), 0 + (row << 5), 20);
                        }
                    }
                }
                break;
            case 2:
                // Single 32 px tile; the variable named row walks x and col2 walks y.
                for (row = 0; row < screenWidth / 32 + 1; ++row) {
                    for (col2 = 0; col2 < screenHeight / 32; ++col2) {
                        graphics.drawImage(GameScreen.getInstance().images[13], 0 + (row << 5), 0 + (col2 << 5), 20);
                    }
                }
                break;
            case 3:
                for (row = 0; row < screenWidth / 48 + 1; ++row) {
                    for (col2 = 0; col2 < screenHeight / 48 + 1; ++col2) {
                        graphics.drawImage(GameScreen.getInstance().images[14], 0 + row * 48, 0 + col2 * 48, 20);
                    }
                }
                break;
            case 4:
                for (row = 0; row < screenWidth / 32 + 1; ++row) {
                    for (col2 = 0; col2 < screenHeight / 32; ++col2) {
                        // Image 11 where the sum of column and row is odd, 12 where it is even.
                        if (row % 2 == 0) {
                            if (col2 % 2 != 0) {
                                graphics.drawImage(GameScreen.getInstance().images[11], 0 + (row << 5), 0 + (col2 << 5), 20);
                            } else {
                                graphics.drawImage(GameScreen.getInstance().images[12], 0 + (row << 5), 0 + (col2 << 5), 20);
                            }
                        } else if (col2 % 2 == 0) {
                            graphics.drawImage(GameScreen.getInstance().images[11], 0 + (row << 5), 0 + (col2 << 5), 20);
                        } else {
                            graphics.drawImage(GameScreen.getInstance().images[12], 0 + (row << 5), 0 + (col2 << 5), 20);
                        }
                    }
                }
                break;
            case 5:
                for (row = 0; row < screenWidth / 48 + 1; ++row) {
                    for (col2 = 0; col2 < screenHeight / 48 + 1; ++col2) {
                        graphics.drawImage(GameScreen.getInstance().images[8], 0 + row * 48, 0 + col2 * 48, 20);
                    }
                }
                break;
            case 6:
                for (row = 0; row < screenWidth / 32 + 1; ++row) {
                    for (col2 = 0; col2 < screenHeight / 32; ++col2) {
                        graphics.drawImage(GameScreen.getInstance().images[2], 0 + (row << 5), 0 + (col2 << 5), 20);
                    }
                }
                break;
            case 7:
                for (row = 0; row < screenWidth / 32 + 1; ++row) {
                    for (col2 = 0; col2 < screenHeight; ++col2) {
                        if (row % 2 == 0) {
                            if (col2 % 2 != 0) {
                                graphics.drawImage(GameScreen.getInstance().images[4], 0 + (row << 5), 0 + (col2 << 5), 20);
                            } else {
                                graphics.drawImage(GameScreen.getInstance().images[5], 0 + (row << 5), 0 + (col2 << 5), 20);
                            }
                        } else if (col2 % 2 == 0) {
                            graphics.drawImage(GameScreen.getInstance().images[4], 0 + (row << 5), 0 + (col2 << 5), 20);
                        } else {
                            graphics.drawImage(GameScreen.getInstance().images[5], 0 + (row << 5), 0 + (col2 << 5), 20);
                        }
                    }
                }
                break;
            case 8:
                for (row = 0; row < screenWidth / 32 + 1; ++row) {
                    for (col2 = 0; col2 < screenHeight / 32; ++col2) {
                        // Tile positions here come from the images' own sizes rather than a fixed
                        // 32; image 1 where the sum is odd.
                        if (row % 2 == 0) {
                            if (col2 % 2 != 0) {
                                graphics.drawImage(GameScreen.getInstance().images[1], 0 + row * GameScreen.getInstance().images[1].getWidth(), 0 + col2 * GameScreen.getInstance().images[1].getHeight(), 20);
                            } else {
                                graphics.drawImage(GameScreen.getInstance().images[0], 0 + row * GameScreen.getInstance().images[0].getWidth(), 0 + col2 * GameScreen.getInstance().images[0].getHeight(), 20);
                            }
                        } else if (col2 % 2 == 0) {
                            graphics.drawImage(GameScreen.getInstance().images[1], 0 + row * GameScreen.getInstance().images[1].getWidth(), 0 + col2 * GameScreen.getInstance().images[1].getHeight(), 20);
                        } else {
                            graphics.drawImage(GameScreen.getInstance().images[0], 0 + row * GameScreen.getInstance().images[0].getWidth(), 0 + col2 * GameScreen.getInstance().images[0].getHeight(), 20);
                        }
                    }
                }
                break;
            case 9:
                // 16 px tiles, exactly screenWidth / 16 by screenHeight / 16, for example 15 x 20
                // on 240 x 320.
                for (row = 0; row < screenWidth / 16; ++row) {
                    for (col2 = 0; col2 < screenHeight / 16; ++col2) {
                        graphics.drawImage(GameScreen.getInstance().images[15], 0 + row * 16, 0 + col2 * 16, 20);
                    }
                }
                break;
            case 10:
                for (row = 0; row < screenWidth / 32 + 1; ++row) {
                    for (col2 = 0; col2 < screenHeight / 32 + 1; ++col2) {
                        if (row % 2 == 0) {
                            if (col2 % 2 != 0) {
                                graphics.drawImage(GameScreen.getInstance().images[9], 0 + (row << 5), 0 + (col2 << 5), 20);
                            } else {
                                graphics.drawImage(GameScreen.getInstance().images[10], 0 + (row << 5), 0 + (col2 << 5), 20);
                            }
                        } else if (col2 % 2 == 0) {
                            graphics.drawImage(GameScreen.getInstance().images[9], 0 + (row << 5), 0 + (col2 << 5), 20);
                        } else {
                            graphics.drawImage(GameScreen.getInstance().images[10], 0 + (row << 5), 0 + (col2 << 5), 20);
                        }
                    }
                }
                break;
            case 11:
                // Fixed 15 x 20 grid of 16 px tiles, which fills 240 x 320; the clip keeps any
                // excess off screen.
                graphics.setClip(0, 0, screenWidth, screenHeight);
                for (row = 0; row < 15; ++row) {
                    for (col2 = 0; col2 < 20; ++col2) {
                        graphics.drawImage(GameScreen.getInstance().images[16], 0 + (row << 4), 0 + (col2 << 4), 20);
                    }
                }
                break;
            // Any other style leaves the plain white fill.
            default:
                break;
        }

        // Frame rails over whatever tiles were drawn.
        drawFrame(graphics, true);
    }

    /**
     * 绘制主菜单界面。
     *
     * @param graphics 用于绘制图形的Graphics对象。
     */
    public final void paintDifficulty(Graphics graphics) {
        // 绘制背景
        drawBackground(graphics, animFrame);
        // 绘制标题图片
        graphics.drawImage(promptImage, screenWidth >> 1, 32, 3);
        // Draws the three-entry difficulty menu over the chosen background: title, panel, arrow,
        // footer, three big key bars with labels, soft key images, and the drops inside this
        // panel. The selected row is drawn 2 px lower than the others and pulses through
        // frameSequence unless confirming.
        graphics.drawImage(backgroundImages[0], 30, 196, 20);
        // 绘制背景装饰图片，带有偏移效果
        graphics.drawImage(arrowImage, 43 + bounceOffset, arrowY, 20);
        // 动画计数器加一
        animTick++;
        // 每两次动画更新一次偏移量
        if (animTick % 2 == 0) {
            bounceOffset++;
            // 当偏移量超过4时重置为0
            if (bounceOffset > 4) {
                bounceOffset = 0;
            }
        }
        // 设置绘制裁剪区域为整个屏幕
        graphics.setClip(0, 0, screenWidth, screenHeight);
        // Footer: two bars of 12 pieces at y 272, starting at x 30 and 135. Each bar's right cap
        // sits at its start plus 11 middle widths.
        for (byte i = 0; i < 12; ++i) {
            switch (i) {
                case 0:
                    // 左端
                    graphics.drawImage(footerLeft[0], 30, 272, 20);
                    graphics.drawImage(footerRight[0], 135, 272, 20);
                    break;
                case 11:
                    // 右端
                    graphics.drawImage(footerLeft[2], 30 + (11) * footerLeft[1].getWidth(), 272, 20);
                    graphics.drawImage(footerRight[2], 133 + (11) * footerRight[1].getWidth(), 272, 20);
                    break;
                default:
                    // 中段
                    graphics.drawImage(footerLeft[1], 30 + i * footerLeft[1].getWidth(), 272, 20);
                    graphics.drawImage(footerRight[1], 133 + i * footerRight[1].getWidth(), 272, 20);
                    break;
            }
        }
        graphics.setClip(0, 0, screenWidth, screenHeight);
        // 绘制各菜单项，选中项使用动画帧
        for (byte i = 0; i < menuTabImages.length; ++i) {

            // The selected row draws its 15 pieces with frame flipTick, centred against frame 0 as
            // on the main menu, at y 52 + 50 * row.
            if (i == selectedIndex) {
                for (int j = 0; j < 15; j++) {

                    switch (i) {
                        case 0:
                            switch (j) {
                                case 0:
                                    graphics.drawImage(bigOrangeKeys[flipTick][0],
                                            70 - (bigOrangeKeys[flipTick][0].getWidth() - bigOrangeKeys[0][0].getWidth()) / 2,
                                            52 + i * 50 - (bigOrangeKeys[flipTick][0].getHeight() - bigOrangeKeys[0][0].getHeight()) / 2,
                                            20);
                                    break;
                                case 14:
                                    graphics.drawImage(bigOrangeKeys[flipTick][2],
                                            74 + j * bigOrangeKeys[flipTick][1].getWidth() - (bigOrangeKeys[flipTick][2].getWidth() - bigOrangeKeys[0][2].getWidth()) / 2,
                                            52 + i * 50 - (bigOrangeKeys[flipTick][2].getHeight() - bigOrangeKeys[0][2].getHeight()) / 2,
                                            20);
                                    break;
                                default:
                                    graphics.drawImage(bigOrangeKeys[flipTick][1],
                                            68 + bigOrangeKeys[1][1].getWidth() + j * bigOrangeKeys[flipTick][1].getWidth()
                                                    - (bigOrangeKeys[flipTick][1].getWidth() - bigOrangeKeys[0][1].getWidth()) / 2,
                                            52 + i * 55 - (bigOrangeKeys[flipTick][1].getHeight() - bigOrangeKeys[0][1].getHeight()) / 2,
                                            20);
                                    break;
                            }
                            break;

                        case 1:
                            switch (j) {
                                case 0:
                                    graphics.drawImage(bigPinkKeys[flipTick][0],
                                            70 - (bigPinkKeys[flipTick][0].getWidth() - bigPinkKeys[0][0].getWidth()) / 2,
                                            52 + i * 50 - (bigPinkKeys[flipTick][0].getHeight() - bigPinkKeys[0][0].getHeight()) / 2,
                                            20);
                                    break;
                                case 14:
                                    graphics.drawImage(bigPinkKeys[flipTick][2],
                                            74 + j * bigPinkKeys[flipTick][1].getWidth() - (bigPinkKeys[flipTick][2].getWidth() - bigPinkKeys[0][2].getWidth()) / 2,
                                            52 + i * 50 - (bigPinkKeys[flipTick][2].getHeight() - bigPinkKeys[0][2].getHeight()) / 2,
                                            20);
                                    break;
                                default:
                                    graphics.drawImage(bigPinkKeys[flipTick][1],
                                            68 + bigPinkKeys[1][1].getWidth() + j * bigPinkKeys[flipTick][1].getWidth()
                                                    - (bigPinkKeys[flipTick][1].getWidth() - bigPinkKeys[0][1].getWidth()) / 2,
                                            52 + i * 50 - (bigPinkKeys[flipTick][1].getHeight() - bigPinkKeys[0][1].getHeight()) / 2,
                                            20);
                                    break;
                            }
                            break;

                        case 2:
                            switch (j) {
                                case 0:
                                    graphics.drawImage(bigPurpleKeys[flipTick][0],
                                            70 - (bigPurpleKeys[flipTick][0].getWidth() - bigPurpleKeys[0][0].getWidth()) / 2,
                                            52 + i * 50 - (bigPurpleKeys[flipTick][0].getHeight() - bigPurpleKeys[0][0].getHeight()) / 2,
                                            20);
                                    break;
                                case 14:
                                    graphics.drawImage(bigPurpleKeys[flipTick][2],
                                            74 + j * bigPurpleKeys[flipTick][1].getWidth() - (bigPurpleKeys[flipTick][2].getWidth() - bigPurpleKeys[0][2].getWidth()) / 2,
                                            52 + i * 50 - (bigPurpleKeys[flipTick][2].getHeight() - bigPurpleKeys[0][2].getHeight()) / 2,
                                            20);
                                    break;
                                default:
                                    graphics.drawImage(bigPurpleKeys[flipTick][1],
                                            68 + bigPurpleKeys[1][1].getWidth() + j * bigPurpleKeys[flipTick][1].getWidth()
                                                    - (bigPurpleKeys[flipTick][1].getWidth() - bigPurpleKeys[0][1].getWidth()) / 2,
                                            52 + i * 50 - (bigPurpleKeys[flipTick][1].getHeight() - bigPurpleKeys[0][1].getHeight()) / 2,
                                            20);
                                    break;
                            }
                            break;
                    }

                    // Label at x 98 and y 60 + 50 * row, 2 px lower than on unselected rows.
                    graphics.drawImage(menuTabImages[i], 98, 60 + i * 50, 20);
                }
                // 增加帧计数器
                frameCounter++;
                // 当帧计数器为3倍数且未在确认中时，切换到序列中的下一帧
                if (frameCounter % 3 == 0 && !confirming) {
                    // flipTick takes the frame value itself, 0, 1, 2, 1 in turn, so it indexes the
                    // big key images directly.
                    flipTick = frameSequence[sequenceIndex];
                    sequenceIndex++;
                    // 当序列索引超出帧序列范围时，重置为0
                    if (sequenceIndex > frameSequence.length - 1) {
                        sequenceIndex = 0;
                    }
                }
                // 当帧计数器大于等于127时，重置为0
                if (frameCounter >= 127) {
                    frameCounter = 0;
                }
            } else {
                // Unselected rows: frame 0 pieces at y 50 + 50 * row, with labels at 58 + 50 *
                // row.
                for (int n = 0; n < 15; n++) {

                    switch (i) {
                        case 0:
                            switch (n) {
                                case 0:
                                    graphics.drawImage(bigOrangeKeys[0][0], 70, 50 + i * 50, 20);
                                    break;
                                case 14:
                                    graphics.drawImage(bigOrangeKeys[0][2], 73 + n * bigOrangeKeys[0][1].getWidth(), 50 + i * 50, 20);
                                    break;
                                default:
                                    graphics.drawImage(bigOrangeKeys[0][1], 68 + bigOrangeKeys[0][1].getWidth() + n * bigOrangeKeys[0][1].getWidth(), 50 + i * 50, 20);
                            }
                            break;
                        case 1:
                            switch (n) {
                                case 0:
                                    graphics.drawImage(bigPinkKeys[0][0], 70, 50 + i * 50, 20);
                                    break;
                                case 14:
                                    graphics.drawImage(bigPinkKeys[0][2], 72 + n * bigPinkKeys[0][1].getWidth(), 50 + i * 50, 20);
                                    break;
                                default:
                                    graphics.drawImage(bigPinkKeys[0][1], 68 + bigPinkKeys[0][1].getWidth() + n * bigPinkKeys[0][1].getWidth(), 50 + i * 50, 20);
                            }
                            break;
                        case 2:
                            switch (n) {
                                case 0:
                                    graphics.drawImage(bigPurpleKeys[0][0], 70, 50 + i * 50, 20);
                                    break;
                                case 14:
                                    graphics.drawImage(bigPurpleKeys[0][2], 74 + n * bigPurpleKeys[0][1].getWidth(), 50 + i * 50, 20);
                                    break;
                                default:
                                    graphics.drawImage(bigPurpleKeys[0][1], 68 + bigPurpleKeys[0][1].getWidth() + n * bigPurpleKeys[0][1].getWidth(), 50 + i * 50, 20);
                            }
                            break;
                    }

                    graphics.drawImage(menuTabImages[i], 98, 58 + i * 50, 20);
                }
                if (blinkTick >= 127) {
                    blinkTick = 0;
                }
                // The soft key images are drawn at the same spots for each unselected row.
                graphics.setClip(0, 0, screenWidth, screenHeight);

                // 左下按钮
                graphics.drawImage(softkeyImages[0], 43, screenHeight - 43, 20);
                // 右侧按钮
                graphics.drawImage(softkeyImages[1], 47 + (softkeyImages[0].getWidth()) * 2 + 22, screenHeight - 43, 20);
                if (animTick >= 127) {
                    animTick = 0;
                }
            }

        }

        // Type 1 draws the drops clipped to the panel at (30, 196).
        drawLayer(graphics, (byte) 1);
    }

    /**
     * 绘制分页菜单界面（共 3 页）。
     *
     * @param graphics 图形对象
     */
    public final void drawPagedMenu(Graphics graphics) {
        // 深红色底色
        graphics.setColor(80, 0, 0);
        // Help screen with three tabs chosen by menuIndex: 0 item hints, 1 rules in three pages, 2
        // controls. The tiled panel, title, border and corners come first, then the tab content,
        // then the tab counter and page hints.
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        //设置裁剪区域
        graphics.setClip(0, 0, screenWidth, screenHeight);
        //裁剪后绘制瓷砖背景
        graphics.setClip(20, 15, 206, 270);
        // Tiles start at the screen origin and rely on the clip set above to show only inside the
        // box at (20, 15); image 1 where column + row is odd.
        for (int col = 0; col < 8; col++) {
            for (int row = 0; row < 10; row++) {
                if (col % 2 == 0) {
                    if (row % 2 != 0) {
                        graphics.drawImage(groundImages[1], col * groundImages[1].getWidth(), row * groundImages[1].getHeight(), 20);
                    } else {
                        graphics.drawImage(groundImages[0], col * groundImages[0].getWidth(), row * groundImages[0].getHeight(), 20);
                    }
                } else if (row % 2 == 0) {
                    graphics.drawImage(groundImages[1], col * groundImages[1].getWidth(), row * groundImages[1].getHeight(), 20);
                } else {
                    graphics.drawImage(groundImages[0], col * groundImages[0].getWidth(), row * groundImages[0].getHeight(), 20);
                }
            }
        }
        //绘制标题图片
        graphics.drawImage(promptImage, screenWidth >> 1, 35, 3);
        //绘制分页菜单的边框
        GameUtil.drawBorderBox(graphics, 5046272, 14854585, 20, 15, 205, 270, 2);
        //绘制裁剪区域为整个屏幕
        graphics.setClip(0, 0, screenWidth, screenHeight);
        //绘制分页菜单的角落图片
        graphics.drawImage(decorationImages[0], 16, 4, 20);
        graphics.drawImage(decorationImages[1], 180, 4, 20);
        //菜单文字
        graphics.setClip(0, 0, screenWidth, screenHeight);

        switch (menuIndex) {
            case 0:
                drawItemHints(graphics);
                break;
            case 1:
                // 标题
                graphics.setColor(0x4D0000);
                graphics.drawString(ruleLines[0], 70, 50, Graphics.LEFT | Graphics.TOP);
                // 说明：按 pageIndex 分三页显示（起始行 1/8/15）
                byte lineStart, lineEnd;
                switch (pageIndex) {
                    case 0: lineStart = 1; lineEnd = 8; break;
                    case 1: lineStart = 8; lineEnd = 15; break;
                    case 2: lineStart = 15; lineEnd = 23; break;
                    default: lineStart = 0; lineEnd = 0; break;
                }
                for (byte line = lineStart; line < lineEnd; line++) {
                    graphics.drawString(ruleLines[line], 30, 70 + (line - lineStart) * 25, Graphics.LEFT | Graphics.TOP);
                }
                //页码提示
                GameUtil.drawOutlinedText(graphics,
                        new StringBuffer("\u2191\u2193\u7ffb\u9875(").append(pageIndex + 1).append("/3)").toString(),
                        screenWidth - 110, screenHeight - 58, 3355443, 16777215,
                        Graphics.LEFT | Graphics.TOP);

                break;
            case 2:
                graphics.setColor(0x4D0000);
                graphics.drawString(controlHelp[0], 70, 50, Graphics.LEFT | Graphics.TOP);
                for (byte b3 = 1; b3 < controlHelp.length; b3++) {
                    graphics.drawString(controlHelp[b3], 28, 60 + b3 * GameCanvas.font.getHeight(), Graphics.LEFT | Graphics.TOP);
                }
                break;
            default:
                break;
        }
        //菜单页码 1 / 3
        graphics.setClip(0, 0, screenWidth, screenHeight);
        // Tab counter "n / 3" in blue (255) with a white outline; anchor 0 is TOP | LEFT.
        GameUtil.drawOutlinedText(graphics,
                new StringBuffer().append(menuIndex + 1).append(" / 3").toString(),
                100, screenHeight - 37, 255, 16777215, 0);
        //左右翻页提示
        GameUtil.drawOutlinedText(graphics, "\u5de64/\u53f36\u7ffb\u9875", 85, screenHeight - 22, 3355443, 16777215, Graphics.LEFT | Graphics.TOP);
        //返回
        GameUtil.drawOutlinedText(graphics, "\u8fd4\u56de", screenWidth - 36, screenHeight - 18, 255, 16777215, Graphics.LEFT | Graphics.TOP);

    }

    /**
     * Draws the item-hints content used by help tab 0 and the pre-game hint page: the help picture
     * with a blinking overlay, six numerals clipped from the numeral strip at fixed spots, and a
     * three-line legend with entries 1-4, 2-5 and 3-6 side by side.
     */
    private void drawItemHints(Graphics graphics) {
        graphics.drawImage(helpImages[0], 34, 50, 20);
        helpBlinkTick++;
        // The overlay shows on 4 of every 8 frames; the counter resets at 127.
        if (helpBlinkTick % 8 < 4) {
            graphics.drawImage(helpImages[1], 34, 50, 20);
        }
        if (helpBlinkTick >= 127) {
            helpBlinkTick = 0;
        }
        // 从序号图片中按 19 像素宽裁出各个序号
        graphics.setClip(30, screenHeight - 120, 19, 21);
        // Each window is 19 x 21, and the strip is shifted left by 19 * k to show glyph k. Here k
        // is 1, so strip pixels 19 to 37 appear; the six spots show glyphs 1 to 6.
        graphics.drawImage(helpNumberImage, 30 - 19, screenHeight - 120, 20);
        graphics.setClip(90, screenHeight - 125, 19, 21);
        graphics.drawImage(helpNumberImage, 90 - 38, screenHeight - 125, 20);
        graphics.setClip(screenWidth - 70, screenHeight - 115, 19, 21);
        graphics.drawImage(helpNumberImage, screenWidth - 70 - 19 * 3, screenHeight - 115, 20);
        graphics.setClip(screenWidth - 110, screenHeight - 150, 19, 21);
        graphics.drawImage(helpNumberImage, screenWidth - 110 - 19 * 4, screenHeight - 150, 20);
        graphics.setClip(screenWidth - 65, screenHeight - 185, 19, 21);
        graphics.drawImage(helpNumberImage, screenWidth - 65 - 19 * 5, screenHeight - 185, 20);
        graphics.setClip(screenWidth - 110, 60, 19, 21);
        graphics.drawImage(helpNumberImage, screenWidth - 110 - 19 * 6, 60, 20);
        // The clip is restored before the legend text.
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setColor(0x4D0000);
        graphics.drawString("1,\u751f\u547d\u503c    4,\u9053\u5177\u680f", 35, 230, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("2,\u79ef\u5206      5,\u6d6e\u52a8\u5149\u6807", 35, 247, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("3,\u80dc\u5229\u56de\u5408\u65706,\u654c\u4eba\u9053\u5177", 35, 265, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * 温馨提示绘制
     *
     * @param graphics 用于绘制图形的Graphics对象。
     */
    public final void paintLoading(Graphics graphics) {
        // Loading screen: black fill, a red heading, a random tip in blue, a walker mirrored by
        // transform 2 (TRANS_MIRROR) at x loadingProgress, and eight hearts revealed from the left
        // by clipping to loadingProgress.
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        //温馨提示
        GameUtil.drawOutlinedText(graphics, "\u6e29\u99a8\u5c0f\u63d0\u793a:", 8, 125, 16711680, 16777215, Graphics.LEFT | Graphics.TOP);
        GameUtil.drawOutlinedText(graphics, tips[tipIndex], 5, 145, 255, 16777215, Graphics.LEFT | Graphics.TOP);
        // Only the top 21 rows of the monster frame are drawn, with the width of frame 0.
        graphics.drawRegion(GameScreen.getInstance().monsterImages[walkerFrame], 0, 0, GameScreen.getInstance().monsterImages[0].getWidth(), 21, 2, loadingProgress, screenHeight - 150, 20);

        // Hearts sit at 60 + 15 * b. With progress 120 the clip ends at x 120, so the hearts
        // starting at 60, 75, 90 and 105 show, fully or in part; at the starting 60 none show.
        graphics.setClip(0, screenHeight - 140, loadingProgress, heartImage.getHeight());
        for (byte b = 0; b < 8; b++) {
            graphics.drawImage(heartImage, 60 + b * 15, screenHeight - 140, 20);
        }
    }

    /**
     * Stored for the loading screen; every caller here passes 3 before entering state 14.
     */
    public final void setLoadingMode(byte state){
         loadingMode=state;
    }

    /**
     * Moves the cursor over twelve stage thumbnails in two rows of six, 34 px apart. Confirm
     * stores the index as the background style and as GameScreen.stage, then opens the pre-game
     * menu (screen and state 9). Back reopens the opponent screen (5).
     */
    public final void handleStageSelectKey(int key) {
        switch (key) {
            case -7:
                setScreen((byte) 6, false);
				 setScreen((byte) 5, true);
               
                GameCanvas.setState((byte) 5);
                break;

            case -1:
            case 50: // Đi lên
                // Up and down both swap rows: the index changes by 6 and y by 34 in the matching
                // direction.
                if (!confirming) {
                    if (cursorIndex < 6) {
                        cursorIndex += 6;
                        cursorY += 34;
                    } else {
                        cursorIndex -= 6;
                        cursorY -= 34;
                    }
                }
                break;

            case -2:
            case 56: // Đi xuống
                if (!confirming) {
                    if (cursorIndex > 5) {
                        cursorIndex -= 6;
                        cursorY -= 34;
                    } else {
                        cursorIndex += 6;
                        cursorY += 34;
                    }
                }
                break;

            case -4:
            case 54: // Đi phải
                // On the top row (y 190), right steps along, and past index 5 it wraps to the
                // start of the bottom row. On the bottom row, past 11 it wraps to the top-left.
                // Index 5 at x 192 becomes index 6 at (22, 224).
                if (!confirming) {
                    if (cursorY == 190) {
                        if (cursorIndex < 5) {
                            cursorIndex++;
                            cursorX += 34;
                        } else {
                            cursorIndex = 6;
                            cursorX = 22;
                            cursorY += 34;
                        }
                    } else {
                        if (cursorIndex < 11) {
                            cursorIndex++;
                            cursorX += 34;
                        } else {
                            cursorIndex = 0;
                            cursorX = 22;
                            cursorY -= 34;
                        }
                    }
                }
                break;

            case -3:
            case 52: // Đi trái
                // Left mirrors right: index 0 wraps to 11 at x 192 on the bottom row, and index 6
                // wraps to 5 at the end of the top row.
                if (!confirming) {
                    if (cursorY == 190) {
                        if (cursorIndex > 0) {
                            cursorIndex--;
                            cursorX -= 34;
                        } else {
                            cursorIndex = 11;
                            cursorX = 22 + 34 * 5;
                            cursorY += 34;
                        }
                    } else {
                        if (cursorIndex > 6) {
                            cursorIndex--;
                            cursorX -= 34;
                        } else {
                            cursorIndex = 5;
                            cursorX = 22 + 34 * 5;
                            cursorY -= 34;
                        }
                    }
                }
                break;

            case -6:
            case -5:
            case 53:
                // The chosen index doubles as the drawBackground style used by later menus.
                animFrame = cursorIndex;

                GameScreen.getInstance().stage=cursorIndex;
        
                
                setScreen((byte) 6, false);
				 setScreen((byte) 9, true);
                GameCanvas.setState((byte) 9);

                break;
        }
    }

/**
 * Moves over the three difficulty entries, with the arrow at 60, 110 and 160 going down. Confirm
 * clears both heart counters, applies the difficulty and opens the opponent screen. Back returns
 * to the main menu.
 */
public final void handleDifficultyKey(int key) {
    switch (key) {
        case -7:
            setScreen((byte) 8, false);
			 setScreen((byte) 2, true);
            GameCanvas.setState((byte) 2);
            break;

        case -1:
        case 50: // Di chuyển lên
            // Up from the first entry wraps to the last, with the arrow at 158.
            if (selectedIndex == 0) {
                selectedIndex = (byte) (menuTabImages.length - 1);
                arrowY = 158;
            } else {
                selectedIndex--;
                arrowY -= 50;
            }
            break;

        case -2:
        case 56: // Di chuyển xuống
            // Down from the last entry wraps to the first, with the arrow at 60.
            if (selectedIndex == menuTabImages.length - 1) {
                selectedIndex = 0;
                arrowY = 60;
            } else {
                selectedIndex++;
                arrowY += 50;
            }
            break;

        case -6:
        case -5:
        case 53:
            // Reset trạng thái game về từ đầu
            HeroHud.heartCount = 0;
            HeroSprite.heartCount = 0;
            // Kept so a retried round can reapply the same difficulty.
            chosenDifficulty = selectedIndex;
            applyDifficulty(chosenDifficulty);
            HeroHud.getInstance().difficulty = chosenDifficulty;
        
            // This screen is released before the opponent screen loads, since loads only fill null
            // fields.
            setScreen((byte) 8, false);
            setScreen((byte) 5, true);
            GameCanvas.setState((byte) 5);
            break;
    }
}

    // Game speed and starting stats for each difficulty level
    private static void applyDifficulty(byte d) {
        // Writes one row of the difficulty table: frameDelay 70/60/60, introSpeed 3/4/5,
        // dropInterval 60/40/30, maxWait 1/2/1, flashSpeed 2/2/3, and HeroHud health from row 0, 1
        // or 2 of its tables. Any other value changes nothing.
        switch (d) {
            case 0:
                GameCanvas.frameDelay = 70;
                GameScreen.getInstance().introSpeed = 3;
                GameScreen.getInstance().dropInterval = 60;
                GameScreen.getInstance().maxWait = 1;
                GameScreen.getInstance().flashSpeed = 2;
                // setHealth takes the max, cost and per-unit values from the same table row as the
                // difficulty.
                HeroHud.getInstance().setHealth(
                    HeroHud.getInstance().maxHpTable[0],
                    HeroHud.getInstance().hpCostTable[0],
                    HeroHud.getInstance().hpPerUnitTable[0]
                );
                break;
            case 1:
                GameCanvas.frameDelay = 60;
                GameScreen.getInstance().introSpeed = 4;
                GameScreen.getInstance().dropInterval = 40;
                GameScreen.getInstance().maxWait = 2;
                GameScreen.getInstance().flashSpeed = 2;
                HeroHud.getInstance().setHealth(
                    HeroHud.getInstance().maxHpTable[1],
                    HeroHud.getInstance().hpCostTable[1],
                    HeroHud.getInstance().hpPerUnitTable[1]
                );
                break;
            case 2:
                GameCanvas.frameDelay = 60;
                GameScreen.getInstance().introSpeed = 5;
                GameScreen.getInstance().dropInterval = 30;
                GameScreen.getInstance().maxWait = 1;
                GameScreen.getInstance().flashSpeed = 3;
                HeroHud.getInstance().setHealth(
                    HeroHud.getInstance().maxHpTable[2],
                    HeroHud.getInstance().hpCostTable[2],
                    HeroHud.getInstance().hpPerUnitTable[2]
                );
                break;
        }
    }

    /**
     * Buy screen keys. The two back keys return to the pre-game menu. Up and down move the
     * highlight and scroll the 12-item list, five rows at a time. Confirm spends score on one more
     * of the selected item.
     */
    public final void handleBuyKey(int key) {
        switch (key) {
            case -7:
            case -6:
                setScreen((byte) 10, false);
				 setScreen((byte) 9, true);
				 GameCanvas.setState((byte) 9);
                break;

            case -2:
            case 56:
                // Down first nudges the down arrow and marks it pressed.
                choiceValues[0]++;
                itemNotInBar = true;
                bonusLevels[0] = 1;
                // Within the visible rows the highlight moves 24 px; on the last row the list
                // scrolls instead. After item 11 (comboTimer past 7) everything wraps to the top.
                // At item 11, comboTimer 7, baseY 151, down gives item 0, comboTimer 0, baseY 55.
                if (baseY < 151) {
                    baseY += 24;
                    itemIndex++;
                } else {
                    itemIndex++;
                    comboTimer++;
                    if (comboTimer > 7) {
                        comboTimer = 0;
                        itemIndex = 0;
                        baseY = 55;
                    }
                }
                break;

            case -1:
            case 50:
                choiceValues[1]++;
                itemNotInBar = true;
                bonusLevels[1] = 1;
                // Mirror of down: on the top row the list scrolls back, and before item 0 it wraps
                // to item 11 on the bottom row with comboTimer 7.
                if (baseY > 55) {
                    baseY -= 24;
                    itemIndex--;
                } else {
                    itemIndex--;
                    comboTimer--;
                    if (comboTimer < 0) {
                        comboTimer = 7;
                        itemIndex = 11;
                        baseY = 151;
                    }
                }
                break;

            case -5:
            case 53:
                // Tìm vị trí tile đang được chọn
                for (byte i = 0; i < GameScreen.getInstance().slotItem.length; i++) {
                    if (GameScreen.getInstance().slotItem[i] == itemIndex) {
                        itemNotInBar = false;
                        if (HeroHud.getInstance().score >= costs[itemIndex] && GameScreen.getInstance().slotCount[i] < 9) {
                            GameScreen.getInstance().slotCount[i]++;
                            HeroHud.getInstance().subtractScore(costs[itemIndex]);
                        } else if (HeroHud.getInstance().score < costs[itemIndex]) {
                            alert = true;
                            alertType = 2;
                        } else {
                            alert = true;
                            alertType = 1;
                        }

                        // Keeps a stack at 9 at most.
                        if (GameScreen.getInstance().slotCount[i] > 9) {
                            GameScreen.getInstance().slotCount[i] = 9;
                        }
                    }
                }

                // Kiểm tra điểm đủ chưa
                if (HeroHud.getInstance().score < costs[itemIndex]) {
                    alert = true;
                    alertType = 2;
                }

                // Counts the occupied slots met before a free one.
                fullSlotCount = 0;

                // Tìm ô trống để đặt
                if (itemNotInBar) {
                    // Only for items not yet in the bar. The first free slot takes the item if it
                    // is affordable, placed at x 57 + 18 * slot and y screenHeight - 61 (slot 2 at
                    // x 93). The method returns at that first free slot either way. Each occupied
                    // slot passed adds to fullSlotCount, and seven raise message 3.
                    for (byte i = 0; i < GameScreen.getInstance().slotUsed.length; i++) {
                        if (!GameScreen.getInstance().slotUsed[i]) {
                            if (HeroHud.getInstance().score >= costs[itemIndex] && GameScreen.getInstance().slotCount[i] < 9) {
                                GameScreen.getInstance().slotUsed[i] = true;
                                GameScreen.getInstance().slotX[i] = (short) (57 + i * 18);
                                GameScreen.getInstance().slotY[i] = (short) (screenHeight - 61);
                                GameScreen.getInstance().slotItem[i] = itemIndex;
                                GameScreen.getInstance().slotCount[i]++;
                                HeroHud.getInstance().subtractScore(costs[itemIndex]);
                                return;
                            }
                            return;
                        } else {
                            fullSlotCount++;
                            if (fullSlotCount == 7) {
                                alert = true;
                                alertType = 3;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sell screen keys. Back returns to the pre-game menu. Left and right pick an occupied item
     * bar slot. Confirm sells one unit for half price. Up and down browse the price list like the
     * buy screen.
     */
    public final void handleSellKey(int key) {
        switch (key) {
            case -7:
            case -6:
			    setScreen((byte) 11, false);
				 setScreen((byte) 9, true);
				  GameCanvas.setState((byte) 9);
                break;

            case -3:
            case 52:
                GameScreen.getInstance();
                // Occupied slots are counted fresh each time. Left from slot 0 wraps to the last
                // occupied slot, and nothing moves while the bar is empty.
                activeCount = 0;
                for (int i = 0; i < GameScreen.getInstance().slotUsed.length; i++) {
                    if (GameScreen.getInstance().slotUsed[i]) {
                        activeCount++;
                    }
                }
                if (bonusSelection <= 0) {
                    if (activeCount > 0) {
                        bonusSelection = (byte) (activeCount - 1);
                    }
                } else if (bonusSelection < activeCount) {
                    bonusSelection--;
                }
                break;

            case -4:
            case 54:
                GameScreen.getInstance();
                activeCount = 0;
                for (int i = 0; i < GameScreen.getInstance().slotUsed.length; i++) {
                    if (GameScreen.getInstance().slotUsed[i]) {
                        activeCount++;
                    }
                }
                // Right from the last occupied slot wraps to 0. With an empty bar, activeCount - 1
                // is -1, so the selection resets to 0.
                if (bonusSelection >= activeCount - 1) {
                    bonusSelection = 0;
                } else if (bonusSelection < activeCount - 1) {
                    bonusSelection++;
                }
                break;

            case -5:
            case 53:
                // Selling returns costs >> 1, so an item bought for 100 gives back 50.
                if (GameScreen.getInstance().slotUsed[bonusSelection]) {
                    if (GameScreen.getInstance().slotCount[bonusSelection] > 0) {
                        GameScreen.getInstance().slotCount[bonusSelection]--;
                        HeroHud.getInstance().addScore(costs[GameScreen.getInstance().slotItem[bonusSelection]] >> 1);
                        // When the stack empties, the slot is cleared (item 12 marks an empty
                        // slot) and the bar is compacted.
                        if (GameScreen.getInstance().slotCount[bonusSelection] == 0) {
                            GameScreen.getInstance().slotUsed[bonusSelection] = false;
                            GameScreen.getInstance().slotItem[bonusSelection] = 12;
                            activeCount = 0;
                            for (int i = 0; i < GameScreen.getInstance().slotUsed.length; i++) {
                                if (GameScreen.getInstance().slotUsed[i]) {
                                    activeCount++;
                                }
                            }
                            // Compaction: each pass, from the end toward the front, moves a slot
                            // into an empty slot just before it. After as many passes as there are
                            // slots, every occupied slot sits at the front in order; used, empty,
                            // used becomes used, used, empty.
                            for (byte i = 0; i < GameScreen.getInstance().slotUsed.length; i++) {
                                for (byte j = (byte) (GameScreen.getInstance().slotUsed.length - 1); j > 0; j--) {
                                    if (!GameScreen.getInstance().slotUsed[j - 1]) {
                                        GameScreen.getInstance().slotUsed[j - 1] = GameScreen.getInstance().slotUsed[j];
                                        GameScreen.getInstance().slotCount[j - 1] = GameScreen.getInstance().slotCount[j];
                                        GameScreen.getInstance().slotItem[j - 1] = GameScreen.getInstance().slotItem[j];
                                        GameScreen.getInstance().slotUsed[j] = false;
                                        GameScreen.getInstance().slotCount[j] = 0;
                                        GameScreen.getInstance().slotItem[j] = 12;
                                    }
                                }
                            }
                            // The selection moves to the last occupied slot; with none left it
                            // keeps its value.
                            if (activeCount > 0) {
                                bonusSelection = (byte) (activeCount - 1);
                            }
                        }
                    }
                } else {
                    // Message 1 when the selected slot is empty.
                    alert = true;
                    alertType = 1;
                }
                break;

            case -1:
            case 50:
                // Up and down only browse prices here, with the same scroll and wrap rules as the
                // buy screen.
                choiceValues[1]++;
                bonusLevels[1] = 1;
                if (baseY > 55) {
                    baseY -= 24;
                    itemIndex--;
                } else {
                    itemIndex--;
                    comboTimer--;
                    if (comboTimer < 0) {
                        comboTimer = 7;
                        itemIndex = 11;
                        baseY = 151;
                    }
                }
                break;

            case -2:
            case 56:
                choiceValues[0]++;
                bonusLevels[0] = 1;
                if (baseY < 151) {
                    baseY += 24;
                    itemIndex++;
                } else {
                    itemIndex++;
                    comboTimer++;
                    if (comboTimer > 7) {
                        comboTimer = 0;
                        itemIndex = 0;
                        baseY = 55;
                    }
                }
                break;
        }
    }

    // Marks both arrow hints as released and clears their press counters
    public final void resetArrowKeys() {
        // These arrays are created only when a shop screen first loads, hence the null checks.
        if (bonusLevels != null) {
            for (byte i = 0; i < bonusLevels.length; i++) {
                bonusLevels[i] = 2;
            }
        }
        if (choiceValues != null) {
            for (byte i = 0; i < choiceValues.length; i++) {
                choiceValues[i] = 0;
            }
        }
    }

    /**
     * About screen keys. Back resets blinkPhase, swaps back to the main menu and drops the about
     * image. Left and right flip blinkPhase between 0 and 1.
     */
    public final void handleAboutKey(int key) {
        switch (key) {
            case -7:
                blinkPhase = 0;
                setScreen((byte) 3, false);
				setScreen((byte) 2, true);
				 GameCanvas.setState((byte) 2);
                aboutImage = null;
                break;

            case -3:
            case 52:
                blinkPhase ^= 1;
                break;

            case -4:
            case 54:
                blinkPhase ^= 1;
                break;
        }
    }

    /**
     * Opponent picker keys. Movement uses 32 px steps over the 6 x 2 grid and is frozen while
     * confirming. The first confirm starts the confirm phase with choice 52, and left or right
     * then switch between 52 and 54. A second confirm either loads the opponent and opens the
     * stage screen, or resets the picker. Entry 11 stands for a random choice.
     */
    public final void handleOpponentSelectKey(int key) {
        switch (key) {
            case -7:
                // Back leaves for the difficulty menu only when nothing is being confirmed and the
                // cursor is not on the random entry. Otherwise it cancels: the cursor returns to
                // entry 0 at (22, 190) and the confirm phase is cleared.
                if (!confirming && moveLock != 11) {
                    setScreen((byte) 5, false);
                    setScreen((byte) 8, true);
                    GameCanvas.setState((byte) 8);
                } else {
                    moveLock = 0;
                    cursorIndex = 0;
                    cursorX = 22;
                    frame = 0;
                    cursorY = 190;
                    confirming = false;
                    blinking = false;
                    for (byte i = 0; i < optionValues.length; i++) {
                        optionValues[i] = 0;
                    }
                    pressedKey = 0;
                    atEnd = false;
                }
                break;

            case -1:
            case 50: // Đi lên
                if (!confirming) {
                    if (cursorIndex < 6) {
                        cursorIndex += 6;
                        cursorY += 32;
                    } else {
                        cursorIndex -= 6;
                        cursorY -= 32;
                    }
                }
                // Any up press clears the random-entry lock; paintOpponentSelect sets it again if
                // the cursor lands on 11.
                moveLock = 0;
                break;

            case -2:
            case 56: // Đi xuống
                if (!confirming) {
                    if (cursorIndex > 5) {
                        cursorIndex -= 6;
                        cursorY -= 32;
                    } else {
                        cursorIndex += 6;
                        cursorY += 32;
                    }
                }
                // Leaving the random entry downward lands on index 5 and clears the lock.
                if (moveLock == 11) {
                    cursorIndex = 5;
                    moveLock = 0;
                }
                break;

            case -3:
            case 52: // Đi trái
                if (!confirming) {
                    if (cursorY == 190) {
                        if (cursorIndex > 0) {
                            cursorIndex--;
                            cursorX -= 32;
                        } else {
                            cursorIndex = 11;
                            cursorX = 22 + 32 * 5;
                            cursorY += 32;
                        }
                    } else {
                        if (cursorIndex > 6) {
                            cursorIndex--;
                            cursorX -= 32;
                        } else {
                            cursorIndex = 5;
                            cursorX = 22 + 32 * 5;
                            cursorY -= 32;
                        }
                    }
                }
                moveLock = 0;
                // While confirming, left and right toggle the active choice between 52 and 54 and
                // zero the matching value.
                if (confirming) {
                    if (pressedKey == 52) {
                        pressedKey = 54;
                        optionValues[0] = 0;
                    } else {
                        pressedKey = 52;
                        optionValues[1] = 0;
                    }
                }
                break;

            case -4:
            case 54: // Đi phải
                if (!confirming) {
                    if (cursorY == 190) {
                        if (cursorIndex < 5) {
                            cursorIndex++;
                            cursorX += 32;
                        } else {
                            cursorIndex = 6;
                            cursorX = 22;
                            cursorY += 32;
                        }
                    } else {
                        if (cursorIndex < 11) {
                            cursorIndex++;
                            cursorX += 32;
                        } else {
                            cursorIndex = 0;
                            cursorX = 22;
                            cursorY -= 32;
                        }
                    }
                }
                moveLock = 0;
                if (confirming) {
                    if (pressedKey == 54) {
                        pressedKey = 52;
                        optionValues[1] = 0;
                    } else {
                        pressedKey = 54;
                        optionValues[0] = 0;
                    }
                }
                break;

            case -6:
            case -5:
            case 53:
                // First confirm enters the confirm phase with choice 52. On the random entry, the
                // cursor index is replaced by the pick currently shown.
                if (!confirming && !atEnd) {
                    confirming = true;
                    blinking = true;
                    pressedKey = 52;
                    moveLock = 0;
                } else if (!confirming && atEnd) {
                    confirming = true;
                    blinking = true;
                    pressedKey = 52;
                    moveLock = 0;
                    cursorIndex = randomPick;
                } else if (confirming) {
                    // Second confirm acts on the active choice.
                    switch (pressedKey) {
                        case 52:
                            // Loads the opponent by index, derives chosenKind, then swaps to the
                            // stage screen.
                            HeroSprite.getInstance().loadOpponent(cursorIndex);
                            switch (cursorIndex) {
                                case 3:
                                case 5:
                                    chosenKind = 3;
                                    break;
                                case 6:
                                    chosenKind = 5;
                                    break;
                                case 7:
                                    chosenKind = 6;
                                    break;
                                case 8:
                                case 9:
                                    chosenKind = 7;
                                    break;
                                case 10:
                                    chosenKind = 8;
                                    break;
                                default:
                                    chosenKind = cursorIndex;
                                    break;
                            }
                                setScreen((byte) 5, false);
                                setScreen((byte) 6, true);
                                GameCanvas.setState((byte) 6);
                            
                            break;
                        case 54:
                            // confirming is always true inside this branch, so this choice resets
                            // the picker to entry 0 and ends the confirm phase.
                            if (!confirming && moveLock != 11) {
                                setScreen((byte) 5, false);
                                setScreen((byte) 8, true);
                                GameCanvas.setState((byte) 8);
                            } else {
                                moveLock = 0;
                                cursorIndex = 0;
                                cursorX = 22;
                                frame = 0;
                                cursorY = 190;
                                confirming = false;
                                blinking = false;
                                pressedKey = -1;
                                atEnd = false;
                                for (byte i = 0; i < optionValues.length; i++) {
                                    optionValues[i] = 0;
                                }
                            }
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Settings action. Row 0 turns sound on only if it is off, and row 1 turns it off only if it
     * is on. flags, soundOn, musicRestartPending and track 5 are updated together. Turning sound
     * on restarts the music only when the menu was entered from the main menu.
     */
    public static void toggleMusic() {
        switch (soundCursor) {
            case 0:
                if (flags[0] == 0) {
                    flags[0] = 1;

                    soundOn = true;
                    flags[1] = 3;
					if (fromMainMenu) {
						SoundManager.getInstance().restart((byte) 5);
                    }
                    soundOn = true;
                    musicRestartPending = false;
                }
                break;
            case 1:
                if (flags[1] == 3) {
                    flags[1] = 2;
                    soundOn = false;
                    flags[0] = 0;
					SoundManager.getInstance().stop((byte) 5);
                    musicRestartPending = true;
                }
                break;
        }
    }

    /**
     * Help keys. Back returns to the main menu when help was opened from there, otherwise to state
     * 12 without unloading. Left and right wrap the tab over 0 to 2. Up and down wrap the rules
     * page, only on tab 1.
     */
    public final void handleHelpKey(int key) {
        switch (key) {
            case -7:
                if (fromMainMenu) {
                    setScreen(GameCanvas.ST_HELP, false);
                    setScreen((byte) 2, true); 
                    GameCanvas.setState((byte) 2);
                } else {
                    GameCanvas.setState((byte) 12);
                }
                break;

            case -3:
            case 52: // Đi trái
                if (menuIndex == 0) {
                    menuIndex = 2;
                } else {
                    menuIndex--;
                }
                break;

            case -1:
            case 50: // Đi lên
                if (menuIndex == 1) {
                    if (pageIndex == 0) {
                        pageIndex = 2;
                    } else {
                        pageIndex--;
                    }
                }
                break;

            case -4:
            case 54: // Đi phải
                if (menuIndex == 2) {
                    menuIndex = 0;
                } else {
                    menuIndex++;
                }
                break;

            case -2:
            case 56: // Đi xuống
                if (menuIndex == 1) {
                    if (pageIndex == 2) {
                        pageIndex = 0;
                    } else {
                        pageIndex++;
                    }
                }
                break;
        }
    }

    /**
     * Only the -7 key unpauses: it releases the pause screen and returns to play.
     */
    public final void handlePauseKey(int key) {
        switch (key) {
            case -7:
				setScreen(GameCanvas.ST_GAME_PAUSED, false);
                GameCanvas.setState(GameCanvas.ST_PLAY);
                break;
            default:
                break;
        }
    }

    /**
     * Round-end keys after a win, ignored until GameScreen shows its buttons. -7 resets everything
     * and returns to the difficulty menu. -6 with fewer than three HeroHud hearts resets and
     * replays the same opponent through the loading screen. With three or more, it unlocks that
     * opponent's mark, resets the counters and returns to the opponent screen.
     */
    public final void handleRoundWonKey(int key) {
		switch (key) {
				   case -7:
                        if (GameScreen.getInstance().showButtons) {
						// Reset các thành phần game
						  HeroHud.getInstance().reset();
						  HeroSprite.getInstance().reset();
						  // Components are reset before the same opponent is reloaded.
						  GameScreen.getInstance().reset();
                                                  HeroSprite.getInstance().loadOpponent(HeroSprite.getInstance().opponent);

						HeroHud.heartCount = 0;
						HeroSprite.heartCount = 0;
					 
				if (soundOn) {
						SoundManager.getInstance().restart((byte) 5);
					}
						// The GameCanvas.ST_ROUND_LOST screen is released here as well, before the
						// difficulty menu loads.
						setScreen(GameCanvas.ST_ROUND_LOST, false);
						setScreen((byte) 8, true);
						musicRestartPending = true;
						GameCanvas.setState((byte) 8);
                                         }
                        break;
                            
                            
                        case -6:
                        if (GameScreen.getInstance().showButtons) {
                        // Hồi sinh nếu đủ heart
                        if (HeroHud.heartCount < 3) {
                                HeroHud.getInstance().reset();
						  HeroSprite.getInstance().reset();
						  GameScreen.getInstance().reset();
                        musicRestartPending = true;
                         // The difficulty is reapplied after the resets, so its values are the
                         // last ones written.
                         applyDifficulty(chosenDifficulty);
                         GameScreen.getInstance().active = false;
                          HeroSprite.getInstance().loadOpponent(HeroSprite.getInstance().opponent);
            
            	HeroHud.getInstance().difficulty=chosenDifficulty;
                        // Screen 14 loads and its mode is set to 3 before entering the loading
                        // state.
                        setScreen((byte) 14, true);
                        setLoadingMode((byte) 3);
                        GameCanvas.setState((byte) 14);
                        } else {
                                // Marks the beaten opponent on the picker.
                                photoUnlocked[HeroSprite.getInstance().opponent] = true;
                                GameScreen.getInstance().active = false;
                           
                                HeroHud.heartCount = 0;
                                HeroSprite.heartCount = 0;
                    
                            // Reset các thành phần game
                            HeroHud.getInstance().reset();
						  HeroSprite.getInstance().reset();
						  GameScreen.getInstance().reset();
                     
                            musicRestartPending = true;
                     
                             if (soundOn) {
						SoundManager.getInstance().restart((byte) 5);
					}
                             HeroSprite.getInstance().loadOpponent(HeroSprite.getInstance().opponent);
                                // Uses the difficulty kept in HeroHud rather than
                                // chosenDifficulty.
                                applyDifficulty(HeroHud.getInstance().difficulty);
                        
                                setScreen(GameCanvas.ST_ROUND_LOST, false);
						setScreen((byte) 5, true);
						GameCanvas.setState((byte) 5);
                        }
                    }
                    break;
		}
    }

    /**
     * Round-end keys after a loss, also gated by showButtons. -7 resets and returns to the
     * difficulty menu, assigning GameCanvas.state directly instead of calling setState. -6 retries
     * through the loading screen while HeroSprite.heartCount is below three; otherwise it resets
     * the counters and returns to the difficulty menu.
     */
    public final void handleRoundLostKey(int key) {
	    switch (key) {
                case -7:
                       if (GameScreen.getInstance().showButtons) {
						// Reset các thành phần game
						  HeroHud.getInstance().reset();
						  HeroSprite.getInstance().reset();
						  GameScreen.getInstance().reset();
					 
						musicRestartPending = true;

				if (soundOn) {
						SoundManager.getInstance().restart((byte) 5);
					}
						setScreen(GameCanvas.ST_ROUND_LOST, false);
						setScreen((byte) 8, true);
                                                GameCanvas.state = 8;
                                        }
                        break;
                    
                case -6:
                        if (GameScreen.getInstance().showButtons ) {
                        // Hồi sinh nếu đủ heart
                        if (HeroSprite.heartCount < 3) {
                                HeroHud.getInstance().reset();
						  HeroSprite.getInstance().reset();
						  GameScreen.getInstance().reset();
                     
                           musicRestartPending = true;
                         applyDifficulty(chosenDifficulty);
                        
                          HeroSprite.getInstance().loadOpponent(HeroSprite.getInstance().opponent);
            
            	HeroHud.getInstance().difficulty=chosenDifficulty;
                        setScreen((byte) 14, true);
                        setLoadingMode((byte) 3);
                        GameCanvas.setState((byte) 14);
                        } else {
                                HeroHud.heartCount = 0;
                                HeroSprite.heartCount = 0;
                    
                            // Reset các thành phần game
                            HeroHud.getInstance().reset();
						  HeroSprite.getInstance().reset();
						  GameScreen.getInstance().reset();
                     
                            musicRestartPending = true;
                     
                             if (soundOn) {
						SoundManager.getInstance().restart((byte) 5);
					}
                        
                                setScreen(GameCanvas.ST_ROUND_LOST, false);
						setScreen((byte) 8, true);
						GameCanvas.setState((byte) 8);
                        }
                    }
                    break;
            }
    }

    /**
     * Pre-game menu keys over three entries. Entry 0 first opens the hint page (bonusLevel 1), and
     * a second -5 press starts loading. Entry 1 opens the buy shop and entry 2 the sell shop. Up
     * and down wrap the arrow between 60 and 158 and are ignored on the hint page. Back returns to
     * the stage screen, only from the menu page.
     */
    public final void handlePreGameKey(int key) {
        switch (key) {
            case -1:
            case 50:
                // Up moves only on the menu page; from entry 0 it wraps to the last entry with the
                // arrow at 158.
                if (selectedIndex != 0 || bonusLevel == 1) {
                    if (bonusLevel != 1) {
                        selectedIndex--;
                        arrowY -= 50;
                    }
                } else {
                    selectedIndex = (byte) (modeMenuImages.length - 1);
                    arrowY = 158;
                }
                break;

            case -2:
            case 56:
                if (selectedIndex == modeMenuImages.length - 1 && bonusLevel != 1) {
                    selectedIndex = 0;
                    arrowY = 60;
                } else if (bonusLevel != 1) {
                    selectedIndex++;
                    arrowY += 50;
                }
                break;

            case -6:
            case -5:
            case 53:
                switch (selectedIndex) {
                    case 0:
                        if (bonusLevel == 0) {
                            promptImage = null; // Giải phóng tài nguyên

				// Loads the ST_HELP screen; bonusLevel 1 then makes paintPreGameMenu draw the hint
				// page.
				setScreen(GameCanvas.ST_HELP, true);
                      
                            bonusLevel = 1;
                        } else if (key == -5) {
							 setScreen((byte) 9, false);
							 setScreen((byte) 14, true);
			
                            setLoadingMode((byte) 3);
                            GameCanvas.setState((byte) 14);
                        }
                        break;

                    case 1:
                        setScreen((byte) 9, false);
				setScreen((byte) 10, true);
				GameCanvas.setState((byte) 10);
                        break;

                    case 2:
                        // Sell shop: screen 10 is released and screen 11 loaded.
                        setScreen((byte) 10, false);
                        setScreen((byte) 11, true);
                        GameCanvas.setState((byte) 11);
                        break;
                }
                break;

            case -7:
                if (bonusLevel == 0) {
					setScreen((byte) 9, false);
                    setScreen((byte) 6, true);
				GameCanvas.setState((byte) 6);
                   
                }
                break;
        }
    }

    // Loads (load == true) or releases (load == false) the state and images used by the given screen.
    public final void setScreen(byte screen, boolean load) {
        int i;
        byte b;
        if (load)
            switch (screen) {
                // Title: grid sizes, logos, and the name placed just above the screen. Ten falling
                // cells get a random x, a start up to 30 px above the top and a speed of 2 or
                // more. Bubble images load too. Only cell images 0 to 5 are loaded here, into an
                // array sized by GameScreen.emptyCell.
                case 1:
                    cellWidth = 16;
                    cellHeight = 16;
                    columnGap = 3;
                    rowGap = 5;
                    this.logoY = 20;
                    if (internalLogoImages == null) {
                        internalLogoImages = new Image[2];
                        for (i = 0; i < internalLogoImages.length; ++i)
                            internalLogoImages[i] = GameUtil.loadImage("img_internalLogo" + i + ".png");
                    }
                    this.gameNameImage = GameUtil.loadImage("img_gameName.png");
                    this.gameNameY = -this.gameNameImage.getHeight();
                    this.margin = (byte) 0;
                    this.titleFinished = false;
                    dirty = false;
                    if (GameScreen.getInstance().cellImages == null) {
                        GameScreen.getInstance().cellImages = new Image[GameScreen.getInstance().emptyCell];
                        for (i = 0; i < 6; ++i)
                            GameScreen.getInstance().cellImages[i] = GameUtil.loadImage("4_unit" + i + ".png");
                    }
                    if (this.sprites == null) {
                        this.sprites = new Sprite[10];
                        for (i = 0; i < this.sprites.length; ++i) {
                            // Each sprite starts with a random cell image, then gets another
                            // random one.
                            sprites[i] = new Sprite(
                                    GameScreen.getInstance().cellImages[GameUtil.randomBelow(6)]);
                            this.sprites[i].setPosition((short) GameUtil.randomBelow(this.screenWidth - 16),
                                    (short) (-GameUtil.randomBelow(30)));
                            this.sprites[i]
                                    .setSpeedY((short) (GameUtil.randomBelow(7) + 2));
                            this.sprites[i]
                                    .setImage(GameScreen.getInstance().cellImages[GameUtil.randomBelow(6)]);
                            this.sprites[i].setVisible(true);
                        }
                    }
                    if (bubbleImages == null) {
                        bubbleImages = new Image[3];
                        for (i = 0; i < bubbleImages.length; ++i)
                            bubbleImages[i] = GameUtil.loadImage("img_dialog" + i + ".png");
                    }
                    if (dialogImage == null)
                        dialogImage = GameUtil.loadImage("img_dialog.png");
                    break;
                // Main menu: cursor and arrow back on row 0 (y 65). The demo is reset to step 0
                // with the stick at screenHeight - 89, the ball at -155 and the bubble at -180.
                // Then the key bars, bubbles, seven menu images, panel, stick images and arrow
                // load.
                case 2:
                    selectedIndex = 0;
                    this.frameCounter = 0;
                    this.flipTick = 0;
                    arrowY = 65;
                    bubbleBob = 0;
                    demoTick = 0;
                    frameIdx = 0;
                    bubbleBobStep = 1;
                    demoTick = 0;
                    this.demoBallY = ((short) (this.screenHeight - 155));
                    this.stickY = ((short) (this.screenHeight - 89));
                    this.stickFrame = 0;
                    this.bubbleY = ((short) (this.screenHeight - 180));
                    this.demoStep = 0;
                    this.bonusCounter = 0;
                    this.demoBallVisible = true;
                    if (this.smallOrangeKeys == null) {
                        this.smallOrangeKeys = new Image[3][3];
                        for (i = 0; i < this.smallOrangeKeys.length; ++i)
                            for (byte b1 = 0; b1 < this.smallOrangeKeys[0].length; ++b1)
                                smallOrangeKeys[i][b1] = GameUtil.loadImage("img_small_orange_key" + i + b1 + ".png");
                    }
                    if (this.smallGreenKeys == null) {
                        this.smallGreenKeys = new Image[3][3];
                        // Every colour set loops over the orange array's 3 x 3 shape, with each
                        // file named by frame then part.
                        for (i = 0; i < this.smallOrangeKeys.length; ++i)
                            for (byte b1 = 0; b1 < this.smallOrangeKeys[0].length; ++b1)
                                smallGreenKeys[i][b1] = GameUtil.loadImage("img_small_green_key" + i + b1 + ".png");
                    }
                    if (this.smallBlueKeys == null) {
                        this.smallBlueKeys = new Image[3][3];
                        for (i = 0; i < this.smallOrangeKeys.length; ++i)
                            for (byte b1 = 0; b1 < this.smallOrangeKeys[0].length; ++b1)
                                smallBlueKeys[i][b1] = GameUtil.loadImage("img_small_blue_key" + i + b1 + ".png");
                    }
                    if (smallPinkKeys == null) {
                        this.smallPinkKeys = new Image[3][3];
                        for (i = 0; i < this.smallOrangeKeys.length; ++i)
                            for (byte b1 = 0; b1 < this.smallOrangeKeys[0].length; ++b1)
                                smallPinkKeys[i][b1] = GameUtil.loadImage("img_small_pink_key" + i + b1 + ".png");
                    }
                    if (smallPurpleKeys == null) {
                        this.smallPurpleKeys = new Image[3][3];
                        for (i = 0; i < this.smallOrangeKeys.length; ++i)
                            for (byte b1 = 0; b1 < this.smallOrangeKeys[0].length; ++b1)
                                smallPurpleKeys[i][b1] = GameUtil.loadImage("img_small_purple_key" + i + b1 + ".png");
                    }
                    if (bubbleImages == null) {
                        bubbleImages = new Image[3];
                        for (i = 0; i < this.bubbleImages.length; ++i)
                            bubbleImages[i] = GameUtil.loadImage("img_dialog" + i + ".png");
                    }
                    if (dialogImage == null)
                        dialogImage = GameUtil.loadImage("img_dialog.png");
                    if (menuImages == null) {
                        menuImages = new Image[7];
                        for (i = 0; i < menuImages.length; ++i)
                            this.menuImages[i] = GameUtil.loadImage("img_menu" + i + ".png");
                    }
                    if (backgroundImages == null) {
                        backgroundImages = new Image[1];
                        backgroundImages[0] = GameUtil.loadImage("img_bg0.png");
                    }
                    // The ball starts 4 px past the panel's width, just right of it.
                    this.demoBallX = ((short) (this.backgroundImages[0].getWidth() + 4));
                    if (GameScreen.getInstance().stickImages == null) {
                        GameScreen.getInstance().stickImages = new Image[4];
                        for (i = 0; i < GameScreen.getInstance().stickImages.length; ++i)
                            GameScreen.getInstance().stickImages[i] = GameUtil.loadImage("4_stick" + (i + 1) + ".png");
                    }
                    // Decoration metrics are computed only while arrowWidth is 0, so screen 24
                    // must have loaded the decorations first.
                    if (this.arrowWidth == 0) {
                        this.arrowWidth = (short) this.decorationImages[0].getWidth();
                        this.decorationMiddleWidth = (short) (this.screenWidth - this.decorationImages[0].getWidth() - this.decorationImages[1].getWidth());
                        this.pieceX = (short) (this.screenWidth - this.decorationImages[1].getWidth());
                        this.arrowHeight = (short) this.decorationImages[0].getHeight();
                    }
                    if (arrowImage == null)
                        arrowImage = GameUtil.loadImage("img_arrow.png");
                    break;
                // About page: shop NPC, shadow and face images.
                case 3:
                    if (shopNpcImage == null)
                        shopNpcImage = GameUtil.loadImage("img_shopNpc.png");
                    if (shadowImage == null)
                        shadowImage = GameUtil.loadImage("img_shadow.png");
                    if (shopNpcFaceImage == null)
                        shopNpcFaceImage = GameUtil.loadImage("img_shopNpcFace.png");
                    break;
                // Settings: cursor on row 0 and arrow y values set. The settings title is forced
                // to img_prompt8 by nulling it first, the arrow counters are zeroed, and the icons
                // and star load; only setImages[0] is filled.
                case 4:
                    soundCursor = 0;
                    settingsArrowY = 138;
                    optionsArrowY = 108;
                    if (shopNpcImage == null)
                        shopNpcImage = GameUtil.loadImage("img_shopNpc.png");
                    if (shadowImage == null)
                        shadowImage = GameUtil.loadImage("img_shadow.png");
                    promptImage = null;
                    promptImage = GameUtil.loadImage("img_prompt8.png");
                    if (choiceValues == null) {
                        choiceValues = new byte[2];
                        for (i = 0; i < choiceValues.length; ++i)
                            choiceValues[i] = 0;
                    }
                    for (i = 0; i < choiceValues.length; ++i)
                        choiceValues[i] = 0;
                    if (starImage == null)
                        starImage = GameUtil.loadImage("img_star.png");
                    if (shopNpcFaceImage == null)
                        shopNpcFaceImage = GameUtil.loadImage("img_shopNpcFace.png");
                    if (arrowImage == null)
                        arrowImage = GameUtil.loadImage("img_arrow.png");
                    if (setImages == null) {
                        setImages = new Image[2];
                        setImages[0] = GameUtil.loadImage("img_set.png");
                    }
                    if (numberIcons == null) {
                        numberIcons = new Image[8];
                        for (i = 0; i < numberIcons.length; ++i)
                            numberIcons[i] = GameUtil.loadImage("img_setItem" + i + ".png");
                    }
                    break;
                // Opponent screen: cursor on entry 0 at (22, 190), confirm state cleared,
                // background style 8. Then two panel images, title, frames, marks, cursor images,
                // soft keys, fight images, the hero name, and the hero and opponent bodies load.
                case 5:
                    this.cursorX = 22;
                    this.cursorY = 190;
                    this.cursorIndex = 0;
                    confirming = false;
                    blinking = false;
                    atEnd = false;
                    this.blinkFrame = 0;
                    moveLock = 0;
                    this.fightFrame = 0;
                    animFrame = 8;
                    this.flipTick = 0;
                    this.pressedKey = -1;
                    for (i = 0; i < this.optionValues.length; ++i)
                        this.optionValues[i] = 0;
                    // Two images here, bg2 and bg3, loaded only if the previous screen released
                    // its single-image array.
                    if (this.backgroundImages == null) {
                        this.backgroundImages = new Image[2];
                        for (i = 0; i < this.backgroundImages.length; ++i)
                            backgroundImages[i] = GameUtil.loadImage("img_bg" + (i + 2) + ".png");
                    }
                    if (promptImage == null)
                        promptImage = GameUtil.loadImage("img_prompt0.png");
                    if (this.nameFrameImage == null)
                        this.nameFrameImage = GameUtil.loadImage("img_nameFrame.png");
                    if (this.markImage == null)
                        this.markImage = GameUtil.loadImage("img_mark.png");
                    if (GameScreen.getInstance().flashImage == null)
                        GameScreen.getInstance().flashImage = GameUtil.loadImage("flash.png");
                    if (this.selectImages == null) {
                        this.selectImages = new Image[2];
                        for (i = 0; i < this.selectImages.length; ++i)
                            selectImages[i] = GameUtil.loadImage("img_select" + i + ".png");
                    }
                    if (softkeyImages == null) {
                        softkeyImages = new Image[2];
                        softkeyImages[0] = GameUtil.loadImage("img_menu10.png");
                        softkeyImages[1] = GameUtil.loadImage("img_menu11.png");
                    }
                    if (fightImages == null) {
                        fightImages = new Image[2];
                        for (i = 0; i < fightImages.length; ++i)
                            fightImages[i] = GameUtil.loadImage("img_fight" + i + ".png");
                    }
                    if (this.heroNameImage == null)
                        this.heroNameImage = GameUtil.loadImage("img_heroName.png");
                    if (shadowImage == null)
                        shadowImage = GameUtil.loadImage("img_shadow.png");
                    if (HeroSprite.getInstance().bodyImages == null) {
                        HeroSprite.getInstance().bodyImages = new Image[11];
                        for (i = 0; i < HeroSprite.getInstance().bodyImages.length;
                             ++i)
                            HeroSprite.getInstance().bodyImages[i] = GameUtil.loadImage("img_npc" + i + ".png");
                    }
                    if (HeroHud.getInstance().heroImages == null) {
                        HeroHud.getInstance().heroImages = new Image[2];
                        HeroHud.getInstance().heroImages[0] = GameUtil.loadImage("hero_001.png");
                        HeroHud.getInstance().heroImages[1] = GameUtil.loadImage("hero_002.png");
                    }
                    break;
                // Stage screen: the same cursor reset as the opponent screen, plus the title,
                // cursor images and soft keys.
                case 6:
                    this.cursorX = 22;
                    this.cursorY = 190;
                    this.cursorIndex = 0;
                    blinking = false;
                    atEnd = false;
                    this.blinkFrame = 0;
                    this.fightFrame = 0;
                    confirming = false;
                    blinking = false;
                    pressedKey = -1;
                    for (i = 0; i < this.optionValues.length; ++i)
                        this.optionValues[i] = 0;
                    this.flipTick = 0;
                    this.offsetX = 0;
                    this.offsetY = 0;
                    if (promptImage == null)
                        promptImage = GameUtil.loadImage("img_prompt2.png");
                    if (this.selectImages == null) {
                        this.selectImages = new Image[2];
                        for (i = 0; i < this.selectImages.length; ++i)
                            selectImages[i] = GameUtil.loadImage("img_select" + i + ".png");
                    }
                    if (softkeyImages == null) {
                        softkeyImages = new Image[2];
                        softkeyImages[0] = GameUtil.loadImage("img_menu10.png");
                        softkeyImages[1] = GameUtil.loadImage("img_menu11.png");
                    }
                    break;
                // Difficulty menu: cursor on entry 0, arrow at 60, style 8. Then the big key bars,
                // the seventeen ground tiles drawBackground uses, footer pieces, the panel, seven
                // drops inside the panel, soft keys, three tab labels and the title load.
                case 8:
                    selectedIndex = 0;
                    this.frameCounter = 0;
                    this.flipTick = 0;
                    arrowY = 60;
                    confirming = false;
                    pressedKey = -1;
                    animFrame = 8;
                    for (i = 0; i < this.optionValues.length; ++i)
                        this.optionValues[i] = 0;
                    rowIndex = 0;
                    frame = 0;
                    if (bigOrangeKeys == null) {
                        bigOrangeKeys = new Image[3][3];
                        for (i = 0; i < bigOrangeKeys.length; ++i) {
                            for (b = 0; b < bigOrangeKeys[0].length; ++b)
                                bigOrangeKeys[i][b] = GameUtil.loadImage("img_big_orange_key" + i + b + ".png");
                        }
                    }
                    if (GameScreen.getInstance().images == null) {
                        GameScreen.getInstance().images = new Image[17];
                        for (i = 0; i < GameScreen.getInstance().images.length; ++i)
                            GameScreen.getInstance().images[i] = GameUtil.loadImage("img_ground" + i + ".png");
                    }
                    if (bigPinkKeys == null) {
                        this.bigPinkKeys = new Image[3][3];
                        for (i = 0; i < bigPinkKeys.length; ++i) {
                            for (b = 0; b < bigPinkKeys[0].length; ++b)
                                bigPinkKeys[i][b] = GameUtil.loadImage("img_big_pink_key" + i + b + ".png");
                        }
                    }
                    if (bigPurpleKeys == null) {
                        this.bigPurpleKeys = new Image[3][3];
                        for (i = 0; i < bigPurpleKeys.length; ++i) {
                            for (b = 0; b < bigPurpleKeys[0].length; ++b)
                                bigPurpleKeys[i][b] = GameUtil.loadImage("img_big_purple_key" + i + b + ".png");
                        }
                    }
                    if (footerLeft == null) {
                        footerLeft = new Image[3];
                        for (i = 0; i < footerLeft.length; ++i)
                            footerLeft[i] = GameUtil.loadImage("img_small_pink_key0" + i + ".png");
                    }
                    if (footerRight == null) {
                        footerRight = new Image[3];
                        for (i = 0; i < this.footerRight.length; ++i)
                            footerRight[i] = GameUtil.loadImage("img_small_blue_key0" + i + ".png");
                    }
                    if (this.backgroundImages == null) {
                        this.backgroundImages = new Image[1];
                        backgroundImages[0] = GameUtil.loadImage("img_bg1.png");
                    }
                    // Drops start at x 31 plus randomBelow(155) and y 160 plus randomBelow(20),
                    // with speed 2 or more, reusing cell images 0 to 5 loaded by the title.
                    if (bottomDrops == null) {
                        bottomDrops = new Sprite[7];
                        for (i = 0; i < bottomDrops.length; ++i) {
                            bottomDrops[i] = new Sprite(
                                    GameScreen.getInstance().cellImages[GameUtil
                                            .randomBelow(6)]);
                            this.bottomDrops[i].setPosition((short) (GameUtil
                                            .randomBelow(155) + 31),
                                    (short) (GameUtil.randomBelow(20) + 160));
                            bottomDrops[i].setSpeedY((short) (GameUtil
                                    .randomBelow(7) + 2));
                            bottomDrops[i].setVisible(true);
                        }
                    }
                    if (softkeyImages == null) {
                        softkeyImages = new Image[2];
                        softkeyImages[0] = GameUtil.loadImage("img_menu10.png");
                        softkeyImages[1] = GameUtil.loadImage("img_menu11.png");
                    }
                    if (menuTabImages == null) {
                        menuTabImages = new Image[3];
                        for (i = 0; i < this.menuTabImages.length; ++i)
                            menuTabImages[i] = GameUtil.loadImage("img_menu" + (i + 15) + ".png");
                    }
                    if (promptImage == null)
                        promptImage = GameUtil.loadImage("img_prompt3.png");
                    break;
                // Pre-game menu: like the difficulty menu without tiles or drops, plus a reset of
                // bonusLevel and optionIndex and the three mode labels.
                case 9:
                    selectedIndex = 0;
                    this.frameCounter = 0;
                    this.flipTick = 0;
                    arrowY = 60;
                    confirming = false;
                    pressedKey = -1;
                    bonusLevel = 0;
                    optionIndex = 0;
                    for (i = 0; i < this.optionValues.length; ++i)
                        this.optionValues[i] = 0;
                    this.rowIndex = 0;
                    this.frame = 0;
                    if (backgroundImages == null) {
                        this.backgroundImages = new Image[1];
                        backgroundImages[0] = GameUtil.loadImage("img_bg1.png");
                    }
                    if (bigOrangeKeys == null) {
                        this.bigOrangeKeys = new Image[3][3];
                        for (i = 0; i < bigOrangeKeys.length; ++i) {
                            for (b = 0; b < bigOrangeKeys[0].length; ++b)
                                bigOrangeKeys[i][b] = GameUtil.loadImage("img_big_orange_key" + i + b + ".png");
                        }
                    }
                    if (bigPinkKeys == null) {
                        this.bigPinkKeys = new Image[3][3];
                        for (i = 0; i < bigPinkKeys.length; ++i) {
                            for (b = 0; b < bigPinkKeys[0].length; ++b)
                                bigPinkKeys[i][b] = GameUtil.loadImage("img_big_pink_key" + i + b + ".png");
                        }
                    }
                    if (bigPurpleKeys == null) {
                        this.bigPurpleKeys = new Image[3][3];
                        for (i = 0; i < bigPurpleKeys.length; ++i) {
                            for (b = 0; b < bigPurpleKeys[0].length; ++b)
                                bigPurpleKeys[i][b] = GameUtil.loadImage("img_big_purple_key" + i + b + ".png");
                        }
                    }
                    if (footerLeft == null) {
                        this.footerLeft = new Image[3];
                        for (i = 0; i < footerLeft.length; ++i)
                            footerLeft[i] = GameUtil.loadImage("img_small_pink_key0" + i + ".png");
                    }
                    if (footerRight == null) {
                        footerRight = new Image[3];
                        for (i = 0; i < this.footerRight.length; ++i)
                            footerRight[i] = GameUtil.loadImage("img_small_blue_key0" + i + ".png");
                    }
                    if (this.modeMenuImages == null) {
                        this.modeMenuImages = new Image[3];
                        modeMenuImages[0] = GameUtil.loadImage("img_menu14.png");
                        modeMenuImages[1] = GameUtil.loadImage("img_menu12.png");
                        modeMenuImages[2] = GameUtil.loadImage("img_menu13.png");
                    }
                    if (softkeyImages == null) {
                        softkeyImages = new Image[2];
                        softkeyImages[0] = GameUtil.loadImage("img_menu10.png");
                        softkeyImages[1] = GameUtil.loadImage("img_menu11.png");
                    }
                    if (promptImage == null)
                        promptImage = GameUtil.loadImage("img_prompt6.png");
                    break;
                // Buy shop: highlight on the top row, arrows released, message shown on entry,
                // ticker restarted, and the shop, hero, digit and item images loaded. The seven
                // item bar slots are created once, each empty with item 12.
                case 10:
                    this.baseY = 55;
                    if (this.redArrowImage == null)
                        this.redArrowImage = GameUtil.loadImage("img_redArrow.png");
                    if (this.bonusLevels == null) {
                        this.bonusLevels = new byte[2];
                        for (i = 0; i < this.bonusLevels.length; ++i)
                            bonusLevels[i] = 2;
                    }
                    // Raises the message panel on entry with whatever alertType was last set.
                    this.alert = true;
                    hintScrolling = true;
                    fullSlotCount = 0;
                    this.itemIndex = 0;
                    this.comboTimer = 0;
                    hintLine = 0;
                    bonusCursor = 0;
                    bonusConfirmed = false;
                    this.bonusStep = 0;
                    faceBlinkTick = 1;
                    alertTimer = 0;
                    GameScreen.getInstance();
                    if (this.choiceValues == null) {
                        this.choiceValues = new byte[2];
                        for (i = 0; i < this.choiceValues.length; ++i)
                            choiceValues[i] = 0;
                    }
                    for (i = 0; i < this.choiceValues.length; ++i)
                        choiceValues[i] = 0;
                    if (HeroHud.getInstance().heroImages == null) {
                        HeroHud.getInstance().heroImages = new Image[2];
                        for (i = 0; i < HeroHud.getInstance().heroImages.length;
                             ++i)
                            HeroHud.getInstance().heroImages[i] = GameUtil.loadImage("hero_00" + (i + 1) + ".png");
                    }
                    if (shadowImage == null)
                        shadowImage = GameUtil.loadImage("img_shadow.png");
                    if (GameScreen.getInstance().numberImages == null) {
                        GameScreen.getInstance().numberImages = new Image[3];
                        for (i = 0; i < GameScreen.getInstance().numberImages.length;
                             ++i)
                            GameScreen.getInstance().numberImages[i] = GameUtil.loadImage("num_0" + (i + 1) + ".png");
                    }
                    if (shopNpcImage == null)
                        shopNpcImage = GameUtil.loadImage("img_shopNpc.png");
                    if (shopNpcFaceImage == null)
                        shopNpcFaceImage = GameUtil.loadImage("img_shopNpcFace.png");
                    if (HeroHud.getInstance().faceImages == null) {
                        HeroHud.getInstance().faceImages = new Image[10];
                        for (i = 0; i < HeroHud.getInstance().faceImages.length;
                             ++i)
                            HeroHud.getInstance().faceImages[i] = GameUtil.loadImage("hero_face" + (i + 1) + ".png");
                    }
                    if (this.frameImage == null)
                        this.frameImage = GameUtil.loadImage("img_frame.png");
                    // Slot arrays belong to GameScreen and persist across visits, so bought items
                    // stay in the bar.
                    if (GameScreen.getInstance().slotUsed == null) {
                        GameScreen.getInstance().slotUsed = new boolean[7];
                        for (i = 0; i < GameScreen.getInstance().slotUsed.length;
                             ++i)
                            GameScreen.getInstance().slotUsed[i] = false;
                    }
                    if (GameScreen.getInstance().slotX == null) {
                        GameScreen.getInstance().slotX = new short[7];
                        for (i = 0; i < GameScreen.getInstance().slotX.length;
                             ++i)
                            GameScreen.getInstance().slotX[i] = 0;
                    }
                    if (GameScreen.getInstance().slotY == null) {
                        GameScreen.getInstance().slotY = new short[7];
                        for (i = 0; i < GameScreen.getInstance().slotY.length;
                             ++i)
                            GameScreen.getInstance().slotY[i] = 0;
                    }
                    if (GameScreen.getInstance().slotItem == null) {
                        GameScreen.getInstance().slotItem = new byte[7];
                        for (i = 0; i < GameScreen.getInstance().slotItem.length;
                             ++i)
                            GameScreen.getInstance().slotItem[i] = 12;
                    }
                    if (GameScreen.getInstance().slotCount == null) {
                        GameScreen.getInstance().slotCount = new byte[7];
                        for (i = 0; i < GameScreen.getInstance().slotCount.length;
                             ++i)
                            GameScreen.getInstance().slotCount[i] = 0;
                    }
                    if (promptImage == null)
                        promptImage = GameUtil.loadImage("img_prompt6.png");
                    if (softkeyImages == null) {
                        softkeyImages = new Image[2];
                        this.softkeyImages[0] = GameUtil.loadImage("img_menu10.png");
                        this.softkeyImages[1] = GameUtil.loadImage("img_menu11.png");
                    }
                    if (this.scoreImage == null)
                        scoreImage = GameUtil.loadImage("img_score.png");
                    if (this.bonusSelectImage == null)
                        this.bonusSelectImage = GameUtil.loadImage("img_bonusSelect.png");
                    if (starImage == null)
                        starImage = GameUtil.loadImage("img_star.png");
                    if (this.itemImages == null) {
                        this.itemImages = new Image[3];
                        for (i = 0; i < this.itemImages.length; ++i)
                            itemImages[i] = GameUtil.loadImage("img_item" + i + ".png");
                    }
                    if (HeroHud.getInstance().scoreDigits == null)
                        HeroHud.getInstance().scoreDigits = GameUtil.loadImage("num_01.png");
                    if (GameScreen.getInstance().itemIconImages == null) {
                        GameScreen.getInstance().itemIconImages = new Image[12];
                        for (i = 0; i < GameScreen.getInstance().itemIconImages.length;
                             ++i)
                            GameScreen.getInstance().itemIconImages[i] = GameUtil.loadImage("bonus_" + i + ".png");
                    }
                    if (GameScreen.getInstance().bgImages == null) {
                        GameScreen.getInstance().bgImages = new Image[3];
                        for (i = 0; i < GameScreen.getInstance().bgImages.length;
                             ++i)
                            GameScreen.getInstance().bgImages[i] = GameUtil.loadImage("4_item_" + i + ".png");
                    }
                    break;
                // Sell shop: like the buy shop, plus selection on slot 0, activeCount counted from
                // the bar, the slot frame and the item name images. The message panel is not
                // raised on entry.
                case 11:
                    this.baseY = 55;
                    flipTick = 0;
                    if (redArrowImage == null)
                        redArrowImage = GameUtil.loadImage("img_redArrow.png");
                    if (choiceValues == null) {
                        choiceValues = new byte[2];
                        for (i = 0; i < choiceValues.length; ++i)
                            choiceValues[i] = 0;
                    }
                    for (i = 0; i < choiceValues.length; ++i)
                        choiceValues[i] = 0;
                    if (bonusLevels == null) {
                        bonusLevels = new byte[2];
                        for (i = 0; i < bonusLevels.length; ++i)
                            bonusLevels[i] = 2;
                    }
                    hintScrolling = true;
                    fullSlotCount = 0;
                    this.itemIndex = 0;
                    this.comboTimer = 0;
                    hintLine = 0;
                    bonusCursor = 0;
                    bonusConfirmed = false;
                    this.bonusStep = 0;
                    faceBlinkTick = 0;
                    alertTimer = 1;
                    GameScreen.getInstance();
                    bonusSelection = 0;
                    if (this.selectImage == null)
                        selectImage = GameUtil.loadImage("img_select.png");
                    this.activeCount = 0;
                    bonusCursor = 0;
                    bonusConfirmed = false;
                    if (GameScreen.getInstance().slotUsed != null) {
                        for (i = 0; i < GameScreen.getInstance().slotUsed.length;
                             ++i) {
                            if (GameScreen.getInstance().slotUsed[i])
                                ++this.activeCount;
                        }
                    }
                    this.itemIndex = 0;
                    this.comboTimer = 0;
                    faceBlinkTick = 0;
                    if (this.frameImage == null)
                        frameImage = GameUtil.loadImage("img_frame.png");
                    if (HeroHud.getInstance().heroImages == null) {
                        HeroHud.getInstance().heroImages = new Image[2];
                        for (i = 0; i < HeroHud.getInstance().heroImages.length;
                             ++i)
                            HeroHud.getInstance().heroImages[i] = GameUtil.loadImage("hero_00" + (i + 1) + ".png");
                    }
                    if (shadowImage == null)
                        shadowImage = GameUtil.loadImage("img_shadow.png");
                    if (GameScreen.getInstance().numberImages == null) {
                        GameScreen.getInstance().numberImages = new Image[3];
                        for (i = 0; i < GameScreen.getInstance().numberImages.length;
                             ++i)
                            GameScreen.getInstance().numberImages[i] = GameUtil.loadImage("num_0" + (i + 1) + ".png");
                    }
                    if (shopNpcImage == null)
                        shopNpcImage = GameUtil.loadImage("img_shopNpc.png");
                    if (shopNpcFaceImage == null)
                        shopNpcFaceImage = GameUtil.loadImage("img_shopNpcFace.png");
                    if (HeroHud.getInstance().faceImages == null) {
                        HeroHud.getInstance().faceImages = new Image[10];
                        for (i = 0; i < HeroHud.getInstance().faceImages.length;
                             ++i)
                            HeroHud.getInstance().faceImages[i] = GameUtil.loadImage("hero_face" + (i + 1) + ".png");
                    }
                    if (GameScreen.getInstance().slotUsed == null) {
                        GameScreen.getInstance().slotUsed = new boolean[7];
                        for (i = 0; i < GameScreen.getInstance().slotUsed.length;
                             ++i)
                            GameScreen.getInstance().slotUsed[i] = false;
                    }
                    if (GameScreen.getInstance().slotX == null) {
                        GameScreen.getInstance().slotX = new short[7];
                        for (i = 0; i < GameScreen.getInstance().slotX.length;
                             ++i)
                            GameScreen.getInstance().slotX[i] = 0;
                    }
                    if (GameScreen.getInstance().slotY == null) {
                        GameScreen.getInstance().slotY = new short[7];
                        for (i = 0; i < GameScreen.getInstance().slotY.length;
                             ++i)
                            GameScreen.getInstance().slotY[i] = 0;
                    }
                    if (GameScreen.getInstance().slotItem == null) {
                        GameScreen.getInstance().slotItem = new byte[7];
                        for (i = 0; i < GameScreen.getInstance().slotItem.length;
                             ++i)
                            GameScreen.getInstance().slotItem[i] = 12;
                    }
                    if (GameScreen.getInstance().slotCount == null) {
                        GameScreen.getInstance().slotCount = new byte[7];
                        for (i = 0; i < GameScreen.getInstance().slotCount.length;
                             ++i)
                            GameScreen.getInstance().slotCount[i] = 0;
                    }
                    if (this.bonusNameImages == null) {
                        this.bonusNameImages = new Image[10];
                        for (i = 0; i < this.bonusNameImages.length; ++i)
                            bonusNameImages[i] = GameUtil.loadImage("img_bonusName" + i + ".png");
                    }
                    if (promptImage == null)
                        promptImage = GameUtil.loadImage("img_prompt5.png");
                    if (softkeyImages == null) {
                        softkeyImages = new Image[2];
                        softkeyImages[0] = GameUtil.loadImage("img_menu10.png");
                        softkeyImages[1] = GameUtil.loadImage("img_menu11.png");
                    }
                    if (scoreImage == null)
                        scoreImage = GameUtil.loadImage("img_score.png");
                    if (this.bonusSelectImage == null)
                        this.bonusSelectImage = GameUtil.loadImage("img_bonusSelect.png");
                    if (starImage == null)
                        starImage = GameUtil.loadImage("img_star.png");
                    if (itemImages == null) {
                        itemImages = new Image[3];
                        for (i = 0; i < this.itemImages.length; ++i)
                            itemImages[i] = GameUtil.loadImage("img_item" + i + ".png");
                    }
                    if (HeroHud.getInstance().scoreDigits == null)
                        HeroHud.getInstance().scoreDigits = GameUtil.loadImage("num_01.png");
                    if (GameScreen.getInstance().itemIconImages == null) {
                        GameScreen.getInstance().itemIconImages = new Image[12];
                        for (i = 0; i < GameScreen.getInstance().itemIconImages.length;
                             ++i)
                            GameScreen.getInstance().itemIconImages[i] = GameUtil.loadImage("bonus_" + i + ".png");
                    }
                    if (GameScreen.getInstance().bgImages == null) {
                        GameScreen.getInstance().bgImages = new Image[3];
                        for (i = 0; i < GameScreen.getInstance().bgImages.length;
                             ++i)
                            GameScreen.getInstance().bgImages[i] = GameUtil.loadImage("4_item_" + i + ".png");
                    }
                    break;
                // Loading screen: walker and progress reset (progress to 60), a random tip, and
                // the pause, monster and heart images.
                case 14:
                    this.walkerFrame = 0;
                    this.loadingProgress = 60;
                    this.pauseFrame = 0;
                    if (tips != null)
                        tipIndex = (byte) GameUtil.randomBelow(tips.length - 1);
                    if (pauseImage == null)
                        pauseImage = GameUtil.loadImage("img_pause.png");
                    if (GameScreen.getInstance().monsterImages == null) {
                        GameScreen.getInstance().monsterImages = new Image[6];
                        for (i = 0; i < GameScreen.getInstance().monsterImages.length;
                             ++i)
                            GameScreen.getInstance().monsterImages[i] = GameUtil.loadImage("Monster_00" + (i + 1) + ".png");
                    }
                    if (this.heartImage == null)
                        this.heartImage = GameUtil.loadImage("img_heart.png");
                    break;
                // In-game hero, face and flash images.
                case 15:
                    if (HeroHud.getInstance().heroImages == null) {
                        HeroHud.getInstance().heroImages = new Image[2];
                        for (i = 0; i < HeroHud.getInstance().heroImages.length;
                             ++i)
                            HeroHud.getInstance().heroImages[i] = GameUtil.loadImage("hero_00" + (i + 1) + ".png");
                    }
                    if (HeroHud.getInstance().faceImages == null) {
                        HeroHud.getInstance().faceImages = new Image[10];
                        for (i = 0; i < HeroHud.getInstance().faceImages.length;
                             ++i)
                            HeroHud.getInstance().faceImages[i] = GameUtil.loadImage("hero_face" + (i + 1) + ".png");
                    }
                    if (GameScreen.getInstance().flashImage == null)
                        GameScreen.getInstance().flashImage = GameUtil.loadImage("flash.png");
                    break;
                case 16:
                    if (pauseImage == null)
                        pauseImage = GameUtil.loadImage("img_pause.png");
                    break;
                // Help: tab and page back to 0, title forced to img_prompt4, plus the arrow, help
                // images and the numeral strip.
                case 19:
                    this.menuIndex = 0;
                    this.pageIndex = 0;
                    promptImage = null;
                    promptImage = GameUtil.loadImage("img_prompt4.png");
                    if (this.redArrowImage == null)
                        this.redArrowImage = GameUtil.loadImage("img_redArrow.png");
                    if (this.helpImages == null) {
                        helpImages = new Image[2];
                        for (i = 0; i < this.helpImages.length; ++i)
                            helpImages[i] = GameUtil.loadImage("img_help" + i + ".png");
                    }
                    if (this.helpNumberImage == null)
                        helpNumberImage = GameUtil.loadImage("num_02.png");
                    break;
                case 23:
                    if (HeroHud.getInstance().heroImages == null) {
                        HeroHud.getInstance().heroImages = new Image[2];
                        for (i = 0; i < HeroHud.getInstance().heroImages.length;
                             ++i) {
                            HeroHud.getInstance().heroImages[i] = GameUtil.loadImage("hero_00" + (i + 1) + ".png");
                        }
                    }
                    break;
                // Startup resources from the constructor: flags created once, the decorations,
                // ground tiles and frame metrics.
                case 24:
                    if (flags == null) {
                        flags = new byte[4];
                        flags[2] = 5;
                        flags[3] = 6;
                    }
                    if (decorationImages == null) {
                        decorationImages = new Image[2];
                        for (i = 0; i < decorationImages.length; ++i)
                            decorationImages[i] = GameUtil.loadImage("decoration" + i + ".png");
                    }
                    if (wordImage == null)
                        wordImage = GameUtil.loadImage("img_word12.png");
                    if (groundImages == null) {
                        groundImages = new Image[2];
                        for (i = 0; i < this.groundImages.length; ++i)
                            groundImages[i] = GameUtil.loadImage("img_ground" + i + ".png");
                    }
                    if (this.arrowWidth == 0) {
                        this.arrowWidth = (short) this.decorationImages[0].getWidth();
                        this.decorationMiddleWidth = (short) (this.screenWidth - this.decorationImages[0].getWidth() - this.decorationImages[1].getWidth());
                        this.pieceX = (short) (this.screenWidth - this.decorationImages[1].getWidth());
                        this.arrowHeight = (short) this.decorationImages[0].getHeight();
                    }
                    break;
                // Photos, the remaining cell images 6 to 54, bodies, ground tiles, unlock marks
                // (created once), item names, stage thumbnails and opponent names. cellImages must
                // already exist, from the title load, with room for index 54.
                case 25:
                    if (photoImages == null) {
                        photoImages = new Image[11];
                        for (i = 0; i < photoImages.length; ++i)
                            photoImages[i] = GameUtil.loadImage("img_photo" + i + ".png");
                    }
                    for (i = 6; i < 55; ++i) {
                        if (GameScreen.getInstance().cellImages[i] == null)
                            GameScreen.getInstance().cellImages[i] = GameUtil
                                    .loadImage("4_unit" + i + ".png");
                    }
                    if (HeroSprite.getInstance().bodyImages == null) {
                        HeroSprite.getInstance().bodyImages = new Image[11];
                        for (i = 0; i < HeroSprite.getInstance().bodyImages.length;
                             ++i) {
                            HeroSprite.getInstance().bodyImages[i] = GameUtil.loadImage("img_npc" + i + ".png");
                        }
                    }
                    if (GameScreen.getInstance().images == null) {
                        GameScreen.getInstance().images = new Image[17];
                        for (i = 0; i < GameScreen.getInstance().images.length;
                             ++i) {
                            GameScreen.getInstance().images[i] = GameUtil.loadImage("img_ground" + i + ".png");
                        }
                    }
                    if (photoUnlocked == null) {
                        photoUnlocked = new boolean[11];
                        for (i = 0; i < photoUnlocked.length; ++i)
                            photoUnlocked[i] = false;
                    }
                    if (GameScreen.getInstance().images == null) {
                        GameScreen.getInstance().images = new Image[17];
                        for (i = 0; i < GameScreen.getInstance().images.length;
                             ++i) {
                            GameScreen.getInstance().images[i] = GameUtil.loadImage("img_ground" + i + ".png");
                        }
                    }
                    if (this.bonusNameImages == null) {
                        bonusNameImages = new Image[10];
                        for (i = 0; i < this.bonusNameImages.length; ++i)
                            bonusNameImages[i] = GameUtil.loadImage("img_bonusName" + i + ".png");
                    }
                    if (this.groundSelectImages == null) {
                        this.groundSelectImages = new Image[12];
                        for (i = 0; i < this.groundSelectImages.length; ++i)
                            groundSelectImages[i] = GameUtil.loadImage("img_sel_ground" + i + ".png");
                    }
                    if (this.nameImages == null) {
                        this.nameImages = new Image[11];
                        for (i = 0; i < this.nameImages.length; ++i)
                            nameImages[i] = GameUtil.loadImage("img_name" + i + ".png");
                    }
                    break;
                default:
                    break;
            }
        else
            switch (screen) {
                // Release: nulls the arrays the screen owns so the next load refills them. Shared
                // images such as the decorations and ground tiles are kept.
                case 1:
                    this.internalLogoImages = null;
                    this.sprites = null;
                    this.gameNameImage = null;
                    this.aboutImage = null;
                    break;
                case 2:
                    this.menuImages = null;
                    this.backgroundImages = null;
                    break;
                case 3:
                case 4:
                case 19:
                    promptImage = null;
                    break;
                case 5:
                    this.backgroundImages = null;
                    promptImage = null;
                    this.softkeyImages = null;
                    break;
                case 6:
                    this.softkeyImages = null;
                    this.backgroundImages = null;
                    promptImage = null;
                    this.softkeyImages = null;
                    softkeyImages = null;
                    break;
                case 8:
                    this.softkeyImages = null;
                    this.backgroundImages = null;
                    promptImage = null;
                    this.softkeyImages = null;
                    break;
                // Also restarts the menu pulse at the first frame for the next three-entry menu.
                case 9:
                    this.softkeyImages = null;
                    this.backgroundImages = null;
                    promptImage = null;
                    this.sequenceIndex = 0;
                    this.softkeyImages = null;
                    break;
                case 10:
                    this.frameImage = null;
                    promptImage = null;
                    this.softkeyImages = null;
                    break;
                case 11:
                    this.softkeyImages = null;
                    this.backgroundImages = null;
                    promptImage = null;
                    this.softkeyImages = null;
                    this.selectImages = null;
                    break;
                case 13:
                    this.softkeyImages = null;
                    break;
                case 15:
                    this.softkeyImages = null;
                    break;
                default:
                    break;
            }

        // Yields and requests garbage collection after every load or release, giving the collector
        // a chance at released images.
        Thread.yield();
        System.gc();
    }

    /**
     * Type 0 draws the ten title sprites over the whole screen; any other type draws the seven
     * drops clipped to the panel at (30, 196). The clip is left set, so callers reset it before
     * drawing anything else.
     */
    private void drawLayer(Graphics g, byte type) {
        if (type == 0) {
            g.setClip(0, 0, this.screenWidth, this.screenHeight);
            for (byte i = 0; i < this.sprites.length; ++i) {
                this.sprites[i].draw(g);
            }
            return;
        }
        g.setClip(30, 196, this.backgroundImages[0].getWidth(), this.backgroundImages[0].getHeight());
        for (byte i = 0; i < this.bottomDrops.length; ++i) {
            this.bottomDrops[i].draw(g);
        }
    }

    /**
     * Draws the screen border: decoration corners at the top, flipped copies at the bottom via
     * GameUtil.drawFlippedImage, and pink rails with dark red edges along all four sides between
     * them. Rail positions come from arrowWidth, pieceX, arrowHeight and decorationMiddleWidth.
     */
    private void drawFrame(Graphics g, boolean flag) {
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        g.drawImage(this.decorationImages[0], 0, 2, 20);
        g.drawImage(this.decorationImages[1], this.pieceX, 2, 20);
        GameUtil.drawFlippedImage(g, this.decorationImages[0], 1, 0, this.screenHeight - this.decorationImages[0].getHeight());
        GameUtil.drawFlippedImage(g, this.decorationImages[1], 1, this.screenWidth - this.decorationImages[0].getWidth(),
                this.screenHeight - this.decorationImages[0].getHeight());
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        g.setColor(227, 170, 186);
        g.fillRect(this.arrowWidth - 1, 13, this.decorationMiddleWidth + 2, 3);
        g.setColor(80, 0, 0);
        g.drawLine(this.arrowWidth, 13, this.pieceX + 2, 13);
        g.drawLine(this.arrowWidth - 1, 16, this.pieceX + 2, 16);
        g.setColor(227, 170, 186);
        g.fillRect(4, this.arrowHeight, 3, this.screenHeight - this.decorationImages[0].getHeight() - 45);
        g.setColor(80, 0, 0);
        g.drawLine(4, this.arrowHeight, 4, (int)this.screenHeight - this.decorationImages[0].getHeight());
        g.drawLine(7, this.arrowHeight, 7, (int)this.screenHeight - this.decorationImages[0].getHeight());
        g.setColor(227, 170, 186);
        g.fillRect(this.screenWidth - 6, this.decorationImages[1].getHeight(), 3, this.screenHeight - this.decorationImages[1].getHeight() - 45);
        g.setColor(227, 170, 186);
        g.fillRect(this.arrowWidth - 1, this.screenHeight - 12, this.decorationMiddleWidth + 3, 3);
        g.setColor(80, 0, 0);
        g.drawLine(this.arrowWidth, this.screenHeight - 10, this.pieceX + 2, this.screenHeight - 10);
        g.drawLine(this.arrowWidth - 1, this.screenHeight - 13, this.pieceX + 2, this.screenHeight - 13);
        g.setColor(80, 0, 0);
        g.drawLine(this.screenWidth - 7, this.decorationImages[1].getHeight(), this.screenWidth - 7, this.screenHeight - this.decorationImages[0].getHeight());
        g.drawLine(this.screenWidth - 4, this.decorationImages[1].getHeight(), this.screenWidth - 4, this.screenHeight - this.decorationImages[0].getHeight());
    }

    public final void paintOpponentSelect(Graphics g) {
        this.drawBackground(g, this.animFrame);
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        g.drawImage(this.backgroundImages[0], 25, 54, 20);
        g.drawImage(this.backgroundImages[1], 130, 54, 20);
        g.drawImage(promptImage, this.screenWidth >> 1, 32, Graphics.VCENTER | Graphics.HCENTER);
        g.drawImage(this.nameFrameImage, 28, 55, 20);
        g.drawImage(this.nameFrameImage, 133, 55, 20);
        for (byte i = 0; i < 11; ++i) {
            if (i < 6) {
                g.drawImage(this.photoImages[i], 28 - 6 + i * this.photoImages[0].getWidth(), 190, 20);
                if (this.photoUnlocked[i]) {
                    g.drawImage(this.markImage, 22 + i * this.photoImages[0].getWidth(), 190, 20);
                }
            } else {
                g.drawImage(this.photoImages[i], 28 - 6 + (i - 6) * this.photoImages[0].getWidth(), 190 + this.photoImages[0].getHeight(), 20);
                if (this.photoUnlocked[i]) {
                    g.drawImage(this.markImage, 22 + (i - 6) * this.photoImages[0].getWidth(), 190 + this.photoImages[0].getHeight(), 20);
                }
            }
        }
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        for (byte i = 0; i < 12; ++i) {
            if (i == 0) {
                g.drawImage(this.footerLeft[0], 30, 272, 20);
                g.drawImage(this.footerRight[0], 135, 272, 20);
            } else if (i == 11) {
                g.drawImage(this.footerLeft[2], 30 + i * this.footerLeft[1].getWidth(), 272, 20);
                g.drawImage(this.footerRight[2], 133 + i * this.footerRight[1].getWidth(), 272, 20);
            } else {
                g.drawImage(this.footerLeft[1], 30 + i * this.footerLeft[1].getWidth(), 272, 20);
                g.drawImage(this.footerRight[1], 133 + i * this.footerRight[1].getWidth(), 272, 20);
            }
        }
        if (this.animTick >= 127) {
            this.animTick = (byte)0;
        }
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        g.drawImage(this.softkeyImages[0], 43, (int)this.screenHeight - 43, 20);
        g.drawImage(this.softkeyImages[1], 47 + (this.softkeyImages[0].getWidth() << 1) + 22, (int)this.screenHeight - 43, 20);
        g.drawImage(this.heroNameImage, 33, 59, 20);
        g.drawImage(shadowImage, 40, 82 + HeroHud.getInstance().heroImages[0].getHeight(), 20);
        g.drawImage(HeroHud.getInstance().heroImages[0], 40, 90, 20);
        if (this.cursorIndex < 11) {
            g.drawImage(shadowImage, 148, 165, 20);
            g.drawImage(HeroSprite.getInstance().bodyImages[this.cursorIndex], 150, 165 - HeroSprite.getInstance().bodyImages[this.cursorIndex].getHeight() + 10, 20);
            switch (this.cursorIndex) {
                case 0:
                case 6:
                case 9:
                    g.drawImage(this.nameImages[this.cursorIndex], 145, 59, 20);
                break;
                default:
                    g.drawImage(this.nameImages[this.cursorIndex], 138, 59, 20);
            }
        }
        if (this.cursorIndex == 11) {
            this.moveLock = (byte)11;
            this.atEnd = true;
        } else {
            this.atEnd = false;
        }
        g.drawImage(this.selectImages[1], 22 + 5 * this.photoImages[0].getWidth(), 190 + this.photoImages[0].getHeight(), 20);
        g.drawImage(this.markImage, 22 + 5 * this.photoImages[0].getWidth(), 190 + this.photoImages[0].getHeight(), 20);
        // Random choice: cycle through the other entries, switching every idleInterval frames.
        if (this.moveLock == 11 && !this.confirming) {
            this.randomTick++;
            if (this.randomTick % this.idleInterval == 0) {
                do {
                    this.randomPick = (byte)GameUtil.randomBelow(11);
                } while (this.randomPick == 11);
            }
            if (this.randomPick < 11) {
                g.drawImage(this.photoImages[this.randomPick], 22 + 5 * this.photoImages[0].getWidth(), 0 + 190 + this.photoImages[0].getHeight(), 20);
                g.drawImage(shadowImage, 148, 165, 20);
                g.drawImage(HeroSprite.getInstance().bodyImages[this.randomPick], 150, 165 - HeroSprite.getInstance().bodyImages[this.randomPick].getHeight() + 10, 20);
                switch (this.randomPick) {
                    case 0:
                    case 6:
                    case 9:
                        g.drawImage(this.nameImages[this.randomPick], 145, 59, 20);
                    break;
                    default:
                        g.drawImage(this.nameImages[this.randomPick], 138, 59, 20);
                    }
            }
            if (this.randomTick >= 600) {
                this.randomTick = 0;
            }
        }
        g.drawImage(this.selectImages[0], this.cursorX, this.cursorY, 20);
        if (this.blinking) {
            this.fightFrame++;
            if (this.fightFrame % 4 == 0) {
                this.blinkFrame = (byte)1;
            } else {
                this.blinkFrame = (byte)0;
            }
            if (this.fightFrame >= 127) {
                this.fightFrame = (byte)0;
            }
            g.drawImage(this.fightImages[this.blinkFrame], this.screenWidth >> 1, this.screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    public final void paintPreGameMenu(Graphics g) {
        if (this.bonusLevel == 0) {
            this.drawBackground(g, this.animFrame);
            g.drawImage(promptImage, this.screenWidth >> 1, 32, Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(this.backgroundImages[0], 30, 196, 20);
            g.drawImage(arrowImage, 43 + bounceOffset, arrowY, 20);
            this.animTick = (byte)(this.animTick + 1);
            if (this.animTick % 2 == 0) {
                bounceOffset = (byte)(bounceOffset + 1);
                if (bounceOffset > 4) {
                    bounceOffset = 0;
                }
            }
            g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
            for (byte i = 0; i < 12; ++i) {
                if (i == 0) {
                    g.drawImage(this.footerLeft[0], 30, 272, 20);
                    g.drawImage(this.footerRight[0], 135, 272, 20);
                } else if (i == 11) {
                    g.drawImage(this.footerLeft[2], 30 + i * this.footerLeft[1].getWidth(), 272, 20);
                    g.drawImage(this.footerRight[2], 133 + i * this.footerRight[1].getWidth(), 272, 20);
                } else {
                    g.drawImage(this.footerLeft[1], 30 + i * this.footerLeft[1].getWidth(), 272, 20);
                    g.drawImage(this.footerRight[1], 133 + i * this.footerRight[1].getWidth(), 272, 20);
                }
            }
            g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
            for (byte i = 0; i < this.modeMenuImages.length; ++i) {
                if (i == this.selectedIndex) {
                    for (byte j = 0; j < 15; ++j) {
                        switch (i) {
                            case 0:
                                switch (j) {
                                    case 0:
                                        g.drawImage(this.bigOrangeKeys[this.flipTick][0], 70 - (this.bigOrangeKeys[this.flipTick][0].getWidth() - this.bigOrangeKeys[0][0].getWidth()) / 2, 52 + i * 50 - (this.bigOrangeKeys[this.flipTick][0].getHeight() - this.bigOrangeKeys[0][0].getHeight()) / 2, 20);
                                        break;
                                    case 14:
                                        g.drawImage(this.bigOrangeKeys[this.flipTick][2], 73 + j * this.bigOrangeKeys[this.flipTick][1].getWidth() - (this.bigOrangeKeys[this.flipTick][2].getWidth() - this.bigOrangeKeys[0][2].getWidth()) / 2, 52 + i * 50 - (this.bigOrangeKeys[this.flipTick][2].getHeight() - this.bigOrangeKeys[0][2].getHeight()) / 2, 20);
                                        break;
                                    default:
                                        g.drawImage(this.bigOrangeKeys[this.flipTick][1], 68 + this.bigOrangeKeys[1][1].getWidth() + j * this.bigOrangeKeys[this.flipTick][1].getWidth() - (this.bigOrangeKeys[this.flipTick][1].getWidth() - this.bigOrangeKeys[0][1].getWidth()) / 2, 52 + i * 55 - (this.bigOrangeKeys[this.flipTick][1].getHeight() - this.bigOrangeKeys[0][1].getHeight()) / 2, 20);
                                }
                                break;
                            case 1:
                                switch (j) {
                                    case 0:
                                        g.drawImage(this.bigPinkKeys[this.flipTick][0], 70 - (this.bigPinkKeys[this.flipTick][0].getWidth() - this.bigPinkKeys[0][0].getWidth()) / 2, 52 + i * 50 - (this.bigPinkKeys[this.flipTick][0].getHeight() - this.bigPinkKeys[0][0].getHeight()) / 2, 20);
                                        break;
                                    case 14:
                                        g.drawImage(this.bigPinkKeys[this.flipTick][2], 71 + j * this.bigPinkKeys[this.flipTick][1].getWidth() - (this.bigPinkKeys[this.flipTick][2].getWidth() - this.bigPinkKeys[0][2].getWidth()) / 2, 52 + i * 50 - (this.bigPinkKeys[this.flipTick][2].getHeight() - this.bigPinkKeys[0][2].getHeight()) / 2, 20);
                                        break;
                                    default:
                                        g.drawImage(this.bigPinkKeys[this.flipTick][1], 68 + this.bigPinkKeys[1][1].getWidth() + j * this.bigPinkKeys[this.flipTick][1].getWidth() - (this.bigPinkKeys[this.flipTick][1].getWidth() - this.bigPinkKeys[0][1].getWidth()) / 2, 52 + i * 50 - (this.bigPinkKeys[this.flipTick][1].getHeight() - this.bigPinkKeys[0][1].getHeight()) / 2, 20);
                                }
                            break;
                            case 2:
                                switch (j) {
                                    case 0:
                                        g.drawImage(this.bigPurpleKeys[this.flipTick][0], 70 - (this.bigPurpleKeys[this.flipTick][0].getWidth() - this.bigPurpleKeys[0][0].getWidth()) / 2, 52 + i * 50 - (this.bigPurpleKeys[this.flipTick][0].getHeight() - this.bigPurpleKeys[0][0].getHeight()) / 2, 20);
                                        break;
                                    case 14:
                                        g.drawImage(this.bigPurpleKeys[this.flipTick][2], 74 + j * this.bigPurpleKeys[this.flipTick][1].getWidth() - (this.bigPurpleKeys[this.flipTick][2].getWidth() - this.bigPurpleKeys[0][2].getWidth()) / 2, 52 + i * 50 - (this.bigPurpleKeys[this.flipTick][2].getHeight() - this.bigPurpleKeys[0][2].getHeight()) / 2, 20);
                                        break;
                                    default:
                                        g.drawImage(this.bigPurpleKeys[this.flipTick][1], 68 + this.bigPurpleKeys[1][1].getWidth() + j * this.bigPurpleKeys[this.flipTick][1].getWidth() - (this.bigPurpleKeys[this.flipTick][1].getWidth() - this.bigPurpleKeys[0][1].getWidth()) / 2, 52 + i * 50 - (this.bigPurpleKeys[this.flipTick][1].getHeight() - this.bigPurpleKeys[0][1].getHeight()) / 2, 20);
                                }
                        }
                        g.drawImage(this.modeMenuImages[i], 89, 58 + i * 50, 20);
                    }
                    ++this.frameCounter;
                    if (this.frameCounter % 3 == 0 && !this.confirming) {
                        this.flipTick = this.frameSequence[this.sequenceIndex];
                        ++this.sequenceIndex;
                        if (this.sequenceIndex > this.frameSequence.length - 1) {
                            this.sequenceIndex = (byte)0;
                        }
                    }
                    if (this.frameCounter >= 127) {
                        this.frameCounter = (byte)0;
                    }
                } else {
                    for (byte j = 0; j < 15; ++j) {
                        switch (i) {
                            case 0:
                                switch (j) {
                                    case 0:
                                        g.drawImage(this.bigOrangeKeys[0][0], 70, 52 + i * 50, 20);
                                        break;
                                    case 14:
                                        g.drawImage(this.bigOrangeKeys[0][2], 74 + j * this.bigOrangeKeys[0][1].getWidth(), 52 + i * 50, 20);
                                        break;
                                    default:
                                        g.drawImage(this.bigOrangeKeys[0][1], 68 + this.bigOrangeKeys[0][1].getWidth() + j * this.bigOrangeKeys[0][1].getWidth(), 52 + i * 50, 20);
                                }
                                break;
                            case 1:
                                switch (j) {
                                    case 0:
                                        g.drawImage(this.bigPinkKeys[0][0], 70, 52 + i * 50, 20);
                                        break;
                                    case 14:
                                        g.drawImage(this.bigPinkKeys[0][2], 74 + j * this.bigPinkKeys[0][1].getWidth(), 52 + i * 50, 20);
                                        break;
                                    default:
                                        g.drawImage(this.bigPinkKeys[0][1], 68 + this.bigPinkKeys[0][1].getWidth() + j * this.bigPinkKeys[0][1].getWidth(), 52 + i * 50, 20);
                                    }
                                break;
                            case 2:
                                switch (j) {
                                    case 0:
                                        g.drawImage(this.bigPurpleKeys[0][0], 70, 52 + i * 50, 20);
                                        break;
                                    case 14:
                                        g.drawImage(this.bigPurpleKeys[0][2], 74 + j * this.bigPurpleKeys[0][1].getWidth(), 52 + i * 50, 20);
                                        break;
                                    default:
                                        g.drawImage(this.bigPurpleKeys[0][1], 68 + this.bigPurpleKeys[0][1].getWidth() + j * this.bigPurpleKeys[0][1].getWidth(), 52 + i * 50, 20);
                                }
                        }
                    }
                    g.drawImage(this.modeMenuImages[i], 89, 58 + i * 50, 20);
                    if (this.blinkTick >= 127) {
                        this.blinkTick = (byte)0;
                    }
                    g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
                    g.drawImage(this.softkeyImages[0], 43, (int)this.screenHeight - 43, 20);
                    g.drawImage(this.softkeyImages[1], 47 + (this.softkeyImages[0].getWidth() << 1) + 22, (int)this.screenHeight - 43, 20);
                    if (this.animTick >= 127) {
                        this.animTick = (byte)0;
                    }
                }
            }
            this.drawLayer(g, (byte)1);
            return;
        }
        
        g.setColor(80, 0, 0);
        g.fillRect(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        g.setClip(20, 15, 206, 270);
        // Checkerboard of the two tile images.
        byte col, row;
        for (col = 0; col < 8; ++col) {
            for (row = 0; row < 10; ++row) {
                if (col % 2 == 0) {
                    if (row % 2 != 0) {
                        g.drawImage(this.groundImages[1], col * this.groundImages[1].getWidth(), row * this.groundImages[1].getHeight(), 20);
                    } else {
                        g.drawImage(this.groundImages[0], col * this.groundImages[0].getWidth(), row * this.groundImages[0].getHeight(), 20);
                    }
                } else if (row % 2 == 0) {
                    g.drawImage(this.groundImages[1], col * this.groundImages[1].getWidth(), row * this.groundImages[1].getHeight(), 20);
                } else {
                    g.drawImage(this.groundImages[0], col * this.groundImages[0].getWidth(), row * this.groundImages[0].getHeight(), 20);
                }
            }
        }
        GameUtil.drawBorderBox(g, 5046272, 14854585, 20, 15, 205, 270, 2);
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        g.drawImage(this.decorationImages[0], 16, 4, 20);
        g.drawImage(this.decorationImages[1], 180, 4, 20);
        this.drawItemHints(g);
        g.drawImage(promptImage, this.screenWidth >> 1, 35, Graphics.VCENTER | Graphics.HCENTER);
        this.comboTimer++;
        if (this.comboTimer % 5 < 3) {
            GameUtil.drawOutlinedText(g, "确定键进入", 90, (int)this.screenHeight - 30, 255, 16777215, 20);
        }
        if (this.comboTimer >= 127) {
            this.comboTimer = 0;
        }
    }

    public final void drawSoundPrompt(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        this.drawFrame(g, true);
        GameUtil.drawOutlinedText(g, "是否开启声音?", (this.screenWidth >> 1) - 47, (int)this.screenHeight >> 1, 255, 16777215, 20);
        GameUtil.drawOutlinedText(g, "是", 20, (int)this.screenHeight - 42, 255, 16777215, 20);
        GameUtil.drawOutlinedText(g, "否", this.screenWidth - 36, (int)this.screenHeight - 42, 255, 16777215, 20);
    }

    public final void paintStageSelect(Graphics g) {
        this.drawBackground(g, this.cursorIndex);
        this.drawFrame(g, true);
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        g.drawImage(promptImage, this.screenWidth >> 1, 32, Graphics.VCENTER | Graphics.HCENTER);
        g.setColor(77, 0, 0);
        g.fillRect(20, (int)this.screenHeight - 130, 200, 68);
        for (byte i = (byte)0; i < 12; ++i) {
            if (i < 6) {
                g.drawImage(this.groundSelectImages[i], 18 + i * this.groundSelectImages[0].getWidth(), 190, 20);
            } else {
                g.drawImage(this.groundSelectImages[i], 18 + (i - 6) * this.groundSelectImages[0].getWidth(), 190 + this.groundSelectImages[0].getHeight(), 20);
            }
        }
        g.drawImage(this.selectImages[0], this.cursorX - 4, this.cursorY, 20);
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        for (byte i = (byte)0; i < 12; ++i) {
            if (i == 0) {
                g.drawImage(this.footerLeft[0], 30, 272, 20);
                g.drawImage(this.footerRight[0], 135, 272, 20);
            } else if (i == 11) {
                g.drawImage(this.footerLeft[2], 30 + i * this.footerLeft[1].getWidth(), 272, 20);
                g.drawImage(this.footerRight[2], 133 + i * this.footerRight[1].getWidth(), 272, 20);
            } else {
                g.drawImage(this.footerLeft[1], 30 + i * this.footerLeft[1].getWidth(), 272, 20);
                g.drawImage(this.footerRight[1], 133 + i * this.footerRight[1].getWidth(), 272, 20);
            }
        }
        if (this.frameCounter >= 127) {
            this.frameCounter = (byte)0;
        }
        if (this.animTick >= 127) {
            this.animTick = (byte)0;
        }
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        g.drawImage(this.softkeyImages[0], 43, (int)this.screenHeight - 43, 20);
        g.drawImage(this.softkeyImages[1], 47 + (this.softkeyImages[0].getWidth() << 1) + 22, (int)this.screenHeight - 43, 20);
    }

public final void paintSellShop(Graphics g) {
		int i;
		int j;
		int k;
		g.setColor(0x500000);
		g.fillRect(0, 0, this.screenWidth, this.screenHeight);
		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.setClip(20, 15, 202, 284);
		for (i = 0; i < 8; i++) {
			for (k = 0; k < 8; k++) {
				if (i % 2 == 0) {
					if (k % 2 != 0) {
						g.drawImage(groundImages[1],
								i * groundImages[1].getWidth(), k
										* groundImages[1].getHeight(),
								Graphics.LEFT | Graphics.TOP);
						continue;
					}
				} else if (k % 2 == 0) {
					g.drawImage(groundImages[1],
							i * groundImages[1].getWidth(), k
									* groundImages[1].getHeight(),
							Graphics.LEFT | Graphics.TOP);
					continue;
				}
				g.drawImage(groundImages[0], i * groundImages[0].getWidth(), k
						* groundImages[0].getHeight(), Graphics.LEFT
						| Graphics.TOP);
			}
		}
		g.drawImage(promptImage, this.screenWidth >> 1, 32, Graphics.HCENTER | Graphics.VCENTER);
		g.setClip(0, 0, this.screenWidth, this.screenHeight);

		g.drawImage(decorationImages[0], 16, 4, Graphics.LEFT | Graphics.TOP);
		g.drawImage(decorationImages[1], 180, 4, Graphics.LEFT | Graphics.TOP);

		g.setColor(0xe3aaba);
		g.fillRect(56, 15, 124, 2);
		g.setColor(0x4d0000);
		g.drawLine(57, 16, 181, 16);

		g.setColor(0xe3aaba);
		g.fillRect(20, 53, 3, 196);
		g.setColor(0x4d0000);
		g.drawLine(23, 53, 23, 257);

		g.fillRect(19, 256, 204, 3);

		g.setColor(0xe3aaba);
		g.fillRect(218, 53, 4, 195);
		g.setColor(0x4d0000);
		g.drawLine(218, 53, 218, 260);

		g.setColor(0xe3aaba);
		g.fillRect(17, 255, 206, 3);
		g.setColor(0x4d0000);
		g.drawLine(19, 254, 220, 254);

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.drawImage(shadowImage, 6, 300, Graphics.LEFT | Graphics.TOP);
		g.drawImage(HeroHud.getInstance().heroImages[0], 10, 227, Graphics.LEFT | Graphics.TOP);

		if (faceBlinkTick % 20 < 3) {
			g.drawImage(HeroHud.getInstance().faceImages[9], 21, 246, Graphics.LEFT
					| Graphics.TOP);
		}
		g.drawImage(shadowImage, 197, 300, Graphics.LEFT | Graphics.TOP);

		g.drawImage(shopNpcImage, 200, 227, Graphics.LEFT | Graphics.TOP);
		faceBlinkTick++;
		if (faceBlinkTick % 25 < 4) {
			g.drawImage(GameScreen2.shopNpcFaceImage, 207, 239, Graphics.LEFT | Graphics.TOP);
		}
		if (faceBlinkTick >= 127)
			faceBlinkTick = 0;
		g.drawRegion(redArrowImage, 0, 0, redArrowImage.getWidth(),
				redArrowImage.getHeight(), 7, 107, 173 + choiceValues[0],
				Graphics.LEFT | Graphics.TOP);

		g.drawImage(bonusSelectImage, 48, baseY, Graphics.LEFT | Graphics.TOP);

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.drawRegion(redArrowImage, 0, 0, redArrowImage.getWidth(),
				redArrowImage.getHeight(), 5, 107, 46 - choiceValues[1],
				Graphics.LEFT | Graphics.TOP);

		g.setClip(47, 50, 140, 120);
		short bombWidth = (short) (GameScreen.getInstance().itemIconImages[0]
				.getHeight() + (GameScreen.getInstance().itemIconImages[0].getHeight() >> 1));
		for (byte d = 0; d < GameScreen.getInstance().itemIconImages.length; d++) {
			g.drawImage(GameScreen.getInstance().itemIconImages[d], 50, 58 + d * bombWidth - comboTimer
					* bombWidth, Graphics.LEFT | Graphics.TOP);
			g.drawImage(starImage, 148, 58 + d * bombWidth
					- comboTimer * bombWidth, Graphics.LEFT | Graphics.TOP);
		}

		for (i = 0; i < bonusNameImages.length; i++) {
			switch (i) {
			case 9:
				g.drawImage(bonusNameImages[9], 85, 59 + bombWidth * 11
						- comboTimer * bombWidth, Graphics.LEFT | Graphics.TOP);
				g.drawImage(bonusNameImages[8], 85, 59 + bombWidth * 10
						- comboTimer * bombWidth, Graphics.LEFT | Graphics.TOP);
				g.drawImage(bonusNameImages[8], 85, 59 + bombWidth * 9
						- comboTimer * bombWidth, Graphics.LEFT | Graphics.TOP);
				break;
			default:
				g.drawImage(bonusNameImages[i], 85, 59 + i * bombWidth - comboTimer
						* bombWidth, Graphics.LEFT | Graphics.TOP);
				break;
			}
		}

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.setColor(0xff0000);
		g.setColor(0x370325);

		g.drawString(itemNames[itemIndex], (GameCanvas.screenWidth - GameCanvas.font
				.stringWidth(itemNames[itemIndex])) / 2, 198, 20);

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.drawImage(frameImage, 50, 185, Graphics.LEFT | Graphics.TOP);

		for (i = 0, j = comboTimer; j < comboTimer + 5; i++, j++) {
			drawNumber((short) (costs[j] >> 1), g, 162, 59 + i * 24);
		}

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.drawImage(scoreImage, 60, 240, Graphics.LEFT | Graphics.TOP);
		for (i = 0; i < 15; i++) {
			switch (i) {
			case 0:
				g.drawImage(itemImages[0], 90, 234, Graphics.LEFT | Graphics.TOP);
				break;
			case 14:
				g.drawImage(itemImages[2], 160, 234, Graphics.LEFT | Graphics.TOP);
				break;
			default:
				g.drawImage(itemImages[1], 90 + i
						* itemImages[1].getWidth(), 234, Graphics.LEFT
						| Graphics.TOP);
				break;
			}
		}
		HeroHud.getInstance().drawNumber(g, HeroHud.getInstance().score, 97,
				239);

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		GameScreen.getInstance().span = (short) (this.screenHeight - 62);
		GameScreen.getInstance().baseY = 50;
		GameScreen.getInstance().drawItemBar(g, false, (byte) 0);

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.drawImage(selectImage, 55 + bonusSelection * 18, this.screenHeight - 62,
				Graphics.LEFT | Graphics.TOP);
		if (this.alert) {
			switch (this.alertType) {
			case 0:
				drawPanel(g, this.screenWidth - 110, this.screenHeight - 130);
				GameUtil
						.drawWrappedText(
								g,
								0x370325,
								"\u6b22\u8fce\u60a8\u5149\u4e34",
								4, this.screenWidth - 102, this.screenHeight - 125,
								GameCanvas.font.getHeight() - 2);
				break;
			case 1:
				drawPanel(g, this.screenWidth - 110, this.screenHeight - 130);
				GameUtil
						.drawWrappedText(
								g,
								0x370325,
								"\u4f60\u6ca1\u6709\u9053\u5177\u5b58\u5728\u54e6!",
								4, this.screenWidth - 102, this.screenHeight - 125,
								GameCanvas.font.getHeight() - 2);
				break;
			}
		}

		alertTimer++;
		if (alertTimer > 25) {
			alertTimer = 0;
			alert = false;
		}
		g.setClip(50, this.screenHeight - 35, 160, GameCanvas.fontHeight);
		for (i = 0; i < sellHints.length; i++) {
			GameUtil
					.drawOutlinedText(
							g,
							sellHints[i],
							50,
							this.screenHeight - 35 + i
									* GameCanvas.fontHeight - hintScrollY,
							0xff0000, 0xffffff, Graphics.LEFT | Graphics.TOP);
		}
		if (hintScrolling) {
			blinkTimer++;
			if ((blinkTimer % 2) == 0) {
				hintScrollY++;
				if (hintScrollY >= GameCanvas.fontHeight * hintLine) {
					hintScrolling = false;
				}
			}
		}
		if (!hintScrolling) {
			bonusCounter++;
			if ((bonusCounter % 30) == 0) {
				hintScrolling = true;
				hintLine++;
				if (hintLine > 4) {
					hintLine = 0;
					hintScrollY = (byte) -GameCanvas.fontHeight;
				}
			}
		}
		if (blinkTimer >= 127) {
			blinkTimer = 0;
		}
		if (bonusCounter >= 127) {
			bonusCounter = 0;
		}
	}

public final void paintShop(Graphics g) {
		int i;
		int j;
		int k;
		g.setColor(0x500000);
		g.fillRect(0, 0, this.screenWidth, this.screenHeight);
		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.setClip(20, 15, 202, 284);
		for (i = 0; i < 8; i++) {
			for (k = 0; k < 8; k++) {
				if (i % 2 == 0) {
					if (k % 2 != 0) {
						g.drawImage(groundImages[1],
								i * groundImages[1].getWidth(), k
										* groundImages[1].getHeight(),
								Graphics.LEFT | Graphics.TOP);
						continue;
					}
				} else if (k % 2 == 0) {
					g.drawImage(groundImages[1],
							i * groundImages[1].getWidth(), k
									* groundImages[1].getHeight(),
							Graphics.LEFT | Graphics.TOP);
					continue;
				}
				g.drawImage(groundImages[0], i * groundImages[0].getWidth(), k
						* groundImages[0].getHeight(), Graphics.LEFT
						| Graphics.TOP);
			}
		}
		g.drawImage(promptImage, this.screenWidth >> 1, 32, Graphics.HCENTER | Graphics.VCENTER);
		g.setClip(0, 0, this.screenWidth, this.screenHeight);

		g.drawImage(decorationImages[0], 16, 4, Graphics.LEFT | Graphics.TOP);
		g.drawImage(decorationImages[1], 180, 4, Graphics.LEFT | Graphics.TOP);

		g.setColor(0xe3aaba);
		g.fillRect(56, 15, 124, 2);
		g.setColor(0x4d0000);
		g.drawLine(57, 16, 181, 16);

		g.setColor(0xe3aaba);
		g.fillRect(20, 53, 3, 196);
		g.setColor(0x4d0000);
		g.drawLine(23, 53, 23, 257);

		g.fillRect(19, 256, 204, 3);

		g.setColor(0xe3aaba);
		g.fillRect(218, 53, 4, 195);
		g.setColor(0x4d0000);
		g.drawLine(218, 53, 218, 260);

		g.setColor(0xe3aaba);
		g.fillRect(17, 255, 206, 3);
		g.setColor(0x4d0000);
		g.drawLine(19, 254, 220, 254);

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.drawImage(shadowImage, 6, 300, Graphics.LEFT | Graphics.TOP);
		g.drawImage(HeroHud.getInstance().heroImages[0], 10, 227, Graphics.LEFT | Graphics.TOP);

		if (faceBlinkTick % 20 < 3) {
			g.drawImage(HeroHud.getInstance().faceImages[9], 21, 246, Graphics.LEFT
					| Graphics.TOP);
		}
		g.drawImage(shadowImage, 197, 300, Graphics.LEFT | Graphics.TOP);

		g.drawImage(shopNpcImage, 200, 227, Graphics.LEFT | Graphics.TOP);
		faceBlinkTick++;
		if (faceBlinkTick % 25 < 4) {
			g.drawImage(GameScreen2.shopNpcFaceImage, 207, 239, Graphics.LEFT | Graphics.TOP);
		}
		if (faceBlinkTick >= 127)
			faceBlinkTick = 0;
		g.drawRegion(redArrowImage, 0, 0, redArrowImage.getWidth(),
				redArrowImage.getHeight(), 7, 107, 173 + choiceValues[0],
				Graphics.LEFT | Graphics.TOP);

		g.drawImage(bonusSelectImage, 48, baseY, Graphics.LEFT | Graphics.TOP);

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.drawRegion(redArrowImage, 0, 0, redArrowImage.getWidth(),
				redArrowImage.getHeight(), 5, 107, 46 - choiceValues[1],
				Graphics.LEFT | Graphics.TOP);

		g.setClip(47, 50, 150, 120);
		short bombWidth = (short) (GameScreen.getInstance().itemIconImages[0]
				.getHeight() + (GameScreen.getInstance().itemIconImages[0].getHeight() >> 1));
		for (byte d = 0; d < GameScreen.getInstance().itemIconImages.length; d++) {
			g.drawImage(GameScreen.getInstance().itemIconImages[d], 50, 58 + d * bombWidth - comboTimer
					* bombWidth, Graphics.LEFT | Graphics.TOP);
			g.drawImage(starImage, 148, 58 + d * bombWidth
					- comboTimer * bombWidth, Graphics.LEFT | Graphics.TOP);
		}

		for (i = 0; i < bonusNameImages.length; i++) {
			switch (i) {
			case 9:
				g.drawImage(bonusNameImages[9], 85, 59 + bombWidth * 11
						- comboTimer * bombWidth, Graphics.LEFT | Graphics.TOP);
				g.drawImage(bonusNameImages[8], 85, 59 + bombWidth * 10
						- comboTimer * bombWidth, Graphics.LEFT | Graphics.TOP);
				g.drawImage(bonusNameImages[8], 85, 59 + bombWidth * 9
						- comboTimer * bombWidth, Graphics.LEFT | Graphics.TOP);
				break;
			default:
				g.drawImage(bonusNameImages[i], 85, 59 + i * bombWidth - comboTimer
						* bombWidth, Graphics.LEFT | Graphics.TOP);
				break;
			}
		}

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.setColor(0xff0000);
		g.setColor(0x370325);

		g.drawString(itemNames[itemIndex], (GameCanvas.screenWidth - GameCanvas.font
				.stringWidth(itemNames[itemIndex])) / 2, 198, 20);

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.drawImage(frameImage, 50, 185, Graphics.LEFT | Graphics.TOP);

		for (i = 0, j = comboTimer; j < comboTimer + 5; i++, j++) {
			drawNumber(costs[j], g, 162, 59 + i * 24);
		}

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.drawImage(scoreImage, 60, 240, Graphics.LEFT | Graphics.TOP);
		for (i = 0; i < 15; i++) {
			switch (i) {
			case 0:
				g.drawImage(itemImages[0], 90, 234, Graphics.LEFT | Graphics.TOP);
				break;
			case 14:
				g.drawImage(itemImages[2], 160, 234, Graphics.LEFT | Graphics.TOP);
				break;
			default:
				g.drawImage(itemImages[1], 90 + i
						* itemImages[1].getWidth(), 234, Graphics.LEFT
						| Graphics.TOP);
				break;
			}
		}
		HeroHud.getInstance().drawNumber(g, HeroHud.getInstance().score, 97,
				239);

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		GameScreen.getInstance().span = (short) (this.screenHeight - 62);
		GameScreen.getInstance().baseY = 50;
		GameScreen.getInstance().drawItemBar(g, false, (byte) 0);

		if (this.alert) {
			switch (this.alertType) {
			case 0:
				drawPanel(g, this.screenWidth - 110, this.screenHeight - 130);
				GameUtil
						.drawWrappedText(
								g,
								0x370325,
								"\u6b22\u8fce\u60a8\u5149\u4e34",
								4, this.screenWidth - 102, this.screenHeight - 125,
								GameCanvas.font.getHeight() - 2);
				break;
			case 1:
				drawPanel(g, this.screenWidth - 110, this.screenHeight - 130);
				GameUtil
						.drawWrappedText(
								g,
								0x370325,
								"\u6700\u591a\u53ea\u80fd\u8d2d\u4e709\u4e2a\u54e6",
								4, this.screenWidth - 102, this.screenHeight - 125,
								GameCanvas.font.getHeight() - 2);
				break;
			case 2:
				drawPanel(g, this.screenWidth - 110, this.screenHeight - 130);
				GameUtil
						.drawWrappedText(
								g,
								0x370325,
								"\u4f60\u6ca1\u6709\u8db3\u591f\u7684\u91d1\u94b1\u54e6",
								4, this.screenWidth - 102, this.screenHeight - 125,
								GameCanvas.font.getHeight() - 2);
				break;
			case 3:
				drawPanel(g, this.screenWidth - 110, this.screenHeight - 130);
				GameUtil
						.drawWrappedText(
								g,
								0x370325,
								"\u9053\u5177\u680f\u5df2\u7ecf\u6ee1\u4e86\u54e6",
								4, this.screenWidth - 102, this.screenHeight - 125,
								GameCanvas.font.getHeight() - 2);
				break;
			}
		}

		alertTimer++;
		if (alertTimer > 25) {
			alertTimer = 0;
			alert = false;
		}
		g.setClip(50, this.screenHeight - 35, 150, GameCanvas.fontHeight);
		for (i = 0; i < buyHints.length; i++) {
			GameUtil
					.drawOutlinedText(
							g,
							buyHints[i],
							50,
							this.screenHeight - 35 + i
									* GameCanvas.fontHeight - hintScrollY,
							0xff0000, 0xffffff, Graphics.LEFT | Graphics.TOP);
		}
		if (hintScrolling) {
			blinkTimer++;
			if ((blinkTimer % 2) == 0) {
				hintScrollY++;
				if (hintScrollY >= GameCanvas.fontHeight * hintLine) {
					hintScrolling = false;
				}
			}
		}
		if (!hintScrolling) {
			bonusCounter++;
			if ((bonusCounter % 30) == 0) {
				hintScrolling = true;
				hintLine++;
				if (hintLine > 4) {
					hintLine = 0;
					hintScrollY = (byte) -GameCanvas.fontHeight;
				}
			}
		}
		if (blinkTimer >= 127) {
			blinkTimer = 0;
		}
		if (bonusCounter >= 127) {
			bonusCounter = 0;
		}
	}

private void drawPanel(Graphics g, int x, int y) {
		g.drawImage(bubbleImages[0], x, y, Graphics.LEFT | Graphics.TOP);
		g.drawImage(bubbleImages[1], x, y + bubbleImages[0].getHeight(),
				Graphics.LEFT | Graphics.TOP);
		g.drawImage(bubbleImages[1], x, y + bubbleImages[0].getHeight()
				+ bubbleImages[1].getHeight(), Graphics.LEFT | Graphics.TOP);
		g.drawImage(bubbleImages[1], x, y + bubbleImages[0].getHeight()
				+ (bubbleImages[1].getHeight() << 1), Graphics.LEFT | Graphics.TOP);
		g.drawImage(bubbleImages[2], x, y + bubbleImages[0].getHeight()
				+ (bubbleImages[1].getHeight() << 1)
				+ bubbleImages[1].getHeight(), Graphics.LEFT | Graphics.TOP);
	}

// Draws a three-digit number by clipping single digits out of a digit strip.
private static void drawNumber(short value, Graphics g, int x, int y) {
		short temp = (short) (value / 100);
		if (temp > 0) {
			g.setClip(162, y, 8, 10);
			g.drawImage(GameScreen.getInstance().numberImages[0], 162 - (temp << 3), y, Graphics.LEFT
					| Graphics.TOP);
		}
		temp = (short) ((value % 100) / 10);
		g.setClip(170, y, 8, 10);
		g.drawImage(GameScreen.getInstance().numberImages[0], 170 - (temp << 3), y, Graphics.LEFT
				| Graphics.TOP);

		temp = (short) (value % 10);
		g.setClip(178, y, 8, 10);
		g.drawImage(GameScreen.getInstance().numberImages[0], 178 - (temp << 3), y, Graphics.LEFT
				| Graphics.TOP);
	}

public final void paintPause(Graphics g) {
		if (GameScreen.getInstance().painted)
			GameScreen.getInstance().paint(g);
		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.drawImage(pauseImage, this.screenWidth >> 1, this.screenHeight >> 1, Graphics.HCENTER
				| Graphics.VCENTER);
	}

public final void close() {
		if (!titleFinished)
			return;
		setScreen((byte) 14, true);
		GameCanvas.setState((byte) 14);
		setScreen((byte) 1, false);
	}

public final void updateParticles(byte type) {
		if (type == 0) {
			for (byte i = 0; i < sprites.length; i++) {
				if (sprites[i].isVisible()) {
					sprites[i].move();
					if (sprites[i].getY() >= this.screenHeight)
						sprites[i].setVisible(false);
				} else {
					sprites[i].setPosition((short) GameUtil
							.randomBelow(this.screenWidth - 16), (short) -GameUtil
							.randomBelow(30));
					sprites[i].setSpeedY((short) (GameUtil.randomBelow(7) + 2));
					sprites[i].setImage(GameScreen.getInstance().cellImages[GameUtil
							.randomBelow(6)]);
					sprites[i].setVisible(true);
				}
			}
		} else {
			for (byte i = 0; i < bottomDrops.length; i++) {
				if (bottomDrops[i].isVisible()) {
					bottomDrops[i].move();
					if (bottomDrops[i].getY() >= 255)
						bottomDrops[i].setVisible(false);
				} else {
					bottomDrops[i]
							.setPosition((short) (GameUtil.randomBelow(145) + 40),
									(short) (GameUtil.randomBelow(20) + 160));
					bottomDrops[i]
							.setSpeedY((short) (GameUtil.randomBelow(7) + 2));
					bottomDrops[i].setImage(GameScreen.getInstance().cellImages[GameUtil
							.randomBelow(6)]);
					bottomDrops[i].setVisible(true);
				}
			}
		}
	}

public final void handleSoundPromptKey(int keyCode) {
		switch (keyCode) {
		case -7:
			soundOn = false;
			musicRestartPending = true;
			setScreen((byte) 1, true);
			GameCanvas.setState((byte) 1);
			flags[1] = 2;
			flags[0] = 0;
			break;
		case -6:
			soundOn = true;
			musicRestartPending = true;
			setScreen((byte) 1, true);
			GameCanvas.setState((byte) 1);
			flags[0] = 1;
			flags[1] = 3;
			break;
		}
	}

public final void handleIntroKey(int keyCode) {
		if (!awaitingSoundAnswer)
			return;
		switch (keyCode) {
		case -7:
			awaitingSoundAnswer = false;
			introScene = 1;
			introTimer = 0;
			soundOn = false;
			musicRestartPending = true;
			flags[1] = 2;
			flags[0] = 0;
			break;
		case -6:
			awaitingSoundAnswer = false;
			introScene = 1;
			introTimer = 0;
			startMusic();
			soundOn = true;
			musicRestartPending = true;
			flags[0] = 1;
			flags[1] = 3;
			break;
		}
	}

public final void handleMainMenuKey(int keyCode) {
		switch (GameCanvas.state) {
		case 2:
			switch (keyCode) {
			case -1:
			case '2':
				if (selectedIndex == 0) {
					selectedIndex = (byte) (menuImages.length - 2);
					arrowY = 265;
				} else {
					selectedIndex--;
					arrowY -= 40;
				}
				break;
			case -2:
			case '8':
				if (selectedIndex == menuImages.length - 2) {
					selectedIndex = 0;
					arrowY = 65;
				} else {
					selectedIndex++;
					arrowY += 40;
				}
				break;
			case -5:
			case '5':
				switch (selectedIndex) {
				case 0:
					setScreen((byte) 2, false);
					setScreen((byte) 8, true);
					GameCanvas.setState((byte) 126);
					HeroHud.getInstance().score = GameUtil.loadScore();
					break;
				case 1:
					fromMainMenu = true;
					setScreen((byte) 2, false);
					setScreen(GameCanvas.ST_HELP, true);
					GameCanvas.setState(GameCanvas.ST_HELP);
					break;
				case 2:
					GameCanvas.state = GameCanvas.ST_MORE_GAMES;
					break;
				case 3:
					setScreen((byte) 4, true);
					GameCanvas.setState((byte) 4);
					break;
				case 4:
					setScreen((byte) 4, false);
					setScreen((byte) 3, true);
					GameCanvas.setState((byte) 3);
					try {
						aboutImage = Image.createImage("/about.png");
					} catch (IOException e) {
					}
					break;
				case 5:
					GameCanvas.setState((byte) 28);
					break;
				}

				break;
			}

			break;

		case 4:
			switch (keyCode) {
			case -5:
			case '5':
				 toggleMusic();

				break;

			case -1:
			case '2':
				if (soundCursor == 0) {
					soundCursor = 1;
					settingsArrowY = 172;
				} else {
					soundCursor = 0;
					settingsArrowY = 138;
				}

				break;
			case -2:
			case '8':
				if (soundCursor == 1) {
					soundCursor = 0;
					settingsArrowY = 138;
				} else {
					soundCursor = 1;
					settingsArrowY = 172;
				}
				break;
			case -7:
				System.out.println(musicRestartPending);
				setScreen((byte) 4, false);
				setScreen((byte) 2, true);
				System.out.println(musicRestartPending);
				GameCanvas.setState((byte) 2);
				break;
			}
			break;

		}
	}

	private void startMusic() {
		try {
			if (midiPlayer == null) {
				midiPlayer = Manager.createPlayer(getClass().getResourceAsStream(
						"/G+.mid"), "audio/midi");
				midiPlayer.prefetch();
			}
			midiPlayer.start();
		} catch (Exception e) {
			System.out.println("$$$$$$$$$没有载入G+.mid声音文件!$$$$$$$$$$$");
		}
	}

	private Image[] loadImages(String packedFile) {
		try {
			int width = 0;
			int height = 0;
			int fileIndex = 0;
			// 第1步：读取数据总量
			InputStream is = getClass().getResourceAsStream("/" + packedFile + 0);
			if (is == null)
				return null;
			Image[] frames = new Image[height = is.read() << 8 | is.read()];
			// 第2步：循环读取每个图片数据
			for (width = 0; width < height; width++) {
				int length = 0;
				// 2.1 单个数据总量
				if ((length = is.read()) == -1) {
					is.close();
					is = getClass().getResourceAsStream(packedFile + ++fileIndex);
					length = is.read();
				}
				// 2.2 获取bytes数据
				byte[] image = new byte[length = length << 8 | is.read()];
				is.read(image, 0, length);
				frames[width] = Image.createImage(image, 0, length);
			}
			// 收尾工作
			is.close();
			System.gc();
			return frames;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(" ---- " + packedFile + "  -- Error");
		}
		return null;
	}

	public final void paintNewGameDialog(Graphics graphics) {
		drawBackground(graphics, animFrame);
		graphics.drawImage(backgroundImages[0], 30, 196, Graphics.LEFT
				| Graphics.TOP);
		animTick++;
		if (animTick % 2 == 0) {// 速度
			bounceOffset++;
			if (bounceOffset > 4) {
				bounceOffset = 0;
			}
		}
		graphics.setClip(0, 0, screenWidth, screenHeight);
		for (byte i = 0; i < 12; i++) {
			switch (i) {
				case 0:
					graphics.drawImage(footerLeft[0], 30, 272,
							Graphics.LEFT | Graphics.TOP);
					graphics.drawImage(footerRight[0], 135, 272,
							Graphics.LEFT | Graphics.TOP);
					break;
				case 11:
					graphics.drawImage(footerLeft[2], 30 + i
							* footerLeft[1].getWidth(), 272, Graphics.LEFT
							| Graphics.TOP);
					graphics.drawImage(footerRight[2], 133 + i
							* footerRight[1].getWidth(), 272, Graphics.LEFT
							| Graphics.TOP);
					break;
				default:
					graphics.drawImage(footerLeft[1], 30 + i
							* footerLeft[1].getWidth(), 272, Graphics.LEFT
							| Graphics.TOP);
					graphics.drawImage(footerRight[1], 133 + i
							* footerRight[1].getWidth(), 272, Graphics.LEFT
							| Graphics.TOP);
			}
		}
		graphics.setClip(0, 0, screenWidth, screenHeight);
		for (byte j = 0; j < 2; j++)// 竖向
		{
			for (int i = 0; i < 15; i++) // 横向
			{
				switch (j) {
					case 0:
						switch (i) {
							case 0: // 左
								graphics.drawImage(bigOrangeKeys[0][0],
										70,
										50 + j * 50,
										Graphics.LEFT
												| Graphics.TOP);
								break;
							case 14: // 右
								graphics.drawImage(bigOrangeKeys[0][2],
										73
												+ i
														* bigOrangeKeys[0][1]
																.getWidth(),
										50 + j * 50, Graphics.LEFT
												| Graphics.TOP);
								break;
							default: // 中
								graphics.drawImage(bigOrangeKeys[0][1], 68
										+ bigOrangeKeys[0][1].getWidth() + i
										* bigOrangeKeys[0][1].getWidth(), 50 + j
										* 50, Graphics.LEFT | Graphics.TOP);
						}
						break;
					case 1:
						switch (i) {
							case 0: // 左
								graphics.drawImage(bigPinkKeys[0][0],
										70,
										50 + j * 50,
										Graphics.LEFT
												| Graphics.TOP);
								break;
							case 14: // 右
								graphics.drawImage(bigPinkKeys[0][2],
										72
												+ i
														* bigPinkKeys[0][1]
																.getWidth(),
										50 + j * 50, Graphics.LEFT
												| Graphics.TOP);
								break;
							default: // 中
								graphics.drawImage(bigPinkKeys[0][1], 68
										+ bigPinkKeys[0][1].getWidth() + i
										* bigPinkKeys[0][1].getWidth(), 50 + j
										* 50, Graphics.LEFT | Graphics.TOP);
						}
						break;
					case 2:
						switch (i) {
							case 0: // 左
								graphics.drawImage(bigPurpleKeys[0][0],
										70,
										50 + j * 50,
										Graphics.LEFT
												| Graphics.TOP);
								break;
							case 14: // 右
								graphics.drawImage(bigPurpleKeys[0][2],
										74
												+ i
														* bigPurpleKeys[0][1]
																.getWidth(),
										50 + j * 50, Graphics.LEFT
												| Graphics.TOP);
								break;
							default: // 中
								graphics.drawImage(bigPurpleKeys[0][1], 68
										+ bigPurpleKeys[0][1].getWidth() + i
										* bigPurpleKeys[0][1].getWidth(), 50 + j
										* 50, Graphics.LEFT | Graphics.TOP);
						}
						break;

					default:
						break;
				}
			}
			// ---- 音乐开关 ----
			if (GameUtil.saveExists) {
				if (j == selectedIndex) {
					graphics.setColor(166, 7, 91);
					graphics.drawString(menuLabels[j], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[j])) / 2 - 1, 60 + j * 50 - 5,
							Graphics.LEFT | Graphics.TOP);
					graphics.setColor(255, 0, 0);
					graphics.drawString(menuLabels[j], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[j])) / 2, 60 + j * 50 - 1 - 5,
							Graphics.LEFT | Graphics.TOP);
					graphics.setColor(255, 0, 0);
					graphics.drawString(menuLabels[j], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[j])) / 2 + 1, 60 + j * 50 - 5,
							Graphics.LEFT | Graphics.TOP);
					graphics.setColor(255, 0, 0);
					graphics.drawString(menuLabels[j], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[j])) / 2, 60 + j * 50 + 1 - 5,
							Graphics.LEFT | Graphics.TOP);
					graphics.setColor(255, 255, 255);
					graphics.drawString(menuLabels[j], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[j])) / 2, 60 + j * 50 - 5,
							Graphics.LEFT | Graphics.TOP);
				} else {
					graphics.setColor(100, 100, 100);
					graphics.drawString(menuLabels[j], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[j])) / 2 - 1, 60 + j * 50 - 5,
							Graphics.LEFT | Graphics.TOP);
					graphics.setColor(100, 100, 100);
					graphics.drawString(menuLabels[j], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[j])) / 2, 60 + j * 50 - 1 - 5,
							Graphics.LEFT | Graphics.TOP);
					graphics.setColor(100, 100, 100);
					graphics.drawString(menuLabels[j], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[j])) / 2 + 1, 60 + j * 50 - 5,
							Graphics.LEFT | Graphics.TOP);
					graphics.setColor(100, 100, 100);
					graphics.drawString(menuLabels[j], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[j])) / 2, 60 + j * 50 + 1 - 5,
							Graphics.LEFT | Graphics.TOP);
					graphics.setColor(255, 255, 255);
					graphics.drawString(menuLabels[j], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[j])) / 2, 60 + j * 50 - 5,
							Graphics.LEFT | Graphics.TOP);
				}
			} else {
				if (j == selectedIndex) {
					if (blinkTick % 6 < 2) {
						graphics.setColor(255, 0, 0);
					} else if (blinkTick % 6 < 4) {
						graphics.setColor(0, 0, 255);
					} else {
						graphics.setColor(0, 255, 0);
					}
					graphics.drawString(menuLabels[2], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[2])) / 2 - 1, 60 + j * 50 - 5,
							Graphics.LEFT | Graphics.TOP);
					if (blinkTick % 6 < 2) {
						graphics.setColor(255, 0, 0);
					} else if (blinkTick % 6 < 4) {
						graphics.setColor(0, 0, 255);
					} else {
						graphics.setColor(0, 255, 0);
					}
					graphics.drawString(menuLabels[2], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[2])) / 2, 60 + j * 50 - 1 - 5,
							Graphics.LEFT | Graphics.TOP);
					if (blinkTick % 6 < 2) {
						graphics.setColor(255, 0, 0);
					} else if (blinkTick % 6 < 4) {
						graphics.setColor(0, 0, 255);
					} else {
						graphics.setColor(0, 255, 0);
					}
					graphics.drawString(menuLabels[2], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[2])) / 2 + 1, 60 + j * 50 - 5,
							Graphics.LEFT | Graphics.TOP);
					if (blinkTick % 6 < 2) {
						graphics.setColor(255, 0, 0);
					} else if (blinkTick % 6 < 4) {
						graphics.setColor(0, 0, 255);
					} else {
						graphics.setColor(0, 255, 0);
					}
					graphics.drawString(menuLabels[2], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[2])) / 2, 60 + j * 50 + 1 - 5,
							Graphics.LEFT | Graphics.TOP);
					graphics.setColor(255, 255, 255);
					graphics.drawString(menuLabels[2], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[2])) / 2, 60 + j * 50 - 5,
							Graphics.LEFT | Graphics.TOP);
				} else {
					graphics.setColor(100, 100, 100);
					graphics.drawString(menuLabels[1], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[1])) / 2 - 1, 60 + j * 50 - 5,
							Graphics.LEFT | Graphics.TOP);
					graphics.setColor(100, 100, 100);
					graphics.drawString(menuLabels[1], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[1])) / 2, 60 + j * 50 - 1 - 5,
							Graphics.LEFT | Graphics.TOP);
					graphics.setColor(100, 100, 100);
					graphics.drawString(menuLabels[1], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[1])) / 2 + 1, 60 + j * 50 - 5,
							Graphics.LEFT | Graphics.TOP);
					graphics.setColor(100, 100, 100);
					graphics.drawString(menuLabels[1], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[1])) / 2, 60 + j * 50 + 1 - 5,
							Graphics.LEFT | Graphics.TOP);
					graphics.setColor(255, 255, 255);
					graphics.drawString(menuLabels[1], 70
							+ (96 - graphics.getFont().stringWidth(
									menuLabels[1])) / 2, 60 + j * 50 - 5,
							Graphics.LEFT | Graphics.TOP);
				}

			}
			blinkTick++;
			if (blinkTick >= 127) {
				blinkTick = 0;
			}
			if (animTick >= 127) {
				animTick = 0;
			}
		}
		if (GameCanvas.state == 125) {
			// 是否重新开始游戏的对话框
			GameUtil.drawBorderBox(graphics, 0x4D0000, 0xE2A9B9, 10,
					(GameCanvas.screenHeight - 200) / 2,
					GameCanvas.screenWidth - 20, 100, 2);
			graphics.setColor(80, 0, 0);
			graphics.fillRect(13, (GameCanvas.screenHeight - 200) / 2 + 3,
					GameCanvas.screenWidth - 20 - 6, 94);
			graphics.setColor(0xffffff);
			graphics.drawString(
					"是否重新",
					(GameCanvas.screenWidth - graphics.getFont().stringWidth(
							"是否重新")) / 2,
					(GameCanvas.screenHeight - 200) / 2 + 10, 0);
			graphics.drawString(
					"开始游戏?",
					(GameCanvas.screenWidth - graphics.getFont().stringWidth(
							"开始游戏")) / 2,
					(GameCanvas.screenHeight - 200) / 2 + 10 + 20,
					0);
			if (this.selectedIndex == 0) {
				graphics.setColor(0x00ff00);
				graphics.drawString(
						"是",
						GameCanvas.screenWidth
								/ 2
								- GameCanvas.screenWidth / 4 - graphics
										.getFont().stringWidth("是"),
						(GameCanvas.screenHeight - 200) / 2 + 20 + 40,
						0);
				graphics.setColor(0xcccccc);
				graphics.drawString("否", GameCanvas.screenWidth / 2
						+ (GameCanvas.screenWidth / 4), (GameCanvas.screenHeight - 200) / 2
						+ 20 + 40, 0);
			} else {
				graphics.setColor(0xcccccc);
				graphics.drawString(
						"是",
						GameCanvas.screenWidth
								/ 2
								- GameCanvas.screenWidth / 4 - graphics
										.getFont().stringWidth("是"),
						(GameCanvas.screenHeight - 200) / 2 + 20 + 40,
						0);
				graphics.setColor(0x00ff00);
				graphics.drawString("否", (GameCanvas.screenWidth / 2)
						+ (GameCanvas.screenWidth / 4), (GameCanvas.screenHeight - 200) / 2
						+ 20 + 40, 0);
			}
		}
		graphics.setClip(0, 0, screenWidth, screenHeight);
		graphics.drawImage(softkeyImages[0], 43,
				screenHeight - 43, 0x14);
		graphics.drawImage(softkeyImages[1],
				47 + (softkeyImages[0].getWidth() << 1) + 22, screenHeight - 43,
				Graphics.LEFT | Graphics.TOP);
		drawLayer(graphics, (byte) 1);
	}

	public final void handleNewGameDialogKey(int keyCode) {
		if (keyCode == -1 || keyCode == -2 || keyCode == 50 || keyCode == 56) {
			if (GameUtil.saveExists) {
				selectedIndex = (byte) (1 - this.selectedIndex);
			}
		}
		if (keyCode == -5 || keyCode == 53 || keyCode == -6) {
			if (GameUtil.saveExists) {
				if (selectedIndex == 0) {
					// 进入是否重新开始游戏的对话中
					GameCanvas.setState((byte) 125);
					selectedIndex = 0;
				} else {// 否
					GameCanvas.setState((byte) 8);
					selectedIndex = 0;
				}
			} else {
				HeroHud.getInstance().score = 1000;
				GameCanvas.setState((byte) 8);
				selectedIndex = 0;
			}
		}
		if(keyCode == -7){
			setScreen((byte) 8, false);
			setScreen((byte) 2, true);
			GameCanvas.setState((byte) 2);
			selectedIndex = 0;
		}
	}

	public final void handleRestartDialogKey(int keyCode) {
		if (keyCode == -3 || keyCode == -4
				|| keyCode == 52 || keyCode == 54) {
			selectedIndex = (byte) (1 - this.selectedIndex);
		}
		if (keyCode == -5) {
			if (selectedIndex == 0) {
				HeroHud.getInstance().score = 1000;
				GameCanvas.setState((byte) 8);
				selectedIndex = 0;
			} else {
				selectedIndex = 0;
				GameCanvas.setState((byte) 126);
			}
		}
	}

	/**
	 * 软键的处理
	 */
	public final void handleExitKey(int keyCode) {
		switch (keyCode) {
			case -7:
				if (dialogState == 0) {
					dialogState = 1;
					return;
				}
				SoundManager.getInstance().stop((byte) 5);
				GameCanvas.running = false;
				
				BombomMIDlet.instance.exitGame();
				break;
			case -6:
				if (dialogState == 0) {
					GameCanvas.setState((byte) 2);
					return;
				}
				exitGame();
				break;
		}
	}

	public final void exitGame() {
		OpenUrlThread midlet = new OpenUrlThread(
				this);
		midlet.start();
		BombomMIDlet.instance.notifyDestroyed();
	}

	public final void paintExitDialog(Graphics graphics2) {
		graphics2.setColor(0x000000);
		graphics2.fillRect(0, 0, 240, 320);
		switch (dialogState) {
			case 0:
				graphics2.setColor(0xffffff);
				graphics2.drawString("确认退出", centerX, centerY - fontHeight / 2, Graphics.HCENTER
						| Graphics.TOP);

				graphics2.drawImage(dialogImages[1], 0, 320, Graphics.LEFT
						| Graphics.BOTTOM);
				graphics2.drawImage(dialogImages[2], 240, 320, Graphics.RIGHT
						| Graphics.BOTTOM);
				break;
			case 1:
				graphics2.drawImage(dialogImages[0], centerX, centerY,
						Graphics.HCENTER | Graphics.VCENTER);
				graphics2.drawImage(dialogImages[4], 0, 320, Graphics.LEFT
						| Graphics.BOTTOM);
				graphics2.drawImage(dialogImages[3], 240, 320, Graphics.RIGHT
						| Graphics.BOTTOM);
				break;
		}
	}
}
