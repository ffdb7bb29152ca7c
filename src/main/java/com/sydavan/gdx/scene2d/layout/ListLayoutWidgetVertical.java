/*
 * Stacks children top to bottom with gaps of space and end padding offest in normal style, and
 * right to left otherwise. The widget is sized from the first child, and refresh and
 * initializeChildrenPosition do nothing here.
 */
package com.sydavan.gdx.scene2d.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.sydavan.gdx.able.Checkable;
import com.sydavan.gdx.utils.ScreenStyle;

/**
 * 该组件子对象由上而下排列（非normal样式时由右向左排列）。
 */
public class ListLayoutWidgetVertical extends BaseLayout{
	float offest;
	@Override
	protected void childPositionUpdate() {
		int size = getChildren().size;
		if(size<=0){return;}
		Array<Actor> actors=getChildren();
		Actor actor=actors.first();
		if(screenStyle==ScreenStyle.normal){
			setSize(actor.getWidth(), (actor.getHeight()+space)*size-space+offest*2);
			for(int i=0;i<actors.size;i++){
				actor=getChildren().get(i);
				// Example: three 50-high children, space 10, offest 5: height 180, y at 125, 65
				// and 5.
				actor.setPosition(getWidth()*0.5f-actor.getWidth()*0.5f,getHeight()+space-(actor.getHeight()+space)*(i+1)-offest);
			}
		}else{
			setSize((actor.getWidth()+space)*size-space+offest*2,actor.getHeight());
			for(int i=0;i<actors.size;i++){
				actor=getChildren().get(i);
				actor.setPosition(getWidth()+space-(actor.getWidth()+space)*(i+1)-offest,(getHeight()*0.5f-actor.getHeight()*0.5f));
			}
		}
		
	}
	/** 自定getChildren()中的第一对象为选择对象 */
	public void setFirstCheck(){
		((Checkable) getChildren().get(0)).setCheck(true);
	}
	/**
	 * Only stores the value; childPositionUpdate reads it on its next run.
	 */
	public ListLayoutWidgetVertical setOffest(float offest){
		this.offest=offest;
		return this;
	}
	@Override
	public void refresh() {
		
	}
	@Override
	protected void initializeChildrenPosition(Actor actor) {
		
	}
}
