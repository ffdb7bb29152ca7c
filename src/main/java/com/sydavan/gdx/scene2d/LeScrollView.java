/*
 * Lays its children out side by side as a horizontal strip, clips them to its own bounds and
 * scrolls them with a single tracked pointer. childrenChanged rebuilds the layout, the scroll
 * bounds and the snap stops in minX whenever children, paddings or width change. touchDown,
 * touchDragged and touchUp are plain methods that a caller must feed in that order: dragging
 * shifts every child directly, and release animates them back inside the bounds or onto the
 * nearest stop. isTouch blocks a new drag until the animation delay ends, while moveTimeLen,
 * counted down in act, blocks next, last and further animations.
 */
package com.sydavan.gdx.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * 滚动表
 */
public class LeScrollView extends LeGroup{
	//当前坐标
	public Vector3 nowScrollXY = new Vector3();
	//上一次移动的坐标
	private Vector3 lastMoveXY = new Vector3();
	//按下的坐标
	private Vector3 downXY = new Vector3();
	//最小移动坐标
	private Vector3 minMoveXY = new Vector3();
	//最大移动坐标
	private Vector3 maxMoveXY = new Vector3();

	//最小坐标
	private float[] minX;

	/**
	 * -1 means no pointer is tracked; only the first pointer pressed while idle is followed until
	 * its release.
	 */
	private int pointer = -1;
	
	private float padLeft,padRight,padCol;
	
	public int minNum;
	
	private boolean disableSiling;
	
	private Le_IScrollView listener;
	
	private boolean isTouch = true,isAutoMin = true;
	
	/**
	 * 滑动移动的时间
	 */
	private float moveTimeLen;
	
	public LeScrollView(float wid,float hei) {
		super();
		setWidth(wid);
		setHeight(hei);
	}
	
