/*
 * A scene2d group that lays out its children in one row (landscape) or one column (portrait) and
 * lets the user drag or tap to bring one child into a center zone. Each child's user object holds
 * its index: changedChildrenPosition places children outward from the center, touchDargged shifts
 * them during a drag, and correct snaps them to slots relative to currentIndex. On every act,
 * changeChildrenScale scales and fades each child by its distance from the center zone and may
 * change currentIndex; an optional background pans with the scroll and an optional row of dots
 * marks currentIndex. setCenterPosition, run automatically on attach while the center is unset,
 * fixes the geometry everything else reads.
 */
package com.sydavan.gdx.scene2d.layout;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.sydavan.gdx.LeApplicationConfiguration;
import com.sydavan.gdx.math.ValueConverter;
import com.sydavan.gdx.utils.DeBug;
import com.sydavan.gdx.utils.Tools;

import java.util.Comparator;

/** 场景效果展示小部件 
 * 1.上下左右滑动
 * <p> 2.点击跳转到上一张,下一张 */
public class LanceLayoutWidget extends Group {
	/** 被选中的缩放比例.默认1 */
	float maxScale = 1;
	/** 取消选中的缩放比例.默认0.6 */
	float uncheckScale = 0.6f;
	/** 取消选中的透明度.默认0.4 */
	float uncheckColorAlpha = 0.4f;
	
	/**
	 * Index (user object value) of the selected child; reset to 0 by each relayout, changed by
	 * drags in changeChildrenScale, by taps in click and by setNextIndex/setIndex.
	 */
	int currentIndex;
	/** 子对象之拉升时保留的宽度 */
	float subDistance=40;
	/**
	 * Last touch point in widget coordinates; touchDown seeds it and each drag event replaces it,
	 * so offsets are per-event deltas.
	 */
	final Vector2 cachePosition=new Vector2();
	final Vector2 currentPosition=new Vector2();
	/** 滑动方向 */
	final Vector2 slidingDir=new Vector2();
	/**
	 * Selection zone: the size of the first child in array order, centered on (centerX, centerY);
	 * it is used for scaling, tap tests and snap targets.
	 */
	final Rectangle centerRectangle=new Rectangle();
	
	Style style = Style.landscape;

	/**
	 * Float.MAX_VALUE marks the center as not yet set; setParent checks for it.
	 */
	float centerX = Float.MAX_VALUE;
	float centerY = Float.MAX_VALUE;
	
	/**
	 * Center of the last child as laid out; changeBackgroundPosition uses it as the far end of the
	 * background pan.
	 */
	float lastCenterX=Float.MAX_VALUE;
	float lastCenterY=Float.MAX_VALUE;
	/** 是否可选中被滑动 */
	boolean isMoveing;
	/**
	 * Largest child width and height seen; computeMaxSize only grows these, so removing a large
	 * child keeps the old maximum.
	 */
	float maxWidth;
	float maxHigth;
	/**Actor 用于做底部背景滑动 */
	Actor background;
	/** 背景开启移动时.比图可移位大小 */
	float redundantSize;
	/** 照片框矩形*/
	final Rectangle photoFrameRectangle=new Rectangle();
	/** 背景位置缓存 */
	final Vector2 cacheBackgroundPosition=new Vector2();
	/** 下标容器 */
	Group point;
	/**
	 * Marker image that updatePointPosition moves onto the dot for currentIndex.
	 */
	Image checkImage;
	
	
	
	
	public enum Style {
		landscape, portrait
	}

