import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏主界面，管理方块网格、道具、动画以及各种游戏逻辑。
 */
public final class GameScreen {

	public boolean running;
	public boolean ready;

	/** 画面宽度 */
	private short width;
	/** 画面高度 */
	private short height;

	/** 状态标记（成对使用，技能/奖励动画结束时清除） */
	private boolean[] flags = new boolean[2];
	/** 状态标记（成对使用，技能/奖励动画结束时置位） */
	private boolean[] stateFlags;
	public Image[] blockImages;

	/** 方块的二维数组，表示网格中的每一个方块（值代表方块类型/状态） */
	private byte[][] grid = new byte[13][12];
	
	public Image[] bgImages;
	public Image[] iconImages;
	public Image[] barImages;
	
	private Image footerImage;
	
	/** 底部气条的分段图片 */
	private Image[] buttonImages;
	private Image heartImage;
	private Image selectImage;
	
	/** 控制动画帧数（例如动画闪烁） */
	private byte animTick;

	// ===== 各种技能的动画帧图片 =====

	private Image[] introFrames2;
	private Image[] magicSkill2Images;
	private Image[] magicSkill3Images;
	private Image[] dashFrames;
	private Image[] magicSkill5Images;
	private Image[] dropFrames;
	
	public Image[] bonusImages2;
	
	/** 技能动画的进度数组（记录每种技能的动画帧） */
	private byte[] itemSlots = new byte[6];

	/** 奖励动画的进度数组 */
	private byte[] bonusSlots = new byte[6];

	/** 技能动画的绘制位置（X/Y） */
	private short posXA;
	private short posYA;

	/** 奖励动画的绘制位置（X/Y） */
	private short posXB;
	private short posYB;

	/** 技能动画的位移 */
	private short offsetXA;
	private short offsetYA;
	
	/** 奖励动画的位移 */
	private short offsetXB;
	private short offsetYB;

	/** 当前技能动画（6 表示无） */
	private byte itemTimer;

	/** 当前奖励动画（6 表示无） */
	private byte bonusIndex;
	
	/** 技能动画的帧计数器 */
	private byte pending;
	
	/** 奖励动画的帧计数器 */
	private byte rank;

	public byte emptyCell = 116;
	
	public Image[] cellImages;

	private boolean active2 = false;
	
	/** 方块行数 */
	private byte rows;

	/** 方块列数 */
	private byte cols;
	
	private byte boardOffsetY = 18;
	
	private byte bestRow;
	
	private byte visibleCount = 8;
	
	/** 动画速度（每隔多少帧切换一帧） */
	public byte flashSpeed;
	
	private byte menuCursor;
	
	public boolean[] activeFlags;
	public short[] cooldowns;
	public short[] spriteYs;
	public byte[] iconIndexes;
	public byte[] digitValues;
	
	private static byte bonusTimer;
	
	public short span;
	public short baseY;

    
    private void drawHelpScreen(Graphics g) {
    	for(int i=0; i<3; i++){
	    	g.drawImage(heartImage, 30+i*heartImage.getWidth(), 58, 20);
    	}
		GameUtil.drawOutlinedText(g, labels[0], 30, 70, 5046272, 16777215, 20);
		
		for(int i=55; i<=60; i++){
			g.drawImage(cellImages[i], 30 + (i-55)*cellImages[0].getWidth(), 98, 20);
		}
		GameUtil.drawOutlinedText(g, labels[1], 30, 115, 5046272, 16777215, 20);
		g.drawImage(iconImages[0], 40, 138, 20);
		GameUtil.drawOutlinedText(g, labels[2], 30, 160, 5046272, 16777215, 20);
		
		for(int i=64; i<=72; i++){
			if(i != 65 && i != 66){
				// 跳过65、66，后面的图片向前补位
				if(i==64){
					g.drawImage(cellImages[i], 30 + (i-64)*cellImages[0].getWidth(), 184, 20);
				} else {
					g.drawImage(cellImages[i], 30 + (i-2-64)*cellImages[0].getWidth(), 184, 20);
				}
			}
		}
		GameUtil.drawOutlinedText(g, labels[3], 30, 200, 5046272, 16777215, 20);
		
		for(short i=0; i<32; i++){
			// 图标
			g.drawImage(HeroHud.getInstance().hpImages[0], 30+(i*2), 223, 20);		
		}
		g.drawImage(HeroHud.getInstance().hpImages[1], 28, 223, 20);
		GameUtil.drawOutlinedText(g, labels[4], 30, 235, 5046272, 16777215, 20);

	}
    
