/*
 * Actor that draws five copies of an image's region as a burst. The copies first swell in place,
 * then fly apart with random offsets while growing, spinning and fading, and the actor removes
 * itself once faded. All animation advances inside draw, so it moves on once per drawn frame.
 */
package com.zalnerex.shaw.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sydavan.gdx.scene2d.LeActor;

public class StarActor extends LeActor
{
	private float	eff_degrees;
	private int		num	= 5;
	float			duration;

	public StarActor(Image img)
	{
		duration = 0.5f;
		eff_scaleXY = 1.0f;
		eff_state = 0;
		coldSprite = new Sprite[num];
		xx = new int[num];
		yy = new int[num];
		TextureRegion texture = null;
		eff_alpha = 1.0f;
		eff_scaleXY = 1.0f;
		for (int i = 0; i < coldSprite.length; i++)
		{
			texture = ((TextureRegionDrawable) img.getDrawable()).getRegion();

			coldSprite[i] = new Sprite(texture);

			int mathX = MathUtils.random(-10, 10);
			int mathY = MathUtils.random(-10, 10);
			// Each copy starts centred on the image, jittered by up to 10 pixels on each axis.
			coldSprite[i].setPosition(mathX + img.getX() + img.getWidth() * 0.5f - coldSprite[i].getWidth() * 0.5f, mathY + img.getY() + img.getHeight() * 0.5f
					- coldSprite[i].getHeight() * 0.5f);
			coldSprite[i].setOriginCenter();

			eff_state = 0;
		}
	}

	public StarActor setDuration(float duration)
	{
		this.duration = duration;
		return this;
	}

	private Sprite[]	coldSprite;
	private int[]		xx;
	private int[]		yy;
	private float		eff_alpha;
	private float		eff_scaleXY; // 缩放比例
	private int			eff_state;	  // 动画状态

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// Scale rises 0.05 per frame from 1.0, so about four frames pass before the spread. xx and
		// yy are still zero during that time, so the copies stay put.
		if (eff_state == 0)
		{
			eff_scaleXY += 0.05f;
			if (eff_scaleXY >= 1.2f)
			{
				for (int i = 0; i < coldSprite.length; i++)
				{
					coldSprite[i].setColor(Color.WHITE);
					xx[i] = MathUtils.random(-50, 50);
					yy[i] = MathUtils.random(-50, 50);
				}
				eff_state = 1;
			}
		}
		else
		{
			// Alpha falls at 1/duration per second; with duration 0.5, it goes from 1.0 to the 0.2
			// cutoff in 0.4 seconds.
			eff_alpha -= 1.0f / duration * Gdx.graphics.getDeltaTime();
			eff_scaleXY += 0.1f;
			eff_degrees += 5.0f;
			if (eff_alpha <= 0.2f)
			{
				remove();
			}
		}

		for (int i = 0; i < coldSprite.length; i++)
		{
			// Each frame moves a copy by 0.3 of its offset, which is at most 15 pixels per axis.
			coldSprite[i].setPosition(coldSprite[i].getX() - xx[i] * 0.3f, coldSprite[i].getY() - yy[i] * 0.3f);
			coldSprite[i].setScale(eff_scaleXY);
			coldSprite[i].setRotation(eff_degrees);
			coldSprite[i].draw(batch, eff_alpha);
		}
	}

	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		for (int i = 0; i < coldSprite.length; i++)
		{
			// Puts every copy's bottom-left corner at the actor's position, dropping the jitter
			// set in the constructor.
			coldSprite[i].setPosition(getX(), getY());
		}
	}

}
