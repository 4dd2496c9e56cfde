/*
 * Draws and animates a hero HUD with the MIDP Graphics API: a portrait with a face, sliding bonus
 * banners and word captions, a floating number for each hp change, a health bar with hearts, and
 * an eight-digit counter. One shared object comes from getInstance. startHit and startHeal only
 * record a target change, and update(), called each frame, then steps hp toward it and runs a
 * state machine that picks the face. drawHud both draws and advances its own slide and fade
 * counters, so those animations move once per draw call. setScreenSize must run before loadImages,
 * loadImages before any drawing, and setHealth with a nonzero unit before drawHealthBar.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HeroHud {
	// 属性
	public static short hp;
	/**
	 * hp when the current change started; update() measures the target from it.
	 */
	private short prevHp;
	public static short maxHp;
	/**
	 * Hp shown by one 2-pixel bar segment; drawHealthBar divides by it, so it must not be zero.
	 */
	private short hpPerUnit;

	// 分数
	public int score = 1000;

	// 状态
	public byte difficulty;
	public byte hpDirection; // 0:hp 减少; 1:hp 增加

	/**
	 * Selects which caption family drawHud slides in; 6 draws nothing in the first switch, so only
	 * a mood word can show.
	 */
	private byte animState;
	public Image[] hpImages;
	public static Image[] wordImages;

	private Image digitImage, heartImage;
	public Image[] bonusImages;
	private short wordX, wordY;
	private short wordOffsetX;
	public boolean[] bonusActive;
	public boolean[] buffFlags;
	private byte moodWordType;

	public int bonusX;
	public byte bonusOffsetX;
	public byte bonusCounter;

	public Image[] heroImages;

	/**
	 * 0 or 1 picks the heroImages entry drawn over the base portrait; 2 means no overlay is drawn.
	 */
	private byte heroImageIndex;
	private byte faceIndex; // 0:standby 1:skill0 2:skill1 3:dizzy 4:dead
							// 5:levelup 6: defense 7:hurt 8:sad 9:talk
							// 10:blink
	public byte state;
	/**
	 * Idle frame counter for state 9, wrapped to 0 at 127 so the byte never overflows.
	 */
	private byte idleTimer;
	private boolean wordActive;

	private boolean digitsActive;
	private byte digitsOffsetY; // 飘字偏移

	/**
	 * Set by startWord so the next drawHud picks a fresh caption index and height once.
	 */
	private boolean firstFrame = true;
	private byte heroOffsetY;
	private byte heroOffsetX;
	private int wordIndex;
	private short digitsX;
	private short digitsY;

	private byte animCounter = 0;
	private byte[] skillOffsetX;
	private byte[] skillOffsetY;

	private byte stateTimer;
	private boolean moodWordReady;
	private byte effectCounter;

	private Image[] skillImages;

	public Image[] faceImages;
	public Image scoreDigits;

	private byte skillFrame;
	private byte frameTick;

	/**
	 * Per-frame hp step; it grows by 4 each frame, so the bar speeds up during a change.
	 */
	private short hpSpeed;
	private short screenWidth, screenHeight;
	/**
	 * Size of the pending hp change; update() uses it as the step target and drawHud prints it.
	 */
	private short hpChange;
	private boolean hpAnimating;

	// 单例
	private static HeroHud instance;

	/**
	 * Indexed by difficulty; update() uses the entry as the hard hp cap.
	 */
	public short[] maxHpTable = {1200, 3600, 4800};
	public short[] hpCostTable = {80,100,200};
	public short[] hpPerUnitTable = {37,112,150};
	
	/**
	 * Per-frame draw offsets for the three skill images: frame 0 at (9, h-73), frame 1 at (0,
	 * h-85), frame 2 at (0, h-83).
	 */
	private HeroHud() {
		skillOffsetX = new byte[] { 9, 0, 0 };
		skillOffsetY = new byte[] { 73, 85, 83 };

		moodWordReady = true;
	}

	/**
	 * Lazy singleton with no locking, so the first call should come from the game thread.
	 */
	public static HeroHud getInstance() {
		if (instance == null)
			instance = new HeroHud();
		return instance;
	}

	public final void setScreenSize(short w, short h) {
		screenWidth = w;
		screenHeight = h;
	}

	/**
	 * Sets both hp and maxHp to curHp, so the hero starts full; the second argument is not read.
	 */
	public final void setHealth(short curHp, short unused, short perUnit) {
		hp = curHp;
		maxHp = curHp;
		hpPerUnit = perUnit;
	}

	/**
	 * Draws the portrait, banners, caption and floating number in that order, so later layers
	 * cover earlier ones. Anchor 20 is TOP|LEFT.
	 */
	public final void drawHud(Graphics g) {
		// 绘制武将
		g.drawImage(heroImages[0], 0 + heroOffsetX, screenHeight - 76
				+ heroOffsetY, 20);

		// When the round is lost, face 4 is drawn whatever faceIndex holds.
		if (GameCanvas.state == GameCanvas.ST_ROUND_LOST) {
			g.drawImage(faceImages[4], 11 + heroOffsetX, screenHeight - 57
					+ heroOffsetY, 20);
		} else if (faceIndex != 10) {
			g.drawImage(faceImages[faceIndex], 11 + heroOffsetX, screenHeight
					- 57 + heroOffsetY, 20);
			effectCounter = (byte) (effectCounter + 1);
		}

		if (heroImageIndex != 2)
			g.drawImage(heroImages[heroImageIndex], 0 + heroOffsetX,
					screenHeight - 76 + heroOffsetY, 20);

		// The three banner slots share bonusX, bonusOffsetX and bonusCounter. Each slides right 18
		// px a frame until bonusX reaches image width + 10, then the offset drops 8 px a frame to
		// -16, then it holds for 7 more frames before the slot clears.
		if (bonusActive[0]) {
			g.drawImage(bonusImages[2], bonusX + bonusOffsetX, screenHeight
					- 110, 20);
			bonusX += 18;
			if (bonusX >= bonusImages[2].getWidth() + 10) {
				bonusX = bonusImages[2].getWidth() + 10;
				bonusOffsetX -= 8;
				if (bonusOffsetX <= -16) {
					bonusOffsetX = -16;
					bonusCounter = (byte) (bonusCounter + 1);
					if (bonusCounter > 6) {
						bonusCounter = 0;
						bonusActive[0] = false;
					}
				}
			}
		}

		// Slot 1 draws bonusImages[0] and slot 2 draws bonusImages[1], while slot 0 uses
		// bonusImages[2].
		if (bonusActive[1]) {
			g
					.drawImage(bonusImages[0], bonusX + bonusOffsetX,
							screenHeight - 110, 20);
			bonusX += 18;
			if (bonusX >= bonusImages[0].getWidth() + 10) {
				bonusX = bonusImages[0].getWidth() + 10;
				bonusOffsetX -= 8;
				if (bonusOffsetX <= -16) {
					bonusOffsetX = -16;
					bonusCounter++;
					if (bonusCounter > 6) {
						bonusCounter = 0;
						bonusActive[1] = false;
					}
				}
			}
		}

		if (bonusActive[2]) {
			g
					.drawImage(bonusImages[1], bonusX + bonusOffsetX,
							screenHeight - 110, 20);
			bonusX += 18;
			if (bonusX >= bonusImages[1].getWidth() + 10) {
				bonusX = bonusImages[1].getWidth() + 10;
				bonusOffsetX -= 8;
				if (bonusOffsetX <= -16) {
					bonusOffsetX = -16;
					bonusCounter++;
					if (bonusCounter >6) {
						bonusCounter = 0;
						bonusActive[2] = false;
					}
				}
			}
		}

		// Restores the full clip because the digit drawing below and drawNumber leave narrow clips
		// behind.
		if (wordActive) {
			g.setClip(0, 0, screenWidth, screenHeight);
			switch (animState) {
			case 0:
				if (firstFrame) {
					// The index and height are chosen once per caption, on the first frame after
					// startWord. The base 8 selects this family of wordImages.
					wordIndex = 8 + GameUtil.randomBelow(3);
					wordY = (short) (65 + GameUtil.randomBelow(155));
					firstFrame = false;
				}
				g.drawImage(wordImages[wordIndex], wordX + wordOffsetX, wordY,
						20);
				wordX = (short) (wordX + 35);
				// Slide trace for a 70 px image from -70: -35, 0, 35, 70, 105, then 140 is clamped
				// to 120 and the offset becomes -8. On the next frame the offset reaches -16 and
				// animCounter becomes 1.
				if (wordX >= 120) {
					wordX = 120;
					wordOffsetX -= 8;
					if (wordOffsetX <= -16) {
						wordOffsetX = -16;
						animCounter = (byte) (animCounter + 1);
					}
				}
				// animCounter only grows while the offset sits at -16, so the caption rests for 19
				// frames (until the counter passes 18) before it ends and updateState picks the
				// next face state.
				if (animCounter > 18) {
					animCounter = 0;
					wordOffsetX = 0;
					wordActive = false;
					updateState();
				}
				break;

			case 1:
			case 3:
				if (firstFrame) {
					wordIndex = 10 + GameUtil.randomBelow(2);
					wordY = (short) (65 + GameUtil.randomBelow(155));
					firstFrame = false;
				}
				g.drawImage(wordImages[wordIndex], wordX + wordOffsetX, wordY,
						20);
				wordX = (short) (wordX + 35);
				if (wordX >= 120) {
					wordX = 120;
					wordOffsetX -= 8;
					if (wordOffsetX <= -16) {
						wordOffsetX = -16;
						animCounter = (byte) (animCounter + 1);
					}
				}
				if (animCounter > 18) {
					animCounter = 0;
					wordOffsetX = 0;
					wordActive = false;
					// Switching to 6 keeps the first switch from drawing anything while later mood
					// words use the shared fields.
					animState = 6;
					updateState();
				}
				break;

			case 2:
			case 4:
				if (firstFrame) {
					wordIndex = 2;
					wordY = (short) (65 + GameUtil.randomBelow(155));
					firstFrame = false;
				}
				g.drawImage(wordImages[wordIndex], wordX + wordOffsetX, wordY,
						20);
				wordX = (short) (wordX + 35);
				if (wordX >= 120) {
					wordX = 120;
					wordOffsetX -= 8;
					if (wordOffsetX <= -16) {
						wordOffsetX = -16;
						animCounter = (byte) (animCounter + 1);
					}
				}
				if (animCounter > 18) {
					animCounter = 0;
					// Moves the caption back off the left edge for the next slide.
					wordX = (short) (-wordImages[wordIndex].getWidth());
					wordOffsetX = 0;
					wordActive = false;
					updateState();
				}
				break;

			case 5:
				if (firstFrame) {
					wordIndex = GameUtil.randomBelow(3);
					wordY = (short) (65 + GameUtil.randomBelow(155));
					firstFrame = false;
				}
				g.drawImage(wordImages[wordIndex], wordX + wordOffsetX, wordY,
						20);
				wordX = (short) (wordX + 35);
				if (wordX >= 120) {
					wordX = 120;
					wordOffsetX -= 8;
					if (wordOffsetX <= -16) {
						wordOffsetX = -16;
						animCounter = (byte) (animCounter + 1);
					}
				}
				if (animCounter > 18) {
					animCounter = 0;
					wordX = (short) (-wordImages[wordIndex].getWidth());
					wordOffsetX = 0;
					wordActive = false;
					updateState();
				}
				break;

			case 6:
				break;
				
			case 7:
				if (firstFrame) {
					wordIndex = 12 + GameUtil.randomBelow(3);
					wordY = (short) (65 + GameUtil.randomBelow(155));
					firstFrame = false;
				}
				g.drawImage(wordImages[wordIndex], wordX + wordOffsetX, wordY,
						20);
				wordX = (short) (wordX + 35);
				if (wordX >= 120) {
					wordX = 120;
					wordOffsetX -= 8;
					if (wordOffsetX <= -16) {
						wordOffsetX = -16;
						animCounter = (byte) (animCounter + 1);
					}
				}
				if (animCounter > 18) {
					animCounter = 0;
					wordOffsetX = 0;
					wordActive = false;
					updateState();
					// Each finished type-7 caption adds one heart, which drawHealthBar draws.
					heartCount++;
				}
				break;
			}

			// Runs after the first switch on every frame while wordActive is set. update() shows
			// mood words by calling startWord(6) and then setting moodWordType, so this switch
			// draws the caption instead.
			switch (moodWordType) {
			case 1:
				if (firstFrame) {
					// Type 1 always draws wordImages[3]. The random index only sets the width used
					// for the off-screen reset.
					wordIndex = GameUtil.randomBelow(3);
					wordY = (short) (65 + GameUtil.randomBelow(155));
					firstFrame = false;
				}
				g.drawImage(wordImages[3], wordX + wordOffsetX, wordY, 20);
				wordX = (short) (wordX + 35);
				if (wordX >= 120) {
					wordX = 120;
					wordOffsetX -= 8;
					if (wordOffsetX <= -16) {
						wordOffsetX = -16;
						animCounter = (byte) (animCounter + 1);
					}
				}
				if (animCounter > 18) {
					animCounter = 0;
					wordX = (short) (-wordImages[wordIndex].getWidth());
					wordOffsetX = 0;
					// Clearing the type ends the mood caption, and update() may start a new one
					// only after state 9 sets moodWordReady again.
					moodWordType = 0;
					wordActive = false;
					updateState();
				}
				break;

			case 2:
				if (firstFrame) {
					wordIndex = 5 + GameUtil.randomBelow(3);
					wordY = (short) (65 + GameUtil.randomBelow(155));
					firstFrame = false;
				}
				g.drawImage(wordImages[wordIndex], wordX + wordOffsetX, wordY,
						20);
				wordX = (short) (wordX + 35);
				if (wordX >= 120) {
					wordX = 120;
					wordOffsetX -= 8;
					if (wordOffsetX <= -16) {
						wordOffsetX = -16;
						animCounter = (byte) (animCounter + 1);
					}
				}
				if (animCounter > 18) {
					animCounter = 0;
					wordOffsetX = 0;
					moodWordType = 0;
					wordActive = false;
					updateState();
				}
				break;
			}
		}

		// digitImage is a strip of 16x18 cells. Each cell is clipped out by shifting the strip
		// left by 16 times the cell index.
		if (digitsActive) {
			if (hpDirection == 0) {
				// A damage number starts with the cell at offset 176, and a heal uses the cell at
				// offset 160.
				g.setClip(digitsX, digitsY - digitsOffsetY, 16, 18);
				g.drawImage(digitImage, digitsX - 176, digitsY - digitsOffsetY,
						20);
			} else {
				g.setClip(digitsX, digitsY - digitsOffsetY, 16, 18);
				g.drawImage(digitImage, digitsX - 160, digitsY - digitsOffsetY,
						20);
			}

			int digit;

			// The digit count follows the size of the value. For example, 245 draws 2, 4 and 5 at
			// +16, +32 and +48. Values of 1000 or more show only their last digit.
			if (hpChange > 99 && hpChange <= 999) {
				digit = hpChange / 100;
				g.setClip(digitsX + 16, digitsY - digitsOffsetY, 16, 18);
				g.drawImage(digitImage, digitsX + 16 - (digit << 4), digitsY
						- digitsOffsetY, 20);

				digit = hpChange % 100 / 10;
				g.setClip(digitsX + 32, digitsY - digitsOffsetY, 16, 18);
				g.drawImage(digitImage, digitsX + 32 - (digit << 4), digitsY
						- digitsOffsetY, 20);

				digit = hpChange % 10;
				g.setClip(digitsX + 48, digitsY - digitsOffsetY, 16, 18);
				g.drawImage(digitImage, digitsX + 48 - (digit << 4), digitsY
						- digitsOffsetY, 20);
			} else if (hpChange > 9 && hpChange <= 99) {
				digit = hpChange / 10;
				g.setClip(digitsX + 16, digitsY - digitsOffsetY, 16, 18);
				g.drawImage(digitImage, digitsX + 16 - (digit << 4), digitsY
						- digitsOffsetY, 20);

				digit = hpChange % 10;
				g.setClip(digitsX + 32, digitsY - digitsOffsetY, 16, 18);
				g.drawImage(digitImage, digitsX + 32 - (digit << 4), digitsY
						- digitsOffsetY, 20);
			} else {
				digit = hpChange % 10;
				g.setClip(digitsX + 16, digitsY - digitsOffsetY, 16, 18);
				g.drawImage(digitImage, digitsX + 16 - (digit << 4), digitsY
						- digitsOffsetY, 20);
			}

			// The number rises 2 px a frame and stops once the offset passes 20, which takes 11
			// frames.
			digitsOffsetY = (byte) (digitsOffsetY + 2);
			if (digitsOffsetY > 20) {
				digitsActive = false;
			}
		}

		// Returns the clip to the whole screen so later drawing is not cut to the last cell.
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	public final void subtractScore(int amount) {
		score -= amount;
	}

	public final void addScore(int amount) {
		score += amount;
	}

	/**
	 * Each hit type sets hpChange to the opponent's stat from
	 * HeroSprite.statTable[difficulty][opponent][1] plus a random amount. The random bound is 40,
	 * 50, 40, 30, 20 and 20 for types 0 to 5. When buffFlags[0] is set, 80, 60 or 40 is taken off
	 * for difficulty 0, 1 or 2, and the random bound is 10. Other types change nothing.
	 */
	public final void startHit(int hitType) {
		switch (hitType) {
		case 0: {
			if (buffFlags[0]) {
				int mult = 0;
				switch (getInstance().difficulty) {
				case 0:
					mult = 80;
					break;
				case 1:
					mult = 60;
					break;
				case 2:
					mult = 40;
					break;
				}
				// Example: a stat of 300 at difficulty 1 with the buff gives 300 - 60 + |r| with r
				// from randomSigned(10). GameUtil.abs then keeps the result non-negative.
				hpChange = (short) (HeroSprite.getInstance().statTable[difficulty][HeroSprite
						.getInstance().opponent][1]
						- mult + Math.abs(GameUtil.randomSigned(10)));
				hpChange = (short) GameUtil.abs(hpChange);
			} else {
				hpChange = (short) (HeroSprite.getInstance().statTable[difficulty][HeroSprite
						.getInstance().opponent][1]
						+ Math.abs(GameUtil.randomSigned(40)));
				hpChange = (short) GameUtil.abs(hpChange);
			}
			// hp itself is not changed here; update() drains it toward prevHp - hpChange over the
			// next frames.
			prevHp = hp;
			hpAnimating = true;
			digitsActive = true;
			digitsOffsetY = 0;
			hpDirection = 0;
		}
			break;

		case 1: {
			if (buffFlags[0]) {
				int mult = 0;
				switch (getInstance().difficulty) {
				case 0:
					mult = 80;
					break;
				case 1:
					mult = 60;
					break;
				case 2:
					mult = 40;
					break;
				}
				hpChange = (short) (HeroSprite.getInstance().statTable[difficulty][HeroSprite
						.getInstance().opponent][1]
						- mult + Math.abs(GameUtil.randomBelow(10)));
				hpChange = (short) GameUtil.abs(hpChange);
			} else {
				hpChange = (short) (HeroSprite.getInstance().statTable[difficulty][HeroSprite
						.getInstance().opponent][1]
						+ Math.abs(GameUtil.randomBelow(50)));
				hpChange = (short) GameUtil.abs(hpChange);
			}
			prevHp = hp;
			hpAnimating = true;
			digitsActive = true;
			digitsOffsetY = 0;
			hpDirection = 0;
		}
			break;

		case 2: {
			if (buffFlags[0]) {
				int mult = 0;
				switch (getInstance().difficulty) {
				case 0:
					mult = 80;
					break;
				case 1:
					mult = 60;
					break;
				case 2:
					mult = 40;
					break;
				}
				hpChange = (short) (HeroSprite.getInstance().statTable[difficulty][HeroSprite
						.getInstance().opponent][1]
						- mult + Math.abs(GameUtil.randomSigned(10)));
				hpChange = (short) GameUtil.abs(hpChange);
			} else {
				hpChange = (short) (HeroSprite.getInstance().statTable[difficulty][HeroSprite
						.getInstance().opponent][1]
						+ Math.abs(GameUtil.randomSigned(40)));
				hpChange = (short) GameUtil.abs(hpChange);
			}
			prevHp = hp;
			hpAnimating = true;
			digitsActive = true;
			digitsOffsetY = 0;
			hpDirection = 0;
		}
			break;

		case 3: {
			if (buffFlags[0]) {
				int mult = 0;
				switch (getInstance().difficulty) {
				case 0:
					mult = 80;
					break;
				case 1:
					mult = 60;
					break;
				case 2:
					mult = 40;
					break;
				}
				hpChange = (short) (HeroSprite.getInstance().statTable[difficulty][HeroSprite
						.getInstance().opponent][1]
						- mult + Math.abs(GameUtil.randomSigned(10)));
				hpChange = (short) GameUtil.abs(hpChange);
			} else {
				hpChange = (short) (HeroSprite.getInstance().statTable[difficulty][HeroSprite
						.getInstance().opponent][1]
						+ Math.abs(GameUtil.randomSigned(30)));
				hpChange = (short) GameUtil.abs(hpChange);
			}
			prevHp = hp;
			hpAnimating = true;
			digitsActive = true;
			digitsOffsetY = 0;
			hpDirection = 0;
		}
			break;

		case 4: {
			if (buffFlags[0]) {
				int mult = 0;
				switch (getInstance().difficulty) {
				case 0:
					mult = 80;
					break;
				case 1:
					mult = 60;
					break;
				case 2:
					mult = 40;
					break;
				}
				hpChange = (short) (HeroSprite.getInstance().statTable[difficulty][HeroSprite
						.getInstance().opponent][1]
						- mult + Math.abs(GameUtil.randomSigned(10)));
				hpChange = (short) GameUtil.abs(hpChange);
			} else {
				hpChange = (short) (HeroSprite.getInstance().statTable[difficulty][HeroSprite
						.getInstance().opponent][1]
						+ Math.abs(GameUtil.randomSigned(20)));
				hpChange = (short) GameUtil.abs(hpChange);
			}
			prevHp = hp;
			hpAnimating = true;
			digitsActive = true;
			digitsOffsetY = 0;
			hpDirection = 0;
		}
			break;

		case 5: {
			if (buffFlags[0]) {
				int mult = 0;
				switch (getInstance().difficulty) {
				case 0:
					mult = 80;
					break;
				case 1:
					mult = 60;
					break;
				case 2:
					mult = 40;
					break;
				}
				hpChange = (short) (HeroSprite.getInstance().statTable[difficulty][HeroSprite
						.getInstance().opponent][1]
						- mult + Math.abs(GameUtil.randomSigned(10)));
				hpChange = (short) GameUtil.abs(hpChange);
			} else {
				hpChange = (short) (HeroSprite.getInstance().statTable[difficulty][HeroSprite
						.getInstance().opponent][1]
						+ Math.abs(GameUtil.randomSigned(20)));
				hpChange = (short) GameUtil.abs(hpChange);
			}
			prevHp = hp;
			hpAnimating = true;
			digitsActive = true;
			digitsOffsetY = 0;
			hpDirection = 0;
		}
			break;
		}
	}
	
	public final byte getHeroHeight() {
		return (byte) heroImages[0].getHeight();
	}

	/**
	 * Levels 0, 1 and 2 heal 100, 200 and 400. Any other level keeps the previous hpChange but
	 * still starts the animation.
	 */
	public final void startHeal(byte level) {
		switch (level) {
		case 0:
			hpChange = 100;
			break;
		case 1:
			hpChange = 200;
			break;
		case 2:
			hpChange = 400;
			break;
		}
		prevHp = hp;
		digitsActive = true;
		hpAnimating = true;
		hpDirection = 1;
		digitsActive = true;
		digitsOffsetY = 0;
	}

	/**
	 * param is compared with per-skill thresholds. Below the first threshold nothing happens.
	 * Above it, the skill face and overlay are shown and the skill images play. Above the second
	 * threshold, the overlay is hidden and animState and animCounter are set up for a later
	 * caption.
	 */
	public final void drawSkillEffect(Graphics g, byte skillId, byte param) {
		switch (skillId) {
		case 0:
			if (param > 3) {
				state = 6;
				heroImageIndex = 1;
				faceIndex = 6;
				// skillImages has three entries and skillFrame keeps growing until case 6 resets
				// it, so this guard stops the effect once all frames have shown. skillFrame
				// advances every second call.
				if (skillFrame < 3) {
					g.drawImage(skillImages[skillFrame], skillOffsetX[skillFrame],
							screenHeight - skillOffsetY[skillFrame], 20);
				}
				frameTick = (byte) (frameTick + 1);
				if (frameTick % 2 == 0) {
					skillFrame = (byte) (skillFrame + 1);
				}
				if (param > 4) {
					heroImageIndex = 2;
					animCounter = 0;
					faceIndex = 6;
					animState = 0;
				}
				// The offset steps -4, -8, then -12, which is below -8 and resets to 0, giving a
				// three-frame vertical shake.
				heroOffsetY = (byte) (heroOffsetY - 4);
				if (heroOffsetY < -8) {
					heroOffsetY = 0;
					break;
				}
			}
			break;

		case 2:
			if (param > 0) {
				state = 0;
				heroImageIndex = 1;
				faceIndex = 0;
				if (skillFrame < 3) {
					// Skills 2 and 4 draw their images 15 px lower than the other skills.
					g.drawImage(skillImages[skillFrame], skillOffsetX[skillFrame],
							screenHeight + 15 - skillOffsetY[skillFrame], 20);
				}
				frameTick = (byte) (frameTick + 1);
				if (frameTick % 2 == 0) {
					skillFrame = (byte) (skillFrame + 1);
				}
				if (skillId == 2 && param > 5) {
					animState = skillId;
					heroImageIndex = 2;
					state = 0;
					animCounter = 0;
					faceIndex = 0;
				}
				// The offset steps 2, 4, then 6, which resets to 0, giving a three-frame
				// horizontal shake.
				heroOffsetX = (byte) (heroOffsetX + 2);
				if (heroOffsetX > 4) {
					heroOffsetX = 0;
					break;
				}
			}
			break;

		case 4:
			if (param > 0) {
				state = 0;
				heroImageIndex = 1;
				faceIndex = 0;
				if (skillFrame < 3) {
					g.drawImage(skillImages[skillFrame], skillOffsetX[skillFrame],
							screenHeight + 15 - skillOffsetY[skillFrame], 20);
				}
				frameTick = (byte) (frameTick + 1);
				if (frameTick % 2 == 0) {
					skillFrame = (byte) (skillFrame + 1);
				}
				if (param > 1) {
					animState = skillId;
					heroImageIndex = 2;
					state = 0;
					animCounter = 0;
					faceIndex = 0;
				}
				heroOffsetX = (byte) (heroOffsetX + 2);
				if (heroOffsetX > 4) {
					heroOffsetX = 0;
					break;
				}
			}
			break;

		case 5:
			if (param > 1) {
				state = 2;
				heroImageIndex = 1;
				faceIndex = 2;
				if (skillFrame < 3) {
					g.drawImage(skillImages[skillFrame], skillOffsetX[skillFrame],
							screenHeight - skillOffsetY[skillFrame], 20);
				}
				frameTick = (byte) (frameTick + 1);
				if (frameTick % 2 == 0) {
					skillFrame = (byte) (skillFrame + 1);
				}
				if (param > 7) {
					animState = skillId;
					heroImageIndex = 2;
					animCounter = 0;
					faceIndex = 2;
				}
				heroOffsetX = (byte) (heroOffsetX + 2);
				if (heroOffsetX > 4) {
					heroOffsetX = 0;
					heroOffsetY = 0;
					break;
				}
			}
			break;

		// Ends a skill: it rewinds the image frames and lets updateState choose the face state
		// from both hp values. frameTick is left as it is.
		case 6:
			skillFrame = 0;
			updateState();
			break;

		case 1:
		case 3:
			if (param > 0) {
				state = 1;
				heroImageIndex = 1;
				faceIndex = 1;
				if (skillFrame < 3) {
					g.drawImage(skillImages[skillFrame], skillOffsetX[skillFrame],
							screenHeight - skillOffsetY[skillFrame], 20);
				}
				frameTick = (byte) (frameTick + 1);
				if (frameTick % 2 == 0) {
					skillFrame = (byte) (skillFrame + 1);
				}
				if (skillId == 1) {
					if (param > 5) {
						animState = skillId;
						heroImageIndex = 2;
						animCounter = 0;
						faceIndex = 1;
					}
					heroOffsetX = (byte) (heroOffsetX + 2);
					if (heroOffsetX > 4) {
						heroOffsetX = 0;
						heroOffsetY = 0;
					}
					break;
				} else {
					// Skill 3 ends at a lower threshold than skill 1 and shakes only vertically,
					// and only after that threshold.
					if (param > 1) {
						animState = skillId;
						heroImageIndex = 2;
						animCounter = 0;
						faceIndex = 1;

						heroOffsetY = (byte) (heroOffsetY + 2);
						if (heroOffsetY > 4) {
							heroOffsetY = 0;
							break;
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Checks run in order, so a knockout outranks low hp, and low hp outranks a hit streak.
	 * Integer quarters are used: maxHp 1200 gives 300. If nothing matches, the state is left as it
	 * was.
	 */
	private void updateState() {
		if (HeroSprite.getInstance().hp <= 0 && hp > 0) {
			state = 7;
		} else if (hp <= 0 && HeroSprite.getInstance().hp > 0) {
			state = 4;
		} else if (hp <= 0 && HeroSprite.getInstance().hp <= 0) {
			state = 3;
		} else if (hp < maxHp / 4) {
			state = 8;
		} else if (HeroSprite.getInstance().hp < HeroSprite.maxHp / 4
				&& hp > maxHp / 4) {
			state = 7;
		} else if (GameScreen.getHitStreak() >= 3) {
			state = 5;
		}
	}

	public static int heartCount;

	/**
	 * Hearts sit 30 px in from the left. The bar is drawn background first, then one 2 px segment
	 * per full hpPerUnit, then the frame on top. For example, hp 1200 at 37 per unit gives 32
	 * segments, 64 px wide.
	 */
	public final void drawHealthBar(Graphics g) {
		if (heartCount > 0) {
			for (byte i = 0; i < heartCount; i++) {
				g.drawImage(heartImage, 30 + (i * heartImage.getWidth()) + 2,
						screenHeight -30, 20);
			}
		}
		g.drawImage(hpImages[2], 2, screenHeight - 18, 20);
		for (short i = 0; i < hp / hpPerUnit; i++) {
			g.drawImage(hpImages[0], 2 + (i << 1), screenHeight - 18, 20);
		}
		g.drawImage(hpImages[1], 0, screenHeight - 20, 20);
	}

	/**
	 * The start position uses the width of the previously chosen wordIndex, because the new index
	 * is picked on the first drawn frame.
	 */
	public final void startWord(byte type) {
		wordActive = true;
		firstFrame = true;
		animState = type;
		wordX = (short) (-wordImages[wordIndex].getWidth());
		wordOffsetX = 0;
		animCounter = 0;
	}

	/**
	 * Call once per frame. It steps the hp animation, clamps hp, then advances the face state
	 * machine.
	 */
	public final void update() {
		if (hpAnimating) {
			if (hpDirection == 0) {
				hpSpeed = (short) (hpSpeed + 4);
				// Damage trace: prevHp 1000, change 50, steps 4, 8, 12, 16, 20 give 996, 988, 976,
				// 960, then 940, which is below 950 and snaps to 950. Finishing the damage also
				// uses up the buff in buffFlags[0].
				if ((hp -= hpSpeed) < prevHp - hpChange) {
					hp = (short) (prevHp - hpChange);
					hpSpeed = 0;
					hpAnimating = false;
					if (buffFlags[0]) {
						buffFlags[0] = false;
					}
				}
			} else {
				hpSpeed = (short) (hpSpeed + 4);
				// The heal stops after the first step that passes prevHp + hpChange. Only the
				// clamp below bounds the final value.
				if ((hp += hpSpeed) > prevHp + hpChange) {
					hpSpeed = 0;
					hpAnimating = false;
				}
			}
		}

		if (hp < 0)
			hp = 0;
		if (hp > maxHpTable[difficulty])
			hp = maxHpTable[difficulty];

		// States 0, 1, 2, 5 and 6 show their face for 20, 15, 15, 10 and 15 frames, then fall back
		// to idle state 9. States 3, 4 and 7 hold until something else sets state.
		switch (state) {
		case 0:
			faceIndex = 0;
			stateTimer++;
			if (stateTimer % 20 == 0) {
				state = 9;
				stateTimer = 0;
			}
			break;
		case 1:
			faceIndex = 1;
			stateTimer++;
			if (stateTimer % 15 == 0) {
				state = 9;
				stateTimer = 0;
			}
			break;
		case 2:
			faceIndex = 2;
			stateTimer++;
			if (stateTimer % 15 == 0) {
				state = 9;
				stateTimer = 0;
			}
			break;
		case 3:
			faceIndex = 3;
			break;
		case 4:
			faceIndex = 4;
			break;
		case 5:
			faceIndex = 5;
			heroImageIndex = 2;
			stateTimer++;
			heroOffsetX = -4;
			if (stateTimer % 10 == 0) {
				state = 9;
				stateTimer = 0;
			}
			// moodWordReady lets only one mood caption start per visit. It is re-armed only in
			// state 9.
			if (moodWordReady) {
				startWord((byte) 6);
				moodWordType = 2;
				moodWordReady = false;
			}
			break;
		case 6:
			faceIndex = 6;
			heroImageIndex = 2;
			stateTimer++;
			if (stateTimer % 15 == 0) {
				state = 9;
				stateTimer = 0;
			}
			break;
		case 7:
			faceIndex = 7;
			break;
		case 8:
			faceIndex = 8;
			heroImageIndex = 2;
			// The state is entered below a quarter of maxHp but left only above a third, so it
			// does not flicker near one line.
			if (hp > maxHp / 3)
				state = 9;
			if (moodWordReady) {
				startWord((byte) 6);
				moodWordType = 1;
				moodWordReady = false;
			}
			break;
		case 9:
			idleTimer = (byte) (idleTimer + 1);
			stateTimer = 0;
			heroImageIndex = 2;
			// In each 38-frame cycle, face 9 shows for 3 frames and face 10 (nothing drawn) for
			// the rest.
			if (idleTimer % 38 < 3) {
				faceIndex = 9;
			} else {
				faceIndex = 10;
			}

			if (idleTimer >= 127) {
				idleTimer = 0;
			}
			moodWordReady = true;
			heroOffsetX = 0;
			heroOffsetY = 0;
			break;
		}

		if (idleTimer >= 127) {
			idleTimer = 0;
		}
	}

	/**
	 * Draws eight zero-padded digits from the 8x10 cells of scoreDigits, so 1000 shows as
	 * 00001000. The output is correct only for 0 to 99,999,999.
	 */
	public final void drawNumber(Graphics g, int value, int x, int y) {
		int digit = value / 10000000;
		g.setClip(x, y, 8, 10);
		g.drawImage(scoreDigits, x - (digit << 3), y, 20);

		digit = value % 10000000 / 1000000;
		g.setClip(8 + x, y, 8, 10);
		g.drawImage(scoreDigits, 8 + x - (digit << 3), y, 20);

		digit = value % 1000000 / 100000;
		g.setClip(16 + x, y, 8, 10);
		g.drawImage(scoreDigits, 16 + x - (digit << 3), y, 20);

		digit = value % 100000 / 10000;
		g.setClip(24 + x, y, 8, 10);
		g.drawImage(scoreDigits, 24 + x - (digit << 3), y, 20);

		digit = value % 10000 / 1000;
		g.setClip(32 + x, y, 8, 10);
		g.drawImage(scoreDigits, 32 + x - (digit << 3), y, 20);

		digit = value % 1000 / 100;
		g.setClip(40 + x, y, 8, 10);
		g.drawImage(scoreDigits, 40 + x - (digit << 3), y, 20);

		digit = value % 100 / 10;
		g.setClip(48 + x, y, 8, 10);
		g.drawImage(scoreDigits, 48 + x - (digit << 3), y, 20);

		digit = value % 10;
		g.setClip(56 + x, y, 8, 10);
		g.drawImage(scoreDigits, 56 + x - (digit << 3), y, 20);
	}

	/**
	 * Resets the display state to idle and loads each image array only when it is still null, so
	 * repeated calls reuse what is loaded. It also asks the VM to collect garbage afterwards.
	 */
	public final void loadImages(byte skin, boolean force) {
		heroImageIndex = 2;
		faceIndex = 9;
		bonusOffsetX = 0;
		bonusCounter = 0;
		state = 9;
		animCounter = 0;
		digitsX = 25;
		// Reads screenHeight, so setScreenSize must be called first.
		digitsY = (short) (screenHeight - 80);
		wordX = 0;

		if (heartImage == null) {
			heartImage = GameUtil.loadImage("img_heart.png");
		}

		if (bonusImages == null) {
			bonusImages = new Image[3];
			for (byte i = 0; i < bonusImages.length; i++) {
				bonusImages[i] = GameUtil.loadImage("img_bonusEffect" + i
						+ ".png");
			}
		}
		// Starts the banners just off the left edge.
		bonusX = -bonusImages[0].getWidth();

		if (wordImages == null) {
			wordImages = new Image[21];
			for (byte i = 0; i < wordImages.length; i++) {
				wordImages[i] = GameUtil.loadImage("img_word" + i + ".png");
			}
		}

		if (bonusActive == null) {
			bonusActive = new boolean[3];
			for (byte i = 0; i < bonusActive.length; i++) {
				bonusActive[i] = false;
			}
		}

		if (buffFlags == null) {
			buffFlags = new boolean[3];
			for (byte i = 0; i < buffFlags.length; i++) {
				buffFlags[i] = false;
			}
		}

		if (digitImage == null) {
			digitImage = GameUtil.loadImage("num_04.png");
		}

		if (heroImages == null) {
			heroImages = new Image[2];
			heroImages[0] = GameUtil.loadImage("hero_001.png");
			heroImages[1] = GameUtil.loadImage("hero_002.png");
		}

		if (hpImages == null) {
			hpImages = new Image[3];
			hpImages[0] = GameUtil.loadImage("img_hp.png");
			hpImages[1] = GameUtil.loadImage("img_hpFrame.png");
			hpImages[2] = GameUtil.loadImage("img_hpBg.png");
		}

		if (skillImages == null) {
			skillImages = new Image[3];
			for (byte i = 0; i < skillImages.length; i++) {
				skillImages[i] = GameUtil.loadImage("hero_skill" + i
						+ ".png");
			}
		}

		if (faceImages == null) {
			faceImages = new Image[10];
			for (byte i = 0; i < faceImages.length; i++) {
				// Files are numbered from 1, so hero_face1 becomes index 0.
				faceImages[i] = GameUtil.loadImage("hero_face" + (i + 1)
						+ ".png");
			}
		}

		if (scoreDigits == null) {
			scoreDigits = GameUtil.loadImage("num_01.png");
		}

		moodWordReady = true;
		System.gc();
	}

	/**
	 * Returns the HUD to idle and stops every animation. hp, score and images are left untouched.
	 */
	public final void reset() {
		moodWordType = 0;
		animState = 0;
		heroImageIndex = 2;
		faceIndex = 9;
		hpDirection = 0;
		state = 9;
		hpAnimating = false;
		wordActive = false;
		digitsActive = false;
		digitsActive = false;
		firstFrame = true;
		hpAnimating = false;
	}
}
