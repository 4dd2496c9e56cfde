import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏画面绘制：平铺背景、主菜单、分页帮助菜单与提示界面。
 */
public final class GameScreen2 {
    public byte mode2;                                          // 模式
    private short screenWidth;                                  // 屏幕宽度
    private short screenHeight;                                 // 屏幕高度
    public boolean active;                                      // 是否活跃
    public byte selectedIndex;                                  // 当前选择索引
    private byte frameCounter;                                  // 帧计数器
    private byte blinkTick;                                     // 闪烁计时器
    private byte frame;                                         // 当前帧
    private byte sequenceIndex;                                 // 序列索引
    private byte[] frameSequence;                               // 帧序列
    private static short titleY;                                // 标题 Y 坐标
    public byte columnCount;                                    // 列计数
    public byte difficulty;                                     // 难度
    private Image[] cornerImages;                               // 角落图片
    private Image[] tileImages;                                 // 瓷砖图片
    private Image[] buttonImages;                               // 按钮图片
    public static Image background;                             // 背景图片
    private static byte bounceOffset;                           // 弹跳偏移量
    public static byte pageIndex2;                              // 页面索引2
    private byte animTick;                                      // 动画计时器
    private Image[][] ballFramesF;                              // 气球帧F
    private Image[][] ballFramesG;                              // 气球帧G
    private Image[][] ballFramesH;                              // 气球帧H
    private Image[] footerLeft;                                 // 底部（左）图片
    private Image[] footerRight;                                // 底部（右）图片
    private Image[] backgroundImages;                           // 背景图片
    public static Image titleImage;                             // 标题图片
    private Image[] flameImages;                                // 火焰图片
    private Image cloudImage;                                   // 云图片
    private Image[] blinkImages;                                // 闪烁图片
    private Image helpNumberImage;                              // 序号图片
    private byte blinkTick2;                                    // 闪烁计时器2（drawItemHints 用）
    private byte menuIndex;                                     // 菜单索引
    private byte pageIndex;                                     // 页面索引
    public byte iconIndex;                                      // 图标索引
    public short bonusScore;                                    // 奖励分数
    public byte menuCursor;                                     // 菜单光标
    private byte animFrame;                                     // 背景样式
    private boolean confirming;                                 // 确认中

    private String[] helpTexts;
    private String[] controlHelp;
    private String[] menuLines;             // 菜单行（按 pageIndex 显示）

