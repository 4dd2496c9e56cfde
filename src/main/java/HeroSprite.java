import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HeroSprite {

	// Indexed by HeroHud stage and hero stage: { max progress, attack base, bar divisor }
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

	public static short maxProgress;

	public static int heartCount;

	private short maxValue;

	public short progress;

	private short progressBase;
	public byte stage = 0;
	private boolean attacking;
	private short velocity;
	private byte offsetX;
	private static HeroSprite instance;
	private byte offsetY;
	private short effectOffset;
	private byte effectType = 0;
	private Image digitImage;
	private short originX;
	private short originY;
	private byte frameCounter;
	private byte skillFrame;
	private Image flashImages[];
	public Image bodyImages[];
	private Image faceImages[][];
	private Image skillImages[];
	private byte skillOffsetX[] = { 9, 0, 0 };
	private byte skillOffsetY[] = { 73, 85, 83, };
	public boolean progressActive;
	private byte progressTimer;
	private Image heartImage;
	private short popupValue;
	private boolean popupVisible;
	private int popupOffset;
	private int popupY;
	private int popupX;
	private boolean effectActive;
	private boolean effectInit = true;
	private short drawX;
	private short drawY;
	private byte effectIndex;
	private byte effectFrame;
	private byte animState;
	private byte idleTimer;
	private boolean triggerReady;
	private byte blinkTimer;
	private byte spriteHeight = 0;
	private byte anchorX;
	private byte anchorY;
	private byte pose;
	private byte action;
	private byte drawMode = 2;

	private HeroSprite() {
	}

	public static HeroSprite getInstance() {
		if (instance == null) {
			instance = new HeroSprite();
		}
		return instance;
	}

	public final void setOrigin(final short x, final short y) {
		originX = ((short) x);
		originY = ((short) y);
		drawX = originX;
	}

	public final void loadStage(final byte level) {
		stage = level;
		final short HP = getInstance().statTable[HeroHud.getInstance().stage][level][0];
		getInstance();
		HeroHud.getInstance();
		final short MP = getInstance().statTable[HeroHud.getInstance().stage][level][2];
		progress = HP;
		maxProgress = HP;
		maxValue = MP;
	}

	public final void drawHero(final Graphics g) {
		switch (stage) {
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
		g.drawImage(bodyImages[stage],
				originX - bodyImages[stage].getWidth() + offsetX, originY
						- spriteHeight + offsetY, 20);
		if (pose != 10) {
			switch (stage) {
				case 6:
					if (GameCanvas.state == GameCanvas.ST_ROUND_WON) {
						anchorX = 38;
						anchorY = 3;
						g.drawImage(faceImages[stage - 1][pose],
								originX - anchorX + offsetX, originY - 57
										- anchorY + offsetY, 20);
					} else {
						if (pose == 9) {
							anchorX = 38;
							anchorY = 3;
							g.drawImage(faceImages[stage - 1][pose], originX
									- anchorX + offsetX, originY - 57 - anchorY
									+ offsetY, 20);
						} else {
							anchorX = 37;
							anchorY = 3;
							g.drawImage(faceImages[stage - 1][pose], originX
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
						g.drawImage(faceImages[7][pose], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					break;
				case 10:
					if (GameCanvas.state == GameCanvas.ST_ROUND_WON)
						g.drawImage(faceImages[8][4], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					else
						g.drawImage(faceImages[8][pose], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					break;
				case 8:
					if (GameCanvas.state == GameCanvas.ST_ROUND_WON)
						g.drawImage(faceImages[7][4], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					else
						g.drawImage(faceImages[7][pose], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					break;
				case 7:
					if (GameCanvas.state == GameCanvas.ST_ROUND_WON)
						g.drawImage(faceImages[stage - 1][4], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					else
						g.drawImage(faceImages[stage - 1][pose], originX
								- anchorX + offsetX, originY - 57 - anchorY
								+ offsetY, 20);
					break;
				case 3:
					if (GameCanvas.state == GameCanvas.ST_ROUND_WON) {
						pose = 4;
						g.drawImage(faceImages[3][4], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					} else {
						if (pose == 9) {
							g.drawImage(faceImages[3][pose], originX - anchorX
									+ offsetX, originY - 57 - anchorY
									+ offsetY, 20);
						} else {
							anchorX = 27;
							anchorY = -1;
							g.drawImage(faceImages[3][pose], originX - anchorX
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
						if (pose == 9) {
							g.drawImage(faceImages[3][pose], originX - anchorX
									+ offsetX, originY - 57 - anchorY
									+ offsetY, 20);
						} else {
							anchorX = 33;
							anchorY = 1;
							g.drawImage(faceImages[3][pose], originX - anchorX
									+ offsetX, originY - 57 - anchorY
									+ offsetY, 20);
						}
					}
					break;
				default:
					if (GameCanvas.state == GameCanvas.ST_ROUND_WON)
						g.drawImage(faceImages[stage][4], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					else
						g.drawImage(faceImages[stage][pose], originX - anchorX
								+ offsetX, originY - 57 - anchorY + offsetY, 20);
					break;
			}
		}
		if (drawMode != 2) {
			g.drawImage(flashImages[stage], originX
					- bodyImages[stage].getWidth() + offsetX, originY
					- spriteHeight + offsetY, 20);
		}

		final Graphics g1 = g;

		if (effectActive) {
			g1.setClip(0, 0, originX, originY);
			switch (animState) {
				case 0:
					if (effectInit) {
						effectIndex = ((byte) (8 + GameUtil.randomBelow(3)));
						drawY = ((short) (65 + GameUtil.randomBelow(155)));
						effectInit = false;
					}
					g1.drawImage(HeroHud.wordImages[effectIndex], drawX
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
						chooseAction();
					}
					break;
				case 1:
					if (effectInit) {
						effectIndex = ((byte) (10 + GameUtil.randomBelow(2)));
						drawY = ((short) (65 + GameUtil.randomBelow(155)));
						effectInit = false;
					}
					g1.drawImage(HeroHud.wordImages[effectIndex], drawX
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
					g1.drawImage(HeroHud.wordImages[effectIndex], drawX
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
					g1.drawImage(HeroHud.wordImages[effectIndex],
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
					g1.drawImage(HeroHud.wordImages[effectIndex],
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
					g1.drawImage(HeroHud.wordImages[effectIndex],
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

			switch (effectType) {
				case 1:
					if (effectInit) {
						effectIndex = (byte) GameUtil.randomBelow(3);

						drawY = (short) (65 + GameUtil.randomBelow(155));
						effectInit = false;
					}
					g1.drawImage(HeroHud.wordImages[3], drawX + effectOffset,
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
						effectType = 0;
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

					switch (effectIndex) {
						case 5:
						case 7:
							g1.drawImage(HeroHud.wordImages[effectIndex],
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
								effectType = 0;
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
					g1.drawImage(HeroHud.wordImages[6], drawX + effectOffset,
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
						effectType = 0;
						effectActive = false;
						chooseAction();
					}
					break;
				default:
					break;
			}
		}

		// Digits are cut out of a strip of 16-pixel-wide glyphs by clipping
		final Graphics g2 = g;
		if (popupVisible) {
			byte digit = 0;
			g2.setClip(popupX, popupY - popupOffset, 16, 18);
			g2.drawImage(digitImage, popupX - 176, popupY - popupOffset, 20);
			if (popupValue > 99 && popupValue <= 999) {
				digit = (byte) (popupValue / 100);
				g2.setClip(popupX + 16, popupY - popupOffset, 16, 18);
				g2.drawImage(digitImage, popupX - (digit << 4) + 16, popupY
						- popupOffset, 20);
				digit = (byte) (popupValue % 100 / 10);
				g2.setClip(popupX + 32, popupY - popupOffset, 16, 18);
				g2.drawImage(digitImage, popupX - (digit << 4) + 32, popupY
						- popupOffset, 20);
				digit = (byte) (popupValue % 10);
				g2.setClip(popupX + 48, popupY - popupOffset, 16, 18);
				g2.drawImage(digitImage, popupX - (digit << 4) + 48, popupY
						- popupOffset, 20);
			} else if (popupValue > 9 && popupValue <= 99) {
				digit = (byte) (popupValue / 10);
				g2.setClip(popupX + 16, popupY - popupOffset, 16, 18);
				g2.drawImage(digitImage, popupX - (digit << 4) + 16, popupY
						- popupOffset, 20);
				digit = (byte) (popupValue % 10);
				g2.setClip(popupX + 32, popupY - popupOffset, 16, 18);
				g2.drawImage(digitImage, popupX - (digit << 4) + 32, popupY
						- popupOffset, 20);
			} else {
				digit = (byte) (popupValue % 10);
				g2.setClip(popupX + 16, popupY - popupOffset, 16, 18);
				g2.drawImage(digitImage, popupX - (digit << 4) + 16, popupY
						- popupOffset, 20);
			}
			popupOffset += 2;
			if (popupOffset > 20) {
				popupVisible = false;
			}
		}
		final Graphics g3 = g;

		short value = 0;
		byte digit = 0;
		if (progressActive) {
			switch (HeroHud.getInstance().stage) {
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
			if (value + progress < statTable[HeroHud.getInstance().stage][stage][0]) {
				g3.setClip(originX - 60, originY - 50 - progressTimer, 16, 18);
				g3.drawImage(digitImage, originX - 60 - 160, originY - 50
						- progressTimer, 20);
				digit = (byte) (value / 100);
				g3.setClip(originX - 60 + 16, originY - 50 - progressTimer, 16,
						18);
				g3.drawImage(digitImage, originX - 60 - (digit << 4) + 16,
						originY - 50 - progressTimer, 20);
				digit = (byte) (value % 100 / 10);
				g3.setClip(originX - 60 + 32, originY - 50 - progressTimer, 16,
						18);
				g3.drawImage(digitImage, originX - 60 - (digit << 4) + 32,
						originY - 50 - progressTimer, 20);
				digit = (byte) (value % 10);
				g3.setClip(originX - 60 + 48, originY - 50 - progressTimer, 16,
						18);
				g3.drawImage(digitImage, originX - 60 - (digit << 4) + 48,
						originY - 50 - progressTimer, 20);
				action = 5;
			} else if (statTable[HeroHud.getInstance().stage][stage][0]
					- progress < value
					&& statTable[HeroHud.getInstance().stage][stage][0]
							- progress > 0) {
				g3.setClip(originX - 60, originY - 50 - progressTimer, 16, 18);
				g3.drawImage(digitImage, originX - 60 - 160, originY - 50
						- progressTimer, 20);
				digit = (byte) ((statTable[HeroHud.getInstance().stage][stage][0] - progress) / 100);
				g3.setClip(originX - 60 + 16, originY - 50 - progressTimer, 16,
						18);
				g3.drawImage(digitImage, originX - 60 - (digit << 4) + 16,
						originY - 50 - progressTimer, 20);
				digit = (byte) ((statTable[HeroHud.getInstance().stage][stage][0] - progress) % 100 / 10);
				g3.setClip(originX - 60 + 32, originY - 50 - progressTimer, 16,
						18);
				g3.drawImage(digitImage, originX - 60 - (digit << 4) + 32,
						originY - 50 - progressTimer, 20);
				digit = (byte) ((statTable[HeroHud.getInstance().stage][stage][0] - progress) % 10);
				g3.setClip(originX - 60 + 48, originY - 50 - progressTimer, 16,
						18);
				g3.drawImage(digitImage, originX - 60 - (digit << 4) + 48,
						originY - 50 - progressTimer, 20);
				action = 5;
			}
			progressTimer = (byte) (progressTimer + 2);
			if (progressTimer > 20) {
				progress = (short) (progress + value);
				if (progress >= statTable[HeroHud.getInstance().stage][stage][0]) {
					progress = statTable[HeroHud.getInstance().stage][stage][0];
				}
				progressTimer = 0;
				progressActive = false;
			}
		}

		g.setClip(0, 0, originX, originY);
	}

	public final short getHeight2() {
		return ((short) bodyImages[0].getHeight());
	}

	public final void drawSkill(final Graphics g,
			final byte skillID, final byte attackTimer) {
		switch (skillID) {
			case 0:
				if (attackTimer > 3) {
					action = 6;
					drawMode = 1;
					pose = 6;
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
						pose = 6;
					}
					offsetY = (byte) (offsetY - 4);
					if (offsetY < -4) {
						offsetY = 0;
					}
				}
				break;
			case 1:
			case 3:
				if (attackTimer > 0) {
					action = 1;
					drawMode = 1;
					pose = 1;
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
							pose = 1;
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
							pose = 1;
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
				if (attackTimer > 2) {
					action = 0;
					drawMode = 1;
					pose = 0;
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
						action = 0;
						effectFrame = 0;
						pose = 0;
						animState = skillID;
					}
					offsetX = (byte) (offsetX - 2);
					if (offsetX < -4) {
						offsetX = 0;
					}
				}
				break;
			case 4:
				if (attackTimer > 0) {
					action = 0;
					drawMode = 1;
					pose = 0;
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
						action = 0;
						effectFrame = 0;
						pose = 0;
						animState = skillID;
					}
					offsetX = (byte) (offsetX - 2);
					if (offsetX < -4) {
						offsetX = 0;
					}
				}
				break;
			case 5:
				if (attackTimer > 1) {
					action = 2;
					drawMode = 1;
					pose = 2;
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
						pose = 2;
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
				skillFrame = 0;
				chooseAction();
				drawMode = 2;
				break;
			default:
				break;
		}
	}

	public final void startAttack(final int skillId) {
		int extra = 0;
		switch (skillId) {
			case 0:
				if (HeroHud.getInstance().skillFlags[1]) {
					switch (HeroHud.getInstance().stage) {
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
							.getInstance().stage][HeroSprite.getInstance().stage][1]
							+ extra + Math.abs(GameUtil.randomSigned(130)));

					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				} else {
					this.popupValue = (short) (HeroSprite.getInstance().statTable[HeroHud
							.getInstance().stage][HeroSprite.getInstance().stage][1] + Math
							.abs(GameUtil.randomSigned(130)));
					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				}
				this.progressBase = progress;
				this.attacking = true;
				this.popupVisible = true;
				this.popupOffset = 0;

				break;
			case 1:
				if (HeroHud.getInstance().skillFlags[1]) {
					switch (HeroHud.getInstance().stage) {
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
							.getInstance().stage][HeroSprite.getInstance().stage][1]
							+ extra + Math.abs(GameUtil.randomSigned(160)));

					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				} else {
					this.popupValue = (short) (HeroSprite.getInstance().statTable[HeroHud
							.getInstance().stage][HeroSprite.getInstance().stage][1] + Math
							.abs(GameUtil.randomSigned(160)));
					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				}
				this.progressBase = progress;
				this.attacking = true;
				this.popupVisible = true;
				this.popupOffset = 0;
				break;
			case 2:
				if (HeroHud.getInstance().skillFlags[1]) {
					switch (HeroHud.getInstance().stage) {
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
							.getInstance().stage][HeroSprite.getInstance().stage][1]
							+ extra + Math.abs(GameUtil.randomSigned(140)));

					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				} else {
					this.popupValue = (short) (HeroSprite.getInstance().statTable[HeroHud
							.getInstance().stage][HeroSprite.getInstance().stage][1] + Math
							.abs(GameUtil.randomSigned(140)));
					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				}
				this.progressBase = progress;
				this.attacking = true;
				this.popupVisible = true;
				this.popupOffset = 0;
				break;
			case 3:
				if (HeroHud.getInstance().skillFlags[1]) {
					switch (HeroHud.getInstance().stage) {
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
							.getInstance().stage][HeroSprite.getInstance().stage][1]
							+ extra + Math.abs(GameUtil.randomSigned(140)));

					if (popupValue < 10) {
						popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						popupValue = (short) GameUtil.abs(popupValue);
					}
				} else {
					popupValue = (short) (HeroSprite.getInstance().statTable[HeroHud
							.getInstance().stage][HeroSprite.getInstance().stage][1] + Math
							.abs(GameUtil.randomSigned(140)));
					if (popupValue < 10) {
						popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						popupValue = (short) GameUtil.abs(popupValue);
					}
				}
				progressBase = progress;
				attacking = true;
				popupVisible = true;
				popupOffset = 0;
				break;
			case 4:
				if (HeroHud.getInstance().skillFlags[1]) {
					switch (HeroHud.getInstance().stage) {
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
							.getInstance().stage][HeroSprite.getInstance().stage][1]
							+ extra + Math.abs(GameUtil.randomSigned(170)));

					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				} else {
					this.popupValue = (short) (HeroSprite.getInstance().statTable[HeroHud
							.getInstance().stage][HeroSprite.getInstance().stage][1] + Math
							.abs(GameUtil.randomSigned(170)));
					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				}
				this.progressBase = progress;
				this.attacking = true;
				this.popupVisible = true;
				this.popupOffset = 0;
				break;
			case 5:
				if (HeroHud.getInstance().skillFlags[1]) {
					switch (HeroHud.getInstance().stage) {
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
							.getInstance().stage][HeroSprite.getInstance().stage][1]
							+ extra + Math.abs(GameUtil.randomSigned(190)));

					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				} else {
					this.popupValue = (short) (HeroSprite.getInstance().statTable[HeroHud
							.getInstance().stage][HeroSprite.getInstance().stage][1] + Math
							.abs(GameUtil.randomSigned(190)));
					if (this.popupValue < 10) {
						this.popupValue = (short) (GameUtil.abs(popupValue) * 100);
					} else {
						this.popupValue = (short) GameUtil.abs(this.popupValue);
					}
				}
				this.progressBase = progress;
				this.attacking = true;
				this.popupVisible = true;
				this.popupOffset = 0;
				break;
			default:
				break;
		}
	}

	public final void drawStatus(final Graphics g) {
		final Graphics g1 = g;
		if (HeroSprite.heartCount > 0) {
			for (byte i = 0; i < HeroSprite.heartCount; i = (byte) (i + 1)) {
				g1.drawImage(heartImage, originX - 80
						+ (3 - i) * heartImage.getWidth() + 2, originY - 30, 20);
			}
		}
		g.drawImage(HeroHud.getInstance().hpImages[2], 175, originY - 18, 20);
		for (short i = (short) (32 - progress / maxValue); i < 32; i = (short) (i + 1)) {
			g
					.drawImage(HeroHud.getInstance().hpImages[0],
							175 + (i << 1), originY - 18, 20);
		}
		g.drawImage(HeroHud.getInstance().hpImages[1], 173, originY - 20, 20);
	}

	public final void startEffect(final byte type) {
		effectActive = true;
		effectInit = true;
		drawX = (short) (originX + HeroHud.wordImages[effectIndex].getWidth());
		animState = type;
		effectOffset = 0;
		effectFrame = 0;
	}

	private void chooseAction() {
		if (HeroHud.hp <= 0 && progress > 0) {
			action = 7;
		} else if (HeroHud.hp <= 0 && progress > 0) {
			action = 3;
		} else if (HeroHud.hp < HeroHud.maxHp / 4 && progress > maxProgress / 4) {
			action = 7;
		} else if (progress <= 0) {
			action = 4;
		}
		if (progress <= 0 && HeroHud.hp <= 0) {
			action = 3;
			return;
		} else if (progress < maxProgress / 4) {
			action = 8;
			return;
		} else if (GameScreen.currentCode == 64) {
			action = 5;
		}
	}

	public final void update() {
		if (attacking) {
			velocity = (short) (velocity + 4);
			progress = (short) (progress - velocity);
			if (progress < progressBase - popupValue) {
				progress = (short) (progressBase - popupValue);
				velocity = 0;
				attacking = false;

				if (HeroHud.getInstance().skillFlags[1]) {
					HeroHud.getInstance().skillFlags[1] = false;
				}
			}
		}
		if (progress < 0) {
			progress = 0;
		}

		switch (action) {
			case 0:
				pose = 0;

				idleTimer = (byte) (idleTimer + 1);
				if (idleTimer % 20 == 0) {
					action = 9;
					idleTimer = 0;
				}
				break;
			case 1:
				pose = 1;
				idleTimer = (byte) (idleTimer + 1);
				if (idleTimer % 15 == 0) {
					action = 9;
					idleTimer = 0;
				}
				break;
			case 2:
				pose = 2;
				idleTimer = (byte) (idleTimer + 1);
				if (idleTimer % 15 == 0) {
					action = 9;
					idleTimer = 0;
				}
				break;
			case 5:
				pose = 5;
				drawMode = 2;
				idleTimer = (byte) (idleTimer + 1);
				offsetX = 4;
				if (triggerReady) {
					effectInit = true;
					effectActive = true;
					effectType = 2;
					animState = 6;

					triggerReady = false;
				}
				if (idleTimer % 10 == 0) {
					action = 9;
					idleTimer = 0;
				}
				break;
			case 6:
				pose = 6;
				drawMode = 2;
				idleTimer = (byte) (idleTimer + 1);
				if (idleTimer % 15 == 0) {
					action = 9;
					idleTimer = 0;
				}
				break;
			case 8:
				pose = 8;
				drawMode = 2;

				if (progress > maxProgress / 3) {
					action = 9;
				}
				break;
			case 3:
				pose = 3;
				break;
			case 4:
				pose = 4;
				break;
			case 7:
				pose = 7;
				if (triggerReady) {
					startEffect((byte) 6);
					effectType = 3;
					triggerReady = false;
				}
				break;
			case 9:
				blinkTimer = (byte) (blinkTimer + 1);
				idleTimer = 0;
				drawMode = 2;
				if (blinkTimer % 38 < 5) {
					pose = 9;
				} else {
					pose = 10;
				}

				if (blinkTimer >= 127) {
					blinkTimer = 0;
				}

				triggerReady = true;
				offsetX = 0;
				offsetY = 0;
			default:

				break;

		}
	}

	public final void loadImages(final byte currentLv, final boolean load) {
		switch (currentLv) {
			case 0:
				popupY = (short) (originY - 80);
				popupX = originX - 80;
				pose = 9;
				action = 9;
				progressActive = false;
				progressTimer = 0;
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

	public final void reset() {
		skillFrame = 0;
		pose = 9;
		action = 9;
		effectType = 0;
		effectActive = false;
		effectInit = true;
		popupVisible = false;
		popupValue = 0;
		popupOffset = 0;
		attacking = false;

	}

}
