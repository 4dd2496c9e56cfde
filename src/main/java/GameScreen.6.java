import javax.microedition.lcdui.Image;

public final class GameScreen {

	public boolean ready;
	private boolean[] flags = new boolean[2];
	private boolean bonusPending;
	public Image[] manyArray;
	/** board contents, indexed by row and column */
	private byte[][] grid = new byte[13][12];
	/** tiles picked up by a special gem's sweep */
	private byte[][] boardTile = new byte[13][12];
	public Image[] manyToken;
	/** tile code of an empty board cell */
	public byte emptySpace = 116;
	private byte rows;
	private byte cols;
	private boolean blinkOn = false;
	private boolean canChain;
	private boolean autoMove;
	private byte activeRow;
	private byte activeCol;
	private byte lastRow;
	private byte lastCol;
	private byte diagRow;
	private byte diagCol;
	private byte altRow;
	private byte altCol;
	private byte markRow;
	private byte markCol;
	private boolean drop;
	private byte[] blinkModeImageIndex = { 5, 6, 4, 6, 3, 6, 2, 6, 1, 6 };
	private byte blinkFrame;
	private byte[] diagonalSwap = new byte[4];
	private byte bulletC;
	private boolean scoreCheck = true;
	private boolean animating;
	private byte[] bulletSet;
	private byte bulletType;
	private boolean flashMatch;
	public static byte currentCode;
	private boolean specialPlaced;
	private byte[] animationSet = new byte[3];
	private boolean blinking;
	private byte blinkType;
	private byte blinkRow;
	private byte blinkCol;
	private static byte bonusStage;
	private byte bonusTicks;
	private byte bonusLimit = 40;

	private static final byte FIRST_DIAMOND = 61;

	private static final byte LAST_DIAMOND = 67;

	public final void tickBonus() {
		// count up while a bonus is running and end it once the limit is reached
		if (bonusStage > 0) {
			bonusTicks++;
			if (bonusTicks >= bonusLimit) {
				bonusStage = 0;
			}
		}
		// keep the counter within byte range
		if (bonusTicks >= 127) {
			bonusTicks = 0;
		}
	}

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
								animationSet[0] = emptySpace;
								animationSet[1] = k;
								animationSet[2] = emptySpace;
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

