import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen {

	private static GameScreen instance;
	private Graphics backBuffer;
	private Actor[] actors;
	private Random random;
	public boolean active;
	private boolean ready;
	public boolean firstFrame;
	private short width;
	private short height;
	public short stageImageX;
	public short offsetX;
	public short iconOffsetX;
	public short iconOffsetY;
	public boolean showButtons;
	private byte buttonBlink;
	private boolean firstPaint = true;
	private boolean[] flags = new boolean[2];
	private boolean[] lockedFlags;
	private byte[] flashTimer = new byte[2];
	private boolean bonusPending;
	private boolean running;
	private Image background;
	public Image[] images;
	private Image[] icons;
	public Image[] overlayImages;

	private byte[][] grid = new byte[13][12];
	private byte[][] gridBuffer = new byte[13][12];
	private byte[][] gridAux = new byte[13][12];
	private byte[][] boardCopy = new byte[13][12];

	public Image[] bgImages;
	public Image[] iconImages;
	public Image[] barImages;
	public Image flashImage;
	private Image doubleHitImage;
	private Image[] markerImages;
	private Image footerImage;
	private Image[] effectImages;
	private Image[] buttonImages;
	private Image bonusImage;
	private Image[] bonusImages;
	private Image heartImage;
	private Image[] effectImages2;
	private Image[] menuImages;
	private Image[] menuSelected;
	private Image[] introFrames;
	private Image selectImage;
	private Image arrowImage;
	private byte cursorOffset;
	public short menuY;
	private byte introFrame, animTick, introTimer;
	public byte introSpeed;
	public byte combo;
	private byte[] counters;
	public boolean dirty;
	private byte[] effectFrames;
	private boolean[] effectActive;
	private Image[] introFrames2;
	private Image[] magicSkill2Images;
	private Image[] magicSkill3Images;
	private Image[] dashFrames;
	private Image[] magicSkill5Images;
	private Image[] dropFrames;
	private byte[][] overlayGrid = new byte[13][12];
	public Image[] bonusImages2;
	private byte bonusCount;
	private Image[] numberImages;
	private byte[] itemSlots = new byte[6];
	private byte[] bonusSlots = new byte[6];
	private short posXA, posYA, posXB, posYB;
	private short offsetXA, offsetYA, offsetXB, offsetYB;
	private byte[][] matrix;
	private byte animState = 7;
	private byte itemTimer, bonusIndex, pending, rank;
	private byte[] animCounters = new byte[6];
	private byte animTimer;
	private byte[] scrollTiles;
	private short[] offsets;
	private byte[] order;
	private boolean[] orderUsed;
	private byte columns;
	private byte[] codeTable;
	private byte blankTile = 116;
	private byte leftTile = blankTile;
	private short boundX;
	private byte laneDefault = blankTile;
	private short pieceX = 26;
	private byte[] bandValues;
	private byte columnIndex, delay;
	public byte emptyCell = 116;
	private byte stackHeight;
	private byte markValue = blankTile;
	private boolean dropping = false;
	private short dropY, dropX;
	private byte cellCol, cellRow;
	private byte initialColor = blankTile;
	private boolean landed;
	private byte landRow, landCol;
	private short landStartX, landStartY;
	private byte landTimer;
	private boolean firstFrame2 = true;
	private byte landTimerLimit;
	public Image[] cellImages;
	private byte difficulty = 1;
	private boolean active2 = false;
	public byte stage = 1;
	private byte iconIndex;
	private byte rows, cols;
	private byte cellWidth = 16;
	private byte cellHeight = 16;
	private byte drawOffsetX, drawOffsetY;
	private byte boardOffsetY = 18;
	private byte boardOffsetX = 42;
	private short bottomY;
	private byte bestRow;
	private byte cursorBlink;
	private byte cursorTimer;
	private byte[] matchBufferA = new byte[4];
	private byte[] linePairs = new byte[4];
	private byte[] sameRunCounts = new byte[4];
	private byte[] diagonalCounts = new byte[4];
	public boolean ready2;
	private byte matchLimit = 7;
	private byte scoreTimer;
	private byte[] colorCounts;
	private byte pendingAction;
	private byte visibleCount = 8;
	private boolean blinkOn = false;
	private byte flashTick, flashFrame, blinkCounter;
	private byte blinkPeriod = 100;
	public byte flashSpeed;
	private byte bonusLeft = 0;
	private byte faceIndex;
	private short faceX = 45;
	private short faceY = 36;
	private byte countdown = 10;
	private byte duration = 6;
	private byte hits;
	private short overlayX, overlayY;
	private byte movingColor;
	private byte fallRow, fallCol;
	private boolean hasBonus;
	private byte bannerTile;
	private static boolean landed2;
	private boolean canChain;
	private boolean autoMove;
	private byte activeRow, activeCol, lastRow, lastCol, diagRow, diagCol,
			altRow, altCol, markRow, markCol;
	private boolean dropping2;
	private byte selectTick;
	private byte selectPeriod = 5;
	private byte[] selectFrames = {5, 6, 4, 6, 3, 6, 2, 6, 1, 6};
	private byte carry;
	private byte[] resultCodes = new byte[4];
	private byte pauseCounter;
	private byte comboCount;
	private byte sweepTick, dropTick;
	private boolean allClear = true;
	private boolean animating;
	private byte[] fillSequence;
	private byte fillStep;
	private boolean bonusPending2;
	private boolean warning;
	private byte mode = 1;
	public static byte shared;
	private boolean pendingBonus;
	private boolean moving = false;
	private byte direction = 1;
	private byte faceFrame;
	private byte animSpeed = 4;
	private short targetY;
	public byte dropInterval;
	private byte waitCounter;
	private byte menuCursor;
	public byte maxWait;
	private byte killCount;
	private byte menuStep = 1;
	public boolean[] activeFlags;
	public short[] cooldowns;
	public short[] spriteYs;
	public byte[] limits;
	public byte[] digitValues;
	private byte faceAnchor = 2;
	private byte saved;
	private byte stepSize = 2;
	private byte[] blinkSequence = new byte[3];
	private boolean blinking;
	private byte blinkCode;
	private byte blinkRow, blinkCol;
	private byte blinkTick;
	private byte blinkStep;
	private static byte bonusTimer;
	private byte bonusTick;
	private byte bonusLimit = 40;
	private byte bestScore = 0;
	private byte moveCounter = 0;
	private short barWidth, barLeft, barRight, barTop, barHeight;
	public short baseY, span;
	private String[] tipTexts = {"\u80dc\u5229\u6761\u4ef6:\u4e94\u5c40\u4e09\u80dc\u5236",
			"\u4ea7\u751f\u653b\u51fb\u654c\u4eba\u7684\u9b54\u6cd5\u7403",
			"\u91ca\u653e\u9b54\u6cd5\u7684\u5c0f\u7cbe\u7075",
			"\u4ea7\u751f\u653b\u51fb\u4e3b\u89d2\u7684\u9b54\u6cd5\u7403",
			"\u751f\u547d\u503c\u51b3\u5b9a\u6e38\u620f\u80dc\u8d1f"};

	private GameScreen() {
	}

	public static GameScreen getInstance() {
		if (instance == null) {
			instance = new GameScreen();
		}
		return instance;
	}

	public final void setPosition(short x, short y) {
		width = x;
		height = y;
	}

	// Fills every board layer with the empty cell value.
	private void clearGrids() {
		for (byte row = 0; row < rows; row++) {
			for (byte col = 0; col < cols; col++) {
				boardCopy[row][col] =

				overlayGrid[row][col] =

				gridAux[row][col] =

				gridBuffer[row][col] =

				grid[row][col] =

				emptyCell;
			}
		}
	}

}
