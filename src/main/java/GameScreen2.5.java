import javax.microedition.lcdui.Image;

public final class GameScreen2 {

 private short screenHeight;
public boolean active;
public static boolean musicEnabled = true;
public boolean dirty;
public byte selectedIndex;
public static byte cursorSide;
private byte frame;
private byte comboCount;
private byte bonusLevel;
private static short titleY;
public static short frameTime;
private byte activeCount;
public byte cellWidth;
public byte columnCount;
public byte difficulty;
public byte margin;
public static boolean isDebug;
public static boolean exitPending;
public static Image titleImage;
public static Image footerImage;
public static Image[] numberIcons;
private byte menuIndex;
private byte pageIndex;
public static byte screenMode;
private short cursorX2;
private short cursorY;
private byte attackPower;
private byte defense;
public byte chosenKind;
private boolean atEnd;
private byte moveLock;
public byte iconIndex;
public short bonusScore;
private short baseY;
private byte comboTimer;
private byte fallSpeed;
private boolean isSlotActive;
private boolean alert;
private byte dropRate;
private byte bonusSelection;
private byte animFrame;
private byte animDelay;
private byte alertType;
private boolean confirming;
private boolean blinking;
private int blinkPhase;

    private Image[] lightImages, flameImages;
    private short[] costs;
    private byte[] keyHeld = new byte[2];
    public static byte[] flags;
    private byte[] flags2;
    private byte[] cellTypes;
    private Image aboutImage;
    public byte mode2;
    public final void setState(byte state){
         mode2=state;
    }
     
   //do phim
    
    public final void handleKeyMoveCursor(int key) {
        switch (key) {
            case -7:
                setScreen((byte) 6, false);
				 setScreen((byte) 5, true);
               
                GameCanvas.setState((byte) 5);
                break;

            case -1:
            case 50: // Đi lên
                if (!confirming) {
                    if (attackPower < 6) {
                        attackPower += 6;
                        cursorY += 34;
                    } else {
                        attackPower -= 6;
                        cursorY -= 34;
                    }
                }
                break;

            case -2:
            case 56: // Đi xuống
                if (!confirming) {
                    if (attackPower > 5) {
                        attackPower -= 6;
                        cursorY -= 34;
                    } else {
                        attackPower += 6;
                        cursorY += 34;
                    }
                }
                break;

            case -4:
            case 54: // Đi phải
                if (!confirming) {
                    if (cursorY == 190) {
                        if (attackPower < 5) {
                            attackPower++;
                            cursorX2 += 34;
                        } else {
                            attackPower = 6;
                            cursorX2 = 22;
                            cursorY += 34;
                        }
                    } else {
                        if (attackPower < 11) {
                            attackPower++;
                            cursorX2 += 34;
                        } else {
                            attackPower = 0;
                            cursorX2 = 22;
                            cursorY -= 34;
                        }
                    }
                }
                break;

            case -3:
            case 52: // Đi trái
                if (!confirming) {
                    if (cursorY == 190) {
                        if (attackPower > 0) {
                            attackPower--;
                            cursorX2 -= 34;
                        } else {
                            attackPower = 11;
                            cursorX2 = 22 + 34 * 5;
                            cursorY += 34;
                        }
                    } else {
                        if (attackPower > 6) {
                            attackPower--;
                            cursorX2 -= 34;
                        } else {
                            attackPower = 5;
                            cursorX2 = 22 + 34 * 5;
                            cursorY -= 34;
                        }
                    }
                }
                break;

            case -6:
            case -5:
            case 53:
                animFrame = attackPower;

                GameScreen.getInstance().stage=attackPower;
        
                
                setScreen((byte) 6, false);
				 setScreen((byte) 9, true);
                GameCanvas.setState((byte) 9);

                break;
        }
    }

public final void handleKeyConfirmMode(int key) {
    switch (key) {
        case -7:
            setScreen((byte) 8, false);
			 setScreen((byte) 2, true);
            GameCanvas.setState((byte) 2);
            break;

        case -1:
        case 50: // Di chuyển lên
            if (selectedIndex == 0) {
                selectedIndex = (byte) (flameImages.length - 1);
                titleY = 158;
            } else {
                selectedIndex--;
                titleY -= 50;
            }
            break;

        case -2:
        case 56: // Di chuyển xuống
            if (selectedIndex == flameImages.length - 1) {
                selectedIndex = 0;
                titleY = 60;
            } else {
                selectedIndex++;
                titleY += 50;
            }
            break;

        case -6:
        case -5:
        case 53:
            // Reset trạng thái game về từ đầu
            HeroHud.heartCount = 0;
            HeroSprite.heartCount = 0;
            dropRate = selectedIndex;
            applyDifficulty(dropRate);
            HeroHud.getInstance().stage = dropRate;
        
            setScreen((byte) 8, false);
            setScreen((byte) 5, true);
            GameCanvas.setState((byte) 5);
            break;
    }
}

