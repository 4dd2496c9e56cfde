import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;


public final class GameScreen2 {
	private String[] messageLines;
	private static short bestScore;
	
	private byte alertType;
	public byte selectedIndex;
	private byte itemSlot;
	private short screenWidth;
	private boolean alert;
	private byte bonusCounter;
	private byte blinkTimer;
	public static boolean musicEnabled = true;
	private Sprite[] sprites;
	private short[] costs;
	private Image bannerImage;
	private short screenHeight;
	public static Image background;
	private byte[] cellTypes;
	private String[] itemNames;
	public byte difficulty;
	public byte level;
	private byte bonusFrame;
	private Image rockImage;
	private short baseY;
	private Image priceBarImage;
	private byte bonusIndex;
	public byte mode1;

	private Image bonusSelectImage;
	private Image pauseImage;		


	private Image aboutImage;

	private Image frameImage;

	public byte topSpace;
	public byte patternIndex;

	private Image[] cornerImages;

	private Sprite[] bottomDrops;


	public static boolean isDebug;
	private byte comboTimer;
	public static Image hintImage;
	public static boolean exitPending;
	public int frameCount;
	public static Image footerImage;
	private int pendingAction;
	public static byte[] flags;
	public byte xOffset;
	public byte cellWidth;
	private byte bonusSelection;
	public boolean active;
	private Image[] itemImages1;
	private int scene;
	private byte fallSpeed;
	private boolean soundSupported;



	public static byte mode;
	public static byte cursorSide;

	private Image[] dialogImages2;

