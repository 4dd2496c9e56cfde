import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen2 {
    
    public byte mode2;
    private short screenWidth, screenHeight;
    public boolean active;
    public byte selectedIndex; //cursor position
    
    private byte frameCounter; //used for controlling animation speed
    private byte frame; //current frame to render, based on frameCounter
    private byte frameIndex; //current index in frame redner sequence
    private byte[] frameSequence; //rendering sequence
    private static short titleY;
    private static short bestScore;
    public byte cellWidth;
    public byte cellHeight;
    public byte difficulty;
    //资源
    private Image[] tileImages; //棋盘绘制 0,1
    private Image[] explosionImages;


    public static Image background;

    private static byte bounceOffset;//动画控制参数
    public static byte pageIndex2;
    private byte animTick;

    //[帧][0:左端 1:中段 2:右端]
    private Image[][] ballFramesA;
    private Image[][] ballFramesB;
    private Image[][] ballFramesC;
    private Image[][] ballFramesD;
    private Image[][] ballFramesE;

    private Image[] backgroundImages;
    public static Image titleImage,footerImage,groundImage;
    private Image[] dialogImages2; //弹框
    public static Image hintImage,blinkImage;
    public static Image[]menuBgImages;
    public static Image[]numberIcons;
    public static byte mode;

    private byte scene;
    private short coins;
    //指示icon图
    private byte iconIndex2;
    private byte frameIdx;
    private byte[] frameOrder; //次序渲染
    private short bgWidth, bgHeight;
    private byte blinkTimer2;
    private byte blinkPhase2;
    private short exp;
    private short itemY;
    private byte itemIndex;
    private boolean itemSelected;
    //游戏数据
    public static byte []flags;
    private Image aboutImage;

    public final void paint(Graphics g){
        g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight); //White board
        
        //paint background image
        for (int i = 0; i < screenWidth / tileImages[0].getWidth() + 1; ++i) {
            for (int j = 0; j < (screenHeight / (tileImages[0].getHeight()) ); ++j) {
                if (i % 2 == 0) {
                    if (j % 2 != 0) {
                        g.drawImage(tileImages[1], i *tileImages[1].getWidth() , j * tileImages[1].getHeight(), Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.drawImage(tileImages[0], i * tileImages[0].getWidth(), j * tileImages[0].getHeight(), Graphics.LEFT | Graphics.TOP);
                    }
                } else {
                    if (j % 2 == 0) {
                        g.drawImage(tileImages[1], i * tileImages[1].getWidth(), j * tileImages[1].getHeight(), Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.drawImage(tileImages[0], i * tileImages[0].getWidth(), j * tileImages[0].getHeight(), Graphics.LEFT | Graphics.TOP);
                    }
                }
            }
        }

        drawFrame(g,true);

        for( int i = 0 ;i < explosionImages.length -1; i++ ) {
            if(i==selectedIndex) {
                for (int j = 0; j < 15; j++) {
                    switch (i){
                        case 0:
                            switch (j){
                                case 0:
                                    g.drawImage(ballFramesA[frame][0],132-(ballFramesA[frame][0].getWidth()-ballFramesA[0][0].getWidth())/2,
                                            60+i *40 - (ballFramesA[frame][0].getHeight() - ballFramesA[0][0].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(ballFramesA[frame][2],136+ j * ballFramesA[frame][1].getWidth() - (ballFramesA[frame][2].getWidth() - ballFramesA[0][2].getWidth())/2,
                                            60+i *40 - (ballFramesA[frame][2].getHeight() - ballFramesA[0][2].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(ballFramesA[frame][1],130+ ballFramesA[1][1].getWidth() + (j * ballFramesA[frame][1].getWidth() -(ballFramesA[frame][1].getWidth() - ballFramesA[0][1].getWidth())/2),
                                            60+i *40 - (ballFramesA[frame][1].getHeight() - ballFramesA[0][1].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                        case 1:
                            switch (j){
                                case 0:
                                    g.drawImage(ballFramesB[frame][0],132-(ballFramesA[frame][0].getWidth()-ballFramesA[0][0].getWidth())/2,
                                            60 +i *40 - (ballFramesA[frame][0].getHeight() - ballFramesA[0][0].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(ballFramesB[frame][2],136+j * ballFramesA[frame][1].getWidth() - (ballFramesA[frame][2].getWidth() - ballFramesA[0][2].getWidth())/2,
                                            60 +i *40 - (ballFramesA[frame][2].getHeight() - ballFramesA[0][2].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(ballFramesB[frame][1],130+ ballFramesA[1][1].getWidth() + (j * ballFramesA[frame][1].getWidth() -(ballFramesA[frame][1].getWidth() - ballFramesA[0][1].getWidth())/2),
                                            60 +i *40 - (ballFramesA[frame][1].getHeight() - ballFramesA[0][1].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                        case 2:
                            switch (j){
                                case 0:
                                    g.drawImage(ballFramesC[frame][0],132-(ballFramesA[frame][0].getWidth()-ballFramesA[0][0].getWidth())/2,
                                            60 +i *40 - (ballFramesA[frame][0].getHeight() - ballFramesA[0][0].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(ballFramesC[frame][2],136+j * ballFramesA[frame][1].getWidth() - (ballFramesA[frame][2].getWidth() - ballFramesA[0][2].getWidth())/2,
                                            60 +i *40 - (ballFramesA[frame][2].getHeight() - ballFramesA[0][2].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(ballFramesC[frame][1],130+ ballFramesA[1][1].getWidth() + (j * ballFramesA[frame][1].getWidth() -(ballFramesA[frame][1].getWidth() - ballFramesA[0][1].getWidth())/2),
                                            60 +i *40 - (ballFramesA[frame][1].getHeight() - ballFramesA[0][1].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                        case 3:
                            switch (j){
                                case 0:
                                    g.drawImage(ballFramesD[frame][0],132-(ballFramesA[frame][0].getWidth()-ballFramesA[0][0].getWidth())/2,
                                            60 +i *40 - (ballFramesA[frame][0].getHeight() - ballFramesA[0][0].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(ballFramesD[frame][2],136+j * ballFramesA[frame][1].getWidth() - (ballFramesA[frame][2].getWidth() - ballFramesA[0][2].getWidth())/2,
                                            60 +i *40 - (ballFramesA[frame][2].getHeight() - ballFramesA[0][2].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(ballFramesD[frame][1],130+ ballFramesA[1][1].getWidth() + (j * ballFramesA[frame][1].getWidth() -(ballFramesA[frame][1].getWidth() - ballFramesA[0][1].getWidth())/2),
                                            60 +i *40 - (ballFramesA[frame][1].getHeight() - ballFramesA[0][1].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                        case 4:
                        case 5:
                            switch (j){
                                case 0:
                                    g.drawImage(ballFramesE[frame][0],132-(ballFramesA[frame][0].getWidth()-ballFramesA[0][0].getWidth())/2,
                                            60 +i *40 - (ballFramesA[frame][0].getHeight() - ballFramesA[0][0].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(ballFramesE[frame][2],136+j * ballFramesA[frame][1].getWidth() - (ballFramesA[frame][2].getWidth() - ballFramesA[0][2].getWidth())/2,
                                            60 +i *40 - (ballFramesA[frame][2].getHeight() - ballFramesA[0][2].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(ballFramesE[frame][1],130+ ballFramesA[1][1].getWidth() + (j * ballFramesA[frame][1].getWidth() -(ballFramesA[frame][1].getWidth() - ballFramesA[0][1].getWidth())/2),
                                            60 +i *40 - (ballFramesA[frame][1].getHeight() - ballFramesA[0][1].getHeight())/2, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                    }
                    switch (i) {
                        case 1:
                            g.drawImage(explosionImages[3],screenWidth - 75,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            break;
                        case 2:
                            if (selectedIndex == 2) {
                                g.drawImage(explosionImages[explosionImages.length - 1], screenWidth - 84,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawImage(explosionImages[i], screenWidth - 84,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            }
                            break;
                        case 3:
                            g.drawImage(explosionImages[1],screenWidth - 85,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            break;
                        case 4:
                            g.drawImage(explosionImages[i],screenWidth - 75,65+(i*40),  Graphics.TOP | Graphics.LEFT);
                            break;
                        default:
                            g.drawImage(explosionImages[i],screenWidth - 85,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            break;
                    }
                }
                if (GameCanvas.state == 2) {//update selector
                    frameCounter++;
                    if (frameCounter % 3 == 0) {//if equal, change the current frame
                        frame = frameSequence[frameIndex];
                        frameIndex++;
                        if (frameIndex > frameSequence.length - 1) {//loop back if at end
                            frameIndex = 0;
                        }
                    }
                    if (frameCounter >= 127) {//keep the counter going
                        frameCounter = 0;
                    }
                }
            }else {
                for (int j = 0; j < 15; j++) {
                    switch (i){
                        case 0:
                            switch (j){
                                case 0:
                                    g.drawImage(ballFramesA[0][0],133,
                                            60+i *40 , Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(ballFramesA[0][2], 136+j * ballFramesA[0][1].getWidth(),
                                            60+i *40 , Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(ballFramesA[0][1], 130+ ballFramesA[0][1].getWidth() + j * ballFramesA[0][1].getWidth(),
                                            60+i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                        case 1:
                            switch (j){
                                case 0:
                                    g.drawImage(ballFramesB[0][0],133,
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(ballFramesB[0][2],134+j * ballFramesA[0][1].getWidth(),
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(ballFramesB[0][1],130+ ballFramesA[0][1].getWidth() +( j * ballFramesA[0][1].getWidth()),
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                        case 2:
                            switch (j){
                                case 0:
                                    g.drawImage(ballFramesC[0][0],133,
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(ballFramesC[0][2],134+j * ballFramesA[0][1].getWidth(),
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(ballFramesC[0][1],130+ ballFramesA[0][1].getWidth() +( j * ballFramesA[0][1].getWidth()),
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                        case 3:
                            switch (j){
                                case 0:
                                    g.drawImage(ballFramesD[0][0],133,
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(ballFramesD[0][2],137+j * ballFramesA[0][1].getWidth() ,
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(ballFramesD[0][1],131+ ballFramesA[0][1].getWidth() +( j * ballFramesA[0][1].getWidth()),
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                        case 4:
                        case 5:
                            switch (j){
                                case 0:
                                    g.drawImage(ballFramesE[0][0],132,
                                            60 +i *40 , Graphics.TOP |Graphics.LEFT);
                                    break;
                                case 14:
                                    g.drawImage(ballFramesE[0][2],136+j * ballFramesA[0][1].getWidth(),
                                            60 +i *40 , Graphics.TOP |Graphics.LEFT);
                                    break;
                                default:
                                    g.drawImage(ballFramesE[0][1],130+ ballFramesA[0][1].getWidth() +( j * ballFramesA[0][1].getWidth()),
                                            60 +i *40, Graphics.TOP |Graphics.LEFT);
                                    break;
                            }
                            break;
                    }
                    switch (i) {
                        case 1:
                            g.drawImage(explosionImages[3],screenWidth - 75,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            break;
                        case 2:
                            if (selectedIndex == 2) {
                                g.drawImage(explosionImages[explosionImages.length - 1], screenWidth - 84,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawImage(explosionImages[i], screenWidth - 84,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            }
                            break;
                        case 3:
                            g.drawImage(explosionImages[1],screenWidth - 85,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            break;
                        case 4:
                            g.drawImage(explosionImages[i],screenWidth - 75,65+(i*40),  Graphics.TOP | Graphics.LEFT);
                            break;
                        default:
                            g.drawImage(explosionImages[i],screenWidth - 85,65+(i*40), Graphics.TOP | Graphics.LEFT);
                            break;
                    }
                }
            }
            g.drawImage(backgroundImages[0], 20, 50, Graphics.TOP | Graphics.LEFT);
        }
        g.drawImage(background, 110+ bounceOffset, titleY, Graphics.LEFT |Graphics.TOP);

        g.setColor(0xE3AABA);
        g.fillRect(20, screenHeight -79, backgroundImages[0].getWidth(), 2);
        g.setColor(0x500000);
        g.drawLine(20, screenHeight -80, backgroundImages[0].getWidth()+19, screenHeight -80);
        g.drawLine(20, screenHeight -77, backgroundImages[0].getWidth()+19, screenHeight -77);
        g.drawImage(GameScreen.getInstance().cellImages[1], 20, screenHeight -97, Graphics.TOP | Graphics.LEFT);
        g.drawImage(GameScreen.getInstance().cellImages[2], 36, screenHeight -97, Graphics.TOP | Graphics.LEFT);
        g.drawImage(GameScreen.getInstance().cellImages[3], 52, screenHeight -97, Graphics.TOP | Graphics.LEFT);
        g.drawImage(GameScreen.getInstance().cellImages[5], 36, screenHeight -113, Graphics.TOP | Graphics.LEFT);
        g.drawImage(GameScreen.getInstance().icons[iconIndex2], backgroundImages[0].getWidth()+4, coins, Graphics.TOP | Graphics.LEFT);

        if(itemSelected){
            g.drawImage(GameScreen.getInstance().cellImages[frameOrder[frameIdx]], 20-(GameScreen.getInstance().cellImages[frameOrder[frameIdx]].getWidth() - GameScreen.getInstance().cellImages[frameOrder[0]].getWidth())/2,
                    screenHeight -113 -(GameScreen.getInstance().cellImages[frameOrder[frameIdx]].getHeight() - GameScreen.getInstance().cellImages[frameOrder[0]].getHeight())/2,Graphics.TOP | Graphics.LEFT );
            g.drawImage(GameScreen.getInstance().cellImages[frameOrder[frameIdx]], 20-(GameScreen.getInstance().cellImages[frameOrder[frameIdx]].getWidth() - GameScreen.getInstance().cellImages[frameOrder[0]].getWidth())/2,
                    screenHeight -129 -(GameScreen.getInstance().cellImages[frameOrder[frameIdx]].getHeight() - GameScreen.getInstance().cellImages[frameOrder[0]].getHeight())/2,Graphics.TOP | Graphics.LEFT );
            g.drawImage(GameScreen.getInstance().cellImages[frameOrder[frameIdx]], bgHeight -(GameScreen.getInstance().cellImages[frameOrder[frameIdx]].getWidth() - GameScreen.getInstance().cellImages[frameOrder[0]].getWidth())/2,
                    bgWidth - (GameScreen.getInstance().cellImages[frameOrder[frameIdx]].getHeight() - GameScreen.getInstance().cellImages[frameOrder[0]].getHeight())/2,Graphics.TOP | Graphics.LEFT);
        }
        // 引导动画：图标落下、弹框提示、元素移动，之后复位循环
        if (GameCanvas.state == 2) {
            switch (scene){
                case 0:
                    bgWidth +=8;
                    if (bgWidth> screenHeight -94 -GameScreen.getInstance().icons[iconIndex2].getHeight()) {
                        iconIndex2 = 2;
                        bgWidth = (short) (screenHeight -93 -GameScreen.getInstance().icons[iconIndex2].getHeight());
                        scene = 1;
                    }
                    break;
                case 1:
                    exp++;
                    if (exp>2) {
                        iconIndex2 = 2;
                    }
                    if (exp>4) {
                        iconIndex2 = 0;
                        scene = 2;
                    }
                    break;
                case 2:
                    g.drawImage(dialogImages2[0], backgroundImages[0].getWidth() -75, itemY+blinkTimer2-4,  Graphics.LEFT |Graphics.TOP);
                    g.drawImage(dialogImages2[1], backgroundImages[0].getWidth() -75, itemY+blinkTimer2-4+dialogImages2[0].getHeight(), Graphics.LEFT |Graphics.TOP);
                    g.drawImage(dialogImages2[1], backgroundImages[0].getWidth() -75, itemY+blinkTimer2-4+dialogImages2[0].getHeight()+dialogImages2[1].getHeight(), Graphics.LEFT |Graphics.TOP);
                    g.drawImage(dialogImages2[1], backgroundImages[0].getWidth() -75, itemY+blinkTimer2-4+dialogImages2[0].getHeight() + (dialogImages2[1].getHeight() << 1), Graphics.LEFT |Graphics.TOP);
                    g.drawImage(dialogImages2[1], backgroundImages[0].getWidth() -75, itemY+blinkTimer2-4+dialogImages2[0].getHeight() + (dialogImages2[1].getHeight()*3), Graphics.LEFT |Graphics.TOP);
                    g.drawImage(dialogImages2[2], backgroundImages[0].getWidth() -75, itemY+blinkTimer2-4+dialogImages2[0].getHeight() + (dialogImages2[1].getHeight()*3)+dialogImages2[1].getHeight(), Graphics.LEFT |Graphics.TOP);
                    if (itemIndex ==0) {
                        GameUtil.drawTextLines(g, 0x370325, "按上下键可以调节我的位置",
                                4, backgroundImages[0].getWidth() -70,itemY+ 8 -4+blinkTimer2, 16);
                    }
                    if (itemIndex ==1) {
                        GameUtil.drawTextLines(g, 0x370325, "按5号键,看看会发生什么呢?",
                                4, backgroundImages[0].getWidth() -70,itemY+ 8 -4+blinkTimer2, 16);
                    }
                    if (itemIndex ==2) {
                        GameUtil.drawTextLines(g, 0x370325, "还有更多技巧,请看【帮助】",
                                4, backgroundImages[0].getWidth() -70,itemY+ 8 -4+blinkTimer2, 16);
                    }
                    blinkTimer2 += blinkPhase2;
                    if (blinkTimer2 > 2) {
                        blinkPhase2 = (byte) -blinkPhase2;
                    }
                    if (blinkTimer2 < -1) {
                        blinkPhase2 = (byte) -blinkPhase2;
                    }
                    exp++;
                    if (exp>=16) {
                        coins -=4;
                        bgWidth -=4;
                        itemY -=4;
                        if (coins <= screenHeight -130) {
                            coins +=4;
                            bgWidth +=4;
                            itemY +=4;
                            if (exp>35) {
                                itemIndex = 1;
                            }
                            if (exp>45) {
                                bgHeight -=5;
                            }
                            if (bgHeight<20) {
                                bgHeight = 20;
                                if (exp%2==0) {
                                    frameIdx++;
                                }
                                if (frameIdx > frameOrder.length -1) {
                                    itemSelected =false;
                                    frameIdx = 0;
                                    itemIndex = 2;
                                    scene = 3;
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    coins +=5;
                    if (coins>=screenHeight -89) {
                        coins =(short) (screenHeight -89);
                        blinkTimer2 =0;
                        exp =0;
                        frameIdx =0;
                        blinkPhase2 =1;
                        exp =0;
                        bgWidth = (short) (screenHeight -155);
                        coins = (short) (screenHeight -89);
                        iconIndex2 =0;
                        itemY =(short) (screenHeight -180);
                        scene = 0; //循环
                        itemIndex =0;
                        itemSelected =true;
                        bgHeight = (short) (backgroundImages[0].getWidth()+4 );
                    }
                    break;
            }
        }
        //动画更新
        if (GameCanvas.state == 2) {
            animTick++;
            if (animTick % 2 == 0) {
                if(++bounceOffset > 4) {
                    bounceOffset = 0;
                }
            }
            if (animTick>=127) {
                animTick = 0;
            }
        }
        if (GameCanvas.state == 4) {
            GameUtil.drawBorderBox(g,0x4d0000,0xe2a9b9,27,41,189,239,2);
            g.setColor(0x500000);
            g.fillRect(30,44,183,233);

            g.drawImage(titleImage,85,46,  Graphics.TOP |Graphics.LEFT);

            g.setColor(0x381903);
            g.drawRect(43,114,45,2);
            g.setColor(0xf3c922);
            g.fillRect(44,115,44,1);
            g.drawImage(menuBgImages[0],91,108,  Graphics.TOP |Graphics.LEFT);

            g.setColor(0x381903);
            g.drawRect(151,114,50,2);
            g.setColor(0xf3c922);
            g.fillRect(152,115,49,1);

            g.drawImage(numberIcons[flags[0]],95,138,   Graphics.TOP |Graphics.LEFT);
            g.drawImage(numberIcons[flags[1]],95,150+numberIcons[1].getHeight()+10,  Graphics.TOP |Graphics.LEFT);
            animTick++;
            if (animTick % 2 == 0) {
                if(++pageIndex2 > 4) {
                    pageIndex2 = 0;
                }
            }
            if (animTick>=127) {
                animTick = 0;
            }
            if (flags[0]==1) {
                g.drawImage(groundImage,94+numberIcons[1].getWidth(),139,   Graphics.TOP |Graphics.LEFT);
            }
            if (flags[1]==2) {
                g.drawImage(groundImage,94+numberIcons[1].getWidth(),139+35,   Graphics.TOP |Graphics.LEFT);
            }

            g.drawImage(background, 70+pageIndex2, bestScore, Graphics.LEFT |Graphics.TOP);
            g.drawImage(footerImage,screenWidth-75,screenHeight-60,  Graphics.TOP |Graphics.LEFT);
            g.drawImage(hintImage,screenWidth-75,screenHeight-135, Graphics.TOP | Graphics.LEFT);
            // 闪烁：每25帧显示4帧
            if ((mode += 1) % 25 < 4) {
                g.drawImage(blinkImage, screenWidth-75+7, screenHeight-135+12, Graphics.TOP | Graphics.LEFT);
            }
            if (mode >= 127) {
                mode = 0;
            }
            GameUtil.drawOutlinedText(g, "确定/5选择", 34, screenHeight-90, 0xff, 0xffffff, Graphics.TOP | Graphics.LEFT);
            GameUtil.drawOutlinedText(g, "右软键退出", 34, screenHeight-90+GameCanvas.font.getHeight(), 0xff, 0xffffff, Graphics.TOP | Graphics.LEFT);
        }
        if(GameCanvas.state == 3) {
            g.setColor(0x500000);
            g.fillRect(0, 0, screenWidth, screenHeight);
            //设置画笔颜色为白色
            g.setColor(0xffffff);

            if (aboutImage == null) {
                try {
                    aboutImage = Image.createImage("/about.png");
                } catch (IOException e) {
                }
            }
            g.drawImage(aboutImage, 0, 0, 0);
            //返回
            GameUtil.drawOutlinedText(g, "返回", screenWidth, screenHeight, 0x333333, 0xffffff, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }
}
