/*
 * Acts as the game's root. At startup it picks a language and a screen-size suffix, builds the
 * fonts and shows a splash screen whose callback leads to the main menu. Navigation runs through
 * screen callbacks: the main menu and the level map call back with codes that open the intro, the
 * map or a level. Each level calls back when it is left, won, lost or finished, which sends
 * control to the map, a restart or the final screen. Assets live in static fields shared by every
 * screen, and loadAssets fills them using sizeTag and data, so it must run after create has set
 * both.
 */
package com.peldavex;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.ixrivio.base.StageGame;
import com.peldavex.data.Data;
import com.peldavex.levels.Level1;
import com.peldavex.levels.Level10;
import com.peldavex.levels.Level11;
import com.peldavex.levels.Level12;
import com.peldavex.levels.Level13;
import com.peldavex.levels.Level14;
import com.peldavex.levels.Level15;
import com.peldavex.levels.Level16;
import com.peldavex.levels.Level17;
import com.peldavex.levels.Level18;
import com.peldavex.levels.Level19;
import com.peldavex.levels.Level2;
import com.peldavex.levels.Level20;
import com.peldavex.levels.Level21;
import com.peldavex.levels.Level22;
import com.peldavex.levels.Level23;
import com.peldavex.levels.Level24;
import com.peldavex.levels.Level25;
import com.peldavex.levels.Level26;
import com.peldavex.levels.Level27;
import com.peldavex.levels.Level28;
import com.peldavex.levels.Level29;
import com.peldavex.levels.Level3;
import com.peldavex.levels.Level30;
import com.peldavex.levels.Level4;
import com.peldavex.levels.Level5;
import com.peldavex.levels.Level6;
import com.peldavex.levels.Level7;
import com.peldavex.levels.Level8;
import com.peldavex.levels.Level9;
import com.peldavex.screens.Final;
import com.peldavex.screens.Intro;
import com.peldavex.screens.LevelMap;
import com.peldavex.screens.Main;
import com.peldavex.screens.OnlineScreen;
import com.peldavex.screens.SplashScreen;
import com.peldavex.tracker.GameTracker;

import java.util.Locale;

/**
 * Extends the libGDX Game, so setScreen hides the old screen and shows the new one without
 * disposing it. Every screen switch below goes through setScreen, and disposing the old screen is
 * left to this class.
 */
public class PeldaVex extends Game {
    public static final int ON_INTRO_SCREEN = 1;
    public static final int ON_LEVEL_MAP_SCREEN = 2;
    public static final int ON_LEVEL_SCREEN = 3;

    /**
     * Level outcome codes start at 101, so they stay apart from the screen identifiers 1 to 3
     * above.
     */
    public static final int LEVEL_FAILED = 101;
    public static final int LEVEL_COMPLETED = 102;
    public static final int LEVEL_PAUSED = 103;
    public static final int LEVEL_RESUMED = 104;

    /**
     * Set once in create: "es" when the default locale starts with those two letters, "en" for
     * every other locale.
     */
    public static String languageTag;
    /**
     * Set in create to "_small" or "_big" and appended to file names in loadAssets, so one call
     * can pick either size of an image.
     */
    public static String sizeTag;

    /**
     * Atlases loaded in loadAssets, each of their page textures set to linear filtering there.
     */
    public static TextureAtlas introScreen;
    public static TextureAtlas buttons;
    public static TextureAtlas points;

    //Enemies

    public static Texture wasp;
    public static Texture blueSnail;
    public static Texture pinkSnail;
    public static Texture spiked;
    public static Texture vulture;
    public static Texture boombat;
    public static Texture boombat2;
    public static Texture boombat3;
    public static Texture mosquito;
    public static Texture batMosquito;
    public static Texture bomb;
    public static Texture darkBat;
    public static Texture eyeMonster;
    public static Texture ghost;
    public static Texture redSkull;
    public static Texture yellowMonster;
    public static Texture turtle;
    public static Texture wildpig;
    public static Texture rat;

    public static Texture explosion;
    public static Sound bombExplosion;
    public static Sound wildpigSound;
    public static Sound eyedMonsterSound;
    public static Sound ratSound;
    public static Sound waspSound;
    public static Sound mushroomSound;
    public static Sound slimeSound;
    public static Sound batSound;
    public static Sound snailSound;
    public static Sound vultureSound;
    public static Sound mosquitoSound;
    public static Sound redSkullSound;
    public static Sound boombat1Sound;
    public static Sound boombat2Sound;
    public static Sound boombat3Sound;
    public static Sound yellowMonsterSound;
    
    //Hero
    
    public static Texture hero[];
    
    //Items and decorations
    
    public static Texture coinsTexture;
    public static Texture coinTexture;
    public static Texture heart;
    public static Texture stone;
    public static Texture star;
    /**
     * Three textures each, loaded in loadAssets, which picks a different size set for small
     * screens than for big ones.
     */
    public static Texture stars[];
    public static Texture starsIcon[];
    public static Texture flagLeft;
    public static Texture flagPole;
    public static Texture flagRight;
    public static Texture platform;
    public static Texture blade;
    public static Texture chain;
    