	public LanceLayoutWidget() {
		setTouchable(Touchable.enabled);
		addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// A tap steps currentIndex toward the tapped side of the zone, then animates every
				// child to its slot.
				click(event);
				correct(true);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Stops running snap animations so the drag moves children from where they are
				// now.
				for (Actor actor : getChildren()) {
					actor.clearActions();
				}
				cachePosition.set(x, y);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				super.touchDragged(event, x, y, pointer);
				touchDargged(event, x, y, pointer);
				// While this is true, hit returns null, so no child receives touches during a
				// drag.
				isMoveing = true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Snaps after every release, whether or not the pointer moved.
				correct(true);
				isMoveing = false;
			}
		});
	}

	public LanceLayoutWidget(Style style, Actor... actors) {
		this();
		this.style = style;
		addActors(actors);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Background and dots are not children, so they are drawn here explicitly: background
		// behind the children, dots above them.
		if(background!=null){
			background.draw(batch, parentAlpha);
		}
		super.draw(batch, parentAlpha);
		if(point!=null){
			point.draw(batch, parentAlpha);
		}
	}
	/** 设置背景 
	 * <br> 其X起始坐标为zore,缺省的宽度将作为滑动宽度*/
	public LanceLayoutWidget setBackground(Actor actor){
		background=actor;
		setBackgroundPosition();
		return this;
	}
	
	private void setBackgroundPosition() {
		// Nothing to place until both a background and a non-empty photo frame exist;
		// setSizePhotoFrameRectangle calls this again later.
		if(background==null||photoFrameRectangle.area()==0){
			return;
		}
		if(style==Style.portrait){
			background.setPosition(0, photoFrameRectangle.getHeight(),Align.topLeft);
			// Pan range is the background's excess over the frame. Example: background 1600 high,
			// frame 1280, so 320 units of travel; a smaller background is clamped to 0 below.
			redundantSize=background.getHeight()-photoFrameRectangle.getHeight();
		}else if(style==Style.landscape){
			background.setPosition(0, 0);
			redundantSize=background.getWidth()-photoFrameRectangle.getWidth();
		}
		redundantSize=redundantSize<=0?0:redundantSize;
		// Resting position; changeBackgroundPosition adds the pan offset to it.
		cacheBackgroundPosition.set(background.getX(),background.getY());
	}

	public void addActors(Actor... actors) {
		for (Actor actor : actors) {
			addActor(actor);
			computeMaxSize();
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (isMoveing) {
			return null;
		}
		return super.hit(x, y, touchable);
	}

	@Override
	public void addActor(Actor actor) {
		// The index equals the child count before adding, so children are numbered 0, 1, 2 in
		// insertion order. Layout uses these indices, not array order, which toFront changes.
		actor.setUserObject(getChildren().size);
		super.addActor(actor);
		// Relayout, then apply scale and alpha at once instead of waiting for the next act.
		changed();
		changeChildrenScale();
	}

	@Override
	public boolean removeActor(Actor actor, boolean unfocus) {
		boolean value = super.removeActor(actor, unfocus);
		// Children after the removed one shift down by one to keep indices contiguous, but only if
		// the removal succeeded.
		int removed = ValueConverter.getInt(actor.getUserObject());
		for (Actor child : getChildren()) {
			int userObject = ValueConverter.getInt(child.getUserObject());
			if (value && userObject > removed) child.setUserObject(userObject - 1);
		}
		changed();
		changeChildrenScale();
		return value;
		
	}

	@Override
	public boolean removeActor(Actor actor) {
		boolean value = super.removeActor(actor);
		changed();
		changeChildrenScale();
		return value;
	}

	@Override
	protected void setParent(Group parent) {
		super.setParent(parent);
		// 未设置中心坐标([Float.MAX_VALUE,Float.MAX_VALUE])或未校正
		if (centerX == Float.MAX_VALUE || centerY == Float.MAX_VALUE) {
			// The default center is the parent's middle, using the parent's size at the moment of
			// attachment.
			setCenterPosition(parent.getWidth() * 0.5f,
					parent.getHeight() * 0.5f);
		}
	}

	public void setStyle(Style style) {
		this.style = style;
		computeMaxSize();
		// Re-centers at the existing center so the size and positions follow the new axis.
		setCenterPosition(centerX, centerY);
	}

	/** 设置子对象被压缩后的真实显示宽度 */
	public LanceLayoutWidget setSubDistance(float subDistance){
		this.subDistance=subDistance;
		// Spacing depends on subDistance, so this relays out; the scale and alpha setters below
		// only store values, which changeChildrenScale reads on the next act.
		changed();
		return this;
	}
	public LanceLayoutWidget setMaxScale(float maxScale) {
		this.maxScale = maxScale;
		return this;
	}

	public LanceLayoutWidget setUncheckScale(float uncheckScale) {
		this.uncheckScale = uncheckScale;
		return this;
	}

	public LanceLayoutWidget setUncheckColorAlpha(float uncheckColorAlpha) {
		this.uncheckColorAlpha = uncheckColorAlpha;
		return this;
	}
	/**
	 * Size comes first because child placement reads getWidth and getHeight.
	 */
	protected void changed(){
		changedSize();
		changedChildrenPosition();
	}
	/** 改变子对象的位置 */
	protected void changedChildrenPosition() {
		int count = getChildren().size;
		if (style == Style.landscape) {
			for (int j = 0; j < count; j++) {
				Actor actor = getChildren().get(j);
				int userObject = ValueConverter.getInt(actor.getUserObject());
				// Index k is centered at centerX + k*(maxWidth-subDistance). Example: centerX 500,
				// maxWidth 400, subDistance 40 puts index 2 at 1220. Index 0 keeps its current
				// scale.
				actor.setPosition(centerX + userObject * (maxWidth-subDistance),getHeight()*0.5f, Align.center);
				actor.setOrigin(Align.center);
				if (userObject > 0) {
					actor.setScale(uncheckScale);
				}
			}
		} else if (style == Style.portrait) {
			for (int j = 0; j < count; j++) {
				Actor actor = getChildren().get(j);
				int userObject = ValueConverter.getInt(actor.getUserObject());
				// Portrait runs downward: index k is centered at centerY -
				// k*(maxHigth-subDistance).
				actor.setPosition(getWidth()*0.5f,centerY - userObject * (maxHigth-subDistance), Align.center);
				actor.setOrigin(Align.center);
				if (userObject > 0) {
					actor.setScale(uncheckScale);
				}
			}
		}
		// 最后一个子对象的中心位置
		lastCenterX=centerX+(count-1)*(maxWidth-subDistance);
		lastCenterY=centerY-(count-1)*(maxHigth-subDistance);
		// Reset to match the fresh layout, which puts index 0 at the center.
		currentIndex=0;
	}
	/** 改变自身容器大小 */
	protected void changedSize() {
		computeMaxSize();
		if(getChildren().size>0){
			Actor peek=getChildren().first();
			centerRectangle.setSize(peek.getWidth(), peek.getHeight());
		}

		// Size along the style axis is count times the largest child. Example: three 400x300
		// children in landscape make a 1200x300 widget.
		float width = style == Style.landscape ? getChildren().size : 1;
		float height = style == Style.portrait ? getChildren().size : 1;
		setSize(width * maxWidth, height * maxHigth);
	}
	
	/**
	 * setCenterPosition is the entry point that places the widget and relays out the children; it
	 * calls this internally.
	 */
	@Deprecated
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}
	@Deprecated
	@Override
	public void setPosition(float x, float y, int alignment) {
		super.setPosition(x, y, alignment);
	}
	/** 设置中心位置 */
	public LanceLayoutWidget setCenterPosition(float x, float y) {
		// Runs first so the getWidth and getHeight used below are current.
		changedSize();
		
		centerX=x;
		centerY=y;
		centerRectangle.setCenter(x, y);
		// Only the cross axis is centered on the given point; the scroll axis is pinned to 0.
		// Example: landscape, height 300, y 400 gives a widget y of 250.
		float setX=style==Style.landscape?0:x-getWidth()*0.5f;
		float setY=style==Style.portrait?0:y-getHeight()*0.5f;
		setPosition(setX, setY);
		changedChildrenPosition();
		return this;
	}
	/** 设置照片框矩形 */
	public LanceLayoutWidget setSizePhotoFrameRectangle(Rectangle rectangle){
		photoFrameRectangle.set(rectangle);
		setBackgroundPosition();
		return this;
	}
	/** 设置照片框矩形 */
	public LanceLayoutWidget setSizePhotoFrameRectangle(float x, float y, float width, float height){
		photoFrameRectangle.set(x, y, width, height);
		setBackgroundPosition();
		return this;
	}
	public Rectangle getSizePhotoFrameRectangle() {
		// Returns the live rectangle; changing it directly does not reposition the background.
		return photoFrameRectangle;
	}
	@Override
	public void act(float delta) {
		// 改变子对象的缩放
		changeChildrenScale();
		changeBackgroundPosition();
		super.act(delta);
		updatePointPosition();
	}
	
	/** 获取下一场景，周期性重复 
	 * @param repeatCycle 是否循环 */
	public LanceLayoutWidget setNextIndex(boolean repeatCycle) {
		currentIndex++;
		DeBug.Log(this.getClass(),"下一个 场景666666:  "+currentIndex+"           总场景大小："+getChildren().size);
		if(currentIndex>=getChildren().size){
			// Past the end, the index wraps to 0 or stays on the last child. Example: with three
			// children, index 2 becomes 0 or stays 2. The snap is immediate, without animation.
			currentIndex=repeatCycle?0:getChildren().size-1;
		}
		correct(false);
		return this;
	}

	/** 设置场景为指定id */
	public LanceLayoutWidget setIndex(int id) {
		DeBug.Log(this.getClass(),"下一个 场景55555:  "+id);
		// correct places each child (its index - id) slots away from the zone.
		currentIndex=id;
		correct(false);
		
		return this;
	}
	/** 触摸拖动所影响的数量值 */
	protected void touchDargged(InputEvent event, float x,
			float y, int pointer) {
		currentPosition.set(x, y);
		
		// Delta since the previous event; children move only along the style's axis, and the signs
		// go into slidingDir to judge index changes.
		Vector2 selfOffest = currentPosition.cpy().sub(cachePosition);
		cachePosition.set(currentPosition);
		slidingDir.set(getDir(selfOffest.x),getDir(selfOffest.y));
		for (Actor actor : getChildren()) {
			actor.setPosition(actor.getX()+(style == Style.landscape ? selfOffest.x : 0),
								actor.getY()+(style == Style.portrait ? selfOffest.y : 0));
		}
	}

	/** 改变子对象的缩放*/
	protected void changeChildrenScale() {
		// Each child resets to uncheckScale and uncheckColorAlpha; a child whose left (or bottom)
		// edge lies within one zone size of the zone's edge is interpolated toward maxScale and
		// full alpha.
		for (Actor actor : getChildren()) {
			actor.setScale(uncheckScale);
			actor.setColor(1, 1, 1, uncheckColorAlpha);
			float actorX=0;
			float actorWidth=0;
			float centerX=0;
			float centerWidth=0;
			// Locals named X and width hold y and height values in portrait.
			int dirct=0;
			if (style == Style.landscape) {
				actorX=actor.getX();
				actorWidth=actor.getWidth();
				centerX=centerRectangle.getX();
				centerWidth=centerRectangle.width;
				dirct=(int)slidingDir.x;
			}else if(style==Style.portrait){
				actorX=actor.getY();
				actorWidth=actor.getHeight();
				centerX=centerRectangle.getY();
				centerWidth=centerRectangle.height;
				dirct=(int)slidingDir.y;
			}
			float distance=Math.abs(actorX-centerX);
			
			int userObject = ValueConverter.getInt(actor.getUserObject());
			if (distance < centerWidth) {
				// Example: maxScale 1, uncheckScale 0.6, uncheckColorAlpha 0.4, centerWidth 400,
				// distance 100: ratio 0.25, scale 0.9, alpha 0.85.
				float ratio=distance/centerWidth;
				actor.setScale(maxScale-(maxScale-uncheckScale)*ratio);
				actor.setColor(1, 1, 1, 1-ratio*(1-uncheckColorAlpha));
				
				//改变当前下标
				if(currentIndex!=userObject){
					// 按滑动方向判断对象是否越过中心区域的一半
					if(dirct>0){
						// Moving toward positive: the child becomes current once its far edge
						// reaches the upper half of the zone.
						actorX+=actorWidth;
						if(actorX>=centerX+centerWidth*0.5f&&actorX<=centerX+centerWidth){
							currentIndex=userObject;
						}
					}else if(dirct<0){
						// Moving toward negative: its near edge must be in the lower half of the
						// zone.
						if(actorX<=centerX+centerWidth*0.5f&&actorX>=centerX){
							currentIndex=userObject;
						}
					}
				}else{
					//正式当前对象
					actor.toFront();
				}
			}

			// Exact float match, so usually only a child sitting exactly on the zone edge (ratio
			// 0) is touchable.
			if (isCheck(actor)) {
				actor.setTouchable(Touchable.enabled);
			} else {
				actor.setTouchable(Touchable.disabled);
			}
		}
	}

	/** 点击屏幕释放后的场景矫正和跳转,设置currentIndex */
	private void click(InputEvent event) {
		float x=event.getStageX();
		float y=event.getStageY();
		// A tap beyond the zone along the scroll axis, inside the zone's band on the other axis,
		// steps the index by one, clamped to 0..count-1.
		if (style == Style.landscape) {
			if(y>centerRectangle.y&&y<centerRectangle.y+centerRectangle.height){
				if(x<centerRectangle.x&&currentIndex>0){
					currentIndex--;
				}
				if(x>centerRectangle.x+centerRectangle.width&&currentIndex<getChildren().size-1){
					currentIndex++;
				}
			}
		} else if (style == Style.portrait) {
			if(x>centerRectangle.x&&x<centerRectangle.x+centerRectangle.width){
				// In portrait, later children sit lower, so a tap below the zone means the next
				// index.
				if(y<centerRectangle.y&&currentIndex<getChildren().size-1){
					currentIndex++;
				}
				if(y>centerRectangle.y+centerRectangle.height&&currentIndex>0){
					currentIndex--;
				}
			}
		}
	}

	
	/**
	 * @param actonAnim 执行移位动画
	 * 矫正出界子对象 
	 * 以当前场景为标准所有子对象排序好后,提供在正确的位置
	 */
	private void correct(boolean actonAnim) {
		
		Array<Actor> children = getChildren();
		final int count=children.size;
		// Target = zone corner + (index - currentIndex) * (zone size - subDistance). Example: zone
		// x 300, width 400, subDistance 40, index 1, current 3: 300 - 2*360 = -420.
		for (int i = 0; i < count; i++) {
			final Actor actor = children.get(i);
			int userObject = ValueConverter.getInt(actor.getUserObject());
			// Cancels the previous animation so moveTo starts from the current position.
			actor.clearActions();
			userObject = userObject - currentIndex;
			float x = actor.getX();
			float y = actor.getY();
			if (style == Style.landscape) {
				x = centerRectangle.x
						+ userObject * (centerRectangle.width-subDistance);
			} else if (style == Style.portrait) {
				y = centerRectangle.y - userObject
						* (centerRectangle.height-subDistance);
			}
			if (actonAnim) {
				// A 0.2-second move, after which the child's actions are cleared.
				actor.addAction(Actions.sequence(
						Actions.moveTo(x, y, 0.2f),Actions.run(new Runnable() {
							
							@Override
							public void run() {
								actor.clearActions();
								
							}
						})));
			} else {
				actor.setPosition(x, y);
			}
		}
	}

	/**改变背景位置*/
	protected void changeBackgroundPosition() {
		if(background==null){
			return;
		}
		// Index 0 is the reference child for the pan.
		Actor targetActor = null;
		for (Actor actor : getChildren()) {
			if (ValueConverter.getInt(actor.getUserObject()) == 0) {
				targetActor = actor;
				break;
			}
		}
		if(targetActor==null){
			return;
		}
		//以实现目标为基准
		//比例=（targetActorX1-centerX1）/(centerX1-centerX0)
		//Cx=(比例*位移)+Cself	
		float centerValue=0;
		float centerBeforeX=0;
		float centerCureentX=0;
		if(style==Style.landscape){
			centerValue=centerX;
			centerBeforeX=lastCenterX;
			centerCureentX=targetActor.getX(Align.center);
		}else if(style==Style.portrait){
			centerValue=centerY;
			centerBeforeX=lastCenterY;
			centerCureentX=targetActor.getY(Align.center);
		}
		// Fraction of the way child 0 has moved from the center toward the last child's center.
		// Example: centerX 500, lastCenterX 1220, child 0 at -220: (-720)/(-720) = 1, the full
		// pan. One child gives equal centers and 0.
		float proportion=centerValue==centerBeforeX?0:(centerCureentX-centerValue)/(centerValue-centerBeforeX);
		// 比例限制在[0,1]之间
		proportion=proportion<=0?0:proportion;
		proportion=proportion>=1?1:proportion;
		// Offset applies only on the style's axis.
		float x=cacheBackgroundPosition.x+(style==Style.landscape?redundantSize*proportion:0);
		float y=cacheBackgroundPosition.y+(style==Style.portrait?redundantSize*proportion:0);
		background.setPosition(x,y);
	}

	/**
	 * 排列所有子对象：自上而下
	 */
	public void sort() {
		// Reorders the children array by descending y, which changes draw order; user-object
		// indices stay as they are.
		getChildren().sort(new Comparator<Actor>() {

			@Override
			public int compare(Actor o1, Actor o2) {
				if (o1.getY() > o2.getY()) {
					return -1;
				} else if (o1.getY() < o2.getY()) {
					return 1;
				} else {
					return 0;
				}
			}
		});
	}

	/** 计算子对象的最大宽高 */
	private void computeMaxSize() {
		for (Actor actor : getChildren()) {
			maxWidth = Math.max(maxWidth, actor.getWidth());
			maxHigth = Math.max(maxHigth, actor.getHeight());
		}
	}

	/** 判断actor是否被选中 */
	public boolean isCheck(Actor actor) {
		// Exact equality with maxScale, as set only when a child is at distance 0.
		return actor.getScaleX() == maxScale;
	}
	/** 显示引导点 */
	public LanceLayoutWidget showPoint(String checkImage,String uncheckImage){
		showPoint(Tools.loadTexture(checkImage),Tools.loadTexture(uncheckImage));
		return this;
	}
	
	public LanceLayoutWidget showPoint(Texture checkTexture,Texture uncheckTexture){
		showPoint(new TextureRegion(checkTexture),new TextureRegion(uncheckTexture));
		return this;
	}
	/** 显示引导点 */
	public LanceLayoutWidget showPoint(TextureRegion checkRegion,TextureRegion uncheckRegion){
		// Dots are built from the current child count and center, so children and center must be
		// set first.
		Group group=new Group();
		checkImage=new Image(checkRegion);
		checkImage.setSize(checkImage.getWidth()*LeApplicationConfiguration.proportion, checkImage.getHeight()*LeApplicationConfiguration.proportion);
		int size = getChildren().size; 
		for(int i=0;i<size;i++){
			Image image=new Image(uncheckRegion);
			image.setSize(image.getWidth()*LeApplicationConfiguration.proportion, image.getHeight()*LeApplicationConfiguration.proportion);
			group.addActor(image);
			// Dots stack upward with a 3-unit gap and are named in reverse. Example: three dots of
			// height 10 sit at y 0, 13 and 26, named 2, 1 and 0.
			image.setPosition(0,(image.getHeight()+3)*i);
			image.setName(""+(size-i-1));
		}
		// Added last, so the marker draws over the dots.
		group.addActor(checkImage);
		checkImage.setPosition(0, 0);
		Rectangle rectangle=Tools.groupMaxSize(group);
		group.setSize(rectangle.width,rectangle.height);
		group.setPosition(centerX,centerY,Align.center);
		this.point=group;
		return this;
	}
	public LanceLayoutWidget setPointOffest(float x,float y){
		// Needs showPoint first; the offset is scaled like the dot sizes.
		point.setPosition(centerX+x*LeApplicationConfiguration.proportion,centerY+y*LeApplicationConfiguration.proportion, Align.center);
		return this;
	}
	private void updatePointPosition(){
		if(point==null){
			return;
		}
		// Finds the dot named after currentIndex; without a match the marker stays put.
		Actor targetActor=point.findActor(""+currentIndex);
		if(targetActor!=null)
			checkImage.setPosition(targetActor.getX(), targetActor.getY());
	}

	/**
	 * Sign of the value as -1, 0 or 1.
	 */
	private int getDir(float value) {
		if(value>0){
			return 1;
		}else if(value<0){
			return -1;
		}
		return 0;
	}
	public static boolean debugRenderCenter = true;
}
