import javax.microedition.lcdui.Image;

public final class GameScreen2 {
    public byte state;
    private short screenWidth;
    private short screenHeight;
    private short decorationMiddleWidth;
    public boolean titleFinished;
    public boolean logoFinished;

    public byte menuIndex;
    public static byte shopIndex;
    private byte animFrame;
    private byte subIndex;
    private byte selection;
    private byte[] optionValues = new byte[2];
    private byte pageIndex;
    private byte rowIndex;
    private byte pressedKey;
    private byte stepIndex;
    private static short countdown;
    private static short shopX;
    public static short shopY;
    private byte activeCount;
    private short leftDecorationWidth;
    private short rightDecorationX;
    private short decorationHeight;
    public byte gridWidth;
    public byte gridHeight;
    public byte columnCount;
    public byte rowCount;
    public byte titleStep;
    public static boolean sharedFlag;
    private Image[] decorationImages;
    private Image[] groundImages;
    private Image[] menuImages;
    private Image[] softkeyImages;
    public static Image arrowImage;
    public int titleY;
    public byte displayStep;
    public byte logoTimer;
    private Image[][] smallOrangeKeys;
    private Image[][] smallGreenKeys;
    private Image[][] smallBlueKeys;
    private Image[][] smallPinkKeys;
    private Image[][] smallPurpleKeys;
    private Image[][] bigOrangeKeys;
    private Image[][] bigPinkKeys;
    private Image[][] bigPurpleKeys;
    private Image[] smallPinkKeyRow;
    private Image[] smallBlueKeyRow;
    private Image[] backgroundImages;
    private Image[] internalLogoImages;
    public static Image promptImage;
    private Image nameFrameImage;
    private Image[] photoImages;
    private Image[] selectImages;
    private Image[] fightImages;
    private Image heroNameImage;
    private Image[] nameImages;
    public static Image shadowImage;
    private Image[] groundSelectImages;
    private Image pauseImage;
    private Image[] modeMenuImages;
    private Image[] menuTabImages;
    private Image scoreImage;
    private Image[] itemImages;
    private Image bonusSelectImage;
    public static Image starImage;
    private Image markImage;
    private Image heartImage;
    private Image[] dialogImages;
    private Image dialogImage;
    private Image selectImage;
    public Image gameNameImage;
    private Image wordImage;
    private Image frameImage;
    private Image[] helpImages;
    private Image helpNumberImage;
    private Image[] bonusNameImages;
    public static Image shopNpcImage;
    public static Image shopNpcFaceImage;
    public static Image[] setImages;
    public static Image[] setItemImages;
    private Image redArrowImage;
    private byte helpPage;
    private byte helpLine;
    public static byte bonusMode;
    private short panelX;
    private short panelY;
    private byte panelStep;
    private byte[] choiceValues;
    private byte fightStep;
    public byte resultCode;
    private byte fightFrame;
    private boolean fightStarted;
    private byte fightTurn;
    private short offsetX;
    private short offsetY;
    public byte pauseStep;
    public short pauseTimer;
    public byte pauseFrame;
    private short listTop;
    private byte[] bonusLevels;
    private byte cursorRow;
    private byte cursorColumn;
    private byte scrollStep;
    private boolean bonusFirstVisit;
    private short stickY;
    private byte stickFrame;
    private byte stickIndex;
    private short menuY;
    private short backgroundWidth;
    private byte scrollFrame;
    private byte scrollDirection;
    private short scrollOffset;
    private short cloudY;
    private byte menuAnimStep;
    private boolean menuAnimating;
    public byte tipIndex;
    private boolean bonusActive;
    private byte bonusStep;
    private byte bonusPhase;
    private byte bonusCursor;
    private byte bonusFrame;
    private boolean bonusConfirmed;
    private byte selectedBonus;
    private byte optionIndex;
    private boolean[] photoUnlocked;
    public static byte[] stageTable;
    private byte blinkTimer;
    private byte bonusTimer;
    private boolean confirmPressed;
    private boolean cancelPressed;
    private Sprite[] fallingSprites;
    private Sprite[] groundSprites;
    private Image titleBackground;
    private String[] tips;

