/*
 * Wraps a scene2d Label in a group and, in the special screen style, turns the group 270 degrees
 * about its bottom-right corner so that the text reads rotated; getWidthSee and getHeightSee then
 * report the swapped visible sizes. In that style the setPosition and setBounds overrides shift x
 * by the group width and record the resulting actor position in originalRectangle. setText later
 * resizes the label to its text and re-anchors it to that stored rectangle according to the
 * current alignment. getPosition computes an aligned spot inside a parent box, and the
 * setPosition(Info/Actor/Rectangle) helpers apply it.
 */
package com.sydavan.gdx.scene2d;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.sydavan.gdx.psd.Info;
import com.sydavan.gdx.utils.ScreenStyle;

/**
 * 
 * 利用标记修复特殊位置的label
 * try to fix the not normal label
 * 
 */
public class LeLabel extends LeGroup {

	int align = Align.bottomLeft;
	/**
	 * Sets both the label's own text alignment and which point of originalRectangle setText and
	 * getPosition anchor to; the default bottomLeft keeps the stored corner unchanged.
	 */
	int alignment = Align.bottomLeft;
	/**
	 * Holds the actor position recorded by setPosition and setBounds, and the size from
	 * construction or setOriginalSize; setText reads it but never writes it, so repeated text
	 * changes all anchor to the same spot.
	 */
	final Rectangle originalRectangle = new Rectangle();
	final Vector2 originalPosition = new Vector2();
	ScreenStyle mScreenStyle;
	Label label;

	public LeLabel( String text,Label.LabelStyle labelStyle,ScreenStyle mScreenStyle) {
		this.mScreenStyle=mScreenStyle;
		if (labelStyle!=null) {
			label=new Label(text, labelStyle);
		}
		// The size is set before the origin because setOrigin(Align.bottomRight) reads the current
		// width to put the pivot at (width, 0).
		setSize(label.getPrefWidth(), label.getPrefHeight());
		if (this.mScreenStyle==ScreenStyle.special) {
			setOrigin(Align.bottomRight);
			setRotation(270);
		}
		addActor(label);
		// Only the size is stored here; the position part stays at zero until a setPosition or
		// setBounds override runs.
		originalRectangle.setSize(getWidth(), getHeight());
	}


	public LeLabel(LeLabel label) {
		this(label.getText(), label.getLabel().getStyle(),label.getScreenStyle());
		// Only the horizontal font scale is copied, and setFontScale resizes the copy to the
		// scaled preferred size.
		setFontScale(label.getLabel().getFontScaleX());
	}

	public ScreenStyle getScreenStyle() {
		return mScreenStyle;
	}

	public void setAlignment(int alignment) {
		this.alignment=alignment;
		label.setAlignment(alignment);
	}

	public int getAlignment() {
		return alignment;
	}

	public void setFontScale(float fontScale) {
		label.setFontScale(fontScale);
		// The group takes the label's new preferred size, but originalRectangle keeps its old size
		// and nothing is re-anchored; only setText does that.
		setSize(label.getPrefWidth(), label.getPrefHeight());
	}

	public void setText(String text) {
		label.setText(text);
		// The inner label is resized too, so that its text box fills the resized group.
		label.setSize(label.getPrefWidth(), label.getPrefHeight());
		setSize(label.getPrefWidth(), label.getPrefHeight());
		// The default is the stored corner, and cases that set only one coordinate keep the other
		// from here; e.g. normal centre with stored rect (10,20,100,30) gives (60,35), and the
		// group's centre then lands there.
		float x=originalRectangle.x;
		float y=originalRectangle.y;
		Vector2 vec=new Vector2(x, y);
		if (mScreenStyle==ScreenStyle.special) {
			vec.set(getSpecial(x, y));
		} else {
			vec.set(getNormal(x, y));
		}
		setPositionI(vec.x, vec.y, alignment);
	}

	public String getText() {
		return label.getText().toString();
	}

	public void setOriginalSize(float x, float y) {
		originalRectangle.setSize(x, y);
		// The group size changes as well, but the stored position is left as it was.
		setSize(x, y);
	}

	/**
	 * Pairs the stored height with x and the current width with y, since the rotated group shows
	 * its height across and its width upward; e.g. centre, stored rect (0,0,100,30), width 120: x
	 * = 15, y = 120 - 50 = 70, before setPositionI subtracts its offsets.
	 */
	private Vector2 getSpecial(float x, float y) {
		switch (alignment) {
		case Align.center:
			x = originalRectangle.x + originalRectangle.height * 0.5f;
			y = originalRectangle.y + getWidth() - originalRectangle.width * 0.5f;
			break;
		case Align.top:
			x = originalRectangle.x + originalRectangle.height * 0.5f;
			y = originalRectangle.y + getWidth() * 0.5f + getWidth() - originalRectangle.width * 0.5f;
			break;
		case Align.bottom:
			x = originalRectangle.x + getWidthSee() * 0.5f;
			y = originalRectangle.y + getHeightSee() * 0.5f - originalRectangle.width * 0.5f;
			break;
		case Align.left:
			x = originalRectangle.x;
			y = originalRectangle.y + getWidth() * 0.5f;
			break;
		case Align.topLeft:
			y = originalRectangle.y + getWidth();
			break;
		case Align.right:
			x = originalRectangle.x + originalRectangle.height;
			y = originalRectangle.y + getWidth() * 0.5f + getWidth() - originalRectangle.width;
			break;
		case Align.topRight:
			x = originalRectangle.x + originalRectangle.height;
			y = originalRectangle.y + getWidth() * 2 - originalRectangle.width;
			break;
		case Align.bottomRight:
			x = originalRectangle.x + originalRectangle.height;
			y = originalRectangle.y + getWidth() - originalRectangle.width;
			break;

		default:
			break;
		}
		return new Vector2(x, y);
	}

