import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen {
    private Graphics backBuffer;
    private Effect[] effects;
    private Random random;
    public boolean active;
    private boolean fireHeld;
    public boolean paused;
    private short width;
    private short height;
    public short stageImageX;
    public short difficulty2;
    public short offsetX;
    public short iconOffsetX;
    public boolean showButtons;
    private byte buttonBlink;
    private boolean firstFrame = true;
    private boolean[] flags = new boolean[2];
    private boolean[] pending;
    private byte[] flashTimer = new byte[2];
    private boolean bonusPending;
    private boolean running;
    private Image background;
    public Image[] images;
    private Image[] decorationImages;
    public Image[] icons;
    private byte[][] grid = new byte[13][12];
    private byte[][] boardCopy = new byte[13][12];
    public Image[] extraImages;
    public Image[] iconImages;
    public Image[] barImages;
    public Image flashImage;
    private Image doubleHitImage;
    private Image[] markerImages;
    private Image[] effectImages;
    private Image bonusImage;
    private Image[] resultImages;
    private Image[] menuImages;
    private Image[] menuSelected;
    private Image[] introFrames;
    private Image arrowImage;
    private byte cursorOffset;
    public short menuY;
    private byte introFrame;
    private byte animTick;
    private byte introTimer;
    public byte introSpeed;
    public byte combo;
    private byte[] counters;
    public boolean showEffects;
    private byte[] effectFrames;
    private boolean[] effectActive;
    private byte bonusCount;
    private Image[] numberImages;
    private byte[] itemSlots = new byte[6];
    private byte[] bonusSlots = new byte[6];
    private byte itemTimer;
    private byte bonusIndex;
    private byte[] offsets;
    private short[] scrollOffsets;
    private byte blankTile = 116;
    private byte leftTile = blankTile;
    private short boundX;
    private byte laneDefault = blankTile;
    private short pieceX = 26;
    private byte[] bandValues;
    public byte emptyCell = 116;
    private byte markValue = blankTile;
    private boolean dropping = false;
    private short dropY;
    private short dropX;
    private byte initialColor = blankTile;
    private boolean landed;
    private short landStartX;
    private short landStartY;
    public Image[] cellImages;
    private boolean active2 = false;
    public byte stage = 1;
    private byte iconIndex;
    private byte rows;
    private byte cols;
    private byte cellWidth = 16;
    private byte cellHeight = 16;
    private byte drawOffsetX;
    private byte drawOffsetY;
    private byte boardOffsetY = 18;
    private byte boardOffsetX = 42;
    private short bottomY;
    private byte bestRow;
    private byte cursorBlink;
    private byte cursorTimer;
    public boolean painted;
    private boolean blinkOn = false;
    private byte flashTick;
    private byte flashFrame;
    public byte flashSpeed;
    private byte faceIndex;
    private short faceY = 45;
    private short faceX = 36;
    private byte countdown = 10;
    private byte duration = 6;
    private short overlayX;
    private short overlayY;
    private byte movingColor;
    private boolean hasBonus;
    private byte bannerTile;
    private static boolean landed2;
    private boolean autoMove;
    private byte activeRow;
    private byte activeCol;
    private byte markRow;
    private byte markCol;
    private boolean dropping2;
    private byte selectTick;
    private byte selectPeriod = 5;
    private byte[] selectFrames = {5, 6, 4, 6, 3, 6, 2, 6, 1, 6};
    private byte carry;
    private byte[] resultCodes = new byte[4];
    private byte pauseCounter;
    private byte fillTick;
    private byte sweepTick;
    private byte comboCount;
    private boolean allClear = true;
    private boolean animating;
    private byte[] fillSequence;
    private byte fillStep;
    private boolean bonusPending2;
    private byte mode = 1;
    public static byte currentCode;
    private boolean pendingBonus;
    private boolean moving = false;
    private byte faceFrame;
    private byte animSpeed = 4;
    private byte faceAnchor = 2;
    private byte[] blinkSequence = new byte[3];
    private boolean blinking;
    private byte blinkCode;
    private byte blinkRow;
    private byte blinkCol;
    private byte blinkTick;
    private byte blinkStep;
    private static byte bonusTimer;
    private short barWidth;
    private short barLeft;
    private short barRight;
    private short barTop;
    private short barHeight;

    public final void paint(Graphics gr) {
        this.painted = true;
        gr.setColor(16777215);
        gr.fillRect(0, 0, this.width, this.height);
        this.backBuffer.setColor(16777215);
        this.backBuffer.fillRect(0, 0, this.width, this.height);
        Graphics g = this.backBuffer;
        switch (this.stage) {
            case 0:
                for (int i = 0; i < this.width / 48; ++i) {
                    for (int j = 0; j < this.height / 48 + 1; ++j) {
                        g.drawImage(this.images[3], i * 48, j * 48, 20);
                    }
                }
                break;
            case 1:
                for (int i = 0; i < this.width / 32 + 1; ++i) {
                    for (int j = 0; j < this.height / 32; ++j) {
                        if ((i % 2 != 0 || j % 2 != 0) && (i % 2 != 1 || j % 2 != 1)) {
                            g.drawImage(this.images[7], i << 5, j << 5, 20);
                        } else {
                            g.drawImage(this.images[6], i << 5, j << 5, 20);
                        }
                    }
                }
                break;
            case 2:
                for (int i = 0; i < this.width / 32 + 1; ++i) {
                    for (int j = 0; j < this.height / 32; ++j) {
                        g.drawImage(this.images[13], i << 5, j << 5, 20);
                    }
                }
                break;
            case 3:
                for (int i = 0; i < this.width / 48; ++i) {
                    for (int j = 0; j < this.height / 48 + 1; ++j) {
                        g.drawImage(this.images[14], i * 48, j * 48, 20);
                    }
                }
                break;
            case 4:
                for (int i = 0; i < this.width / 32 + 1; ++i) {
                    for (int j = 0; j < this.height / 32; ++j) {
                        if ((i % 2 != 0 || j % 2 != 0) && (i % 2 != 1 || j % 2 != 1)) {
                            g.drawImage(this.images[11], i << 5, j << 5, 20);
                        } else {
                            g.drawImage(this.images[12], i << 5, j << 5, 20);
                        }
                    }
                }
                break;
            case 5:
                for (int i = 0; i < this.width / 48; ++i) {
                    for (int j = 0; j < this.height / 48 + 1; ++j) {
                        g.drawImage(this.images[8], i * 48, j * 48, 20);
                    }
                }
                break;
            case 6:
                for (int i = 0; i < this.width / 32 + 1; ++i) {
                    for (int j = 0; j < this.height / 32; ++j) {
                        g.drawImage(this.images[2], i << 5, j << 5, 20);
                    }
                }
                break;
            case 7:
                for (int i = 0; i < this.width / 32 + 1; ++i) {
                    for (int j = 0; j < this.height / 32; ++j) {
                        if ((i % 2 != 0 || j % 2 != 0) && (i % 2 != 1 || j % 2 != 1)) {
                            g.drawImage(this.images[4], i << 5, j << 5, 20);
                        } else {
                            g.drawImage(this.images[5], i << 5, j << 5, 20);
                        }
                    }
                }
                break;
            case 8:
                for (int i = 0; i < this.width / this.images[0].getWidth() + 1; ++i) {
                    for (int j = 0; j < this.height / this.images[0].getHeight(); ++j) {
                        if ((i % 2 != 0 || j % 2 != 0) && (i % 2 != 1 || j % 2 != 1)) {
                            g.drawImage(this.images[1], i * this.images[1].getWidth(), j * this.images[1].getHeight(), 20);
                        } else {
                            g.drawImage(this.images[0], i * this.images[0].getWidth(), j * this.images[0].getHeight(), 20);
                        }
                    }
                }
                break;
            case 9:
                for (int i = 0; i < 15; ++i) {
                    for (int j = 0; j < this.height / 16; ++j) {
                        g.drawImage(this.images[15], i << 4, j << 4, 20);
                    }
                }
                break;
            case 10:
                for (int i = 0; i < this.width / 32 + 1; ++i) {
                    for (int j = 0; j < this.height / 32; ++j) {
                        if ((i % 2 != 0 || j % 2 != 0) && (i % 2 != 1 || j % 2 != 1)) {
                            g.drawImage(this.images[9], i << 5, j << 5, 20);
                        } else {
                            g.drawImage(this.images[10], i << 5, j << 5, 20);
                        }
                    }
                }
                break;
            case 11:
                if (this.firstFrame) {
                    this.firstFrame = false;
                }
                for (int i = 0; i < 15; ++i) {
                    for (int j = 0; j < 20; ++j) {
                        g.drawImage(this.images[16], i << 4, j << 4, 20);
                    }
                }
                break;
            case 12:
                for (int i = 0; i < 15; ++i) {
                    for (int j = 0; j < 20; ++j) {
                        g.drawImage(this.images[16], i << 4, j << 4, 20);
                    }
                }
                break;
            default:
                break;
        }
        g.setColor(72, 30, 0);
        g.fillRect(0, 0, this.width, 15);
        g.fillRect(0, 0, 4, this.height);
        g.fillRect(this.width - 3, 0, 5, this.height);
        g.fillRect(0, this.height - 65, this.width, 70);
        if (this.flags[0]) {
            for (int i = 0; i < this.width / 32 + 1; ++i) {
                for (int j = 0; j < this.height / 32; ++j) {
                    g.drawImage(this.flashImage, i << 5, j << 5, 20);
                }
            }
            if (this.pending[0]) {
                ++this.flashTimer[0];
                if (this.flashTimer[0] % 3 == 0) {
                    this.flags[0] = false;
                    this.pending[0] = false;
                }
            }
        }
        if (this.flags[1]) {
            for (int i = 0; i < this.width / 32 + 1; ++i) {
                for (int j = 0; j < this.height / 32; ++j) {
                    g.drawImage(this.flashImage, i << 5, j << 5, 20);
                }
            }
            if (this.pending[1]) {
                ++this.flashTimer[1];
                if (this.flashTimer[1] % 3 == 0) {
                    this.flags[1] = false;
                    this.pending[1] = false;
                }
            }
        }
        if (!this.pending[0]) {
            ++this.flashTimer[0];
            if (this.flashTimer[0] % 3 == 0) {
                this.flags[0] = true;
            }
        }
        if (!this.pending[1]) {
            ++this.flashTimer[1];
            if (this.flashTimer[1] % 3 == 0) {
                this.flags[1] = true;
            }
        }
        if (this.flashTimer[0] >= 127) {
            this.flashTimer[0] = 0;
        }
        if (this.flashTimer[1] >= 127) {
            this.flashTimer[1] = 0;
        }
        g.setColor(227, 170, 186);
        g.fillRect(this.width - 29, this.decorationImages[1].getHeight() - 5, 3, this.height - this.decorationImages[1].getHeight() - 61);
        g.setColor(80, 0, 0);
        g.drawRect(this.width - 29, this.decorationImages[1].getHeight() - 6, 3, this.height - this.decorationImages[1].getHeight() - 61);
        g.setClip(0, 0, this.width, this.height);
        g.drawImage(this.decorationImages[0], 0, 2, 20);
        g.drawImage(this.decorationImages[1], this.barRight, 2, 20);
        g.drawLine(4, this.height - 63, this.width - 5, this.height - 63);
        g.setColor(227, 170, 186);
        g.fillRect(this.barLeft - 1, 13, this.barWidth + 2, 3);
        g.setColor(80, 0, 0);
        g.drawLine(this.barLeft, 13, this.barRight + 2, 13);
        g.drawLine(this.barLeft - 1, 16, this.barRight + 2, 16);
        g.setColor(227, 170, 186);
        g.fillRect(4, this.barTop, 3, this.height - this.decorationImages[0].getHeight() - 65);
        g.setColor(80, 0, 0);
        g.drawLine(4, this.barTop, 4, this.height - 63);
        g.drawLine(7, this.barTop, 7, this.height - 67);
        g.drawLine(7, this.height - 67, this.width - 4, this.height - 67);
        g.setColor(227, 170, 186);
        g.fillRect(this.width - 6, this.decorationImages[1].getHeight(), 3, this.height - this.decorationImages[1].getHeight() - 65);
        g.setColor(227, 170, 186);
        g.fillRect(5, this.height - 66, this.width - 8, 3);
        g.setColor(80, 0, 0);
        g.drawLine(this.width - 7, this.decorationImages[1].getHeight(), this.width - 7, this.height - 67);
        g.drawLine(this.width - 4, this.decorationImages[1].getHeight(), this.width - 4, this.height - 63);
        g = this.backBuffer;
        if (!this.blinkOn) {
            this.flashFrame = 0;
        }
        if (this.blinkOn) {
            ++this.flashTick;
            if (this.flashTick % this.flashSpeed == 0) {
                ++this.flashFrame;
            }
            if (this.flashFrame > 3) {
                this.flashFrame = 0;
                this.blinkOn = false;
            }
            if (this.flashTick >= 127) {
                this.flashTick = 0;
            }
        }
        for (byte i2 = 0; i2 < this.rows; ++i2) {
            for (byte j2 = 0; j2 < this.cols; ++j2) {
                if (this.grid[i2][j2] != this.emptyCell) {
                    this.drawOffsetX = (byte)((this.cellImages[this.grid[i2][j2]].getWidth() - this.cellWidth) / 2);
                    this.drawOffsetY = (byte)((this.cellImages[this.grid[i2][j2]].getHeight() - this.cellHeight) / 2);
                    if (this.grid[i2][j2] < 24) {
                        g.drawImage(this.cellImages[this.grid[i2][j2] + 6 * this.flashFrame], this.boardOffsetY + j2 * this.cellWidth - this.drawOffsetX, this.boardOffsetX + i2 * this.cellHeight - this.drawOffsetY, 20);
                    }
                    else {
                        // these tiles are drawn bottom-aligned to their cell
                        if ((this.grid[i2][j2] >= 105 && this.grid[i2][j2] <= 108) || (this.grid[i2][j2] >= 115 && this.grid[i2][j2] <= 116)) {
                            this.drawOffsetY = (byte)(this.cellImages[this.grid[i2][j2]].getHeight() - this.cellHeight);
                        }
                        g.drawImage(this.cellImages[this.grid[i2][j2]], this.boardOffsetY + j2 * this.cellWidth - this.drawOffsetX, this.boardOffsetX + i2 * this.cellHeight - this.drawOffsetY, 20);
                    }
                }
            }
        }
        if (this.animating) {
            for (byte m = 63; m < 73; ++m) {
                if (m < 65 || m > 66) {
                    for (byte row = 0; row < this.rows; ++row) {
                        for (byte col = 0; col < this.cols; ++col) {
                            if (this.grid[row][col] == 63) {
                                this.resultCodes[0] = 78;
                                this.resultCodes[1] = 63;
                                this.resultCodes[2] = 78;
                                GameScreen.currentCode = 63;
                            }
                            if (this.grid[row][col] == 64) {
                                this.resultCodes[0] = 78;
                                this.resultCodes[1] = 64;
                                this.resultCodes[2] = 78;
                                GameScreen.currentCode = 64;
                            }
                            else if (this.grid[row][col] == m) {
                                this.resultCodes[0] = (byte)(m + 6);
                                this.resultCodes[1] = m;
                                this.resultCodes[2] = (byte)(m + 6);
                                GameScreen.currentCode = m;
                            }
                        }
                    }
                }
            }
            switch (GameScreen.currentCode) {
                case 63:
                case 64:
                case 67:
                case 68: {
                    this.mode = 2;
                    for (byte row = this.activeRow; row < this.activeRow + 1; ++row) {
                        for (byte col = this.activeCol; col < this.activeCol + 1; ++col) {
                            if (GameScreen.landed2) {
                                this.grid[row][col] = this.resultCodes[this.pauseCounter];
                                ++this.comboCount;
                                if (this.comboCount >= 127) {
                                    this.comboCount = 0;
                                }
                                if (this.comboCount % this.flashSpeed == 0) {
                                    ++this.pauseCounter;
                                    if (this.pauseCounter > 2) {
                                        this.grid[row][col] = this.boardCopy[row][col] = this.emptyCell;
                                        this.animating = false;
                                        this.comboCount = 0;
                                        this.pauseCounter = 0;
                                        this.moving = false;
                                        this.carry = 0;
                                        this.dropping2 = false;
                                        this.mode = 1;
                                        this.active2 = true;
                                        GameScreen.landed2 = false;
                                        this.autoMove = false;
                                        switch (GameScreen.currentCode) {
                                            case 63: {
                                                if (this.pendingBonus) {
                                                    HeroSprite.getInstance().progressActive = true;
                                                    this.pendingBonus = false;
                                                }
                                                break;
                                            }
                                            default:
                                                break;
                                        }
                                        GameScreen.currentCode = 0;
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                case 69:
                case 70:
                case 71:
                case 72: {
                    this.mode = 2;
                    for (byte row = this.markRow; row < this.markRow + 1; ++row) {
                        for (byte col = this.markCol; col < this.markCol + 1; ++col) {
                            if (GameScreen.landed2) {
                                this.grid[row][col] = this.resultCodes[this.pauseCounter];
                                ++this.sweepTick;
                                if (this.sweepTick >= 127) {
                                    this.sweepTick = 0;
                                }
                                if (this.sweepTick % this.flashSpeed == 0) {
                                    ++this.pauseCounter;
                                    if (this.pauseCounter > 2) {
                                        this.grid[row][col] = this.boardCopy[row][col] = this.emptyCell;
                                        GameScreen.currentCode = 0;
                                        this.sweepTick = 0;
                                        this.animating = false;
                                        this.pauseCounter = 0;
                                        this.moving = false;
                                        this.carry = 0;
                                        this.dropping2 = false;
                                        this.mode = 1;
                                        this.active2 = true;
                                        this.autoMove = false;
                                        GameScreen.landed2 = false;
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            this.applyGravity();
        }
        if (this.bonusPending2) {
            switch (GameScreen.currentCode) {
                case 64: {
                    this.fillSequence[0] = 64;
                    this.fillSequence[1] = 64;
                    for (byte m = 0; m < this.rows; ++m) {
                        for (byte col = 0; col < this.cols; ++col) {
                            if (this.boardCopy[m][col] != this.emptyCell) {
                                this.grid[m][col] = this.fillSequence[this.fillStep];
                                if (this.fillStep == 8) {
                                    this.boardCopy[m][col] = this.grid[m][col] = this.emptyCell;
                                    this.bonusIndex = (byte)((this.random.nextInt() >>> 1) % 6);
                                    GameScreen.landed2 = false;
                                    this.allClear = true;
                                    this.active2 = true;
                                    this.moving = false;
                                    this.dropping2 = false;
                                    this.bonusPending = true;
                                    this.active2 = true;
                                    this.bonusPending2 = false;
                                }
                            }
                        }
                        this.applyGravity();
                    }
                    ++this.fillTick;
                    if (this.fillTick % this.flashSpeed == 0) {
                        ++this.fillStep;
                        if (this.fillStep > 8) {
                            this.bonusIndex = (byte)((this.random.nextInt() >>> 1) % 6);
                            GameScreen.landed2 = false;
                            this.allClear = true;
                            this.moving = false;
                            GameScreen.currentCode = 0;
                            this.dropping2 = false;
                            this.bonusPending = true;
                            this.active2 = true;
                            this.applyGravity();
                            this.bonusPending2 = false;
                        }
                    }
                    break;
                }
                case 67: {
                    this.fillSequence[0] = 73;
                    this.fillSequence[1] = 67;
                    for (byte m = this.activeRow; m < this.activeRow + 1; ++m) {
                        for (byte col = 0; col < this.cols; ++col) {
                            if (this.grid[this.activeRow][col] != this.emptyCell) {
                                this.grid[this.activeRow][col] = this.fillSequence[this.fillStep];
                                if (this.fillStep == 8) {
                                    this.grid[this.activeRow][col] = this.emptyCell;
                                    this.bonusIndex = (byte)((this.random.nextInt() >>> 1) % 6);
                                    GameScreen.landed2 = false;
                                    this.allClear = true;
                                    this.active2 = true;
                                    this.moving = false;
                                    this.dropping2 = false;
                                    this.bonusPending = true;
                                    this.bonusPending2 = false;
                                }
                            }
                        }
                        this.applyGravity();
                    }
                    ++this.fillTick;
                    if (this.fillTick % this.flashSpeed == 0) {
                        ++this.fillStep;
                        if (this.fillStep > 8) {
                            this.bonusIndex = (byte)((this.random.nextInt() >>> 1) % 6);
                            GameScreen.landed2 = false;
                            this.allClear = true;
                            this.active2 = true;
                            this.applyGravity();
                            this.moving = false;
                            this.dropping2 = false;
                            this.bonusPending = true;
                            this.bonusPending2 = false;
                        }
                    }
                    break;
                }
                case 68: {
                    this.fillSequence[0] = 74;
                    this.fillSequence[1] = 68;
                    for (byte m = 0; m < this.rows; ++m) {
                        for (byte col = this.activeCol; col < this.activeCol + 1; ++col) {
                            if (this.grid[m][col] != this.emptyCell) {
                                this.grid[m][col] = this.fillSequence[this.fillStep];
                                if (this.fillStep == 8) {
                                    this.grid[m][col] = this.emptyCell;
                                    this.bonusIndex = (byte)((this.random.nextInt() >>> 1) % 6);
                                    GameScreen.landed2 = false;
                                    this.allClear = true;
                                    this.active2 = true;
                                    this.moving = false;
                                    this.dropping2 = false;
                                    this.bonusPending = true;
                                    this.active2 = true;
                                    this.bonusPending2 = false;
                                }
                            }
                        }
                        this.applyGravity();
                    }
                    ++this.fillTick;
                    if (this.fillTick % this.flashSpeed == 0) {
                        ++this.fillStep;
                        if (this.fillStep > 8) {
                            this.bonusIndex = (byte)((this.random.nextInt() >>> 1) % 6);
                            GameScreen.landed2 = false;
                            this.allClear = true;
                            this.active2 = true;
                            this.applyGravity();
                            this.moving = false;
                            this.dropping2 = false;
                            this.bonusPending = true;
                            this.bonusPending2 = false;
                        }
                    }
                    break;
                }
                case 69:
                case 70:
                case 71:
                case 72: {
                    this.fillSequence[0] = (byte)(GameScreen.currentCode + 6);
                    this.fillSequence[1] = GameScreen.currentCode;
                    for (byte m = 0; m < this.rows; ++m) {
                        for (byte col = 0; col < this.cols; ++col) {
                            if (this.boardCopy[m][col] != this.emptyCell) {
                                this.grid[m][col] = this.fillSequence[this.fillStep];
                                if (this.fillStep == 8) {
                                    this.grid[m][col] = this.boardCopy[m][col] = this.emptyCell;
                                    this.bonusIndex = (byte)((this.random.nextInt() >>> 1) % 6);
                                    GameScreen.landed2 = false;
                                    this.allClear = true;
                                    this.moving = false;
                                    this.dropping2 = false;
                                    this.bonusPending = true;
                                    this.active2 = true;
                                    this.bonusPending2 = false;
                                }
                            }
                        }
                        this.applyGravity();
                    }
                    ++this.fillTick;
                    if (this.fillTick % this.flashSpeed == 0) {
                        ++this.fillStep;
                        if (this.fillStep > 8) {
                            this.bonusIndex = (byte)((this.random.nextInt() >>> 1) % 6);
                            GameScreen.landed2 = false;
                            this.allClear = true;
                            this.active2 = true;
                            this.applyGravity();
                            this.moving = false;
                            this.dropping2 = false;
                            this.bonusPending = true;
                            this.bonusPending2 = false;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        if (this.blinking) {
            switch (this.blinkCode) {
                case 61:
                case 62:
                case 65:
                case 66: {
                    this.grid[this.blinkRow][this.blinkCol] = this.blinkSequence[this.blinkStep];
                    ++this.blinkTick;
                    if (this.blinkTick % this.flashSpeed == 0) {
                        ++this.blinkStep;
                        if (this.blinkStep > 2) {
                            this.blinkStep = 0;
                            this.grid[this.blinkRow][this.blinkCol] = this.emptyCell;
                            this.blinking = false;
                            this.blinkTick = 0;
                            this.active2 = true;
                            switch (this.blinkCode) {
                                case 61: {
                                    this.itemTimer = (byte)((this.random.nextInt() >>> 1) % 6);
                                    this.bonusPending = true;
                                    this.bonusPending = false;
                                    break;
                                }
                                case 62: {
                                    HeroHud.getInstance().state = 5;
                                    HeroHud.getInstance().bonusActive[0] = true;
                                    HeroHud.getInstance().skillFlags[0] = true;
                                    if (HeroHud.getInstance().bonusImages != null) {
                                        HeroHud.getInstance().bonusX = -HeroHud.getInstance().bonusImages[0].getWidth();
                                        HeroHud.getInstance().bonusOffsetX = 0;
                                        HeroHud.getInstance().bonusCounter = 0;
                                    }
                                    break;
                                }
                                case 65: {
                                    HeroHud.getInstance().state = 5;
                                    HeroHud.getInstance().bonusActive[1] = true;
                                    HeroHud.getInstance().skillFlags[1] = true;
                                    if (HeroHud.getInstance().bonusImages != null) {
                                        HeroHud.getInstance().bonusX = -HeroHud.getInstance().bonusImages[0].getWidth();
                                        HeroHud.getInstance().bonusOffsetX = 0;
                                        HeroHud.getInstance().bonusCounter = 0;
                                    }
                                    break;
                                }
                                case 66: {
                                    HeroHud.getInstance().state = 5;
                                    HeroHud.getInstance().bonusActive[2] = true;
                                    HeroHud.getInstance().skillFlags[2] = true;
                                    if (HeroHud.getInstance().bonusImages != null) {
                                        HeroHud.getInstance().bonusX = -HeroHud.getInstance().bonusImages[0].getWidth();
                                        HeroHud.getInstance().bonusOffsetX = 0;
                                        HeroHud.getInstance().bonusCounter = 0;
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        g = this.backBuffer;
        for (byte m = 0; m < this.offsets.length; ++m) {
            g.setClip(this.width - 24, this.decorationImages[1].getWidth() - 20, 18, this.barHeight);
            g.drawImage(this.cellImages[this.offsets[m]], this.width - 24, 62 + this.scrollOffsets[m], 20);
        }
        g.setClip(0, 0, this.width, this.height);
        if (this.leftTile != this.blankTile) {
            g.drawImage(this.cellImages[this.leftTile], this.boundX, 26, 20);
        }
        if (this.laneDefault != this.blankTile) {
            g.drawImage(this.cellImages[this.laneDefault], this.width - 45, this.pieceX, 20);
        }
        for (byte m = 0; m < this.bandValues.length; ++m) {
            if (this.bandValues[m] != this.emptyCell) {
                g.drawImage(this.cellImages[this.bandValues[m]], this.width - 45, this.bottomY - this.cellHeight - m * this.cellHeight - 1, 20);
            }
        }
        if (this.dropping && this.markValue != this.blankTile) {
            g.drawImage(this.cellImages[this.markValue], this.dropY - 1, this.dropX - 1, 20);
        }
        if (this.landed && this.initialColor != this.blankTile) {
            g.drawImage(this.cellImages[this.initialColor], this.landStartX - 1, this.landStartY, 20);
        }
        if (this.hasBonus) {
            g.drawImage(this.cellImages[this.movingColor], this.overlayX, this.overlayY, 20);
        }
        if (GameScreen.landed2 && this.dropping2 && !this.animating && GameCanvas.state == 13) {
            this.mode = 0;
            ++this.selectTick;
            if (this.selectTick % this.selectPeriod == 0 && GameCanvas.state == 13) {
                ++this.carry;
                if (this.carry > this.selectFrames.length - 1) {
                    this.carry = (byte)(this.selectFrames.length - 1);
                    this.moving = false;
                    this.dropping2 = false;
                    GameScreen.landed2 = false;
                }
            }
            if (this.selectFrames[this.carry] < 6) {
                g.setClip(this.boardOffsetY + this.activeCol * this.cellWidth + (this.cellWidth >> 2), this.boardOffsetX + this.activeRow * this.cellHeight + (this.cellHeight >> 2), 8, 10);
                g.drawImage(this.barImages[0], this.boardOffsetY + this.activeCol * this.cellWidth + (this.cellWidth >> 2) - (this.selectFrames[this.carry] << 3), this.boardOffsetX + this.activeRow * this.cellHeight + (this.cellHeight >> 2), 20);
                g.setClip(0, 0, this.width, this.height);
            }
        }
        g = this.backBuffer;
        g.drawImage(this.icons[this.iconIndex], this.width - 45, this.bottomY - 1, 20);
        this.drawBoard(this.backBuffer, true, (byte)0);
        g = this.backBuffer;
        if (this.bannerTile != 0) {
            this.bonusCount = 0;
            g.drawImage(this.cellImages[this.bannerTile], this.faceX, this.duration + this.countdown, 20);
        }
        g.setClip(0, 0, this.width, this.height);
        g.drawRegion(this.iconImages[this.faceIndex], 0, 0, this.iconImages[this.faceIndex].getWidth(), 21, this.faceFrame, this.faceY, this.faceAnchor, this.animSpeed | 0x10);
        g = this.backBuffer;
        if (this.bestRow >= 10 && this.bestRow <= 12 && this.cursorBlink == 0) {
            g.drawImage(this.markerImages[0], 6, this.boardOffsetX + this.cellHeight * this.bestRow, 20);
        }
        if (this.bestRow >= 5 && this.bestRow <= 9 && this.cursorBlink == 0) {
            g.drawImage(this.markerImages[2], 6, this.boardOffsetX + this.cellHeight * this.bestRow, 20);
        }
        if (this.bestRow <= 4) {
            if (this.cursorBlink == 0) {
                g.drawImage(this.markerImages[1], 6, this.boardOffsetX + this.cellHeight * this.bestRow, 20);
            }
            ++this.cursorTimer;
            if (this.cursorTimer % 2 == 0) {
                this.cursorBlink = 1;
            }
            else {
                this.cursorBlink = 0;
            }
            if (this.cursorTimer >= 127) {
                this.cursorTimer = 0;
            }
        }
        g = this.backBuffer;
        if (GameScreen.bonusTimer > 0) {
            g.drawImage(this.doubleHitImage, 130, 50, 20);
            // digits are cut out of a strip of 19-pixel glyphs
            if (GameScreen.bonusTimer > 9) {
                final int i = GameScreen.bonusTimer / 10;
                g.setClip(90, 50, 19, 21);
                g.drawImage(this.barImages[1], 90 - i * 19, 50, 20);
                g.setClip(110, 50, 19, 21);
                final int j = GameScreen.bonusTimer % 10;
                g.drawImage(this.barImages[1], 110 - j * 19, 50, 20);
            }
            else {
                final int j = GameScreen.bonusTimer % 10;
                g.setClip(105, 50, 19, 21);
                g.drawImage(this.barImages[1], 105 - j * 19, 50, 20);
            }
        }
        g.setClip(0, 0, this.width, this.height);
        g = this.backBuffer;
        g.setClip(0, 0, this.width, this.height);
        if (!this.active && !this.fireHeld && this.numberImages != null) {
            g.drawImage(this.numberImages[HeroHud.level + HeroSprite.level], this.width >> 1, 35, 3);
        }
        if (!this.active && this.fireHeld) {
            if (GameScreen2.isDebug && GameScreen2.exitPending && this.running) {
                GameScreen2.exitPending = false;
                this.running = false;
            }
            if (this.introFrame < this.introFrames.length - 1) {
                g.drawImage(this.introFrames[this.introFrame], this.width >> 1, (this.height >> 1) - 40, 3);
            }
            ++this.introTimer;
            if (this.introTimer % this.introSpeed == 0) {
                ++this.introFrame;
                if (this.introFrame > this.introFrames.length - 1) {
                    this.introFrame = 13;
                    System.gc();
                    this.active = true;
                }
            }
            if (GameCanvas.font != null) {
                g.setFont(GameCanvas.font);
            }
            GameUtil.drawOutlinedText(g, "\u53f3/6\u9009\u62e9\u9053\u5177", 20, 160, 13260, 16777215, 20);
            GameUtil.drawOutlinedText(g, "\u5de6/4\u4f7f\u7528\u9053\u5177", 20, 160 + GameCanvas.font.getHeight() + 2, 13260, 16777215, 20);
        }
        HeroHud.getInstance().drawHud(this.backBuffer);
        HeroHud.getInstance().drawHealthBar(this.backBuffer);
        HeroSprite.getInstance().drawHero(this.backBuffer);
        HeroSprite.getInstance().drawStatus(this.backBuffer);
        this.drawAttackAnimation(this.backBuffer);
        for (byte m = 0; m < this.bonusSlots.length; ++m) {
            HeroHud.getInstance().drawSkillEffect(this.backBuffer, this.bonusIndex, this.bonusSlots[m]);
        }
        for (byte m = 0; m < this.itemSlots.length; ++m) {
            HeroSprite.getInstance().drawSkill(this.backBuffer, this.itemTimer, this.itemSlots[m]);
        }
        for (byte m = 0; m < this.effects.length; ++m) {
            if (this.effects[m].isVisible()) {
                this.effects[m].draw(this.backBuffer);
            }
        }
        gr.setClip(0, 0, this.width, this.height);
        gr.drawImage(this.doubleHitImage, 130, 50, 20);
        gr.drawImage(this.background, 0, 0, 20);
        if (GameCanvas.state == 127) {
            drawReturnDialog(gr);
        }
        if (GameCanvas.state == 12) {
            final Graphics gfx = gr;
            GameUtil.drawBorderBox(gfx, 5046272, 14854585, 65, 41, 110, 160, 2);
            gfx.setColor(80, 0, 0);
            gfx.fillRect(68, 44, 104, 154);
            gfx.drawImage(this.arrowImage, 70 + this.cursorOffset, this.menuY, 20);
            ++this.animTick;
            if (this.animTick % 2 == 0) {
                ++this.cursorOffset;
                if (this.cursorOffset > 4) {
                    this.cursorOffset = 0;
                }
            }
            if (this.animTick >= 127) {
                this.animTick = 0;
            }
            for (byte m = 0; m < this.menuImages.length; ++m) {
                if (this.combo == m) {
                    gfx.drawImage(this.menuSelected[m], 95, 55 + m * (this.menuImages[0].getHeight() << 1), 20);
                }
                else {
                    gfx.drawImage(this.menuImages[m], 95, 55 + m * (this.menuImages[0].getHeight() << 1), 20);
                }
            }
        }
        if (GameCanvas.state == 25) {
            this.drawTitleScreen(gr);
        }
        if (GameCanvas.state == 26) {
            final Graphics gfx = gr;
            GameUtil.drawBorderBox(gr, 5046272, 14854585, 27, 41, 189, 239, 2);
            gfx.setColor(80, 0, 0);
            gfx.fillRect(30, 44, 183, 233);
        }
        System.out.println(new StringBuffer().append("m_fGameStart=").append(this.active).toString());
        if (!this.active && !this.fireHeld) {
            final Graphics gfx = gr;
            GameUtil.drawBorderBox(gr, 5046272, 14854585, 27, 51, 189, 209, 2);
            gfx.setColor(80, 0, 0);
            gfx.fillRect(30, 54, 183, 203);
            this.drawHelpScreen(gr);
        }
        if (GameCanvas.state == 23) {
            gr.drawImage(this.numberImages[HeroHud.level + HeroSprite.level - 1], this.stageImageX + this.offsetX, 55, 3);
            if (this.bonusImage != null) {
                gr.drawImage(this.bonusImage, this.difficulty2 + this.iconOffsetX, 75, 20);
            }
            if (this.showButtons) {
                ++this.buttonBlink;
                if (this.buttonBlink % 5 < 3) {
                    GameUtil.drawOutlinedText(gr, "\u7ee7\u7eed", 15, this.height - 30, 3355443, 16777215, 20);
                    GameUtil.drawOutlinedText(gr, "\u8fd4\u56de", this.width - 40, this.height - 30, 3355443, 16777215, 20);
                }
                if (this.buttonBlink >= 127) {
                    this.buttonBlink = 0;
                }
            }
            if (HeroHud.level > 2 && this.showEffects && this.showEffects) {
                if (this.effectActive[0]) {
                    gr.drawImage(this.effectImages[this.effectFrames[0]], 40, 30, 20);
                    ++this.counters[0];
                    if (this.counters[0] % 2 == 0) {
                        ++this.effectFrames[0];
                        if (this.effectFrames[0] > 3) {
                            this.effectFrames[0] = 0;
                            this.effectActive[0] = false;
                            this.effectActive[(GameUtil.random.nextInt() >>> 1) % 4] = true;
                            this.effectActive[(GameUtil.random.nextInt() >>> 1) % 4] = true;
                        }
                    }
                }
                if (this.effectActive[1]) {
                    gr.drawImage(this.effectImages[this.effectFrames[1]], 80, 80, 20);
                    ++this.counters[1];
                    if (this.counters[1] % 2 == 0) {
                        ++this.effectFrames[1];
                        if (this.effectFrames[1] > 3) {
                            this.effectFrames[1] = 0;
                            this.effectActive[1] = false;
                            this.effectActive[(GameUtil.random.nextInt() >>> 1) % 4] = true;
                            this.effectActive[(GameUtil.random.nextInt() >>> 1) % 4] = true;
                        }
                    }
                }
                if (this.effectActive[2]) {
                    gr.drawImage(this.effectImages[this.effectFrames[2]], 140, 80, 20);
                    ++this.counters[2];
                    if (this.counters[2] % 2 == 0) {
                        ++this.effectFrames[2];
                        if (this.effectFrames[2] > 3) {
                            this.effectFrames[2] = 0;
                            this.effectActive[2] = false;
                            this.effectActive[(GameUtil.random.nextInt() >>> 1) % 4] = true;
                            this.effectActive[(GameUtil.random.nextInt() >>> 1) % 4] = true;
                        }
                    }
                }
                if (this.effectActive[3]) {
                    gr.drawImage(this.effectImages[this.effectFrames[3]], 40, 120, 20);
                    ++this.counters[3];
                    if (this.counters[3] % 2 == 0) {
                        ++this.effectFrames[3];
                        if (this.effectFrames[3] > 3) {
                            this.effectFrames[3] = 0;
                            this.effectActive[3] = false;
                            this.effectActive[(GameUtil.random.nextInt() >>> 1) % 4] = true;
                            this.effectActive[(GameUtil.random.nextInt() >>> 1) % 4] = true;
                        }
                    }
                }
            }
        }
        if (GameCanvas.state == 15) {
            HeroHud.getInstance().state = 4;
            gr.drawImage(this.numberImages[HeroHud.level + HeroSprite.level - 1], this.stageImageX + this.offsetX, 55, 3);
            gr.drawImage(this.resultImages[0], this.difficulty2 + this.iconOffsetX, 75, 20);
            if (this.showButtons) {
                ++this.buttonBlink;
                if (this.buttonBlink % 5 < 3) {
                    GameUtil.drawOutlinedText(gr, "\u518d\u6765\u4e00\u6b21", 15, this.height - 30, 3355443, 16777215, 20);
                    GameUtil.drawOutlinedText(gr, "\u8fd4\u56de", this.width - 40, this.height - 30, 3355443, 16777215, 20);
                }
                if (this.buttonBlink >= 127) {
                    this.buttonBlink = 0;
                }
            }
        }
    }
}
