import java.util.Random;
import javax.microedition.lcdui.Image;

public final class GameScreen {
	private byte rows;
	private byte cols;
	private byte cellWidth = 16;
	private byte cellHeight = 16;
	private short height;
	private byte boardOffsetY = 18;
	private byte boardOffsetX = 42;
	public byte emptyCell = 116;
	private byte bonusCount;
	private byte[][] grid = new byte[13][12];
	private byte[][] boardCopy = new byte[13][12];
	public Image[] images;
	private short pieceX = 26;
	private byte columnIndex;
	private byte delay;
	private short bottomY;
	private byte blankPiece = 116;
	private byte previewPiece = blankPiece;
	private short previewY;
	private byte fallingPiece = blankPiece;
	private byte[] nextPieces;
	private short[] queueY;
	private byte[] piecePool;
	private byte markValue = 116;
	private byte initialColor = 116;
	private byte stackHeight;
	private byte cellCol;
	private byte cellRow;
	private short dropX;
	private short dropY;
	private boolean dropping = false;
	private boolean landed;
	private short landStartY;
	private short landStartX;
	private byte landRow;
	private byte landCol;
	private byte landTimer;
	private boolean firstFrame2 = true;
	public boolean active;
	private Random random;
	public boolean ready;
	private byte pauseCounter;
	private byte fillStep;
	private byte[] bandValues;
	private boolean fireHeld;
	private byte animSpeed = 4;
	private byte animTimer;
	private byte carry;
	public byte maxWait;
	private byte blinkCounter;
	private byte currentColor = 7;
	private byte scoreTimer;
	private byte[] colorCounts;
	private byte pendingAction;
	private boolean blinkOn = false;
	public Image[] bgImages;
	private byte blinkPeriod = 100;
	public byte flashSpeed;
	private Image[] menuImages;
	public short menuY;
	public byte combo;
	private byte mode = 1;
	private byte landTimerLimit;
	private byte killCount;
	private byte[] animCounters = new byte[6];
	private byte moveCounter = 0;
	private byte animState = 7;
	private byte faceAnchor = 2;
	private short faceY = 36;
	private short faceX = 45;
	private byte duration = 6;
	private byte difficulty = 1;
	private short overlayY;
	private short overlayX;
	private byte movingColor;
	private byte bannerTile;
	private static boolean spawnBlocked;
	private byte waitCounter;
	private boolean moving = false;
	private boolean autoMove;
	private byte direction = 1;
	private short width;
	private boolean dropping2;
	private boolean hasBonus;
	private boolean faceVisible;
	private byte hits;
	private byte iconIndex;
	private byte bonusLeft = 0;
	private byte faceIndex;
	private boolean[] flags = new boolean[2];
	private boolean bonusPending;
	private byte stepSize = 2;
	private byte menuCursor;
	private byte menuStep = 1;
	private byte faceFrame;
	private byte countdown = 10;
	private boolean bonusPending2;
	public byte dropInterval;
	private short targetY;
	private boolean warning;
	private byte spawnState = 0;