	/**
	 * Picks the point of the stored rectangle that matches the alignment; setPositionI gets the
	 * same alignment, so that point of the group lands there. Unlisted alignments such as
	 * bottomLeft return the stored corner.
	 */
	private Vector2 getNormal(float x, float y) {
		switch (alignment) {
		case Align.center:
			x = originalRectangle.x + originalRectangle.width * 0.5f;
			y = originalRectangle.y + originalRectangle.height * 0.5f;
			break;
		case Align.top:
			x = originalRectangle.x + originalRectangle.width * 0.5f;
			y = originalRectangle.y + originalRectangle.height;
			break;
		case Align.bottom:
			x = originalRectangle.x + originalRectangle.width * 0.5f;
			break;
		case Align.left:
			y = originalRectangle.y + originalRectangle.height * 0.5f;
			break;
		case Align.topLeft:
			y = originalRectangle.y + originalRectangle.height;
			break;
		case Align.right:
			x = originalRectangle.x + originalRectangle.width;
			y = originalRectangle.y + originalRectangle.height * 0.5f;
			break;
		case Align.topRight:
			x = originalRectangle.x + originalRectangle.width;
			y = originalRectangle.y + originalRectangle.height;
			break;
		case Align.bottomRight:
			x = originalRectangle.x + originalRectangle.width;
			break;
		default:
			break;
		}
		return new Vector2(x, y);
	}

	public Label getLabel() {
		return label;
	}

	public float getWidthSee() {
		if (mScreenStyle==ScreenStyle.special) {
			// The rotated group shows its height horizontally.
			return getHeight();
		}
		return getWidth();
	}

	public float getHeightSee() {
		if (mScreenStyle==ScreenStyle.special) {
			return getWidth();
		}
		return getHeight();
	}

	/**
	 * set position
	 * without the special style adjustment
	 * @param x
	 * @param y
	 */
	public void setPositionO(float x, float y) 
	{
		// Besides skipping the shift, this leaves originalRectangle untouched, so setText's
		// anchoring ignores the move.
		super.setPosition(x, y);
	}

	@Override
	public void setPosition(float x, float y) {
		// A point given for the visible left edge moves left by the group width, because the turn
		// about the bottom-right corner draws the visible box that far right of the actor's x.
		if (mScreenStyle == ScreenStyle.special)
			x -= getWidth();
		super.setPosition(x, y);
		// Records the shifted actor coordinates, not the visible ones.
		originalRectangle.setPosition(getX(), getY());
	}

	/**
	 * Works like the special branch of setPosition(x, y, alignment), but without the width shift
	 * and without recording, so setText can move the group while keeping its anchor. Horizontal
	 * offsets use the height and vertical ones use the width.
	 */
	private void setPositionI(float x, float y, int alignment) {
		if (mScreenStyle == ScreenStyle.special) {
			if ((alignment & Align.right) != 0) {
				x -= getHeight();
			} else if ((alignment & Align.left) == 0) {
				x -= getHeight() / 2;
			}
			if ((alignment & Align.top) != 0) {
				y -= getWidth();
			} else if ((alignment & Align.bottom) == 0) {
				y -= getWidth() / 2;
			}
			if (getX() != x || getY() != y) {
				setX(x);
				setY(y);
				positionChanged();
			}
		} else {
			super.setPosition(x, y, alignment);
		}
	}

	@Override
	public void setPosition(float x, float y, int alignment) {
		// Special style shifts by the width, then by swapped alignment offsets; e.g. centre with
		// width 120 and height 30 moves x back by 135 and y back by 60.
		if (mScreenStyle == ScreenStyle.special)
			x -= getWidth();
		if (mScreenStyle == ScreenStyle.special) {
			if ((alignment & Align.right) != 0) {
				x -= getHeight();
			} else if ((alignment & Align.left) == 0) {
				x -= getHeight() / 2;
			}
			if ((alignment & Align.top) != 0) {
				y -= getWidth();
			} else if ((alignment & Align.bottom) == 0) {
				y -= getWidth() / 2;
			}
			if (getX() != x || getY() != y) {
				setX(x);
				setY(y);
				positionChanged();
			}
		} else {
			super.setPosition(x, y, alignment);
		}
		originalRectangle.setPosition(getX(), getY());
	}

