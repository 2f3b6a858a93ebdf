/*
 * Builds the level-selection screen: a background, a paged WorldScroller holding an intro page and
 * five world pages of six LevelIcons each, a home button, a change-hero button that toggles a
 * HeroDialog overlay, and a row of six page-indicator points. Results leave the screen only
 * through call() with the event codes below, and the matching public field is set just before each
 * call. PeldaVex.currentWorld is shared state. It is both the scrolled page and the marked point,
 * and point clicks, scroller events and the startup timer all keep it in step.
 */
package com.peldavex.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.ixrivio.base.MessageListener;
import com.ixrivio.base.StageGame;
import com.peldavex.HeroDialog;
import com.peldavex.LevelIcon;
import com.peldavex.PeldaVex;
import com.peldavex.ScrollPoints;
import com.peldavex.WorldScroller;

/*
 * Mapa de niveles del juego. 
 * Mapa sobre el cual puede moverse el usuario y acceder a los diferentes niveles del juego.
 */
public class LevelMap extends StageGame {  
  
  // Eventos especificos del juego
  public static final int ON_ICON_SELECTED = 2;
  /**
   * Codes passed to call(). ON_ICON_SELECTED follows an update of selectedLevelId,
   * ON_HERO_SELECTED follows an update of selectedHero, ON_BACK comes from the home button or a
   * back key, and INTRO comes from a click on the intro page.
   */
  public static final int ON_BACK = 3;
  public static final int ON_HERO_SELECTED = 4;
  public static final int INTRO = 1;

  /**
   * Copied from the WorldMap that reported a level selection, so it is only meaningful after
   * ON_ICON_SELECTED.
   */
  public int selectedLevelId;
  public String selectedHero;

  //controlar que cambio de heroe este mostrado
  private boolean changeHeroShown = false;
  /**
   * Page index in this scroller matches the index of the indicator points and the value of
   * PeldaVex.currentWorld.
   */
  private WorldScroller scroller;

