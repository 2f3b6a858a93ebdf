package com.peldavex;

import static com.peldavex.Harness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.peldavex.enemies.Bomb;
import com.peldavex.enemies.Boombat;
import com.peldavex.enemies.Enemy;
import com.peldavex.enemies.FireBall;
import com.peldavex.enemies.Mushroom;
import com.peldavex.enemies.Slime;
import com.peldavex.enemies.StoneBoss;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules of a level's world, stepped frame by frame in real levels: level 1 (jungle1, with
 * bricks, a coin box and slimes) and level 9 (desert3, with bombs).
 */
public class WorldTest {
	private Level l;
	private Hero hero;

	@Before
	public void setUp() {
		reset();
	}

	/** Starts the level and lets the hero land where the map puts it. */
	private void start(int id) {
		run(() -> game.startLevel(id, false));
		auto = false;
		l = level();
		hero = l.hero;
		step(30);
	}

	private <T extends MyEntity> T first(Class<T> type) {
		return on(() -> {
			for (MyEntity e : l.getEntityList()) if (type.isInstance(e)) return type.cast(e);
			return null;
		});
	}

	private boolean inWorld(MyEntity e) {
		return on(() -> l.getEntityList().contains(e, true));
	}

	/** Puts the enemy on the ground dx from the hero. */
	private void moveNextToHero(Enemy e, float dx) {
		run(() -> e.setPosition(hero.getX() + dx, hero.getBottom() + e.getHeight() / 2));
	}

	/** Steps frame by frame until the condition holds, at most the given frames. */
	private void stepUntil(String what, Callable<Boolean> cond, int frames) {
		assertTrue(what, on(() -> {
			for (int i = 0; i < frames && !cond.call(); i++) l.render(1 / 60f);
			return cond.call();
		}));
	}

	/** One jump from where the hero stands; it holds the jump key for two frames. */
	private void jump() {
		key(Keys.L, true);
		step(2);
		key(Keys.L, false);
		step(40);
	}

	@Test
	public void theHeroLandsAndStopsAtTheLevelWallWhileEdgesTurnOnlyEnemies() {
		start(1);
		assertFalse(on(hero::isInAir));
		assertEquals(on(() -> hero.getStandOn().getTop()), on(hero::getBottom), 0.01f);
		Mushroom m = on(() -> {
			// edges as the map's "edge" rectangles make them: one behind the hero, one before an enemy
			for (float dx : new float[] {-60, 150}) {
				MyEntity edge = new MyEntity();
				edge.setSize(10, 64);
				edge.setPosition(hero.getX() + dx, hero.getBottom() + 32);
				edge.isEdge = true;
				l.addLand(edge, true);
			}
			Mushroom e = new Mushroom(false);
			l.addEntity(e);
			return e;
		});
		moveNextToHero(m, 250);
		key(Keys.A, true);
		step(120);
		assertEquals("at the left wall", hero.getWidth() / 2, on(hero::getX), 1);
		assertTrue("the enemy turned", on(() -> m.v.x) > 0);
	}

	@Test
	public void headBumpsBreakBricksAndTakeOneCoinFromABox() {
		start(1);
		Brick brick = find(Brick.class);
		MysteryBox box = find(MysteryBox.class);
		run(() -> hero.setPosition(brick.getX(), brick.getBottom() - hero.getHeight() / 2 - 10));
		step(30);
		jump();
		assertNull("the brick broke", on(brick::getStage));
		assertNotNull("into debris", first(Debris.class));
		run(() -> hero.setPosition(box.getX(), box.getBottom() - hero.getHeight() / 2 - 10));
		step(30);
		jump();
		assertEquals(1, (int) on(() -> hero.numCoins));
		assertEquals(50, (int) on(() -> hero.score));
	}

	@Test
	public void pickupsGoToTheHero() {
		start(1);
		Coin coin = first(Coin.class);
		MyEntity[] items = on(() -> new MyEntity[] {coin, new Heart(), new BulletStock(4), new Star()});
		run(() -> {
			hero.health(1);
			for (MyEntity item : items) {
				if (item != coin) l.addEntity(item);
				item.setPosition(hero.getX(), hero.getY());
			}
		});
		step(2);
		for (MyEntity item : items) assertFalse(item + " taken", inWorld(item));
		assertEquals(1, (int) on(() -> hero.numCoins));
		assertEquals(3, (int) on(() -> hero.health));
		assertEquals(4, (int) on(() -> hero.numBullets));
		assertTrue(on(hero::isWithStar));
	}

