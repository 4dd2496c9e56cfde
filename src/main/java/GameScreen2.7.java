import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class GameScreen2 {
	public byte mode2;

	private short screenWidth;

	private short screenHeight;

	public boolean active;

	public static short globalValue;

	public byte cellWidth;

	public byte difficulty;

	public static boolean exitPending;

	private short bgHeight;

	private byte animFrame;

	public static byte pageIndex2;

	private byte animTick;

	public int frameCount;

	private Image[][] ballFramesF;

	private Image[][] ballFramesG;

	private Image[][] ballFramesH;

	private Image[] footerLeft;

	private Image[] footerRight;

	private Image[] backgroundImages;

	Image[] dialogImages;

	private static byte bounceOffset;

	public byte selectedIndex;

	private byte blinkTick;

	private int dialogState;

	public static Image background;

	private Image[] buttonImages;

	private Player midiPlayer;

	private String[] menuLabels;

	private int centerY, centerX, fontHeight;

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

	public final void paintMenu(Graphics graphics) {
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
								graphics.drawImage(ballFramesF[0][0],
										70,
										50 + j * 50,
										Graphics.LEFT
												| Graphics.TOP);
								break;
							case 14: // 右
								graphics.drawImage(ballFramesF[0][2],
										73
												+ i
														* ballFramesF[0][1]
																.getWidth(),
										50 + j * 50, Graphics.LEFT
												| Graphics.TOP);
								break;
							default: // 中
								graphics.drawImage(ballFramesF[0][1], 68
										+ ballFramesF[0][1].getWidth() + i
										* ballFramesF[0][1].getWidth(), 50 + j
										* 50, Graphics.LEFT | Graphics.TOP);
						}
						break;
					case 1:
						switch (i) {
							case 0: // 左
								graphics.drawImage(ballFramesG[0][0],
										70,
										50 + j * 50,
										Graphics.LEFT
												| Graphics.TOP);
								break;
							case 14: // 右
								graphics.drawImage(ballFramesG[0][2],
										72
												+ i
														* ballFramesG[0][1]
																.getWidth(),
										50 + j * 50, Graphics.LEFT
												| Graphics.TOP);
								break;
							default: // 中
								graphics.drawImage(ballFramesG[0][1], 68
										+ ballFramesG[0][1].getWidth() + i
										* ballFramesG[0][1].getWidth(), 50 + j
										* 50, Graphics.LEFT | Graphics.TOP);
						}
						break;
					case 2:
						switch (i) {
							case 0: // 左
								graphics.drawImage(ballFramesH[0][0],
										70,
										50 + j * 50,
										Graphics.LEFT
												| Graphics.TOP);
								break;
							case 14: // 右
								graphics.drawImage(ballFramesH[0][2],
										74
												+ i
														* ballFramesH[0][1]
																.getWidth(),
										50 + j * 50, Graphics.LEFT
												| Graphics.TOP);
								break;
							default: // 中
								graphics.drawImage(ballFramesH[0][1], 68
										+ ballFramesH[0][1].getWidth() + i
										* ballFramesH[0][1].getWidth(), 50 + j
										* 50, Graphics.LEFT | Graphics.TOP);
						}
						break;

					default:
						break;
				}
			}
			// ---- 音乐开关 ----
			if (GameUtil.musicEnabled) {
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
		graphics.drawImage(buttonImages[0], 43,
				screenHeight - 43, 0x14);
		graphics.drawImage(buttonImages[1],
				47 + (buttonImages[0].getWidth() << 1) + 22, screenHeight - 43,
				Graphics.LEFT | Graphics.TOP);
		drawLayer(graphics, (byte) 1);
	}

	public final void handleFireKey(int keyCode) {
		if (keyCode == -1 || keyCode == -2 || keyCode == 50 || keyCode == 56) {
			if (GameUtil.musicEnabled) {
				selectedIndex = (byte) (1 - this.selectedIndex);
			}
		}
		if (keyCode == -5 || keyCode == 53 || keyCode == -6) {
			if (GameUtil.musicEnabled) {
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

	public final void handleNavigationKey(int keyCode) {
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
	public final void handleSoftKey2(int mode) {
		switch (mode) {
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