    // Game speed and starting stats for each difficulty level
    private static void applyDifficulty(byte d) {
        switch (d) {
            case 0:
                GameCanvas.frameDelay = 70;
                GameScreen.getInstance().introSpeed = 3;
                GameScreen.getInstance().dropInterval = 60;
                GameScreen.getInstance().maxWait = 1;
                GameScreen.getInstance().flashSpeed = 2;
                HeroHud.getInstance().setHealth(
                    HeroHud.getInstance().maxHpTable[0],
                    HeroHud.getInstance().hpCostTable[0],
                    HeroHud.getInstance().rangeTable[0]
                );
                break;
            case 1:
                GameCanvas.frameDelay = 60;
                GameScreen.getInstance().introSpeed = 4;
                GameScreen.getInstance().dropInterval = 40;
                GameScreen.getInstance().maxWait = 2;
                GameScreen.getInstance().flashSpeed = 2;
                HeroHud.getInstance().setHealth(
                    HeroHud.getInstance().maxHpTable[1],
                    HeroHud.getInstance().hpCostTable[1],
                    HeroHud.getInstance().rangeTable[1]
                );
                break;
            case 2:
                GameCanvas.frameDelay = 60;
                GameScreen.getInstance().introSpeed = 5;
                GameScreen.getInstance().dropInterval = 30;
                GameScreen.getInstance().maxWait = 1;
                GameScreen.getInstance().flashSpeed = 3;
                HeroHud.getInstance().setHealth(
                    HeroHud.getInstance().maxHpTable[2],
                    HeroHud.getInstance().hpCostTable[2],
                    HeroHud.getInstance().rangeTable[2]
                );
                break;
        }
    }

    public final void handleKeyPlace(int key) {
        switch (key) {
            case -7:
            case -6:
                setScreen((byte) 10, false);
				 setScreen((byte) 9, true);
				 GameCanvas.setState((byte) 9);
                break;

            case -2:
            case 56:
                cellTypes[0]++;
                isSlotActive = true;
                flags2[0] = 1;
                if (baseY < 151) {
                    baseY += 24;
                    fallSpeed++;
                } else {
                    fallSpeed++;
                    comboTimer++;
                    if (comboTimer > 7) {
                        comboTimer = 0;
                        fallSpeed = 0;
                        baseY = 55;
                    }
                }
                break;

            case -1:
            case 50:
                cellTypes[1]++;
                isSlotActive = true;
                flags2[1] = 1;
                if (baseY > 55) {
                    baseY -= 24;
                    fallSpeed--;
                } else {
                    fallSpeed--;
                    comboTimer--;
                    if (comboTimer < 0) {
                        comboTimer = 7;
                        fallSpeed = 11;
                        baseY = 151;
                    }
                }
                break;

            case -5:
            case 53:
                // Tìm vị trí tile đang được chọn
                for (byte i = 0; i < GameScreen.getInstance().limits.length; i++) {
                    if (GameScreen.getInstance().limits[i] == fallSpeed) {
                        isSlotActive = false;
                        if (HeroHud.getInstance().score >= costs[fallSpeed] && GameScreen.getInstance().digitValues[i] < 9) {
                            GameScreen.getInstance().digitValues[i]++;
                            HeroHud.getInstance().subtractScore(costs[fallSpeed]);
                        } else if (HeroHud.getInstance().score < costs[fallSpeed]) {
                            alert = true;
                            alertType = 2;
                        } else {
                            alert = true;
                            alertType = 1;
                        }

                        if (GameScreen.getInstance().digitValues[i] > 9) {
                            GameScreen.getInstance().digitValues[i] = 9;
                        }
                    }
                }

                // Kiểm tra điểm đủ chưa
                if (HeroHud.getInstance().score < costs[fallSpeed]) {
                    alert = true;
                    alertType = 2;
                }

                animDelay = 0;

                // Tìm ô trống để đặt
                if (isSlotActive) {
                    for (byte i = 0; i < GameScreen.getInstance().activeFlags.length; i++) {
                        if (!GameScreen.getInstance().activeFlags[i]) {
                            if (HeroHud.getInstance().score >= costs[fallSpeed] && GameScreen.getInstance().digitValues[i] < 9) {
                                GameScreen.getInstance().activeFlags[i] = true;
                                GameScreen.getInstance().cooldowns[i] = (short) (57 + i * 18);
                                GameScreen.getInstance().spriteYs[i] = (short) (screenHeight - 61);
                                GameScreen.getInstance().limits[i] = fallSpeed;
                                GameScreen.getInstance().digitValues[i]++;
                                HeroHud.getInstance().subtractScore(costs[fallSpeed]);
                                return;
                            }
                            return;
                        } else {
                            animDelay++;
                            if (animDelay == 7) {
                                alert = true;
                                alertType = 3;
                            }
                        }
                    }
                }
                break;
        }
    }