	@Override
	public void setBounds(float x, float y, float width, float height) {
		// getWidth is read before super.setBounds applies the new width, so the shift uses the old
		// width.
		super.setBounds(mScreenStyle == ScreenStyle.special ? x - getWidth() : x, y, width, height);
		originalRectangle.setPosition(getX(), getY());
	}

	/**
	 * 统一在屏幕旋转后 动态调整坐标
	 * 
	 * @param info
	 */
	public LeLabel setPosition(Info info) {
		// The box starts at (0,0), so the result is relative to a box of the Info's size;
		// setPosition(x, y) then applies the special shift and records the position.
		Vector2 vec = getPosition(new Rectangle(0, 0, info.getWidth(), info.getHeight()));
		setPosition(vec.x, vec.y);
		return this;
	}
	public LeLabel setPosition(Actor parent) 
	{
		Vector2 vec = getPosition(new Rectangle(0, 0, parent.getWidth(), parent.getHeight()));
		setPosition(vec.x, vec.y);
		return this;
	}
	public LeLabel setPosition(Rectangle rectangle) 
	{
		Vector2 vec = getPosition(rectangle);
		setPosition(vec.x, vec.y);
		return this;
	}

	public Vector2 getPosition(Rectangle rectangle) {
		// The rectangle is copied so the caller's is not changed; the result is the bottom-left of
		// the visible box.
		Rectangle rect = new Rectangle(rectangle);
		if(getScreenStyle() == ScreenStyle.special){
			// the label is rotated, so the visible edges differ from the alignment names
			switch (getAlignment()) {
			// In special style, top puts the box at the right edge, left at the top, bottom at the
			// left and right at the bottom, each centred on the other axis; unlisted alignments
			// return the rectangle's corner.
			case Align.center:
				rect.x = rect.getX() + rect.width * 0.5f - getWidthSee() * 0.5f;
				rect.y = rect.getY() + rect.height * 0.5f - getHeightSee() * 0.5f;
				break;
			case Align.top:
				rect.x = rect.getX() + (rect.width - getWidthSee());
				rect.y = rect.getY() + rect.height * 0.5f - getHeightSee() * 0.5f;
				break;
			case Align.bottom:
				rect.y = rect.getY() + rect.height * 0.5f - getHeightSee() * 0.5f;
				break;
			case Align.left:
				rect.x = rect.getX() + rect.width * 0.5f - getWidthSee() * 0.5f;
				rect.y = rect.getY() + rect.height - getHeightSee();
				break;
			case Align.top + Align.left:
				rect.x = rect.getX() + (rect.width - getWidthSee());
				rect.y = rect.getY() + rect.height - getHeightSee();
				break;
			case Align.bottom + Align.left:
				rect.y = rect.getY() + rect.height - getHeightSee();
				break;
			case Align.right:
				rect.x = rect.getX() + rect.width * 0.5f - getWidthSee() * 0.5f;
				break;
			case Align.top + Align.right:
				rect.x = rect.getX() + (rect.width - getWidthSee());
				break;
			default:break;
			}
		}else if(getScreenStyle() == ScreenStyle.normal){
			// Example: rect (0,0,800,480), visible 200x50, centre gives (300,215); bottomLeft and
			// any style other than normal or special keep the corner.
			switch (getAlignment()) {
			case Align.right:
				rect.x = rect.getX() + rect.width - getWidthSee();
				rect.y = rect.getY() + rect.height * 0.5f - getHeightSee() * 0.5f;
				break;
			case Align.top + Align.right:
				rect.x = rect.getX() + (rect.width - getWidthSee());
				rect.y = rect.getY()+rect.height-getHeightSee();
				break;
			case Align.top + Align.left:
				rect.y = rect.getY() + rect.height - getHeightSee();
				break;
			case Align.top:
				rect.x = rect.getX() + (rect.width * 0.5f - getWidthSee() * 0.5f);
				rect.y = rect.getY() + rect.height - getHeightSee();
				break;
			case Align.center:
				rect.x = rect.getX() + rect.width * 0.5f - getWidthSee() * 0.5f;
				rect.y = rect.getY() + rect.height * 0.5f - getHeightSee() * 0.5f;
				break;
			case Align.bottom:
				rect.x = rect.getX() + rect.width * 0.5f - getWidthSee() * 0.5f;
				break;
			case Align.bottom + Align.right:
				rect.x = rect.getX() + rect.width - getWidthSee();
				break;
			case Align.left:
				rect.y = rect.getY() + rect.height * 0.5f - getHeightSee() * 0.5f;
				break;
			default:break;
			}
		}
		return new Vector2(rect.x, rect.y);
	}

	/**
	 * Sets the x position of the actor's left edge in parent coordinates.
	 */
	@Override
	@Deprecated
	public void setX(float x) {
		// Moves with no special shift and no recording into originalRectangle.
		super.setX(x);
	}

	/**
	 * Sets the y position of the actor's bottom edge in parent coordinates.
	 */
	@Override
	@Deprecated
	public void setY(float y) {
		// Like setX, this neither shifts nor records.
		super.setY(y);
	}
}
