/*
 * Group that wraps a libGDX ScrollPane, sizes the pane to fill itself at every layout, and
 * forwards chained setters to it. An anonymous ScrollPane subclass can draw the horizontal bar at
 * its image's own size, centered, instead of stretched. After the children are drawn, arrow images
 * from the style mark the directions in which content can still scroll. Percent scrolls validate
 * first so that the pane knows its scroll range.
 */
package com.sydavan.gdx.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.sydavan.gdx.utils.Tools;

/**
 * 滚动面板, 可连续设置
 * 滚动由libGDX的ScrollPane完成 (widget的parent是其中的ScrollPane)
 * 可以滚动的方向上显示箭头 hArrowLeft / hArrowRight
 */
public class LeScrollPane extends WidgetGroup {

	/** 图片路径, 顺序同ScrollPaneStyle: 背景, 横向滚动条, 横向滑块, 纵向滚动条, 纵向滑块 (null为不显示) */
	public static class LeScrollPaneStyle extends ScrollPane.ScrollPaneStyle {
		public Drawable hArrowRight, hArrowLeft;

		public LeScrollPaneStyle(String background, String hScroll, String hScrollKnob, String vScroll, String vScrollKnob) {
			// Null paths become null drawables; hArrowLeft and hArrowRight are not set here and
			// must be assigned on the style afterwards.
			super(load(background), load(hScroll), load(hScrollKnob), load(vScroll), load(vScrollKnob));
		}

		private static Drawable load(String path) {
			return path == null ? null : Tools.loadDrawable(path);
		}
	}

	/**
	 * The only child; added in the constructor and sized to fill the group in layout.
	 */
	private final ScrollPane scrollPane;
	/**
	 * Kept for arrow drawing; while it is null, no arrows are drawn.
	 */
	private LeScrollPaneStyle style;
	/**
	 * Mirrors the bottom flag given to the pane, because the custom bar drawing needs it.
	 */
	private boolean hScrollOnBottom = true;
	private boolean variableSizeScroll = true;

	public LeScrollPane() {
		scrollPane = new ScrollPane(null) {
			@Override
			protected void drawScrollBars(Batch batch, float r, float g, float b, float a) {
				ScrollPane.ScrollPaneStyle paneStyle = getStyle();
				Drawable hScroll = paneStyle.hScroll;
				// Only the fixed-size mode takes this path, and only with a bar image, active
				// horizontal scrolling and a visible alpha.
				if (!variableSizeScroll && hScroll != null && isScrollX() && a > 0) {
					// 滚动条按图片原大小画在横向居中
					float y = hScrollOnBottom ? 0 : getHeight() - hScroll.getMinHeight();
					if (paneStyle.background != null)
						y += hScrollOnBottom ? paneStyle.background.getBottomHeight() : -paneStyle.background.getTopHeight();
					batch.setColor(r, g, b, a);
					hScroll.draw(batch, (getWidth() - hScroll.getMinWidth()) * 0.5f, y, hScroll.getMinWidth(), hScroll.getMinHeight());
					// Cleared for the moment so that the base drawing does not draw the horizontal
					// bar a second time; the style object may be shared, so it is restored right
					// after.
					paneStyle.hScroll = null;
				}
				super.drawScrollBars(batch, r, g, b, a);
				// Restores the bar image; without this the style would lose hScroll for later
				// frames.
				paneStyle.hScroll = hScroll;
			}
		};
		addActor(scrollPane);
	}

	public LeScrollPane setStyle(LeScrollPaneStyle style) {
		this.style = style;
		scrollPane.setStyle(style);
		return this;
	}

	/** 使用actor的位置和大小 */
	public LeScrollPane setBounds(Actor actor) {
		// Copies only position and size; the other actor is not changed.
		setBounds(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
		return this;
	}

	public LeScrollPane setWidget(Actor widget) {
		scrollPane.setActor(widget);
		return this;
	}

	public LeScrollPane setScrollBarPositions(boolean bottom, boolean right) {
		hScrollOnBottom = bottom;
		scrollPane.setScrollBarPositions(bottom, right);
		return this;
	}

	public LeScrollPane setVariableSizeKnobs(boolean variableSizeKnobs) {
		scrollPane.setVariableSizeKnobs(variableSizeKnobs);
		return this;
	}

	/** false: 横向滚动条按图片原大小显示, 不随面板拉伸 */
	public LeScrollPane setVariableSizeScroll(boolean variableSizeScroll) {
		// Read on every draw, so a change shows on the next frame.
		this.variableSizeScroll = variableSizeScroll;
		return this;
	}

	public LeScrollPane setScrollPercentX(float percentX) {
		// The percent is applied to the pane's current scroll range, so layout must run first or
		// the range may be stale.
		validateScroll();
		scrollPane.setScrollPercentX(percentX);
		return this;
	}

	public LeScrollPane setScrollPercentY(float percentY) {
		validateScroll();
		scrollPane.setScrollPercentY(percentY);
		return this;
	}

	public LeScrollPane setScrollingDisabled(boolean x, boolean y) {
		scrollPane.setScrollingDisabled(x, y);
		return this;
	}

	public LeScrollPane updateVisualScroll() {
		scrollPane.updateVisualScroll();
		return this;
	}

	public float getScrollBarHeight() {
		return scrollPane.getScrollBarHeight();
	}

	public float getScrollBarWidth() {
		return scrollPane.getScrollBarWidth();
	}

	/** 按百分比滚动前先排版, 以便知道可滚动的范围 */
	private void validateScroll() {
		validate();
		// validate() lays out this group, which sizes the pane; the pane's own validate then
		// computes its scroll limits from that size.
		scrollPane.validate();
	}

	@Override
	public void layout() {
		// The pane always fills the group; the group's own size comes from setBounds or from its
		// parent.
		scrollPane.setBounds(0, 0, getWidth(), getHeight());
	}

	@Override
	protected void drawChildren(Batch batch, float parentAlpha) {
		super.drawChildren(batch, parentAlpha);
		// Arrows appear only when a style is set and the content can scroll horizontally.
		if (style == null || !scrollPane.isScrollX())
			return;
		// Group tint times parent alpha, so arrows fade with the group.
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		// The left arrow hides once scrolled to the left edge, and the right arrow hides at the
		// right edge.
		if (style.hArrowLeft != null && !scrollPane.isLeftEdge())
			drawArrow(batch, style.hArrowLeft, 0);
		if (style.hArrowRight != null && !scrollPane.isRightEdge())
			drawArrow(batch, style.hArrowRight, getWidth() - style.hArrowRight.getMinWidth());
	}

	private void drawArrow(Batch batch, Drawable arrow, float x) {
		// Drawn at the image's minimum size, centered vertically.
		arrow.draw(batch, x, (getHeight() - arrow.getMinHeight()) * 0.5f, arrow.getMinWidth(), arrow.getMinHeight());
	}
}