    private static void drawReturnDialog(Graphics g) {
		/* 
		 *  画有边框的外围矩形
	     *  边框粗细 2 像素
	     **/	
	  	GameUtil.drawBorderBox(g, 
		  			// 边框颜色
		  			5046272, 
		  			// 背景底色
		  			14854585, 
		  			//坐 标:x,y
		  			10, 
		  			(GameCanvas.screenHeight-200)/2, 
		  			//宽度：屏宽减两边间距,高度100
		  			GameCanvas.screenWidth - 20, 
		  			100,
		  			//主边框粗细度
		  			2
		  );
	  		  
		  g.setColor(80, 0, 0);
		  g.fillRect(13, (GameCanvas.screenHeight-200)/2 + 3,
				  GameCanvas.screenWidth - 20 - 6,
				  94
		  );
		  
		  
		  g.setColor(16777215);
		  // 文字绘制
		  g.drawString("是否返回主菜单!", (GameCanvas.screenWidth-g.getFont().stringWidth("是否返回主菜单"))/2, (GameCanvas.screenHeight-200)/2 + 20, 0);
		  
		  //选项
		  // "是"选项设置
		  if(GameCanvas.menuSelection==0){
		  	// 选中颜色
		  	g.setColor(65280);
		  	// "是"位于屏幕中线左侧1/4屏处，右端对齐；"否"位于中线右侧1/4屏处
		  	g.drawString("是",GameCanvas.screenWidth/2-(GameCanvas.screenWidth/4)-g.getFont().stringWidth("是"), (GameCanvas.screenHeight-200)/2 + 20 + 30, 0);
		  	g.setColor(13421772);
		  	g.drawString("否",GameCanvas.screenWidth/2+(GameCanvas.screenWidth/4), (GameCanvas.screenHeight-200)/2 + 20 + 30, 0);
		  } else {
		  	g.setColor(13421772);
		  	g.drawString("是",GameCanvas.screenWidth/2-(GameCanvas.screenWidth/4)-g.getFont().stringWidth("是"), (GameCanvas.screenHeight-200)/2 + 20 + 30, 0);
		  	g.setColor(65280);
		  	g.drawString("否",GameCanvas.screenWidth/2+(GameCanvas.screenWidth/4), (GameCanvas.screenHeight-200)/2 + 20 + 30, 0);
		  }

	}
    