	public final void updateBoard() {
		if (this.bonusCount > 2) {
			spawnBlocked = false;
			this.dropping2 = false;
			this.moving = false;
			this.carry = 0;
			this.flags[0] = false;

			for (byte row = 0; row < this.rows; ++row) {
				for (byte col = 0; col < this.cols; ++col) {
					if (this.boardCopy[row][col] != this.emptyCell) {
						this.grid[row][col] = this.boardCopy[row][col] = this.emptyCell;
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

		if (!spawnBlocked) {
			++this.direction;
		}

		if (this.direction >= 127) {
			this.direction = 1;
		}

		// a new banner may only appear while the top row has a free cell
		for (int pass = 0; pass <= 0; ++pass) {
			for (int col = 0; col < this.cols; ++col) {
				if (!spawnBlocked && this.direction % this.dropInterval == 0 && !this.dropping2 && !this.moving && this.grid[0][col] == this.emptyCell) {
					for (byte clearRow = 0; clearRow < this.rows; ++clearRow) {
						for (byte clearCol = 0; clearCol < this.cols; ++clearCol) {
							if (this.grid[clearRow][clearCol] >= 73 && this.grid[clearRow][clearCol] <= 84) {
								this.grid[clearRow][clearCol] = this.emptyCell;
								this.boardCopy[clearRow][clearCol] = this.grid[clearRow][clearCol];
							}
						}
					}

					byte spawnRow = (byte) ((this.random.nextInt() >>> 1) % (this.rows - 4) + 1);

					do {
						this.bannerTile = (byte) ((this.random.nextInt() >>> 1) % 10 + 63);
					} while (this.bannerTile == 65 || this.bannerTile == 66 || this.bannerTile == 73);

					++this.hits;
					this.direction = 0;
					this.targetY = (short) (36 + (spawnRow - 1) * this.cellWidth);
					this.carry = 0;
					this.autoMove = false;
					this.moving = true;
					this.waitCounter = 0;
					this.direction = 0;
					this.bonusCount = 0;
				}
			}
		}

		if (this.faceY == this.targetY) {
			for (int row = 0; row < this.rows; ++row) {
				for (int col = 0; col < this.cols; ++col) {
					if (this.boardCopy[row][col] != this.emptyCell) {
						this.boardCopy[row][col] = this.emptyCell;
					}
				}
			}

			++this.waitCounter;
			if (this.waitCounter > this.maxWait) {
				this.bonusLeft = 2;
				this.faceIndex = 4;
				this.carry = 0;
				this.faceVisible = false;
			}
		}

		if (this.direction >= 127) {
			this.direction = 0;
		}

		switch (this.bonusLeft) {
			case 0 -> {
				this.faceFrame = 0;
				this.animSpeed = 4;
				++this.faceAnchor;
				if (this.faceAnchor > 2) {
					this.faceAnchor = 1;
				}

				++this.faceIndex;
				if (this.faceIndex > 3) {
					this.faceIndex = 0;
				}

				this.faceX = (short) (this.faceX - this.stepSize);
				this.faceY = (short) (this.faceY - this.stepSize);
				if (this.faceX < 35) {
					++this.bonusCount;
					this.bonusLeft = 1;
				}
			}
			case 1 -> {
				this.faceFrame = 2;
				this.animSpeed = 8;
				++this.faceAnchor;
				if (this.faceAnchor > 2) {
					this.faceAnchor = 1;
				}

				++this.faceIndex;
				if (this.faceIndex > 3) {
					this.faceIndex = 0;
				}

				this.faceX = (short) (this.faceX + this.stepSize);
				this.faceY = (short) (this.faceY + this.stepSize);
				if (this.faceX > 196) {
					++this.bonusCount;
					this.bonusLeft = 0;
				}
			}
			case 2 -> {
				this.duration = 1;
				++this.hits;
				if (this.hits % 6 == 0) {
					this.faceIndex = 5;
					this.movingColor = this.bannerTile;
					this.overlayX = this.faceY;
					this.overlayY = this.countdown;
					this.hasBonus = true;
					this.bannerTile = 0;
					this.duration = 6;
					this.targetY = 0;
					this.bonusLeft = 0;
				}
				if (this.hits >= 127) {
					this.hits = 0;
				}
			}
			default -> {
			}
		}
	}

	public final void handleKey(int keyCode) {
		switch (keyCode) {
			case -5:
			case 53:
				if (!this.fireHeld) {
					this.fireHeld = true;
				}
				if (this.stackHeight > 0 && 12 - this.columnIndex + this.stackHeight <= 13 && !this.dropping && !landed && this.grid[this.columnIndex - this.stackHeight + 1][this.cols - 2] == this.emptyCell && !warning) {
					--this.stackHeight;

					// launch the topmost piece still held in the band
					for (byte slot = (byte) (this.bandValues.length - 1); slot >= 0; --slot) {
						if (this.bandValues[slot] != this.emptyCell) {
							if (GameScreen2.isDebug) {
								SoundManager sound = SoundManager.getInstance();
								sound.restart((byte) 7);
							}

							this.dropX = (short) (this.bottomY - this.cellHeight - slot * this.cellHeight);
							this.dropY = (short) (this.width - 44);
							this.dropping = true;
							this.markValue = this.bandValues[slot];
							this.bandValues[slot] = this.emptyCell;
							this.landTimer = 0;
							this.firstFrame2 = true;
							break;
						}
					}
				}
				break;
			case 50:
			case -1:
				if (this.columnIndex == this.rows - 1 && this.stackHeight > 0 && this.rows - 1 - this.columnIndex + this.stackHeight <= this.rows - 1) {
					this.bottomY = (short) (this.bottomY - this.cellHeight);
					this.iconIndex = 2;
					this.moveCounter = 0;
					break;
				}
				if (this.bottomY > 60 && 6 - this.columnIndex + this.stackHeight <= 6) {
					this.bottomY = (short) (this.bottomY - this.cellHeight);
					this.iconIndex = 2;
					this.moveCounter = 0;
					break;
				}
				break;
			case 52:
			case -3:
				if (this.getInstance().active && this.getInstance().activeFlags[menuCursor] && this.getInstance().digitValues[menuCursor] > 0) {
					if (pendingAction == 0) {
						this.getInstance().digitValues[menuCursor]--;
						System.out.println(getInstance().limits[menuCursor] + "");
						pendingAction = (byte) (getInstance().limits[menuCursor] + 1);
					}

					if (this.getInstance().digitValues[menuCursor] == 0) {
						this.getInstance().activeFlags[menuCursor] = false;
						this.getInstance().limits[menuCursor] = 12;
						this.killCount = 0;

						for (int i = 0; i < this.getInstance().activeFlags.length; ++i) {
							if (this.getInstance().activeFlags[i]) {
								++this.killCount;
							}
						}

						if (this.killCount > 0) {
							this.menuCursor = (byte) (this.killCount - 1);
						}

						// move the remaining active entries to the front
						for (byte pass = 0; pass < this.getInstance().activeFlags.length; ++pass) {
							for (byte index = (byte) (this.getInstance().activeFlags.length - 1); index > 0; --index) {
								if (!this.getInstance().activeFlags[index - 1]) {
									this.getInstance().activeFlags[index - 1] = this.getInstance().activeFlags[index];
									this.getInstance().digitValues[index - 1] = this.getInstance().digitValues[index];
									this.getInstance().limits[index - 1] = this.getInstance().limits[index];
									this.getInstance().activeFlags[index] = false;
									this.getInstance().digitValues[index] = 0;
									this.getInstance().limits[index] = 12;
								}
							}
						}
					}
				}
				break;
			case 54:
			case -4:
				if (this.menuCursor < this.killCount) {
					++this.menuCursor;
					++this.menuStep;
				}

				if (this.menuCursor >= this.killCount) {
					this.menuCursor = 0;
					this.menuStep = 1;
				}
				break;
			case 56:
			case -2:
				if (this.bottomY < this.boardOffsetX + this.rows * this.cellHeight) {
					this.bottomY = (short) (this.bottomY + this.cellHeight);
					this.iconIndex = 2;
				}
				break;
			default:
				break;
		}

	}

	public final void scrollMenu(int offset) {
		switch (offset) {
			case -2:
			case 56:
				if (this.combo == this.menuImages.length - 1) {
					this.combo = 0;
					this.menuY = 55;
					break;
				}

				++this.combo;
				this.menuY = (short) (this.menuY + (this.menuImages[0].getHeight() << 1));
				break;
			case -1:
			case 50:
				if (this.combo == 0) {
					this.combo = (byte) (this.menuImages.length - 1);
					this.menuY = (short) (159 - (this.menuImages[0].getHeight() << 1));
					break;
				}

				--this.combo;
				this.menuY = (short) (this.menuY - (this.menuImages[0].getHeight() << 1));
				break;
			default:
				break;
		}

	}

	public final void resetSelection() {
		this.iconIndex = 0;
	}

	public final void updateAnimations() {
		if (this.bonusPending2) {
			this.iconIndex = 3;
		}

		if (this.hasBonus) {
			this.warning = true;
			this.iconIndex = 3;
		} else {
			this.warning = false;
		}

		++this.difficulty;
		if (this.difficulty % 14 < 4) {
			++this.iconIndex;
			if (this.iconIndex > 1) {
				this.iconIndex = 0;
			}
		}

		if (this.difficulty >= 127) {
			this.difficulty = 0;
			this.iconIndex = 1;
		}

		++this.blinkCounter;
		if (this.blinkCounter % this.blinkPeriod == 0) {
			this.blinkOn = true;
		}

		if (this.blinkCounter >= 127) {
			this.blinkCounter = 0;
		}

		switch (this.currentColor) {
			case 0:
				++this.scoreTimer;
				if (this.scoreTimer % this.flashSpeed == 0) {
					++this.colorCounts[0];
					if (this.colorCounts[0] > 9) {
						this.colorCounts[0] = 4;
						this.currentColor = 7;
						this.flags[0] = false;
						this.bonusPending2 = false;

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
						this.bonusPending2 = false;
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
						this.bonusPending2 = false;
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
						this.bonusPending2 = false;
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
						this.bonusPending2 = false;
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
						this.bonusPending2 = false;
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

		switch (this.mode) {
			case 1:
				this.fillStep = 0;
				this.carry = 0;
				this.pauseCounter = 0;

				for (byte row = 0; row < this.rows; ++row) {
					for (byte col = 0; col < this.cols; ++col) {
						this.boardCopy[row][col] = this.emptyCell;
					}
				}
				break;
			default:
				break;
		}

		if (this.animTimer >= 127) {
			this.animTimer = 0;
		}
		this.delay = (byte) (this.pieceX / this.cellHeight - this.boardOffsetX / this.cellHeight);
		this.columnIndex = (byte) (this.bottomY / this.cellHeight - this.boardOffsetX / this.cellHeight - 1);

	}

	public final void updateSpawn() {
		switch (this.spawnState) {
			case 0:
				// scroll the queue; a piece leaving the top becomes the preview
				for (byte slot = 0; slot < this.queueY.length; ++slot) {
					this.queueY[slot] -= 4;
					if (this.queueY[slot] <= -35) {
						this.previewPiece = this.nextPieces[slot];
						this.queueY[slot] = (short) (29 * (this.nextPieces.length - 1) - 8);
						this.spawnState = 1;
						switch (this.pendingAction) {
							case 0:
								switch (HeroHud.getInstance().stage) {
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
								HeroHud.getInstance().stageChange = 1;
								HeroHud.getInstance().changeStage((byte) 0);
								break;
							case 10:
								HeroHud.getInstance().stageChange = 1;
								HeroHud.getInstance().changeStage((byte) 1);
								break;
							case 11:
								HeroHud.getInstance().stageChange = 1;
								HeroHud.getInstance().changeStage((byte) 2);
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
				this.previewY -= 2;
				if (this.previewY < 196) {
					this.fallingPiece = this.previewPiece;
					this.previewPiece = this.blankPiece;
					this.previewY = (short) (this.width - 24);
					this.spawnState = 2;
				}
				break;
			case 2:
				this.pieceX += this.cellHeight;
				if (this.delay <= this.columnIndex - this.stackHeight - 1 && this.pieceX <= this.height - 34) {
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
				this.pieceX = 26;
				this.previewPiece = this.blankPiece;
				this.fallingPiece = this.blankPiece;
				this.spawnState = 0;
				break;
			default:
				break;
		}
		HeroHud.getInstance().update();
		Effects.getInstance().update();
	}

	public final boolean canContinue() {
		if (12 - this.columnIndex + this.stackHeight <= 13 && (landed || this.grid[0][6] == this.emptyCell)) {
			return false;
		}
		return true;
	}

	public final void updateDrop() {
		if (dropping) {
			this.dropY = (short) (this.dropY - this.cellWidth);
			this.cellCol = (byte) (this.dropX / this.cellHeight - this.boardOffsetX / this.cellHeight);
			this.cellRow = (byte) (this.dropY / this.cellWidth - this.boardOffsetY / this.cellHeight);

			if (this.dropY <= this.cellWidth) {
				dropping = false;
				this.dropY = this.cellWidth;
			}
		}

		if (dropping) {
			for (byte colIndex = this.cellCol; colIndex < this.cellCol + 1; ++colIndex) {
				for (byte rowIndex = this.cellRow; rowIndex < this.cellRow + 1; ++rowIndex) {
					if (rowIndex > 0) {
						if (this.grid[colIndex][rowIndex - 1] != this.emptyCell) {
							this.initialColor = this.markValue;
							dropping = false;
							landed = true;
							this.landStartX = (short) (this.dropY - 1);
							this.landStartY = (short) (this.dropX - 1);
							this.landCol = this.cellRow;
							this.landRow = this.cellCol;
						}
					} else if (rowIndex == 0) {
						this.initialColor = this.markValue;
						dropping = false;
						landed = true;
						this.landStartX = (short) (this.dropY - 1);
						this.landStartY = (short) (this.dropX - 1);
					}
				}
			}
		}
	}

	public final void updateLanding() {
		if (dropping) {
			++this.landTimer;
			this.landTimerLimit = this.landTimer;
		}

		if (landed) {
			if (this.firstFrame2) {
				++this.landTimer;
			}

			if (this.landTimer % (this.landTimerLimit + 2) == 0) {
				this.landStartY = (short) (this.landStartY + this.cellHeight);
				this.firstFrame2 = false;
				this.landTimer = (byte) (this.landTimerLimit + 2);
			}

			this.landRow = (byte) (this.landStartY / this.cellHeight - this.boardOffsetX / this.cellHeight);
			this.landCol = (byte) (this.landStartX / this.cellWidth - this.boardOffsetY / this.cellWidth);
			if (this.landStartY >= this.height - 68 - this.cellHeight) {
				this.grid[this.landRow - 1][this.landCol] = this.initialColor;
				landed = false;
			}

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

	private void randomizePattern() {
		for (byte slot = 0; slot < this.nextPieces.length; ++slot) {

			switch (HeroHud.getInstance().stage) {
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