    /**
     * Five textures after loadAssets: index 0 is brick.jpg, and indexes 1 to 4 are brick1.jpg to
     * brick4.jpg.
     */
    public static Texture brick[];
    public static Texture brokenStones[] = null;
    
    /**
     * Three textures, mystery_box1.jpg to mystery_box3.jpg, at indexes 0 to 2.
     */
    public static Texture mysteryBox[];
    
    //Backgrounds and buttons
    
    public static Texture background;
    public static Texture backgroundWorld;
    public static Texture backgroundHero;
    public static Texture iconBoySmall;
    public static Texture iconGirlSmall;
    public static Texture iconBoyBig;
    public static Texture iconGirlBig;
    public static Texture iconLoaded;
    
    /**
     * Filled lazily by startLevel, one slot per world 1 to 4 at index world - 1. World 5 never
     * gets an entry, so four slots are enough.
     */
    public static Texture levelBg[] = new Texture[4];
    public static Texture intro;
    public static Texture world1;
    public static Texture world2;
    public static Texture world3;
    public static Texture world4;
    public static Texture world5;
    
    public static Texture pauseBackground;
    public static Texture wellDone;
    public static Texture levelFailed;
    public static Texture youWin;
    public static Texture youLose;
    public static Texture winBackground;
    public static Texture lossBackground;
    public static Texture onlineBackground;
    public static Texture credits;
    public static Texture creditsBackground;
    public static Texture lookRivalArrow;
    public static Texture lookRivalEye;
    public static Texture splashBackground;
    
    public static Texture title;
    public static Texture config;
    public static Texture config2;
    public static Texture play;
    public static Texture play2;
    public static Texture online;
    public static Texture exit;
    public static Texture quit;
    public static Texture pause;
    
    /**
     * Built in create with a white 100-pixel font that holds only digits.
     */
    public static Label.LabelStyle bulletCounterStyle;
    
    public static Texture heroDead;
    public static Texture heroHealth;
    public static Texture lioHealth1;
    public static Texture lioHealth2;
    public static Texture lioHealth3;
    public static Texture liaHealth1;
    public static Texture liaHealth2;
    public static Texture liaHealth3;
    public static Texture bossHealthBackground;
    public static Texture bossHealth;
    public static Texture heroStar;

    public static Texture ok_red1;
    public static Texture ok_red2;
    public static Texture ok_green1;
    public static Texture ok_green2;
    public static Texture ok_yellow1;
    public static Texture ok_yellow2;
    public static Texture bulletStock;
    public static Texture bullet1;
    public static Texture bullet2;
    
    public static Texture joystickIdle;
    public static Texture joystickLeft;
    public static Texture joystickRight;
    
    public static Texture jump1;
    public static Texture jump2;
    public static Texture fire1;
    public static Texture fire2;

    public static Texture blueMushroom;
    public static Texture orangeMushroom;
    public static Texture pinkSlime;
    public static Texture blueSlime;
    public static Texture greenSlime;
    
    public static Texture donut;
    
    public static Texture bossFace[] = new Texture[5];
    
    /**
     * Loops once loaded. It is stopped for the intro and for levels, and started again on the way
     * back to the map.
     */
    public static Music menuMusic;
    public static Music starMusic;
    /**
     * Filled on first use by startLevel. Indexes 0 to 4 hold the world tracks and index 5 the boss
     * track, and each entry is kept once created.
     */
    public static Music levelMusic[] = new Music[6];
    /**
     * 1-based world of the last started level, computed as (levelId - 1) / 6 + 1.
     */
    public static int currentWorld;
    /**
     * Index into levelMusic of the track last chosen by startLevel. It starts at 0 while that slot
     * is still null, so every stop of it elsewhere checks for null first.
     */
    public static int currentLevelMusic;
    
    public static Sound click1;
    public static Sound click2;
    public static Sound jump;
    public static Sound coin;
    public static Sound hit;
    public static Sound hit2;
    public static Sound hit3;
    public static Sound heroHit1;
    public static Sound heroHit2;
    public static Sound bullet_pack;
    public static Sound bullet;
    public static Sound throwFireball;
    public static Sound flagSound;
    public static Sound brickSound;
    public static Sound shot;
    public static Sound brokenStone;
    public static Sound levelCompleted;
    public static Sound levelFailedSound;
    public static Sound doorSound;
    
    public static BitmapFont font1, font2;
    public static BitmapFont introFont;
    
    /**
     * Created in create before any screen exists. The sound helpers, loadAssets and every callback
     * read settings and progress from it.
     */
    public static Data data;
    
    public static boolean onInsterstitial = true;
    
    /**
     * Built once and reused afterwards; its callback is attached only when it is first created.
     */
    private Main main;
    /**
     * Rebuilt on each visit to the level map. It is disposed and cleared when a level starts, and
     * disposed again if the map is rebuilt.
     */
    private LevelMap map;
    private OnlineScreen onlineScreen = null;
    /**
     * The running level. showLevelMap disposes it and sets it back to null.
     */
    private Level level = null;
    /**
     * Id of the last level started from the map or by a restart, 0 before any. Starting a
     * different id resets numAttempts.
     */
    private int currentLevel = 0;
    /**
     * Starts of currentLevel in a row. It is 0 on the first start and grows by one on each restart
     * of the same id. At 2, a game over offers to unlock the level instead, and the count becomes
     * -1.
     */
    private int numAttempts = 0;
    
