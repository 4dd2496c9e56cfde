import javax.microedition.lcdui.Image;

public final class GameScreen {
    private ScorePopup[] effects;
    public boolean running;
    public boolean paused;
    public short levelNumber;
    public Image[] tileImages;
    // griglia visibile e griglia di appoggio per le celle eliminate
    private byte[][] grid = new byte[13][12];
    private byte[][] gridBuffer = new byte[13][12];
    public Image flashImage;
    public boolean dirty;
    private byte emptyCell = 116;
    private byte initialColor = defaultColor;
    private boolean active2 = false;
    private byte rows;
    private byte cols;
    private byte cellWidth = 16;
    private byte cellHeight = 16;
    private byte boardOffsetY = 18;
    private byte boardOffsetX = 42;
    // conteggi per direzione: orizzontale, verticale, diagonale, antidiagonale
    private byte[] matchBufferA = new byte[4];
    private byte currentColor = 7;
    private byte[] colorCounts;
    private short overlayX;
    private short overlayY;
    private byte movingColor;
    private byte fallRow;
    private byte fallCol;
    private boolean hasBonus;
    private static boolean landed2;
    private boolean canChain;
    private boolean animating;
    private static byte bonusTimer;
    private byte bonusTick;

    public final void popMatches(byte color) {
        // scansione della griglia cercando celle del colore dato
        for (byte row = 0; row < rows; row++) {
            for (byte col = 0; col < cols; col++) {
                if (grid[row][col] == color) {
                    byte x = col;
                    byte y = row;
                    GameScreen self = this;
                    // azzera le 4 direzioni di conteggio
                    for (byte dir = 0; dir < self.matchBufferA.length; dir++) {
                        self.matchBufferA[dir] = 0;
                    }

                    // ── orizzontale sinistra ──────────────────────────────────
                    if (x > 0 && self.grid[y][x] == self.grid[y][x - 1] && self.grid[y][x] != self.emptyCell) {
                        self.matchBufferA[0]++;
                    }

                    // ── orizzontale destra ────────────────────────────────────
                    if (x < self.cols - 1 && self.grid[y][x] == self.grid[y][x + 1] && self.grid[y][x] != self.emptyCell) {
                        self.matchBufferA[0]++;
                    }

                    // ── verticale sopra ───────────────────────────────────────
                    if (y > 0 && self.grid[y][x] == self.grid[y - 1][x] && self.grid[y][x] != self.emptyCell) {
                        self.matchBufferA[1]++;
                    }

                    // ── verticale sotto ───────────────────────────────────────
                    if (y < self.rows - 1 && self.grid[y][x] == self.grid[y + 1][x] && self.grid[y][x] != self.emptyCell) {
                        self.matchBufferA[1]++;
                    }

                    // ── diagonale sinistra-alto ───────────────────────────────
                    if (y > 0 && x > 0 && self.grid[y][x] == self.grid[y - 1][x - 1] && self.grid[y][x] != self.emptyCell) {
                        self.matchBufferA[2]++;
                    }

                    // ── diagonale destra-basso ────────────────────────────────
                    if (y < self.rows - 1 && x < self.cols - 1 && self.grid[y][x] != self.emptyCell && self.grid[y][x] == self.grid[y + 1][x + 1]) {
                        self.matchBufferA[2]++;
                    }

                    // ── diagonale destra-alto ─────────────────────────────────
                    if (y > 0 && x < self.cols - 1 && self.grid[y][x] == self.grid[y - 1][x + 1] && self.grid[y][x] != self.emptyCell) {
                        self.matchBufferA[3]++;
                    }

                    // ── diagonale sinistra-basso ──────────────────────────────
                    if (y < self.rows - 1 && x > 0 && self.grid[y][x] == self.grid[y + 1][x - 1] && self.grid[y][x] != self.emptyCell) {
                        self.matchBufferA[3]++;
                    }

                    if (matchBufferA[0] > 1) {
                        gridBuffer[row][col - 1] = gridBuffer[row][col] = gridBuffer[row][col + 1] = color;
                        if (GameScreen2.isDebug) {
                            SoundManager.getInstance().restart((byte) 8);
                        }

                        bonusTimer++;
                        bonusTick = 0;
                        colorCounts[color] = 4;
                        if (landed2) {
                            animating = true;
                        }

                        // primo popup libero
                        for (byte slot = 0; slot < effects.length; slot++) {
                            if (!effects[slot].isVisible()) {
                                effects[slot].setPosition(boardOffsetY + (col << 4), boardOffsetX + (row << 4));
                                effects[slot].setVisible(true);
                                effects[slot].resetRise();
                                effects[slot].start(true);
                                if (HeroHud.getInstance().skillFlags[2]) {
                                    int skillBonus = 0;
                                    switch (HeroHud.getInstance().stage) {
                                        case 0:
                                            skillBonus = 100;
                                            break;
                                        case 1:
                                            skillBonus = 300;
                                            break;
                                        case 2:
                                            skillBonus = 600;
                                            break;
                                        default:
                                            break;
                                    }
                                    effects[slot].setValue(90 + GameUtil.randomBelow(10) + skillBonus);
                                    HeroHud.getInstance().skillFlags[2] = false;
                                    break;
                                }
                                effects[slot].setValue(60 + GameUtil.randomBelow(30));
                                break;
                            }
                        }
                    }

                    if (matchBufferA[1] > 1) {
                        if (landed2) {
                            animating = true;
                        }
                        if (GameScreen2.isDebug) {
                            SoundManager.getInstance().restart((byte) 8);
                        }

                        bonusTimer++;
                        bonusTick = 0;
                        colorCounts[color] = 4;
                        for (byte slot = 0; slot < effects.length; slot++) {
                            if (!effects[slot].isVisible()) {
                                effects[slot].setPosition(boardOffsetY + (col << 4), boardOffsetX + (row << 4));
                                effects[slot].setVisible(true);
                                effects[slot].resetRise();
                                effects[slot].start(true);
                                if (HeroHud.getInstance().skillFlags[2]) {
                                    int skillBonus = 0;
                                    switch (HeroHud.getInstance().stage) {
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
                                    HeroHud.getInstance().skillFlags[2] = false;
                                } else {
                                    effects[slot].setValue(60 + GameUtil.randomBelow(30));
                                }
                                break;
                            }
                        }
                        gridBuffer[row - 1][col] = gridBuffer[row][col] = gridBuffer[row + 1][col] = color;
                    }

                    if (matchBufferA[2] > 1) {
                        if (landed2) {
                            animating = true;
                        }
                        if (GameScreen2.isDebug) {
                            SoundManager.getInstance().restart((byte) 8);
                        }

                        bonusTimer++;
                        bonusTick = 0;
                        colorCounts[color] = 4;
                        for (byte slot = 0; slot < effects.length; slot++) {
                            if (!effects[slot].isVisible()) {
                                effects[slot].setPosition(boardOffsetY + (col << 4), boardOffsetX + (row << 4));
                                effects[slot].setVisible(true);
                                effects[slot].resetRise();
                                effects[slot].start(true);
                                if (HeroHud.getInstance().skillFlags[2]) {
                                    int skillBonus = 0;
                                    switch (HeroHud.getInstance().stage) {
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
                                    HeroHud.getInstance().skillFlags[2] = false;
                                } else {
                                    effects[slot].setValue(60 + GameUtil.randomBelow(30));
                                }
                                break;
                            }
                        }
                        gridBuffer[row - 1][col - 1] = gridBuffer[row][col] = gridBuffer[row + 1][col + 1] = color;
                    }

                    if (matchBufferA[3] > 1) {
                        if (landed2) {
                            animating = true;
                        }
                        if (GameScreen2.isDebug) {
                            SoundManager.getInstance().restart((byte) 8);
                        }

                        bonusTimer++;
                        bonusTick = 0;
                        colorCounts[color] = 4;
                        for (byte slot = 0; slot < effects.length; slot++) {
                            if (!effects[slot].isVisible()) {
                                effects[slot].setPosition(boardOffsetY + (col << 4), boardOffsetX + (row << 4));
                                effects[slot].setVisible(true);
                                effects[slot].resetRise();
                                effects[slot].start(true);
                                if (HeroHud.getInstance().skillFlags[2]) {
                                    int skillBonus = 0;
                                    switch (HeroHud.getInstance().stage) {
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
                                    HeroHud.getInstance().skillFlags[2] = false;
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
                        active2 = true;
                    }
                }
            }
            applyGravity();
        }
    }

    public final void advanceShot() {
        if (hasBonus) {
            overlayY += cellHeight;
            this.fallRow = (byte) (overlayY / cellHeight - boardOffsetX / cellHeight + 1);
            this.fallCol = (byte) (overlayX / cellWidth - 1);
            if (overlayY > boardOffsetX + (rows - 2) * cellHeight) {
                grid[this.fallRow - 1][this.fallCol] = movingColor;
                hasBonus = false;
                landed2 = true;
                canChain = true;
            }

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
                                landed2 = true;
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
        if (active2) {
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

            active2 = false;
        }
    }
}