    public final void handleKeySlots(int key) {
        switch (key) {
            case -7:
            case -6:
			    setScreen((byte) 11, false);
				 setScreen((byte) 9, true);
				  GameCanvas.setState((byte) 9);
                break;

            case -3:
            case 52:
                GameScreen.getInstance();
                activeCount = 0;
                for (int i = 0; i < GameScreen.getInstance().activeFlags.length; i++) {
                    if (GameScreen.getInstance().activeFlags[i]) {
                        activeCount++;
                    }
                }
                if (bonusSelection <= 0) {
                    if (activeCount > 0) {
                        bonusSelection = (byte) (activeCount - 1);
                    }
                } else if (bonusSelection < activeCount) {
                    bonusSelection--;
                }
                break;

            case -4:
            case 54:
                GameScreen.getInstance();
                activeCount = 0;
                for (int i = 0; i < GameScreen.getInstance().activeFlags.length; i++) {
                    if (GameScreen.getInstance().activeFlags[i]) {
                        activeCount++;
                    }
                }
                if (bonusSelection >= activeCount - 1) {
                    bonusSelection = 0;
                } else if (bonusSelection < activeCount - 1) {
                    bonusSelection++;
                }
                break;

            case -5:
            case 53:
                if (GameScreen.getInstance().activeFlags[bonusSelection]) {
                    if (GameScreen.getInstance().digitValues[bonusSelection] > 0) {
                        GameScreen.getInstance().digitValues[bonusSelection]--;
                        HeroHud.getInstance().addScore(costs[GameScreen.getInstance().limits[bonusSelection]] >> 1);
                        if (GameScreen.getInstance().digitValues[bonusSelection] == 0) {
                            GameScreen.getInstance().activeFlags[bonusSelection] = false;
                            GameScreen.getInstance().limits[bonusSelection] = 12;
                            activeCount = 0;
                            for (int i = 0; i < GameScreen.getInstance().activeFlags.length; i++) {
                                if (GameScreen.getInstance().activeFlags[i]) {
                                    activeCount++;
                                }
                            }
                            for (byte i = 0; i < GameScreen.getInstance().activeFlags.length; i++) {
                                for (byte j = (byte) (GameScreen.getInstance().activeFlags.length - 1); j > 0; j--) {
                                    if (!GameScreen.getInstance().activeFlags[j - 1]) {
                                        GameScreen.getInstance().activeFlags[j - 1] = GameScreen.getInstance().activeFlags[j];
                                        GameScreen.getInstance().digitValues[j - 1] = GameScreen.getInstance().digitValues[j];
                                        GameScreen.getInstance().limits[j - 1] = GameScreen.getInstance().limits[j];
                                        GameScreen.getInstance().activeFlags[j] = false;
                                        GameScreen.getInstance().digitValues[j] = 0;
                                        GameScreen.getInstance().limits[j] = 12;
                                    }
                                }
                            }
                            if (activeCount > 0) {
                                bonusSelection = (byte) (activeCount - 1);
                            }
                        }
                    }
                } else {
                    alert = true;
                    alertType = 1;
                }
                break;

            case -1:
            case 50:
                cellTypes[1]++;
                flags2[1] = 1;
                if (baseY > 55) {
                    baseY -= 24;
                    fallSpeed--;
                } else {
                    fallSpeed--;
                    comboTimer--;
                    if (comboTimer < 0) {
                        comboTimer = 7;
                        fallSpeed = 11;
                        baseY = 151;
                    }
                }
                break;

            case -2:
            case 56:
                cellTypes[0]++;
                flags2[0] = 1;
                if (baseY < 151) {
                    baseY += 24;
                    fallSpeed++;
                } else {
                    fallSpeed++;
                    comboTimer++;
                    if (comboTimer > 7) {
                        comboTimer = 0;
                        fallSpeed = 0;
                        baseY = 55;
                    }
                }
                break;
        }
    }

