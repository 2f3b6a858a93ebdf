/*
 * Builds a playable platformer level from a Tiled TMX map and runs it: the constructor calls the
 * init hook (where a subclass sets tmxFile), loads the map into tile layers, solid land and
 * entities, then lays out the on-screen controls and HUD around the hero it found. Each frame,
 * update merges keyboard and touch input into the hero while the shared static state is GAME_PLAY.
 * Once the state is GAME_COMPLETED, update walks the hero on its own instead. Collisions from
 * MyWorld arrive in onCollide and become pickups, stomps, bullet hits and enemy turnarounds.
 * Entities report back through MessageListener callbacks that remove them, return pooled objects
 * and open the completed or failed dialogs, which pass the outcome on through call(...).
 */
package com.peldavex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.CircleMapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Timer;
import com.ixrivio.base.MessageListener;
import com.ixrivio.base.TileLayer;
import com.peldavex.control.CButton;
import com.peldavex.control.JoyStick;
import com.peldavex.enemies.BatMosquito;
import com.peldavex.enemies.Blade;
import com.peldavex.enemies.Bomb;
import com.peldavex.enemies.Boombat;
import com.peldavex.enemies.Boombat2;
import com.peldavex.enemies.Boombat3;
import com.peldavex.enemies.Boss;
import com.peldavex.enemies.DarkBat;
import com.peldavex.enemies.Enemy;
import com.peldavex.enemies.EyeMonster;
import com.peldavex.enemies.FireBall;
import com.peldavex.enemies.Ghost;
import com.peldavex.enemies.Gorilla;
import com.peldavex.enemies.Mole;
import com.peldavex.enemies.Mosquito;
import com.peldavex.enemies.Mushroom;
import com.peldavex.enemies.Rat;
import com.peldavex.enemies.RedSkull;
import com.peldavex.enemies.Slime;
import com.peldavex.enemies.Snail;
import com.peldavex.enemies.Spiked;
import com.peldavex.enemies.StoneBoss;
import com.peldavex.enemies.StoneBossJr;
import com.peldavex.enemies.Turtle;
import com.peldavex.enemies.Vulture;
import com.peldavex.enemies.Wasp;
import com.peldavex.enemies.Wildpig;
import com.peldavex.enemies.YellowMonster;
import com.peldavex.enemies.Yeti;
import com.peldavex.panel.BossHealthBar;
import com.peldavex.panel.BulletCounter;
import com.peldavex.panel.CoinCounter;
import com.peldavex.panel.HealthBar;
import com.peldavex.panel.ScoreCounter;

import java.util.Random;

/**
 * Subclasses override init to set tmxFile before the map loads, and may override createOtherEntity
 * for entity-layer object names that the chain in createEntities does not match.
 */
public class Level extends MyWorld
{
	/**
	 * Codes for the game phase. The state field only ever takes GAME_PLAY, GAME_PAUSED or
	 * GAME_COMPLETED here, while GAME_LEAVE, GAME_OVER, FINAL and ASK_FOR_VIDEO are only passed to
	 * call(...).
	 */
	public static final int GAME_PLAY = 1, GAME_COMPLETED = 2,
            GAME_LEAVE = 3, GAME_PAUSED = 4, GAME_OVER = 5, FINAL = 6,
            ASK_FOR_VIDEO = 7;
    /**
     * Level number. It selects vertical scrolling, the snow rules for 13 to 18, flag direction, a
     * standing flag, the automatic three stars and the saved progress.
     */
    public int id;
	public Hero hero;
    protected String tmxFile;
	/**
	 * Reference coin kept in the overlay at alpha 0. Being static, each newly built Level replaces
	 * the previous one.
	 */
	public static Coin coin;

	private JoyStick joyStick;
	private CameraAnchor anchor;
	/**
	 * Held-key flags set in keyDown and cleared in keyUp. The update method ORs each with its
	 * on-screen control, so either source can move the hero.
	 */
	private boolean keyLeft, keyRight, keyJump, keyFire;
	private CButton jumpBtn, bulletBtn;
	protected Image levelBg = null;
    /**
     * Static, so it is shared by every Level instance; the pause button reads it as Level.state,
     * and the constructor resets it to GAME_PLAY.
     */
    protected static int state;
	
	/**
	 * Map size in tiles and tile size in pixels, read in buildLevel. The level size is their
	 * product, e.g. 200 tiles of 32 px gives a levelWidth of 6400.
	 */
	private int levelWidth, levelHeight, mapWidth, mapHeight,tilePixelHeight,
            tilePixelWidth;
	
	private Cage cage;
    /**
     * Set when the level id is in the list in the flag branch of createEntities. When true, the
     * hero stands still after completion instead of walking off in the flag's direction.
     */
    private boolean staticFlag = false;

    /**
     * Stays null when the map has no flag object. heroHitObject matches it by identity, and a
     * second flag object would replace the first.
     */
    private Flag flag = null;

	private PauseDialog pauseDialog = null;
    /**
     * Debris pieces are obtained in destroyBrick and returned here when each one reports
     * ON_FINISHED.
     */
    private Pool<Debris> poolDebris = new Pool<Debris>(){
        @Override
        protected Debris newObject() {
            return new Debris();
        }
    };

    /**
     * Supplies coins placed from the map and coins popped out of mystery boxes. They return here
     * when the hero collects one or when a popped coin reports REMOVE.
     */
    private Pool<Coin> poolCoins = new Pool<Coin>(){
        @Override
        protected Coin newObject() {
            return new Coin();
        }
    };

    /**
     * heroFireBullet obtains bullets from here and removeBullet frees them back.
     */
    private Pool<Bullet> poolBullets = new Pool<Bullet>(){
        @Override
        protected Bullet newObject() {
            return new Bullet();
        }
    };
    /**
     * The listener is attached only once, when the pool first creates an explosion. Because freed
     * instances are reused, it stays on the same object, so removeBullet can obtain and start one
     * without adding a listener.
     */
    private Pool<BulletExp> poolBulletExps = new Pool<BulletExp>(){
        @Override
        protected BulletExp newObject() {
            final BulletExp exp = new BulletExp();
            exp.addListener(new MessageListener(){
                @Override
                protected void receivedMessage(int message, Actor object)
                {
                    // On completion the explosion leaves the world and goes back to the pool for
                    // the next bullet impact.
                    if (message == BulletExp.COMPELTED) {
                        removeEntity(exp);
                        poolBulletExps.free((BulletExp) object);
                    }
                }
            });
            return exp;
        }
    };

    /**
     * Floating text labels for scores and pickups, obtained in toastLabel.
     */
    private Pool<ToastLabel> poolScoreLabels = new Pool<ToastLabel>(){
        @Override
        protected ToastLabel newObject() {
            return new ToastLabel();
        }
    };
    /**
     * Score that counts as 100% when levelCompleted rates the run. With 3000, a score of 2700 is
     * 90% and earns three stars.
     */
    protected int maxScore = 3000;
    /**
     * Set by pauseLevel. keyDown uses it to decide whether Escape or Back opens the pause dialog
     * or closes it.
     */
    private boolean pauseDialogShown = false;
    
    /**
     * True from a camera-peek touch until the 0.5 s timer hands the camera back to the hero, so
     * peeks cannot overlap.
     */
    private boolean cameraIsMoving = false;

    /**
     * The order of steps matters. init must set tmxFile before the check, buildLevel needs it to
     * create the hero, and the HUD is sized from the hero's health bar. It throws Error if tmxFile
     * is still null or the map's entity layer has no "hero" object.
     */
    public Level(int id)
    {
    	// Sets the world's gravity; a negative y pulls entities down in the y-up coordinates the
    	// map uses.
    	gravity.y = -2100;
    	this.id = id;
    	// Subclass hook. It runs before the null check below, so tmxFile must be assigned inside
    	// it.
    	init();
    	
    	if (tmxFile == null){
    		throw new Error("TMX file not defined yet !!!");
    	}
    	
    	coin = new Coin();
    	coin.setAsRefference();
    	addOverlayChild(coin);
    	coin.setColor(1, 1, 1, 0f);
    	
    	// Loads the TMX map and fills the world. The hero field is only set here, by a "hero"
    	// object in the entity layer.
    	buildLevel();

    	if (hero == null){
    		throw new Error("hero not defined yet in tmx file !!!");
    	}
    	
    	// The joystick diameter is a fraction of the screen width, 0.125 for normal controls and
    	// 0.2 otherwise; at 800 px that is 100 or 160. Both buttons take the joystick's height so
    	// the three controls match.
    	if (PeldaVex.data.controlsSizeNormal()){
    		joyStick = new JoyStick(0.125f * getWidth());
    	} else {
    		joyStick = new JoyStick(0.2f * getWidth());
    	}
    	jumpBtn = new CButton(new Image(PeldaVex.jump1), new Image(PeldaVex.jump2),
                joyStick.getHeight());
    	bulletBtn = new CButton(new Image(PeldaVex.fire1), new Image(PeldaVex.fire2),
                joyStick.getHeight());
    	addOverlayChild(joyStick);
    	addOverlayChild(jumpBtn);
    	   	    	   
    	// Invisible target that the camera follows during a touch peek.
    	anchor = new CameraAnchor();
    	addEntity(anchor);
    	
    	// Sized to the whole level and added as a world child, so a touch anywhere on the map
    	// reaches it in level coordinates.
    	Group touchCamera = new Group();
    	touchCamera.setSize(levelWidth, levelHeight);
    	touchCamera.addListener(new ClickListener(){
            
            private float x, y;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                // Returning true only here is what makes touchUp fire later. Touches are ignored
                // while a peek is running or after the hero has died.
                if (!cameraIsMoving && !hero.isDied()) {
                    this.x = x;
                    this.y = y; 
                    cameraIsMoving = true;
                    return true;
                }   
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                // The anchor goes to the touch-down point, not the release point. The layer
                // covers the level in world space, so its local x,y are world coordinates. The
                // camera follows it for 0.5 s and then returns to the hero.
                anchor.setPosition(this.x, this.y);
                camController.followObject(anchor);
                // After half a second the camera goes back to the hero and a new peek is allowed.
                Timer.schedule(new Timer.Task(){
                    @Override
                    public void run()
                    {
                        camController.followObject(hero);
                        cameraIsMoving = false;
                    }
                }, 0.5f);
            }
    	});
    	addChild(touchCamera);
    	    	