  /**
   * Mapa de niveles del juego
   */
  public LevelMap() {
    // Imagen de fondo
    Image background = new Image(PeldaVex.backgroundWorld);
    fillScreen(background, true, true);
    addChild(background);

    // Ajustes
    float width = getWidth();
    // Leaves room at the bottom for the button row, whose buttons are 15% of the stage width; for
    // a 1280-wide stage that reserves 1280*.15*.95 = 182.4 units.
    float height = getHeight() - getWidth() * .15f * .95f;

    // World Scroller
    scroller = new WorldScroller(0);
    scroller.setSize(width, height);
    // The scroller is as wide as the stage, so x is 0, and its top edge sits 5 units below the
    // stage top.
    scroller.setPosition((getWidth() - width) / 2f, getHeight() - height - 5);
    addChild(scroller);

    // ************************************
    // ***********MUNDO 0:INTRO****************
    // ************************************
    width = (int) (height * 1.62);

    // Calcular espaciado de los btons
    int paddingX = (int) (width * 0.1);
    
    // tamano de un nivel
    float size = (width - paddingX * 2) / 6.5f;
    // Icon size comes from the width inside the padding; with height 540, width = 874, paddingX =
    // 87, size = 700/6.5 ≈ 107.7, remaining ≈ 269.2 and spacing ≈ 67.3.
    float remaining = width - paddingX * 2 - 4 * size;
    float spacing = remaining / 4f;

    // Posicion de los niveles especificos para este mundo
    // con 6 niveles
    float col1Icon1X = paddingX + spacing / 2f;
    // Columns step by size+spacing from paddingX+spacing/2, so with the numbers above they fall at
    // ≈120.7, 295.7 and 470.7.
    float col2Icon1X = col1Icon1X + size + spacing;
    float col3Icon1X = col2Icon1X + size + spacing;
    // The second row is offset by half a step so its icons sit between those of the first row; the
    // third column uses its own offset.
    float col1Icon2X = col1Icon1X + (size + spacing) / 2f;
    float col2Icon2X = col2Icon1X + (size + spacing) / 2f;
    float col3Icon2X = col3Icon1X + size + spacing / 2f - 2;
    // Rows are truncated to whole units; with height 540 and size ≈107.7, row1Y = 212, row2Y = 61
    // and row3Y = 58, so the last icon sits slightly lower than the other second-row icons.
    float row1Y = (int) (height / 3f + size * .3);
    float row2Y = (int) (row1Y - size * 1.4);
    float row3Y = (int) (row1Y - 1.425f * size);

    // Listener de los mapas de mundo
    MessageListener msgListener = new MessageListener() {
      @Override
      protected void receivedMessage(int what, Actor a) {
        if (what == WorldMap.ON_ICON_SELECTED) {
          WorldMap worldMap = (WorldMap) a;
          selectedLevelId = worldMap.selectedLevelId;
          call(ON_ICON_SELECTED);
        }
      }
    };
    
    
    // **********************************************
    // INTRO
    // **********************************************
    // Concepto de mundo
    WorldIcon worldIntroIcon = new WorldIcon(0, 10);

    // Crear mapa
    WorldMap worldIntroMap = new WorldMap(worldIntroIcon, width,height);
    // The intro page gets no level icons; any click on it sends INTRO.
    worldIntroMap.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent e, float x, float y) {
        call(INTRO);
      }      
    });
    // Agregarlo al scroller
    scroller.addPage(worldIntroMap);
    
    // Label para los iconos de nivel
    Label.LabelStyle ls = new Label.LabelStyle();
    ls.font = PeldaVex.font1;
    ls.fontColor = new Color(Color.WHITE);
    
    // ***********************************
    // Concepto de mundo
    WorldIcon worldIcon1 = new WorldIcon(1, 10);

    // Niveles de world 1
    createLevel(worldIcon1, 1, size, col1Icon1X, row1Y, ls);
    createLevel(worldIcon1, 2, size, col2Icon1X, row1Y, ls);
    createLevel(worldIcon1, 3, size, col3Icon1X, row1Y, ls);
    createLevel(worldIcon1, 4, size, col1Icon2X, row2Y, ls);
    createLevel(worldIcon1, 5, size, col2Icon2X, row2Y, ls);
    createLevel(worldIcon1, 6, size, col3Icon2X, row3Y, ls);
    
    // Crear mapa
    WorldMap worldMap1 = new WorldMap(worldIcon1, width, height);
    // Each world page reports selections through the shared listener rather than its own.
    worldMap1.addListener(msgListener);
    // Agregarlo al scroller
    scroller.addPages(worldMap1);
    // ***********************************
    // Concepto de mundo
    WorldIcon worldIcon2 = new WorldIcon(2, 10);

    // Niveles de world 2
    createLevel(worldIcon2, 7, size, col1Icon1X, row1Y, ls);
    createLevel(worldIcon2, 8, size, col2Icon1X, row1Y, ls);
    createLevel(worldIcon2, 9, size, col3Icon1X, row1Y, ls);
    createLevel(worldIcon2, 10, size, col1Icon2X, row2Y, ls);
    createLevel(worldIcon2, 11, size, col2Icon2X, row2Y, ls);
    createLevel(worldIcon2, 12, size, col3Icon2X, row3Y, ls);

    // Crear mapa
    WorldMap worldMap2 = new WorldMap(worldIcon2, width, height);
    worldMap2.addListener(msgListener);
    // Agregarlo al scroller
    scroller.addPages(worldMap2);
    // ***********************************
    // Concepto de mundo
    WorldIcon worldIcon3 = new WorldIcon(3, 10);

    // Niveles de world 3
    createLevel(worldIcon3, 13, size, col1Icon1X, row1Y, ls);
    createLevel(worldIcon3, 14, size, col2Icon1X, row1Y, ls);
    createLevel(worldIcon3, 15, size, col3Icon1X, row1Y, ls);
    createLevel(worldIcon3, 16, size, col1Icon2X, row2Y, ls);
    createLevel(worldIcon3, 17, size, col2Icon2X, row2Y, ls);
    createLevel(worldIcon3, 18, size, col3Icon2X, row3Y, ls);
    
    // Crear mapa
    WorldMap worldMap3 = new WorldMap(worldIcon3, width, height);
    worldMap3.addListener(msgListener);
    // Agregarlo al scroller
    scroller.addPages(worldMap3);
    // ***********************************
    // Concepto de mundo
    WorldIcon worldIcon4 = new WorldIcon(4, 10);

    // Niveles de world 4
    createLevel(worldIcon4, 19, size, col1Icon1X, row1Y, ls);
    createLevel(worldIcon4, 20, size, col2Icon1X, row1Y, ls);
    createLevel(worldIcon4, 21, size, col3Icon1X, row1Y, ls);
    createLevel(worldIcon4, 22, size, col1Icon2X, row2Y, ls);
    createLevel(worldIcon4, 23, size, col2Icon2X, row2Y, ls);
    createLevel(worldIcon4, 24, size, col3Icon2X, row3Y, ls);
    
    // Crear mapa
    WorldMap worldMap4 = new WorldMap(worldIcon4, width, height);
    worldMap4.addListener(msgListener);
    // Agregarlo al scroller
    scroller.addPages(worldMap4);
    // ***********************************
    // Concepto de mundo
    WorldIcon worldIcon5 = new WorldIcon(5, 10);

    // Niveles de world 5
    createLevel(worldIcon5, 25, size, col1Icon1X, row1Y, ls);
    createLevel(worldIcon5, 26, size, col2Icon1X, row1Y, ls);
    createLevel(worldIcon5, 27, size, col3Icon1X, row1Y, ls);
    createLevel(worldIcon5, 28, size, col1Icon2X, row2Y, ls);
    createLevel(worldIcon5, 29, size, col2Icon2X, row2Y, ls);
    createLevel(worldIcon5, 30, size, col3Icon2X, row3Y, ls);
    
    // Crear mapa
    WorldMap worldMap5 = new WorldMap(worldIcon5, width, height);
    worldMap5.addListener(msgListener);
    // Agregarlo al scroller
    scroller.addPages(worldMap5);

    // ***********************************
    // Home button
    // ***********************************
    // Boton regreso
    size = (int) (getWidth() * .15);
    TextureRegionDrawable back1 = new TextureRegionDrawable(PeldaVex.buttons.findRegion("menu"));
    TextureRegionDrawable back2 = new TextureRegionDrawable(PeldaVex.buttons.findRegion("menu2"));
    // Linear filtering is set on the whole atlas texture, so it applies to every region that
    // shares it, not just these two images.
    back1.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    back2.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    final Image home = new Image(back1);
    home.setSize(size, size);
    home.setPosition((int) (size * .1), (int) (size * .05));
    addChild(home);
    home.addListener(new ClickListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        PeldaVex.playSound(PeldaVex.click1);
        home.setDrawable(back2);
        return true;
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
       
        PeldaVex.playSound(PeldaVex.click2);
        home.setDrawable(back1);
        // ON_BACK is sent 0.25 s after release, so the release sound and the restored image come
        // before the screen reacts.
        Timer.schedule(new Timer.Task() {
          @Override
          public void run() {
            call(ON_BACK);
          }
        }, .25f);
      }
    });

    // ***********************************
    // Change hero
    // ***********************************
    // Boton cambio de personaje
    TextureRegionDrawable hero1 = new TextureRegionDrawable(PeldaVex.buttons.findRegion("hero"));
    TextureRegionDrawable hero2 = new TextureRegionDrawable(PeldaVex.buttons.findRegion("hero2"));
    hero1.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    hero2.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    final Image changeHero = new Image(hero1);
    changeHero.setSize(size, size);
    // Mirrors the home button on the right edge, about 3% of a button from the border, on the same
    // baseline.
    changeHero.setPosition((int) (getWidth() - size * 1.03), home.getY());
    addChild(changeHero);
    // Dialgo de cambio de heroe
    final HeroDialog heroDialog = new HeroDialog((int) scroller.getHeight());
    heroDialog.setPosition((getWidth() - heroDialog.getWidth()) / 2f, scroller.getY());

    // Acciones de escala para dialog
    ScaleByAction show1 = new ScaleByAction();
    show1.setAmount(-1);
    show1.setDuration(0);
    ScaleByAction show2 = new ScaleByAction();
    show2.setAmount(1);
    show2.setDuration(.1f);

    // Change hero button listener
    changeHero.addListener(new ClickListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        PeldaVex.playSound(PeldaVex.click1);
        changeHero.setDrawable(hero2);
        return true;
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        PeldaVex.playSound(PeldaVex.click2);
        changeHero.setDrawable(hero1);
        // Mostrar cuadro de dialogo de cambio de heroe
        if (changeHeroShown) {
          removeOverlayChild(heroDialog);
          changeHeroShown = false;
          scroller.addAction(Actions.fadeIn(.2f));
        } else {
          scroller.addAction(Actions.fadeOut(.2f));
          changeHeroShown = true;
          addOverlayChild(heroDialog);
          // Acciones
          heroDialog.addAction(Actions.sequence(show1, show2));
          // Heroe seleccionado en dialogo (the listener of an earlier opening goes first)
          heroDialog.clearListeners();
          heroDialog.addListener(new MessageListener() {
            @Override
            protected void receivedMessage(int what, Actor a) {
              // Reacts only to messages whose actor is the dialog itself.
              if (a == heroDialog) {
                selectedHero = heroDialog.getSelectedHero();
                removeOverlayChild(heroDialog);
                // Restores full opacity on the scroller, which was faded out when the dialog
                // opened.
                scroller.addAction(Actions.sequence(Actions.alpha(1.0f)));
                call(ON_HERO_SELECTED);
                changeHeroShown = false;
              }
            }
          });
        }
      }
    });

    // ***********************************
    // Puntos
    // ***********************************
    size = (int) (changeHero.getHeight() / 2f);
    int spacingX = (int) (getWidth() / 14f);
    int pY = (int) (changeHero.getY() + (changeHero.getHeight() - size) / 2f);
    // Imagen para puntos
    TextureRegionDrawable point1 = new TextureRegionDrawable(PeldaVex.points.findRegion("point"));
    TextureRegionDrawable point2 = new TextureRegionDrawable(PeldaVex.points.findRegion("point2"));
    point1.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    point2.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    // Array de puntos
    final ScrollPoints points[] = new ScrollPoints[6];
    for (int i = 0; i < points.length; i++) {
      points[i] = new ScrollPoints(point1, point2);
      points[i].setSize(size, size);
      if (i == 0)
        points[i].setPosition(spacingX * 4, pY);
      else
        points[i].setPosition(points[i - 1].getX() + spacingX, pY);
      // Click listener
      final int nPage = i;
      points[i].addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent e, float x, float y) {
          // Point clicks are ignored while the hero dialog is open.
          if (!changeHeroShown) {
            // The old point is unmarked before currentWorld moves, so only one point stays marked.
            points[PeldaVex.currentWorld].unmark();
            scroller.scrollTo(nPage);
            PeldaVex.currentWorld = nPage;
            points[nPage].mark();
          }
        }
      });
      addChild(points[i]);
    }
    // Cargar mundo
    PeldaVex.currentWorld = PeldaVex.data.getCurrentWorld();
    // Scroller para mundo actual
    Timer.schedule(new Timer.Task() {
      @Override
      public void run() {
        points[PeldaVex.currentWorld].mark();
        scroller.scrollTo(PeldaVex.currentWorld);
      }
    }, .25f);
    // Listener de scroller
    scroller.addCaptureListener(new EventListener() {
      @Override
      public boolean handle(Event event) {
        points[PeldaVex.currentWorld].unmark();
        PeldaVex.currentWorld = scroller.centeredPage();
        points[PeldaVex.currentWorld].mark();
        return true;
      }
    });
  }

  /**
   * Crear un nivel
   * 
   * @param world
   *        Mundo
   * @param id
   *        Id del nivel
   * @param size
   *        Tama\u00f1o de icono de nivel
   * @param x
   *        Posicion en X del nivel
   * @param y
   *        Posicion en Y del nivel
   * @param ls
   *        Estilo de label
   */
  private void createLevel(WorldIcon world, int id, float size, float x, float y, Label.LabelStyle ls) {
    final LevelIcon levelIcon = new LevelIcon(id, size, ls);
    levelIcon.setPosition(x, y);
    world.addLevel(levelIcon);
    // Capturar clicks para delegarlos al padre
    levelIcon.addCaptureListener(new EventListener() {
      @Override
      public boolean handle(Event event) {
        event.setTarget(levelIcon);
        return true;
      }
    });
  }

  @Override
  public boolean keyDown(int keycode) {
    // Escape covers desktop and Back covers Android. ON_BACK is sent at once, while the second
    // click sound plays 0.5 s later.
    if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
      PeldaVex.playSound(PeldaVex.click1);
      Timer.schedule(new Timer.Task() {
        @Override
        public void run() {
          PeldaVex.playSound(PeldaVex.click2);
        }
      }, .5f);
      call(ON_BACK);
    }
    // Every key, including the back keys, still reaches the parent handler, whose result is
    // returned.
    return super.keyDown(keycode);
  }
}