    // Marks both arrow hints as released and clears their press counters
    public final void resetArrowKeys() {
        if (flags2 != null) {
            for (byte i = 0; i < flags2.length; i++) {
                flags2[i] = 2;
            }
        }
        if (cellTypes != null) {
            for (byte i = 0; i < cellTypes.length; i++) {
                cellTypes[i] = 0;
            }
        }
    }

    public final void handleKeyBlink(int key) {
        switch (key) {
            case -7:
                blinkPhase = 0;
                setScreen((byte) 3, false);
				setScreen((byte) 2, true);
				 GameCanvas.setState((byte) 2);
                aboutImage = null;
                break;

            case -3:
            case 52:
                blinkPhase ^= 1;
                break;

            case -4:
            case 54:
                blinkPhase ^= 1;
                break;
        }
    }
    public final void handleKeySelect(int key) {
        switch (key) {
            case -7:
                if (!confirming && moveLock != 11) {
                    setScreen((byte) 5, false);
                    setScreen((byte) 8, true);
                    GameCanvas.setState((byte) 8);
                } else {
                    moveLock = 0;
                    attackPower = 0;
                    cursorX2 = 22;
                    frame = 0;
                    cursorY = 190;
                    confirming = false;
                    blinking = false;
                    for (byte i = 0; i < keyHeld.length; i++) {
                        keyHeld[i] = 0;
                    }
                    comboCount = 0;
                    atEnd = false;
                }
                break;

            case -1:
            case 50: // Đi lên
                if (!confirming) {
                    if (attackPower < 6) {
                        attackPower += 6;
                        cursorY += 32;
                    } else {
                        attackPower -= 6;
                        cursorY -= 32;
                    }
                }
                moveLock = 0;
                break;

            case -2:
            case 56: // Đi xuống
                if (!confirming) {
                    if (attackPower > 5) {
                        attackPower -= 6;
                        cursorY -= 32;
                    } else {
                        attackPower += 6;
                        cursorY += 32;
                    }
                }
                if (moveLock == 11) {
                    attackPower = 5;
                    moveLock = 0;
                }
                break;

            case -3:
            case 52: // Đi trái
                if (!confirming) {
                    if (cursorY == 190) {
                        if (attackPower > 0) {
                            attackPower--;
                            cursorX2 -= 32;
                        } else {
                            attackPower = 11;
                            cursorX2 = 22 + 32 * 5;
                            cursorY += 32;
                        }
                    } else {
                        if (attackPower > 6) {
                            attackPower--;
                            cursorX2 -= 32;
                        } else {
                            attackPower = 5;
                            cursorX2 = 22 + 32 * 5;
                            cursorY -= 32;
                        }
                    }
                }
                moveLock = 0;
                if (confirming) {
                    if (comboCount == 52) {
                        comboCount = 54;
                        keyHeld[0] = 0;
                    } else {
                        comboCount = 52;
                        keyHeld[1] = 0;
                    }
                }
                break;

            case -4:
            case 54: // Đi phải
                if (!confirming) {
                    if (cursorY == 190) {
                        if (attackPower < 5) {
                            attackPower++;
                            cursorX2 += 32;
                        } else {
                            attackPower = 6;
                            cursorX2 = 22;
                            cursorY += 32;
                        }
                    } else {
                        if (attackPower < 11) {
                            attackPower++;
                            cursorX2 += 32;
                        } else {
                            attackPower = 0;
                            cursorX2 = 22;
                            cursorY -= 32;
                        }
                    }
                }
                moveLock = 0;
                if (confirming) {
                    if (comboCount == 54) {
                        comboCount = 52;
                        keyHeld[1] = 0;
                    } else {
                        comboCount = 54;
                        keyHeld[0] = 0;
                    }
                }
                break;

            case -6:
            case -5:
            case 53:
                if (!confirming && !atEnd) {
                    confirming = true;
                    blinking = true;
                    comboCount = 52;
                    moveLock = 0;
                } else if (!confirming && atEnd) {
                    confirming = true;
                    blinking = true;
                    comboCount = 52;
                    moveLock = 0;
                    attackPower = defense;
                } else if (confirming) {
                    switch (comboCount) {
                        case 52:
                            HeroSprite.getInstance().startAttack(attackPower);
                            switch (attackPower) {
                                case 3:
                                case 5:
                                    chosenKind = 3;
                                    break;
                                case 6:
                                    chosenKind = 5;
                                    break;
                                case 7:
                                    chosenKind = 6;
                                    break;
                                case 8:
                                case 9:
                                    chosenKind = 7;
                                    break;
                                case 10:
                                    chosenKind = 8;
                                    break;
                                default:
                                    chosenKind = attackPower;
                                    break;
                            }
                                setScreen((byte) 5, false);
                                setScreen((byte) 6, true);
                                GameCanvas.setState((byte) 6);
                            
                            break;
                        case 54:
                            if (!confirming && moveLock != 11) {
                                setScreen((byte) 5, false);
                                setScreen((byte) 8, true);
                                GameCanvas.setState((byte) 8);
                            } else {
                                moveLock = 0;
                                attackPower = 0;
                                cursorX2 = 22;
                                frame = 0;
                                cursorY = 190;
                                confirming = false;
                                blinking = false;
                                comboCount = -1;
                                atEnd = false;
                                for (byte i = 0; i < keyHeld.length; i++) {
                                    keyHeld[i] = 0;
                                }
                            }
                            break;
                    }
                }
                break;
        }
    }