    private void drawTitleScreen(Graphics g) {
  		// 画有边框的外围矩形
  		GameUtil.drawBorderBox(g, 
	  			// 边框颜色
	  			5046272, 
	  			// 背景底色
	  			14854585, 
	  			//坐标
	  			27, 
	  			41, 
	  			//宽度、高度
	  			189, 
	  			239,
	  			//主边框粗细度
	  			2
	  		);
		g.setColor(80, 0, 0);
		g.fillRect(30, 44, 183, 233);
	  
		//绘制游戏的Logo图片
		g.drawImage(GameScreen2.titleImage, 85, 46, 20);
	  
		g.setColor(3676419); // 边框颜色
		g.drawRect(43, 94, 45, 2); // 绘制矩形的边框
		g.setColor(15976738);  // 内部颜色
		g.fillRect(44, 95, 44, 1); // 填充矩形内部

	    g.drawImage(GameScreen2.menuBgImages[0], 91, 88, 20);

	    g.setColor(3676419); // 边框颜色
		g.drawRect(151, 94, 50, 2); // 绘制矩形的边框
		g.setColor(15976738);  // 内部颜色
		g.fillRect(152, 95, 49, 1); // 填充矩形内部

	    
		g.drawImage(
			GameScreen2.numberIcons[GameScreen2.flags[0]],
			95, 
			108,
			20
		);
		
		g.drawImage(
			GameScreen2.numberIcons[GameScreen2.flags[1]],
			95, 
			110 + GameScreen2.numberIcons[1].getHeight() + 10, 
			20
		);
	  
		// 用于控制动画的循环效果图
  		animTick ++;
		// 每两帧移动一次
  		if(animTick % 2 == 0 && ++GameScreen2.pageIndex2 > 4){
  			GameScreen2.pageIndex2 = 0;
  		}
  		// 动画帧重置
  		if(animTick >= 127){
  			animTick = 0;
  		}
	  
  		if(GameScreen2.flags[0] == 1){
  				g.drawImage(
  						GameScreen2.groundImage,
  						94 + GameScreen2.numberIcons[1].getWidth(),
  						109,
  						20
  			);
  		}
	
  		if(GameScreen2.flags[1] == 2){
  				g.drawImage(
  						GameScreen2.groundImage,
  						94 + GameScreen2.numberIcons[1].getWidth(),
  						134,
  						20
  			);
  		}
	  
  		g.drawImage(
  				GameScreen2.background, 70 + GameScreen2.pageIndex2,
  				GameScreen2.frameTime,
  				20
  		);

		// 绘制游戏的底栏图片
		g.drawImage(
				GameScreen2.footerImage,
				width-75,
				height-60,
				20
		);
		
		g.drawImage(
				GameScreen2.hintImage,
				width-75,
				height-135,
				20
		);     
  
		// 闪烁效果：每25帧显示4帧
		if(++GameScreen2.mode%25 < 4){
			g.drawImage(
					GameScreen2.blinkImage,
					width-68,
					height-123,
					20
			);
		}
  
		// 动画帧重置
		if(GameScreen2.mode >= 127){
			GameScreen2.mode = 0;
		}
	  
      // 游戏的帮助文字说明
		GameUtil.drawOutlinedText(g, "确定/5选择-右软键退出", 32, height-60, 255, 16777215, 20);
  }
    
    
    public final void drawBoard(Graphics g, boolean drawObject, byte type){
    	g.setClip(0, 0, width, height);
    	// 上边框
    	g.drawImage(bgImages[2],baseY+5-5-6, span, 20);

    	g.setClip(0, 0, width, height);
    	// 下边框
    	GameUtil.drawRepeatedImage(g, bgImages[2], 0, baseY+133, span);
    	
    	g.setClip(0, 0, width, height);
    	// 裁剪中间区域边框线
    	g.setClip(10+boardOffsetY+28, span, baseY+76, 18);
    	// 边框线（背景边框）
    	for(byte i2=0;i2<visibleCount;i2++){
    		g.drawImage(bgImages[0], 10+boardOffsetY+28+(i2*18), span, 20);
			g.setColor(16777215);
    	}
    	// 恢复剪切区域
    	g.setClip(0, 0, width, height);
    	// 选中边框
    	if(drawObject){
    		g.drawImage(selectImage, 
    				10+boardOffsetY+28+menuCursor*18,
    				span,
    				20
    		);
    	}
    	g.setClip(0, 0, width, height);
   
    	for(byte i=0; i<activeFlags.length; i++){
    		if(activeFlags[i]){
    			g.drawImage(bonusImages2[iconIndexes[i]],
    					cooldowns[i],
    					spriteYs[i],
    					20
    			);
    			// 从数字条图中裁出个位数字（每个数字宽6像素）
    			int digit = digitValues[i] % 10;
		 		g.setClip(
    					cooldowns[i],
		    			spriteYs[i],
		    			6,
		    			7
		    	);
		    	g.drawImage(this.barImages[2], 
		    			cooldowns[i] - digit*6,
		    			spriteYs[i],
		    			20
		    	);
		    	// 恢复剪切区域
		    	g.setClip(0, 0, width, height);
    		}
    	}
    	
    	// 底部气条
    	if(drawObject){
	    	g.setColor(16711680);
	    	if(this.buttonImages != null){
		    	for(byte i=0; i<19; i++){
					switch(i) {
						case 0:
							g.drawImage(buttonImages[0], 70, height-35, 20);
							break;
						case 18:
							g.drawImage(buttonImages[2], 160, height-35, 20);
							break;
						default:
							g.drawImage(buttonImages[1], 70+i*buttonImages[1].getWidth(), height-35, 20);
					}
		    	}
	    	}
			g.drawImage(footerImage, 75, 289, 20);
			
			HeroHud.getInstance().drawNumber(g,HeroHud.getInstance().score, 90, 290);
    	}
    }
    
