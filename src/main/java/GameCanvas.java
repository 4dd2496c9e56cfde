/*
 * Drives the whole game as one state machine on a fixed 240x320 full-screen canvas. The
 * constructor loads two logo images, sets up the font and the shared singletons, then starts a
 * thread that runs run() until running goes false. Each pass of run() advances the current state's
 * animation or game logic under the canvas lock, then repaints and sleeps out the rest of
 * frameDelay milliseconds. paint() and keyPressed() dispatch on the same static state byte to the
 * GameScreen2 scene or the GameScreen singleton, and key handlers change screens by writing state
 * directly. hideNotify parks the current state in savedState behind a pause screen that only the
 * select key leaves.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {

    /**
     * Target milliseconds per frame (0x50 = 80 ms, about 12.5 frames a second); run() sleeps only
     * for whatever part of it a frame did not use.
     */
    public static byte frameDelay = 0x50;
    /**
     * Loop flag for the game thread; it is set true in the constructor, and run() exits once it
     * goes false.
     */
    public static boolean running;
    /**
     * Holds one of the ST_ constants or a bare number; paint, run, keyPressed and keyReleased all
     * switch on it, and states without a case in a switch simply do nothing there.
     */
    public static byte state = 0; //游戏状态；

    /**
     * Screen renderer whose animation counters run() changes directly every frame, and which key
     * handlers drive for menus.
     */
    private GameScreen2 scene;

    /**
     * Fixed logical size; centerX and centerY are derived from these values, not from getWidth()
     * or getHeight().
     */
    private int canvasWidth = 240;
    private int canvasHeight = 320;
    private int centerX;
    private int centerY;

    /**
     * Set by hideNotify and cleared only by the select key on the pause screen; while it is set,
     * run() skips play and loading updates.
     */
    private boolean paused;
    /**
     * State that comes back when the pause screen is dismissed.
     */
    private byte savedState;
    /**
     * Holds the two logos loaded from /00.png and /01.png; a slot stays null if its image cannot
     * be loaded.
     */
    private Image logos[];

    /**
     * Height in pixels of the chosen font, cached once after the font is picked.
     */
    public static byte fontHeight;
    public static Font font;

    /**
     * Screen size shared with other classes; the constructor sets it to 240x320.
     */
    public static short screenWidth;
    public static short screenHeight;
 /**
  * Choice (0 or 1) in the state-127 dialog; it is flipped with 1 - menuSelection, and 0 confirms
  * the reset. It is static and never cleared here, so the dialog reopens on the last choice.
  */
 static int menuSelection;

    public GameCanvas() {
        // Half of 240x320, giving 120,160: the anchor for the pause text and the centred dialog
        // image.
        centerX = canvasWidth >> 1;
        centerY = canvasHeight >> 1;
        savedState = ST_INTRO;
        setFullScreenMode(true);
        logos = new Image[2];
        // A failed load is caught and leaves that logo slot null.
        for (int i = 0; i < 2; i++) {
            try {
                logos[i] = Image.createImage("/0" + i + ".png");
            } catch (IOException e) {
            }
        }

        screenWidth = 240;
        screenHeight = 320;
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Built after screenWidth and screenHeight are set, because its constructor receives them.
        scene = new GameScreen2(screenWidth, screenHeight);
        fontHeight = (byte) font.getHeight();
        // Hands the screen size to the shared board, hero sprite and HUD singletons before the
        // loop thread starts reading them.
        GameScreen.getInstance().setPosition(screenWidth, screenHeight);
        HeroSprite.getInstance().setOrigin(screenWidth, screenHeight);
        HeroHud.getInstance().setScreenSize(screenWidth, screenHeight);
        // Must be true before the thread starts, or run() would leave its loop at once.
        running = true;
        (new Thread(this)).start();
       
    }

    /**
     * Runs when the canvas is hidden. Unless the pause screen is already up, it marks the game
     * paused, turns a live round into the in-game pause state, stops sound channel 5 except on the
     * intro, and then saves the state and shows ST_PAUSE. Example: hidden during ST_PLAY with an
     * active board, savedState becomes ST_GAME_PAUSED (16), so resuming shows the game's own pause
     * menu.
     */
    public final synchronized void hideNotify() {
        // Without this guard a second hide would save ST_PAUSE itself as savedState, and resuming
        // would return to the pause screen.
        if (state != ST_PAUSE) {
            paused = true;
            // A round whose board is not active stays ST_PLAY here, so resuming it restarts the
            // music.
            if (state == ST_PLAY && GameScreen.getInstance().active) {
                state = ST_GAME_PAUSED;
            }
            if (state != ST_INTRO) {
                SoundManager.getInstance().stop((byte) 5);
            }
            savedState = state;
            state = ST_PAUSE;
        }
    }

    /**
     * Does nothing on return; leaving the pause screen waits for the select key in keyPressed.
     */
    public final void showNotify() {
    }

    /**
     * Dispatches on state; states 12, 13, 15, 23, 25, 26 and 127 are all drawn by GameScreen,
     * which overlays its own menus and banners, and they return at once. States with no case, such
     * as 7, draw nothing.
     */
    protected final void paint(Graphics g) {
        g.setFont(font);

        switch (state) {
            case ST_INTRO:
                scene.paintIntro(g);
                break;
            case 1:
                scene.paintTitle(g);
                break;
            case 2:
            case 3:
            case 4:
                scene.paintMainMenu(g);
                break;
            case 5:
                scene.paintOpponentSelect(g);
                break;
            case 6:
                scene.paintStageSelect(g);
                break;
            case 8:
                scene.paintDifficulty(g);
                break;
            case 9:
                scene.paintPreGameMenu(g);
                break;
            case 10:
                scene.paintShop(g);
                break;
            case 11:
                scene.paintSellShop(g);
                break;
            case 12:
            case ST_PLAY:
            case ST_ROUND_LOST:
            case ST_ROUND_WON:
            case 25:
            case 26:
            case 127:
                GameScreen.getInstance().paint(g);
                return;
            case 14:
                scene.paintLoading(g);
                break;
            case ST_GAME_PAUSED:
                scene.paintPause(g);
                break;
            case ST_HELP:
                scene.drawPagedMenu(g);
                break;
            case 24:
                scene.drawSoundPrompt(g);
                break;
            case 28:
                scene.paintExitDialog(g);
                break;
            case ST_PAUSE:
                // Resets the clip first, since an earlier painter may have narrowed it.
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(0);
                g.fillRect(0, 0, screenWidth, screenHeight);
                g.setColor(0xffffff);
              // Anchor 33 is HCENTER|BOTTOM and 17 is HCENTER|TOP, so the two lines sit just above
              // and just below the centre.
              g.drawString("游戏已暂停", centerX, centerY, 33);
                g.drawString("请按确定键继续", centerX, centerY, 17);
                return;

            // Black backdrop with the first dialog image centred (anchor 3), logo 1 at the
            // bottom-left corner (36 = BOTTOM|LEFT) and logo 0 at the bottom-right (40 =
            // BOTTOM|RIGHT).
            case ST_MORE_GAMES:
                g.setColor(0);
                g.fillRect(0, 0, canvasWidth, canvasHeight);
                g.drawImage(scene.dialogImages[0], centerX, centerY, 3);
				g.drawImage(logos[1], 0, canvasHeight, 36);
				g.drawImage(logos[0], canvasWidth, canvasHeight, 40);
                break;

            case 125:
            case 126:
                scene.paintNewGameDialog(g);
                break;
        }
    }

    /**
     * Writes the shared state byte; the next frame of run() and the next paint act on the new
     * value.
     */
    public static void setState(byte state) {
        GameCanvas.state = state;
    }

    /**
     * Game loop, one iteration per frame. The state-specific update runs inside
     * synchronized(this), so keyPressed and hideNotify, which lock the same object, never land in
     * the middle of it. The sleep keeps frame starts at least frameDelay apart; a frame that
     * overran gets no sleep, and lost time is not made up.
     */
    public final void run() {
        long lastMills = 0L;
        long currMills = 0L;
        while (running) {
            lastMills = System.currentTimeMillis();
            GameScreen2 gs2 = scene;

            synchronized (this) {
            switch (state) {
                case 1:
                    // musicRestartPending marks that the background music must restart; clearing
                    // it right after the restart keeps it from restarting on every frame.
                    if (GameScreen2.soundOn && GameScreen2.musicRestartPending == true) {
                        SoundManager.getInstance().restart((byte) 5);
                        GameScreen2.musicRestartPending = false;
                    }
                    // Title intro: each frame the grid gaps widen by 2 and the cells shrink by 1
                    // until cellHeight drops below zero, then all four are zeroed and the
                    // game-name image slides down 13 px per frame.
                    gs2.columnGap += 2;
                    gs2.rowGap += 2;
                    gs2.cellHeight--;
                    gs2.cellWidth--;
                    if (gs2.cellHeight < 0) {
                        gs2.columnGap = 0;
                        gs2.rowGap = 0;
                        gs2.cellHeight = 0;
                        gs2.cellWidth = 0;
                        gs2.gameNameY += 13;
                        // Once the name passes y=120 the logo rises 5 px per frame, stopping at
                        // -20.
                        if (gs2.gameNameY >= 120) {
                            gs2.logoY -= 5;
                            if (gs2.logoY < -20) {
                                gs2.logoY = -20;
                            }
                        }
                        // When the name reaches the bottom edge it is pinned there, the title is
                        // marked finished and dirty, and gameNameBob counts through 0..5 on each
                        // frame.
                        if (gs2.gameNameY > screenHeight - gs2.gameNameImage.getHeight()) {
                            gs2.titleFinished = true;
                            gs2.dirty = true;
                            gs2.gameNameY = screenHeight - gs2.gameNameImage.getHeight();
                            gs2.gameNameBob++;
                            if (gs2.gameNameBob > 5) {
                                gs2.gameNameBob = 0;
                            }
                        }
                    }
                    // Wraps back to 0 at 127, so margin cycles through 0..126.
                    gs2.margin++;
                    if (gs2.margin >= 127) {
                        gs2.margin = 0;
                    }
                    gs2.updateParticles((byte) 0);
                    break;
                case 2:
                    if (GameScreen2.soundOn && GameScreen2.musicRestartPending == true) {
                        SoundManager.getInstance().restart((byte) 5);
                        GameScreen2.musicRestartPending = false;
                    }
                    break;
                case 8:
                case 9:
                case 125:
                case 126:
                    gs2.updateParticles((byte) 1);
                    break;
                case 12:
                    // Sets the flag and then clears it again when sound is on, so it stays set
                    // only while sound is off.
                    GameScreen2.musicRestartPending = true;
                    if (GameScreen2.soundOn) {
                        GameScreen2.musicRestartPending = false;
                    }
                    break;
                // One tick of a round, skipped while paused. Board animation, spawning and board
                // logic run only while the board is active; the remaining steps run on every tick
                // in a fixed order, so later calls see what earlier ones changed in the same
                // frame.
                case ST_PLAY:
                    if (!paused) {
                        if (GameScreen.getInstance().active) {
                            GameScreen.getInstance().updateAnimations();

                            GameScreen.getInstance().updateSpawn();
                            GameScreen.getInstance().updateBoard();
                        }

                        GameScreen.getInstance().updateDrop();
                        GameScreen.getInstance().updateLanding();

                        for (byte i = 0; i < 6; i++) {
                            GameScreen.getInstance().popMatches(i);
                        }

                        // 只处理两端的格子
                        for (byte i = 0; i < 61; i++) {
                            // Picks indices 0..6 and 55..60, 13 of the 61.
                            if (i <= 6 || i >= 55) {
                                GameScreen.getInstance().mergeMatches(i);
                            }
                        }

                        GameScreen.getInstance().setBlinkingBetween();
                        GameScreen.getInstance().advanceShot();
                        GameScreen.getInstance().updateTopRow();

                        // Scans indices 63..72, ten calls.
                        for (byte i = 63; i < 73; i++) {
                            GameScreen.getInstance().scanForType(i);
                        }

                        GameScreen.getInstance().tickStreak();
                        // && binds tighter than ||, so ready is required on both sides: the round
                        // is lost when canContinue() holds or the HUD hp is 0.
                        // HeroSprite.heartCount is incremented and the state becomes
                        // ST_ROUND_LOST.
                        if (GameScreen.getInstance().canContinue() && GameScreen.getInstance().ready || HeroHud.getInstance().hp == 0 && GameScreen.getInstance().ready) {
                            ++HeroSprite.heartCount;
                            GameScreen2.musicRestartPending = true;
                            gs2.setScreen(ST_PLAY, false);
                            gs2.setScreen(ST_ROUND_LOST, true);
                            state = ST_ROUND_LOST;
                        }

                        // Checked after the loss test in the same tick; if both hold, both
                        // counters are incremented and this branch runs last, so the state ends at
                        // ST_ROUND_WON.
                        HeroSprite heroSprite = HeroSprite.getInstance();
                        if (heroSprite.hp == 0 && GameScreen.getInstance().ready) {
                            ++HeroHud.heartCount;
                            GameScreen2.musicRestartPending = true;
                            state = ST_ROUND_WON;
                            // The HUD score is written to the record store on each round won.
                            GameUtil.saveScore(HeroHud.getInstance().score);
                        }
                    }
                    break;
                // Loading screen, advanced only while not paused; walkerFrame cycles 0..3.
                // loadingMode picks a script that steps loadingProgress every frame and acts when
                // it equals exact values, so those values must be reachable in steps of 5 or 6
                // from where progress starts.
                case 14:
                    if (!paused) {
                        gs2.walkerFrame++;
                        if (gs2.walkerFrame > 3) {
                            gs2.walkerFrame = 0;
                        }
                        switch (gs2.loadingMode) {
                            case 0:
                                if (GameScreen2.soundOn) {
                                    SoundManager.getInstance().stop((byte) 5);
                                    GameScreen2.musicRestartPending = true;
                                }

                                // Mode 0 steps by 5: screen 2 is prepared at 100, screen 25 at
                                // 140, screen 8 at 160, and at 180 the state moves to 2 with
                                // tipIndex 2.
                                gs2.loadingProgress += 5;
                                if (gs2.loadingProgress == 100) {
                                    gs2.setScreen((byte) 2, true);
                                }

                                if (gs2.loadingProgress == 140) {
                                    gs2.setScreen((byte) 25, true);
                                }

                                if (gs2.loadingProgress == 160) {
                                    gs2.setScreen((byte) 8, true);
                                }

                                if (gs2.loadingProgress == 180) {
                                    gs2.tipIndex = 2;
                                    setState((byte) 2);
                                }
                                break;
                            case 3:
                                gs2.tipIndex = 7;
                                GameScreen2.musicRestartPending = true;
                                if (GameScreen2.soundOn) {
                                    SoundManager.getInstance().stop((byte) 5);
                                    GameScreen2.musicRestartPending = true;
                                }

                                // Mode 3 steps by 6 and loads resources in four batches at 66, 96,
                                // 120 and 138, all multiples of 6; at 186 or more it requests a
                                // collection and starts the round.
                                gs2.loadingProgress += 6;
                                if (gs2.loadingProgress == 66) GameScreen.getInstance().loadResources((byte)0, true);

                                if (gs2.loadingProgress == 96) {
                                    GameScreen.getInstance().loadResources((byte)1,true );
                                    HeroHud.getInstance().loadImages((byte) 0, true);
                                }

                                if (gs2.loadingProgress == 120) {
                                    GameScreen.getInstance().loadResources((byte)2, true);
                                    HeroSprite.getInstance().loadImages((byte) 0, true);
                                    // Cell images from index 55 up are loaded from 4_unit<i>.png
                                    // only while slot 55 is still null, so a later pass reuses the
                                    // images already in place.
                                    if (GameScreen.getInstance().cellImages[55] == null){

                                        for (byte i = 55; i < GameScreen.getInstance().cellImages.length; i++) {
                                            GameScreen.getInstance().cellImages[i] = GameUtil.loadImage("4_unit" + i + ".png");
                                        }
                                    }

                                }

                                if (gs2.loadingProgress == 138) {
                                    GameScreen.getInstance().loadResources((byte)3, true);
                                    // Hero image set 0 loads at 120; chosenKind + 1 selects the
                                    // chosen kind's set here.
                                    HeroSprite.getInstance().loadImages((byte) (gs2.chosenKind + 1), true);
                                }

                                if (gs2.loadingProgress >= 186) {
                                    System.gc();
                                    setState(ST_PLAY);
                                    GameScreen2.musicRestartPending = true;
                                }
                                break;
                            case 4:
                                if (GameScreen2.soundOn) {
                                    SoundManager.getInstance().stop((byte) 5);
                                    GameScreen2.musicRestartPending = true;
                                }
                                // Mode 4 steps by 6: screen 2 is prepared at 120, and at 186 or
                                // more the state returns to 2.
                                gs2.loadingProgress += 6;
                                if (gs2.loadingProgress == 120) {
                                    gs2.setScreen((byte) 2, true);
                                }
                                if (gs2.loadingProgress >= 186) {
                                    setState((byte) 2);
                                    GameScreen2.musicRestartPending = true;
                                }
                            // Mode 4 falls through into this empty default, where nothing runs.
                            default:
                                ;
                        }
                    }
                    break;
                // Round-end animation, shared by loss and win. The stage banner moves right 30 px
                // per frame up to x=140, then its offset moves left 4 px per frame to -18, then
                // the victory banner does the same to x=80 and -18, after which showButtons is
                // set. Example: starting from 0, stageBannerX reads 30, 60, 90, 120, then 150
                // clamped to 140 on the fifth frame.
                case ST_ROUND_LOST:
                case ST_ROUND_WON:
                    // Both tests only clear the pending flag while sound is on; no music is
                    // restarted in this state.
                    if (state == ST_ROUND_WON && GameScreen2.soundOn && GameScreen2.musicRestartPending == true) {
                        GameScreen2.musicRestartPending = false;
                    }
                    if (state == ST_ROUND_LOST && GameScreen2.soundOn && GameScreen2.musicRestartPending == true) {
                        GameScreen2.musicRestartPending = false;
                    }
                    GameScreen.getInstance().stageBannerX += 30;
                    if (GameScreen.getInstance().stageBannerX >= 140) {
                        GameScreen.getInstance().stageBannerX = 140;
                        GameScreen.getInstance().stageBannerOffsetX -= 4;
                        if (GameScreen.getInstance().stageBannerOffsetX <= -18) {
                            GameScreen.getInstance().stageBannerOffsetX = -18;
                            GameScreen.getInstance().victoryX += 30;
                            if (GameScreen.getInstance().victoryX >= 80) {
                                // HeroHud.heartCount goes up on each round won, so showEffects
                                // turns on from the third win until the counters are reset.
                                if (HeroHud.heartCount > 2) {
                                    GameScreen.getInstance().showEffects = true;
                                }

                                GameScreen.getInstance().victoryX = 80;
                                GameScreen.getInstance().victoryOffsetX -= 4;
                                if (GameScreen.getInstance().victoryOffsetX <= -18) {
                                    GameScreen.getInstance().victoryOffsetX = -18;
                                    GameScreen.getInstance().showButtons = true;
                                }
                            }
                        }
                    }
                    break;

            }
            } // a key handler runs in turn with a frame, never in its middle
            // serviceRepaints waits for paint to finish, so the elapsed time measured next
            // includes drawing.
            repaint();
            serviceRepaints();
            // 固定帧率
            currMills = System.currentTimeMillis();
            // Example: a frame that took 30 ms sleeps 50 ms more; one that took 90 ms does not
            // sleep at all.
            if (currMills - lastMills < frameDelay) {
                try {
                    Thread.sleep(frameDelay - (currMills - lastMills));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Positive codes are the Canvas digit keys (50, 52, 53, 54 and 56 are 2, 4, 5, 6 and 8), and
     * the code pairs each negative device code with a digit it doubles for, such as -5 with 5.
     * Each state either hands the key to a scene handler or changes state itself.
     */
    public final synchronized void keyPressed(int keyCode) {

        switch (state) {
            case ST_INTRO:
                scene.handleIntroKey(keyCode);
                return;
            // On the title only -5 acts, by calling scene.close(); other keys are ignored.
            case 1:
                if (keyCode == -5) {
                    scene.close();
                    return;
                }
                break;
            case 2:
            case 4:
                scene.handleMainMenuKey(keyCode);
                return;
            case 3:
                scene.handleAboutKey(keyCode);
                return;
            case 5:
                scene.handleOpponentSelectKey(keyCode);
                return;
            case 6:
                scene.handleStageSelectKey(keyCode);
                return;
            case 7:
                // Only fetches the GameScreen singleton; the key is not used.
                GameScreen.getInstance();
                return;
            case 8:
                scene.handleDifficultyKey(keyCode);
                return;
            case 9:
                scene.handlePreGameKey(keyCode);
                return;
            case 10:
                scene.handleBuyKey(keyCode);
                return;
            case 11:
                scene.handleSellKey(keyCode);
                return;
            // In-game menu: scrollMenu moves menuIndex first. -7 resumes play with the cursor
            // reset to entry 0 at y=55, and select (-5 or 5) acts on menuIndex: 0 resumes, 1 opens
            // screen 4 in state 25, 2 opens help, 3 opens the two-choice dialog in state 127, and
            // 4 exits the MIDlet.
            case 12:
                GameScreen gameScreen = GameScreen.getInstance();
                gameScreen.scrollMenu(keyCode);
                switch (keyCode) {
                    case -7:
                        gameScreen.menuIndex = 0;
                        gameScreen.menuY = 55;
                        state = ST_PLAY;
                        return;
                    case -5:
                    case 53:
                        switch (gameScreen.menuIndex) {
                            case 0:
                                GameScreen2.musicRestartPending = true;
                                state = ST_PLAY;
                                return;
                            case 1:
                                GameScreen2.fromMainMenu = false;
                                scene.setScreen((byte) 4, true);
                                state = 25;
                                return;
                            case 2:
                                GameScreen2.fromMainMenu = false;
                                scene.setScreen(ST_HELP, true);
                                state = ST_HELP;
                                return;
                            case 3:
                                state = 127;
                                return;
                            case 4:
                                BombomMIDlet.instance.exitGame();
                                return;
                        }
                        break;
                }
                break;
            case ST_PLAY:
                // The board sees every key first; afterwards -7 opens the pause menu and -6 the
                // in-game menu, both only while the board is active.
                gameScreen = GameScreen.getInstance();
                gameScreen.handleKey(keyCode);
                switch (keyCode) {
                    case -7:
                        if (gameScreen.active) {
                            scene.setScreen(ST_GAME_PAUSED, true);
                            state = ST_GAME_PAUSED;
                            GameScreen2.musicRestartPending = true;
                        }
                        break;
                    case -6:
                        if (gameScreen.active) {
                            state = 12;
                            return;
                        }
                        break;
                }
                break;

            case 14:
                break;
            case ST_ROUND_LOST:
                scene.handleRoundLostKey(keyCode);
                return;
            case ST_GAME_PAUSED:
                scene.handlePauseKey(keyCode);
                return;
            case ST_HELP:
                scene.handleHelpKey(keyCode);
                return;
            case ST_ROUND_WON:
                scene.handleRoundWonKey(keyCode);
                return;
            case 24:
                scene.handleSoundPromptKey(keyCode);
                return;
            // Sound options: -7 goes back to the in-game menu with its cursor reset, select
            // toggles music, and up or down flip soundCursor between rows 0 and 1, moving the
            // arrow between y=105 and y=132. With only two rows, both directions do the same
            // thing.
            case 25:
                gameScreen = GameScreen.getInstance();
                switch (keyCode) {
                    case -7:
                        GameScreen2.musicRestartPending = true;
                        state = 12;
                        gameScreen.menuIndex = 0;
                        gameScreen.menuY = 55;
                        break;
                    case -5:
                    case 53:
                        GameScreen2.toggleMusic();
                        break;
                    case -2:
                    case 56:
                        if (GameScreen2.soundCursor == 1) {
                            GameScreen2.soundCursor = 0;
                            GameScreen2.optionsArrowY = 105;
                        } else {
                            GameScreen2.soundCursor = 1;
                            GameScreen2.optionsArrowY = 132;
                        }
                        break;
                    case -1:
                    case 50:
                        if (GameScreen2.soundCursor == 0) {
                            GameScreen2.soundCursor = 1;
                            GameScreen2.optionsArrowY = 132;
                        } else {
                            GameScreen2.soundCursor = 0;
                            GameScreen2.optionsArrowY = 105;
                        }
                        break;
                }
                return;
            case 26:
                gameScreen = GameScreen.getInstance();
                switch (keyCode) {
                    case -7:
                    case -6:
                        GameScreen2.musicRestartPending = true;
                        state = 12;
                        gameScreen.menuIndex = 0;
                        gameScreen.menuY = 55;
                        break;
                }
                return;
            case 28:
                scene.handleExitKey(keyCode);
                return;
            case ST_MORE_GAMES:
                // -6 calls scene.exitGame(); -7 returns to the main menu (state 2) with
                // selectedIndex 2.
                if (keyCode == -6) {
                    scene.exitGame();
                } else if (keyCode == -7) {
                    scene.selectedIndex = 2;
                    state = 2;
                }
                break;
            case ST_PAUSE:
                // Only -5 resumes: paused is cleared, music restarts unless the saved state was
                // the in-game pause or the intro, and the saved state comes back. Any other key
                // returns and leaves the pause screen up.
                if (keyCode == -5) {
                    paused = false;
                    if (savedState != ST_GAME_PAUSED && savedState != ST_INTRO && GameScreen2.soundOn) {
                        SoundManager.getInstance().restart((byte) 5);
                    }
                    state = savedState;
                } else {
                    return;
                }
                break;
            case 125:
                scene.handleRestartDialogKey(keyCode);
                return;
            case 126:
                scene.handleNewGameDialogKey(keyCode);
                return;
            case 127:
                // Left or right (-3, -4, 4 or 6) flip menuSelection. Select with 0 resets the HUD,
                // hero, board and both heart counters, then shows the loading screen in mode 4,
                // which ends on the main menu; with 1 it returns to the in-game menu (state 12).
                if (keyCode == -4 || keyCode == -3 || keyCode == 52 || keyCode == 54) {
                    menuSelection = 1 - menuSelection;
                }
                if (keyCode == -5 || keyCode == 53) {
                    if (menuSelection == 0) {
                        HeroHud.getInstance().reset();
                        HeroSprite.getInstance().reset();
                        GameScreen.getInstance().reset();
                        HeroHud.heartCount = 0;
                        HeroSprite.heartCount = 0;
                        scene.setScreen(ST_PLAY, false);
                        scene.setScreen((byte) 14, true);
                        scene.setLoadingMode((byte) 4);
                        GameScreen2.musicRestartPending = true;
                        GameScreen2.fromMainMenu = true;
                        state = 14;
                    } else {
                        state = 12;
                    }
                }
                break;
        }
    }
    /**
     * Releasing a key clears held-arrow state on the shop screens (10 and 11) and the board
     * selection during play; other states ignore releases.
     */
    public final void keyReleased(int keyCode) {
        switch (state) {
            case 10:
            case 11:
                if (scene != null) {
                    scene.resetArrowKeys();
                }
                return;
            case ST_PLAY:
                GameScreen.getInstance().resetSelection();
                return;
	    default:
		;
        }
    }

    /**
     * Named state codes; the other states appear as bare numbers in the switches.
     */
    public static final byte ST_HELP = 19;
    public static final byte ST_ROUND_LOST = 15;
    public static final byte ST_PLAY = 13;
    public static final byte ST_MORE_GAMES = 50;
    public static final byte ST_ROUND_WON = 23;
    public static final byte ST_GAME_PAUSED = 16;
    public static final byte ST_PAUSE = 110;
    private static final byte ST_INTRO = 0;
}