    	// The joystick goes on the chosen side, with the jump button on the other edge and the
    	// fire button a quarter of its width inward. For example, with a width of 800 and 100 px
    	// buttons on the left layout, jump sits at x 685 and fire at 685 - 100 - 25 = 560.
    	if (PeldaVex.data.joystickLeft()){
    		joyStick.setPosition(0, 10);
    		jumpBtn.setPosition(getWidth() - jumpBtn.getWidth()- 15, 10);
    		bulletBtn.setPosition((int)(jumpBtn.getX() - bulletBtn.getWidth() - bulletBtn.getWidth() * 0.25), 10);
    	} else {
    		joyStick.setPosition(getWidth() - joyStick.getWidth(), 10);
    		jumpBtn.setPosition(15,10);
    		bulletBtn.setPosition((int)(jumpBtn.getX() + jumpBtn.getWidth() + jumpBtn.getWidth() * 0.25),10);
    	}
    	// The health bar's look depends on whether the saved hero setting equals "heroboy". Its
    	// height is a tenth of the screen height.
    	boolean heroIsBoy;
        if (PeldaVex.data.getHero().equals("heroboy")) {
            heroIsBoy = true;
        } else {
            heroIsBoy = false;
        }
        hero.healthBar = new HealthBar((int)(getHeight() / 10), heroIsBoy);
    	addOverlayChild(hero.healthBar);
    	hero.healthBar.setX(10);
    	hero.healthBar.setY(getHeight() - hero.healthBar.getHeight() - 10);
    	// Seeds the HUD from the hero's current values so it starts in sync.
    	hero.healthBar.setValue(hero.health);
    	
    	// The coin counter is half the health bar's height and sits in the upper half of the bar.
    	// With barX 0, a bar width of 400 and a counter 80 wide, x = 180 + (200 - 80) * 0.5 + 56 =
    	// 296, and y centres it in the upper half, raised by 6.
    	hero.coinCounter = new CoinCounter(hero.healthBar.getHeight() * 0.5f);
    	addOverlayChild(hero.coinCounter);
    	hero.coinCounter.setX(hero.healthBar.getBarX() + hero.healthBar.getBarWidth() * 0.45f 
    			+ ((hero.healthBar.getBarWidth() * 0.5f) - hero.coinCounter.getWidth()) * 0.5f
    			+ hero.healthBar.getBarWidth() * 0.14f);
    	hero.coinCounter.setY(hero.healthBar.getY() + hero.healthBar.getHeight() / 2
    			+ (hero.healthBar.getHeight() / 2 - hero.coinCounter.getHeight()) / 2 + 6);
    	hero.coinCounter.setCount(hero.numCoins);

    	// Centred on a point 52.5% across and 55% up the fire button, so it overlays that button.
    	hero.bulletCounter = new BulletCounter(hero.coinCounter.getHeight());
    	hero.bulletCounter.setX(bulletBtn.getX() 
    			+ (bulletBtn.getWidth() * 0.525f)
    			- hero.bulletCounter.getWidth() * 0.5f);
    	hero.bulletCounter.setY(bulletBtn.getY() 
    			+ bulletBtn.getHeight() * 0.55f
    			- hero.bulletCounter.getHeight() * 0.5f);
    	hero.bulletCounter.setCount(hero.numBullets);
    	// The counter and fire button stay hidden until the hero picks up a BulletStock in
    	// heroHitObject, and update hides them again once the bullets run out.
    	hero.bulletCounter.setVisible(false);
    	bulletBtn.setVisible(false);
    	addOverlayChild(hero.bulletCounter);
    	addOverlayChild(bulletBtn);
    	
    	// Half a bar width wide, placed 10% into the bar and centred in a half-bar slot, on the
    	// same line as the coin counter.
    	hero.scoreCounter = new ScoreCounter(hero.healthBar.getBarWidth() * 0.5f, 
    			hero.coinCounter.getHeight());
    	addOverlayChild(hero.scoreCounter);
    	hero.scoreCounter.setX(hero.healthBar.getBarX() 
    			+ hero.healthBar.getBarWidth() * 0.1f + ((hero.healthBar.getBarWidth() * 0.5f) 
    			- hero.scoreCounter.getWidth()) * 0.5f);
    	hero.scoreCounter.setY(hero.coinCounter.getY());
    	hero.scoreCounter.setScore(hero.score);
    	