    /**
     * May be null. Each use below is guarded by a null check.
     */
    private GameTracker gameTracker;
    
    /**
     * Only stores the tracker, which may be null. All setup waits for create.
     */
    public PeldaVex(GameTracker eventHandler) {
        gameTracker = eventHandler;
    }

    @Override
    public void create() {
        // postRunnable runs the block on the render thread after create returns. That way the
        // splash screen is built only after the tags, data and fonts below have been set.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                SplashScreen splasScreen = new SplashScreen();
                splasScreen.setCallback(new StageGame.Callback() {
                    @Override
                    public void call(int code) {
                        // Code 1 from the splash leads to the main menu after a 0.2-second delay
                        // on the libGDX Timer; any other code is ignored.
                        if (code == 1) {
                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    showMainScreen();
                                }
                            }, 0.2F);
                        }
                    }
                });
                setScreen(splasScreen);
            }
        });
        // Locale.toString gives forms such as "es_ES" or "en_US". Only the first two characters
        // are compared, so "es_MX" also selects Spanish, and every other language falls back to
        // English.
        String language = Locale.getDefault().toString();
        if (language.charAt(0) == 'e' && language.charAt(1) == 's') {
            languageTag = "es";
        } else {
            languageTag = "en";
        }
        // Small only when both limits hold. A 320x480 portrait screen (width 320, height 480)
        // counts as small, while the same screen in landscape has width 480 and counts as big.
        if (Gdx.graphics.getHeight() <= 500 && Gdx.graphics.getWidth() <= 320) {
            sizeTag = "_small";
        } else {
            sizeTag = "_big";
        }
        // Back key presses are delivered to the app instead of closing it, so screens can react to
        // back themselves.
        Gdx.input.setCatchBackKey(true);
        // Must exist before loadAssets and the sound helpers run, since both read or write it.
        data = new Data();

        // Runs before the posted runnable above builds the splash screen.
        StageGame.setAppSize(960, 540);
        // One generator makes all four fonts from the same TTF file. It is disposed only after the
        // last font has been generated.
        FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/Cloudy With a Chance of Love.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Only the listed characters are rendered into the font, so text containing any other
        // character has no glyph for it.
        fontParameter.characters = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ,:";
        fontParameter.size = (26);
        fontParameter.minFilter = Texture.TextureFilter.Linear;
        fontParameter.magFilter = Texture.TextureFilter.Linear;
        fontParameter.genMipMaps = true;
        introFont = fontGenerator.generateFont(fontParameter);
        // Each font starts from a fresh parameter object, so no setting carries over from the
        // previous font.
        fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParameter.characters = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ,:.'%()-'%()-";
        fontParameter.size = (32);
        fontParameter.minFilter = Texture.TextureFilter.Linear;
        fontParameter.magFilter = Texture.TextureFilter.Linear;
        fontParameter.genMipMaps = true;
        font1 = fontGenerator.generateFont(fontParameter);
        fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParameter.characters = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ,:.'%()-'%()-_";
        fontParameter.size = (48);
        fontParameter.minFilter = Texture.TextureFilter.Linear;
        fontParameter.magFilter = Texture.TextureFilter.Linear;
        fontParameter.genMipMaps = true;
        font2 = fontGenerator.generateFont(fontParameter);
        fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Digits only at size 100, for the bullet counter label style below.
        fontParameter.characters = "0123456789";
        fontParameter.size = (100);
        fontParameter.minFilter = Texture.TextureFilter.Linear;
        fontParameter.magFilter = Texture.TextureFilter.Linear;
        fontParameter.genMipMaps = true;
        bulletCounterStyle = new Label.LabelStyle();
        bulletCounterStyle.font = fontGenerator.generateFont(fontParameter);
        // A copy of Color.WHITE, so later changes to the style's colour leave the shared constant
        // untouched.
        bulletCounterStyle.fontColor = new Color(Color.WHITE);
        // Releases the generator. The fonts already generated keep their own textures and stay
        // usable.
        fontGenerator.dispose();
    }

    public void showMainScreen() {
        if (main != null) {
            // Later calls only show the cached menu; nothing on this path starts or stops music.
            setScreen(main);
        } else {
            main = new Main();
            setScreen(main);
            main.setCallback(new StageGame.Callback() {
                @Override
                public void call(int code) {
                    // The menu code opens the intro. The intro is marked as seen and menu music
                    // stops. When the intro calls back with 2, the map is shown and menu music
                    // plays again.
                    if (code == Main.MENU) {
                        data.introHasBeenSeen();
                        Intro intro = new Intro();
                        intro.setCallback(new StageGame.Callback() {
                            @Override
                            public void call(int code) {
                                if (code == 2) {
                                    showLevelMap();
                                    if (!data.isMusicMuted()) {
                                        menuMusic.play();
                                    }
                                }
                            }
                        });
                        if (!data.isMusicMuted()) {
                            menuMusic.stop();
                        }
                        setScreen(intro);
                    } else if (code == Main.PLAY) {
                        showLevelMap();
                    } else if (code == Main.EXIT) {
                        // The tracker hears of the exit before Gdx.app.exit, and then this Game is
                        // disposed.
                        if (gameTracker != null)
                            gameTracker.onExit();
                        Gdx.app.exit();
                        dispose();
                    }
                }
            });
            // Starts menu music only when music is on and the track is not already playing, so a
            // running track is not restarted.
            if (!data.isMusicMuted() && !menuMusic.isPlaying()) {
                menuMusic.play();
            }
        }
    }

    /**
     * Any running level, and the map of an earlier visit, is disposed before a fresh map is
     * created, so at most one of level and map is alive at a time.
     */
    private void showLevelMap() {
        if (level != null) {
            // The level is disposed here directly, since setScreen only hides the previous screen.
            level.dispose();
            level = null;
        }
        if (map != null) {
            // An earlier map is disposed but not nulled, because the next line replaces it.
            map.dispose();
        }
        // The callback below reads the field map. startLevel clears that field, but only after
        // map.selectedLevelId has been passed to it as an argument.
        map = new LevelMap();
        setScreen(map);
        map.setCallback(new StageGame.Callback() {
            @Override
            public void call(int code) {
                // Same intro flow as from the main menu: mark it seen, stop menu music, then
                // return to the map with music on code 2.
                if (code == LevelMap.INTRO) {
                    data.introHasBeenSeen();
                    Intro intro = new Intro();
                    intro.setCallback(new StageGame.Callback() {
                        @Override
                        public void call(int code) {
                            if (code == 2) {
                                showLevelMap();
                                if (!data.isMusicMuted()) {
                                    menuMusic.play();
                                }
                            }
                        }
                    });
                    if (!data.isMusicMuted()) {
                        menuMusic.stop();
                    }
                    setScreen(intro);
                } else if (code == LevelMap.ON_ICON_SELECTED) {
                    // false marks a player start, so startLevel updates the attempt counter.
                    startLevel(map.selectedLevelId, false);
                } else if (code == LevelMap.ON_BACK) {
                    // Back shows the cached main menu. This map stays alive until a level starts
                    // or the map is rebuilt.
                    showMainScreen();
                } else if (code == LevelMap.ON_HERO_SELECTED) {
                    // Only stores the hero choice. startLevel applies it to the next level through
                    // changeHero.
                    data.updateHero(map.selectedHero);
                }
            }
        });
        // On the way back from a level, its track gives way to menu music. On the first visit the
        // slot at currentLevelMusic is still null, so nothing is stopped.
        if (!data.isMusicMuted() && levelMusic[currentLevelMusic] != null) {
            levelMusic[currentLevelMusic].stop();
            if (!menuMusic.isPlaying()) {
                menuMusic.play();
            }
        }
    }

    /**
     * Builds and shows level levelId, from 1 to 30, and disposes the map. loadedFromInstance true
     * skips the attempt counting.
     */
    public void startLevel(final int levelId, boolean loadedFromInstance) {
        // Six levels per world: level 6 gives 5 / 6 + 1 = 1, level 7 gives 6 / 6 + 1 = 2, and
        // level 30 gives 29 / 6 + 1 = 5.
        currentWorld = (levelId - 1) / 6 + 1;
        data.setCurrentWorld(currentWorld);
        // Worlds 1 to 4 get a background loaded once from images/background_<world>.jpg and kept
        // for later starts. World 5 skips this, which keeps the index inside the four-slot array.
        if (currentWorld < 5 && levelBg[currentWorld - 1] == null) {
            Texture levelBgTexture = new Texture("images/background_" + Integer.toString(currentWorld) + ".jpg");
            levelBgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            levelBg[currentWorld - 1] = levelBgTexture;
        }
        // Trace for level 3: the first start sets currentLevel to 3 and numAttempts to 0. Each
        // restart after a game over comes back here with the same id and adds one, giving 1 and
        // then 2.
        if (!loadedFromInstance) {
            if (levelId != currentLevel) {
                currentLevel = levelId;
                numAttempts = 0;
            } else {
                numAttempts++;
            }
        }
        // Each id from 1 to 30 maps to its own Level subclass. Any other id leaves level null, and
        // the Error below stops the start.
        if (levelId == 1) {
            level = new Level1();
        } else if (levelId == 2) {
            level = new Level2();
        } else if (levelId == 3) {
            level = new Level3();
        } else if (levelId == 4) {
            level = new Level4();
        } else if (levelId == 5) {
            level = new Level5();
        } else if (levelId == 6) {
            level = new Level6();
        } else if (levelId == 7) {
            level = new Level7();
        } else if (levelId == 8) {
            level = new Level8();
        } else if (levelId == 9) {
            level = new Level9();
        } else if (levelId == 10) {
            level = new Level10();
        } else if (levelId == 11) {
            level = new Level11();
        } else if (levelId == 12) {
            level = new Level12();
        } else if (levelId == 13) {
            level = new Level13();
        } else if (levelId == 14) {
            level = new Level14();
        } else if (levelId == 15) {
            level = new Level15();
        } else if (levelId == 16) {
            level = new Level16();
        } else if (levelId == 17) {
            level = new Level17();
        } else if (levelId == 18) {
            level = new Level18();
        } else if (levelId == 19) {
            level = new Level19();
        } else if (levelId == 20) {
            level = new Level20();
        } else if (levelId == 21) {
            level = new Level21();
        } else if (levelId == 22) {
            level = new Level22();
        } else if (levelId == 23) {
            level = new Level23();
        } else if (levelId == 24) {
            level = new Level24();
        } else if (levelId == 25) {
            level = new Level25();
        } else if (levelId == 26) {
            level = new Level26();
        } else if (levelId == 27) {
            level = new Level27();
        } else if (levelId == 28) {
            level = new Level28();
        } else if (levelId == 29) {
            level = new Level29();
        } else if (levelId == 30) {
            level = new Level30();
        } else {
            level = null;
        }
        if (level == null) {
            throw new Error("Level class not defined yet");
        }
        // The hero stored in data is applied before the level is shown.
        level.changeHero(data.getHero());
        // The map is disposed only once the new level exists. Clearing the field keeps
        // showLevelMap from disposing it a second time.
        if (map != null) {
            map.dispose();
            map = null;
        }
        setScreen(level);
        level.setCallback(new StageGame.Callback() {
            @Override
            public void call(int code) {
                // The callback reads the field level, which a restart replaces, so later codes act
                // on whichever level is current.
                if (code == Level.GAME_LEAVE) {
                    showLevelMap();
                } else if (code == Level.GAME_COMPLETED) {
                    showLevelMap();
                    if (gameTracker != null) {
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                gameTracker.showInterstitial();
                            }
                        }, 1F);
                    }
                } else if (code == Level.GAME_OVER) {
                    // The third game over in a row (numAttempts 2) offers to unlock the level.
                    // Setting -1 makes the next start of the same id count back up to 0. Any
                    // earlier game over restarts the same level.
                    if (numAttempts == 2) {
                        numAttempts = -1;
                        level.showUnlockLevel();
                    } else {
                        // startLevel overwrites level, so the failed level is held here and
                        // disposed only after the new one is on screen.
                        Level failed = level;
                        startLevel(currentLevel, false);
                        failed.dispose();
                    }
                } else if (code == Level.FINAL) {
                    // Final screen code 2 returns to the map with menu music. The finished level
                    // is not disposed here; showLevelMap disposes it on that return.
                    Final finalScreen = new Final();
                    finalScreen.setCallback(new StageGame.Callback() {
                        @Override
                        public void call(int code) {
                            if (code == 2) {
                                showLevelMap();
                                if (!data.isMusicMuted()) {
                                    menuMusic.play();
                                }
                            }
                        }
                    });
                    setScreen(finalScreen);
                } else if (code == Level.ASK_FOR_VIDEO && gameTracker != null) {
                    gameTracker.showVideo(currentLevel);
                }
            }
        });
        // A track is chosen, loaded and played only when music is on; with music muted no track is
        // created.
        if (!data.isMusicMuted()) {
            menuMusic.stop();
            // Boss levels 6, 12, 18, 24 and 30 use slot 5. The others use levelId / 6, so levels 1
            // to 5 get 0, 7 to 11 get 1, and 25 to 29 get 4.
            if (levelId != 6 && levelId != 12 && levelId != 18 && levelId != 24 && levelId != 30) {
                currentLevelMusic = levelId / 6;
            } else {
                currentLevelMusic = 5;
            }
            // Each track is created and set to loop the first time its slot is needed, then
            // reused. The switch covers every index from 0 to 5 that the lines above produce.
            if (levelMusic[currentLevelMusic] == null) {
                switch (currentLevelMusic) {
                    case 0:
                        levelMusic[currentLevelMusic] = Gdx.audio.newMusic(Gdx.files.internal("sounds/music/world1.mp3"));
                        break;
                    case 1:
                        levelMusic[currentLevelMusic] = Gdx.audio.newMusic(Gdx.files.internal("sounds/music/world2.mp3"));
                        break;
                    case 2:
                        levelMusic[currentLevelMusic] = Gdx.audio.newMusic(Gdx.files.internal("sounds/music/world3.mp3"));
                        break;
                    case 3:
                        levelMusic[currentLevelMusic] = Gdx.audio.newMusic(Gdx.files.internal("sounds/music/world4.mp3"));
                        break;
                    case 4:
                        levelMusic[currentLevelMusic] = Gdx.audio.newMusic(Gdx.files.internal("sounds/music/world5.mp3"));
                        break;
                    case 5:
                        levelMusic[currentLevelMusic] = Gdx.audio.newMusic(Gdx.files.internal("sounds/music/boss.mp3"));
                        break;
                    default:
                        break;
                }
                levelMusic[currentLevelMusic].setLooping(true);
            }
            levelMusic[currentLevelMusic].play();
        }
    }

    // Textures that levels, their pieces and the level map load by name: loaded the first time and
    // shared from then on, as the boss faces and the blade are.
    private static ObjectMap<String, Texture> textures = new ObjectMap<String, Texture>();

    /**
     * Returns the cached texture for path, creating it on the first request. Repeated requests
     * with the same path share one Texture. Textures made here keep the default filtering, unlike
     * those in loadAssets.
     */
    public static Texture texture(String path) {
        if (!textures.containsKey(path)) {
            textures.put(path, new Texture(path));
        }
        return textures.get(path);
    }

    //Load all textures and sounds

    public static void loadAssets() {
        // Each atlas page gets linear filtering, as every texture below does, so scaled sprites
        // are smoothed rather than shown with hard pixel edges.
        introScreen = new TextureAtlas("images/intro_screen.txt");
        for (Texture texture : introScreen.getTextures()) {
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        buttons = new TextureAtlas("images/buttons.txt");
        for (Texture texture : buttons.getTextures()) {
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        points = new TextureAtlas("images/points.txt");
        for (Texture texture : points.getTextures()) {
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        wasp = new Texture("images/wasp.png");
        wasp.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        blueSnail = new Texture("images/blue_snail.png");
        blueSnail.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pinkSnail = new Texture("images/pink_snail.png");
        pinkSnail.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        spiked = new Texture("images/spiked.png");
        spiked.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        vulture = new Texture("images/vulture.png");
        vulture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        boombat = new Texture("images/boombat.png");
        boombat.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        boombat2 = new Texture("images/boombat2.png");
        boombat2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        boombat3 = new Texture("images/boombat3.png");
        boombat3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mosquito = new Texture("images/mosquito.png");
        mosquito.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        batMosquito = new Texture("images/bat_mosquito.png");
        batMosquito.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        bomb = new Texture("images/bomb.png");
        bomb.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        darkBat = new Texture("images/dark_bat.png");
        darkBat.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        eyeMonster = new Texture("images/eye_monster.png");
        eyeMonster.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ghost = new Texture("images/ghost.png");
        ghost.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        redSkull = new Texture("images/red_skull.png");
        redSkull.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        yellowMonster = new Texture("images/yellow_monster.png");
        yellowMonster.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        turtle = new Texture("images/turtle.png");
        turtle.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        wildpig = new Texture("images/wildpig.png");
        wildpig.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        rat = new Texture("images/rat.png");
        rat.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        explosion = new Texture("images/explosion.png");
        explosion.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        coinsTexture = new Texture("images/coins.png");
        coinsTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Names built with sizeTag pick the per-size file, such as images/coin_small.png or
        // images/coin_big.png, so sizeTag must be set first, as create does.
        coinTexture = new Texture("images/coin" + sizeTag + ".png");
        coinTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        heart = new Texture("images/heart.png");
        heart.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        flagLeft = new Texture("images/flag_left.png");
        flagLeft.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        title = new Texture("images/title" + sizeTag + ".png");
        title.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background = new Texture("images/background.jpg");
        background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        backgroundWorld = new Texture("images/background_world.png");
        backgroundWorld.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        backgroundHero = new Texture("images/background_hero.png");
        backgroundHero.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        iconBoyBig = new Texture("images/icon_boy_big.png");
        iconBoyBig.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        iconGirlBig = new Texture("images/icon_girl_big.png");
        iconGirlBig.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        iconBoySmall = new Texture("images/icon_boy_small.png");
        iconBoySmall.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        iconGirlSmall = new Texture("images/icon_girl_small.png");
        iconGirlSmall.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        intro = new Texture("images/background_intro.png");
        intro.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        world1 = new Texture("images/background_world1.png");
        world1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        world2 = new Texture("images/background_world2.png");
        world2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        world3 = new Texture("images/background_world3.png");
        world3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        world4 = new Texture("images/background_world4.png");
        world4.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        world5 = new Texture("images/background_castle.png");
        world5.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pauseBackground = new Texture("images/pause.png");
        pauseBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        winBackground = new Texture("images/background_win" + sizeTag + ".png");
        winBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        lossBackground = new Texture("images/background_loss" + sizeTag + ".png");
        lossBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        onlineBackground = new Texture("images/background_online" + sizeTag + ".png");
        onlineBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        wellDone = new Texture("images/well_done" + sizeTag + ".png");
        wellDone.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        levelFailed = new Texture("images/level_failed" + sizeTag + ".png");
        levelFailed.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        youWin = new Texture("images/you_win" + sizeTag + ".png");
        youWin.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        youLose = new Texture("images/you_lose" + sizeTag + ".png");
        youLose.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        star = new Texture("images/star.png");
        star.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        heroStar = new Texture("images/hero_star.png");
        heroStar.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        heroDead = new Texture("images/hero_dead" + sizeTag + ".png");
        heroDead.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        heroHealth = new Texture("images/hero_healthbar" + sizeTag + ".png");
        heroHealth.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        lioHealth1 = new Texture("images/lio_healthbar1" + sizeTag + ".png");
        lioHealth1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        lioHealth2 = new Texture("images/lio_healthbar2" + sizeTag + ".png");
        lioHealth2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        lioHealth3 = new Texture("images/lio_healthbar3" + sizeTag + ".png");
        lioHealth3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        liaHealth1 = new Texture("images/lia_healthbar1" + sizeTag + ".png");
        liaHealth1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        liaHealth2 = new Texture("images/lia_healthbar2" + sizeTag + ".png");
        liaHealth2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        liaHealth3 = new Texture("images/lia_healthbar3" + sizeTag + ".png");
        liaHealth3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        bossHealthBackground = new Texture("images/boss_healthbar_background" + sizeTag + ".png");
        bossHealthBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        bossHealth = new Texture("images/boss_healthbar" + sizeTag + ".png");
        bossHealth.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        joystickIdle = new Texture("images/joystick_idle.png");
        joystickIdle.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        joystickLeft = new Texture("images/joystick_left.png");
        joystickLeft.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        joystickRight = new Texture("images/joystick_right.png");
        joystickRight.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        jump1 = new Texture("images/jump1.png");
        jump1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        jump2 = new Texture("images/jump2.png");
        jump2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fire1 = new Texture("images/fire1.png");
        fire1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fire2 = new Texture("images/fire2.png");
        fire2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ok_red1 = new Texture("images/ok_red1.png");
        ok_red1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ok_red2 = new Texture("images/ok_red2.png");
        ok_red2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ok_green1 = new Texture("images/ok_green1.png");
        ok_green1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ok_green2 = new Texture("images/ok_green2.png");
        ok_green2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ok_yellow1 = new Texture("images/ok_yellow1.png");
        ok_yellow1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ok_yellow2 = new Texture("images/ok_yellow2.png");
        ok_yellow2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        blueMushroom = new Texture("images/blue_mushroom.png");
        blueMushroom.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        orangeMushroom = new Texture("images/orange_mushroom.png");
        orangeMushroom.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pinkSlime = new Texture("images/pink_slime.png");
        pinkSlime.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        greenSlime = new Texture("images/green_slime.png");
        greenSlime.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        blueSlime = new Texture("images/blue_slime.png");
        blueSlime.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        bulletStock = new Texture("images/bullet_stock.png");
        bulletStock.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        bullet1 = new Texture("images/bullet.png");
        bullet1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        bullet2 = new Texture("images/bullet2.png");
        bullet2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        platform = new Texture("images/platform.png");
        platform.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        credits = new Texture("images/credits.png");
        credits.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        creditsBackground = new Texture("images/background_credits.png");
        creditsBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        quit = new Texture("images/quit.png");
        quit.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        lookRivalArrow = new Texture("images/look_rival_arrow.png");
        lookRivalArrow.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        lookRivalEye = new Texture("images/eye.png");
        lookRivalEye.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        flagRight = new Texture("images/flag.png");
        flagRight.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        flagPole = new Texture("images/flag_pole.png");
        flagPole.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        chain = new Texture("images/chain.png");
        chain.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Menu button images come from the images/ios folder; exit and pause also take the size
        // suffix.
        config = new Texture("images/ios/config.png");
        config.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        config2 = new Texture("images/ios/config2.png");
        config2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        play = new Texture("images/ios/play.png");
        play.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        play2 = new Texture("images/ios/play2.png");
        play2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        online = new Texture("images/ios/online.png");
        online.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        exit = new Texture("images/ios/exit" + sizeTag + ".png");
        exit.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pause = new Texture("images/ios/pause" + sizeTag + ".png");
        pause.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Slot 0 has an unnumbered file name, so it is special-cased; slots 1 to 4 use their index
        // as the file number.
        brick = new Texture[5];
        int i;
        for (i = 0; i < brick.length; i++) {
            if (i == 0) {
                brick[i] = new Texture("images/brick.jpg");
            } else {
                brick[i] = new Texture("images/brick" + Integer.toString(i) + ".jpg");
            }
            brick[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        // File numbers start at 1 while indexes start at 0, so mystery_box1.jpg lands at index 0;
        // the hero loop below does the same.
        mysteryBox = new Texture[3];
        for (i = 0; i < mysteryBox.length; i++) {
            mysteryBox[i] = new Texture("images/mystery_box" + Integer.toString(i + 1) + ".jpg");
            mysteryBox[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        hero = new Texture[2];
        for (i = 0; i < hero.length; i++) {
            hero[i] = new Texture("images/hero" + Integer.toString(i + 1) + ".png");
            hero[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        starsIcon = new Texture[3];
        stars = new Texture[3];
        // Small screens use one size step down: small icons and medium stars, where other screens
        // get medium icons and big stars.
        if (sizeTag.compareTo("_small") == 0) {
            for (i = 0; i < starsIcon.length; i++) {
                starsIcon[i] = new Texture("images/star" + Integer.toString(i + 1) + "_small.png");
                starsIcon[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                stars[i] = new Texture("images/star" + Integer.toString(i + 1) + "_medium.png");
                stars[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        } else {
            for (i = 0; i < starsIcon.length; i++) {
                starsIcon[i] = new Texture("images/star" + Integer.toString(i + 1) + "_medium.png");
                starsIcon[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                stars[i] = new Texture("images/star" + Integer.toString(i + 1) + "_big.png");
                stars[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        }
        
        // Menu music is set to loop; star music is not set to loop here.
        menuMusic = Gdx.audio.newMusic(Gdx.files.internal("sounds/music/menu.mp3"));
        menuMusic.setLooping(true);
        starMusic = Gdx.audio.newMusic(Gdx.files.internal("sounds/music/star.mp3"));
        // Effects are loaded as Sound objects, which libGDX keeps fully in memory, unlike the
        // streamed Music tracks above.
        click1 = Gdx.audio.newSound(Gdx.files.internal("sounds/click1.mp3"));
        click2 = Gdx.audio.newSound(Gdx.files.internal("sounds/click2.mp3"));
        jump = Gdx.audio.newSound(Gdx.files.internal("sounds/jump.mp3"));
        coin = Gdx.audio.newSound(Gdx.files.internal("sounds/coin.mp3"));
        hit = Gdx.audio.newSound(Gdx.files.internal("sounds/punch.mp3"));
        hit2 = Gdx.audio.newSound(Gdx.files.internal("sounds/punch2.mp3"));
        hit3 = Gdx.audio.newSound(Gdx.files.internal("sounds/hit.mp3"));
        heroHit1 = Gdx.audio.newSound(Gdx.files.internal("sounds/boy_hit.mp3"));
        heroHit2 = Gdx.audio.newSound(Gdx.files.internal("sounds/girl_hit.mp3"));
        bullet_pack = Gdx.audio.newSound(Gdx.files.internal("sounds/bullet_pack.mp3"));
        bullet = Gdx.audio.newSound(Gdx.files.internal("sounds/bullet.mp3"));
        flagSound = Gdx.audio.newSound(Gdx.files.internal("sounds/flag.mp3"));
        levelCompleted = Gdx.audio.newSound(Gdx.files.internal("sounds/level_completed.mp3"));
        levelFailedSound = Gdx.audio.newSound(Gdx.files.internal("sounds/level_failed.mp3"));
        brickSound = Gdx.audio.newSound(Gdx.files.internal("sounds/entities/brick.mp3"));
        bombExplosion = Gdx.audio.newSound(Gdx.files.internal("sounds/explosion.mp3"));
        shot = Gdx.audio.newSound(Gdx.files.internal("sounds/shot.mp3"));
        data.setLevelProgress(30);
        data.setCurrentWorld(1);
    }

    public static boolean rivalFinishedLoading() {
        //Always reports the rival as ready
        return true;
    }
    
    /**
     * Each play, stop, pause and resume helper below does nothing while the matching mute flag in
     * data is on, so data must exist before any of them is called.
     */
    public static void playSound(Sound sound){
        if (!data.isSoundMuted()) {
            sound.play();
        }
    }
    
    public static void playMusic(Music music){
        if (!data.isMusicMuted()) {
            music.play();
        }
    }
    
    public static void stopSound(Sound sound){
        if (!data.isSoundMuted()) {
            sound.stop();
        }
    }
    
    public static void stopMusic(Music music){
        if (!data.isMusicMuted()) {
            music.stop();
        }
    }
    
    public static void pauseSound(Sound sound){
        if (!data.isSoundMuted()) {
            sound.pause();
        }
    }
    
    public static void resumeSound(Sound sound){
        if (!data.isSoundMuted()) {
            sound.resume();
        }
    }
    
    public static void pauseMusic(Music music){
        if (!data.isMusicMuted()) {
            music.pause();
        }
    }
    
    /**
     * Music has no separate resume call; play continues a paused track from where it stopped.
     */
    public static void resumeMusic(Music music){
        if (!data.isMusicMuted()) {
            music.play();
        }
    }
    
    /**
     * Star music follows the sound setting, not the music one. A playing track is stopped first,
     * so each call starts it from the beginning.
     */
    public static void playStarMusic(){
        if (!data.isSoundMuted()) {
            if(starMusic.isPlaying()){
                starMusic.stop();
            }
            starMusic.play();
        }
    }
    
    public static void pauseStarMusic(){
        if (!data.isSoundMuted()) {
            starMusic.pause();
        }
    }
    
    public static void stopStarMusic(){
        if (!data.isSoundMuted()) {
            starMusic.stop();
        }
    }
    
    /**
     * Level progress is only ever raised, never lowered. The level is also given 3 stars, and the
     * world is derived as in startLevel. The level's track gives way to the menu music, as on the
     * way back to the map.
     */
    public void unlockLevel(int levelNumber){
        // Stopped whatever the music setting is.
        menuMusic.stop();
        // Example: with progress 10, unlocking 12 raises it to 12, while unlocking 5 leaves it at
        // 10.
        if(data.getLevelProgress() <= levelNumber){
            data.setLevelProgress(levelNumber);
        }
        data.setStars(levelNumber, 3);
        // Level 12 gives world 11 / 6 + 1 = 2.
        data.setCurrentWorld((levelNumber - 1) / 6 + 1);
        // Goes to the main menu rather than the map; when Main already exists, this only shows it.
        showMainScreen();
        // Same null check as in showLevelMap, since the slot may never have been filled.
        if (!data.isMusicMuted() && levelMusic[currentLevelMusic] != null) {
            levelMusic[currentLevelMusic].stop();
            menuMusic.play();
        }
    }
}