    /**
     * 根据样式绘制不同的平铺背景图案。
     */
    private void drawBackground(Graphics graphics, byte style) {
        // 绘制背景
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        int row;
        int col2;
        switch (style) {
            case 0:
                for (row = 0; row < screenWidth / 48 + 2; ++row) {
                    for (col2 = 0; col2 < screenWidth / 48 + 1; ++col2) {
                        graphics.drawImage(GameScreen.getInstance().images[3], 0 + col2 * 48, 0 + row * 48, 20);
                    }
                }
                break;
            case 1:
                // 两种图块交替平铺
                for (int col = 0; col < screenWidth / 32 + 1; ++col) {
                    for (row = 0; row < screenHeight / 32; ++row) {
                        if (col % 2 == 0) {
                            if (row % 2 != 0) {
                                graphics.drawImage(GameScreen.getInstance().images[7], 0 + (col << 5), 0 + (row << 5), 20);
                            } else {
                                graphics.drawImage(GameScreen.getInstance().images[6], 0 + (col << 5), 0 + (row << 5), 20);
                            }
                        } else if (row % 2 == 0) {
                            graphics.drawImage(GameScreen.getInstance().images[7], 0 + (col << 5), 0 + (row << 5), 20);
                        } else {
                            graphics.drawImage(GameScreen.getInstance().images[6], 0 + (col << 5), 0 + (row << 5), 20);
                        }
                    }
                }
                break;
            case 2:
                for (row = 0; row < screenWidth / 32 + 1; ++row) {
                    for (col2 = 0; col2 < screenHeight / 32; ++col2) {
                        graphics.drawImage(GameScreen.getInstance().images[13], 0 + (row << 5), 0 + (col2 << 5), 20);
                    }
                }
                break;
            case 3:
                for (row = 0; row < screenWidth / 48 + 1; ++row) {
                    for (col2 = 0; col2 < screenHeight / 48 + 1; ++col2) {
                        graphics.drawImage(GameScreen.getInstance().images[14], 0 + row * 48, 0 + col2 * 48, 20);
                    }
                }
                break;
            case 4:
                for (row = 0; row < screenWidth / 32 + 1; ++row) {
                    for (col2 = 0; col2 < screenHeight / 32; ++col2) {
                        if (row % 2 == 0) {
                            if (col2 % 2 != 0) {
                                graphics.drawImage(GameScreen.getInstance().images[11], 0 + (row << 5), 0 + (col2 << 5), 20);
                            } else {
                                graphics.drawImage(GameScreen.getInstance().images[12], 0 + (row << 5), 0 + (col2 << 5), 20);
                            }
                        } else if (col2 % 2 == 0) {
                            graphics.drawImage(GameScreen.getInstance().images[11], 0 + (row << 5), 0 + (col2 << 5), 20);
                        } else {
                            graphics.drawImage(GameScreen.getInstance().images[12], 0 + (row << 5), 0 + (col2 << 5), 20);
                        }
                    }
                }
                break;
            case 5:
                for (row = 0; row < screenWidth / 48 + 1; ++row) {
                    for (col2 = 0; col2 < screenHeight / 48 + 1; ++col2) {
                        graphics.drawImage(GameScreen.getInstance().images[8], 0 + row * 48, 0 + col2 * 48, 20);
                    }
                }
                break;
            case 6:
                for (row = 0; row < screenWidth / 32 + 1; ++row) {
                    for (col2 = 0; col2 < screenHeight / 32; ++col2) {
                        graphics.drawImage(GameScreen.getInstance().images[2], 0 + (row << 5), 0 + (col2 << 5), 20);
                    }
                }
                break;
            case 7:
                for (row = 0; row < screenWidth / 32 + 1; ++row) {
                    for (col2 = 0; col2 < screenHeight; ++col2) {
                        if (row % 2 == 0) {
                            if (col2 % 2 != 0) {
                                graphics.drawImage(GameScreen.getInstance().images[4], 0 + (row << 5), 0 + (col2 << 5), 20);
                            } else {
                                graphics.drawImage(GameScreen.getInstance().images[5], 0 + (row << 5), 0 + (col2 << 5), 20);
                            }
                        } else if (col2 % 2 == 0) {
                            graphics.drawImage(GameScreen.getInstance().images[4], 0 + (row << 5), 0 + (col2 << 5), 20);
                        } else {
                            graphics.drawImage(GameScreen.getInstance().images[5], 0 + (row << 5), 0 + (col2 << 5), 20);
                        }
                    }
                }
                break;
            case 8:
                for (row = 0; row < screenWidth / 32 + 1; ++row) {
                    for (col2 = 0; col2 < screenHeight / 32; ++col2) {
                        if (row % 2 == 0) {
                            if (col2 % 2 != 0) {
                                graphics.drawImage(GameScreen.getInstance().images[1], 0 + row * GameScreen.getInstance().images[1].getWidth(), 0 + col2 * GameScreen.getInstance().images[1].getHeight(), 20);
                            } else {
                                graphics.drawImage(GameScreen.getInstance().images[0], 0 + row * GameScreen.getInstance().images[0].getWidth(), 0 + col2 * GameScreen.getInstance().images[0].getHeight(), 20);
                            }
                        } else if (col2 % 2 == 0) {
                            graphics.drawImage(GameScreen.getInstance().images[1], 0 + row * GameScreen.getInstance().images[1].getWidth(), 0 + col2 * GameScreen.getInstance().images[1].getHeight(), 20);
                        } else {
                            graphics.drawImage(GameScreen.getInstance().images[0], 0 + row * GameScreen.getInstance().images[0].getWidth(), 0 + col2 * GameScreen.getInstance().images[0].getHeight(), 20);
                        }
                    }
                }
                break;
            case 9:
                for (row = 0; row < screenWidth / 16; ++row) {
                    for (col2 = 0; col2 < screenHeight / 16; ++col2) {
                        graphics.drawImage(GameScreen.getInstance().images[15], 0 + row * 16, 0 + col2 * 16, 20);
                    }
                }
                break;
            case 10:
                for (row = 0; row < screenWidth / 32 + 1; ++row) {
                    for (col2 = 0; col2 < screenHeight / 32 + 1; ++col2) {
                        if (row % 2 == 0) {
                            if (col2 % 2 != 0) {
                                graphics.drawImage(GameScreen.getInstance().images[9], 0 + (row << 5), 0 + (col2 << 5), 20);
                            } else {
                                graphics.drawImage(GameScreen.getInstance().images[10], 0 + (row << 5), 0 + (col2 << 5), 20);
                            }
                        } else if (col2 % 2 == 0) {
                            graphics.drawImage(GameScreen.getInstance().images[9], 0 + (row << 5), 0 + (col2 << 5), 20);
                        } else {
                            graphics.drawImage(GameScreen.getInstance().images[10], 0 + (row << 5), 0 + (col2 << 5), 20);
                        }
                    }
                }
                break;
            case 11:
                graphics.setClip(0, 0, screenWidth, screenHeight);
                for (row = 0; row < 15; ++row) {
                    for (col2 = 0; col2 < 20; ++col2) {
                        graphics.drawImage(GameScreen.getInstance().images[16], 0 + (row << 4), 0 + (col2 << 4), 20);
                    }
                }
                break;
            default:
                break;
        }

        drawFrame(graphics, true);
    }