    public static void toggleMusic() {
        switch (cursorSide) {
            case 0:
                if (flags[0] == 0) {
                    flags[0] = 1;

                    isDebug = true;
                    flags[1] = 3;
					if (musicEnabled) {
						SoundManager.getInstance().restart((byte) 5);
                    }
                    isDebug = true;
                    exitPending = false;
                }
                break;
            case 1:
                if (flags[1] == 3) {
                    flags[1] = 2;
                    isDebug = false;
                    flags[0] = 0;
					SoundManager.getInstance().stop((byte) 5);
                    exitPending = true;
                }
                break;
        }
    }

    public final void handleKeyTab(int key) {
        switch (key) {
            case -7:
                if (musicEnabled) {
                    setScreen((byte) 19, false);
                    setScreen((byte) 2, true); 
                    GameCanvas.setState((byte) 2);
                } else {
                    GameCanvas.setState((byte) 12);
                }
                break;

            case -3:
            case 52: // Đi trái
                if (menuIndex == 0) {
                    menuIndex = 2;
                } else {
                    menuIndex--;
                }
                break;

            case -1:
            case 50: // Đi lên
                if (menuIndex == 1) {
                    if (pageIndex == 0) {
                        pageIndex = 2;
                    } else {
                        pageIndex--;
                    }
                }
                break;

            case -4:
            case 54: // Đi phải
                if (menuIndex == 2) {
                    menuIndex = 0;
                } else {
                    menuIndex++;
                }
                break;

            case -2:
            case 56: // Đi xuống
                if (menuIndex == 1) {
                    if (pageIndex == 2) {
                        pageIndex = 0;
                    } else {
                        pageIndex++;
                    }
                }
                break;
        }
    }
    public final void handleKeyBack(int key) {
        switch (key) {
            case -7:
				setScreen((byte) 16, false);
                GameCanvas.setState((byte) 13);
                break;
            default:
                break;
        }
    }
    public final void handleKeyStart(int key) {
		switch (key) {
				   case -7:
                        if (GameScreen.getInstance().showButtons) {
						// Reset các thành phần game
						  HeroHud.getInstance().reset();
						  HeroSprite.getInstance().reset();
						  GameScreen.getInstance().reset();
                                                  HeroSprite.getInstance().startAttack(HeroSprite.getInstance().stage);

						HeroHud.heartCount = 0;
						HeroSprite.heartCount = 0;
					 
				if (isDebug) {
						SoundManager.getInstance().restart((byte) 5);
					}
						setScreen((byte) 15, false);
						setScreen((byte) 8, true);
						exitPending = true; // Đánh dấu thoát game
						GameCanvas.setState((byte) 8);
                                         }
                        break;
                            
                            
                        case -6:
                        if (GameScreen.getInstance().showButtons) {
                        // Hồi sinh nếu đủ heart
                        if (HeroHud.heartCount < 3) {
                                HeroHud.getInstance().reset();
						  HeroSprite.getInstance().reset();
						  GameScreen.getInstance().reset();
                        exitPending = true; // Đánh dấu thoát game
                         applyDifficulty(dropRate);
                         GameScreen.getInstance().active = false;
                          HeroSprite.getInstance().startAttack( HeroSprite.getInstance().stage);
            
            	HeroHud.getInstance().stage=dropRate;
                        setScreen((byte) 14, true);
                        setState((byte) 3);
                        GameCanvas.setState((byte) 14);
                        } else {
                                GameScreen.getInstance().active = false;
                           
                                HeroHud.heartCount = 0;
                                HeroSprite.heartCount = 0;
                    
                            // Reset các thành phần game
                            HeroHud.getInstance().reset();
						  HeroSprite.getInstance().reset();
						  GameScreen.getInstance().reset();
                     
                            exitPending = true; // Đánh dấu thoát game
                     
                             if (isDebug) {
						SoundManager.getInstance().restart((byte) 5);
					}
                             HeroSprite.getInstance().startAttack( HeroSprite.getInstance().stage);
                                applyDifficulty(HeroHud.getInstance().stage);
                        
                                setScreen((byte) 15, false);
						setScreen((byte) 5, true);
						GameCanvas.setState((byte) 5);
                        }
                    }
                    break;
		}
    }
    public final void handleKeyRestart(int key) {
	    switch (key) {
                case -7:
                       if (GameScreen.getInstance().showButtons) {
						// Reset các thành phần game
						  HeroHud.getInstance().reset();
						  HeroSprite.getInstance().reset();
						  GameScreen.getInstance().reset();
					 
						exitPending = true; // Đánh dấu thoát game

				if (isDebug) {
						SoundManager.getInstance().restart((byte) 5);
					}
						setScreen((byte) 15, false);
						setScreen((byte) 8, true);
                                                GameCanvas.state = 8;
                                        }
                        break;
                    
                case -6:
                        if (GameScreen.getInstance().showButtons ) {
                        // Hồi sinh nếu đủ heart
                        if (HeroSprite.heartCount < 3) {
                                HeroHud.getInstance().reset();
						  HeroSprite.getInstance().reset();
						  GameScreen.getInstance().reset();
                     
                           exitPending = true; // Đánh dấu thoát game
                         applyDifficulty(dropRate);
                        
                          HeroSprite.getInstance().startAttack( HeroSprite.getInstance().stage);
            
            	HeroHud.getInstance().stage=dropRate;
                        setScreen((byte) 14, true);
                        setState((byte) 3);
                        GameCanvas.setState((byte) 14);
                        } else {
                                HeroHud.heartCount = 0;
                                HeroSprite.heartCount = 0;
                    
                            // Reset các thành phần game
                            HeroHud.getInstance().reset();
						  HeroSprite.getInstance().reset();
						  GameScreen.getInstance().reset();
                     
                            exitPending = true; // Đánh dấu thoát game
                     
                             if (isDebug) {
						SoundManager.getInstance().restart((byte) 5);
					}
                        
                                setScreen((byte) 15, false);
						setScreen((byte) 8, true);
						GameCanvas.setState((byte) 8);
                        }
                    }
                    break;
            }
    }

