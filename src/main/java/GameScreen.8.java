import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen
{
  private Graphics bufferGraphics;
  private Effect[] effects;
  private Random random;
  public boolean finished;
  private boolean levelCleared;
  public boolean needsRedraw;
  private short screenWidth;
  private short screenHeight;
  public short stageBannerX;
  public short victoryX;
  public short offsetX;
  public short offsetY;
  public boolean victoryShown;
  private boolean[] playerFlags = new boolean[2];
  private boolean[] enabledFlags;
  private boolean roundStart;
  private boolean active;
  private Image backBuffer;
  public Image[] groundImages;
  private Image[] decorationImages;
  public Image[] stickImages;
  private byte[][] grid = new byte[13][12];
  public Image[] itemImages;
  public Image[] monsterImages;
  public Image[] numberImages;
  public Image flashImage;
  private Image doubleHitImage;
  private Image[] warningImages;
  private Image starImage;
  private Image[] victoryFrames;
  private Image[] itemIcons;
  private Image victoryImage;
  private Image[] wordImages;
  private Image heartImage;
  private Image[] effectImages;
  private Image[] subItemImages;
  private Image[] subItemAltImages;
  private Image[] readyImages;
  private Image selectImage;
  private Image arrowImage;
  private byte introTimer;
  public short menuY;
  private byte moveCount;
  private byte hitCount;
  private byte missCount;
  public byte selectedIndex;
  public byte combo;
  private byte[] arrowStates;
  public boolean dirty;
  private byte[] slotCounters;
  private boolean[] randomSlots;
  private Image[] magicSkill1Images;
  private Image[] magicSkill2Images;
  private Image[] magicSkill3Images;
  private Image[] magicSkill4Images;
  private Image[] magicSkill5Images;
  private Image[] magicSkill6Images;
  public Image[] bonusImages;
  private byte bonusCount;
  private Image[] stageImages;
  private byte[] itemSlots = new byte[6];
  private short offsetYSpeed;
  private byte[][] patternTable;
  private byte rowLimit = 7;
  private byte animTimer;
  private byte animState;
  private byte pending;
  private byte rank;
  private byte streak;
  private byte[] columnTypes;
  private short[] columnY;
  private byte[] columnOrder;
  private boolean[] columnVisible;
  private byte columnCount;
  private byte[] currentCode;
  private byte emptyCell = 116;
  private byte leftTile = emptyCell;
  private short rightEdgeX;
  private byte nextTile = emptyCell;
  private short dropSpeed = 26;
  private byte[] tileQueue;
  private byte columnIndex;
  private byte chainCount;
  public byte noTile = 116;
  private byte stackHeight;
  private byte markValue = emptyCell;
  private boolean dropping = false;
  private byte initialColor = emptyCell;
  private boolean landed;
  public Image[] unitImages;
  private byte difficulty = 1;
  private byte gridRows;
  private byte gridColumns;
  private short groundY;
  private byte bottomY;
  private byte cursorBlink;
  private byte cursorTimer;
  public boolean gameReady;
  private byte[] itemLevels;
  private byte faceIndex = 0;
  private byte faceFrame;
  private short faceX = 45;
  private short faceY = 36;
  private byte faceTimer;
  private boolean faceVisible;
  private static boolean fireHeld;
  private boolean canChain;
  private boolean autoMove;
  private boolean falling;
  private byte carryOver;
  private boolean animating;
  private byte[] bonusTiles;
  private boolean bonusPending;
  public static byte menuCursor;
  private byte direction = 1;
  private byte blinkCount;
  private byte animSpeed = 4;
  private byte hitTimer;
  private byte killCount;
  public boolean[] unlocked;
  public short[] itemX;
  public short[] itemY;
  public byte[] itemFrames;
  public byte[] itemStates;
  private byte saved;
  private static byte bonusTimer;
  private byte stepCount = 0;
  private short middleWidth;
  private short leftDecorationWidth;
  private short rightDecorationX;
  private short decorationHeight;
  private short lowerDecorationY;
  public short footerY;
  public short footerOffset;

  // Loads resources and resets state for the given loading step (0..3).
  public final void loadResources(byte step, boolean flag)
  {
    switch (step)
    {
    case 0:
      active = true;
      gameReady = false;
      cursorBlink = 0;
      carryOver = 0;
      cursorTimer = 0;
      moveCount = 0;
      bottomY = 6;
      bonusTimer = 0;
      animating = false;
      falling = false;
      saved = 2;
      combo = 0;
      killCount = 0;
      finished = false;
      canChain = false;
      autoMove = false;
      columnIndex = 0;
      fireHeld = false;
      levelCleared = false;
      introTimer = 0;
      menuY = 55;
      stackHeight = 0;
      columnIndex = 0;
      stackHeight = 0;
      roundStart = true;
      animTimer = 6;
      dirty = false;
      victoryShown = false;
      animState = 6;
      faceFrame = 0;
      faceX = 45;
      this.needsRedraw = true;
      offsetX = 0;
      offsetY = 0;
      initLayout();
      faceY = 36;
      if (tileQueue != null)
        for (byte i = 0; i < tileQueue.length; i++)
          tileQueue[i] = this.noTile;
      victoryShown = false;
      if (victoryImage == null)
        victoryImage = GameUtil.loadImage("img_victory.png");
      if (victoryImage != null)
        victoryX = (short)-victoryImage.getWidth();
      if (victoryFrames == null)
      {
        victoryFrames = new Image[4];
        for (byte i = 0; i < victoryFrames.length; i++)
          victoryFrames[i] = GameUtil.loadImage(new StringBuffer("victory_0").append(i + 1).append(".png").toString());
      }
      if (wordImages == null)
      {
        wordImages = new Image[2];
        wordImages[0] = GameUtil.loadImage("img_word16.png");
        wordImages[1] = GameUtil.loadImage("img_word18.png");
      }
      if (stageImages == null)
      {
        stageImages = new Image[5];
        for (byte i = 0; i < stageImages.length; i++)
          stageImages[i] = GameUtil.loadImage(new StringBuffer("stage_0").append(i + 1).append(".png").toString());
      }
      if (stageImages != null)
        stageBannerX = (short)-stageImages[0].getWidth();
      if (arrowImage == null)
        arrowImage = GameUtil.loadImage("img_arrow.png");
      if (arrowStates == null)
      {
        arrowStates = new byte[4];
        for (byte i = 0; i < arrowStates.length; i++)
          arrowStates[i] = 0;
      }
      for (byte i = 0; i < arrowStates.length; i++)
        arrowStates[i] = 0;
      if (heartImage == null)
        heartImage = GameUtil.loadImage("img_heart.png");
      if (unlocked != null)
        for (byte i = 0; i < unlocked.length; i++)
        {
          if (unlocked[i])
            killCount++;
        }
      if (slotCounters == null)
      {
        slotCounters = new byte[4];
        for (byte i = 0; i < slotCounters.length; i++)
          slotCounters[i] = 0;
      }
      for (byte i = 0; i < slotCounters.length; i++)
        slotCounters[i] = 0;
      if (randomSlots == null)
      {
        randomSlots = new boolean[4];
        for (byte i = 0; i < randomSlots.length; i++)
          randomSlots[i] = false;
      }
      for (byte i = 0; i < randomSlots.length; i++)
        randomSlots[i] = false;
      do
        randomSlots[(GameUtil.random.nextInt() >>> 1) % 4] = true;
      while (!randomSlots[(GameUtil.random.nextInt() >>> 1) % 4]);
      if (groundImages == null)
      {
        groundImages = new Image[17];
        for (byte i = 0; i < groundImages.length; i++)
          groundImages[i] = GameUtil.loadImage(new StringBuffer("img_ground").append(i).append(".png").toString());
      }
      if (currentCode == null)
      {
        switch (HeroHud.getInstance().stage)
        {
        case 0:
          currentCode = new byte[5];
          for (byte i = 0; i < 3; i++)
            currentCode[i] = i;
          for (byte i = 3; i < currentCode.length; i++)
          {
            currentCode[3] = ((byte)(currentCode[0] + 55));
            currentCode[4] = ((byte)(currentCode[2] + 55));
          }
          break;
        case 1:
          currentCode = new byte[7];
          for (byte i = 0; i < 4; i++)
            currentCode[i] = i;
          for (byte i = 4; i < currentCode.length; i++)
          {
            currentCode[4] = ((byte)(currentCode[0] + 55));
            currentCode[5] = ((byte)(currentCode[2] + 55));
            currentCode[6] = ((byte)(currentCode[3] + 55));
          }
          break;
        case 2:
          currentCode = new byte[8];
          for (byte i = 0; i < 6; i++)
            currentCode[i] = i;
          for (byte i = 6; i < currentCode.length; i++)
            currentCode[i] = ((byte)(GameUtil.randomInt(6) + 55));
          break;
        default:
          break;
        }
      }
      if (backBuffer == null)
      {
        backBuffer = Image.createImage(screenWidth, screenHeight);
        bufferGraphics = backBuffer.getGraphics();
      }
      if (decorationImages == null)
      {
        decorationImages = new Image[2];
        for (byte i = 0; i < decorationImages.length; i++)
          decorationImages[i] = GameUtil.loadImage(new StringBuffer("decoration").append(i).append(".png").toString());
      }
      if (stickImages == null)
      {
        stickImages = new Image[4];
        for (byte i = 0; i < stickImages.length; i++)
          stickImages[i] = GameUtil.loadImage(new StringBuffer("4_stick").append(i + 1).append(".png").toString());
      }
      if (effectImages == null)
      {
        effectImages = new Image[3];
        for (byte i = 0; i < effectImages.length; i++)
          effectImages[i] = GameUtil.loadImage(new StringBuffer("img_effect").append(i).append(".png").toString());
      }
      if (effects == null)
      {
        effects = new Effect[10];
        for (byte i = 0; i < effects.length; i++)
          effects[i] = new Effect(effectImages);
      }
      if (bonusImages == null)
      {
        bonusImages = new Image[12];
        for (byte i = 0; i < bonusImages.length; i++)
          bonusImages[i] = GameUtil.loadImage(new StringBuffer("bonus_").append(i).append(".png").toString());
      }
      if (itemImages == null)
      {
        itemImages = new Image[3];
        for (byte i = 0; i < itemImages.length; i++)
          itemImages[i] = GameUtil.loadImage(new StringBuffer("4_item_").append(i).append(".png").toString());
        return;
      }
      break;
    case 1:
      if (unitImages == null)
      {
        unitImages = new Image[this.noTile];
        for (byte i = 0; i < unitImages.length; i++)
          unitImages[i] = GameUtil.loadImage(new StringBuffer("4_unit").append(i).append(".png").toString());
      }
      if (monsterImages == null)
      {
        monsterImages = new Image[6];
        for (byte i = 0; i < monsterImages.length; i++)
          monsterImages[i] = GameUtil.loadImage(new StringBuffer("Monster_00").append(i + 1).append(".png").toString());
      }
      if (selectImage == null)
        selectImage = GameUtil.loadImage("img_select.png");
      if (warningImages == null)
      {
        warningImages = new Image[3];
        for (byte i = 0; i < 2; i++)
          warningImages[i] = GameUtil.loadImage(new StringBuffer("img_warning").append(i).append(".png").toString());
        warningImages[2] = GameUtil.loadImage("img_star.png");
      }
      if (readyImages == null)
      {
        readyImages = new Image[12];
        for (byte i = 0; i < readyImages.length; i++)
          readyImages[i] = GameUtil.loadImage(new StringBuffer("img_ready").append(i).append(".png").toString());
      }
      if (unlocked == null)
      {
        unlocked = new boolean[7];
        for (byte i = 0; i < unlocked.length; i++)
          unlocked[i] = false;
      }
      if (itemX == null)
      {
        itemX = new short[7];
        for (byte i = 0; i < itemX.length; i++)
          itemX[i] = 0;
      }
      if (itemY == null)
      {
        itemY = new short[7];
        for (byte i = 0; i < itemY.length; i++)
          itemY[i] = 0;
      }
      if (itemFrames == null)
      {
        itemFrames = new byte[7];
        for (byte i = 0; i < itemFrames.length; i++)
          itemFrames[i] = 12;
      }
      if (itemStates == null)
      {
        itemStates = new byte[7];
        for (byte i = 0; i < itemStates.length; i++)
          itemStates[i] = 0;
      }
      if (numberImages == null)
      {
        numberImages = new Image[3];
        numberImages[0] = GameUtil.loadImage("num_01.png");
        numberImages[1] = GameUtil.loadImage("num_02.png");
        numberImages[2] = GameUtil.loadImage("num_03.png");
      }
      if (doubleHitImage == null)
        doubleHitImage = GameUtil.loadImage("img_double_hit.png");
      if (starImage == null)
        starImage = GameUtil.loadImage("img_star.png");
      if (subItemImages == null)
      {
        subItemImages = new Image[4];
        for (byte i = 0; i < subItemImages.length; i++)
          subItemImages[i] = GameUtil.loadImage(new StringBuffer("img_subItem").append(i).append(".png").toString());
      }
      if (subItemAltImages == null)
      {
        subItemAltImages = new Image[5];
        for (byte i = 0; i < subItemAltImages.length; i++)
          subItemAltImages[i] = GameUtil.loadImage(new StringBuffer("img_subItem1").append(i).append(".png").toString());
      }
      if (itemIcons == null)
      {
        itemIcons = new Image[3];
        for (byte i = 0; i < itemIcons.length; i++)
          itemIcons[i] = GameUtil.loadImage(new StringBuffer("img_item").append(i).append(".png").toString());
        return;
      }
      break;
    case 2:
      if (magicSkill1Images == null)
      {
        magicSkill1Images = new Image[6];
        for (byte i = 0; i < magicSkill1Images.length; i++)
          magicSkill1Images[i] = GameUtil.loadImage(new StringBuffer("magic_skill1").append(i).append(".png").toString());
      }
      if (magicSkill2Images == null)
      {
        magicSkill2Images = new Image[7];
        for (byte i = 0; i < magicSkill2Images.length; i++)
          magicSkill2Images[i] = GameUtil.loadImage(new StringBuffer("magic_skill2").append(i).append(".png").toString());
      }
      if (magicSkill3Images == null)
      {
        magicSkill3Images = new Image[7];
        for (byte i = 0; i < magicSkill3Images.length; i++)
          magicSkill3Images[i] = GameUtil.loadImage(new StringBuffer("magic_skill3").append(i).append(".png").toString());
      }
      if (magicSkill4Images == null)
      {
        magicSkill4Images = new Image[3];
        for (byte i = 0; i < magicSkill4Images.length; i++)
          magicSkill4Images[i] = GameUtil.loadImage(new StringBuffer("magic_skill4").append(i).append(".png").toString());
      }
      if (magicSkill5Images == null)
      {
        magicSkill5Images = new Image[3];
        for (byte i = 0; i < magicSkill5Images.length; i++)
          magicSkill5Images[i] = GameUtil.loadImage(new StringBuffer("magic_skill5").append(i).append(".png").toString());
      }
      if (magicSkill6Images == null)
      {
        magicSkill6Images = new Image[9];
        for (byte i = 0; i < magicSkill6Images.length; i++)
          magicSkill6Images[i] = GameUtil.loadImage(new StringBuffer("magic_skill6").append(i).append(".png").toString());
      }
      if (bonusImages == null)
      {
        bonusImages = new Image[11];
        for (byte i = 0; i < bonusImages.length; i++)
          bonusImages[i] = GameUtil.loadImage(new StringBuffer("bonus_").append(i).append(".png").toString());
      }
      if (flashImage == null)
      {
        flashImage = GameUtil.loadImage("flash.png");
        return;
      }
      break;
    case 3:
      if (random == null)
        random = new Random();
      if (bonusTiles == null)
      {
        bonusTiles = new byte[9];
        for (byte i = 2; i < 8; i++)
          bonusTiles[i] = ((byte)(79 + (i - 2)));
        bonusTiles[8] = this.noTile;
      }
      groundY = (short)(screenHeight - 69);
      columnCount = (byte)(screenHeight / 40);
      if (columnTypes == null)
      {
        columnTypes = new byte[columnCount];
        columnY = new short[columnCount];
        columnOrder = new byte[columnCount];
        columnVisible = new boolean[columnCount];
        short count = (short)columnOrder.length;
        for (byte i = 0; i < count; i++)
        {
          columnOrder[i] = i;
          columnVisible[i] = true;
        }
        rightEdgeX = (short)(screenWidth - 24);
        gridRows = (byte)grid.length;
        gridColumns = (byte)grid[0].length;
      }
      if (columnOrder != null)
      {
        for (byte i = 0; i < columnTypes.length; i++)
        {
          columnOrder[i] = i;
          columnVisible[i] = true;
        }
        rightEdgeX = (short)(screenWidth - 24);
        if (tileQueue == null)
        {
          tileQueue = new byte[14];
          for (byte i = 0; i < tileQueue.length; i++)
            tileQueue[i] = this.noTile;
        }
      }
      if (itemLevels == null)
      {
        itemLevels = new byte[7];
        for (byte i = 0; i < itemLevels.length; i++)
          itemLevels[i] = 4;
      }
      if (enabledFlags == null)
      {
        enabledFlags = new boolean[2];
        for (byte i = 0; i < enabledFlags.length; i++)
          enabledFlags[i] = true;
      }
      if (enabledFlags != null)
        for (byte i = 0; i < enabledFlags.length; i++)
          enabledFlags[i] = true;
      offsetYSpeed = -118;
      itemLevels[6] = this.noTile;
      if (patternTable == null)
      {
        patternTable = new byte[6][7];
        for (byte i = 0; i < patternTable.length; i++)
          for (byte j = 6; j < 7; j++)
            patternTable[i][j] = this.noTile;
      }
      if (leftDecorationWidth == 0)
      {
        leftDecorationWidth = (short)decorationImages[0].getWidth();
        middleWidth = (short)(screenWidth - decorationImages[0].getWidth() - decorationImages[1].getWidth());
        rightDecorationX = (short)(screenWidth - decorationImages[1].getWidth());
        decorationHeight = (short)decorationImages[0].getHeight();
        lowerDecorationY = (short)(screenHeight - 44 - decorationImages[1].getHeight());
        footerY = (short)(screenHeight - 62);
        footerOffset = 50;
      }
      for (byte i = 0; i < columnTypes.length; i++)
      {
        if (columnCount < 6)
          columnTypes[i] = i;
        else if (i < 6)
          columnTypes[i] = i;
        else
          columnTypes[i] = ((byte)(i - 5));
        columnY[i] = ((short)(i * 29));
      }
      initLayout();
      randomizePattern();
      grid[0][6] = this.noTile;
      break;
    default:
      break;
    }
  }

  public final void cleanup()
  {
    active = true;
    moveCount = 0;
    finished = false;
    for (byte i = 0; i < tileQueue.length; i++)
      tileQueue[i] = 116;
    canChain = false;
    autoMove = false;
    this.needsRedraw = true;
    animTimer = 6;
    animState = 6;
    currentCode = null;
    faceIndex = 0;
    faceTimer = 0;
    faceVisible = false;
    blinkCount = 0;
    nextTile = emptyCell;
    dropSpeed = 26;
    columnIndex = 0;
    bonusTimer = 0;
    chainCount = 0;
    animSpeed = 4;
    bonusCount = 0;
    fireHeld = false;
    falling = false;
    direction = 0;
    for (byte i = 0; i < itemSlots.length; i++)
      itemSlots[i] = 0;
    menuCursor = 0;
    hitTimer = 0;
    moveCount = 0;
    hitCount = 0;
    missCount = 0;
    bonusCount = 0;
    combo = 0;
    rowLimit = 7;
    animTimer = 6;
    animState = 6;
    pending = 0;
    rank = 0;
    streak = 0;
    difficulty = 1;
    nextTile = emptyCell;
    leftTile = emptyCell;
    markValue = emptyCell;
    dropping = false;
    landed = false;
    bonusPending = false;
    columnIndex = 0;
    stackHeight = 0;
    stackHeight = 0;
    markValue = emptyCell;
    dropping = false;
    initialColor = emptyCell;
    landed = false;
    for (byte i = 0; i < columnY.length; i++)
      columnY[i] = ((short)(i * 29));
    stepCount = 0;
    for (byte i = 0; i < playerFlags.length; i++)
      playerFlags[i] = false;
    columnIndex = 0;
    stackHeight = 0;
    landed = false;
  }
}
