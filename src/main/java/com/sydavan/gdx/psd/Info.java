/*
 * Mutable record of one layer from a PSD layout: its bounds, its own index and its parent's index,
 * the parent and layer names, and the layer type. PsdUI receives one per parsed layout entry, keys
 * it by name, and uses isPSD and isFolder to choose which widget to build.
 */
package com.sydavan.gdx.psd;

import com.badlogic.gdx.utils.Align;
import com.sydavan.gdx.utils.Tools;

public class Info {
	public float x = 0;
	public float y = 0;
	public float width = 0;
	public float height = 0;
	public int index = 0;
	public int parentIndex = 0;
	/**
	 * The defaults are the text "null", not null references, so isFolder and isPSD can compare
	 * them without a null check.
	 */
	public String parent = "null";
	public String name = "null";
	public String layerType= "null";
	public Info(){		
	}
	public Info(Info info){
		Tools.copyPropertysWithoutNull(this, info);
	}
	public void setX(float x) {
		this.x = x;
	}
	public void setY(float y) {
		this.y = y;
	}
	public float getX() {
		return x;
	}
	public float getY() {
		return y;
	}
	/**
	 * Returns the x of an anchor point: the right edge if the Align.right bit is set, the left
	 * edge if only Align.left is, otherwise the centre; e.g. x 10 and width 40 give 50, 10 or 30.
	 * Right wins when both bits are set.
	 */
	public float getX(int anchor) {
		return x+((anchor&Align.right)!=0 ? width : (anchor&Align.left)!=0 ? 0 : width/2);
	}

	public float getY(int anchor) {
		return y+((anchor&Align.top)!=0 ? height : (anchor&Align.bottom)!=0 ? 0 : height/2);
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void setWidth(float width) {
		this.width = width;
	}

	/**
	 * @param hight
	 *            the hight to set
	 */
	public void setHight(float hight) {
		this.height = hight;
	}

	/**
	 * @return the width
	 */
	public float getWidth() {
		return width;
	}

	/**
	 * @return the hight
	 */
	public float getHeight() {
		return height;
	}

	public void setLayerType(String layerType) {
		this.layerType = layerType;
	}
	public String getLayerType() {
		return layerType;
	}
	public void setParent(String parent) {
		this.parent = parent;
	}
	public String getParent() {
		return parent;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}

	public void setParentIndex(int parentIndex) {
		this.parentIndex = parentIndex;
	}
	public int getParentIndex() {
		return parentIndex;
	}

	public boolean isFolder() {
		return getLayerType().equals(LayerType.FOLDER.toString());
	}

	public boolean isPSD(){
		return getName().endsWith(".psd");
	}

	@Override
	public String toString() {
		return this.getClass()+"[ name: "+name+", x: "+x+", y: "+y+", width: "+width+", hight: "+height+", parent: "+parent+", layerType: "+layerType+"]";
	}
}
