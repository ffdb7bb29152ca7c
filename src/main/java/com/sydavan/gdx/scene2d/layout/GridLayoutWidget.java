/*
 * Grid layout that places children in rows of cols cells in normal screen style, or in columns of
 * cols cells in special style. Each child gets a provisional spot by index when added.
 * childPositionUpdate then resizes the grid to the bounds from Tools.groupMaxSize and re-places
 * every child from the top edge, and in special style also from the right edge. Inside a
 * LeScrollPane the gaps are recomputed from the pane size on every add.
 */
package com.sydavan.gdx.scene2d.layout;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.sydavan.gdx.LeApplicationConfiguration;
import com.sydavan.gdx.scene2d.LeScrollPane;
import com.sydavan.gdx.utils.ScreenStyle;
import com.sydavan.gdx.utils.Tools;

/**
 * 网格布局
 * 通过设置列数col，行数自适应.
 * 如果通过行数row,列数自适应
 * <p>
 * 可配合LeScrollPane使用
 */
public class GridLayoutWidget extends BaseLayout {
    private int cols, rows;
    private float spaceWidth = 0;
    private float spaceHight = 0;


    /**
     * 构建一个宽x高 的网格
     * @param cols 一行放多少个
     * @param rows 一列放多少个
     */
    public GridLayoutWidget(int cols, int rows) {
        this.cols = cols;
        this.rows = rows;
        screenStyle = LeApplicationConfiguration.screenStyle;
    }

    @Override
    public void addActor(Actor actor) {
        actor.setPosition(0, 0);
        // A parent is required first because setSpace(Actor) reads the parent's size when it is a
        // LeScrollPane.
        if (getParent() == null)
            throw new Error("请先将当前部件加入到parent");
        super.addActor(actor);
    }

    @Override @Deprecated
    public BaseLayout setSpace(float space){return super.setSpace(space);};

    public GridLayoutWidget setCols(int cols) {
        // Does not re-lay out; the new count applies from the next add.
        this.cols = cols;
        return this;
    }

    public GridLayoutWidget setSpaceWidth(float spaceWidth) {
        this.spaceWidth = spaceWidth;
        return this;
    }

    public GridLayoutWidget setSpaceHight(float spaceHight) {
        this.spaceHight = spaceHight;
        return this;
    }

    public void setScreenStyle(ScreenStyle screenStyle) {
        this.screenStyle = screenStyle;
    }

    @Override
    protected void initializeChildrenPosition(Actor actor) {
        int size = getChildren().size;
        setSpace(actor);
        if(screenStyle == ScreenStyle.special){
            // Special style fills downward first: with cols 3, index 4 gets x step 1 and y step 1,
            // and index 2 gets x step 0 and y step 2.
            actor.setPosition((actor.getWidth() + spaceWidth) * (size / cols),
                    (actor.getHeight() + spaceHight) * (size % cols));
        }else {
            // Normal style fills across first: with cols 3, index 5 sits in column 2, row 1.
            actor.setPosition((actor.getWidth() + spaceWidth) * (size % cols),
                    (actor.getHeight() + spaceHight) * (size / cols));
        }
    }

    @Override
    protected void childPositionUpdate() {
        Array<Actor> items = getChildren();
        Rectangle rectangle = Tools.groupMaxSize(this, false);
        setBounds(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
        if(screenStyle == ScreenStyle.special) {
            for (int j = 0; j < items.size; j++) {
                Actor actor = items.get(j);
                // Steps use each child's own size, so columns and rows line up when children share
                // one size.
                actor.setPosition(this.getWidth() - actor.getWidth() - (actor.getWidth() + spaceWidth) * (j / cols), this.getHeight() - actor.getHeight() - (actor.getHeight() + spaceHight) * (j % cols));
            }
        }else if(screenStyle == ScreenStyle.normal){
            for (int j = 0; j < items.size; j++) {
                Actor actor = items.get(j);
                actor.setPosition((actor.getWidth() + spaceWidth) * (j % cols),this.getHeight() - actor.getHeight() - (actor.getHeight() + spaceHight) * (j / cols));
            }
        }
    }

    @Override
    public void clearChildren() {
        super.clearChildren();
        setBounds(0, 0, 0, 0);
    }

    void setSpace(Actor actor){
        if(getParent() instanceof LeScrollPane) {
            LeScrollPane lsp = (LeScrollPane) getParent();
            float c = rows, l = cols;

            float _scrollHight = 0, _scrollWidth = 0;
            if (screenStyle == ScreenStyle.special) {
                _scrollHight = lsp.getScrollBarHeight();
            } else if (screenStyle == ScreenStyle.normal) {
                _scrollWidth = lsp.getScrollBarWidth();
                c = cols;
                l = rows;
            }
            // In normal style c counts actors across and l down; special swaps them and subtracts
            // the scroll bar height instead. With pane width 500, scroll bar 20, actor width 100
            // and 4 across, the gap is (500 - 20 - 400) / 3, about 26.7. One or fewer across gives
            // a gap of 0 and avoids dividing by zero. A negative gap makes actors overlap.
            spaceWidth = c > 1 ? (lsp.getWidth() - _scrollWidth - actor.getWidth() * c) / (c - 1) : 0;
            spaceHight = l > 1 ? (lsp.getHeight() - _scrollHight - actor.getHeight() * l) / (l - 1) : 0;
        }
    }

    @Override
    public void refresh() {

    }
}
