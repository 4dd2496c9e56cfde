import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen {
    public byte mode2;
    private short screenWidth;
    private short screenHeight;
    private short cursorX;
    public boolean active;
    public byte selectedIndex;
    private byte frameCounter;
    private byte blinkTick;
    private byte flipTick;
    private byte sequenceIndex;
    private byte bonusLevel;
    private byte[] cornerIndex;
    private static short titleY;
    public static short frameTime;
    private short arrowWidth;
    private short pieceX;
    private short arrowHeight;
    public byte difficulty;
    private Image[] cornerImages;
    private Image[] tileImages;
    private Image[] buttonImages;
    public static Image background;
    private static byte bounceOffset;
    public static byte pageIndex2;
    private byte animTick;
    private Image[][] ballFramesF;
    private Image[][] ballFramesG;
    private Image[][] ballFramesH;
    private Image[] footerLeft;
    private Image[] footerRight;
    private Image[] backgroundImages;
    public static Image titleImage;
    private Image cornerImage;
    private Image[] itemImages2;
    private Image[] cursorImages;
    private Image[] buttonImages2;
    private Image coinImage;
    private Image[] iconImages;
    public static Image footerImage;
    private Image[] gemImages;
    private Image[] lightImages;
    private Image markImage;
    private short cursorX2;
    private short cursorY;
    private byte attackPower;
    private byte defense;
    private byte blinkFrame;
    private byte blinkTick2;
    private boolean atEnd;
    private short bestTime;
    private byte moveLock;
    private short idleInterval;
    private byte bonusPending;
    private boolean[] cleared1;
    private byte animFrame;
    private boolean confirming;
    private boolean blinking;
    private Sprite[] sprites;
    private Sprite[] bottomDrops;

    private void drawLayer(Graphics g, byte type) {
        if (type == 0) {
            g.setClip(0, 0, this.screenWidth, this.screenHeight);
            for (byte i = 0; i < this.sprites.length; ++i) {
                this.sprites[i].draw(g);
            }
            return;
        }
        g.setClip(30, 196, this.backgroundImages[0].getWidth(), this.backgroundImages[0].getHeight());
        for (byte i = 0; i < this.bottomDrops.length; ++i) {
            this.bottomDrops[i].draw(g);
        }
    }

    private void drawFrame(Graphics g, boolean flag) {
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        g.drawImage(this.cornerImages[0], 0, 2, 20);
        g.drawImage(this.cornerImages[1], this.pieceX, 2, 20);
        GameUtil.drawRepeatedImage(g, this.cornerImages[0], 1, 0, this.screenHeight - this.cornerImages[0].getHeight());
        GameUtil.drawRepeatedImage(g, this.cornerImages[1], 1, this.screenWidth - this.cornerImages[0].getWidth(),
                this.screenHeight - this.cornerImages[0].getHeight());
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        g.setColor(227, 170, 186);
        g.fillRect(this.arrowWidth - 1, 13, this.cursorX + 2, 3);
        g.setColor(80, 0, 0);
        g.drawLine(this.arrowWidth, 13, this.pieceX + 2, 13);
        g.drawLine(this.arrowWidth - 1, 16, this.pieceX + 2, 16);
        g.setColor(227, 170, 186);
        g.fillRect(4, this.arrowHeight, 3, this.screenHeight - this.cornerImages[0].getHeight() - 45);
        g.setColor(80, 0, 0);
        g.drawLine(4, this.arrowHeight, 4, (int)this.screenHeight - this.cornerImages[0].getHeight());
        g.drawLine(7, this.arrowHeight, 7, (int)this.screenHeight - this.cornerImages[0].getHeight());
        g.setColor(227, 170, 186);
        g.fillRect(this.screenWidth - 6, this.cornerImages[1].getHeight(), 3, this.screenHeight - this.cornerImages[1].getHeight() - 45);
        g.setColor(227, 170, 186);
        g.fillRect(this.arrowWidth - 1, this.screenHeight - 12, this.cursorX + 3, 3);
        g.setColor(80, 0, 0);
        g.drawLine(this.arrowWidth, this.screenHeight - 10, this.pieceX + 2, this.screenHeight - 10);
        g.drawLine(this.arrowWidth - 1, this.screenHeight - 13, this.pieceX + 2, this.screenHeight - 13);
        g.setColor(80, 0, 0);
        g.drawLine(this.screenWidth - 7, this.cornerImages[1].getHeight(), this.screenWidth - 7, this.screenHeight - this.cornerImages[0].getHeight());
        g.drawLine(this.screenWidth - 4, this.cornerImages[1].getHeight(), this.screenWidth - 4, this.screenHeight - this.cornerImages[0].getHeight());
    }

    public final void drawBoard(Graphics g) {
        this.drawBackground(g, this.animFrame);
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        g.drawImage(this.backgroundImages[0], 25, 54, 20);
        g.drawImage(this.backgroundImages[1], 130, 54, 20);
        g.drawImage(titleImage, this.screenWidth >> 1, 32, Graphics.VCENTER | Graphics.HCENTER);
        g.drawImage(this.cornerImage, 28, 55, 20);
        g.drawImage(this.cornerImage, 133, 55, 20);
        for (byte i = 0; i < 11; ++i) {
            if (i < 6) {
                g.drawImage(this.itemImages2[i], 28 - 6 + i * this.itemImages2[0].getWidth(), 190, 20);
                if (this.cleared1[i]) {
                    g.drawImage(MarkAssets.getInstance().clearedMark, 22 + i * this.itemImages2[0].getWidth(), 190, 20);
                }
            } else {
                g.drawImage(this.itemImages2[i], 28 - 6 + (i - 6) * this.itemImages2[0].getWidth(), 190 + this.itemImages2[0].getHeight(), 20);
                if (this.cleared1[i]) {
                    g.drawImage(MarkAssets.getInstance().clearedMark, 22 + (i - 6) * this.itemImages2[0].getWidth(), 190 + this.itemImages2[0].getHeight(), 20);
                }
            }
        }
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        for (byte i = 0; i < 12; ++i) {
            if (i == 0) {
                g.drawImage(this.footerLeft[0], 30, 272, 20);
                g.drawImage(this.footerRight[0], 135, 272, 20);
            } else if (i == 11) {
                g.drawImage(this.footerLeft[2], 30 + i * this.footerLeft[1].getWidth(), 272, 20);
                g.drawImage(this.footerRight[2], 133 + i * this.footerRight[1].getWidth(), 272, 20);
            } else {
                g.drawImage(this.footerLeft[1], 30 + i * this.footerLeft[1].getWidth(), 272, 20);
                g.drawImage(this.footerRight[1], 133 + i * this.footerRight[1].getWidth(), 272, 20);
            }
        }
        if (this.animTick >= 127) {
            this.animTick = (byte)0;
        }
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        g.drawImage(this.buttonImages[0], 43, (int)this.screenHeight - 43, 20);
        g.drawImage(this.buttonImages[1], 47 + (this.buttonImages[0].getWidth() << 1) + 22, (int)this.screenHeight - 43, 20);
        g.drawImage(this.coinImage, 33, 59, 20);
        g.drawImage(footerImage, 40, 82 + HeroAssets.getInstance().heroImages[0].getHeight(), 20);
        g.drawImage(HeroAssets.getInstance().heroImages[0], 40, 90, 20);
        if (this.attackPower < 11) {
            g.drawImage(footerImage, 148, 165, 20);
            g.drawImage(BodyAssets.getInstance().bodyImages[this.attackPower], 150, 165 - BodyAssets.getInstance().bodyImages[this.attackPower].getHeight() + 10, 20);
            switch (this.attackPower) {
                case 0:
                case 6:
                case 9:
                    g.drawImage(this.iconImages[this.attackPower], 145, 59, 20);
                break;
                default:
                    g.drawImage(this.iconImages[this.attackPower], 138, 59, 20);
            }
        }
        if (this.attackPower == 11) {
            this.moveLock = (byte)11;
            this.atEnd = true;
        } else {
            this.atEnd = false;
        }
        g.drawImage(this.cursorImages[1], 22 + 5 * this.itemImages2[0].getWidth(), 190 + this.itemImages2[0].getHeight(), 20);
        g.drawImage(this.markImage, 22 + 5 * this.itemImages2[0].getWidth(), 190 + this.itemImages2[0].getHeight(), 20);
        // Random choice: cycle through the other entries, switching every idleInterval frames.
        if (this.moveLock == 11 && !this.confirming) {
            this.bestTime++;
            if (this.bestTime % this.idleInterval == 0) {
                do {
                    this.defense = (byte)GameUtil.randomBelow(11);
                } while (this.defense == 11);
            }
            if (this.defense < 11) {
                g.drawImage(this.itemImages2[this.defense], 22 + 5 * this.itemImages2[0].getWidth(), 0 + 190 + this.itemImages2[0].getHeight(), 20);
                g.drawImage(footerImage, 148, 165, 20);
                g.drawImage(BodyAssets.getInstance().bodyImages[this.defense], 150, 165 - BodyAssets.getInstance().bodyImages[this.defense].getHeight() + 10, 20);
                switch (this.defense) {
                    case 0:
                    case 6:
                    case 9:
                        g.drawImage(this.iconImages[this.defense], 145, 59, 20);
                    break;
                    default:
                        g.drawImage(this.iconImages[this.defense], 138, 59, 20);
                    }
            }
            if (this.bestTime >= 600) {
                this.bestTime = 0;
            }
        }
        g.drawImage(this.cursorImages[0], this.cursorX2, this.cursorY, 20);
        if (this.blinking) {
            this.blinkTick2++;
            if (this.blinkTick2 % 4 == 0) {
                this.blinkFrame = (byte)1;
            } else {
                this.blinkFrame = (byte)0;
            }
            if (this.blinkTick2 >= 127) {
                this.blinkTick2 = (byte)0;
            }
            g.drawImage(this.buttonImages2[this.blinkFrame], this.screenWidth >> 1, this.screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    public final void drawGame(Graphics g) {
        if (this.bonusLevel == 0) {
            this.drawBackground(g, this.animFrame);
            g.drawImage(titleImage, this.screenWidth >> 1, 32, Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(this.backgroundImages[0], 30, 196, 20);
            g.drawImage(background, 43 + bounceOffset, titleY, 20);
            this.animTick = (byte)(this.animTick + 1);
            if (this.animTick % 2 == 0) {
                bounceOffset = (byte)(bounceOffset + 1);
                if (bounceOffset > 4) {
                    bounceOffset = 0;
                }
            }
            g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
            for (byte i = 0; i < 12; ++i) {
                if (i == 0) {
                    g.drawImage(this.footerLeft[0], 30, 272, 20);
                    g.drawImage(this.footerRight[0], 135, 272, 20);
                } else if (i == 11) {
                    g.drawImage(this.footerLeft[2], 30 + i * this.footerLeft[1].getWidth(), 272, 20);
                    g.drawImage(this.footerRight[2], 133 + i * this.footerRight[1].getWidth(), 272, 20);
                } else {
                    g.drawImage(this.footerLeft[1], 30 + i * this.footerLeft[1].getWidth(), 272, 20);
                    g.drawImage(this.footerRight[1], 133 + i * this.footerRight[1].getWidth(), 272, 20);
                }
            }
            g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
            for (byte i = 0; i < this.lightImages.length; ++i) {
                if (i == this.selectedIndex) {
                    for (byte j = 0; j < 15; ++j) {
                        switch (i) {
                            case 0:
                                switch (j) {
                                    case 0:
                                        g.drawImage(this.ballFramesF[this.flipTick][0], 70 - (this.ballFramesF[this.flipTick][0].getWidth() - this.ballFramesF[0][0].getWidth()) / 2, 52 + i * 50 - (this.ballFramesF[this.flipTick][0].getHeight() - this.ballFramesF[0][0].getHeight()) / 2, 20);
                                        break;
                                    case 14:
                                        g.drawImage(this.ballFramesF[this.flipTick][2], 73 + j * this.ballFramesF[this.flipTick][1].getWidth() - (this.ballFramesF[this.flipTick][2].getWidth() - this.ballFramesF[0][2].getWidth()) / 2, 52 + i * 50 - (this.ballFramesF[this.flipTick][2].getHeight() - this.ballFramesF[0][2].getHeight()) / 2, 20);
                                        break;
                                    default:
                                        g.drawImage(this.ballFramesF[this.flipTick][1], 68 + this.ballFramesF[1][1].getWidth() + j * this.ballFramesF[this.flipTick][1].getWidth() - (this.ballFramesF[this.flipTick][1].getWidth() - this.ballFramesF[0][1].getWidth()) / 2, 52 + i * 55 - (this.ballFramesF[this.flipTick][1].getHeight() - this.ballFramesF[0][1].getHeight()) / 2, 20);
                                }
                                break;
                            case 1:
                                switch (j) {
                                    case 0:
                                        g.drawImage(this.ballFramesG[this.flipTick][0], 70 - (this.ballFramesG[this.flipTick][0].getWidth() - this.ballFramesG[0][0].getWidth()) / 2, 52 + i * 50 - (this.ballFramesG[this.flipTick][0].getHeight() - this.ballFramesG[0][0].getHeight()) / 2, 20);
                                        break;
                                    case 14:
                                        g.drawImage(this.ballFramesG[this.flipTick][2], 71 + j * this.ballFramesG[this.flipTick][1].getWidth() - (this.ballFramesG[this.flipTick][2].getWidth() - this.ballFramesG[0][2].getWidth()) / 2, 52 + i * 50 - (this.ballFramesG[this.flipTick][2].getHeight() - this.ballFramesG[0][2].getHeight()) / 2, 20);
                                        break;
                                    default:
                                        g.drawImage(this.ballFramesG[this.flipTick][1], 68 + this.ballFramesG[1][1].getWidth() + j * this.ballFramesG[this.flipTick][1].getWidth() - (this.ballFramesG[this.flipTick][1].getWidth() - this.ballFramesG[0][1].getWidth()) / 2, 52 + i * 50 - (this.ballFramesG[this.flipTick][1].getHeight() - this.ballFramesG[0][1].getHeight()) / 2, 20);
                                }
                            break;
                            case 2:
                                switch (j) {
                                    case 0:
                                        g.drawImage(this.ballFramesH[this.flipTick][0], 70 - (this.ballFramesH[this.flipTick][0].getWidth() - this.ballFramesH[0][0].getWidth()) / 2, 52 + i * 50 - (this.ballFramesH[this.flipTick][0].getHeight() - this.ballFramesH[0][0].getHeight()) / 2, 20);
                                        break;
                                    case 14:
                                        g.drawImage(this.ballFramesH[this.flipTick][2], 74 + j * this.ballFramesH[this.flipTick][1].getWidth() - (this.ballFramesH[this.flipTick][2].getWidth() - this.ballFramesH[0][2].getWidth()) / 2, 52 + i * 50 - (this.ballFramesH[this.flipTick][2].getHeight() - this.ballFramesH[0][2].getHeight()) / 2, 20);
                                        break;
                                    default:
                                        g.drawImage(this.ballFramesH[this.flipTick][1], 68 + this.ballFramesH[1][1].getWidth() + j * this.ballFramesH[this.flipTick][1].getWidth() - (this.ballFramesH[this.flipTick][1].getWidth() - this.ballFramesH[0][1].getWidth()) / 2, 52 + i * 50 - (this.ballFramesH[this.flipTick][1].getHeight() - this.ballFramesH[0][1].getHeight()) / 2, 20);
                                }
                        }
                        g.drawImage(this.lightImages[i], 89, 58 + i * 50, 20);
                    }
                    ++this.frameCounter;
                    if (this.frameCounter % 3 == 0 && !this.confirming) {
                        this.flipTick = this.cornerIndex[this.sequenceIndex];
                        ++this.sequenceIndex;
                        if (this.sequenceIndex > this.cornerIndex.length - 1) {
                            this.sequenceIndex = (byte)0;
                        }
                    }
                    if (this.frameCounter >= 127) {
                        this.frameCounter = (byte)0;
                    }
                } else {
                    for (byte j = 0; j < 15; ++j) {
                        switch (i) {
                            case 0:
                                switch (j) {
                                    case 0:
                                        g.drawImage(this.ballFramesF[0][0], 70, 52 + i * 50, 20);
                                        break;
                                    case 14:
                                        g.drawImage(this.ballFramesF[0][2], 74 + j * this.ballFramesF[0][1].getWidth(), 52 + i * 50, 20);
                                        break;
                                    default:
                                        g.drawImage(this.ballFramesF[0][1], 68 + this.ballFramesF[0][1].getWidth() + j * this.ballFramesF[0][1].getWidth(), 52 + i * 50, 20);
                                }
                                break;
                            case 1:
                                switch (j) {
                                    case 0:
                                        g.drawImage(this.ballFramesG[0][0], 70, 52 + i * 50, 20);
                                        break;
                                    case 14:
                                        g.drawImage(this.ballFramesG[0][2], 74 + j * this.ballFramesG[0][1].getWidth(), 52 + i * 50, 20);
                                        break;
                                    default:
                                        g.drawImage(this.ballFramesG[0][1], 68 + this.ballFramesG[0][1].getWidth() + j * this.ballFramesG[0][1].getWidth(), 52 + i * 50, 20);
                                    }
                                break;
                            case 2:
                                switch (j) {
                                    case 0:
                                        g.drawImage(this.ballFramesH[0][0], 70, 52 + i * 50, 20);
                                        break;
                                    case 14:
                                        g.drawImage(this.ballFramesH[0][2], 74 + j * this.ballFramesH[0][1].getWidth(), 52 + i * 50, 20);
                                        break;
                                    default:
                                        g.drawImage(this.ballFramesH[0][1], 68 + this.ballFramesH[0][1].getWidth() + j * this.ballFramesH[0][1].getWidth(), 52 + i * 50, 20);
                                }
                        }
                    }
                    g.drawImage(this.lightImages[i], 89, 58 + i * 50, 20);
                    if (this.blinkTick >= 127) {
                        this.blinkTick = (byte)0;
                    }
                    g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
                    g.drawImage(this.buttonImages[0], 43, (int)this.screenHeight - 43, 20);
                    g.drawImage(this.buttonImages[1], 47 + (this.buttonImages[0].getWidth() << 1) + 22, (int)this.screenHeight - 43, 20);
                    if (this.animTick >= 127) {
                        this.animTick = (byte)0;
                    }
                }
            }
            this.drawLayer(g, (byte)1);
            return;
        }
        
        g.setColor(80, 0, 0);
        g.fillRect(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        g.setClip(20, 15, 206, 270);
        // Checkerboard of the two tile images.
        byte col, row;
        for (col = 0; col < 8; ++col) {
            for (row = 0; row < 10; ++row) {
                if (col % 2 == 0) {
                    if (row % 2 != 0) {
                        g.drawImage(this.tileImages[1], col * this.tileImages[1].getWidth(), row * this.tileImages[1].getHeight(), 20);
                    } else {
                        g.drawImage(this.tileImages[0], col * this.tileImages[0].getWidth(), row * this.tileImages[0].getHeight(), 20);
                    }
                } else if (row % 2 == 0) {
                    g.drawImage(this.tileImages[1], col * this.tileImages[1].getWidth(), row * this.tileImages[1].getHeight(), 20);
                } else {
                    g.drawImage(this.tileImages[0], col * this.tileImages[0].getWidth(), row * this.tileImages[0].getHeight(), 20);
                }
            }
        }
        GameUtil.drawBorderBox(g, 5046272, 14854585, 20, 15, 205, 270, 2);
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        g.drawImage(this.cornerImages[0], 16, 4, 20);
        g.drawImage(this.cornerImages[1], 180, 4, 20);
        this.drawIntroPanel(g);
        g.drawImage(titleImage, this.screenWidth >> 1, 35, Graphics.VCENTER | Graphics.HCENTER);
        this.bonusPending++;
        if (this.bonusPending % 5 < 3) {
            GameUtil.drawOutlinedText(g, "确定键进入", 90, (int)this.screenHeight - 30, 255, 16777215, 20);
        }
        if (this.bonusPending >= 127) {
            this.bonusPending = 0;
        }
    }

    public final void drawSoundPrompt(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        this.drawFrame(g, true);
        GameUtil.drawOutlinedText(g, "是否开启声音?", (this.screenWidth >> 1) - 47, (int)this.screenHeight >> 1, 255, 16777215, 20);
        GameUtil.drawOutlinedText(g, "是", 20, (int)this.screenHeight - 42, 255, 16777215, 20);
        GameUtil.drawOutlinedText(g, "否", this.screenWidth - 36, (int)this.screenHeight - 42, 255, 16777215, 20);
    }

    public final void drawResult(Graphics g) {
        this.drawBackground(g, this.attackPower);
        this.drawFrame(g, true);
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        g.drawImage(titleImage, this.screenWidth >> 1, 32, Graphics.VCENTER | Graphics.HCENTER);
        g.setColor(77, 0, 0);
        g.fillRect(20, (int)this.screenHeight - 130, 200, 68);
        for (byte i = (byte)0; i < 12; ++i) {
            if (i < 6) {
                g.drawImage(this.gemImages[i], 18 + i * this.gemImages[0].getWidth(), 190, 20);
            } else {
                g.drawImage(this.gemImages[i], 18 + (i - 6) * this.gemImages[0].getWidth(), 190 + this.gemImages[0].getHeight(), 20);
            }
        }
        g.drawImage(this.cursorImages[0], this.cursorX2 - 4, this.cursorY, 20);
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        for (byte i = (byte)0; i < 12; ++i) {
            if (i == 0) {
                g.drawImage(this.footerLeft[0], 30, 272, 20);
                g.drawImage(this.footerRight[0], 135, 272, 20);
            } else if (i == 11) {
                g.drawImage(this.footerLeft[2], 30 + i * this.footerLeft[1].getWidth(), 272, 20);
                g.drawImage(this.footerRight[2], 133 + i * this.footerRight[1].getWidth(), 272, 20);
            } else {
                g.drawImage(this.footerLeft[1], 30 + i * this.footerLeft[1].getWidth(), 272, 20);
                g.drawImage(this.footerRight[1], 133 + i * this.footerRight[1].getWidth(), 272, 20);
            }
        }
        if (this.frameCounter >= 127) {
            this.frameCounter = (byte)0;
        }
        if (this.animTick >= 127) {
            this.animTick = (byte)0;
        }
        g.setClip(0, 0, (int)this.screenWidth, (int)this.screenHeight);
        g.drawImage(this.buttonImages[0], 43, (int)this.screenHeight - 43, 20);
        g.drawImage(this.buttonImages[1], 47 + (this.buttonImages[0].getWidth() << 1) + 22, (int)this.screenHeight - 43, 20);
    }

}