	@Test
	public void aStompKillsAnEnemyWhileItsSideHurtsTheHeroOnce() {
		start(1);
		Slime slime = first(Slime.class);
		moveNextToHero(slime, -100);
		run(() -> {
			hero.setPosition(slime.getX(), slime.getTop() + hero.getHeight() / 2 + 1);
			hero.setVY(-200);
		});
		stepUntil("the stomped enemy dies", slime::isHasDied, 5);
		assertEquals(100, (int) on(() -> hero.score));
		step(60);
		Slime other = on(() -> {
			for (MyEntity e : l.getEntityList()) if (e instanceof Slime && e != slime) return (Slime) e;
			return null;
		});
		moveNextToHero(other, 60);
		step(30);
		assertEquals(2, (int) on(() -> hero.health));
		assertFalse(on(other::isHasDied));
	}

	/** As under a flying enemy while the hero still falls in at the start. */
	@Test
	public void anEnemyAboveHurtsTheHeroBeforeItFirstLands() {
		auto = false;
		run(() -> game.startLevel(1, false));
		l = level();
		hero = l.hero;
		Slime slime = first(Slime.class);
		run(() -> {
			slime.setPosition(hero.getX(), hero.getTop() + slime.getHeight() / 2);
			hero.attackedBy(slime);
		});
		assertEquals(2, (int) on(() -> hero.health));
	}

	/** A hit in the back while the boss strikes: it recovers, and the next hit in the back counts. */
	@Test
	public void theStoneBossHitDuringItsAttackCanBeHitAgain() {
		start(30);
		StoneBoss boss = first(StoneBoss.class);
		Runnable hitInTheBack = () -> {
			float x = hero.getX();
			hero.setX(boss.getX() + (boss.isMoveRight ? -200 : 200));
			boss.attackedByHero(hero, 1);
			hero.setX(x);
		};
		run(() -> {
			setField(boss, "health", 2);
			boss.attackHero(hero);
			hitInTheBack.run();
		});
		// frame by frame, letting the boss's timer run in between
		waitFor("the second hit to kill", () -> {
			l.render(1 / 60f);
			hitInTheBack.run();
			return boss.isHasDied();
		}, 5);
	}

	@Test
	public void aBulletKillsAnEnemyAndExplodes() {
		start(1);
		Slime slime = first(Slime.class);
		moveNextToHero(slime, 250);
		run(() -> hero.bullets(2));
		key(Keys.K, true);
		step(1);
		key(Keys.K, false);
		stepUntil("the shot enemy dies", slime::isHasDied, 40);
		assertEquals(1, (int) on(() -> hero.numBullets));
		assertEquals(100, (int) on(() -> hero.score));
		assertNull("the bullet is gone", first(Bullet.class));
		assertNotNull(first(BulletExp.class));
		step(60);
		assertNull("the explosion is over", first(BulletExp.class));
	}

	@Test
	public void aBombBlastKillsWhatIsNearItTheHeroToo() {
		start(9);
		Bomb bomb = first(Bomb.class);
		Boombat near = first(Boombat.class);
		Boombat far = on(() -> {
			for (MyEntity e : l.getEntityList()) if (e instanceof Boombat && e != near) return (Boombat) e;
			return null;
		});
		// the hero walks into the bomb
		moveNextToHero(bomb, 60);
		moveNextToHero(near, 120);
		moveNextToHero(far, 400);
		run(() -> bomb.setV(0, 0));
		stepUntil("the blast kills the hero", hero::isDied, 15);
		assertTrue(on(near::isHasDied));
		assertFalse(on(far::isHasDied));
	}

	/** Two of the mole's donuts that meet break into stone pieces, on the mole's own level. */
	@Test
	public void donutsThatMeetBreakIntoStones() {
		// as if the stone boss jr's level, which loads them too, had not been played before
		PeldaVex.brokenStone = null;
		PeldaVex.brokenStones = null;
		start(24);
		FireBall[] donuts = on(() -> new FireBall[] {new FireBall(1, true), new FireBall(1, false)});
		run(() -> {
			for (FireBall d : donuts) {
				d.setPosition(hero.getX(), hero.getY() + 200);
				l.addEntity(d);
			}
		});
		stepUntil("the donuts break", () -> !l.getEntityList().contains(donuts[0], true)
				&& l.getEntityList().select(e -> e instanceof Stones).iterator().hasNext(), 5);
	}
}
