/*
 * A Group that stores two PSD index values through PsdIndexable and adds lookups by name.
 * findActors walks the whole subtree and returns matches as a list: at each level the direct
 * children come first, then matches from each child group in turn.
 */
package com.sydavan.gdx.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.sydavan.gdx.able.PsdIndexable;

import java.util.ArrayList;

/**
 * 增加索引,以便获取
 * */
public class LeGroup extends Group implements PsdIndexable{

	int psdIndex;
	int parentPsdIndex;
	
	/** 快速加入 */
	public LeGroup addActors(Actor... actors){
		for(Actor actor : actors){
			addActor(actor);
		}
		return this;
	}
	
	@Override
	public void setPsdIndex(int index) {
		psdIndex = index;
	}

	@Override
	public int getPsdIndex() {
		return psdIndex;
	}
	
	@Override
	public void setParentPsdIndex(int psdIndex) {
		this.parentPsdIndex = psdIndex;
	}
	
	@Override
	public int getParentPsdIndex() {
		return parentPsdIndex;
	}

	/**
	 * Uses Group.findActor, which searches children recursively; a null result passes the cast,
	 * but a named actor that is not a LeButton throws ClassCastException.
	 */
	public LeButton getButton(String name) {
		
		return ((LeButton) findActor(name));
	}
	
	/**
	 * 根据指定的名字获取所有子Actor
	 * */
	public ArrayList<Actor> findActors(String name){
		return findActors(this, name); 
	}
	
	static public ArrayList<Actor> findActors(Group group, String name){
		
		Array<Actor> actors = group.getChildren();
		ArrayList<Actor> findActors = new ArrayList<Actor>();
		
		//寻找所有名字匹配的子Actor,加入
		int len_1 = actors.size;
		for (int i = 0; i < len_1; i++) {
			// Calling equals on name means name must not be null; children with no name never
			// match.
			if(name.equals(actors.get(i).getName()))
				findActors.add(actors.get(i));
		}
		
		//从子Group中继续寻找
		int len_2 = actors.size;
		// A second pass down into child groups keeps all direct matches at this level ahead of
		// deeper ones.
		for (int i = 0; i < len_2; i++) {
			Actor actor = actors.get(i);
			if(actor instanceof Group)
				findActors.addAll(findActors((Group) actor, name));
		}
		
		return findActors;
	}
}