	public final void scanForType(byte type) {
		for (byte row = 0; row < rows; row++) {
			for (byte col = 0; col < cols; col++) {
				if (grid[row][col] == type) {
					switch (type) {
					case 63:
						activeRow = row;
						activeCol = col;
						drop = true;
						if (scoreCheck && blinkFrame == blinkModeImageIndex.length - 1) {
							diagonalSwap[0] = 72;
							diagonalSwap[1] = 63;
							diagonalSwap[2] = 72;
							currentCode = 63;
							blinkOn = false;
							animating = true;
							specialPlaced = true;
						}
						break;
					case 64:
						activeRow = row;
						activeCol = col;
						lastRow = row;
						lastCol = col;
						drop = true;
						boardTile[activeRow][activeCol] = type;
						// take every occupied neighbouring cell
						if (blinkFrame == blinkModeImageIndex.length - 1 && canChain && !autoMove) {
							if (lastCol > 0 && grid[lastRow][lastCol - 1] != emptySpace) {
								boardTile[lastRow][lastCol - 1] = grid[lastRow][lastCol - 1];
								scoreCheck = false;
							}
							if (lastCol < cols - 1 && grid[lastRow][lastCol + 1] != emptySpace) {
								boardTile[lastRow][lastCol + 1] = grid[lastRow][lastCol + 1];
								scoreCheck = false;
							}
							if (lastRow > 0 && grid[lastRow - 1][lastCol] != emptySpace) {
								boardTile[lastRow - 1][lastCol] = grid[lastRow - 1][lastCol];
								scoreCheck = false;
							}
							if (lastRow < rows - 1 && grid[lastRow + 1][lastCol] != emptySpace) {
								boardTile[lastRow + 1][lastCol] = grid[lastRow + 1][lastCol];
								scoreCheck = false;
							}
							if (lastRow > 0 && lastCol > 0 && grid[lastRow - 1][lastCol - 1] != emptySpace) {
								boardTile[lastRow - 1][lastCol - 1] = grid[lastRow - 1][lastCol - 1];
								scoreCheck = false;
							}
							if (lastRow < rows - 1 && lastCol < cols - 1
									&& grid[lastRow + 1][lastCol + 1] != emptySpace) {
								boardTile[lastRow + 1][lastCol + 1] = grid[lastRow + 1][lastCol + 1];
								scoreCheck = false;
							}
							if (lastRow > 0 && lastCol < cols - 1
									&& grid[lastRow - 1][lastCol + 1] != emptySpace) {
								boardTile[lastRow - 1][lastCol + 1] = grid[lastRow - 1][lastCol + 1];
								scoreCheck = false;
							}
							if (lastRow < rows - 1 && lastCol > 0) {
								if (grid[lastRow + 1][lastCol - 1] != emptySpace) {
									boardTile[lastRow + 1][lastCol - 1] = grid[lastRow + 1][lastCol - 1];
									scoreCheck = false;
								}
								canChain = false;
							}
							if (!scoreCheck) {
								if (bonusPending) {
									flags[0] = true;
									bulletType = 0;
									bulletC = 0;
									bonusPending = false;
								}
								animating = false;
								scoreCheck = false;
								currentCode = 64;
								flashMatch = true;
							}
						}
						if (scoreCheck && blinkFrame == blinkModeImageIndex.length - 1) {
							diagonalSwap[0] = 77;
							diagonalSwap[1] = 64;
							diagonalSwap[2] = 78;
							currentCode = 64;
							autoMove = true;
							animating = true;
						}
						break;
					case 67:
						// sweep the gem's row
						for (byte r = row; r < row + 1; r++) {
							for (byte c = 0; c < cols; c++) {
								if (grid[r][c] == type) {
									activeRow = r;
									activeCol = c;
									drop = true;
								}
								if (grid[r][c] != type && grid[r][c] != emptySpace
										&& blinkFrame == blinkModeImageIndex.length - 1) {
									if (canChain && !autoMove) {
										if (bonusPending) {
											flags[0] = true;
											bulletType = 0;
											bulletC = 0;
											bonusPending = false;
										}
										animating = false;
										scoreCheck = false;
										currentCode = 67;
										flashMatch = true;
									}
									canChain = false;
								}
							}
							if (scoreCheck && blinkFrame == blinkModeImageIndex.length - 1) {
								diagonalSwap[0] = 73;
								diagonalSwap[1] = 67;
								diagonalSwap[2] = 73;
								currentCode = 67;
								autoMove = true;
								animating = true;
							}
						}
						break;
					case 68:
						System.out.println(autoMove);
						// sweep the gem's column
						for (byte r = 0; r < rows; r++) {
							for (byte c = col; c < col + 1; c++) {
								if (grid[r][c] == type) {
									activeRow = r;
									activeCol = c;
									drop = true;
								}
								if (grid[r][c] != type && grid[r][c] != emptySpace
										&& blinkFrame == blinkModeImageIndex.length - 1 && canChain
										&& !autoMove) {
									if (bonusPending) {
										flags[0] = true;
										bulletType = 0;
										bulletC = 0;
										bonusPending = false;
									}
									animating = false;
									scoreCheck = false;
									currentCode = 68;
									flashMatch = true;
									canChain = false;
								}
							}
							if (r == rows - 1 && scoreCheck
									&& blinkFrame == blinkModeImageIndex.length - 1) {
								diagonalSwap[0] = 74;
								diagonalSwap[1] = 68;
								diagonalSwap[2] = 74;
								animating = true;
								autoMove = true;
								currentCode = 68;
							}
						}
						break;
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
									drop = true;
									boardTile[markRow][markCol] = type;
								}
							}
						}
						if (blinkFrame == blinkModeImageIndex.length - 1 && canChain && !autoMove) {
							// diagonal towards the upper right
							while (activeCol < cols - 1 && activeRow > 0
									&& blinkFrame == blinkModeImageIndex.length - 1) {
								if (grid[activeRow - 1][activeCol + 1] != emptySpace
										&& grid[activeRow - 1][activeCol + 1] != type) {
									boardTile[activeRow - 1][activeCol + 1] = grid[activeRow - 1][activeCol + 1];
									scoreCheck = false;
									if (bonusPending) {
										flags[0] = true;
										bulletType = 0;
										bulletC = 0;
										bonusPending = false;
									}
									scoreCheck = false;
									bulletSet[0] = 75;
									bulletSet[1] = 69;
									currentCode = 69;
									flashMatch = true;
									blinkOn = false;
								}
								activeRow--;
								activeCol++;
							}
							// diagonal towards the lower left
							while (lastRow < rows - 1 && lastCol > 0
									&& blinkFrame == blinkModeImageIndex.length - 1) {
								if (grid[lastRow + 1][lastCol - 1] != emptySpace
										&& grid[lastRow + 1][lastCol - 1] != type) {
									boardTile[lastRow + 1][lastCol - 1] = grid[lastRow + 1][lastCol - 1];
									scoreCheck = false;
									if (bonusPending) {
										flags[0] = true;
										bulletType = 0;
										bulletC = 0;
										bonusPending = false;
									}
									scoreCheck = false;
									bulletSet[0] = 75;
									bulletSet[1] = 69;
									currentCode = 69;
									flashMatch = true;
									blinkOn = false;
								}
								lastRow++;
								lastCol--;
							}
							canChain = false;
						}
						if (scoreCheck && blinkFrame == blinkModeImageIndex.length - 1) {
							diagonalSwap[0] = 75;
							diagonalSwap[1] = 69;
							diagonalSwap[2] = 75;
							currentCode = 69;
							autoMove = true;
							animating = true;
						}
						break;
					case 70:
						if (grid[row][col] == type) {
							activeRow = row;
							activeCol = col;
							lastRow = row;
							lastCol = col;
							markRow = row;
							markCol = col;
							drop = true;
							boardTile[markRow][markCol] = type;
						}
						if (blinkFrame == blinkModeImageIndex.length - 1 && canChain && !autoMove) {
							// diagonal towards the upper left
							while (activeCol > 0 && activeRow > 0
									&& blinkFrame == blinkModeImageIndex.length - 1) {
								if (grid[activeRow - 1][activeCol - 1] != emptySpace
										&& grid[activeRow - 1][activeCol - 1] != type) {
									boardTile[activeRow - 1][activeCol - 1] = grid[activeRow - 1][activeCol - 1];
									scoreCheck = false;
									if (bonusPending) {
										flags[0] = true;
										bulletType = 0;
										bulletC = 0;
										bonusPending = false;
									}
									scoreCheck = false;
									bulletSet[0] = 76;
									bulletSet[1] = 70;
									currentCode = 70;
									flashMatch = true;
									blinkOn = false;
								}
								activeRow--;
								activeCol--;
							}
							// diagonal towards the lower right
							while (lastRow < rows - 1 && lastCol < cols - 1
									&& blinkFrame == blinkModeImageIndex.length - 1) {
								if (grid[lastRow + 1][lastCol + 1] != emptySpace
										&& grid[lastRow + 1][lastCol + 1] != type) {
									boardTile[lastRow + 1][lastCol + 1] = grid[lastRow + 1][lastCol + 1];
									scoreCheck = false;
									if (bonusPending) {
										flags[0] = true;
										bulletType = 0;
										bulletC = 0;
										bonusPending = false;
									}
									scoreCheck = false;
									bulletSet[0] = 76;
									bulletSet[1] = 70;
									currentCode = 70;
									flashMatch = true;
									blinkOn = false;
								}
								lastRow++;
								lastCol++;
							}
							canChain = false;
						}
						if (scoreCheck && blinkFrame == blinkModeImageIndex.length - 1) {
							diagonalSwap[0] = 76;
							diagonalSwap[1] = 70;
							diagonalSwap[2] = 76;
							currentCode = 70;
							autoMove = true;
							animating = true;
						}
						break;
					case 71:
						if (grid[row][col] == type) {
							activeRow = row;
							activeCol = col;
							lastRow = row;
							lastCol = col;
							markRow = row;
							markCol = col;
							drop = true;
							boardTile[markRow][markCol] = type;
						}
						if (blinkFrame == blinkModeImageIndex.length - 1) {
							if (canChain && !autoMove) {
								// sweep the gem's row
								for (byte r = activeRow; r < activeRow + 1; r++) {
									for (byte c = 0; c < cols; c++) {
										if (grid[r][c] != emptySpace && grid[r][c] != type) {
											boardTile[r][c] = grid[r][c];
											if (bonusPending) {
												flags[0] = true;
												bulletType = 0;
												bulletC = 0;
												bonusPending = false;
											}
											scoreCheck = false;
											bulletSet[0] = 77;
											bulletSet[1] = 71;
											currentCode = 71;
											flashMatch = true;
											blinkOn = false;
										}
									}
								}
								// sweep the gem's column
								for (byte r = 0; r < rows; r++) {
									for (byte c = lastCol; c < lastCol + 1; c++) {
										if (grid[r][c] != emptySpace && grid[r][c] != type) {
											boardTile[r][c] = grid[r][c];
											if (bonusPending) {
												flags[0] = true;
												bulletType = 0;
												bulletC = 0;
												bonusPending = false;
											}
											scoreCheck = false;
											bulletSet[0] = 77;
											bulletSet[1] = 71;
											currentCode = 71;
											flashMatch = true;
											blinkOn = false;
										}
									}
								}
							}
							canChain = false;
						}
						if (scoreCheck && blinkFrame == blinkModeImageIndex.length - 1) {
							diagonalSwap[0] = 77;
							diagonalSwap[1] = 71;
							diagonalSwap[2] = 77;
							currentCode = 71;
							autoMove = true;
							animating = true;
						}
						break;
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
							drop = true;
							boardTile[markRow][markCol] = type;
						}
						// sweep all four diagonals
						if (blinkFrame == blinkModeImageIndex.length - 1 && canChain && !autoMove) {
							while (activeCol < cols - 1 && activeRow > 0
									&& blinkFrame == blinkModeImageIndex.length - 1) {
								if (grid[activeRow - 1][activeCol + 1] != emptySpace
										&& grid[activeRow - 1][activeCol + 1] != type) {
									boardTile[activeRow - 1][activeCol + 1] = grid[activeRow - 1][activeCol + 1];
									scoreCheck = false;
									if (bonusPending) {
										flags[0] = true;
										bulletType = 0;
										bulletC = 0;
										bonusPending = false;
									}
									scoreCheck = false;
									bulletSet[0] = 78;
									bulletSet[1] = 72;
									currentCode = 72;
									flashMatch = true;
									blinkOn = false;
								}
								activeRow--;
								activeCol++;
							}
							while (lastRow < rows - 1 && lastCol > 0
									&& blinkFrame == blinkModeImageIndex.length - 1) {
								if (grid[lastRow + 1][lastCol - 1] != emptySpace
										&& grid[lastRow + 1][lastCol - 1] != type) {
									boardTile[lastRow + 1][lastCol - 1] = grid[lastRow + 1][lastCol - 1];
									scoreCheck = false;
									if (bonusPending) {
										flags[0] = true;
										bulletType = 0;
										bulletC = 0;
										bonusPending = false;
									}
									scoreCheck = false;
									bulletSet[0] = 78;
									bulletSet[1] = 72;
									currentCode = 72;
									flashMatch = true;
									blinkOn = false;
								}
								lastRow++;
								lastCol--;
							}
							while (diagCol > 0 && diagRow > 0
									&& blinkFrame == blinkModeImageIndex.length - 1) {
								if (grid[diagRow - 1][diagCol - 1] != emptySpace
										&& grid[diagRow - 1][diagCol - 1] != type) {
									boardTile[diagRow - 1][diagCol - 1] = grid[diagRow - 1][diagCol - 1];
									scoreCheck = false;
									if (bonusPending) {
										flags[0] = true;
										bulletType = 0;
										bulletC = 0;
										bonusPending = false;
									}
									scoreCheck = false;
									bulletSet[0] = 78;
									bulletSet[1] = 72;
									currentCode = 72;
									flashMatch = true;
									blinkOn = false;
								}
								diagRow--;
								diagCol--;
							}
							while (altRow < rows - 1 && altCol < cols - 1
									&& blinkFrame == blinkModeImageIndex.length - 1) {
								if (grid[altRow + 1][altCol + 1] != emptySpace
										&& grid[altRow + 1][altCol + 1] != type) {
									boardTile[altRow + 1][altCol + 1] = grid[altRow + 1][altCol + 1];
									scoreCheck = false;
									if (bonusPending) {
										flags[0] = true;
										bulletType = 0;
										bulletC = 0;
										bonusPending = false;
									}
									scoreCheck = false;
									bulletSet[0] = 78;
									bulletSet[1] = 72;
									currentCode = 72;
									flashMatch = true;
									blinkOn = false;
								}
								altRow++;
								altCol++;
							}
							canChain = false;
						}
						if (scoreCheck && blinkFrame == blinkModeImageIndex.length - 1) {
							diagonalSwap[0] = 78;
							diagonalSwap[1] = 72;
							diagonalSwap[2] = 78;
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
}