    // Loads (load == true) or releases (load == false) the state and images used by the given screen.
    public final void loadImages(byte screen, boolean load) {
        int i;
        byte b;
        if (load)
            switch (screen) {
                case 1:
                    gridWidth = 16;
                    gridHeight = 16;
                    columnCount = 3;
                    rowCount = 5;
                    this.logoTimer = 20;
                    if (internalLogoImages == null) {
                        internalLogoImages = new Image[2];
                        for (i = 0; i < internalLogoImages.length; ++i)
                            internalLogoImages[i] = GameUtil.loadImage("img_internalLogo" + i + ".png");
                    }
                    this.gameNameImage = GameUtil.loadImage("img_gameName.png");
                    this.titleY = -this.gameNameImage.getHeight();
                    this.titleStep = (byte) 0;
                    this.titleFinished = false;
                    logoFinished = false;
                    if (GameScreen.getInstance().cellImages == null) {
                        GameScreen.getInstance().cellImages = new Image[GameScreen.getInstance().stage];
                        for (i = 0; i < 6; ++i)
                            GameScreen.getInstance().cellImages[i] = GameUtil.loadImage("4_unit" + i + ".png");
                    }
                    if (this.fallingSprites == null) {
                        this.fallingSprites = new Sprite[10];
                        for (i = 0; i < this.fallingSprites.length; ++i) {
                            fallingSprites[i] = new Sprite(
                                    GameScreen.getInstance().cellImages[GameUtil.randomBelow(6)]);
                            this.fallingSprites[i].setPosition((short) GameUtil.randomBelow(this.screenWidth - 16),
                                    (short) (-GameUtil.randomBelow(30)));
                            this.fallingSprites[i]
                                    .setSpeedY((short) (GameUtil.randomBelow(7) + 2));
                            this.fallingSprites[i]
                                    .setImage(GameScreen.getInstance().cellImages[GameUtil.randomBelow(6)]);
                            this.fallingSprites[i].setVisible(true);
                        }
                    }
                    if (dialogImages == null) {
                        dialogImages = new Image[3];
                        for (i = 0; i < dialogImages.length; ++i)
                            dialogImages[i] = GameUtil.loadImage("img_dialog" + i + ".png");
                    }
                    if (dialogImage == null)
                        dialogImage = GameUtil.loadImage("img_dialog.png");
                    break;
                case 2:
                    menuIndex = 0;
                    this.animFrame = 0;
                    this.selection = 0;
                    countdown = 65;
                    scrollFrame = 0;
                    scrollOffset = 0;
                    stickIndex = 0;
                    scrollDirection = 1;
                    scrollOffset = 0;
                    this.menuY = ((short) (this.screenHeight - 155));
                    this.stickY = ((short) (this.screenHeight - 89));
                    this.stickFrame = 0;
                    this.cloudY = ((short) (this.screenHeight - 180));
                    this.scrollStep = 0;
                    this.menuAnimStep = 0;
                    this.menuAnimating = true;
                    if (this.smallOrangeKeys == null) {
                        this.smallOrangeKeys = new Image[3][3];
                        for (i = 0; i < this.smallOrangeKeys.length; ++i)
                            for (byte b1 = 0; b1 < this.smallOrangeKeys[0].length; ++b1)
                                smallOrangeKeys[i][b1] = GameUtil.loadImage("img_small_orange_key" + i + b1 + ".png");
                    }
                    if (this.smallGreenKeys == null) {
                        this.smallGreenKeys = new Image[3][3];
                        for (i = 0; i < this.smallOrangeKeys.length; ++i)
                            for (byte b1 = 0; b1 < this.smallOrangeKeys[0].length; ++b1)
                                smallGreenKeys[i][b1] = GameUtil.loadImage("img_small_green_key" + i + b1 + ".png");
                    }
                    if (this.smallBlueKeys == null) {
                        this.smallBlueKeys = new Image[3][3];
                        for (i = 0; i < this.smallOrangeKeys.length; ++i)
                            for (byte b1 = 0; b1 < this.smallOrangeKeys[0].length; ++b1)
                                smallBlueKeys[i][b1] = GameUtil.loadImage("img_small_blue_key" + i + b1 + ".png");
                    }
                    if (smallPinkKeys == null) {
                        this.smallPinkKeys = new Image[3][3];
                        for (i = 0; i < this.smallOrangeKeys.length; ++i)
                            for (byte b1 = 0; b1 < this.smallOrangeKeys[0].length; ++b1)
                                smallPinkKeys[i][b1] = GameUtil.loadImage("img_small_pink_key" + i + b1 + ".png");
                    }
                    if (smallPurpleKeys == null) {
                        this.smallPurpleKeys = new Image[3][3];
                        for (i = 0; i < this.smallOrangeKeys.length; ++i)
                            for (byte b1 = 0; b1 < this.smallOrangeKeys[0].length; ++b1)
                                smallPurpleKeys[i][b1] = GameUtil.loadImage("img_small_purple_key" + i + b1 + ".png");
                    }
                    if (dialogImages == null) {
                        dialogImages = new Image[3];
                        for (i = 0; i < this.dialogImages.length; ++i)
                            dialogImages[i] = GameUtil.loadImage("img_dialog" + i + ".png");
                    }
                    if (dialogImage == null)
                        dialogImage = GameUtil.loadImage("img_dialog.png");
                    if (menuImages == null) {
                        menuImages = new Image[7];
                        for (i = 0; i < menuImages.length; ++i)
                            this.menuImages[i] = GameUtil.loadImage("img_menu" + i + ".png");
                    }
                    if (backgroundImages == null) {
                        backgroundImages = new Image[1];
                        backgroundImages[0] = GameUtil.loadImage("img_bg0.png");
                    }
                    this.backgroundWidth = ((short) (this.backgroundImages[0].getWidth() + 4));
                    if (GameScreen.getInstance().icons == null) {
                        GameScreen.getInstance().icons = new Image[4];
                        for (i = 0; i < GameScreen.getInstance().icons.length; ++i)
                            GameScreen.getInstance().icons[i] = GameUtil.loadImage("4_stick" + (i + 1) + ".png");
                    }
                    if (this.leftDecorationWidth == 0) {
                        this.leftDecorationWidth = (short) this.decorationImages[0].getWidth();
                        this.decorationMiddleWidth = (short) (this.screenWidth - this.decorationImages[0].getWidth() - this.decorationImages[1].getWidth());
                        this.rightDecorationX = (short) (this.screenWidth - this.decorationImages[1].getWidth());
                        this.decorationHeight = (short) this.decorationImages[0].getHeight();
                    }
                    if (arrowImage == null)
                        arrowImage = GameUtil.loadImage("img_arrow.png");
                    break;
                case 3:
                    if (shopNpcImage == null)
                        shopNpcImage = GameUtil.loadImage("img_shopNpc.png");
                    if (shadowImage == null)
                        shadowImage = GameUtil.loadImage("img_shadow.png");
                    if (shopNpcFaceImage == null)
                        shopNpcFaceImage = GameUtil.loadImage("img_shopNpcFace.png");
                    break;
                case 4:
                    shopIndex = 0;
                    shopX = 138;
                    shopY = 108;
                    if (shopNpcImage == null)
                        shopNpcImage = GameUtil.loadImage("img_shopNpc.png");
                    if (shadowImage == null)
                        shadowImage = GameUtil.loadImage("img_shadow.png");
                    promptImage = null;
                    promptImage = GameUtil.loadImage("img_prompt8.png");
                    if (choiceValues == null) {
                        choiceValues = new byte[2];
                        for (i = 0; i < choiceValues.length; ++i)
                            choiceValues[i] = 0;
                    }
                    for (i = 0; i < choiceValues.length; ++i)
                        choiceValues[i] = 0;
                    if (starImage == null)
                        starImage = GameUtil.loadImage("img_star.png");
                    if (shopNpcFaceImage == null)
                        shopNpcFaceImage = GameUtil.loadImage("img_shopNpcFace.png");
                    if (arrowImage == null)
                        arrowImage = GameUtil.loadImage("img_arrow.png");
                    if (setImages == null) {
                        setImages = new Image[2];
                        setImages[0] = GameUtil.loadImage("img_set.png");
                    }
                    if (setItemImages == null) {
                        setItemImages = new Image[8];
                        for (i = 0; i < setItemImages.length; ++i)
                            setItemImages[i] = GameUtil.loadImage("img_setItem" + i + ".png");
                    }
                    break;
                case 5:
                    this.panelX = 22;
                    this.panelY = 190;
                    this.panelStep = 0;
                    confirmPressed = false;
                    cancelPressed = false;
                    fightStarted = false;
                    this.fightStep = 0;
                    fightTurn = 0;
                    this.fightFrame = 0;
                    blinkTimer = 8;
                    this.selection = 0;
                    this.pressedKey = -1;
                    for (i = 0; i < this.optionValues.length; ++i)
                        this.optionValues[i] = 0;
                    if (this.backgroundImages == null) {
                        this.backgroundImages = new Image[2];
                        for (i = 0; i < this.backgroundImages.length; ++i)
                            backgroundImages[i] = GameUtil.loadImage("img_bg" + (i + 2) + ".png");
                    }
                    if (promptImage == null)
                        promptImage = GameUtil.loadImage("img_prompt0.png");
                    if (this.nameFrameImage == null)
                        this.nameFrameImage = GameUtil.loadImage("img_nameFrame.png");
                    if (this.markImage == null)
                        this.markImage = GameUtil.loadImage("img_mark.png");
                    if (GameScreen.getInstance().flashImage == null)
                        GameScreen.getInstance().flashImage = GameUtil.loadImage("flash.png");
                    if (this.selectImages == null) {
                        this.selectImages = new Image[2];
                        for (i = 0; i < this.selectImages.length; ++i)
                            selectImages[i] = GameUtil.loadImage("img_select" + i + ".png");
                    }
                    if (softkeyImages == null) {
                        softkeyImages = new Image[2];
                        softkeyImages[0] = GameUtil.loadImage("img_menu10.png");
                        softkeyImages[1] = GameUtil.loadImage("img_menu11.png");
                    }
                    if (fightImages == null) {
                        fightImages = new Image[2];
                        for (i = 0; i < fightImages.length; ++i)
                            fightImages[i] = GameUtil.loadImage("img_fight" + i + ".png");
                    }
                    if (this.heroNameImage == null)
                        this.heroNameImage = GameUtil.loadImage("img_heroName.png");
                    if (shadowImage == null)
                        shadowImage = GameUtil.loadImage("img_shadow.png");
                    if (HeroSprite.getInstance().bodyImages == null) {
                        HeroSprite.getInstance().bodyImages = new Image[11];
                        for (i = 0; i < HeroSprite.getInstance().bodyImages.length;
                             ++i)
                            HeroSprite.getInstance().bodyImages[i] = GameUtil.loadImage("img_npc" + i + ".png");
                    }
                    if (HeroHud.getInstance().heroImages == null) {
                        HeroHud.getInstance().heroImages = new Image[2];
                        HeroHud.getInstance().heroImages[0] = GameUtil.loadImage("hero_001.png");
                        HeroHud.getInstance().heroImages[1] = GameUtil.loadImage("hero_002.png");
                    }
                    break;
                case 6:
                    this.panelX = 22;
                    this.panelY = 190;
                    this.panelStep = 0;
                    cancelPressed = false;
                    fightStarted = false;
                    this.fightStep = 0;
                    this.fightFrame = 0;
                    confirmPressed = false;
                    cancelPressed = false;
                    pressedKey = -1;
                    for (i = 0; i < this.optionValues.length; ++i)
                        this.optionValues[i] = 0;
                    this.selection = 0;
                    this.offsetX = 0;
                    this.offsetY = 0;
                    if (promptImage == null)
                        promptImage = GameUtil.loadImage("img_prompt2.png");
                    if (this.selectImages == null) {
                        this.selectImages = new Image[2];
                        for (i = 0; i < this.selectImages.length; ++i)
                            selectImages[i] = GameUtil.loadImage("img_select" + i + ".png");
                    }
                    if (softkeyImages == null) {
                        softkeyImages = new Image[2];
                        softkeyImages[0] = GameUtil.loadImage("img_menu10.png");
                        softkeyImages[1] = GameUtil.loadImage("img_menu11.png");
                    }
                    break;
                case 8:
                    menuIndex = 0;
                    this.animFrame = 0;
                    this.selection = 0;
                    countdown = 60;
                    confirmPressed = false;
                    pressedKey = -1;
                    blinkTimer = 8;
                    for (i = 0; i < this.optionValues.length; ++i)
                        this.optionValues[i] = 0;
                    rowIndex = 0;
                    subIndex = 0;
                    if (bigOrangeKeys == null) {
                        bigOrangeKeys = new Image[3][3];
                        for (i = 0; i < bigOrangeKeys.length; ++i) {
                            for (b = 0; b < bigOrangeKeys[0].length; ++b)
                                bigOrangeKeys[i][b] = GameUtil.loadImage("img_big_orange_key" + i + b + ".png");
                        }
                    }
                    if (GameScreen.getInstance().images == null) {
                        GameScreen.getInstance().images = new Image[17];
                        for (i = 0; i < GameScreen.getInstance().images.length; ++i)
                            GameScreen.getInstance().images[i] = GameUtil.loadImage("img_ground" + i + ".png");
                    }
                    if (bigPinkKeys == null) {
                        this.bigPinkKeys = new Image[3][3];
                        for (i = 0; i < bigPinkKeys.length; ++i) {
                            for (b = 0; b < bigPinkKeys[0].length; ++b)
                                bigPinkKeys[i][b] = GameUtil.loadImage("img_big_pink_key" + i + b + ".png");
                        }
                    }
                    if (bigPurpleKeys == null) {
                        this.bigPurpleKeys = new Image[3][3];
                        for (i = 0; i < bigPurpleKeys.length; ++i) {
                            for (b = 0; b < bigPurpleKeys[0].length; ++b)
                                bigPurpleKeys[i][b] = GameUtil.loadImage("img_big_purple_key" + i + b + ".png");
                        }
                    }
                    if (smallPinkKeyRow == null) {
                        smallPinkKeyRow = new Image[3];
                        for (i = 0; i < smallPinkKeyRow.length; ++i)
                            smallPinkKeyRow[i] = GameUtil.loadImage("img_small_pink_key0" + i + ".png");
                    }
                    if (smallBlueKeyRow == null) {
                        smallBlueKeyRow = new Image[3];
                        for (i = 0; i < this.smallBlueKeyRow.length; ++i)
                            smallBlueKeyRow[i] = GameUtil.loadImage("img_small_blue_key0" + i + ".png");
                    }
                    if (this.backgroundImages == null) {
                        this.backgroundImages = new Image[1];
                        backgroundImages[0] = GameUtil.loadImage("img_bg1.png");
                    }
                    if (groundSprites == null) {
                        groundSprites = new Sprite[7];
                        for (i = 0; i < groundSprites.length; ++i) {
                            groundSprites[i] = new Sprite(
                                    GameScreen.getInstance().cellImages[GameUtil
                                            .randomBelow(6)]);
                            this.groundSprites[i].setPosition((short) (GameUtil
                                            .randomBelow(155) + 31),
                                    (short) (GameUtil.randomBelow(20) + 160));
                            groundSprites[i].setSpeedY((short) (GameUtil
                                    .randomBelow(7) + 2));
                            groundSprites[i].setVisible(true);
                        }
                    }
                    if (softkeyImages == null) {
                        softkeyImages = new Image[2];
                        softkeyImages[0] = GameUtil.loadImage("img_menu10.png");
                        softkeyImages[1] = GameUtil.loadImage("img_menu11.png");
                    }
                    if (menuTabImages == null) {
                        menuTabImages = new Image[3];
                        for (i = 0; i < this.menuTabImages.length; ++i)
                            menuTabImages[i] = GameUtil.loadImage("img_menu" + (i + 15) + ".png");
                    }
                    if (promptImage == null)
                        promptImage = GameUtil.loadImage("img_prompt3.png");
                    break;
                case 9:
                    menuIndex = 0;
                    this.animFrame = 0;
                    this.selection = 0;
                    countdown = 60;
                    confirmPressed = false;
                    pressedKey = -1;
                    stepIndex = 0;
                    optionIndex = 0;
                    for (i = 0; i < this.optionValues.length; ++i)
                        this.optionValues[i] = 0;
                    this.rowIndex = 0;
                    this.subIndex = 0;
                    if (backgroundImages == null) {
                        this.backgroundImages = new Image[1];
                        backgroundImages[0] = GameUtil.loadImage("img_bg1.png");
                    }
                    if (bigOrangeKeys == null) {
                        this.bigOrangeKeys = new Image[3][3];
                        for (i = 0; i < bigOrangeKeys.length; ++i) {
                            for (b = 0; b < bigOrangeKeys[0].length; ++b)
                                bigOrangeKeys[i][b] = GameUtil.loadImage("img_big_orange_key" + i + b + ".png");
                        }
                    }
                    if (bigPinkKeys == null) {
                        this.bigPinkKeys = new Image[3][3];
                        for (i = 0; i < bigPinkKeys.length; ++i) {
                            for (b = 0; b < bigPinkKeys[0].length; ++b)
                                bigPinkKeys[i][b] = GameUtil.loadImage("img_big_pink_key" + i + b + ".png");
                        }
                    }
                    if (bigPurpleKeys == null) {
                        this.bigPurpleKeys = new Image[3][3];
                        for (i = 0; i < bigPurpleKeys.length; ++i) {
                            for (b = 0; b < bigPurpleKeys[0].length; ++b)
                                bigPurpleKeys[i][b] = GameUtil.loadImage("img_big_purple_key" + i + b + ".png");
                        }
                    }
                    if (smallPinkKeyRow == null) {
                        this.smallPinkKeyRow = new Image[3];
                        for (i = 0; i < smallPinkKeyRow.length; ++i)
                            smallPinkKeyRow[i] = GameUtil.loadImage("img_small_pink_key0" + i + ".png");
                    }
                    if (smallBlueKeyRow == null) {
                        smallBlueKeyRow = new Image[3];
                        for (i = 0; i < this.smallBlueKeyRow.length; ++i)
                            smallBlueKeyRow[i] = GameUtil.loadImage("img_small_blue_key0" + i + ".png");
                    }
                    if (this.modeMenuImages == null) {
                        this.modeMenuImages = new Image[3];
                        modeMenuImages[0] = GameUtil.loadImage("img_menu14.png");
                        modeMenuImages[1] = GameUtil.loadImage("img_menu12.png");
                        modeMenuImages[2] = GameUtil.loadImage("img_menu13.png");
                    }
                    if (softkeyImages == null) {
                        softkeyImages = new Image[2];
                        softkeyImages[0] = GameUtil.loadImage("img_menu10.png");
                        softkeyImages[1] = GameUtil.loadImage("img_menu11.png");
                    }
                    if (promptImage == null)
                        promptImage = GameUtil.loadImage("img_prompt6.png");
                    break;
                case 10:
                    this.listTop = 55;
                    if (this.redArrowImage == null)
                        this.redArrowImage = GameUtil.loadImage("img_redArrow.png");
                    if (this.bonusLevels == null) {
                        this.bonusLevels = new byte[2];
                        for (i = 0; i < this.bonusLevels.length; ++i)
                            bonusLevels[i] = 2;
                    }
                    this.bonusFirstVisit = true;
                    bonusActive = true;
                    bonusTimer = 0;
                    this.cursorColumn = 0;
                    this.cursorRow = 0;
                    bonusFrame = 0;
                    bonusCursor = 0;
                    bonusConfirmed = false;
                    this.bonusStep = 0;
                    bonusMode = 1;
                    bonusPhase = 0;
                    GameScreen.getInstance();
                    if (this.choiceValues == null) {
                        this.choiceValues = new byte[2];
                        for (i = 0; i < this.choiceValues.length; ++i)
                            choiceValues[i] = 0;
                    }
                    for (i = 0; i < this.choiceValues.length; ++i)
                        choiceValues[i] = 0;
                    if (HeroHud.getInstance().heroImages == null) {
                        HeroHud.getInstance().heroImages = new Image[2];
                        for (i = 0; i < HeroHud.getInstance().heroImages.length;
                             ++i)
                            HeroHud.getInstance().heroImages[i] = GameUtil.loadImage("hero_00" + (i + 1) + ".png");
                    }
                    if (shadowImage == null)
                        shadowImage = GameUtil.loadImage("img_shadow.png");
                    if (GameScreen.getInstance().barImages == null) {
                        GameScreen.getInstance().barImages = new Image[3];
                        for (i = 0; i < GameScreen.getInstance().barImages.length;
                             ++i)
                            GameScreen.getInstance().barImages[i] = GameUtil.loadImage("num_0" + (i + 1) + ".png");
                    }
                    if (shopNpcImage == null)
                        shopNpcImage = GameUtil.loadImage("img_shopNpc.png");
                    if (shopNpcFaceImage == null)
                        shopNpcFaceImage = GameUtil.loadImage("img_shopNpcFace.png");
                    if (HeroHud.getInstance().faceImages == null) {
                        HeroHud.getInstance().faceImages = new Image[10];
                        for (i = 0; i < HeroHud.getInstance().faceImages.length;
                             ++i)
                            HeroHud.getInstance().faceImages[i] = GameUtil.loadImage("hero_face" + (i + 1) + ".png");
                    }
                    if (this.frameImage == null)
                        this.frameImage = GameUtil.loadImage("img_frame.png");
                    if (GameScreen.getInstance().activeFlags == null) {
                        GameScreen.getInstance().activeFlags = new boolean[7];
                        for (i = 0; i < GameScreen.getInstance().activeFlags.length;
                             ++i)
                            GameScreen.getInstance().activeFlags[i] = false;
                    }
                    if (GameScreen.getInstance().cooldowns == null) {
                        GameScreen.getInstance().cooldowns = new short[7];
                        for (i = 0; i < GameScreen.getInstance().cooldowns.length;
                             ++i)
                            GameScreen.getInstance().cooldowns[i] = 0;
                    }
                    if (GameScreen.getInstance().spriteYs == null) {
                        GameScreen.getInstance().spriteYs = new short[7];
                        for (i = 0; i < GameScreen.getInstance().spriteYs.length;
                             ++i)
                            GameScreen.getInstance().spriteYs[i] = 0;
                    }
                    if (GameScreen.getInstance().limits == null) {
                        GameScreen.getInstance().limits = new byte[7];
                        for (i = 0; i < GameScreen.getInstance().limits.length;
                             ++i)
                            GameScreen.getInstance().limits[i] = 12;
                    }
                    if (GameScreen.getInstance().digitValues == null) {
                        GameScreen.getInstance().digitValues = new byte[7];
                        for (i = 0; i < GameScreen.getInstance().digitValues.length;
                             ++i)
                            GameScreen.getInstance().digitValues[i] = 0;
                    }
                    if (promptImage == null)
                        promptImage = GameUtil.loadImage("img_prompt6.png");
                    if (softkeyImages == null) {
                        softkeyImages = new Image[2];
                        this.softkeyImages[0] = GameUtil.loadImage("img_menu10.png");
                        this.softkeyImages[1] = GameUtil.loadImage("img_menu11.png");
                    }
                    if (this.scoreImage == null)
                        scoreImage = GameUtil.loadImage("img_score.png");
                    if (this.bonusSelectImage == null)
                        this.bonusSelectImage = GameUtil.loadImage("img_bonusSelect.png");
                    if (starImage == null)
                        starImage = GameUtil.loadImage("img_star.png");
                    if (this.itemImages == null) {
                        this.itemImages = new Image[3];
                        for (i = 0; i < this.itemImages.length; ++i)
                            itemImages[i] = GameUtil.loadImage("img_item" + i + ".png");
                    }
                    if (HeroHud.getInstance().scoreDigits == null)
                        HeroHud.getInstance().scoreDigits = GameUtil.loadImage("num_01.png");
                    if (GameScreen.getInstance().bonusImages2 == null) {
                        GameScreen.getInstance().bonusImages2 = new Image[12];
                        for (i = 0; i < GameScreen.getInstance().bonusImages2.length;
                             ++i)
                            GameScreen.getInstance().bonusImages2[i] = GameUtil.loadImage("bonus_" + i + ".png");
                    }
                    if (GameScreen.getInstance().bgImages == null) {
                        GameScreen.getInstance().bgImages = new Image[3];
                        for (i = 0; i < GameScreen.getInstance().bgImages.length;
                             ++i)
                            GameScreen.getInstance().bgImages[i] = GameUtil.loadImage("4_item_" + i + ".png");
                    }
                    break;
                case 11:
                    this.listTop = 55;
                    selection = 0;
                    if (redArrowImage == null)
                        redArrowImage = GameUtil.loadImage("img_redArrow.png");
                    if (choiceValues == null) {
                        choiceValues = new byte[2];
                        for (i = 0; i < choiceValues.length; ++i)
                            choiceValues[i] = 0;
                    }
                    for (i = 0; i < choiceValues.length; ++i)
                        choiceValues[i] = 0;
                    if (bonusLevels == null) {
                        bonusLevels = new byte[2];
                        for (i = 0; i < bonusLevels.length; ++i)
                            bonusLevels[i] = 2;
                    }
                    bonusActive = true;
                    bonusTimer = 0;
                    this.cursorColumn = 0;
                    this.cursorRow = 0;
                    bonusFrame = 0;
                    bonusCursor = 0;
                    bonusConfirmed = false;
                    this.bonusStep = 0;
                    bonusMode = 0;
                    bonusPhase = 1;
                    GameScreen.getInstance();
                    selectedBonus = 0;
                    if (this.selectImage == null)
                        selectImage = GameUtil.loadImage("img_select.png");
                    this.activeCount = 0;
                    bonusCursor = 0;
                    bonusConfirmed = false;
                    if (GameScreen.getInstance().activeFlags != null) {
                        for (i = 0; i < GameScreen.getInstance().activeFlags.length;
                             ++i) {
                            if (GameScreen.getInstance().activeFlags[i])
                                ++this.activeCount;
                        }
                    }
                    this.cursorColumn = 0;
                    this.cursorRow = 0;
                    bonusMode = 0;
                    if (this.frameImage == null)
                        frameImage = GameUtil.loadImage("img_frame.png");
                    if (HeroHud.getInstance().heroImages == null) {
                        HeroHud.getInstance().heroImages = new Image[2];
                        for (i = 0; i < HeroHud.getInstance().heroImages.length;
                             ++i)
                            HeroHud.getInstance().heroImages[i] = GameUtil.loadImage("hero_00" + (i + 1) + ".png");
                    }
                    if (shadowImage == null)
                        shadowImage = GameUtil.loadImage("img_shadow.png");
                    if (GameScreen.getInstance().barImages == null) {
                        GameScreen.getInstance().barImages = new Image[3];
                        for (i = 0; i < GameScreen.getInstance().barImages.length;
                             ++i)
                            GameScreen.getInstance().barImages[i] = GameUtil.loadImage("num_0" + (i + 1) + ".png");
                    }
                    if (shopNpcImage == null)
                        shopNpcImage = GameUtil.loadImage("img_shopNpc.png");
                    if (shopNpcFaceImage == null)
                        shopNpcFaceImage = GameUtil.loadImage("img_shopNpcFace.png");
                    if (HeroHud.getInstance().faceImages == null) {
                        HeroHud.getInstance().faceImages = new Image[10];
                        for (i = 0; i < HeroHud.getInstance().faceImages.length;
                             ++i)
                            HeroHud.getInstance().faceImages[i] = GameUtil.loadImage("hero_face" + (i + 1) + ".png");
                    }
                    if (GameScreen.getInstance().activeFlags == null) {
                        GameScreen.getInstance().activeFlags = new boolean[7];
                        for (i = 0; i < GameScreen.getInstance().activeFlags.length;
                             ++i)
                            GameScreen.getInstance().activeFlags[i] = false;
                    }
                    if (GameScreen.getInstance().cooldowns == null) {
                        GameScreen.getInstance().cooldowns = new short[7];
                        for (i = 0; i < GameScreen.getInstance().cooldowns.length;
                             ++i)
                            GameScreen.getInstance().cooldowns[i] = 0;
                    }
                    if (GameScreen.getInstance().spriteYs == null) {
                        GameScreen.getInstance().spriteYs = new short[7];
                        for (i = 0; i < GameScreen.getInstance().spriteYs.length;
                             ++i)
                            GameScreen.getInstance().spriteYs[i] = 0;
                    }
                    if (GameScreen.getInstance().limits == null) {
                        GameScreen.getInstance().limits = new byte[7];
                        for (i = 0; i < GameScreen.getInstance().limits.length;
                             ++i)
                            GameScreen.getInstance().limits[i] = 12;
                    }
                    if (GameScreen.getInstance().digitValues == null) {
                        GameScreen.getInstance().digitValues = new byte[7];
                        for (i = 0; i < GameScreen.getInstance().digitValues.length;
                             ++i)
                            GameScreen.getInstance().digitValues[i] = 0;
                    }
                    if (this.bonusNameImages == null) {
                        this.bonusNameImages = new Image[10];
                        for (i = 0; i < this.bonusNameImages.length; ++i)
                            bonusNameImages[i] = GameUtil.loadImage("img_bonusName" + i + ".png");
                    }
                    if (promptImage == null)
                        promptImage = GameUtil.loadImage("img_prompt5.png");
                    if (softkeyImages == null) {
                        softkeyImages = new Image[2];
                        softkeyImages[0] = GameUtil.loadImage("img_menu10.png");
                        softkeyImages[1] = GameUtil.loadImage("img_menu11.png");
                    }
                    if (scoreImage == null)
                        scoreImage = GameUtil.loadImage("img_score.png");
                    if (this.bonusSelectImage == null)
                        this.bonusSelectImage = GameUtil.loadImage("img_bonusSelect.png");
                    if (starImage == null)
                        starImage = GameUtil.loadImage("img_star.png");
                    if (itemImages == null) {
                        itemImages = new Image[3];
                        for (i = 0; i < this.itemImages.length; ++i)
                            itemImages[i] = GameUtil.loadImage("img_item" + i + ".png");
                    }
                    if (HeroHud.getInstance().scoreDigits == null)
                        HeroHud.getInstance().scoreDigits = GameUtil.loadImage("num_01.png");
                    if (GameScreen.getInstance().bonusImages2 == null) {
                        GameScreen.getInstance().bonusImages2 = new Image[12];
                        for (i = 0; i < GameScreen.getInstance().bonusImages2.length;
                             ++i)
                            GameScreen.getInstance().bonusImages2[i] = GameUtil.loadImage("bonus_" + i + ".png");
                    }
                    if (GameScreen.getInstance().bgImages == null) {
                        GameScreen.getInstance().bgImages = new Image[3];
                        for (i = 0; i < GameScreen.getInstance().bgImages.length;
                             ++i)
                            GameScreen.getInstance().bgImages[i] = GameUtil.loadImage("4_item_" + i + ".png");
                    }
                    break;
                case 14:
                    this.pauseStep = 0;
                    this.pauseTimer = 60;
                    this.pauseFrame = 0;
                    if (tips != null)
                        tipIndex = (byte) GameUtil.randomBelow(tips.length - 1);
                    if (pauseImage == null)
                        pauseImage = GameUtil.loadImage("img_pause.png");
                    if (GameScreen.getInstance().iconImages == null) {
                        GameScreen.getInstance().iconImages = new Image[6];
                        for (i = 0; i < GameScreen.getInstance().iconImages.length;
                             ++i)
                            GameScreen.getInstance().iconImages[i] = GameUtil.loadImage("Monster_00" + (i + 1) + ".png");
                    }
                    if (this.heartImage == null)
                        this.heartImage = GameUtil.loadImage("img_heart.png");
                    break;
                case 15:
                    if (HeroHud.getInstance().heroImages == null) {
                        HeroHud.getInstance().heroImages = new Image[2];
                        for (i = 0; i < HeroHud.getInstance().heroImages.length;
                             ++i)
                            HeroHud.getInstance().heroImages[i] = GameUtil.loadImage("hero_00" + (i + 1) + ".png");
                    }
                    if (HeroHud.getInstance().faceImages == null) {
                        HeroHud.getInstance().faceImages = new Image[10];
                        for (i = 0; i < HeroHud.getInstance().faceImages.length;
                             ++i)
                            HeroHud.getInstance().faceImages[i] = GameUtil.loadImage("hero_face" + (i + 1) + ".png");
                    }
                    if (GameScreen.getInstance().flashImage == null)
                        GameScreen.getInstance().flashImage = GameUtil.loadImage("flash.png");
                    break;
                case 16:
                    if (pauseImage == null)
                        pauseImage = GameUtil.loadImage("img_pause.png");
                    break;
                case 19:
                    this.helpPage = 0;
                    this.helpLine = 0;
                    promptImage = null;
                    promptImage = GameUtil.loadImage("img_prompt4.png");
                    if (this.redArrowImage == null)
                        this.redArrowImage = GameUtil.loadImage("img_redArrow.png");
                    if (this.helpImages == null) {
                        helpImages = new Image[2];
                        for (i = 0; i < this.helpImages.length; ++i)
                            helpImages[i] = GameUtil.loadImage("img_help" + i + ".png");
                    }
                    if (this.helpNumberImage == null)
                        helpNumberImage = GameUtil.loadImage("num_02.png");
                    break;
                case 23:
                    if (HeroHud.getInstance().heroImages == null) {
                        HeroHud.getInstance().heroImages = new Image[2];
                        for (i = 0; i < HeroHud.getInstance().heroImages.length;
                             ++i) {
                            HeroHud.getInstance().heroImages[i] = GameUtil.loadImage("hero_00" + (i + 1) + ".png");
                        }
                    }
                    break;
                case 24:
                    if (stageTable == null) {
                        stageTable = new byte[4];
                        stageTable[2] = 5;
                        stageTable[3] = 6;
                    }
                    if (decorationImages == null) {
                        decorationImages = new Image[2];
                        for (i = 0; i < decorationImages.length; ++i)
                            decorationImages[i] = GameUtil.loadImage("decoration" + i + ".png");
                    }
                    if (wordImage == null)
                        wordImage = GameUtil.loadImage("img_word12.png");
                    if (groundImages == null) {
                        groundImages = new Image[2];
                        for (i = 0; i < this.groundImages.length; ++i)
                            groundImages[i] = GameUtil.loadImage("img_ground" + i + ".png");
                    }
                    if (this.leftDecorationWidth == 0) {
                        this.leftDecorationWidth = (short) this.decorationImages[0].getWidth();
                        this.decorationMiddleWidth = (short) (this.screenWidth - this.decorationImages[0].getWidth() - this.decorationImages[1].getWidth());
                        this.rightDecorationX = (short) (this.screenWidth - this.decorationImages[1].getWidth());
                        this.decorationHeight = (short) this.decorationImages[0].getHeight();
                    }
                    break;
                case 25:
                    if (photoImages == null) {
                        photoImages = new Image[11];
                        for (i = 0; i < photoImages.length; ++i)
                            photoImages[i] = GameUtil.loadImage("img_photo" + i + ".png");
                    }
                    for (i = 6; i < 55; ++i) {
                        if (GameScreen.getInstance().cellImages[i] == null)
                            GameScreen.getInstance().cellImages[i] = GameUtil
                                    .loadImage("4_unit" + i + ".png");
                    }
                    if (HeroSprite.getInstance().bodyImages == null) {
                        HeroSprite.getInstance().bodyImages = new Image[11];
                        for (i = 0; i < HeroSprite.getInstance().bodyImages.length;
                             ++i) {
                            HeroSprite.getInstance().bodyImages[i] = GameUtil.loadImage("img_npc" + i + ".png");
                        }
                    }
                    if (GameScreen.getInstance().images == null) {
                        GameScreen.getInstance().images = new Image[17];
                        for (i = 0; i < GameScreen.getInstance().images.length;
                             ++i) {
                            GameScreen.getInstance().images[i] = GameUtil.loadImage("img_ground" + i + ".png");
                        }
                    }
                    if (photoUnlocked == null) {
                        photoUnlocked = new boolean[11];
                        for (i = 0; i < photoUnlocked.length; ++i)
                            photoUnlocked[i] = false;
                    }
                    if (GameScreen.getInstance().images == null) {
                        GameScreen.getInstance().images = new Image[17];
                        for (i = 0; i < GameScreen.getInstance().images.length;
                             ++i) {
                            GameScreen.getInstance().images[i] = GameUtil.loadImage("img_ground" + i + ".png");
                        }
                    }
                    if (this.bonusNameImages == null) {
                        bonusNameImages = new Image[10];
                        for (i = 0; i < this.bonusNameImages.length; ++i)
                            bonusNameImages[i] = GameUtil.loadImage("img_bonusName" + i + ".png");
                    }
                    if (this.groundSelectImages == null) {
                        this.groundSelectImages = new Image[12];
                        for (i = 0; i < this.groundSelectImages.length; ++i)
                            groundSelectImages[i] = GameUtil.loadImage("img_sel_ground" + i + ".png");
                    }
                    if (this.nameImages == null) {
                        this.nameImages = new Image[11];
                        for (i = 0; i < this.nameImages.length; ++i)
                            nameImages[i] = GameUtil.loadImage("img_name" + i + ".png");
                    }
                    break;
                default:
                    break;
            }
        else
            switch (screen) {
                case 1:
                    this.internalLogoImages = null;
                    this.fallingSprites = null;
                    this.gameNameImage = null;
                    this.titleBackground = null;
                    break;
                case 2:
                    this.menuImages = null;
                    this.backgroundImages = null;
                    break;
                case 3:
                case 4:
                case 19:
                    promptImage = null;
                    break;
                case 5:
                    this.backgroundImages = null;
                    promptImage = null;
                    this.softkeyImages = null;
                    break;
                case 6:
                    this.softkeyImages = null;
                    this.backgroundImages = null;
                    promptImage = null;
                    this.softkeyImages = null;
                    softkeyImages = null;
                    break;
                case 8:
                    this.softkeyImages = null;
                    this.backgroundImages = null;
                    promptImage = null;
                    this.softkeyImages = null;
                    break;
                case 9:
                    this.softkeyImages = null;
                    this.backgroundImages = null;
                    promptImage = null;
                    this.pageIndex = 0;
                    this.softkeyImages = null;
                    break;
                case 10:
                    this.frameImage = null;
                    promptImage = null;
                    this.softkeyImages = null;
                    break;
                case 11:
                    this.softkeyImages = null;
                    this.backgroundImages = null;
                    promptImage = null;
                    this.softkeyImages = null;
                    this.selectImages = null;
                    break;
                case 13:
                    this.softkeyImages = null;
                    break;
                case 15:
                    this.softkeyImages = null;
                    break;
                default:
                    break;
            }

        Thread.yield();
        System.gc();
    }
}