    /**
     * 绘制主菜单界面。
     *
     * @param graphics 用于绘制图形的Graphics对象。
     */
    public final void drawMain(Graphics graphics) {
        // 绘制背景
        drawBackground(graphics, animFrame);
        // 绘制标题图片
        graphics.drawImage(titleImage, screenWidth >> 1, 32, 3);
        graphics.drawImage(backgroundImages[0], 30, 196, 20);
        // 绘制背景装饰图片，带有偏移效果
        graphics.drawImage(background, 43 + bounceOffset, titleY, 20);
        // 动画计数器加一
        animTick++;
        // 每两次动画更新一次偏移量
        if (animTick % 2 == 0) {
            bounceOffset++;
            // 当偏移量超过4时重置为0
            if (bounceOffset > 4) {
                bounceOffset = 0;
            }
        }
        // 设置绘制裁剪区域为整个屏幕
        graphics.setClip(0, 0, screenWidth, screenHeight);
        for (byte i = 0; i < 12; ++i) {
            switch (i) {
                case 0:
                    // 左端
                    graphics.drawImage(footerLeft[0], 30, 272, 20);
                    graphics.drawImage(footerRight[0], 135, 272, 20);
                    break;
                case 11:
                    // 右端
                    graphics.drawImage(footerLeft[2], 30 + (11) * footerLeft[1].getWidth(), 272, 20);
                    graphics.drawImage(footerRight[2], 133 + (11) * footerRight[1].getWidth(), 272, 20);
                    break;
                default:
                    // 中段
                    graphics.drawImage(footerLeft[1], 30 + i * footerLeft[1].getWidth(), 272, 20);
                    graphics.drawImage(footerRight[1], 133 + i * footerRight[1].getWidth(), 272, 20);
                    break;
            }
        }
        graphics.setClip(0, 0, screenWidth, screenHeight);
        // 绘制各菜单项，选中项使用动画帧
        for (byte i = 0; i < flameImages.length; ++i) {

            if (i == selectedIndex) {
                for (int j = 0; j < 15; j++) {

                    switch (i) {
                        case 0:
                            switch (j) {
                                case 0:
                                    graphics.drawImage(ballFramesF[frame][0],
                                            70 - (ballFramesF[frame][0].getWidth() - ballFramesF[0][0].getWidth()) / 2,
                                            52 + i * 50 - (ballFramesF[frame][0].getHeight() - ballFramesF[0][0].getHeight()) / 2,
                                            20);
                                    break;
                                case 14:
                                    graphics.drawImage(ballFramesF[frame][2],
                                            74 + j * ballFramesF[frame][1].getWidth() - (ballFramesF[frame][2].getWidth() - ballFramesF[0][2].getWidth()) / 2,
                                            52 + i * 50 - (ballFramesF[frame][2].getHeight() - ballFramesF[0][2].getHeight()) / 2,
                                            20);
                                    break;
                                default:
                                    graphics.drawImage(ballFramesF[frame][1],
                                            68 + ballFramesF[1][1].getWidth() + j * ballFramesF[frame][1].getWidth()
                                                    - (ballFramesF[frame][1].getWidth() - ballFramesF[0][1].getWidth()) / 2,
                                            52 + i * 55 - (ballFramesF[frame][1].getHeight() - ballFramesF[0][1].getHeight()) / 2,
                                            20);
                                    break;
                            }
                            break;

                        case 1:
                            switch (j) {
                                case 0:
                                    graphics.drawImage(ballFramesG[frame][0],
                                            70 - (ballFramesG[frame][0].getWidth() - ballFramesG[0][0].getWidth()) / 2,
                                            52 + i * 50 - (ballFramesG[frame][0].getHeight() - ballFramesG[0][0].getHeight()) / 2,
                                            20);
                                    break;
                                case 14:
                                    graphics.drawImage(ballFramesG[frame][2],
                                            74 + j * ballFramesG[frame][1].getWidth() - (ballFramesG[frame][2].getWidth() - ballFramesG[0][2].getWidth()) / 2,
                                            52 + i * 50 - (ballFramesG[frame][2].getHeight() - ballFramesG[0][2].getHeight()) / 2,
                                            20);
                                    break;
                                default:
                                    graphics.drawImage(ballFramesG[frame][1],
                                            68 + ballFramesG[1][1].getWidth() + j * ballFramesG[frame][1].getWidth()
                                                    - (ballFramesG[frame][1].getWidth() - ballFramesG[0][1].getWidth()) / 2,
                                            52 + i * 50 - (ballFramesG[frame][1].getHeight() - ballFramesG[0][1].getHeight()) / 2,
                                            20);
                                    break;
                            }
                            break;

                        case 2:
                            switch (j) {
                                case 0:
                                    graphics.drawImage(ballFramesH[frame][0],
                                            70 - (ballFramesH[frame][0].getWidth() - ballFramesH[0][0].getWidth()) / 2,
                                            52 + i * 50 - (ballFramesH[frame][0].getHeight() - ballFramesH[0][0].getHeight()) / 2,
                                            20);
                                    break;
                                case 14:
                                    graphics.drawImage(ballFramesH[frame][2],
                                            74 + j * ballFramesH[frame][1].getWidth() - (ballFramesH[frame][2].getWidth() - ballFramesH[0][2].getWidth()) / 2,
                                            52 + i * 50 - (ballFramesH[frame][2].getHeight() - ballFramesH[0][2].getHeight()) / 2,
                                            20);
                                    break;
                                default:
                                    graphics.drawImage(ballFramesH[frame][1],
                                            68 + ballFramesH[1][1].getWidth() + j * ballFramesH[frame][1].getWidth()
                                                    - (ballFramesH[frame][1].getWidth() - ballFramesH[0][1].getWidth()) / 2,
                                            52 + i * 50 - (ballFramesH[frame][1].getHeight() - ballFramesH[0][1].getHeight()) / 2,
                                            20);
                                    break;
                            }
                            break;
                    }

                    graphics.drawImage(flameImages[i], 98, 60 + i * 50, 20);
                }
                // 增加帧计数器
                frameCounter++;
                // 当帧计数器为3倍数且未在确认中时，切换到序列中的下一帧
                if (frameCounter % 3 == 0 && !confirming) {
                    frame = frameSequence[sequenceIndex];
                    sequenceIndex++;
                    // 当序列索引超出帧序列范围时，重置为0
                    if (sequenceIndex > frameSequence.length - 1) {
                        sequenceIndex = 0;
                    }
                }
                // 当帧计数器大于等于127时，重置为0
                if (frameCounter >= 127) {
                    frameCounter = 0;
                }
            } else {
                for (int n = 0; n < 15; n++) {

                    switch (i) {
                        case 0:
                            switch (n) {
                                case 0:
                                    graphics.drawImage(ballFramesF[0][0], 70, 50 + i * 50, 20);
                                    break;
                                case 14:
                                    graphics.drawImage(ballFramesF[0][2], 73 + n * ballFramesF[0][1].getWidth(), 50 + i * 50, 20);
                                    break;
                                default:
                                    graphics.drawImage(ballFramesF[0][1], 68 + ballFramesF[0][1].getWidth() + n * ballFramesF[0][1].getWidth(), 50 + i * 50, 20);
                            }
                            break;
                        case 1:
                            switch (n) {
                                case 0:
                                    graphics.drawImage(ballFramesG[0][0], 70, 50 + i * 50, 20);
                                    break;
                                case 14:
                                    graphics.drawImage(ballFramesG[0][2], 72 + n * ballFramesG[0][1].getWidth(), 50 + i * 50, 20);
                                    break;
                                default:
                                    graphics.drawImage(ballFramesG[0][1], 68 + ballFramesG[0][1].getWidth() + n * ballFramesG[0][1].getWidth(), 50 + i * 50, 20);
                            }
                            break;
                        case 2:
                            switch (n) {
                                case 0:
                                    graphics.drawImage(ballFramesH[0][0], 70, 50 + i * 50, 20);
                                    break;
                                case 14:
                                    graphics.drawImage(ballFramesH[0][2], 74 + n * ballFramesH[0][1].getWidth(), 50 + i * 50, 20);
                                    break;
                                default:
                                    graphics.drawImage(ballFramesH[0][1], 68 + ballFramesH[0][1].getWidth() + n * ballFramesH[0][1].getWidth(), 50 + i * 50, 20);
                            }
                            break;
                    }

                    graphics.drawImage(flameImages[i], 98, 58 + i * 50, 20);
                }
                if (blinkTick >= 127) {
                    blinkTick = 0;
                }
                graphics.setClip(0, 0, screenWidth, screenHeight);

                // 左下按钮
                graphics.drawImage(buttonImages[0], 43, screenHeight - 43, 20);
                // 右侧按钮
                graphics.drawImage(buttonImages[1], 47 + (buttonImages[0].getWidth()) * 2 + 22, screenHeight - 43, 20);
                if (animTick >= 127) {
                    animTick = 0;
                }
            }

        }

        drawLayer(graphics, (byte) 1);
    }

