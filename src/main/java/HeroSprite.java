/*
 * Draws and animates one fighting character on a MIDP Graphics canvas and keeps its hit points.
 * Stats come from statTable by HeroHud difficulty and opponent index, and the body, face, flash
 * overlay, skill frames, sliding words, damage and heal numbers and HP bar are all placed relative
 * to originX/originY. setOrigin must run before loadImages(0), which allocates the image arrays
 * and face grid that loadImages(1..9), drawEnemy and drawStatus rely on, and loadOpponent must run
 * before drawStatus divides by hpPerUnit. Each frame the caller runs update(), which drains hp
 * after startHit and steps a face state machine, and the draw methods, which also advance the
 * word, popup and heal animations. state, faceIndex, drawMode, animState and the shake offsets are
 * written by several methods, and chooseAction picks the next state whenever a skill or word ends.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HeroSprite {

	// Indexed by HeroHud difficulty and opponent: { max hp, attack base, bar divisor }
	public short[][][] statTable = new short[][][] {
		{
			{ 1200, 95, 37 },
			{ 1400, 95, 43 },
			{ 1900, 100, 59 },
			{ 2100, 95, 65 },
			{ 2300, 110, 71 },
			{ 2600, 100, 81 },
			{ 2800, 120, 87 },
			{ 3000, 110, 93 },
			{ 3300, 90, 103 },
			{ 3500, 110, 109 },
			{ 4000,150,125 }
		},
		               
		{
			{ 2400, 190, 74 },
			{ 2800, 190, 86 },
			{ 3800, 200, 118 },
			{ 4200, 190, 130 },
			{ 4600, 220, 142 },
			{ 5200, 200, 162 },
			{ 5600, 240, 174 },
			{ 6000, 220, 186 },
			{ 6600, 180, 206 },
			{ 7000, 220, 218 },
			{ 8000,300,250 }
		},
		               
		{
			{ 4800, 380, 150 },
			{ 5600, 380, 174 },
			{ 7600, 400, 235 },
			{ 8400, 380, 262 },
			{ 9200, 440, 286 },
			{ 10400, 400, 323 },
			{ 11200, 480, 347 },
			{ 12000, 440, 374 },
			{ 13200, 360, 411 },
			{ 14000, 440, 438 },
			{ 16000, 600, 500 }
		}
	};

	/**
	 * Full hp of the current opponent, copied from statTable column 0 by loadOpponent;
	 * chooseAction and update use it for the quarter and third thresholds.
	 */
	public static short maxHp;

	/**
	 * Number of hearts drawStatus draws; it is only read in this class.
	 */
	public static int heartCount;

	/**
	 * statTable column 2 for the current opponent; hp / hpPerUnit is how many of 32 bar segments
	 * drawStatus fills, e.g. 1200 / 37 = 32 at full hp on difficulty 0, opponent 0. It is 0 until
	 * loadOpponent runs.
	 */
	private short hpPerUnit;

	/**
	 * Current hit points; startHit leaves it unchanged and update() lowers it over several frames,
	 * while drawEnemy's heal raises it, capped at statTable column 0.
	 */
	public short hp;

	/**
	 * hp when the last hit started; the drain in update() stops at prevHp - popupValue.
	 */
	private short prevHp;
	/**
	 * Index 0..10 into statTable's second dimension, bodyImages and flashImages, and the value
	 * drawEnemy's geometry and face switches branch on.
	 */
	public byte opponent = 0;
	/**
	 * True while update() is still lowering hp toward prevHp - popupValue.
	 */
	private boolean hpAnimating;
	/**
	 * Per-frame hp loss that grows by 4 each update(), so a hit drains 4, 8, 12 ... for 2n(n+1)
	 * after n frames; a 200-point hit reaches its target on the tenth frame (180 after nine, 220
	 * after ten, clamped back).
	 */
	private short velocity;
	/**
	 * Horizontal shake added to body, face and flash; drawSkill steps it down by 2 and wraps it to
	 * 0 below -4, state 5 sets it to 4 and state 9 clears it.
	 */
	private byte offsetX;
	private static HeroSprite instance;
	/**
	 * Vertical shake applied like offsetX; drawSkill steps it down by 2 or 4 and wraps it to 0
	 * below -4.
	 */
	private byte offsetY;
	/**
	 * Extra x shift of a sliding word once it has stopped at x 100: grows by 8 per frame up to 16,
	 * after which effectFrame counts the hold.
	 */
	private short effectOffset;
	/**
	 * Selects drawEnemy's second word switch, separate from animState: 1 draws wordImages[3], 2 a
	 * word picked as 5 plus GameUtil.randomBelow(3), 3 wordImages[6]; update() sets 2 in state 5
	 * and 3 in state 7, and reset() clears it.
	 */
	private byte moodWordType = 0;
	/**
	 * One strip of 16-pixel-wide glyphs: glyph d sits at x = d * 16, so drawing the strip at cellX
	 * - d * 16 inside a 16x18 clip at cellX shows only that glyph. Glyph 11 leads the damage popup
	 * and glyph 10 leads the heal number.
	 */
	private Image digitImage;
	/**
	 * Reference point for all drawing: the body's right edge sits at originX and its top at
	 * originY - spriteHeight, and drawEnemy leaves the clip as the rectangle from (0,0) to this
	 * point.
	 */
	private short originX;
	private short originY;
	/**
	 * Counts drawSkill calls so skillFrame advances only on even counts, keeping each skill image
	 * up for two frames.
	 */
	private byte frameCounter;
	/**
	 * Skill image being shown; images draw only while it is below 3, and it returns to 0 only
	 * through drawSkill's skill 6 and reset(), so the three frames play once per skill.
	 */
	private byte skillFrame;
	/**
	 * Overlay per opponent, drawn over body and face at the body's position whenever drawMode is
	 * not 2.
	 */
	private Image flashImages[];
	public Image bodyImages[];
	/**
	 * Face grid of 9 rows by 10 columns: drawEnemy picks the row per opponent, loadImages(row + 1)
	 * fills it, and faceIndex picks the column, with 10 meaning no face.
	 */
	private Image faceImages[][];
	private Image skillImages[];
	/**
	 * Per skill-frame offsets added to originX - 45 and subtracted from originY; both arrays need
	 * 3 entries because skillFrame reaches 2 while drawing.
	 */
	private byte skillOffsetX[] = { 9, 0, 0 };
	private byte skillOffsetY[] = { 73, 85, 83, };
	/**
	 * Set by callers to start a heal; drawEnemy shows the amount, applies it once healRise passes
	 * 20 and clears this flag.
	 */
	public boolean healActive;
	/**
	 * Upward drift of the heal number, 2 pixels per drawEnemy call; the heal is applied on the
	 * call that takes it past 20, the eleventh.
	 */
	private byte healRise;
	private Image heartImage;
	/**
	 * Damage of the current hit, set by startHit; it is both the number drawn in the popup and how
	 * far update() drains hp.
	 */
	private short popupValue;
	private boolean popupVisible;
	/**
	 * Rise of the popup in pixels, +2 per drawEnemy call; the popup hides once this passes 20.
	 */
	private int popupOffset;
	/**
	 * Popup anchor, set by loadImages(0) to 80 pixels left of and above origin.
	 */
	private int popupY;
	private int popupX;
	/**
	 * While true, drawEnemy draws and advances a sliding word; startEffect and update() set it,
	 * and the end of each word clears it.
	 */
	private boolean effectActive;
	/**
	 * When true, the next drawEnemy call picks the word index and a random y, then clears it;
	 * startEffect, update() and reset() set it again.
	 */
	private boolean effectInit = true;
	/**
	 * Word position: drawX starts one word-width right of originX, outside the clip, and moves 25
	 * pixels left per frame until clamped at 100; drawY is 65 plus GameUtil.randomBelow(155).
	 */
	private short drawX;
	private short drawY;
	/**
	 * Index into HeroHud.wordImages of the word being slid; its width is also used to place drawX
	 * for the next word.
	 */
	private byte effectIndex;
	/**
	 * Frames the word has held at x 116, that is 100 plus the full effectOffset; the word ends
	 * when this passes 8.
	 */
	private byte effectFrame;
	/**
	 * Selects the word group in drawEnemy's first switch; cases 0..5 each pick their own words,
	 * and 6 matches no case, leaving only the moodWordType switch active.
	 */
	private byte animState;
	/**
	 * Ticks spent in states 0, 1, 2, 5 and 6; each returns to state 9 when the count reaches its
	 * limit.
	 */
	private byte stateTimer;
	/**
	 * Set on every tick of idle state 9 and consumed by states 5 and 7, so they start their word
	 * only if idle has run since the last use.
	 */
	private boolean moodWordReady;
	/**
	 * Idle blink clock; it is reset to 0 at 127 so the byte never overflows.
	 */
	private byte blinkTimer;
	/**
	 * Body height per opponent, set by drawEnemy's first switch; the body's top is drawn at
	 * originY - spriteHeight.
	 */
	private byte spriteHeight = 0;
	/**
	 * Face position relative to origin: the face is drawn at originX - anchorX and originY - 57 -
	 * anchorY, and some opponents change these per face or round state.
	 */
	private byte anchorX;
	private byte anchorY;
	/**
	 * Column of faceImages to draw; 0..9 pick a face and 10 draws none, which is the blink-off
	 * phase of state 9.
	 */
	private byte faceIndex;
	/**
	 * Face state read by update(): 0, 1, 2 and 6 are timed skill faces, 3 and 4 hold, 5 is a
	 * reaction with shake and word, 7 starts a word, 8 waits for hp above a third, 9 is idle with
	 * blinking.
	 */
	private byte state;
	/**
	 * 2 hides the flash overlay; drawSkill sets 1 while a skill plays, and drawSkill and update()
	 * set 2 again.
	 */
	private byte drawMode = 2;

	/**
	 * Only getInstance constructs the object, so getInstance() calls inside this class, such as in
	 * loadOpponent and startHit, return this same object.
	 */
	private HeroSprite() {
	}

	/**
	 * Creates the instance on the first call and returns that one afterwards.
	 */
	public static HeroSprite getInstance() {
		if (instance == null) {
			instance = new HeroSprite();
		}
		return instance;
	}

	/**
	 * drawX is also moved to originX; startEffect repositions it before each word. Call this
	 * before loadImages(0), which derives the popup position from origin.
	 */
	public final void setOrigin(final short x, final short y) {
		originX = x;
		originY = y;
		drawX = originX;
	}

	/**
	 * HeroHud's current difficulty is the first index; it and level must lie within statTable
	 * (0..2 and 0..10) or the lookup throws. Column 0 becomes both hp and maxHp, column 2 becomes
	 * hpPerUnit, and startHit reads column 1 later. Example: difficulty 1, level 2 gives hp 3800
	 * and 3800 / 118 = 32 bar segments.
	 */
	public final void loadOpponent(final byte level) {
		opponent = level;
		final short fullHp = getInstance().statTable[HeroHud.getInstance().difficulty][level][0];
		final short perUnit = getInstance().statTable[HeroHud.getInstance().difficulty][level][2];
		hp = fullHp;
		maxHp = fullHp;
		hpPerUnit = perUnit;
	}

	/**
	 * Draws one frame of the character and advances the animations that live in drawing: sliding
	 * words (calling chooseAction when one ends), the damage popup and the heal, which also
	 * changes hp and state. Call it once per frame, since a second call doubles the speed of all
	 * of these.
	 */
	public final void drawEnemy(final Graphics g) {
		// Sets body height and default face anchors per opponent; any other value keeps the
		// previous ones.
		switch (opponent) {
			case 0:
				spriteHeight = 75;
				anchorX = 35;
				anchorY = 0;
				anchorY = 4;
				break;
			case 1:
				spriteHeight = 79;
				anchorX = 35;
				anchorY = 10;
				break;
			case 2:
				spriteHeight = 75;
				anchorX = 36;
				anchorY = 4;
				break;
			case 3:
				spriteHeight = 77;
				anchorX = 28;
				anchorY = 0;
				break;
			case 4:
				spriteHeight = 80;
				anchorX = 35;
				anchorY = 6;
				break;
			case 5:
				spriteHeight = 77;
				anchorX = 34;
				anchorY = 1;
				break;
			case 6:
				spriteHeight = 77;
				anchorX = 37;
				anchorY = 6;
				break;

			case 7:
				spriteHeight = 77;

				anchorX = 37;
				anchorY = 6;
				break;
			case 8:
				spriteHeight = 77;
				anchorX = 31;
				anchorY = 0;
				break;
			case 9:
				spriteHeight = 77;
				anchorX = 32;
				anchorY = 5;
				break;
			case 10:
				spriteHeight = 80;
				anchorX = 37;
				anchorY = 3;
				break;

			default:
				break;
		}
		// Anchor 20 is Graphics.TOP | Graphics.LEFT, so the image's top-left corner goes at the
		// given point and the body's right edge lands on originX + offsetX.
		g.drawImage(bodyImages[opponent],
				originX - bodyImages[opponent].getWidth() + offsetX, originY
						- spriteHeight + offsetY, 20);
		// faceIndex 10 is the blink-off phase, so no face is drawn over the body.
		if (faceIndex != 10) {
			// Face rows are not one per opponent: 0, 1, 2 and 4 use their own row, 6 and 7 use
			// rows 5 and 6, 3 and 5 share row 3, 8 and 9 share row 7, and 10 uses row 8. In
			// GameCanvas.ST_ROUND_WON most opponents show column 4, while opponent 6 keeps
			// faceIndex.
			switch (opponent) {
				case 6:
					// Opponent 6 uses anchorX 38 for the round-won state and blink face 9, and 37
					// for its other faces.
					if (GameCanvas.state == GameCanvas.ST_ROUND_WON) {
						anchorX = 38;
						anchorY = 3;
						g.drawImage(faceImages[opponent - 1][faceIndex],
								originX - anchorX + offsetX, originY - 57
										- anchorY + offsetY, 20);
					} else {
						if (faceIndex == 9) {
							anchorX = 38;
							anchorY = 3;
							g.drawImage(faceImages[opponent - 1][faceIndex], originX
									- anchorX + offsetX, originY - 57 - anchorY
									+ offsetY, 20);
						} else {
							anchorX = 37;
							anchorY = 3;
							g.drawImage(faceImages[opponent - 1][faceIndex], originX
									- anchorX + offsetX, originY - 57 - anchorY
									+ offsetY, 20);
						}
					}
					break;
				case 9:
					if (GameCanvas.state == GameCanvas.ST_ROUND_WON)
						g.drawImage(faceImages[7][4], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					else
						g.drawImage(faceImages[7][faceIndex], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					break;
				case 10:
					if (GameCanvas.state == GameCanvas.ST_ROUND_WON)
						g.drawImage(faceImages[8][4], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					else
						g.drawImage(faceImages[8][faceIndex], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					break;
				case 8:
					if (GameCanvas.state == GameCanvas.ST_ROUND_WON)
						g.drawImage(faceImages[7][4], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					else
						g.drawImage(faceImages[7][faceIndex], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					break;
				case 7:
					if (GameCanvas.state == GameCanvas.ST_ROUND_WON)
						g.drawImage(faceImages[opponent - 1][4], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					else
						g.drawImage(faceImages[opponent - 1][faceIndex], originX
								- anchorX + offsetX, originY - 57 - anchorY
								+ offsetY, 20);
					break;
				case 3:
					if (GameCanvas.state == GameCanvas.ST_ROUND_WON) {
						// Unlike the other opponents, this also writes 4 into the shared
						// faceIndex.
						faceIndex = 4;
						g.drawImage(faceImages[3][4], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					} else {
						// Face 9 keeps the anchors from the first switch (28, 0); the other faces
						// use 27 and -1.
						if (faceIndex == 9) {
							g.drawImage(faceImages[3][faceIndex], originX - anchorX
									+ offsetX, originY - 57 - anchorY
									+ offsetY, 20);
						} else {
							anchorX = 27;
							anchorY = -1;
							g.drawImage(faceImages[3][faceIndex], originX - anchorX
									+ offsetX, originY - 57 - anchorY
									+ offsetY, 20);
						}
					}
					break;
				case 5:
					if (GameCanvas.state == GameCanvas.ST_ROUND_WON)
						g.drawImage(faceImages[3][4], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					else {
						// Face 9 keeps the anchors from the first switch (34, 1); the others use
						// 33 and 1.
						if (faceIndex == 9) {
							g.drawImage(faceImages[3][faceIndex], originX - anchorX
									+ offsetX, originY - 57 - anchorY
									+ offsetY, 20);
						} else {
							anchorX = 33;
							anchorY = 1;
							g.drawImage(faceImages[3][faceIndex], originX - anchorX
									+ offsetX, originY - 57 - anchorY
									+ offsetY, 20);
						}
					}
					break;
				default:
					if (GameCanvas.state == GameCanvas.ST_ROUND_WON)
						g.drawImage(faceImages[opponent][4], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					else
						g.drawImage(faceImages[opponent][faceIndex], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					break;
			}
		}
		// The overlay is drawn after the face so it covers both, at the same spot as the body.
		if (drawMode != 2) {
			g.drawImage(flashImages[opponent], originX
					- bodyImages[opponent].getWidth() + offsetX, originY
					- spriteHeight + offsetY, 20);
		}


		// The clip keeps words left of and above origin, so a word starting at originX + width
		// slides in from outside. Example with originX 240 and a 60-pixel word: it is drawn at
		// 300, 275, ... 125, then drawX is clamped at 100, and it is drawn at 108 and then at 116
		// while effectFrame counts up to 9, when it ends.
		if (effectActive) {
			g.setClip(0, 0, originX, originY);
			// Word groups by animState: 0 picks 8 + randomBelow(3), 1 and 3 pick 10 +
			// randomBelow(2), 2 and 4 always use word 2, 5 picks randomBelow(3). All slide the
			// same way, and cases 1 and 3 also set animState to 6 when they finish.
			switch (animState) {
				case 0:
					if (effectInit) {
						effectIndex = ((byte) (8 + GameUtil.randomBelow(3)));
						drawY = ((short) (65 + GameUtil.randomBelow(155)));
						effectInit = false;
					}
					g.drawImage(HeroHud.wordImages[effectIndex], drawX
							+ effectOffset, drawY, 20);
					drawX -= 25;
					if (drawX <= 100) {
						drawX = 100;
						effectOffset += 8;
						if (effectOffset >= 16) {
							effectOffset = 16;
							effectFrame++;
						}
					}
					if (effectFrame > 8) {
						effectFrame++;
						effectFrame = 0;
						effectOffset = 0;
						effectActive = false;
						// The next face state is chosen on the frame the word ends.
						chooseAction();
					}
					break;
				case 1:
					if (effectInit) {
						effectIndex = ((byte) (10 + GameUtil.randomBelow(2)));
						drawY = ((short) (65 + GameUtil.randomBelow(155)));
						effectInit = false;
					}
					g.drawImage(HeroHud.wordImages[effectIndex], drawX
							+ effectOffset, drawY, 20);
					drawX -= 25;
					if (drawX <= 100) {
						drawX = 100;
						effectOffset += 8;
						if (effectOffset >= 16) {
							effectOffset = 16;
							effectFrame++;
						}
					}
					if (effectFrame > 8) {
						effectFrame++;
						effectFrame = 0;
						// drawX goes back one word-width right of origin, ready for the next word;
						// case 0 leaves it at 100 until startEffect repositions it.
						drawX = ((short) (originX + HeroHud.wordImages[effectIndex]
								.getWidth()));
						effectOffset = 0;
						effectActive = false;
						// animState 6 matches no case, so this switch stays idle on later frames
						// until startEffect sets a new type.
						animState = 6;
						chooseAction();
					}
					break;
				case 2:
					if (effectInit) {
						effectIndex = 2;
						drawY = ((short) (65 + GameUtil.randomBelow(155)));
						effectInit = false;
					}
					g.drawImage(HeroHud.wordImages[effectIndex], drawX
							+ effectOffset, drawY, 20);
					drawX -= 25;
					if (drawX <= 100) {
						drawX = 100;
						effectOffset += 8;
						if (effectOffset >= 16) {
							effectOffset = 16;
							effectFrame++;
						}
					}
					if (effectFrame > 8) {
						effectFrame++;
						effectFrame = 0;
						drawX = ((short) (originX + HeroHud.wordImages[effectIndex]
								.getWidth()));
						effectOffset = 0;
						effectActive = false;
						chooseAction();
					}
					break;
				case 3:
					if (effectInit) {
						effectIndex = (byte) (10 + GameUtil.randomBelow(2));
						drawY = (short) (65 + GameUtil.randomBelow(155));
						effectInit = false;
					}
					g.drawImage(HeroHud.wordImages[effectIndex],
							drawX + effectOffset, drawY, Graphics.TOP
									| Graphics.LEFT);
					drawX -= 25;
					if (drawX <= 100) {
						drawX = 100;
						effectOffset = (short) (effectOffset + 8);
						if (effectOffset >= 16) {
							effectOffset = 16;
							effectFrame = (byte) (effectFrame + 1);
						}
					}
					if (effectFrame > 8) {
						effectFrame = (byte) (effectFrame + 1);
						effectFrame = 0;
						drawX = (short) (originX + HeroHud.wordImages[effectIndex]
								.getWidth());
						effectOffset = 0;
						effectActive = false;
						animState = 6;
						chooseAction();
					}
					break;
				case 4:
					if (effectInit) {
						effectIndex = 2;
						drawY = (short) (65 + GameUtil.randomBelow(155));
						effectInit = false;
					}
					g.drawImage(HeroHud.wordImages[effectIndex],
							drawX + effectOffset, drawY, Graphics.TOP
									| Graphics.LEFT);
					drawX -= 25;
					if (drawX <= 100) {
						drawX = 100;
						effectOffset = (short) (effectOffset + 8);
						if (effectOffset >= 16) {
							effectOffset = 16;
							effectFrame = (byte) (effectFrame + 1);
						}
					}
					if (effectFrame > 8) {
						effectFrame = (byte) (effectFrame + 1);
						effectFrame = 0;
						drawX = (short) (originX + HeroHud.wordImages[effectIndex]
								.getWidth());
						effectOffset = 0;
						effectActive = false;
						chooseAction();
					}
					break;
				case 5:
					if (effectInit) {
						effectIndex = (byte) GameUtil.randomBelow(3);

						drawY = (short) (65 + GameUtil.randomBelow(155));
						effectInit = false;
					}
					g.drawImage(HeroHud.wordImages[effectIndex],
							drawX + effectOffset, drawY, Graphics.TOP
									| Graphics.LEFT);
					drawX -= 25;
					if (drawX <= 100) {
						drawX = 100;
						effectOffset = (short) (effectOffset + 8);
						if (effectOffset >= 16) {
							effectOffset = 16;
							effectFrame = (byte) (effectFrame + 1);
						}
					}
					if (effectFrame > 8) {
						effectFrame = (byte) (effectFrame + 1);
						effectFrame = 0;
						drawX = (short) (originX + HeroHud.wordImages[effectIndex]
								.getWidth());
						effectOffset = 0;
						effectActive = false;
						chooseAction();
					}
					break;
				default:
					break;
			}

			// Runs in the same frame as the switch above and shares drawX, effectOffset and
			// effectFrame; update() sets animState to 6 (state 5 directly, state 7 through
			// startEffect) before choosing a moodWordType, so only one of the two switches moves
			// the word.
			switch (moodWordType) {
				case 1:
					if (effectInit) {
						// This index only sizes the drawX reset; the word drawn is always
						// wordImages[3].
						effectIndex = (byte) GameUtil.randomBelow(3);

						drawY = (short) (65 + GameUtil.randomBelow(155));
						effectInit = false;
					}
					g.drawImage(HeroHud.wordImages[3], drawX + effectOffset,
							drawY, Graphics.TOP | Graphics.LEFT);
					drawX -= 25;
					if (drawX <= 100) {
						drawX = 100;
						effectOffset = (short) (effectOffset + 8);
						if (effectOffset >= 16) {
							effectOffset = 16;
							effectFrame = (byte) (effectFrame + 1);
						}
					}
					if (effectFrame > 8) {
						effectFrame = (byte) (effectFrame + 1);
						effectFrame = 0;
						drawX = (short) (originX + HeroHud.wordImages[effectIndex]
								.getWidth());
						effectOffset = 0;
						moodWordType = 0;
						effectActive = false;
						chooseAction();
					}
					break;
				case 2:
					if (effectInit) {
						effectIndex = (byte) (5 + GameUtil.randomBelow(3));

						drawY = (short) (65 + GameUtil.randomBelow(155));
						effectInit = false;
					}

					// Indexes 5 and 7 slide like the other words; index 6 ends the effect at once
					// without drawing anything.
					switch (effectIndex) {
						case 5:
						case 7:
							g.drawImage(HeroHud.wordImages[effectIndex],
									drawX + effectOffset, drawY, Graphics.TOP
											| Graphics.LEFT);
							drawX -= 25;
							if (drawX <= 100) {
								drawX = 100;
								effectOffset = (short) (effectOffset + 8);
								if (effectOffset >= 16) {
									effectOffset = 16;
									effectFrame = (byte) (effectFrame + 1);
								}
							}
							if (effectFrame > 8) {
								effectFrame = (byte) (effectFrame + 1);
								effectFrame = 0;
								drawX = (short) (originX + HeroHud.wordImages[effectIndex]
										.getWidth());
								effectOffset = 0;
								moodWordType = 0;
								effectActive = false;
								chooseAction();
							}
							break;
						case 6:
							effectFrame = (byte) (effectFrame + 1);
							effectFrame = 0;

							effectActive = false;
							chooseAction();
							break;
					}

					break;
				case 3:
					if (effectInit) {
						effectIndex = (byte) GameUtil.randomBelow(3);

						drawY = (short) (65 + GameUtil.randomBelow(155));
						effectInit = false;
					}
					// Always draws wordImages[6]; the random effectIndex only sizes the drawX
					// reset.
					g.drawImage(HeroHud.wordImages[6], drawX + effectOffset,
							drawY, Graphics.TOP | Graphics.LEFT);
					drawX -= 25;
					if (drawX <= 100) {
						drawX = 100;
						effectOffset = (short) (effectOffset + 8);
						if (effectOffset >= 16) {
							effectOffset = 16;
							effectFrame = (byte) (effectFrame + 1);
						}
					}
					if (effectFrame > 8) {
						effectFrame = (byte) (effectFrame + 1);
						effectFrame = 0;
						drawX = (short) (originX + HeroHud.wordImages[effectIndex]
								.getWidth());
						effectOffset = 0;
						moodWordType = 0;
						effectActive = false;
						chooseAction();
					}
					break;
				default:
					break;
			}
		}

		// Digits are cut out of a strip of 16-pixel-wide glyphs by clipping
		if (popupVisible) {
			// The popup is glyph 11 at popupX followed by one 16x18 cell per digit. Example
			// popupValue 345: cells at popupX + 16, + 32 and + 48 show 3, 4 and 5, the first drawn
			// with the strip at popupX - 48 + 16 so glyph 3 falls in the window. Values outside
			// 10..999 take the last branch and show only the ones digit.
			byte digit = 0;
			g.setClip(popupX, popupY - popupOffset, 16, 18);
			g.drawImage(digitImage, popupX - 176, popupY - popupOffset, 20);
			if (popupValue > 99 && popupValue <= 999) {
				digit = (byte) (popupValue / 100);
				g.setClip(popupX + 16, popupY - popupOffset, 16, 18);
				g.drawImage(digitImage, popupX - (digit << 4) + 16, popupY
						- popupOffset, 20);
				digit = (byte) (popupValue % 100 / 10);
				g.setClip(popupX + 32, popupY - popupOffset, 16, 18);
				g.drawImage(digitImage, popupX - (digit << 4) + 32, popupY
						- popupOffset, 20);
				digit = (byte) (popupValue % 10);
				g.setClip(popupX + 48, popupY - popupOffset, 16, 18);
				g.drawImage(digitImage, popupX - (digit << 4) + 48, popupY
						- popupOffset, 20);
			} else if (popupValue > 9 && popupValue <= 99) {
				digit = (byte) (popupValue / 10);
				g.setClip(popupX + 16, popupY - popupOffset, 16, 18);
				g.drawImage(digitImage, popupX - (digit << 4) + 16, popupY
						- popupOffset, 20);
				digit = (byte) (popupValue % 10);
				g.setClip(popupX + 32, popupY - popupOffset, 16, 18);
				g.drawImage(digitImage, popupX - (digit << 4) + 32, popupY
						- popupOffset, 20);
			} else {
				digit = (byte) (popupValue % 10);
				g.setClip(popupX + 16, popupY - popupOffset, 16, 18);
				g.drawImage(digitImage, popupX - (digit << 4) + 16, popupY
						- popupOffset, 20);
			}
			// Drawn at rise 0, 2, ... 20 and hidden after that, 11 frames in all.
			popupOffset += 2;
			if (popupOffset > 20) {
				popupVisible = false;
			}
		}

		// Heal amount by difficulty: 400, 600 or 999; any other difficulty gives 0.
		short value = 0;
		byte digit = 0;
		if (healActive) {
			switch (HeroHud.getInstance().difficulty) {
				case 0:
					value = 400;
					break;
				case 1:
					value = 600;
					break;
				case 2:
					value = 999;
					break;
				default:
					break;
			}
			// When the full amount fits under max hp (statTable column 0) it is shown after glyph
			// 10; otherwise, if hp is below max, the gap that will really be restored is shown,
			// e.g. max 1200 and hp 1000 on difficulty 0 shows 200. Both branches set state 5 on
			// each frame the number shows.
			if (value + hp < statTable[HeroHud.getInstance().difficulty][opponent][0]) {
				g.setClip(originX - 60, originY - 50 - healRise, 16, 18);
				g.drawImage(digitImage, originX - 60 - 160, originY - 50
						- healRise, 20);
				digit = (byte) (value / 100);
				g.setClip(originX - 60 + 16, originY - 50 - healRise, 16,
						18);
				g.drawImage(digitImage, originX - 60 - (digit << 4) + 16,
						originY - 50 - healRise, 20);
				digit = (byte) (value % 100 / 10);
				g.setClip(originX - 60 + 32, originY - 50 - healRise, 16,
						18);
				g.drawImage(digitImage, originX - 60 - (digit << 4) + 32,
						originY - 50 - healRise, 20);
				digit = (byte) (value % 10);
				g.setClip(originX - 60 + 48, originY - 50 - healRise, 16,
						18);
				g.drawImage(digitImage, originX - 60 - (digit << 4) + 48,
						originY - 50 - healRise, 20);
				state = 5;
			} else if (statTable[HeroHud.getInstance().difficulty][opponent][0]
					- hp < value
					&& statTable[HeroHud.getInstance().difficulty][opponent][0]
							- hp > 0) {
				g.setClip(originX - 60, originY - 50 - healRise, 16, 18);
				g.drawImage(digitImage, originX - 60 - 160, originY - 50
						- healRise, 20);
				digit = (byte) ((statTable[HeroHud.getInstance().difficulty][opponent][0] - hp) / 100);
				g.setClip(originX - 60 + 16, originY - 50 - healRise, 16,
						18);
				g.drawImage(digitImage, originX - 60 - (digit << 4) + 16,
						originY - 50 - healRise, 20);
				digit = (byte) ((statTable[HeroHud.getInstance().difficulty][opponent][0] - hp) % 100 / 10);
				g.setClip(originX - 60 + 32, originY - 50 - healRise, 16,
						18);
				g.drawImage(digitImage, originX - 60 - (digit << 4) + 32,
						originY - 50 - healRise, 20);
				digit = (byte) ((statTable[HeroHud.getInstance().difficulty][opponent][0] - hp) % 10);
				g.setClip(originX - 60 + 48, originY - 50 - healRise, 16,
						18);
				g.drawImage(digitImage, originX - 60 - (digit << 4) + 48,
						originY - 50 - healRise, 20);
				state = 5;
			}
			// On the eleventh call the whole amount is added and hp is clamped to max, so 1000 +
			// 400 becomes 1200 in the example above; the largest table value 16000 plus 999 still
			// fits in a short.
			healRise = (byte) (healRise + 2);
			if (healRise > 20) {
				hp = (short) (hp + value);
				if (hp >= statTable[HeroHud.getInstance().difficulty][opponent][0]) {
					hp = statTable[HeroHud.getInstance().difficulty][opponent][0];
				}
				healRise = 0;
				healActive = false;
			}
		}

		// Leaves the clip at the origin rectangle rather than the full canvas, so later drawing
		// outside it must set its own clip.
		g.setClip(0, 0, originX, originY);
	}

	/**
	 * Always the first opponent's body height, whichever opponent is loaded; needs loadImages(0)
	 * first.
	 */
	public final short getBodyHeight() {
		return ((short) bodyImages[0].getHeight());
	}

	/**
	 * Plays one frame of a skill, driven by the caller's attackTimer. Each skill waits for a first
	 * threshold, then turns the flash overlay on (drawMode 1), sets a face and state, advances
	 * skill frames every second call and shakes; past a second threshold it turns the overlay off
	 * and sets animState to skillID, the word group drawEnemy uses while effectActive is true.
	 * Skill 6 ends the sequence.
	 */
	public final void drawSkill(final Graphics g,
			final byte skillID, final byte attackTimer) {
		switch (skillID) {
			case 0:
				// Skill 0 starts after attackTimer 3 and switches at 4; offsetY steps by 4, so it
				// alternates -4 and 0 because -8 wraps to 0.
				if (attackTimer > 3) {
					state = 6;
					drawMode = 1;
					faceIndex = 6;
					if (skillFrame < 3) {
						g.drawImage(skillImages[skillFrame], originX - 45
								+ skillOffsetX[skillFrame], originY
								- skillOffsetY[skillFrame], 20);
					}
					frameCounter = (byte) (frameCounter + 1);
					if (frameCounter % 2 == 0) {
						skillFrame = (byte) (skillFrame + 1);
					}
					if (attackTimer > 4) {
						animState = skillID;
						drawMode = 2;
						faceIndex = 6;
					}
					offsetY = (byte) (offsetY - 4);
					if (offsetY < -4) {
						offsetY = 0;
					}
				}
				break;
			case 1:
			// Skills 1 and 3 share frames and face; 1 shakes sideways (0, -2, -4, then -6 wraps to
			// 0) and switches after 5, while 3 switches after 1 and only then shakes vertically.
			case 3:
				if (attackTimer > 0) {
					state = 1;
					drawMode = 1;
					faceIndex = 1;
					if (skillFrame < 3) {
						g.drawImage(skillImages[skillFrame], originX - 45
								+ skillOffsetX[skillFrame], originY
								- skillOffsetY[skillFrame], 20);
					}
					frameCounter = (byte) (frameCounter + 1);
					if (frameCounter % 2 == 0) {
						skillFrame = (byte) (skillFrame + 1);
					}
					if (skillID == 1) {
						if (attackTimer > 5) {
							drawMode = 2;
							effectFrame = 0;
							faceIndex = 1;
							animState = skillID;
						}
						offsetX = (byte) (offsetX - 2);
						if (offsetX < -4) {
							offsetX = 0;
							offsetY = 0;
						}
					} else {
						if (attackTimer > 1) {
							drawMode = 2;
							effectFrame = 0;
							faceIndex = 1;
							animState = skillID;
							offsetY = (byte) (offsetY - 2);
							if (offsetY < -4) {
								offsetY = 0;
							}
						}
					}
				}
				break;
			case 2:
				// Skill 2 starts after 2, draws its frames 15 pixels lower and switches after 5.
				if (attackTimer > 2) {
					state = 0;
					drawMode = 1;
					faceIndex = 0;
					if (skillFrame < 3) {
						g.drawImage(skillImages[skillFrame], originX - 45
								+ skillOffsetX[skillFrame], originY
								- skillOffsetY[skillFrame] + 15, 20);
					}
					frameCounter = (byte) (frameCounter + 1);
					if (frameCounter % 2 == 0) {
						skillFrame = (byte) (skillFrame + 1);
					}
					if (attackTimer > 5) {
						drawMode = 2;
						state = 0;
						effectFrame = 0;
						faceIndex = 0;
						animState = skillID;
					}
					offsetX = (byte) (offsetX - 2);
					if (offsetX < -4) {
						offsetX = 0;
					}
				}
				break;
			case 4:
				// Skill 4 starts at once, draws 15 pixels lower and switches after 2.
				if (attackTimer > 0) {
					state = 0;
					drawMode = 1;
					faceIndex = 0;
					if (skillFrame < 3) {
						g.drawImage(skillImages[skillFrame], originX - 45
								+ skillOffsetX[skillFrame], originY + 15
								- skillOffsetY[skillFrame], 20);
					}
					frameCounter = (byte) (frameCounter + 1);
					if (frameCounter % 2 == 0) {
						skillFrame = (byte) (skillFrame + 1);
					}
					if (attackTimer > 2) {
						drawMode = 2;
						state = 0;
						effectFrame = 0;
						faceIndex = 0;
						animState = skillID;
					}
					offsetX = (byte) (offsetX - 2);
					if (offsetX < -4) {
						offsetX = 0;
					}
				}
				break;
			case 5:
				// Skill 5 starts after 1, uses face and state 2 and switches after 7.
				if (attackTimer > 1) {
					state = 2;
					drawMode = 1;
					faceIndex = 2;
					if (skillFrame < 3) {
						g.drawImage(skillImages[skillFrame], originX - 45
								+ skillOffsetX[skillFrame], originY
								- skillOffsetY[skillFrame], 20);
					}
					frameCounter = (byte) (frameCounter + 1);
					if (frameCounter % 2 == 0) {
						skillFrame = (byte) (skillFrame + 1);
					}
					if (attackTimer > 7) {
						drawMode = 2;

						effectFrame = 0;
						faceIndex = 2;
						animState = skillID;
					}
					offsetX = (byte) (offsetX - 2);
					if (offsetX < -4) {
						offsetX = 0;
						offsetY = 0;
					}
				}
				break;
			case 6:
				// Rewinds skillFrame so the next skill plays its three frames again, then picks
				// the next face state.
				skillFrame = 0;
				chooseAction();
				drawMode = 2;
				break;
			default:
				break;
		}
	}

	/**
	 * Starts a hit: damage is statTable column 1 for the current difficulty and opponent, plus a
	 * per-skill bonus by difficulty when HeroHud.buffFlags[1] is set, plus
	 * Math.abs(GameUtil.randomSigned(spread)) with spread 130, 160, 140, 140, 170, 190 for skills
	 * 0 to 5. hp does not change here: prevHp records it and update() drains it, clearing the buff
	 * flag when done. Other skill ids change nothing.
	 */
	public final void startHit(final int skillId) {
		int extra = 0;
		switch (skillId) {
			case 0:
				if (HeroHud.getInstance().buffFlags[1]) {
					switch (HeroHud.getInstance().difficulty) {
						case 0:
							extra = 100;
							break;
						case 1:
							extra = 200;
							break;
						case 2:
							extra = 300;
							break;
						default:
							break;
					}
					// Example: difficulty 0, opponent 0 with the buff gives 95 + 100 plus the
					// random part.
					this.popupValue = (short) (HeroSprite.getInstance().statTable[HeroHud
							.getInstance().difficulty][HeroSprite.getInstance().opponent][1]
							+ extra + Math.abs(GameUtil.randomSigned(130)));

					// Results under 10 are scaled by 100 after GameUtil.abs; larger ones only pass
					// through GameUtil.abs.
					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				} else {
					this.popupValue = (short) (HeroSprite.getInstance().statTable[HeroHud
							.getInstance().difficulty][HeroSprite.getInstance().opponent][1] + Math
							.abs(GameUtil.randomSigned(130)));
					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				}
				// The popup restarts at rise 0, and the drain target becomes prevHp - popupValue.
				this.prevHp = hp;
				this.hpAnimating = true;
				this.popupVisible = true;
				this.popupOffset = 0;

				break;
			case 1:
				if (HeroHud.getInstance().buffFlags[1]) {
					switch (HeroHud.getInstance().difficulty) {
						case 0:
							extra = 120;
							break;
						case 1:
							extra = 140;
							break;
						case 2:
							extra = 160;
							break;
						default:
							break;
					}
					this.popupValue = (short) (HeroSprite.getInstance().statTable[HeroHud
							.getInstance().difficulty][HeroSprite.getInstance().opponent][1]
							+ extra + Math.abs(GameUtil.randomSigned(160)));

					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				} else {
					this.popupValue = (short) (HeroSprite.getInstance().statTable[HeroHud
							.getInstance().difficulty][HeroSprite.getInstance().opponent][1] + Math
							.abs(GameUtil.randomSigned(160)));
					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				}
				this.prevHp = hp;
				this.hpAnimating = true;
				this.popupVisible = true;
				this.popupOffset = 0;
				break;
			case 2:
				if (HeroHud.getInstance().buffFlags[1]) {
					switch (HeroHud.getInstance().difficulty) {
						case 0:
							extra = 100;
							break;
						case 1:
							extra = 200;
							break;
						case 2:
							extra = 300;
							break;
						default:
							break;
					}
					this.popupValue = (short) (HeroSprite.getInstance().statTable[HeroHud
							.getInstance().difficulty][HeroSprite.getInstance().opponent][1]
							+ extra + Math.abs(GameUtil.randomSigned(140)));

					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				} else {
					this.popupValue = (short) (HeroSprite.getInstance().statTable[HeroHud
							.getInstance().difficulty][HeroSprite.getInstance().opponent][1] + Math
							.abs(GameUtil.randomSigned(140)));
					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				}
				this.prevHp = hp;
				this.hpAnimating = true;
				this.popupVisible = true;
				this.popupOffset = 0;
				break;
			case 3:
				if (HeroHud.getInstance().buffFlags[1]) {
					// Skill 3 has the largest bonus: 200, 400 or 600.
					switch (HeroHud.getInstance().difficulty) {
						case 0:
							extra = 200;
							break;
						case 1:
							extra = 400;
							break;
						case 2:
							extra = 600;
							break;
						default:
							break;
					}
					popupValue = (short) (HeroSprite.getInstance().statTable[HeroHud
							.getInstance().difficulty][HeroSprite.getInstance().opponent][1]
							+ extra + Math.abs(GameUtil.randomSigned(140)));

					if (popupValue < 10) {
						popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						popupValue = (short) GameUtil.abs(popupValue);
					}
				} else {
					popupValue = (short) (HeroSprite.getInstance().statTable[HeroHud
							.getInstance().difficulty][HeroSprite.getInstance().opponent][1] + Math
							.abs(GameUtil.randomSigned(140)));
					if (popupValue < 10) {
						popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						popupValue = (short) GameUtil.abs(popupValue);
					}
				}
				prevHp = hp;
				hpAnimating = true;
				popupVisible = true;
				popupOffset = 0;
				break;
			case 4:
				if (HeroHud.getInstance().buffFlags[1]) {
					switch (HeroHud.getInstance().difficulty) {
						case 0:
							extra = 100;
							break;
						case 1:
							extra = 200;
							break;
						case 2:
							extra = 300;
							break;
						default:
							break;
					}
					this.popupValue = (short) (HeroSprite.getInstance().statTable[HeroHud
							.getInstance().difficulty][HeroSprite.getInstance().opponent][1]
							+ extra + Math.abs(GameUtil.randomSigned(170)));

					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				} else {
					this.popupValue = (short) (HeroSprite.getInstance().statTable[HeroHud
							.getInstance().difficulty][HeroSprite.getInstance().opponent][1] + Math
							.abs(GameUtil.randomSigned(170)));
					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				}
				this.prevHp = hp;
				this.hpAnimating = true;
				this.popupVisible = true;
				this.popupOffset = 0;
				break;
			case 5:
				if (HeroHud.getInstance().buffFlags[1]) {
					switch (HeroHud.getInstance().difficulty) {
						case 0:
							extra = 100;
							break;
						case 1:
							extra = 300;
							break;
						case 2:
							extra = 500;
							break;
						default:
							break;
					}
					this.popupValue = (short) (HeroSprite.getInstance().statTable[HeroHud
							.getInstance().difficulty][HeroSprite.getInstance().opponent][1]
							+ extra + Math.abs(GameUtil.randomSigned(190)));

					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				} else {
					this.popupValue = (short) (HeroSprite.getInstance().statTable[HeroHud
							.getInstance().difficulty][HeroSprite.getInstance().opponent][1] + Math
							.abs(GameUtil.randomSigned(190)));
					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				}
				this.prevHp = hp;
				this.hpAnimating = true;
				this.popupVisible = true;
				this.popupOffset = 0;
				break;
			default:
				break;
		}
	}

	/**
	 * Hearts go right to left starting three heart-widths right of originX - 78, one per
	 * heartCount, e.g. 10-pixel hearts land at originX - 48, - 58, - 68. The HP bar is a
	 * background at x 175, then segments filled from its right end, then the frame drawn over
	 * them. Requires loadOpponent first, since hpPerUnit is 0 before it.
	 */
	public final void drawStatus(final Graphics g) {
		if (HeroSprite.heartCount > 0) {
			for (byte i = 0; i < HeroSprite.heartCount; i = (byte) (i + 1)) {
				g.drawImage(heartImage, originX - 80
						+ (3 - i) * heartImage.getWidth() + 2, originY - 30, 20);
			}
		}
		g.drawImage(HeroHud.getInstance().hpImages[2], 175, originY - 18, 20);
		// Segments sit at 175 + 2i for i from 32 - hp / hpPerUnit to 31, e.g. hp 600 with
		// hpPerUnit 37 gives 16 segments from x 207 to 237, and hp 0 gives none.
		for (short i = (short) (32 - hp / hpPerUnit); i < 32; i = (short) (i + 1)) {
			g
					.drawImage(HeroHud.getInstance().hpImages[0],
							175 + (i << 1), originY - 18, 20);
		}
		g.drawImage(HeroHud.getInstance().hpImages[1], 173, originY - 20, 20);
	}

	/**
	 * Begins a sliding word of the given animState type; the word and its y are picked on the next
	 * drawEnemy call. drawX uses the width of whichever word effectIndex names now, since the new
	 * index is not chosen yet.
	 */
	public final void startEffect(final byte type) {
		effectActive = true;
		effectInit = true;
		drawX = (short) (originX + HeroHud.wordImages[effectIndex].getWidth());
		animState = type;
		effectOffset = 0;
		effectFrame = 0;
	}

	/**
	 * Picks the next face state from both characters' hp; a match in the second block overrides
	 * the first, and if nothing matches, state keeps its previous value.
	 */
	private void chooseAction() {
		// First block: state 7 when HeroHud.hp has reached 0 while this hp is above 0, or when
		// HeroHud.hp is under a quarter of HeroHud.maxHp while this hp is above a quarter of
		// maxHp; otherwise 4 once this hp is 0.
		if (HeroHud.hp <= 0 && hp > 0) {
			state = 7;
		} else if (HeroHud.hp <= 0 && hp > 0) {
			state = 3;
		} else if (HeroHud.hp < HeroHud.maxHp / 4 && hp > maxHp / 4) {
			state = 7;
		} else if (hp <= 0) {
			state = 4;
		}
		// Both at 0 gives 3; otherwise hp under the integer quarter of maxHp (300 for 1200) gives
		// 8 whatever the first block chose.
		if (hp <= 0 && HeroHud.hp <= 0) {
			state = 3;
			return;
		} else if (hp < maxHp / 4) {
			state = 8;
			return;
		} else if (GameScreen.currentCode == 64) {
			state = 5;
		}
	}

	/**
	 * Per-frame logic: first the hp drain started by startHit, then one step of the face state
	 * machine, which sets faceIndex and drawMode and may start word effects.
	 */
	public final void update() {
		if (hpAnimating) {
			velocity = (short) (velocity + 4);
			hp = (short) (hp - velocity);
			// Crossing the target snaps hp to exactly prevHp - popupValue and resets velocity for
			// the next hit; the one-hit buff flag is cleared here.
			if (hp < prevHp - popupValue) {
				hp = (short) (prevHp - popupValue);
				velocity = 0;
				hpAnimating = false;

				if (HeroHud.getInstance().buffFlags[1]) {
					HeroHud.getInstance().buffFlags[1] = false;
				}
			}
		}
		// Clamps after the drain, so a hit larger than the remaining hp ends at 0.
		if (hp < 0) {
			hp = 0;
		}

		switch (state) {
			case 0:
				faceIndex = 0;

				stateTimer = (byte) (stateTimer + 1);
				// Starting from the 0 left by state 9, state 0 holds for 20 updates; states 1, 2
				// and 6 hold 15 and state 5 holds 10.
				if (stateTimer % 20 == 0) {
					state = 9;
					stateTimer = 0;
				}
				break;
			case 1:
				faceIndex = 1;
				stateTimer = (byte) (stateTimer + 1);
				if (stateTimer % 15 == 0) {
					state = 9;
					stateTimer = 0;
				}
				break;
			case 2:
				faceIndex = 2;
				stateTimer = (byte) (stateTimer + 1);
				if (stateTimer % 15 == 0) {
					state = 9;
					stateTimer = 0;
				}
				break;
			case 5:
				faceIndex = 5;
				drawMode = 2;
				stateTimer = (byte) (stateTimer + 1);
				offsetX = 4;
				// Starts mood word type 2 once per entry from idle; animState 6 keeps the first
				// word switch idle meanwhile.
				if (moodWordReady) {
					effectInit = true;
					effectActive = true;
					moodWordType = 2;
					animState = 6;

					moodWordReady = false;
				}
				if (stateTimer % 10 == 0) {
					state = 9;
					stateTimer = 0;
				}
				break;
			case 6:
				faceIndex = 6;
				drawMode = 2;
				stateTimer = (byte) (stateTimer + 1);
				if (stateTimer % 15 == 0) {
					state = 9;
					stateTimer = 0;
				}
				break;
			case 8:
				faceIndex = 8;
				drawMode = 2;

				// Integer third of maxHp, e.g. 400 for 1200; drawEnemy's heal is what raises hp in
				// this class.
				if (hp > maxHp / 3) {
					state = 9;
				}
				break;
			// update() never leaves states 3 and 4; chooseAction, drawSkill, drawEnemy's heal or
			// reset must change them.
			case 3:
				faceIndex = 3;
				break;
			case 4:
				faceIndex = 4;
				break;
			case 7:
				faceIndex = 7;
				if (moodWordReady) {
					// startEffect sets animState 6 and drawX before moodWordType 3 selects
					// wordImages[6].
					startEffect((byte) 6);
					moodWordType = 3;
					moodWordReady = false;
				}
				break;
			case 9:
				blinkTimer = (byte) (blinkTimer + 1);
				stateTimer = 0;
				drawMode = 2;
				// Face 9 shows for 5 of every 38 counts, e.g. 38 to 42, and faceIndex 10 hides the
				// face otherwise; the count restarts after 127.
				if (blinkTimer % 38 < 5) {
					faceIndex = 9;
				} else {
					faceIndex = 10;
				}

				if (blinkTimer >= 127) {
					blinkTimer = 0;
				}

				// Re-arms the one-shot words of states 5 and 7 and clears the shake; the case then
				// falls into default, which only breaks.
				moodWordReady = true;
				offsetX = 0;
				offsetY = 0;
			default:

				break;

		}
	}

	/**
	 * currentLv 0 must come first: it sets the popup position from origin (so setOrigin comes
	 * before it), resets heal and face state, allocates the 9x10 face grid and loads heart, 11
	 * bodies, 3 skill frames, 11 overlays and the digit strip, each only if not loaded. currentLv
	 * 1 to 9 then fill face row currentLv - 1 with 10 images, skipped when that row's first slot
	 * is set. Every call ends by yielding and requesting garbage collection.
	 */
	public final void loadImages(final byte currentLv, final boolean load) {
		switch (currentLv) {
			case 0:
				popupY = (short) (originY - 80);
				popupX = originX - 80;
				faceIndex = 9;
				state = 9;
				healActive = false;
				healRise = 0;
				if (faceImages == null) {
					faceImages = new Image[9][10];
				}
				if (heartImage == null) {
					heartImage = GameUtil.loadImage("img_heart.png");
				}
				if (bodyImages == null) {
					bodyImages = new Image[11];
					for (byte i = 0; i < bodyImages.length; i = (byte) (i + 1)) {
						bodyImages[i] = GameUtil.loadImage("img_npc" + i + ".png");
					}
				}
				if (skillImages == null) {
					skillImages = new Image[3];
					for (byte i = 0; i < skillImages.length; i = (byte) (i + 1)) {
						skillImages[i] = GameUtil.loadImage("hero_skill" + i + ".png");
					}
				}

				if (flashImages == null) {
					flashImages = new Image[11];
					for (int i = 0; i < flashImages.length; i++) {
						flashImages[i] = GameUtil.loadImage("img_flash" + i + ".png");
					}
				}
				if (digitImage == null) {
					digitImage = GameUtil.loadImage("num_04.png");
				}
				break;
			case 1:
				// Row 0 uses img_npc_face1 to img_npc_face10; later rows use img_npc_face_ plus 10
				// times the row plus the column, e.g. currentLv 4 loads img_npc_face_30 to _39
				// into row 3, which drawEnemy uses for opponents 3 and 5.
				if (faceImages[0][0] == null) {
					for (int i = 0; i <= 0; i++) {
						for (byte j = 0; j < faceImages[0].length; j = (byte) (j + 1)) {
							faceImages[0][j] = GameUtil.loadImage("img_npc_face"
									+ (j + 1) + ".png");
						}
					}
				}
				break;
			case 2:
				if (faceImages[1][0] == null) {
					for (int i = 1; i < 2; i++) {
						for (byte j = 0; j < faceImages[0].length; j = (byte) (j + 1)) {
							faceImages[1][j] = GameUtil.loadImage("img_npc_face_"
									+ (j + 10) + ".png");
						}
					}
				}
				break;
			case 3:
				if (faceImages[2][0] == null) {
					for (int i = 2; i < 3; i++) {
						for (byte j = 0; j < faceImages[0].length; j = (byte) (j + 1)) {
							faceImages[2][j] = GameUtil.loadImage("img_npc_face_"
									+ (j + 20) + ".png");
						}
					}
				}
				break;
			case 4:
				if (faceImages[3][0] == null) {
					for (int i = 3; i < 4; i++) {
						for (byte j = 0; j < faceImages[0].length; j = (byte) (j + 1)) {
							faceImages[3][j] = GameUtil.loadImage("img_npc_face_"
									+ (j + 30) + ".png");
						}
					}
				}
				break;
			case 5:
				if (faceImages[4][0] == null) {
					for (int i = 4; i < 5; i++) {
						for (byte j = 0; j < faceImages[0].length; j = (byte) (j + 1)) {
							faceImages[4][j] = GameUtil.loadImage("img_npc_face_"
									+ (j + 40) + ".png");
						}
					}
				}
				break;
			case 6:
				if (faceImages[5][0] == null) {
					for (int i = 5; i < 6; i++) {
						for (byte j = 0; j < faceImages[0].length; j = (byte) (j + 1)) {
							faceImages[5][j] = GameUtil.loadImage("img_npc_face_"
									+ (j + 50) + ".png");
						}
					}
				}
				break;
			case 7:
				if (faceImages[6][0] == null) {
					for (int i = 6; i < 7; i++) {
						for (byte j = 0; j < faceImages[0].length; j = (byte) (j + 1)) {
							faceImages[6][j] = GameUtil.loadImage("img_npc_face_"
									+ (j + 60) + ".png");
						}
					}
				}
				break;
			case 8:
				if (faceImages[7][0] == null) {
					for (int i = 7; i < 8; i++) {
						for (byte j = 0; j < faceImages[0].length; j = (byte) (j + 1)) {
							faceImages[7][j] = GameUtil.loadImage("img_npc_face_"
									+ (j + 70) + ".png");
						}
					}
				}
				break;
			case 9:
				if (faceImages[8][0] == null) {
					for (int i = 8; i < 9; i++) {
						for (byte j = 0; j < faceImages[0].length; j = (byte) (j + 1)) {
							faceImages[8][j] = GameUtil.loadImage("img_npc_face_"
									+ (j + 80) + ".png");
						}
					}
				}
				break;
			default:
				break;
		}
		Thread.yield();
		System.gc();
	}

	/**
	 * Returns to idle state 9 and stops skill frames, word effects, popup and hp drain; hp stays
	 * wherever a drain stopped, and images, offsets, healActive and heal progress are left as they
	 * are.
	 */
	public final void reset() {
		skillFrame = 0;
		faceIndex = 9;
		state = 9;
		moodWordType = 0;
		effectActive = false;
		effectInit = true;
		popupVisible = false;
		popupValue = 0;
		popupOffset = 0;
		hpAnimating = false;

	}

}