    	// Square pause icon as tall as the health bar, placed directly below it.
    	Image pause = new Image(PeldaVex.pause);
    	pause.setWidth(hero.healthBar.getHeight());
    	pause.setHeight(pause.getWidth());
    	pause.setPosition(hero.healthBar.getX(), 
    			hero.healthBar.getY() - hero.healthBar.getHeight());
    	pause.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) 
                {
                    // Acts as a toggle, reading the shared static state to choose resume or pause.
                    if (Level.state == GAME_PAUSED) {
                        resumeLevel();
                    } else {
                        pauseLevel();
                    }
                }
    	});
    	addOverlayChild(pause);
    	
    	// flying enemies and bosses get the hero and are added straight to the stage
    	for (MyEntity ent: getEntityList()){
    		// In scene2d, addActor on the stage moves the entity out of its current group to the
    		// stage root. These enemies also receive the hero they act on.
    		if (ent instanceof Wasp || ent instanceof EyeMonster || ent instanceof YellowMonster
    				|| ent instanceof DarkBat || ent instanceof Ghost){
    			((Enemy)ent).setHero(hero);
    			stage.addActor(ent);
    		} else if (ent instanceof Boss){
    			Boss boss = (Boss) ent;
    			boss.setHero(hero);
    			BossHealthBar bossHealthBar = new BossHealthBar((int)hero.healthBar.getHeight(), boss.id);
    			addOverlayChild(bossHealthBar);
    			bossHealthBar.setX(getWidth() - bossHealthBar.getWidth() - 10);
    			bossHealthBar.setY(hero.healthBar.getY());
    			boss.setHealthBar(bossHealthBar);
    			stage.addActor(boss);
    		}
    	}
    	
    	// The camera tracks the hero but is kept within the level rectangle built from the map
    	// size.
    	camController.followObject(hero);
    	camController.setBoundary(new Rectangle(0, 0, levelWidth, levelHeight));
    	// levelBg is only non-null if the subclass's init set it.
    	if (levelBg != null){
    		addBackground(levelBg, true, false);
    	}
    	
    	// For these level ids the camera scrolls vertically. If the level is wider than the
    	// screen, it is shifted by half the extra width to centre it: levelWidth 1000 on an 800 px
    	// screen moves it 100.
    	if (id == 5 || id == 6 || id == 11 || id == 12 || id == 17 || id == 23 
                || id == 24 || id == 26 || id == 28 || id == 30){
    		camController.verticalScroll = true;
    		if (levelWidth > getWidth()){
    			camController.camera.translate((levelWidth - getWidth()) * 0.5f, 0);
            }
    	}

    	// Resets the static state, which may still hold a value from a previous level.
    	state = GAME_PLAY;
    	
    	// INITIALIZE VIDEO UNLOCK
        unlockLevel = new Group();
        float unlockLevelSize = getHeight() * 0.8f;
        unlockLevel.setSize(unlockLevelSize
                ,unlockLevelSize);
        unlockLevel.setPosition((getWidth() - unlockLevelSize) / 2,
                (getHeight() - unlockLevelSize) / 2);
        // Each texture name combines the language and size tags, so one layout serves every locale
        // and resolution.
        Texture texture = PeldaVex.texture("images/video_" + PeldaVex.languageTag
                + PeldaVex.sizeTag
                + ".png");
        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        Image unlockLevelBackground = new Image(texture);
        unlockLevelBackground.setSize(unlockLevelSize, unlockLevelSize);
        unlockLevel.addActor(unlockLevelBackground);

        // Each button is 20% of the panel. "No" is centred at 25% across and 15% up, "yes" at 75%
        // at the same height. For a 480 panel the buttons are 96 and "no" sits at (72, 24).
        float buttonSize = unlockLevelSize * 0.2f;

        texture = PeldaVex.texture("images/no1" + PeldaVex.sizeTag + ".png");
        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        final TextureRegionDrawable no1 = new TextureRegionDrawable(
                new TextureRegion(texture));
        texture = PeldaVex.texture("images/no2" + PeldaVex.sizeTag + ".png");
        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        final TextureRegionDrawable no2 = new TextureRegionDrawable(
                new TextureRegion(texture));
        final Image no = new Image(no1);
        no.setSize(buttonSize, buttonSize);
        no.setPosition(0.25f*unlockLevelSize-0.5f*buttonSize,
                0.15f*unlockLevelSize-0.5f*buttonSize);
        unlockLevel.addActor(no);
        no.addListener(new ClickListener(){

            // Shows the pressed image and claims the touch, so touchUp follows on this button.
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) 
            {
                PeldaVex.playSound(PeldaVex.click1);
                no.setDrawable(no2);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, 
                                int pointer, int button) 
            {
                PeldaVex.playSound(PeldaVex.click2);
                no.setDrawable(no1);
                // After a 0.25 s delay, GAME_OVER is reported first. The panel then swings off to
                // the right edge over 0.25 s and is removed from the overlay when the move ends.
                Timer.schedule(new Timer.Task(){

                    @Override
                    public void run() {
                        MoveToAction move = new MoveToAction();
                        move.setPosition(getWidth(), unlockLevel.getY());
                        move.setDuration(0.25f);
                        move.setInterpolation(Interpolation.swingOut);
                        call(GAME_OVER);
                        unlockLevel.addAction(Actions.sequence(move, 
                                Actions.run(new Runnable(){

                            @Override
                            public void run() {
                                removeOverlayChild(unlockLevel);
                            }
                            
                        })));
                    }
                }, 0.25f);
            }
        });

        texture = PeldaVex.texture("images/yes1" + PeldaVex.sizeTag + ".png");
        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        final TextureRegionDrawable ok1 = new TextureRegionDrawable(
                new TextureRegion(texture));
        texture = PeldaVex.texture("images/yes2" + PeldaVex.sizeTag + ".png");
        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        final TextureRegionDrawable ok2 = new TextureRegionDrawable(
                new TextureRegion(texture));
        final Image ok = new Image(ok1);
        ok.setSize(buttonSize, buttonSize);
        ok.setPosition(0.75f*unlockLevelSize-0.5f*buttonSize,
                no.getY());
        unlockLevel.addActor(ok);
        ok.addListener(new ClickListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, 
                                     int pointer, int button) 
            {
                PeldaVex.playSound(PeldaVex.click1);
                ok.setDrawable(ok2);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, 
                                int pointer, int button) 
            {
                PeldaVex.playSound(PeldaVex.click2);
                ok.setDrawable(ok1);
                // Reports ASK_FOR_VIDEO and leaves the panel on screen; the caller decides what
                // happens next.
                call(ASK_FOR_VIDEO);
            }
        });
        // A pop-in pair: an instant scale by -1 takes an actor at scale 1 down to 0, and the
        // second action scales it back up by 1 over 0.15 s. pauseLevel and levelCompleted use this
        // pair.
        scale0 = new ScaleByAction();
	scale0.setAmount(-1);
	scale0.setDuration(0);
	scale = new ScaleByAction();
        scale.setAmount(1);
        scale.setDuration(0.15f);
    }
    private Group unlockLevel;
    private ScaleByAction scale0;
    private ScaleByAction scale;
        
    /**
     * Hides the level-failed dialog if one exists, then slides the unlock panel in from the right
     * edge.
     */
    public void showUnlockLevel()
    {
    	if (dialog != null) {
    		dialog.setVisible(false);
		}
    	// The move target is captured from the centred position before the panel is pushed off to
    	// the right, so it swings back to the centre over 0.5 s.
    	MoveToAction move = new MoveToAction();
    	move.setPosition(unlockLevel.getX(), unlockLevel.getY());
    	move.setDuration(0.5f);
    	move.setInterpolation(Interpolation.swing);
		unlockLevel.setX(getWidth());
		addOverlayChild(unlockLevel);
    	unlockLevel.addAction(move);
    }
    /**
     * Passes the hero name to the hero. It throws Error if no hero exists yet.
     */
    public void changeHero(String heroString)
    {
    	if (hero == null){
    		throw new Error("hero not defined yet CACA DE LA VACA!!!");
    	}
    	hero.changeHero(heroString);
    }

    /**
     * Empty by default. Subclasses assign tmxFile here and may set protected fields such as
     * levelBg and maxScore before the map loads.
     */
    protected void init(){}
    /**
     * Loads the map with mipmaps and linear filtering and derives the level size. The three object
     * layers named "fixed", "brick" and "entity" become land and entities; every other layer
     * becomes a TileLayer drawn in map order. Finally, walls are added on the left, on the right
     * and above.
     */
    private void buildLevel(){
        
        TmxMapLoader.Parameters params = new TmxMapLoader.Parameters();
        params.generateMipMaps = true;
        params.textureMinFilter = TextureFilter.Linear;
        params.textureMagFilter = TextureFilter.Linear;

        TiledMap map = new TmxMapLoader().load(tmxFile, params);
        MapProperties prop = map.getProperties();

        mapWidth = prop.get("width", Integer.class);
        mapHeight = prop.get("height", Integer.class);
        tilePixelWidth = prop.get("tilewidth", Integer.class);
        tilePixelHeight = prop.get("tileheight", Integer.class);

        // Level size in pixels is tiles times tile size; e.g. 100 by 20 tiles of 32 px gives 3200
        // by 640.
        levelWidth = mapWidth * tilePixelWidth;
        levelHeight = mapHeight * tilePixelHeight;
        TileLayer tLayer;
        String name;

        for (MapLayer layer : map.getLayers()) {
            name = layer.getName();
            if (name.equals("fixed")) {
                createPlatform(layer.getObjects());
                // Object layers are consumed here and get no TileLayer of their own.
                continue;
            } else if (name.equals("brick")) {
                createBricks(layer.getObjects());
                continue;
            } else if (name.equals("entity")) {
                createEntities(layer.getObjects());
                continue;
            }
            tLayer = new TileLayer(camera, map, name, stage.getBatch());
            addChild(tLayer);
        }

        // Boundary walls 10 units thick. Map objects in this class are placed by their centres, so
        // the left wall centred at -5 sits just left of x 0 and the right wall just past
        // levelWidth. The ceiling is centred 15 above the top.
        MyEntity wall = new MyEntity();
        wall.setSize(10, levelHeight);
        wall.setPosition(- 5, levelHeight / 2);
        addLand(wall, false);

        wall = new MyEntity();
        wall.setSize(10, levelHeight);
        wall.setPosition(levelWidth + 5, levelHeight / 2);
        addLand(wall, false);

        wall = new MyEntity();
        wall.setSize(levelWidth, 10);
        wall.setPosition(levelWidth / 2, levelHeight + 15);
        addLand(wall, false);
    }

    /**
     * Every object in the brick layer must be a rectangle, or the cast throws ClassCastException.
     * Each brick is centred on its rectangle.
     */
    private void createBricks(MapObjects objects){
        for (MapObject obj : objects){
            Rectangle rect = ((RectangleMapObject)obj).getRectangle();
            Brick brick = new Brick(rect);
            brick.setPosition(rect.x + (rect.width / 2), rect.y + (rect.height / 2));
            addLand(brick, true);
        }
    }
    
    /**
     * Creates one entity per object in the entity layer, chosen by the object's name. Every object
     * must be a rectangle and have a name, since name.equals is called on it. Names not listed
     * fall through to createOtherEntity. Numeric properties are read through toString and
     * Integer.valueOf, so a missing one throws NullPointerException and a non-numeric one throws
     * NumberFormatException.
     */
    private void createEntities(MapObjects objects)
    {
    	for (final MapObject obj: objects){
            Rectangle rect = ((RectangleMapObject) obj).getRectangle();
            String name = obj.getName(); 
            // The hero is centred on its rectangle and listened to for its death message. If
            // several "hero" objects exist, the last one wins the field.
            if (name.equals("hero")){
                hero = new Hero(this);
                hero.setPosition(rect.x + (rect.getWidth() / 2), 
                        rect.y + (rect.getHeight() / 2));
                addEntity(hero);
                hero.addListener(heroListener);
                
                // Levels 13 through 18 use snow rules, matching the friction default in
                // createPlatform.
                if (id > 12 && id < 19){
                	hero.snowWorld = true;
                }
            } else if (name.equals("coin")){
            	
            	// Map coins come from the pool and are set floating. They return to the pool when
            	// collected in heroHitObject.
            	Coin coin = poolCoins.obtain();
                coin.setPosition(rect.x + rect.width / 2, rect.y + rect.height / 2);
                addEntity(coin);
                coin.setFloat();
            } else if (name.equals("mystery")){
            	final MysteryBox box = new MysteryBox(rect);
            	box.setPosition(rect.x + rect.width / 2, rect.y + rect.height / 2);
            	addLand(box, false);
            	// Only one reward is applied, checked in the order coins, bullets, star. A box
            	// carrying both "coins" and "bullets" gets only coins.
            	if (obj.getProperties().get("coins") != null){
                    int numCoin = Integer.valueOf(obj.getProperties().get("coins").toString());
                    box.setCoin(numCoin);
            	} else if (obj.getProperties().get("bullets") != null) {
                    int numBullets = Integer.valueOf(obj.getProperties().get("bullets").toString());
                    box.setBullet(numBullets);
            	} else if (obj.getProperties().get("star") != null) {
                    box.setStar();
                }
            	
            	box.addListener(new MessageListener(){
                        @Override
                        protected void receivedMessage(int message, Actor object) 
                        {
                            // The box reports which reward to spawn when hit. A coin goes straight
                            // to the hero through toastCoin.
                            if (message == MysteryBox.COIN) {
                                toastCoin(box);
                            } else if (message == MysteryBox.STAR) {
                                // The star appears centred over the box, half its height above the
                                // top, moving up at 90, and removes itself from the world when it
                                // reports REMOVE.
                                final Star star = new Star();
                                star.setX(box.getX() + ((box.getWidth() - star.getWidth()) 
                                        / 2));
                                star.setY(box.getTop() + (star.getHeight() / 2));
                                star.setVY(90);
                                addEntity(star);
                                star.addListener(new MessageListener(){

                                    @Override
                                    protected void receivedMessage(int message,
                                            Actor object)
                                    {
                                        if (message == Star.REMOVE) {
                                            removeEntity(star);
                                        }
                                    }
                                });
                            } else if (message == MysteryBox.BULLETS) {
                                // Message 3 drops the box's bullets as a BulletStock from under
                                // it, onto the hero who bumped it.
                                BulletStock stock = new BulletStock(box.getBullets());
                                // Not floating, unlike map-placed stock, and placed half its
                                // height below the box's bottom.
                                stock.setPosition(box.getX(), box.getBottom() - stock.getHeight() / 2);
                                stock.setFloating(false);
                                addEntity(stock);
                            }
                        }
            	});
            } else if (name.equals("bullet_stock")){
            	// Requires an "amount" property. Map stock floats in place until collected.
            	int amount = Integer.valueOf(obj.getProperties().get("amount").toString());
            	BulletStock stock = new BulletStock(amount);
            	stock.setPosition(rect.x + stock.getWidth() / 2, rect.y + rect.height / 2);
            	stock.setFloating(true);
            	addEntity(stock);
            } else if (name.equals("heart")){
            	Heart heart = new Heart();
            	heart.setPosition(rect.x + rect.width / 2, 
                        rect.y + rect.height / 2);
            	heart.setFloating(true);
            	addEntity(heart);
            } else if (name.equals("flag")){
            	
            	// The flag points left only for levels 4, 10, 16 and 21. update uses that
            	// direction to walk the hero after the flag is reached.
            	boolean flagToRight;
            	if (id == 4 || id == 10 || id == 16 || id == 21){
            		flagToRight = false;
            	}else {
            		flagToRight = true;
            	}
            	if (id == 17 || id == 25 || id == 26 || id == 27 || id == 28 || id == 29){
            		staticFlag = true;
            	}
            	flag = new Flag(flagToRight);
            	flag.setX(rect.x + (rect.getWidth() / 2));
            	// Unlike most objects, the flag's y is the rectangle's bottom rather than its
            	// centre.
            	flag.setY(rect.y);
            	addEntity(flag);
            } else if (name.equals("boombat1")){
            	// Each enemy sound loads into a static PeldaVex field the first time its enemy
            	// type appears in any level, and is shared after that.
            	if (PeldaVex.boombat1Sound == null){
            		PeldaVex.boombat1Sound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/boombat2.mp3"));
            	}
            	Boombat enemy = new Boombat();
            	// Ground enemies are offset by half the difference between the rectangle and
            	// sprite widths, with y set half the sprite's height above the rectangle's bottom.
            	enemy.setX(rect.x + (rect.width - enemy.getWidth()) / 2);
            	enemy.setY(rect.y + (enemy.getHeight() / 2));
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("boombat2")){
            	if (PeldaVex.boombat2Sound == null){
            		PeldaVex.boombat2Sound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/boombat1.mp3"));
            	}
            	Boombat2 enemy = new Boombat2();
            	enemy.setX(rect.x + (rect.width - enemy.getWidth()) / 2);
            	enemy.setY(rect.y + (enemy.getHeight() / 2));
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("boombat3")){
            	if (PeldaVex.boombat3Sound == null){
            		PeldaVex.boombat3Sound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/boombat3.mp3"));
            	}
            	Boombat3 enemy = new Boombat3();
            	enemy.setX(rect.x + (rect.width - enemy.getWidth()) / 2);
            	enemy.setY(rect.y + (enemy.getHeight() / 2));
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("mosquito")){
            	if (PeldaVex.mosquitoSound == null){
            		PeldaVex.mosquitoSound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/mosquito.mp3"));
            	}
            	Mosquito enemy = new Mosquito();
            	enemy.setX(rect.x + (rect.width - enemy.getWidth()) / 2);
            	enemy.setY(rect.y + (enemy.getHeight() / 2));
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("bat_mosquito")){
            	if (PeldaVex.mosquitoSound == null){
            		PeldaVex.mosquitoSound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/mosquito.mp3"));
            	}
            	BatMosquito enemy = new BatMosquito();
            	enemy.setX(rect.x + (rect.width - enemy.getWidth()) / 2);
            	enemy.setY(rect.y + (enemy.getHeight() / 2));
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("dark_bat")){
            	if (PeldaVex.batSound == null){
            		PeldaVex.batSound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/bat.mp3"));
            	}
            	// Vertical flyers start at their rectangle's centre and may rise to rect.y plus
            	// "tiles" tile heights. For example, rect.y 320, tiles 4 and 32 px tiles give a
            	// maximum y of 448; the "tiles" property is required.
            	DarkBat enemy = new DarkBat();
            	enemy.setX(rect.x + (rect.width / 2));
            	enemy.setY(rect.y + (rect.height / 2));
            	enemy.setStartY((int)enemy.getY());
            	enemy.setMaxY((int) rect.y + 
                        (tilePixelHeight * Integer.valueOf(
                        obj.getProperties().get("tiles").toString())));
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("red_skull")){
            	if (PeldaVex.redSkullSound == null){
            		PeldaVex.redSkullSound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/red_skull.mp3"));
            	}
            	RedSkull enemy = new RedSkull();
            	enemy.setX(rect.x + (rect.width - enemy.getWidth()) / 2);
            	enemy.setY(rect.y + (enemy.getHeight() / 2));
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("eye_monster")){
            	if (PeldaVex.eyedMonsterSound == null){
            		PeldaVex.eyedMonsterSound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/eyed_monster.mp3"));
            	}
            	EyeMonster enemy = new EyeMonster();
            	enemy.setX(rect.x + (rect.width / 2));
            	enemy.setY(rect.y + (rect.height / 2));
            	enemy.setStartY((int)enemy.getY());
            	enemy.setMaxY((int) (rect.y + 
                        (tilePixelHeight * Integer.valueOf(
                        obj.getProperties().get("tiles").toString()))));
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("yellow_monster")){
            	if (PeldaVex.yellowMonsterSound == null){
            		PeldaVex.yellowMonsterSound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/yellow_monster.mp3"));
            	}
            	YellowMonster enemy = new YellowMonster();
            	enemy.setX(rect.x + (rect.width / 2));
            	enemy.setY(rect.y + (rect.height / 2));
            	enemy.setStartY((int)enemy.getY());
            	enemy.setMaxY((int) (rect.y + 
                        (tilePixelHeight * Integer.valueOf(
                        obj.getProperties().get("tiles").toString()))));
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("bomb")){
            	// The bomb is placed with a random offset of 0 to 199 in x and 0 to 99 in y, so it
            	// lands somewhere different on each load.
            	final Bomb enemy = new Bomb();
            	Random random = new Random();
            	enemy.setX(rect.x + (rect.width - enemy.getWidth()) / 2 + random.nextInt(200));
            	enemy.setY(rect.y + (enemy.getHeight() / 2) + random.nextInt(100));
            	addEntity(enemy);
            	enemy.addListener(new MessageListener(){
                    @Override
                    protected void receivedMessage(int message, Actor actor)
                    {
                        if (message == Bomb.EXPLODE) {
                            PeldaVex.playSound(PeldaVex.bombExplosion);
                            // Blast reach is 10% of the screen width, checked separately on x and
                            // y, so it forms a square: 80 units at 800 px. The bomb skips itself.
                            int threshold = (int) (0.1f * getWidth());
                            for (MyEntity ent : getEntityList()) {
                                if (ent instanceof Enemy || ent == hero) {
                                    if (ent != actor 
                                        && Math.abs(actor.getX() - ent.getX())  < threshold
                                            && Math.abs(actor.getY() - ent.getY()) < threshold) {
                                        if (ent instanceof Enemy) {
                                            ((Enemy) ent).dieByExplosion();
                                        } else {
                                            // A hero with a star survives the blast.
                                            if (!hero.isWithStar()) {
                                                hero.die(true);
                                                hero.playHitSound();
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (message == Enemy.DIE) {
                            // Unlike enemies using enemyListener, the bomb leaves the world at
                            // once when it dies, with no one-second delay.
                            actor.removeListener(this);
                            removeChild(enemy);
                        }
                    }
            	});
            } else if (name.equals("mushroom")){
            	if (PeldaVex.mushroomSound == null){
            		PeldaVex.mushroomSound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/mushroom.mp3"));
            	}
            	Mushroom enemy = new Mushroom(false);
            	enemy.setX(rect.x + (rect.width - enemy.getWidth()) / 2);
            	enemy.setY(rect.y + enemy.getHeight() / 2);
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("blue_mushroom")){
            	if (PeldaVex.mushroomSound == null){
            		PeldaVex.mushroomSound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/mushroom.mp3"));
            	}
            	Mushroom enemy = new Mushroom(true);
            	enemy.setX(rect.x + (rect.width - enemy.getWidth()) / 2);
            	enemy.setY(rect.y + enemy.getHeight() / 2);
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("green_slime")){
            	if (PeldaVex.slimeSound == null){
            		PeldaVex.slimeSound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/slime.mp3"));
            	}
            	Slime enemy = new Slime("green");
            	enemy.setX(rect.x + (rect.width - enemy.getWidth()) / 2);
            	enemy.setY(rect.y + (enemy.getHeight() / 2));
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("pink_slime")){
            	if (PeldaVex.slimeSound == null){
            		PeldaVex.slimeSound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/slime.mp3"));
            	}
            	Slime enemy = new Slime("pink");
            	enemy.setX(rect.x + (rect.width - enemy.getWidth()) / 2);
            	enemy.setY(rect.y + (enemy.getHeight() / 2));
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("blue_slime")){
            	if (PeldaVex.slimeSound == null){
            		PeldaVex.slimeSound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/slime.mp3"));
            	}
            	Slime enemy = new Slime("blue");
            	enemy.setX(rect.x + (rect.width - enemy.getWidth()) / 2);
            	enemy.setY(rect.y + (enemy.getHeight() / 2));
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("wildpig")){
            	if (PeldaVex.wildpigSound == null){
            		PeldaVex.wildpigSound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/wildpig.mp3"));
            	}
            	Wildpig enemy = new Wildpig();
            	enemy.setX(rect.x + (rect.width - enemy.getWidth()) / 2);
            	enemy.setY(rect.y + (enemy.getHeight() / 2));
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("rat")){
            	if (PeldaVex.ratSound == null){
            		PeldaVex.ratSound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/rat.mp3"));
            	}
            	Rat enemy = new Rat();
            	enemy.setX(rect.x + (rect.width - enemy.getWidth()) / 2);
            	enemy.setY(rect.y + (enemy.getHeight() / 2));
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("turtle")){
            	// Turtles, spikes and ghosts load no sound here.
            	Turtle enemy = new Turtle();
            	enemy.setX(rect.x + (rect.width - enemy.getWidth()) / 2);
            	enemy.setY(rect.y + (enemy.getHeight() / 2));
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("wasp")){
            	if (PeldaVex.waspSound == null){
            		PeldaVex.waspSound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/wasp.mp3"));
            	}
            	Wasp enemy = new Wasp();
            	enemy.setX(rect.x + rect.width / 2);
            	enemy.setY(rect.y + rect.height / 2);
            	enemy.setStartY((int)enemy.getY());
            	enemy.setMaxY((int) (rect.y + 
                        (tilePixelHeight * Integer.valueOf(
                        obj.getProperties().get("tiles").toString()))));
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("blue_snail")){
            	if (PeldaVex.snailSound == null){
            		PeldaVex.snailSound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/snail.mp3"));
            	}
            	Snail enemy = new Snail(true);
            	enemy.setX(rect.x + (rect.width - enemy.getWidth()) / 2);
            	enemy.setY(rect.y + enemy.getHeight() / 2);
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("pink_snail")){
            	if (PeldaVex.snailSound == null){
            		PeldaVex.snailSound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/snail.mp3"));
            	}
            	Snail enemy = new Snail(false);
            	enemy.setX(rect.x + (rect.width - enemy.getWidth()) / 2);
            	enemy.setY(rect.y + enemy.getHeight() / 2);
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("spiked")){
            	Spiked enemy = new Spiked();
            	enemy.setX(rect.x + (rect.width - enemy.getWidth()) / 2);
            	enemy.setY(rect.y + (enemy.getHeight() / 2));
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("vulture")){
            	if (PeldaVex.vultureSound == null){
            		PeldaVex.vultureSound = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/entities/vulture.mp3"));
            	}
            	Vulture enemy = new Vulture();
            	enemy.setX(rect.x +rect.getWidth() / 2);
            	enemy.setY(rect.y + (rect.getHeight() / 2));
            	addEntity(enemy);
            	enemy.addListener(enemyListener);
            } else if (name.equals("spikes")){
            	// Sized to its rectangle. Touching it kills the hero through heroHitObject.
            	Spikes spikes = new Spikes();
            	spikes.setSize(rect.getWidth(), rect.getHeight());
            	spikes.setX(rect.x + (rect.getWidth() / 2));
            	spikes.setY(rect.y + (rect.getHeight() / 2));
            	addEntity(spikes);
            } else if (name.equals("ghost")){
            	Ghost ghost = new Ghost();
            	ghost.setX(rect.x + rect.getWidth() / 2);
            	ghost.setY(rect.y + rect.getHeight() / 2);
            	// Ghosts move horizontally unless the object has a "vertical" property, which
            	// switches them to the same start and maximum y rule as the other flyers.
            	if (obj.getProperties().get("vertical") != null){
            		ghost.horizontalMove = false;
            		ghost.setStartY((int)ghost.getY());
            		ghost.setMaxY((int) (rect.y + 
                                (tilePixelHeight * Integer.valueOf(
                                obj.getProperties().get("tiles").toString()))));
            	}
            	ghost.addListener(enemyListener);
            	addEntity(ghost);
            } else if (name.equals("platform")){
            	// Requires "movement", "tiles" and "speed" properties. The travel range starts at
            	// the rectangle's x or y and spans "tiles" times the tile height: rect.x 640, 5
            	// tiles of 32 gives 640 to 800. Platforms are added as land so the hero can stand
            	// on them.
            	Platform platform = new Platform();
            	platform.setX(rect.x + rect.getWidth() / 2);
            	platform.setY(rect.y + rect.getHeight() / 2);
            	if (obj.getProperties().get(
                        "movement").toString().equals("horizontally")){
                    platform.setHorizontalMovement(true);
                    platform.setTiles((int)(rect.x), 
                            (int) (rect.x + (tilePixelHeight * 
                            Integer.valueOf(
                            obj.getProperties().get("tiles").toString()))));
                } else {
                    platform.setHorizontalMovement(false);
                    platform.setTiles((int)(rect.y), 
                            (int) (rect.y + (tilePixelHeight * 
                            Integer.valueOf(
                            obj.getProperties().get("tiles").toString()))));
                }
            	platform.setSpeed(Integer.valueOf(obj.getProperties().get("speed").toString()));
            	addLand(platform, false);
            } else if (name.equals("blade")){
            	// The "movement" property is optional here; without it the blade moves vertically.
            	// Unlike platforms, blades are entities rather than land.
            	Blade blade = new Blade();
            	blade.setX(rect.x + rect.getWidth() / 2);
            	blade.setY(rect.y + rect.getHeight() / 2);
            	if (obj.getProperties().get(
                        "movement") != null && obj.getProperties().
                        get("movement").toString().equals("horizontally")){
                    blade.setHorizontalMovement(true);
                    blade.setTiles((int)(rect.x),
                            (int) (rect.x + (tilePixelHeight *
                            Integer.valueOf(
                            obj.getProperties().get("tiles").toString()))));
                } else {
                    blade.setHorizontalMovement(false);
                    blade.setTiles((int)(rect.y),
                            (int) (rect.y + (tilePixelHeight * 
                            Integer.valueOf(obj.getProperties().get("tiles").toString()))));
                }
                blade.setSpeed(Integer.valueOf(obj.getProperties().get("speed").toString()));
                addEntity(blade);
            } else if (name.equals("door")){
            	if (PeldaVex.doorSound == null){
                    PeldaVex.doorSound = Gdx.audio.newSound(
                            Gdx.files.internal("sounds/entities/door.mp3"));
            	}
            	// Requires a "style" property, passed to the door.
            	Door door = new Door(obj.getProperties().get("style").toString());
            	door.setX(rect.x + rect.getWidth() / 2);
            	door.setY(rect.y + rect.getHeight() / 2);
            	addEntity(door);
            	door.addListener(new MessageListener(){

                    @Override
                    protected void receivedMessage(int id, Actor obj) 
                    {
                        // Inside these listeners the parameter id hides the level's id field. When
                        // the door opens, the hero fades out over 0.15 s and the level completes
                        // one second later.
                        if (id == Door.DOOR_OPEN) {
                            hero.addAction(Actions.fadeOut(0.15f));
                            Timer.schedule(new Timer.Task(){

                                @Override
                                public void run()
                                {
                                    levelCompleted();
                                }
                            }, 1);
                        }
                    }
            	});
            } else if (name.equals("torch")){
            	// Torches and candelabra are placed centred on their rectangles and get no
            	// listener.
            	Torch torch = new Torch();
            	torch.setX(rect.x + rect.getWidth() / 2);
            	torch.setY(rect.y + rect.getHeight() / 2);
            	addEntity(torch);
            } else if (name.equals("candelabrum")){
            	Candelabrum candelabrum = new Candelabrum();
            	candelabrum.setX(rect.x + rect.getWidth() / 2);
            	candelabrum.setY(rect.y + rect.getHeight() / 2);
            	addEntity(candelabrum);
            } else if (name.equals("parents")){
            	// The cage is ten hero widths wide, so the "hero" object must come before
            	// "parents" in the entity layer or hero is still null. It is added as a plain
            	// child rather than an entity, and x puts its centre on the rectangle's left edge.
            	cage = new Cage(hero.getWidth() * 10);
            	cage.setPosition(rect.getX() - cage.getWidth() / 2,
            			rect.getY());
            	addChild(cage);
            } else if (name.equals("gorilla")){
            	Gorilla gorilla = new Gorilla();
            	// Boss ids 0 to 4 are assigned in this method and select each BossHealthBar's
            	// look.
            	gorilla.id = 0;
            	gorilla.setX(rect.x + (rect.width - gorilla.getWidth()) / 2);
            	gorilla.setY(rect.y + (gorilla.getHeight() / 2));
            	// Threshold values scale with the screen: half the width and a tenth of the
            	// height, plus a second x value of a fifth of the width.
            	gorilla.setThreshold((int)(getWidth() * 0.5f), (int)(getHeight() * 0.1f));
            	gorilla.setXThreshold2((int)(getWidth() * 0.2f));
            	addEntity(gorilla);
            	gorilla.addListener(new MessageListener(){

					@Override
					protected void receivedMessage(int id, Actor obj) 
					{
						// On death the listener detaches itself so it handles DIE only once. The
						// music stops and the level completes two seconds later. The yeti, mole
						// and stone_boss_jr branches follow the same pattern.
						if (id == Boss.DIE) {
							obj.removeListener(this);
							PeldaVex.stopMusic(PeldaVex.levelMusic[PeldaVex.currentLevelMusic]);
							Timer.schedule(new Timer.Task(){

								@Override
								public void run()
								{
									levelCompleted();
								}
                                                            
							}, 2f);
						}
					}
            	});
            } else if (name.equals("stone_boss_jr")){
            	// The stone texture and throw sound are loaded once into static PeldaVex fields.
            	// loadBrokenStones prepares the pieces that destroyStone scatters.
            	if (PeldaVex.stone == null){
            		PeldaVex.stone = new Texture("images/stone.png");
            		PeldaVex.stone.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            	}
            	final StoneBossJr stoneBoss = new StoneBossJr();
            	stoneBoss.id = 1;
            	stoneBoss.setX(rect.x + rect.width / 2);
            	stoneBoss.setY(rect.y + rect.getHeight() / 2);
            	addEntity(stoneBoss);
            	if (PeldaVex.throwFireball == null){
            		PeldaVex.throwFireball = Gdx.audio.newSound(
                                Gdx.files.internal("sounds/throw_fireball.mp3"));
            	}
            	loadBrokenStones();
            	stoneBoss.addListener(new MessageListener() {
					
					@Override
					protected void receivedMessage(int id, Actor obj) 
					{
						if (id == Boss.DIE) {
							obj.removeListener(this);
							PeldaVex.stopMusic(PeldaVex.levelMusic[PeldaVex.currentLevelMusic]);
							Timer.schedule(new Timer.Task(){

								@Override
								public void run()
								{
									levelCompleted();
								}
                                                            
							}, 2f);
						} else if (id == StoneBossJr.THROW_STONE) {
							PeldaVex.playSound(PeldaVex.throwFireball);
                                                        boolean toRight;
                                                        if (stoneBoss.isMoveRight) {
                                                            toRight = true;
                                                        } else {
                                                            toRight = false;
                                                        }
                                                        // Spawns the projectile half the origin x away on
                                                        // the side the boss faces. With originX 60 it starts
                                                        // 30 to the right when the boss moves right and 30
                                                        // to the left otherwise.
                                                        float fixPos = 0 - (stoneBoss.getOriginX() / 2);
                                                        if (toRight) {
                                                            fixPos *= -1;
                                                        }
							FireBall fireBall = new FireBall(0, toRight);
							fireBall.setPosition(stoneBoss.getX() + fixPos,
									stoneBoss.getY());
                                                        Random random = new Random();
                                                        int minStrenght = (int)(0.2f * getWidth());
                                                        fireBall.addListener(new MessageListener() {
                                                            
                                                            @Override
                                                            protected void receivedMessage(int id, Actor obj) {
                                                                // A stone from this boss shatters into pieces when
                                                                // it reports REMOVE, rather than simply
                                                                // disappearing.
                                                                if (id == FireBall.REMOVE) {
                                                                    destroyStone((FireBall)obj);
                                                                }
                                                            }
                                                        });
							// When the boss is below the top of the hero, the strength is the
							// horizontal distance times 1 or 2. Otherwise it is the distance times
							// a random value in [0, 2), raised to at least a fifth of the screen
							// width. For example, a distance of 300 with factor 0.4 gives 120,
							// lifted to 160 on an 800 px screen.
							if (stoneBoss.getY() < hero.getY() + hero.getHeight()) {
                                                            fireBall.launch(false, 
                                                                (int) Math.abs(stoneBoss.getX() - hero.getX()) 
                                                                 * (random.nextInt(2) + 1));
                                                        } else {
                                                            int strength = (int)(
                                                                Math.abs(stoneBoss.getX() - hero.getX()) 
                                                                * (random.nextFloat()* 2));
                                                            if (strength <= minStrenght) {
                                                                strength = minStrenght;
                                                            }
                                                            fireBall.launch(false, strength);
                                                        }
							
							addEntity(fireBall);
						}
					}
				});
            } else if (name.equals("yeti")) {
                final Yeti yeti = new Yeti();
                yeti.id = 2;
                yeti.setX(rect.x + (rect.width - yeti.getWidth()) / 2);
                yeti.setY(rect.y + yeti.getHeight() / 2);
                // The yeti's first threshold is a fifth of the screen width; the second is zero.
                yeti.setThreshold((int)(0.2f * getWidth()), 0);
                addEntity(yeti);
                yeti.addListener(new MessageListener(){

                    @Override
                    protected void receivedMessage(int id,
                            Actor object)
                    {
                        if (id == Boss.DIE) {
                            object.removeListener(this);
                            PeldaVex.stopMusic(
                                    PeldaVex.levelMusic[PeldaVex.currentLevelMusic]);
                            Timer.schedule(new Timer.Task(){

                                    @Override
                                    public void run()
                                    {
                                        levelCompleted();
                                    }
                            }, 2f);
                        } 
                    }
                });
            } else if (name.equals("mole")){
                if (PeldaVex.donut == null) {
                    PeldaVex.donut = new Texture("images/donut.png");
                    PeldaVex.donut.setFilter(TextureFilter.Linear, TextureFilter.Linear);
                }
                // Two donuts that meet break like stones (destroyStone)
                loadBrokenStones();
                final Mole mole = new Mole();
                mole.id = 3;
                mole.setX(rect.x + (rect.width - mole.getWidth()) / 2);
                mole.setY(rect.y + mole.getHeight() / 2);
                // The mole's walk range is set by fractions of the level width, inset by half its
                // width plus 10. At levelWidth 1500 and a mole 100 wide, minX = 200 + 50 + 10 =
                // 260 and maxX = (int)(1304.35 - 60) = 1244.
                mole.minX = (int) (levelWidth / 7.5 + mole.getWidth() / 2 + 10f);
                mole.maxX = (int) (levelWidth / 1.15 - mole.getWidth() / 2 - 10f);
                addEntity(mole);
                mole.addListener(new MessageListener(){

                    @Override
                    protected void receivedMessage(int id,
                            Actor object)
                    {
                        if (id == Mole.THROW_DONUT) {
                            boolean toRight;
                            if (mole.lookingRight) {
                                toRight = true;
                            } else {
                                toRight = false;
                            }
                            // The offset is positive facing right and negative facing left, the
                            // mirror of the stone boss's sign handling.
                            float fixPos = mole.getOriginX() / 2;
                            if (!toRight) {
                                fixPos *= -1;
                            }
                            final FireBall fireBall = new FireBall(1, toRight);
                            fireBall.setPosition(mole.getX() + fixPos, mole.getY());
                            fireBall.addListener(new MessageListener() {

                                @Override
                                protected void receivedMessage(int id, Actor obj) {
                                    if (id == FireBall.REMOVE) {
                                        // Donuts are simply removed when they report REMOVE; they
                                        // only shatter when two meet in enemyHitEnemy.
                                        removeEntity(fireBall);
                                    }
                                }
                            });
                            // Strength is 1.5 times the horizontal distance, with a floor of 300:
                            // a distance of 150 gives 225, raised to 300.
                            int strength = (int)(Math.abs(mole.getX() - hero.getX()) * 1.5f);
                            if (strength <= 300) {
                                strength = 300;
                            }
                            fireBall.launch(toRight, strength);
							
                            addEntity(fireBall);
			}
                        // This is a separate if rather than an else-if, so both message checks run
                        // for every message.
                        if (id == Boss.DIE) {
                            object.removeListener(this);
                            PeldaVex.stopMusic(
                                    PeldaVex.levelMusic[PeldaVex.currentLevelMusic]);
                            Timer.schedule(new Timer.Task(){

                                    @Override
                                    public void run()
                                    {
                                            levelCompleted();
                                    }		
                            }, 2f);
                        }
                    }
		});
            } else if (name.equals("stone_boss")){
                // A "parents" object must exist in the map, or cage is null when the boss dies. On
                // death the boss fades over 1.5 s. After 1 s the cage bounces down over 2 s to the
                // boss's bottom edge, breaks open, and FINAL is reported 5 s later.
                final StoneBoss stoneBoss = new StoneBoss();
                stoneBoss.id = 4;
                stoneBoss.setX(rect.x + (rect.width / 2));
                stoneBoss.setY(rect.y + (rect.getHeight() / 2));
                addEntity(stoneBoss);
                stoneBoss.addListener(new MessageListener(){

                    @Override
                    protected void receivedMessage(int id,
                            Actor object)
                    {
                        if (id == Boss.DIE) {
                            object.removeListener(this);
                            PeldaVex.stopMusic(
                                    PeldaVex.levelMusic[PeldaVex.currentLevelMusic]);
                            stoneBoss.addAction(Actions.alpha(0, 1.5f));
                            Timer.schedule(new Timer.Task(){

                                @Override
                                public void run()
                                {
                                    MoveToAction move = new MoveToAction();
                                    move.setPosition(cage.getX(), 
                                            stoneBoss.getY() - stoneBoss.getHeight() / 2);
                                    move.setDuration(2f);
                                    move.setInterpolation(Interpolation.bounceOut);
                                    cage.addAction(Actions.sequence(move, Actions.run(new Runnable(){
                                            
                                            @Override
                                            public void run()
                                            {
                                                cage.breakFree();
                                                Timer.schedule(new Timer.Task(){

                                                        @Override
                                                        public void run()
                                                        {
                                                                call(FINAL);
                                                        }
                                                }, 5f);
                                            }
                                    })));
                                }
                            }, 1f);
                        }
                    }
		});
            } else {
                createOtherEntity(obj);
            }
    	}
    }
    /**
     * Subclass hook for entity names the chain above does not handle; the default ignores them.
     */
    protected void createOtherEntity(MapObject obj){
        
    }
    
    /**
     * Rectangles become solid land centred on their area; a rectangle named "edge" is marked as an
     * edge. In levels 13 to 18 each rectangle gets friction from its "friction" property, or 0.15
     * if absent. Polygons become land shaped by the polygon. Any other object kind is skipped.
     */
    private void createPlatform(MapObjects objects)
    {
    	for (MapObject obj: objects){
            if (obj instanceof RectangleMapObject) {
                Rectangle rect = ((RectangleMapObject) obj).getRectangle();

                MyEntity ent = new MyEntity();
                ent.setSize(rect.width, rect.height);
                ent.setPosition(rect.x + rect.width / 2, 
                        rect.y + (rect.height / 2));
                ent.setRotation(35);
                ent.rotate(45);
                if (obj.getName() != null && obj.getName().equals("edge")) {
                    ent.isEdge = true;
                }
                if (id > 12 && id < 19) {
                    if (obj.getProperties().get("friction") != null) {
                        ent.friction = Float.valueOf(obj.getProperties().get("friction").toString());
                    } else {
                        ent.friction = 0.15f;
                    }
                }
                addLand(ent, true);
            } else if (!(obj instanceof CircleMapObject) && obj instanceof PolygonMapObject) {
                Polygon polygon = ((PolygonMapObject) obj).getPolygon();

                MyEntity ent = new MyEntity();
                ent.polygon(polygon);
                // When the polygon object carries that jump property, the land gets jump control
                // and its restitution, friction and air friction are zeroed.
                if (obj.getProperties().get("fix_jump")!= null) {
                    ent.jumpControl = true;
                    ent.restitution = 0;
                    ent.aFriction = 0;
                    ent.airFriction = 0;
                }
                float width = polygon.getBoundingRectangle().width;
                // Its x is the polygon's x plus half its bounding width, and its y is 0.
                ent.setPosition(polygon.getX() + (width / 2), 0);
                addLand(ent, true);
            }
    	}
    }
    
    /**
     * The hero is tested first, so any pair that includes the hero goes to heroHitObject, even a
     * bullet touching the hero. Bullet and enemy pairs are handled in either order, two enemies go
     * to enemyHitEnemy, and all other pairs are ignored.
     */
    @Override
    protected void onCollide(MyEntity entA, MyEntity entB, float delta) 
    {
    	if (entA == hero){
            heroHitObject(entB, hero);
    	} else if (entB == hero){
            heroHitObject(entA, hero);
    	} else if (entA instanceof Bullet && entB instanceof Enemy){
            bulletHitEnemy((Bullet) entA, (Enemy) entB);
    	} else if (entB instanceof Bullet && entA instanceof Enemy){
            bulletHitEnemy((Bullet) entB, (Enemy) entA);
    	} else if (entA instanceof Enemy && entB instanceof Enemy){
            enemyHitEnemy((Enemy) entA, (Enemy) entB);
    	}
    }
    
    protected void toastLabel(String text, float x, float y)
    {
    	// A zero time is passed through to ToastLabel.init when no duration is given.
    	toastLabel(text, x, y, 0);
    }
    
    protected void toastLabel(String text, float x, float y, float time){
    	// Labels come from the pool and leave the world when they report REMOVE to labelListener.
    	ToastLabel label = poolScoreLabels.obtain();
        label.init(text, time);
        label.setPosition(x, y);
        addChild(label);
        label.addListener(labelListener);
    }
    
    /**
     * A sliding turtle strikes the other enemy and the method returns without any turnaround. When
     * two fireballs meet, both shatter and the turnaround logic below still runs.
     */
    private void enemyHitEnemy(Enemy enemyA, Enemy enemyB) 
    {
        if (enemyA instanceof Turtle) {
            if (((Turtle) enemyA).isSliding()) {
                enemySlideFriend((Turtle) enemyA, enemyB);
                PeldaVex.playSound(PeldaVex.hit);
                return;
            }
        } else if (enemyB instanceof Turtle) {
            if (((Turtle) enemyB).isSliding()) {
                enemySlideFriend((Turtle) enemyB, enemyA);
                PeldaVex.playSound(PeldaVex.hit);
                return;
            }
        } else if (enemyA instanceof FireBall && enemyB instanceof FireBall) {
            destroyStone((FireBall)enemyA);
            destroyStone((FireBall)enemyB);
        }
     	
    	// Only an enemy heading toward the other one turns. For example, with A at x 100 moving
    	// right and B at x 120 moving left, both flip; if B were moving right, only A would flip.
    	if (enemyA.getX() < enemyB.getX()) {
            if (enemyA.v.x > 0) {
                if (enemyB.v.x < 0) {
                    enemyA.flip();
                    enemyB.flip();
                    } else {
                    	enemyA.flip();
                }
            } else if (enemyB.v.x < 0) {
            	enemyB.flip();
            }
    	} else {
            if (enemyB.v.x > 0) {
                if (enemyA.v.x < 0) {
                    enemyA.flip();
                    enemyB.flip();
                } else {
                    enemyB.flip();
                }
            } else if (enemyA.v.x < 0) {
                enemyA.flip();
            }
    	}
    }
    
    /**
     * Dead enemies are skipped. When two turtles are both sliding they strike each other;
     * otherwise only the struck enemy is attacked.
     */
    private void enemySlideFriend(Turtle slidingEnemy, Enemy enemy){
    	if (!enemy.isHasDied()) {
            if (enemy instanceof Turtle) {
                enemy.attackedBy(slidingEnemy);
                Turtle turtle = (Turtle) enemy;
                if (turtle.isSliding()) {
                    slidingEnemy.attackedBy(turtle);
                }
            } else {
                enemy.attackedBy(slidingEnemy);
            }
    	}
    }
    
    /**
     * The bullet is removed with an explosion, then the enemy is attacked. heroBeatEnemy awards
     * points only if that attack killed it.
     */
    private void bulletHitEnemy(Bullet bullet, Enemy enemy){
    	removeBullet(bullet);
    	enemy.attackedBy(hero, bullet);
    	heroBeatEnemy(enemy, hero);
    	PeldaVex.playSound(PeldaVex.hit);
    }
    
    /**
     * Does nothing once the hero has died. Each object kind gets its own pickup or combat rule,
     * and the branch for any enemy, including a boss that extends Enemy, runs before the Boss
     * branch.
     */
    private void heroHitObject(MyEntity obj, Hero hero)
    {
    	if (!hero.isDied()){
            if (obj instanceof Coin) {
                Coin coin = (Coin) obj;
                hero.coin();
                PeldaVex.playSound(PeldaVex.coin);
                removeEntity(coin);
                // A collected coin goes back to the pool for reuse by map coins and toastCoin.
                poolCoins.free(coin);
            } else if (obj instanceof Enemy) {
                if (!((Enemy) obj).isHasDied()) {
                    // A star kills on any contact. Otherwise, a hero whose bottom is above the
                    // enemy's y stomps it: an enemy at y 200 is stomped by a hero with its bottom
                    // at 205. Spiked enemies and bombs give no stomp score.
                    if (hero.isWithStar()) {
                        Enemy enemy = (Enemy) obj;
                        enemy.attackedByHero(hero, 1, false);
                    } else if (hero.getBottom() > obj.getY()) {
                        Enemy enemy = (Enemy) obj;
                        enemy.attackedByHero(hero, 1, true);
                        if (!(enemy instanceof Spiked) && !(enemy instanceof Bomb)) {
                            heroBeatEnemy(enemy, hero);
                        }
                    } else if (!hero.isImmune()){
                        if (obj instanceof Turtle) {
                            if (!(((Turtle) obj).skipHit()) && ((((Turtle) obj).isSliding()) || !(((Turtle) obj).isHiding()))) {
                                PeldaVex.playSound(PeldaVex.hit2);
                            }
                        } else {
                            PeldaVex.playSound(PeldaVex.hit2);
                        }
                        ((Enemy) obj).attackHero(hero);
                    }
                }
            } else if (obj instanceof BulletStock) {
                PeldaVex.playSound(PeldaVex.bullet_pack);
                BulletStock stock = (BulletStock) obj;
                removeEntity(stock);
                // The first bullet pickup reveals the fire button and its counter. The toast shows
                // the amount 30 units above the stock for one second.
                if (!bulletBtn.isVisible()) {
                    bulletBtn.setVisible(true);
                    hero.bulletCounter.setVisible(true);
                }
                hero.bullets(stock.getAmount());
                toastLabel(String.valueOf(stock.getAmount()) + " Bullets", 
                        stock.getX(), stock.getY() + 30, 1);
            } else if (obj instanceof Star) {
                removeEntity(obj);
                hero.gotStar();
            } else if (obj instanceof Heart) {
                PeldaVex.playSound(PeldaVex.bullet_pack);
                removeEntity(obj);
                hero.gotHeart();
            } else if (obj == flag) {
                // A flag that is already raised is ignored, and so is contact below the flag's y;
                // only touching it at or above that point counts.
                if (!flag.hasRaised()) {
                    if (hero.getY() < flag.getY()) {}
                    else {
                        heroReachFlag();
                    }
                }
            } else if (obj instanceof Spikes) {
                // Spikes kill the hero with die(false), where the bomb blast uses die(true).
                hero.die(false);
            } else if (obj instanceof Boss) {
                // Stomping a boss requires falling faster than 10 downward with the hero's bottom
                // above the boss's y; any other touch lets the boss attack a hero who is not
                // immune.
                if (hero.v.y < -10 && hero.getBottom() > obj.getY()) {
                    Boss boss = (Boss) obj;
                    boss.attackedByHero(hero, 1);
                } else {
                    if (!hero.isImmune()) {
                        ((Boss) obj).attackHero(hero);
                    }
                }
            } else if (obj instanceof Door) {
                // Setting GAME_COMPLETED first stops update from feeding player input. The door's
                // listener, set up in createEntities, finishes the level when it reports
                // DOOR_OPEN.
                state = GAME_COMPLETED;
                ((Door) obj).openDoor();
            }
    	}
    }
    
    /**
     * Scores the flag touch and ends the level. Completion state also makes update walk the hero
     * in the flag's direction unless the flag is static.
     */
    private void heroReachFlag(){
    	state = GAME_COMPLETED;
        int heightOnFlag = Math.abs((int)(hero.getBottom() - flag.getBottom()));
        int flagScore;
        // A grounded hero gets 250. In the air, reaching at least the flag height divided by 1.2
        // gets 1000, and lower gets 500. For a 240-tall flag the cut-off is 200, so touching 210
        // above its bottom earns 1000.
        if (!hero.isInAir()){
            flagScore = 250;
        } else {
            if (heightOnFlag >= flag.getHeight() / 1.2){
                flagScore = 1000;
            } else {
                flagScore = 500;
            }
        }
        hero.score(flagScore);
        toastLabel(Integer.toString(flagScore), flag.getX(), hero.getTop());
        flag.raise();
        PeldaVex.playSound(PeldaVex.flagSound);
        
        // The camera stops following after 0.5 s so the hero can walk out of view, and the
        // completed dialog opens after 1 s.
        Timer.schedule(new Timer.Task(){
            @Override
            public void run()
            {
                camController.followObject(null);
            }
        }, 0.5f);
        
        Timer.schedule(new Timer.Task(){
            @Override
            public void run()
            {
                levelCompleted();
            }
        }, 1f);
    }
    
    /**
     * Scores only if the attack actually killed the enemy, with a toast 30 above it. A rival hero
     * makes no hit sound.
     */
    private void heroBeatEnemy(Enemy enemy, Hero hero)
    {
    	if (enemy.isHasDied()) {
            hero.score(enemy.getScore());
            if (!hero.isRival){
            	PeldaVex.playSound(PeldaVex.hit);
            }
            toastLabel(String.valueOf(enemy.getScore()), enemy.getX(), enemy.getY() + 30);
    	}
    }
    
    /**
     * Hero death is the only path to levelFailed.
     */
    private MessageListener heroListener = new MessageListener(){

        @Override
        protected void receivedMessage(int message, Actor object)
        {
            if (message == Hero.HERO_DIE) {
                levelFailed();
            }
        }
    };
    /**
     * One listener instance is shared by all enemies; removeListener(this) detaches it only from
     * the enemy that died. The body is removed one second later.
     */
    private MessageListener enemyListener = new MessageListener(){

        @Override
        protected void receivedMessage(int message, final Actor actor)
        {
            if (message == Enemy.DIE) {
                actor.removeListener(this);
                Timer.schedule(new Timer.Task(){

                    @Override
                    public void run()
                    {
                        removeChild(actor);
                    }
                }, 1);
            }
        }
    };
	
    /**
     * Detaches itself so a reused label starts without this listener.
     */
    private MessageListener labelListener = new MessageListener(){

        @Override
        protected void receivedMessage(int message, final Actor actor)
        {
            if (message == ToastLabel.REMOVE) {
                removeChild(actor);
                actor.removeListener(this);
            }
        }
    };
	
    /**
     * A hit explodes the bullet, while an expired bullet disappears without an explosion.
     */
    private MessageListener bulletListener = new MessageListener(){

        @Override
        protected void receivedMessage(int message, Actor object)
        {
            if (message == Bullet.EXPLODE) {
                removeBullet((Bullet) object);
            } else if (message == Bullet.EXPIRED) {
                removeBullet((Bullet) object, false);
            }
        }
    };
	
    /**
     * A, D, L and K map to left, right, jump and fire and are still passed to the superclass.
     * Escape or Back toggles the pause dialog. HOME is reported as handled without reaching the
     * superclass.
     */
    @Override
    public boolean keyDown(int keycode) 
    {	
    	boolean handled = true;
    	// keyboard controls
    	if (keycode == Input.Keys.A){
            keyLeft = true;
    	}
    	if (keycode == Input.Keys.D){
            keyRight = true;
    	}
    	if (keycode == Input.Keys.L){
            keyJump = true;
    	}
    	if (keycode == Input.Keys.K){
            keyFire = true;
    	}
    	if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK){
            if (!pauseDialogShown){
            	pauseLevel();
            } else {
            	removeOverlayChild(pauseDialog);
            	pauseDialogShown = false;
            	resumeLevel();
            }
    	} else if (keycode != Input.Keys.HOME){
    		handled = super.keyDown(keycode);
    	}
	    	
		return handled;
    }
    /**
     * Clears the matching held flag and always passes the key on.
     */
    @Override
    public boolean keyUp(int keycode) 
    {
    	if (keycode == Input.Keys.A){
    		keyLeft = false;
    	}
    	if (keycode == Input.Keys.D){
    		keyRight = false;
    	}
    	if (keycode == Input.Keys.L){
    		keyJump = false;
        }
    	if (keycode == Input.Keys.K){
    		keyFire = false;
        }
    	return super.keyUp(keycode);
    }
    
    /**
     * Returns to play, removes the pause dialog if present and restarts the star music or the
     * level music, depending on whether the hero holds a star.
     */
    public void resumeLevel()
    {
    	state = GAME_PLAY;
    	resumeWorld();
    	if (pauseDialog != null) {
            removeOverlayChild(pauseDialog);
    	}
    	if (hero.isWithStar()){
            PeldaVex.playStarMusic();
    	} else {
            PeldaVex.playMusic(PeldaVex.levelMusic[PeldaVex.currentLevelMusic]);
    	}
    }
    
    private void pauseLevel(){
    	pauseLevel(true);
    }
    /**
     * Only acts during play, so repeated calls or a call while completed change nothing. Without
     * the dialog, it only pauses the world. The dialog is created once, reused on later pauses,
     * pops in through the scale pair and reports LEVEL_PAUSED.
     */
    public void pauseLevel(boolean withdialog)
    {
    	if (state == GAME_PLAY){
    		pauseDialogShown = true;
			state = GAME_PAUSED;
			pauseWorld();
			if (withdialog){
				if (hero.isWithStar()){
					PeldaVex.pauseStarMusic();
				}
				PeldaVex.pauseMusic(PeldaVex.levelMusic[PeldaVex.currentLevelMusic]);

				if (pauseDialog == null) {
					pauseDialog = new PauseDialog((int) (getHeight() * 0.8));
					pauseDialog.addListener(new MessageListener() {
						@Override
						protected void receivedMessage(int message, Actor object) {
							if (message == PauseDialog.ON_RESUME) {
								resumeLevel();
							} else if (message == PauseDialog.ON_QUIT) {
								call(GAME_LEAVE);
							}
						}
					});
				}
				pauseDialog.addAction(
						Actions.sequence(scale0, scale));
				addOverlayChild(pauseDialog);
				centerActorXY(pauseDialog);
                                call(PeldaVex.LEVEL_PAUSED);
			}
    	}
    }
    
    protected void destroyBrick(Brick brick) 
    {
    	// The brick is removed from land first so nothing can collide with it while it breaks.
    	removeLand(brick);
        // nextInt(5) gives 0 to 4, so 4 to 8 debris pieces appear, each within 30 units of the
        // brick's centre in x and y.
        int num = new Random().nextInt(5) + 4;
        while (num-- > 0){
        	final Debris debris = poolDebris.obtain();
            debris.setPosition((float) (brick.getX() + Math.random() * 60 - 30), 
            		(float) (brick.getY() + Math.random() * 60 - 30));

        	debris.start();

            addEntity(debris);
            
            // Each piece gets a fresh listener that removes itself before the piece returns to the
            // pool, so reused debris does not build up listeners.
            debris.addListener(new MessageListener(){
                @Override
                protected void receivedMessage(int message, Actor object) 
                {
                	if (message == Debris.ON_FINISHED) {
                		debris.removeListener(this);
                		removeEntity(debris);
                    	poolDebris.free(debris);
                    }
                }
            });
        }
    }
    /**
     * The sound and pieces of a breaking stone, which destroyStone uses, loaded once.
     */
    private void loadBrokenStones()
    {
        if (PeldaVex.brokenStone == null){
            PeldaVex.brokenStone = Gdx.audio.newSound(
                    Gdx.files.internal("sounds/broken_stone.mp3"));
        }
        if (PeldaVex.brokenStones == null){
            PeldaVex.brokenStones = new Texture[8];
            for (int i =0; i < PeldaVex.brokenStones.length; i++){
                PeldaVex.brokenStones[i] = new Texture("images/stone"+
                        Integer.toString(i + 1)+".png");
                PeldaVex.brokenStones[i].setFilter(TextureFilter.Linear,
                        TextureFilter.Linear);
            }
        }
    }

    /**
     * Plays the break sound, removes the stone and scatters eight pieces around it. The pieces are
     * built new rather than pooled and are removed when they report ON_FINISHED.
     */
    protected void destroyStone(FireBall stone) 
    {
        PeldaVex.playSound(PeldaVex.brokenStone);
        removeEntity(stone);
        int num = 8;
        while (num-- > 0){
        	// The post-decrement passes indices 7 down to 0, together with the speed of the stone
        	// that broke.
        	final Stones stones = new Stones(num, stone.speed());
            stones.setPosition((float) (stone.getX() + (Math.random() * 60 - 30)), 
            		(float) (stone.getY() + (Math.random() * 60 - 30)));

        	stones.start();

            addEntity(stones);
            
            stones.addListener(new MessageListener(){
                @Override
                protected void receivedMessage(int message, Actor object) 
                {
                	if (message == Stones.ON_FINISHED) {
                		stones.removeListener(this);
                		removeEntity(stones);
                    }
                }
            });
        }
    }
	
    /**
     * Fires a pooled bullet from the hero's position in the given direction. The listener added
     * here is removed again in removeBullet, so a reused bullet never carries two. A rising hero
     * passes its upward speed to the bullet; a falling one does not.
     */
    public void heroFireBullet(boolean toRight) 
    {
    	Bullet bullet = poolBullets.obtain();
    	
        bullet.setPosition(hero.getX(), hero.getY());

        bullet.addListener(bulletListener);
    	bullet.launch(toRight);
        if (hero.v.y > 0) {
            bullet.setVY(hero.v.y);
        }
        addEntity(bullet);
    }
	
    private void removeBullet(Bullet bullet)
    {
    	removeBullet(bullet, true);
    }
    /**
     * The bullet always leaves the world and returns to the pool. When asked, a pooled explosion
     * starts at the bullet's last position.
     */
    private void removeBullet(Bullet bullet, boolean withExplosion)
    {
    	removeEntity(bullet);
    	bullet.removeListener(bulletListener);
    	poolBullets.free(bullet);
        if (withExplosion) {
            BulletExp exp = poolBulletExps.obtain();
            addEntity(exp);
            exp.setPosition(bullet.getX(), bullet.getY());
            exp.start();
        }
    }
    
    /**
     * Built once by levelFailed and reused on later failures; showUnlockLevel hides it.
     */
    private LevelFailedDialog dialog = null;
    /**
     * Marks the hero dead, freezes the camera, stops the music and drops any star. The hidden
     * dialog is built on first use. After 1.5 s the world pauses, the failure sound plays and the
     * dialog pops in using its own pair of scale actions.
     */
    private void levelFailed()
    {
    	hero.setDead();
    	camController.followObject(null);
    	PeldaVex.stopMusic(
                PeldaVex.levelMusic[PeldaVex.currentLevelMusic]);
        if (hero.isWithStar()){
        	hero.cancelStar();
        }
    	if (dialog == null) {
            dialog = new LevelFailedDialog((int) (getHeight() * 0.8));
            centerActorXY(dialog);

            dialog.addListener(new MessageListener(){
                    @Override
                    protected void receivedMessage(int message, Actor object)
                    {
                            // Closing the dialog stops the failure sound and reports GAME_OVER.
                            if (message == LevelFailedDialog.ON_CLOSE) {
                            	PeldaVex.levelFailedSound.stop();
                                call(GAME_OVER);
                            }
                    }
            });

            dialog.setVisible(false);
            addOverlayChild(dialog);
    	}
    	
		final ScaleByAction scale0 = new ScaleByAction();
		scale0.setAmount(-1);
		scale0.setDuration(0);
		final ScaleByAction scale = new ScaleByAction();
		scale.setAmount(1);
		scale.setDuration(0.15f);
    	Timer.schedule(new Timer.Task(){
                @Override
                public void run() 
                {
                    pauseWorld();
                    PeldaVex.playSound(PeldaVex.levelFailedSound);
                    dialog.addAction(Actions.sequence(scale0, scale));
                    dialog.setVisible(true);
                }
    	}, 1.5f);
    }
    
    /**
     * Freezes the world, rates the run from 1 to 3 stars and shows a new completed dialog. It
     * saves progress only when it advances, and a level's stars only when they improve.
     */
    protected void levelCompleted()
    {
    	int stars;

        if (hero.isWithStar()) {
            hero.cancelStar();
        }
    	camController.followObject(null);
    	pauseWorld();
        // the last level of each world always earns three stars
        if (id == 6 || id == 12 || id == 18 
                || id == 24 || id == 30) {
            stars = 3;
        } else {
            // Stars come from the score as a percentage of maxScore: above 85 gives 3, above 50
            // gives 2, otherwise 1. With a maxScore of 3000, a score of 2000 is 66.7% and gives 2,
            // while exactly 1500 is 50% and gives 1.
            float scorePercent = hero.score * 100f / maxScore;

            if (scorePercent > 85) {
                stars = 3;
            } else if (scorePercent > 50) {
                stars = 2;
            } else {
                stars = 1;
            }
        }
    	
    	final LevelCompletedDialog dialog = new LevelCompletedDialog((int) (getHeight() * 0.8), stars);
    	centerActorXY(dialog);
    	
    	// The dialog starts hidden and shrunk to zero. 0.05 s later it becomes visible, grows back
    	// over 0.15 s and the health bar stops flicking.
    	dialog.setVisible(false);
    	dialog.addAction(scale0);
    	
    	Timer.schedule(new Timer.Task(){

            @Override
            public void run()
            {
                dialog.setVisible(true);
                dialog.addAction(scale);
                hero.healthBar.stopFlicking();
            }
    	}, 0.05f);
    	addOverlayChild(dialog);
    	dialog.addListener(new MessageListener(){

            @Override
            protected void receivedMessage(int message, Actor object)
            {
                if (message == LevelCompletedDialog.ON_CLOSE) {
                    PeldaVex.levelCompleted.stop();
                    call(GAME_COMPLETED);
                }
            }
    	});
    	if (hero.isWithStar()){
        	hero.cancelStar();
        }
        PeldaVex.stopMusic(PeldaVex.levelMusic[PeldaVex.currentLevelMusic]);
        PeldaVex.playSound(PeldaVex.levelCompleted);
    	
    	// The current world is id / 6 + 1 in integer division: level 7 gives world 2 and level 12
    	// gives world 3.
    	if (id > PeldaVex.data.getLevelProgress()) {
            PeldaVex.data.setLevelProgress(id);
            PeldaVex.data.setCurrentWorld((id / 6) + 1);
    	}
    	if (stars > PeldaVex.data.getStars(id)) {
            PeldaVex.data.setStars(id, stars);
    	}
    }

    /**
     * During play, each control is pressed if either its on-screen or keyboard source is active.
     * Once completed, the hero walks on its own or stands. In any other state, such as paused, the
     * hero gets no input.
     */
    @Override
    protected void update(float delta) 
    {
        if (state == GAME_PLAY) {
            boolean lKeyLeft, lKeyRight, lKeyJump, lKeyFire;
            if (joyStick.isLeft() || keyLeft) {
                lKeyLeft = true;
            } else {
                lKeyLeft = false;
            }
            if (joyStick.isRight() || keyRight) {
                lKeyRight = true;
            } else {
                lKeyRight = false;
            }
            if (jumpBtn.isPressed() || keyJump) {
                lKeyJump = true;
            } else {
                lKeyJump = false;
            }
            if (bulletBtn.isPressed() || keyFire) {
                lKeyFire = true;
            } else {
                lKeyFire = false;
            }
            // Dropping below the bottom of the level triggers a fall, once, while the hero is
            // still alive.
            if (hero.getBottom() < 0 && !hero.isDied()) {
                hero.fall();
            }
            hero.onKey(lKeyLeft, lKeyRight, lKeyJump, lKeyFire);
            // As soon as a fire input finds no bullets left, the fire button and counter are
            // hidden until the next pickup.
            if (lKeyFire) {
                if (hero.numBullets == 0) {
                    bulletBtn.setVisible(false);
                    hero.bulletCounter.setVisible(false);
                }
            }
        } else if (state == GAME_COMPLETED) {
            if (flag != null && !staticFlag) {
                if (flag.toRight()) {
                    hero.onKey(false, true, false, false);
                } else {
                    hero.onKey(true, false, false, false);
                }
            } else {
                hero.onKey(false, false, false, false);
            }
        }
    }

    /**
     * Pops a pooled coin out above the box and credits the hero immediately, without waiting for a
     * collision. The coin returns to the pool when it reports REMOVE.
     */
    public void toastCoin(MysteryBox mysteryBox)
    {
    	final Coin coin = poolCoins.obtain();
    	coin.setPosition(mysteryBox.getX(), 
                mysteryBox.getY() + (mysteryBox.getHeight() / 2 + coin.getHeight() / 2));
    	addEntity(coin);
    	coin.noLandCollision = false;
    	coin.throwUp();
    	coin.addListener(new MessageListener(){
            @Override
            protected void receivedMessage(int message, Actor object) 
            {
            	if (message == Coin.REMOVE) {
                    coin.removeListener(this);
                    removeEntity(coin);
                    poolCoins.free(coin);
            	}
            }
    	});
    	hero.coin();
    }

    /**
     * Breaks the brick into debris and plays the brick sound.
     */
    public void heroHitBrick(Brick brick)
    {
    	destroyBrick(brick);
	PeldaVex.playSound(PeldaVex.brickSound);
    }

    /**
     * The box decides its reward; the listener attached in createEntities spawns it.
     */
    public void heroHitMystery(MysteryBox box)
    {
    	box.hit();
    }
    
    /**
     * When the app is paused, a level with a living hero pauses with its dialog before the
     * superclass handles the pause.
     */
    @Override
    public void pause()
    {
    	if (!hero.isDied()){
    		pauseLevel();
    	}
        super.pause();
    }
}
