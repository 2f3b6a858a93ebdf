/*
 * Abstract base for bosses, holding state ids, health, a hero reference and an optional health
 * bar. Each hero hit takes one point of health, and reaching zero runs die, which marks the boss
 * dead, turns collision off and fires DIE. setHealthBar stores the bar and draws it at once, and
 * setHealthBarValue needs that bar set first because it reads healthBar.
 */
package com.peldavex.enemies;

import com.ixrivio.base.Clip;
import com.ixrivio.base.MessageEvent;
import com.peldavex.Hero;
import com.peldavex.MyEntity;
import com.peldavex.panel.BossHealthBar;

public abstract class Boss extends MyEntity
{
	/**
	 * These ids act both as animation states and as MessageEvent codes, as in die().
	 */
	public static final int ATTACKED = 3;
	public static final int ATTACK_HERO = 4;
	public static final int JUMP = 2;
	public static final int WALK = 1;
	public static final int HIT_BY_BULLET = 5;
	public static final int DIE = 6;
	
	public int id;
	
	public int yCoordinateThreshold;
	public int xCoordinateThreshold;
	
	protected boolean isMoveRight;
	protected boolean hasDied;
	protected int health;
	protected int fullHealth;
	protected BossHealthBar healthBar;
	protected float speed;
	protected float damage = 1;
	/**
	 * -1 matches none of the ids, so a subclass's first state change is never taken as a repeat.
	 */
	protected int state = -1;
	
	protected Clip clip;
	
	protected int[] walkFrames;
	protected int[] dieFrames;
	protected int[] attackedFrames;
	protected int[] attackHeroFrames;
	protected int[] hitByBulletFrames;
	protected int dieFrame;
	protected Hero hero;
	
	protected int score = 1000;
	
	public Boss()
	{
		super();
		restitution = 0;
	}
	
	public void attackedByHero(Hero hero, float damageMultiplier)
	{
		// damageMultiplier is not used: each hit removes exactly one point, so a boss with health
		// 3 dies on the third hit.
		health--;
		if (health <= 0)
			die();
	}
	
	public void attackHero(Hero hero)
	{
		hero.attackedBy(this);
	}
	
	public boolean isHasDied()
	{
		return hasDied;
	}
	
	public int getScore()
	{
		return score;
	}

	public void setHero(Hero hero)
	{
		this.hero = hero;
	}
	
	protected void die()
	{
		hasDied = true;
		noCollision = true;
		fire(new MessageEvent(DIE));
	}
	
	public float getDamage()
	{
		return damage;
	}
	
	public void flip()
	{}
	
	public void setHealthBar(BossHealthBar healthBar)
	{
		this.healthBar = healthBar;
		setHealthBarValue(health);
	}
	
	public void setHealthBarValue(int health)
	{
		// The bar is hidden at zero or below and shown otherwise.
		if (health < 1)
			healthBar.bar.setVisible(false);
		else
			healthBar.bar.setVisible(true);
		
		if (health == fullHealth)
			healthBar.bar.setWidth(healthBar.fullWidth);
		else
			healthBar.bar.setWidth((health * healthBar.fullWidth) / fullHealth);
	}
	
	public void setThreshold(int x, int y)
	{
		// Only stored here; nothing in this class reads them.
		xCoordinateThreshold = x;
		yCoordinateThreshold = y;
	}
}