    // 找到最靠上的一个非空方块所在的行
    public final void updateBestRow(){
    	byte bestRow = (byte)(rows-1); // 默认为最后一行
    	for(byte r=0; r<rows; r++){
    		for(byte c=0; c<cols; c++){
    			if(grid[r][c] != emptyCell && r < bestRow){
    				bestRow = r;
    			}
    		}
    	}
    	this.bestRow = bestRow;
    }
    
    public static byte getLastResult(){
		return bonusTimer;
	}
    
    private void drawAttackAnimation(Graphics g){
	    switch(itemTimer){  // 当前技能动画
	        case 0: // 技能1
	            posXA = (short)(width - 50);
	            GameScreen.getInstance().ready = false;
	            posYA = 0;
	            g.drawImage(introFrames2[itemSlots[0]], posXA, posYA+(itemSlots[0]*60), 20);
                pending++;
                if(pending % flashSpeed == 0){  // 切换到下一帧
					if(itemSlots[0] == 3 && GameScreen2.isDebug){  // 播放音效
							Music.getInstance();
							Music.getInstance();
	                }
	                itemSlots[0]++;
                    // 播放完毕后结束技能动画
	                if(itemSlots[0] > introFrames2.length-1){
	                    GameScreen.getInstance().ready = true;
                        HeroSprite.getInstance().startAttack(this.itemTimer);
                        HeroSprite.getInstance().startEffect((byte)(0));
	                    itemSlots[0] = 0;
	                    itemTimer = 6;
	                    flags[1] = false;
	                    active2 = true;
                        stateFlags[1] = true;

                        flags[1] = flags[0] = false;
                        stateFlags[0] = stateFlags[1] = true;
	                }
	            }
	            break;
	        
	        case 1: // 技能2
	            posXA = (short)(width - magicSkill2Images[itemSlots[1]].getWidth() - 5);
	            GameScreen.getInstance().ready = false;
	            g.drawImage(magicSkill2Images[itemSlots[1]], posXA+((magicSkill2Images[itemSlots[1]].getWidth()-magicSkill2Images[0].getWidth())/2), (height-55)-((magicSkill2Images[itemSlots[1]].getHeight()-magicSkill2Images[0].getHeight())/2), 20);
	            if(itemSlots[1] == 0 && GameScreen2.isDebug){  // 播放音效
	                Music.getInstance();
	                Music.getInstance();
	            }

	            pending++;
	            if(pending % flashSpeed == 0){  // 切换到下一帧
	                itemSlots[1]++;
	                if(itemSlots[1] > magicSkill2Images.length-1){
	                    itemSlots[1] = 0;
	                    HeroSprite.getInstance().startEffect((byte)(1));
	                    HeroSprite.getInstance().startAttack(this.itemTimer);
	                    GameScreen.getInstance().ready = true;
		                itemSlots[1] = 0;
	                    itemTimer = 6;
	                    active2 = true;
	                    flags[1] = false;
                        stateFlags[1] = true;
                        flags[1] = flags[0] = false;
                        stateFlags[0] = stateFlags[1] = true;
	                }
	            }
	            break;
	  
	        case 2: // 技能3
		        GameScreen.getInstance().ready = false;
		        posXA = (short)(width - magicSkill3Images[itemSlots[2]].getWidth() - 7);
	            g.drawImage(magicSkill3Images[itemSlots[2]], posXA, height - magicSkill3Images[itemSlots[2]].getHeight(), 20);
	            pending++;
                if(pending % flashSpeed == 0){  // 切换到下一帧
                    if(itemSlots[2] == 0 && GameScreen2.isDebug){  // 播放音效
                    	Music.getInstance();
                        Music.getInstance();
                    }
                    itemSlots[2]++;
                    if(itemSlots[2] > magicSkill3Images.length-1){
                        HeroSprite.getInstance().startEffect((byte)(2));

                        HeroSprite.getInstance().startAttack(this.itemTimer);
                        itemSlots[2] = 0;
                        itemTimer = 6;
                        flags[1] = false;
                        active2 = true;
                        stateFlags[1] = true;
                        GameScreen.getInstance().ready = true;
                        flags[1] = flags[0] = false;
                        stateFlags[0] = stateFlags[1] = true;
                    }
                }
	            break;
	        case 3: // 技能4
	            GameScreen.getInstance().ready = false;
	            posXA = (short)(width-dashFrames[itemSlots[3]].getWidth());
	            // 前两帧额外在上方画出第一帧
	            if(itemSlots[3] < 2){
	                g.drawImage(dashFrames[0], posXA+10, -70, 20);
	            }
	            g.drawImage(dashFrames[itemSlots[3]], posXA, height-dashFrames[itemSlots[3]].getHeight(), 20);
	            pending++;
                if(pending % (flashSpeed+1) == 0){  // 比其他技能稍慢
                    if(itemSlots[3] == 0 && GameScreen2.isDebug){  // 播放音效
                    	Music.getInstance();
                        Music.getInstance();
                    }
                    itemSlots[3]++;
                    if(itemSlots[3] > dashFrames.length-1){
                        HeroSprite.getInstance().startAttack(this.itemTimer);
	                    HeroSprite.getInstance().startEffect((byte)(3));
                        itemSlots[3] = 0;
                        itemTimer = 6;
                        active2 = true;
                        flags[1] = false;
                        stateFlags[1] = true;
                        GameScreen.getInstance().ready = true;
                        flags[1] = flags[0] = false;
                        stateFlags[0] = stateFlags[1] = true;
                    }
                }
                break;
	        case 4: // 技能5
	            GameScreen.getInstance().ready = false;
	            posXA = (short)(width-(byte)HeroSprite.getInstance().bodyImages[0].getWidth()-6);
	            g.drawImage(magicSkill5Images[itemSlots[4]], posXA+offsetXA, height-HeroHud.getInstance().getHeroHeight(), 20);
	            offsetXA+=2;
	            // 播放音效
	            if(offsetXA == 2 && GameScreen2.isDebug){
                	Music.getInstance();
                    Music.getInstance();
	            }
	            
	            pending++;
	            if(pending % flashSpeed == 0){
		            itemSlots[4]++;
	                if(itemSlots[4] > magicSkill5Images.length-1){
	                    itemSlots[4] = 0;
			        }
	                if(offsetXA >= 35){  // 播放结束
	                    HeroSprite.getInstance().startEffect((byte)(4));
	                    HeroSprite.getInstance().startAttack(this.itemTimer);
	                    itemSlots[4] = 0;
	                    itemTimer = 6;
	                    active2 = true;
	                    flags[1] = false;
                        stateFlags[1] = true;
                        offsetXA = 0;
                        GameScreen.getInstance().ready = true;
                        flags[1] = flags[0] = false;
                        stateFlags[0] = stateFlags[1] = true;
	                }
	            }
	            break;
	            
	        case 5: // 技能6
	            posXA = 5;
	            GameScreen.getInstance().ready = false;
                posXA = (short)(width-dropFrames[itemSlots[5]].getWidth()-7);
                g.drawImage(dropFrames[itemSlots[5]], posXA, offsetYA, 20);
                pending++;
                offsetYA += 25;
                if(offsetYA >= height-HeroSprite.getInstance().getHeight2()){
                    offsetYA = (short)(height-HeroSprite.getInstance().getHeight2());
                    HeroSprite.getInstance().startEffect((byte)(5));
                    itemSlots[5]++;
                    if(itemSlots[5] == 2 && GameScreen2.isDebug){
                    	Music.getInstance();
                        Music.getInstance();
                    }
                    if(itemSlots[5] > dropFrames.length-1){
                        HeroSprite.getInstance().startAttack(this.itemTimer);
                        itemSlots[5] = 0;
                        itemTimer = 6;
                        active2 = true;
                        flags[1] = false;
                        stateFlags[1] = true;
                        offsetYA = 0;
                        GameScreen.getInstance().ready = true;
                        flags[1] = flags[0] = false;
                        stateFlags[0] = stateFlags[1] = true;
                    }
                }
                break;
	    }
	    switch(bonusIndex){
    	   case 0: // bonus1
               posXB = 0;
               posYB = 0;
        	   GameScreen.getInstance().ready = false;
        	   g.drawImage(introFrames2[bonusSlots[0]], posXB, posYB+(bonusSlots[0]*50), 20);
   			   rank++;
   			   if(rank % flashSpeed == 0){
			        if(bonusSlots[0] == 3 && GameScreen2.isDebug){  // 播放音效
			            Music.getInstance();
			            Music.getInstance();
	    		    }
		            bonusSlots[0]++;
		            if(bonusSlots[0] > introFrames2.length-1){
		            	HeroHud.getInstance().startHit(bonusIndex);
		            	HeroHud.getInstance().startWord((byte)(0));
		            	
		            	bonusSlots[0] = 0;
		                bonusIndex = 6;
		                active2 = true;

		                GameScreen.getInstance().ready = true;
                        flags[1] = flags[0] = false;
                        stateFlags[0] = stateFlags[1] = true;
		            }
               }
               break;
    	   case 1: // bonus2
    		   try{
		           posXB = 5;
		           GameScreen.getInstance().ready = false;
		           g.drawImage(magicSkill2Images[bonusSlots[1]], posXB-((magicSkill2Images[bonusSlots[1]].getWidth()-magicSkill2Images[0].getWidth())/2),
		                    (height-55)-((magicSkill2Images[bonusSlots[1]].getHeight()-magicSkill2Images[0].getHeight())/2),
		                    20
		           );
		           rank++;
		           if(rank % flashSpeed == 0){
			        if(bonusSlots[1] == 0 && GameScreen2.isDebug){  // 播放音效
			                Music.getInstance();
			            Music.getInstance();
		            }
		            bonusSlots[1]++;
		            if(bonusSlots[1] > magicSkill2Images.length-1){
		                bonusSlots[1] = 0;
		                
		                HeroHud.getInstance().startHit(bonusIndex);
                        HeroHud.getInstance().startWord((byte)(1));
                        
		    		    rank = 0;
				        bonusIndex = 6;
				        active2 = true;
				        flags[0] = false;
				        stateFlags[0] = true;

		                GameScreen.getInstance().ready = true;
                        flags[1] = flags[0] = false;
                        stateFlags[0] = stateFlags[1] = true;

				    }
			   }
	    	}catch(Exception ex) {
	    		System.out.println("异常1"+bonusSlots);
	    	}
    	     break;
           case 2: // bonus3
               posXB = 5;
               GameScreen.getInstance().ready = false;
               g.drawImage(magicSkill3Images[bonusSlots[2]], 
                    posXB, 
                    height-magicSkill3Images[bonusSlots[2]].getHeight(), 
                    20
               );
               rank++;
               if(rank % flashSpeed == 0){
                   if(bonusSlots[2] == 0 && GameScreen2.isDebug){  // 播放音效
                        Music.getInstance();
                        Music.getInstance();
                   }
	       	       bonusSlots[2]++;
	       	       if(bonusSlots[2] > magicSkill3Images.length-1){
                           
		               HeroHud.getInstance().startHit(bonusIndex);
		               HeroHud.getInstance().startWord((byte)(2));
		               
		               bonusSlots[2] = 0;
		               bonusIndex = 6;
		               active2 = true;
		               flags[0] = false;
                       stateFlags[0] = true;
		               GameScreen.getInstance().ready = true;
                       flags[1] = flags[0] = false;
                       stateFlags[0] = stateFlags[1] = true;
		           }
	       }
           break;
           case 3: // bonus4
            GameScreen.getInstance().ready = false;
            posXB = 0;
            if(bonusSlots[3] < 2){
                g.drawImage(dashFrames[0], posXB+10, -70, 20);
            }
            g.drawImage(dashFrames[bonusSlots[3]], 
                posXB, 
                height-dashFrames[bonusSlots[3]].getHeight(), 
                20
            );
            rank++;
            if(rank % (flashSpeed+1) == 0){
                if(bonusSlots[3] == 0 && GameScreen2.isDebug){  // 播放音效
                    Music.getInstance();
                    Music.getInstance();
                }
                bonusSlots[3]++;
                HeroHud.getInstance().startWord((byte)(3));
                HeroHud.getInstance().startHit(bonusIndex);
	            bonusSlots[3] = 0;
	            bonusIndex = 6;
	            active2 = true;
	            flags[0] = false;
	            stateFlags[0] = true;
	            GameScreen.getInstance().ready = true;
                flags[1] = flags[0] = false;
                stateFlags[0] = stateFlags[1] = true;
            }
            break;
           case 4: // bonus5
               posXB = (short)((byte)HeroHud.getInstance().heroImages[0].getWidth()-5); 
               GameScreen.getInstance().ready = false;
               g.drawImage(magicSkill5Images[bonusSlots[4]], 
                   posXB-offsetXB, 
                   height-HeroHud.getInstance().getHeroHeight(), 
                   20
               );
               if(offsetXB == 2  && GameScreen2.isDebug){ // 播放音效
                    Music.getInstance();
                    Music.getInstance();
               }
               offsetXB+=2;
               rank++;
               if(rank % flashSpeed == 0){
                   bonusSlots[4]++;
                   if(bonusSlots[4] > magicSkill5Images.length-1){
                       bonusSlots[4] = 0;
                   }
                   if(offsetXB >= 35){
                	   HeroHud.getInstance().startWord((byte)(4));
                	   HeroHud.getInstance().startHit(bonusIndex);
                	   
                	   bonusSlots[4] = 0;
                	   bonusIndex = 6;
                	   active2 = true;
                       flags[0] = false;
                       stateFlags[0] = true;
                       offsetXB = 0;
                       GameScreen.getInstance().ready = true;
                       flags[1] = flags[0] = false;
                       stateFlags[0] = stateFlags[1] = true;
                   }
               }
               break;
           case 5: // bonus6
               posXB = 5;
               GameScreen.getInstance().ready = false;
               
               rank++;
               offsetYB+=18;
               g.drawImage(dropFrames[bonusSlots[5]], 
            		   posXB, offsetYB, 
               20);
               bonusSlots[5]++;
               // 下落过程中只在前两帧之间循环
               if(bonusSlots[5] > 1 && offsetYB < height-(HeroHud.getInstance().getHeroHeight()>>1)-80+15){
                    bonusSlots[5] = 0;
               }
               if(offsetYB >= height-(HeroHud.getInstance().getHeroHeight()>>1)-80+15){
                    offsetYB = (short)(height-(HeroHud.getInstance().getHeroHeight()>>1)-80+15);
                    // 减慢运动
                    if(rank % (flashSpeed+8) == 0){
                        bonusSlots[5]++;
                    }
                    if(bonusSlots[5] == 2 && GameScreen2.isDebug){ // 播放音效
                    	Music.getInstance();
                        Music.getInstance();
                    }
                    if(bonusSlots[5] > dropFrames.length-1){
                    	HeroHud.getInstance().startHit(bonusIndex);
                    	HeroHud.getInstance().startWord((byte)(5));
                    	
                    	bonusSlots[5] = 0;
                    	bonusIndex = 6;
                    	active2 = true;
                    	flags[0] = false;
                        stateFlags[0] = true;
                        offsetYB = 0;
                        GameScreen.getInstance().ready = true;
                        flags[1] = flags[0] = false;
                        stateFlags[0] = stateFlags[1] = true;
                    }
               }
                break;
           case 6: // 停止动画
               for(byte i=0; i<bonusSlots.length; i++){
                   bonusSlots[i] = 0;
               }
               break;
       }
       if(pending >= 127){
           pending = 0;
       }
   }
}