	private static short titleY;
	private Image[] headerImages;
	private Image[] menuImages;
	public static Image titleImage;
	public static Image groundImage;
	private Image[] bonusNameImages;
	public static Image blinkImage;
	private boolean flashOn;
	private String[] sellHints;

public final void paintMain(Graphics g) {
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
						g.drawImage(cornerImages[1],
								i * cornerImages[1].getWidth(), k
										* cornerImages[1].getHeight(),
								Graphics.LEFT | Graphics.TOP);
						continue;
					}
				} else if (k % 2 == 0) {
					g.drawImage(cornerImages[1],
							i * cornerImages[1].getWidth(), k
									* cornerImages[1].getHeight(),
							Graphics.LEFT | Graphics.TOP);
					continue;
				}
				g.drawImage(cornerImages[0], i * cornerImages[0].getWidth(), k
						* cornerImages[0].getHeight(), Graphics.LEFT
						| Graphics.TOP);
			}
		}
		g.drawImage(titleImage, this.screenWidth >> 1, 32, Graphics.HCENTER | Graphics.VCENTER);
		g.setClip(0, 0, this.screenWidth, this.screenHeight);

		g.drawImage(headerImages[0], 16, 4, Graphics.LEFT | Graphics.TOP);
		g.drawImage(headerImages[1], 180, 4, Graphics.LEFT | Graphics.TOP);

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
		g.drawImage(footerImage, 6, 300, Graphics.LEFT | Graphics.TOP);
		g.drawImage(HeroHud.getInstance().heroImages[0], 10, 227, Graphics.LEFT | Graphics.TOP);

		if (mode % 20 < 3) {
			g.drawImage(HeroHud.getInstance().faceImages[9], 21, 246, Graphics.LEFT
					| Graphics.TOP);
		}
		g.drawImage(footerImage, 197, 300, Graphics.LEFT | Graphics.TOP);

		g.drawImage(hintImage, 200, 227, Graphics.LEFT | Graphics.TOP);
		mode++;
		if (mode % 25 < 4) {
			g.drawImage(GameScreen2.blinkImage, 207, 239, Graphics.LEFT | Graphics.TOP);
		}
		if (mode >= 127)
			mode = 0;
		g.drawRegion(bannerImage, 0, 0, bannerImage.getWidth(),
				bannerImage.getHeight(), 7, 107, 173 + cellTypes[0],
				Graphics.LEFT | Graphics.TOP);

		g.drawImage(bonusSelectImage, 48, baseY, Graphics.LEFT | Graphics.TOP);

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.drawRegion(bannerImage, 0, 0, bannerImage.getWidth()
				- cellTypes[1], bannerImage.getHeight(), 5, 107, 46,
				Graphics.LEFT | Graphics.TOP);

		g.setClip(47, 50, 140, 120);
		short bombWidth = (short) (GameScreen.getInstance().bonusImages2[0]
				.getHeight() + (GameScreen.getInstance().bonusImages2[0].getHeight() >> 1));
		for (byte d = 0; d < GameScreen.getInstance().bonusImages2.length; d++) {
			g.drawImage(GameScreen.getInstance().bonusImages2[d], 50, 58 + d * bombWidth - comboTimer
					* bombWidth, Graphics.LEFT | Graphics.TOP);
			g.drawImage(groundImage, 148, 58 + d * bombWidth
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

		g.drawString(itemNames[fallSpeed], (GameCanvas.width - GameCanvas.font
				.stringWidth(itemNames[fallSpeed])) / 2, 198, 20);

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.drawImage(frameImage, 50, 185, Graphics.LEFT | Graphics.TOP);

		for (i = 0, j = comboTimer; j < comboTimer + 5; i++, j++) {
			drawNumber((short) (costs[j] >> 1), g, 162, 59 + i * 24);
		}

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.drawImage(priceBarImage, 60, 240, Graphics.LEFT | Graphics.TOP);
		for (i = 0; i < 15; i++) {
			switch (i) {
			case 0:
				g.drawImage(itemImages1[0], 90, 234, Graphics.LEFT | Graphics.TOP);
				break;
			case 14:
				g.drawImage(itemImages1[2], 160, 234, Graphics.LEFT | Graphics.TOP);
				break;
			default:
				g.drawImage(itemImages1[1], 90 + i
						* itemImages1[1].getWidth(), 234, Graphics.LEFT
						| Graphics.TOP);
				break;
			}
		}
		HeroHud.getInstance().drawScore(g, HeroHud.getInstance().score, 97,
				239);

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		GameScreen.getInstance().baseY = (short) (this.screenHeight - 62);
		GameScreen.getInstance().span = 50;
		GameScreen.getInstance().drawItems(g, false, (byte) 0);

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.drawImage(rockImage, 55 + bonusSelection * 18, this.screenHeight - 62,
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

		itemSlot++;
		if (itemSlot > 25) {
			itemSlot = 0;
			alert = false;
		}
		itemSlot++;
		if (itemSlot > 25) {
			itemSlot = 0;
			alert = false;
		}
		g.setClip(50, this.screenHeight - 35, 160, GameCanvas.fontHeight);
		for (i = 0; i < messageLines.length; i++) {
			GameUtil
					.drawOutlinedString(
							g,
							sellHints[i],
							50,
							this.screenHeight - 35 + i
									* GameCanvas.fontHeight - bonusIndex,
							0xff0000, 0xffffff, Graphics.LEFT | Graphics.TOP);
		}
		if (flashOn) {
			blinkTimer++;
			if ((blinkTimer % 2) == 0) {
				bonusIndex++;
				if (bonusIndex >= GameCanvas.fontHeight * bonusFrame) {
					flashOn = false;
				}
			}
		}
		if (!flashOn) {
			bonusCounter++;
			if ((bonusCounter % 30) == 0) {
				flashOn = true;
				bonusFrame++;
				if (bonusFrame > 4) {
					bonusFrame = 0;
					bonusIndex = (byte) -GameCanvas.fontHeight;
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
						g.drawImage(cornerImages[1],
								i * cornerImages[1].getWidth(), k
										* cornerImages[1].getHeight(),
								Graphics.LEFT | Graphics.TOP);
						continue;
					}
				} else if (k % 2 == 0) {
					g.drawImage(cornerImages[1],
							i * cornerImages[1].getWidth(), k
									* cornerImages[1].getHeight(),
							Graphics.LEFT | Graphics.TOP);
					continue;
				}
				g.drawImage(cornerImages[0], i * cornerImages[0].getWidth(), k
						* cornerImages[0].getHeight(), Graphics.LEFT
						| Graphics.TOP);
			}
		}
		g.drawImage(titleImage, this.screenWidth >> 1, 32, Graphics.HCENTER | Graphics.VCENTER);
		g.setClip(0, 0, this.screenWidth, this.screenHeight);

		g.drawImage(headerImages[0], 16, 4, Graphics.LEFT | Graphics.TOP);
		g.drawImage(headerImages[1], 180, 4, Graphics.LEFT | Graphics.TOP);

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
		g.drawImage(footerImage, 6, 300, Graphics.LEFT | Graphics.TOP);
		g.drawImage(HeroHud.getInstance().heroImages[0], 10, 227, Graphics.LEFT | Graphics.TOP);

		if (mode % 20 < 3) {
			g.drawImage(HeroHud.getInstance().faceImages[9], 21, 246, Graphics.LEFT
					| Graphics.TOP);
		}
		g.drawImage(footerImage, 197, 300, Graphics.LEFT | Graphics.TOP);

		g.drawImage(hintImage, 200, 227, Graphics.LEFT | Graphics.TOP);
		mode++;
		if (mode % 25 < 4) {
			g.drawImage(GameScreen2.blinkImage, 207, 239, Graphics.LEFT | Graphics.TOP);
		}
		if (mode >= 127)
			mode = 0;
		g.drawRegion(bannerImage, 0, 0, bannerImage.getWidth(),
				bannerImage.getHeight(), 7, 107, 173 + cellTypes[0],
				Graphics.LEFT | Graphics.TOP);

		g.drawImage(bonusSelectImage, 48, baseY, Graphics.LEFT | Graphics.TOP);

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.drawRegion(bannerImage, 0, 0, bannerImage.getWidth(),
				bannerImage.getHeight(), 5, 107, 46 - cellTypes[1],
				Graphics.LEFT | Graphics.TOP);

		g.setClip(47, 50, 150, 120);
		short bombWidth = (short) (GameScreen.getInstance().bonusImages2[0]
				.getHeight() + (GameScreen.getInstance().bonusImages2[0].getHeight() >> 1));
		for (byte d = 0; d < GameScreen.getInstance().bonusImages2.length; d++) {
			g.drawImage(GameScreen.getInstance().bonusImages2[d], 50, 58 + d * bombWidth - comboTimer
					* bombWidth, Graphics.LEFT | Graphics.TOP);
			g.drawImage(groundImage, 148, 58 + d * bombWidth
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

		g.drawString(itemNames[fallSpeed], (GameCanvas.width - GameCanvas.font
				.stringWidth(itemNames[fallSpeed])) / 2, 198, 20);

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.drawImage(frameImage, 50, 185, Graphics.LEFT | Graphics.TOP);

		for (i = 0, j = comboTimer; j < comboTimer + 5; i++, j++) {
			drawNumber(costs[j], g, 162, 59 + i * 24);
		}

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.drawImage(priceBarImage, 60, 240, Graphics.LEFT | Graphics.TOP);
		for (i = 0; i < 15; i++) {
			switch (i) {
			case 0:
				g.drawImage(itemImages1[0], 90, 234, Graphics.LEFT | Graphics.TOP);
				break;
			case 14:
				g.drawImage(itemImages1[2], 160, 234, Graphics.LEFT | Graphics.TOP);
				break;
			default:
				g.drawImage(itemImages1[1], 90 + i
						* itemImages1[1].getWidth(), 234, Graphics.LEFT
						| Graphics.TOP);
				break;
			}
		}
		HeroHud.getInstance().drawScore(g, HeroHud.getInstance().score, 97,
				239);

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		GameScreen.getInstance().baseY = (short) (this.screenHeight - 62);
		GameScreen.getInstance().span = 50;
		GameScreen.getInstance().drawItems(g, false, (byte) 0);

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

		itemSlot++;
		if (itemSlot > 25) {
			itemSlot = 0;
			alert = false;
		}
		g.setClip(50, this.screenHeight - 35, 150, GameCanvas.fontHeight);
		for (i = 0; i < messageLines.length; i++) {
			GameUtil
					.drawOutlinedString(
							g,
							messageLines[i],
							50,
							this.screenHeight - 35 + i
									* GameCanvas.fontHeight - bonusIndex,
							0xff0000, 0xffffff, Graphics.LEFT | Graphics.TOP);
		}
		if (flashOn) {
			blinkTimer++;
			if ((blinkTimer % 2) == 0) {
				bonusIndex++;
				if (bonusIndex >= GameCanvas.fontHeight * bonusFrame) {
					flashOn = false;
				}
			}
		}
		if (!flashOn) {
			bonusCounter++;
			if ((bonusCounter % 30) == 0) {
				flashOn = true;
				bonusFrame++;
				if (bonusFrame > 4) {
					bonusFrame = 0;
					bonusIndex = (byte) -GameCanvas.fontHeight;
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
		g.drawImage(dialogImages2[0], x, y, Graphics.LEFT | Graphics.TOP);
		g.drawImage(dialogImages2[1], x, y + dialogImages2[0].getHeight(),
				Graphics.LEFT | Graphics.TOP);
		g.drawImage(dialogImages2[1], x, y + dialogImages2[0].getHeight()
				+ dialogImages2[1].getHeight(), Graphics.LEFT | Graphics.TOP);
		g.drawImage(dialogImages2[1], x, y + dialogImages2[0].getHeight()
				+ (dialogImages2[1].getHeight() << 1), Graphics.LEFT | Graphics.TOP);
		g.drawImage(dialogImages2[2], x, y + dialogImages2[0].getHeight()
				+ (dialogImages2[1].getHeight() << 1)
				+ dialogImages2[1].getHeight(), Graphics.LEFT | Graphics.TOP);
	}

// Draws a three-digit number by clipping single digits out of a digit strip.
private static void drawNumber(short value, Graphics g, int x, int y) {
		short temp = (short) (value / 100);
		if (temp > 0) {
			g.setClip(162, y, 8, 10);
			g.drawImage(GameScreen.getInstance().barImages[0], 162 - (temp << 3), y, Graphics.LEFT
					| Graphics.TOP);
		}
		temp = (short) ((value % 100) / 10);
		g.setClip(170, y, 8, 10);
		g.drawImage(GameScreen.getInstance().barImages[0], 170 - (temp << 3), y, Graphics.LEFT
				| Graphics.TOP);

		temp = (short) (value % 10);
		g.setClip(178, y, 8, 10);
		g.drawImage(GameScreen.getInstance().barImages[0], 178 - (temp << 3), y, Graphics.LEFT
				| Graphics.TOP);
	}

public final void paintSplash(Graphics g) {
		if (GameScreen.getInstance().ready2)
			GameScreen.getInstance().paint(g);
		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.drawImage(pauseImage, this.screenWidth >> 1, this.screenHeight >> 1, Graphics.HCENTER
				| Graphics.VCENTER);
	}

public final void close() {
		if (!active)
			return;
		loadScreen((byte) 14, true);
		GameCanvas.setState((byte) 14);
		loadScreen((byte) 1, false);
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

public final void handleSoftKey(int keyCode) {
		switch (keyCode) {
		case -7:
			isDebug = false;
			exitPending = true;
			loadScreen((byte) 1, true);
			GameCanvas.setState((byte) 1);
			flags[1] = 2;
			flags[0] = 0;
			break;
		case -6:
			isDebug = true;
			exitPending = true;
			loadScreen((byte) 1, true);
			GameCanvas.setState((byte) 1);
			flags[0] = 1;
			flags[1] = 3;
			break;
		}
	}

public final void handleKeyWhenWaiting(int keyCode) {
		if (!soundSupported)
			return;
		switch (keyCode) {
		case -7:
			soundSupported = false;
			scene = 1;
			pendingAction = 0;
			isDebug = false;
			exitPending = true;
			flags[1] = 2;
			flags[0] = 0;
			break;
		case -6:
			soundSupported = false;
			scene = 1;
			pendingAction = 0;
			startMusic();
			isDebug = true;
			exitPending = true;
			flags[0] = 1;
			flags[1] = 3;
			break;
		}
	}

public final void handleKeyAction(int keyCode) {
		switch (GameCanvas.state) {
		case 2:
			switch (keyCode) {
			case -1:
			case '2':
				if (selectedIndex == 0) {
					selectedIndex = (byte) (menuImages.length - 2);
					titleY = 265;
				} else {
					selectedIndex--;
					titleY -= 40;
				}
				break;
			case -2:
			case '8':
				if (selectedIndex == menuImages.length - 2) {
					selectedIndex = 0;
					titleY = 65;
				} else {
					selectedIndex++;
					titleY += 40;
				}
				break;
			case -5:
			case '5':
				switch (selectedIndex) {
				case 0:
					loadScreen((byte) 2, false);
					loadScreen((byte) 8, true);
					GameCanvas.setState((byte) 126);
					HeroHud.getInstance().score = GameUtil.loadProgress();
					break;
				case 1:
					musicEnabled = true;
					loadScreen((byte) 2, false);
					loadScreen((byte) 19, true);
					GameCanvas.setState((byte) 19);
					break;
				case 2:
					GameCanvas.state = 50;
					break;
				case 3:
					loadScreen((byte) 4, true);
					GameCanvas.setState((byte) 4);
					break;
				case 4:
					loadScreen((byte) 4, false);
					loadScreen((byte) 3, true);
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
				if (cursorSide == 0) {
					cursorSide = 1;
					bestScore = 172;
				} else {
					cursorSide = 0;
					bestScore = 138;
				}

				break;
			case -2:
			case '8':
				if (cursorSide == 1) {
					cursorSide = 0;
					bestScore = 138;
				} else {
					cursorSide = 1;
					bestScore = 172;
				}
				break;
			case -7:
				System.out.println(exitPending);
				loadScreen((byte) 4, false);
				loadScreen((byte) 2, true);
				System.out.println(exitPending);
				GameCanvas.setState((byte) 2);
				break;
			}
			break;

		}
	}

}