    /**
     * 绘制分页菜单界面（共 3 页）。
     *
     * @param graphics 图形对象
     */
    public final void drawPagedMenu(Graphics graphics) {
        // 深红色底色
        graphics.setColor(80, 0, 0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        //设置裁剪区域
        graphics.setClip(0, 0, screenWidth, screenHeight);
        //裁剪后绘制瓷砖背景
        graphics.setClip(20, 15, 206, 270);
        for (int col = 0; col < 8; col++) {
            for (int row = 0; row < 10; row++) {
                if (col % 2 == 0) {
                    if (row % 2 != 0) {
                        graphics.drawImage(tileImages[1], col * tileImages[1].getWidth(), row * tileImages[1].getHeight(), 20);
                    } else {
                        graphics.drawImage(tileImages[0], col * tileImages[0].getWidth(), row * tileImages[0].getHeight(), 20);
                    }
                } else if (row % 2 == 0) {
                    graphics.drawImage(tileImages[1], col * tileImages[1].getWidth(), row * tileImages[1].getHeight(), 20);
                } else {
                    graphics.drawImage(tileImages[0], col * tileImages[0].getWidth(), row * tileImages[0].getHeight(), 20);
                }
            }
        }
        //绘制标题图片
        graphics.drawImage(titleImage, screenWidth >> 1, 35, 3);
        //绘制分页菜单的边框
        GameUtil.drawBorderBox(graphics, 5046272, 14854585, 20, 15, 205, 270, 2);
        //绘制裁剪区域为整个屏幕
        graphics.setClip(0, 0, screenWidth, screenHeight);
        //绘制分页菜单的角落图片
        graphics.drawImage(cornerImages[0], 16, 4, 20);
        graphics.drawImage(cornerImages[1], 180, 4, 20);
        //菜单文字
        graphics.setClip(0, 0, screenWidth, screenHeight);

        switch (menuIndex) {
            case 0:
                drawItemHints(graphics);
                break;
            case 1:
                // 标题
                graphics.setColor(0x4D0000);
                graphics.drawString(menuLines[0], 70, 50, Graphics.LEFT | Graphics.TOP);
                // 说明：按 pageIndex 分三页显示（起始行 1/8/15）
                byte lineStart, lineEnd;
                switch (pageIndex) {
                    case 0: lineStart = 1; lineEnd = 8; break;
                    case 1: lineStart = 8; lineEnd = 15; break;
                    case 2: lineStart = 15; lineEnd = 23; break;
                    default: lineStart = 0; lineEnd = 0; break;
                }
                for (byte line = lineStart; line < lineEnd; line++) {
                    graphics.drawString(menuLines[line], 30, 70 + (line - lineStart) * 25, Graphics.LEFT | Graphics.TOP);
                }
                //页码提示
                GameUtil.drawOutlinedText(graphics,
                        new StringBuffer("\u2191\u2193\u7ffb\u9875(").append(pageIndex + 1).append("/3)").toString(),
                        screenWidth - 110, screenHeight - 58, 3355443, 16777215,
                        Graphics.LEFT | Graphics.TOP);

                break;
            case 2:
                graphics.setColor(0x4D0000);
                graphics.drawString(controlHelp[0], 70, 50, Graphics.LEFT | Graphics.TOP);
                for (byte b3 = 1; b3 < controlHelp.length; b3++) {
                    graphics.drawString(controlHelp[b3], 28, 60 + b3 * GameCanvas.font.getHeight(), Graphics.LEFT | Graphics.TOP);
                }
                break;
            default:
                break;
        }
        //菜单页码 1 / 3
        graphics.setClip(0, 0, screenWidth, screenHeight);
        GameUtil.drawOutlinedText(graphics,
                new StringBuffer().append(menuIndex + 1).append(" / 3").toString(),
                100, screenHeight - 37, 255, 16777215, 0);
        //左右翻页提示
        GameUtil.drawOutlinedText(graphics, "\u5de64/\u53f36\u7ffb\u9875", 85, screenHeight - 22, 3355443, 16777215, Graphics.LEFT | Graphics.TOP);
        //返回
        GameUtil.drawOutlinedText(graphics, "\u8fd4\u56de", screenWidth - 36, screenHeight - 18, 255, 16777215, Graphics.LEFT | Graphics.TOP);

    }

    private void drawItemHints(Graphics graphics) {
        graphics.drawImage(blinkImages[0], 34, 50, 20);
        blinkTick2++;
        if (blinkTick2 % 8 < 4) {
            graphics.drawImage(blinkImages[1], 34, 50, 20);
        }
        if (blinkTick2 >= 127) {
            blinkTick2 = 0;
        }
        // 从序号图片中按 19 像素宽裁出各个序号
        graphics.setClip(30, screenHeight - 120, 19, 21);
        graphics.drawImage(helpNumberImage, 30 - 19, screenHeight - 120, 20);
        graphics.setClip(90, screenHeight - 125, 19, 21);
        graphics.drawImage(helpNumberImage, 90 - 38, screenHeight - 125, 20);
        graphics.setClip(screenWidth - 70, screenHeight - 115, 19, 21);
        graphics.drawImage(helpNumberImage, screenWidth - 70 - 19 * 3, screenHeight - 115, 20);
        graphics.setClip(screenWidth - 110, screenHeight - 150, 19, 21);
        graphics.drawImage(helpNumberImage, screenWidth - 110 - 19 * 4, screenHeight - 150, 20);
        graphics.setClip(screenWidth - 65, screenHeight - 185, 19, 21);
        graphics.drawImage(helpNumberImage, screenWidth - 65 - 19 * 5, screenHeight - 185, 20);
        graphics.setClip(screenWidth - 110, 60, 19, 21);
        graphics.drawImage(helpNumberImage, screenWidth - 110 - 19 * 6, 60, 20);
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setColor(0x4D0000);
        graphics.drawString("1,\u751f\u547d\u503c    4,\u9053\u5177\u680f", 35, 230, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("2,\u79ef\u5206      5,\u6d6e\u52a8\u5149\u6807", 35, 247, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("3,\u80dc\u5229\u56de\u5408\u65706,\u654c\u4eba\u9053\u5177", 35, 265, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * 温馨提示绘制
     *
     * @param graphics 用于绘制图形的Graphics对象。
     */
    public final void drawNotice(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        //温馨提示
        GameUtil.drawOutlinedText(graphics, "\u6e29\u99a8\u5c0f\u63d0\u793a:", 8, 125, 16711680, 16777215, Graphics.LEFT | Graphics.TOP);
        GameUtil.drawOutlinedText(graphics, helpTexts[menuCursor], 5, 145, 255, 16777215, Graphics.LEFT | Graphics.TOP);
        graphics.drawRegion(GameScreen.getInstance().iconImages[iconIndex], 0, 0, GameScreen.getInstance().iconImages[0].getWidth(), 21, 2, bonusScore, screenHeight - 150, 20);

        graphics.setClip(0, screenHeight - 140, bonusScore, cloudImage.getHeight());
        for (byte b = 0; b < 8; b++) {
            graphics.drawImage(cloudImage, 60 + b * 15, screenHeight - 140, 20);
        }
    }

}
