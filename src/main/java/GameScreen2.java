import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public final class GameScreen2 {
   public byte gameState;
   private short screenWidth;
   private short screenHeight;
   private short tickCount;
   public boolean active;
   public static boolean soundOn = true;
   public boolean dirty;
   public byte level;
   public static byte stage;
   private byte cursorRow;
   private byte cursorCol;
   private byte nextColor;
   private byte[] keyHeld = new byte[2];
   private byte selectedItem;
   private byte itemCount;
   private byte comboCount;
   private byte magicCount;
   private byte[] pingPongFrames;
   private static short enemyLife;
   private static short playerLife;
   public static short score;
   private byte enemyType;
   private short enemyX;
   private short enemyY;
   private short magicTimer;
   public byte cellWidth;
   public byte cellHeight;
   public byte columnCount;
   public byte difficulty;
   public byte rowCount;
   public static boolean paused;
   public static boolean gameOver;
   private Image[] cornerImages;
   private Image[] tileImages;
   private Image[] explosionImages;
   private Image[] buttonImages;
   public static Image logoImage;
   private static byte bounceOffset;
   public static byte menuIndex;
   private byte menuDelay;
   public int frameCount;
   public byte dropOffset;
   public byte rowOffset;
   private Image[][] playerFrames;
   private Image[][] enemyFrames;
   private Image[][] magicFrames;
   private Image[][] ballFrames;
   private Image[][] brickFrames;
   private Image[][] hitFrames;
   private Image[][] attackFrames;
   private Image[][] effectFrames;
   private Image[] digitImages;
   private Image[] panelImages;
   private Image[] backgroundImages;
   private Image[] borderImages;
   public static Image titleImage;
   private Image cornerImage;
   private Image[] itemImages2;
   private Image[] cursorImages;
   private Image[] buttonImages2;
   private Image coinImage;
   private Image[] iconImages;
   public static Image footerImage;
   private Image[] gemImages;
   private Image pauseImage;
   private Image[] flameImages;
   private Image[] smokeImages;
   private Image shopImage;
   private Image[] arrowImages;
   private Image lifeBarImage;
   public static Image groundImage;
   private Image rockImage;
   private Image towerImage;
   private Image[] starImages;
   private Image winImage;
   private Image loseImage;
   public Image boardImage;
   private Image menuImage;
   private Image frameImage;
   private Image[] blinkImages;
   private Image helpNumberImage;
   private Image[] tutorialImages;
   public static Image hintImage;
   public static Image cursorImage;
   public static Image[] menuBgImages;
   public static Image[] numberIcons;
   private Image bannerImage;
   private byte shopIndex;
   private byte shopPage;
   private byte shopDelay;
   public static byte mode;
   private short messageX;
   private short messageY;
   private byte messageIndex;
   private byte messageTimer;
   private byte[] itemCounts;
   private byte itemCursor;
   public byte pauseIndex;
   private byte warnTimer;
   private boolean atEnd;
   private short bestTime;
   private byte moveLock;
   private short idleInterval;
   private short cursorX3;
   private short cursorY2;
   public byte iconIndex;
   public short bonusScore;
   public byte bonusLevel;
   private short baseY;
   private byte[] flags2;
   private byte fallSpeed;
   private byte scene;
   private byte sceneTimer;
   private boolean isSlotActive;
   private short coins;
   private byte iconIndex2;
   private byte iconTimer;
   private byte[] frameOrder;
   private short bgWidth;
   private short bgHeight;
   private byte attackTimer;
   private byte attackFrame;
   private short exp;
   private short damage;
   private byte bonusCounter;
   private boolean bonusVisible;
   public byte bonusFrame;
   private boolean flashOn;
   private byte bonusSelection;
   private byte itemSlot;
   private byte flashTimer;
   private byte shakeTimer;
   private byte shakeOffset;
   private boolean bonusPending;
   private byte winTimer;
   private byte loseTimer;
   private byte endFrame;
   private boolean[] cleared;
   public static byte[] flags;
   private byte animFrame;
   private byte animDelay;
   private byte alertType;
   private boolean confirming;
   private boolean blinking;
   private Sprite[] sprites;
   private Sprite[] bottomDrops;
   private Image anyKeyImage;
   private int blinkPhase;
   private Image popupImage;
   private short[] costs;
   private String[] itemNames;
   private String[] helpTexts;
   private String[] messageLines;
   private String[] sellHints;
   private String[] controlHelp;
   private String[] menuLines;
   private int centerX;
   private int centerY;
   private int fontHeight;
   private Image[] logoImages;
   private Image titleLogo;
   private Image soundIcon;
   private int pendingAction;
   private Player midiPlayer;
   private boolean soundSupported;
   private int dialogState;
   Image[] dialogImages;
   private int scene2;
   private int subScene;
   private int[] digitValues;
   private String[] menuLabels;

   public GameScreen2(short width, short height) {
      // frame sequence 0, 1, 2, 1
      byte[] frames = new byte[4];
      frames[1] = 1;
      frames[2] = 2;
      frames[3] = 1;
      this.pingPongFrames = frames;
      this.idleInterval = 2;
      this.isSlotActive = true;
      this.frameOrder = new byte[]{4, 28, 34, 40, 46, 52};
      this.costs = new short[]{100, 100, 100, 100, 100, 100, 500, 500, 100, 200, 400, 999};
      this.itemNames = new String[]{"\u53ec\u5524\u51b0\u51bb\u9b54\u6cd5\u7403", "\u53ec\u5524\u5965\u672f\u9b54\u6cd5\u7403",
            "\u53ec\u5524\u98d3\u98ce\u9b54\u6cd5\u7403", "\u53ec\u5524\u95ea\u7535\u9b54\u6cd5\u7403",
            "\u53ec\u5524\u81ea\u7136\u9b54\u6cd5\u7403", "\u53ec\u5524\u706b\u7130\u9b54\u6cd5\u7403",
            "\u653b\u51fb\u529b\u52a0\u500d", "\u79ef\u5206\u83b7\u5f97\u52a0\u500d",
            "\u56de\u590d100\u751f\u547d\u503c", "\u56de\u590d200\u751f\u547d\u503c",
            "\u56de\u590d400\u751f\u547d\u503c", "\u53ec\u5524\u5149\u660e\u9b54\u6cd5\u7403"};
      this.helpTexts = new String[]{"\u63092/8\u952e\u53ef\u4ee5\u8c03\u8282\u7816\u5757\u7684\u4f4d\u7f6e",
            "5\u952e/\u786e\u8ba4\u952e\u952e\u53ef\u4ee5\u5c06\u7816\u5757\u5f39\u51fa",
            "\u4e09\u4e2a\u540c\u8272\u7816\u5757\u8fde\u7ebf\u5c31\u80fd\u591f\u6d88\u6389",
            "6\u952e\u9009\u62e9\u9053\u5177,4\u952e\u4f7f\u7528\u9053\u5177",
            "\u654c\u4eba\u7684\u9b54\u6cd5\u7403\u57285\u79d2\u5185\u7206\u70b8",
            "\u5149\u660e\u9b54\u6cd5\u7403\u4f1a\u9020\u6210\u66f4\u5927\u7684\u4f24\u5bb3",
            "\u79ef\u5206\u5546\u5e97\u91cc\u53ef\u4ee5\u8d2d\u4e70\u9b54\u6cd5\u9053\u5177",
            "\u4e0d\u540c\u96be\u5ea6,\u7816\u5757\u6570\u91cf\u4e5f\u4e0d\u540c\u54e6",
            "\u540c\u8272\u7403\u548c\u7816\u5757\u8fde\u7ebf\u53ef\u91ca\u653e\u9b54\u6cd5"};
      this.messageLines = new String[]{"\u4e0a/\u4e0b\u62162/8\u9009\u62e9", "\u786e\u5b9a\u62165\u952e\u8d2d\u4e70",
            "\u5de6\u8f6f\u952e/\u53f3\u8f6f\u952e\u9000\u51fa", "\u795d\u60a8\u8d2d\u7269\u6109\u5feb!"};
      this.sellHints = new String[]{"\u4e0a/\u4e0b\u62162/8\u67e5\u770b\u4ef7\u683c", "\u5de6/\u53f3\u6216/4/6\u9009\u62e9",
            "\u786e\u5b9a\u6216/5\u952e\u5356\u51fa", "\u5de6/\u53f3\u8f6f\u952e\u9000\u51fa",
            "\u795d\u60a8\u8d2d\u7269\u6109\u5feb!"};
      this.controlHelp = new String[]{"\u6e38\u620f\u64cd\u4f5c", "5\u53f7\u952e-\u5c06\u7816\u5757\u6216\u9b54\u6cd5\u7403\u5f39",
            "\u51fa", "2\u53f7\u952e-\u5411\u4e0a\u8c03\u8282\u7816\u5757\u4f4d\u7f6e",
            "8\u53f7\u952e-\u5411\u4e0b\u8c03\u8282\u7816\u5757\u4f4d\u7f6e",
            "6\u53f7\u952e-\u9009\u62e9\u9053\u5177", "4\u53f7\u952e-\u4f7f\u7528\u9053\u5177",
            "\u5de6\u8f6f\u952e-\u6e38\u620f\u83dc\u5355", "\u53f3\u8f6f\u952e-\u6682\u505c/\u8fd4\u56de"};
      this.menuLines = new String[]{"\u6e38\u620f\u89c4\u5219", "1.\u4e09\u4e2a\u540c\u8272\u7684\u7816\u5757\u6216\u9b54",
            "\u6cd5\u7403\u5206\u522b\u4ee5\u6a2a,\u7ad6,\u659c\u7b49\u65b9",
            "\u5411\u6392\u6210\u4e00\u6761\u76f4\u7ebf\u540e,\u5373\u5224",
            "\u5b9a\u7816\u5757\u6d88\u6389,\u83b7\u5f97\u79ef\u5206.",
            "2.\u5f53\u4e00\u4e2a\u4ee5\u4e0a\u7684\u9b54\u6cd5\u7403\u56e0",
            "\u4e0a\u8ff0\u6761\u4ef6\u88ab\u6d88\u6389,\u5373\u53ef\u4ee5",
            "\u91ca\u653e\u9b54\u6cd5\u653b\u51fb\u654c\u4eba.",
            "3.\u9053\u5177\u5728\u4f7f\u7528\u540e\u81ea\u52a8\u8fdb\u5165",
            "\u7816\u5757\u51fa\u73b0\u901a\u9053,\u901a\u8fc75\u53f7\u952e",
            "\u53ef\u4ee5\u5c06\u5176\u5f39\u51fa\u4f7f\u7528\u3002",
            "4.\u654c\u4eba\u7684\u9b54\u6cd5\u7403\u4ece\u4e0a\u65b9\u843d",
            "\u4e0b,\u57285\u79d2\u5185\u4e0d\u88ab\u6211\u65b9\u6d88\u6389",
            "\u5219\u4ea7\u751f\u7206\u70b8,\u540c\u65f6\u654c\u4eba\u91ca",
            "\u653e\u9b54\u6cd5\u653b\u51fb\u4e3b\u89d2.",
            "5.\u963b\u6b62\u654c\u4eba\u91ca\u653e\u9b54\u6cd5\u7684\u65b9",
            "\u6cd5\u5c31\u662f\u5728\u654c\u4eba\u9b54\u6cd5\u7403\u8bfb",
            "\u79d2\u8fc7\u7a0b\u4e2d,\u6211\u65b9\u4efb\u610f\u4e00\u6b21",
            "\u83b7\u5f97\u79ef\u5206\u90fd\u4f1a\u5c06\u8be5\u9b54\u6cd5", "\u7403\u6d88\u6389.",
            "6.\u6211\u65b9\u751f\u547d\u4e3a0,\u5224\u5b9a\u4e3a\u8d1f,",
            "\u654c\u4eba\u751f\u547d\u4e3a0,\u5224\u5b9a\u4e3a", "\u6211\u65b9\u80dc\u5229"};
      this.centerX = 120;
      this.centerY = 160;
      this.soundSupported = true;
      this.menuLabels = new String[]{"重新开始", "继续游戏", "开始游戏"};
      this.screenWidth = width;
      this.screenHeight = height;
      this.loadScene((byte)24, true);
      this.loadScene((byte)0, true);

      try {
         Font font = Font.getFont(0, 0, 8);
         this.fontHeight = font.getHeight();
         this.titleLogo = Image.createImage("/img_gameName.png");
         this.logoImages = this.loadImages("G_Plus_Logo");
         this.dialogImages = this.loadImages("G_Plus_netWork");
         if (this.soundSupported) {
            this.soundIcon = Image.createImage("/sndFlag.png");
         }
         this.digitValues = new int[3];
      } catch (Exception e) {
         ;
      }
   }


   public final void paintIntro(Graphics graphics) {
      graphics.setColor(0);
      graphics.fillRect(0, 0, 240, 320);
      switch(this.scene2) {
         case 0:
            graphics.drawImage(this.titleLogo, this.centerX, this.centerY, 3);
            graphics.drawImage(this.logoImages[0], this.centerX, this.centerY + 60, 17);
            if (this.soundSupported) {
               graphics.drawImage(this.soundIcon, this.centerX, '\u0140', 33);
            }
            break;
         case 1:
            graphics.drawImage(this.logoImages[1], this.centerX, this.centerY, 3);
            switch(this.subScene) {
               case 0:
                  graphics.drawImage(this.logoImages[2], this.centerX - this.logoImages[2].getWidth() - 2, this.centerY + 11, 3);
                  graphics.drawImage(this.logoImages[3], this.centerX + 2, this.centerY + 7, 3);
                  graphics.drawImage(this.logoImages[4], this.centerX + this.logoImages[4].getWidth() + 6, this.centerY + 7, 3);
                  break;
               case 1:
                  graphics.drawImage(this.logoImages[this.digitValues[0] + 7], this.centerX - this.logoImages[2].getWidth() - 2, this.centerY + 12, 3);
                  graphics.drawImage(this.logoImages[this.digitValues[1] + 7], this.centerX + 2, this.centerY + 12, 3);
                  graphics.drawImage(this.logoImages[this.digitValues[2] + 7], this.centerX + this.logoImages[2].getWidth() + 6, this.centerY + 12, 3);
                  break;
               case 2:
                  graphics.drawImage(this.logoImages[5], this.centerX - this.logoImages[2].getWidth() - 2, this.centerY + 11, 3);
                  graphics.drawImage(this.logoImages[2], this.centerX + 3, this.centerY + 11, 3);
                  graphics.drawImage(this.logoImages[6], this.centerX + this.logoImages[6].getWidth() + 25, this.centerY + 11, 3);
            }
      }

      switch(this.scene2) {
         case 0:
            if (!this.soundSupported) {
               this.pendingAction = (this.pendingAction + 1) % 100;
               if (this.pendingAction >= 10) {
                  this.pendingAction = 0;
                  this.scene2 = 1;
               }
            }
            break;
         case 1:
            this.pendingAction = (this.pendingAction + 1) % 100;
            if (this.pendingAction > 0) {
               this.digitValues[0] = (this.digitValues[0] + 1) % 3;
            }

            if (this.pendingAction >= 2) {
               this.digitValues[1] = (this.digitValues[1] + 1) % 3;
            }

            if (this.pendingAction >= 3) {
               this.digitValues[2] = (this.digitValues[2] + 1) % 3;
            }

            switch(this.subScene) {
               case 0:
                  if (this.pendingAction >= 20) {
                     this.subScene = 1;
                     this.pendingAction = 0;
                  }
                  break;
               case 1:
                  if (this.pendingAction >= 50) {
                     this.subScene = 2;
                     this.pendingAction = 0;
                  }
                  break;
               case 2:
                  if (this.pendingAction >= 20) {
                     this.loadScene((byte)1, true);
                     GameCanvas.changeState((byte)1);
                     this.logoImages = null;
                     this.titleLogo = null;
                     this.soundIcon = null;
                     System.gc();
                  }
            }
      }

   }

   public final void paintBoard(Graphics graphics) {
      if (this.anyKeyImage == null) {
         try {
            this.anyKeyImage = Image.createImage("/anykey.png");
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      graphics.setColor(16777215);
      graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
      graphics.setColor(0);
      graphics.drawImage(borderImages[0], 0, 0, 20);
      graphics.drawImage(borderImages[1], 0, this.rowOffset, 20);
      graphics.drawImage(boardImage, 20, this.frameCount - this.dropOffset, 20);

      for(byte col = 0; col < 13; ++col) {
         for(byte row = 0; row < 16; ++row) {
            graphics.fillRect(-3 + col * this.cellWidth + col * this.columnCount, 5 + row * this.cellHeight + row * this.difficulty, this.cellWidth, this.cellHeight);
         }
      }

      if (this.active && this.dropOffset < 4) {
         graphics.drawImage(this.anyKeyImage, 120, 310, 33);
      }

      if (this.dirty) {
         this.drawLayer(graphics, (byte)0);
      }

   }

}