    public final void handleKeyCycleIcon(int key) {
        switch (key) {
            case -1:
            case 50:
                if (selectedIndex != 0 || bonusLevel == 1) {
                    if (bonusLevel != 1) {
                        selectedIndex--;
                        titleY -= 50;
                    }
                } else {
                    selectedIndex = (byte) (lightImages.length - 1);
                    titleY = 158;
                }
                break;

            case -2:
            case 56:
                if (selectedIndex == lightImages.length - 1 && bonusLevel != 1) {
                    selectedIndex = 0;
                    titleY = 60;
                } else if (bonusLevel != 1) {
                    selectedIndex++;
                    titleY += 50;
                }
                break;

            case -6:
            case -5:
            case 53:
                switch (selectedIndex) {
                    case 0:
                        if (bonusLevel == 0) {
                            titleImage = null; // Giải phóng tài nguyên

				setScreen((byte) 19, true);
                      
                            bonusLevel = 1;
                        } else if (key == -5) {
							 setScreen((byte) 9, false);
							 setScreen((byte) 14, true);
			
                            setState((byte) 3);
                            GameCanvas.setState((byte) 14);
                        }
                        break;

                    case 1:
                        setScreen((byte) 9, false);
				setScreen((byte) 10, true);
				GameCanvas.setState((byte) 10);
                        break;

                    case 2:
                        setScreen((byte) 10, false);
                        setScreen((byte) 11, true);
                        GameCanvas.setState((byte) 11);
                        break;
                }
                break;

            case -7:
                if (bonusLevel == 0) {
					setScreen((byte) 9, false);
                    setScreen((byte) 6, true);
				GameCanvas.setState((byte) 6);
                   
                }
                break;
        }
    }
}