	/**
	 * 拦截自动处理浮出坐标
	 */
	@Override
	protected void childrenChanged() {
		super.childrenChanged();
		// Relaying out resets the scroll offset to padLeft and the current stop to the first
		// child.
		minMoveXY.x = padLeft;
		nowScrollXY.x = padLeft;
		minNum = 0;
		SnapshotArray<Actor> actors = getChildren();
		if(isAutoMin)
			minX = new float[actors.size];
		for(int i=0;i<actors.size;i++){
			if(i!=0){
				// Each child sits right of the previous one with a gap of padCol, e.g. padLeft 10,
				// widths 100, padCol 5 give x = 10, 115, 220.
				actors.get(i).setX(actors.get(i-1).getX()+actors.get(i-1).getWidth()+padCol);
				actors.get(i).setY(nowScrollXY.y);
			}else{
				actors.get(i).setPosition(nowScrollXY.x, nowScrollXY.y);
			}
			// Upper scroll bound, e.g. with the row above, padRight 10 and width 200: 10 + 220 +
			// 100 + 10 - 200 = 140.
			if(i+1==actors.size)maxMoveXY.x = minMoveXY.x+actors.get(i).getX()+actors.get(i).getWidth()+padRight-getWidth();
			if(isAutoMin)minX[i] = actors.get(i).getX();
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		clipBegin(getX(), getY(), getWidth(), getHeight());
		super.draw(batch, parentAlpha);
		clipEnd();
	}
	
	/**
	 * 禁用滑动
	 */
	public void disableSliding(boolean b){
		disableSiling = b;
	}
	
	/**
	 * 按下
	 */
	public boolean touchDown(float x, float y, int pointer) {
		if(disableSiling)return false;
		// Presses are ignored while a snap or bounce animation is pending (isTouch false).
		if(this.pointer==-1&&isTouch){
			this.pointer = pointer;
			lastMoveXY.x = x;
			lastMoveXY.y = y;
			downXY.x = x;
			downXY.y = y;
		}
		return false;
	}

	/**
	 * 松开
	 */
	public boolean touchUp(float x, float y, int pointer) {
		if(disableSiling)return false;
		if(this.pointer!=pointer)return false;
		this.pointer = -1;
		// Release past the left bound animates children by the overshoot, e.g. offset -20 and
		// bound 10 move them 30 left.
		if(nowScrollXY.x<minMoveXY.x){
			moveXY(nowScrollXY.x-minMoveXY.x,0);
			nowScrollXY.x = minMoveXY.x;
			isTouch = false;
		}else if(nowScrollXY.x>maxMoveXY.x){
			moveXY(nowScrollXY.x-maxMoveXY.x,0);
			nowScrollXY.x = maxMoveXY.x;
			isTouch = false;
		}else if(isAutoMin&&minX.length>0){
			float minDistance = 99999;
			for(int i=0;i<minX.length;i++){
				if(Math.abs(minX[i]-nowScrollXY.x)<minDistance){
					minDistance = Math.abs(minX[i]-nowScrollXY.x);
					minNum = i;
				}
			}
			moveXY(nowScrollXY.x-minX[minNum],0);
			nowScrollXY.x = minX[minNum];
			isTouch = false;
		}
		// A release within 3 units (x plus y distance) of the press counts as a tap on the child
		// under it.
		if((Math.abs(downXY.x-x)+Math.abs(downXY.y-y))<3&&listener!=null){
			Actor actor = hit(x,y);
			if(actor != null)
				listener.onHitForScroll(actor);
		}
		return false;
	}

	/**
	 * 拖曳
	 */
	public boolean touchDragged(float x, float y, int pointer) {
		if(disableSiling)return false;
		if(this.pointer!=pointer)return false;
		//解决突破最小值，展现回弹功能
		if(nowScrollXY.x<minMoveXY.x){
			// Beyond a bound the drag is scaled by 10 / overshoot, so 20 units out halves it and 5
			// units out doubles it.
			setChildXY((x-lastMoveXY.x)*(10/(Math.abs(nowScrollXY.x-minMoveXY.x))),y-lastMoveXY.y);
		}else if(nowScrollXY.x>maxMoveXY.x){
			setChildXY((x-lastMoveXY.x)*(10/(Math.abs(maxMoveXY.x-nowScrollXY.x))),y-lastMoveXY.y);
		}else{
			setChildXY(x-lastMoveXY.x,y-lastMoveXY.y);
		}
		//记录本次拖曳坐标
		lastMoveXY.x = x;
		lastMoveXY.y = y;
		return false;
	}
	
	/**
	 * 移动下一个
	 */
	public boolean next(){
		// Returns true only when there is no next stop or minX is null; otherwise it advances
		// minNum and animates there.
		if(moveTimeLen > 0) return false;
		if(minX!=null&&(minNum+1)<minX.length){
			isTouch = false;
			moveXY(nowScrollXY.x-minX[++minNum],0);
			nowScrollXY.x = minX[minNum];
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * 移动到上一个
	 */
	public boolean last(){
		if(moveTimeLen > 0) return false;
		if(minX!=null&&(minNum-1) >= 0){
			isTouch = false;
			moveXY(nowScrollXY.x-minX[--minNum],0);
			nowScrollXY.x = minX[minNum];
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * Only x is applied; nowScrollXY.x moves opposite to the children, so it grows as content
	 * scrolls left.
	 */
	private void setChildXY(float x,float y){
		//move actor
		nowScrollXY.x-=x;
		SnapshotArray<Actor> actors = getChildren();
		for(Actor actor:actors){
			actor.setX(actor.getX()+x);
		}
	}

	/**
	 * 自动移动
	 * @param x 最后余额
	 */
	private void moveXY(float x,float y){
		// Duration is |x+y|/1800 seconds, e.g. 90 units take 0.05 s; the same delay later
		// re-enables touch.
		if(moveTimeLen > 0) return;
		SnapshotArray<Actor> actors = getChildren();
		for(Actor actor:actors){
			actor.addAction(Actions.moveTo(actor.getX()+x,actor.getY(),Math.abs(x+y)/1800));
		}
		moveTimeLen = Math.abs(x+y)/1800;
		addAction(Actions.sequence(
				Actions.delay(Math.abs(x+y)/1800),Actions.run(new Runnable() {
					@Override
					public void run() {
						isTouch = true;
					}
				})));
	}
	
	public void setPadCol(float padCol) {
		this.padCol = padCol;
		childrenChanged();
	}
	
	public void setPadLeft(float padLeft) {
		this.padLeft = padLeft;
		childrenChanged();
	}
	
	public void setPadRight(float padRight) {
		this.padRight = padRight;
		childrenChanged();
	}
	/**
	 * Turning snapping off drops the stops, so next and last return true and touchUp no longer
	 * snaps.
	 */
	public void setAutoMin(boolean b){
		isAutoMin = b;
		if(b)
			childrenChanged();
		else
			minX = null;
	}

	/**
	 * Width feeds the upper bound, so every resize relays out the children.
	 */
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		childrenChanged();
	}
	
	public void addActor(Actor... actors){
		for(Actor actor:actors){
			addActor(actor);
		}
	}
	
	public void setListener(Le_IScrollView l){
		listener = l;
	}
	
	/**
	 * Takes parent coordinates, rejects points outside this view, then searches children in local
	 * coordinates.
	 */
	public Actor hit(float x,float y) {
		if (x < getX() || x > getX() + getWidth())
			return null;
		if (y < getY() || y > getY() + getHeight())
			return null;
		return hit(x-getX(),y-getY(),getChildren());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The counter keeps falling below zero; callers only check whether it is still positive.
		moveTimeLen -= delta;
	}

	/**
	 * Searches from the last child (drawn on top) down, skipping hidden ones; a hit Group is
	 * descended into and its result returned even if null.
	 */
	private Actor hit(float x,float y,SnapshotArray<Actor> actors) {
		for (int i = actors.size - 1; i >= 0; i--) {
				Actor child = actors.get(i);
				if (!child.isVisible())
					continue;
				if(x > child.getX() && x < child.getX() + child.getWidth() && y >child.getY() && y < child.getY() + child.getHeight()){
					if (child instanceof Group)
						return hit(x - child.getX(), y - child.getY(),
								((Group) child).getChildren());
					else
						return child;
				}
		}
		return null;
	}

	/**
	 * Returning null keeps normal scene2d hit testing from ever selecting this view or its
	 * children.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}
	
	public interface Le_IScrollView{
		public void onHitForScroll(Actor actor);
	}
}
