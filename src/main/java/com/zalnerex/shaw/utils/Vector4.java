package com.zalnerex.shaw.utils;

import com.badlogic.gdx.math.Rectangle;

public class Vector4 {
    public float x1, x2;
	public float y1, y2;
	Rectangle rectangle=new Rectangle();

	/** Constructs a vector from two corner points
     * 
     * @param x1 The x of the first corner
     * @param y1 The y of the first corner
     * @param x2 The x of the second corner
     * @param y2 The y of the second corner */
    public Vector4 (int x1, int y1 ,int x2 ,int y2) {
	    set(x1, y1, x2, y2);
    }
    
    /** Constructs a vector from the given vector
     * 
     * @param vector The vector */
    public Vector4 (Vector4 vector) {
        set(vector);
    }
    
    public Vector4 () {
    	
    }
	/** Sets the vector to the given corner points and updates the rectangle
	 * 
	 * @return this vector for the purpose of chaining
	 */
	public Vector4 set (float x1, float y1 ,float x2 ,float y2) {
		// Corners are kept as given and not sorted.
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		// Width and height are the corner differences, so (10,20,40,60) gives a rectangle at
		// (10,20) sized 30x40, and negative when the second corner is smaller.
		rectangle.set(x1, y1, x2-x1, y2-y1);
		return this;
	}

	public Vector4 set (Vector4 vector) {
		set(vector.x1,vector.y1,vector.x2,vector.y2);
	    return this;
	}
	
	  public Vector4 setZero () {
	        return this.set(0, 0, 0, 0);
	    }
	  public boolean isZero () {
	        return x1 == 0 && y1 == 0&&x2 == 0&& y2 == 0;
	    }
	  
	  public Vector4 cpy () {
	        return new Vector4(this);
	    }
	  /**
	   * Returns the live rectangle, which every set call overwrites.
	   */
	  public Rectangle getRectangle() {
		  return rectangle;
	  }
	  public String toString() {
		  return x1+","+y1+","+x2+","+y2;
	  }
	
	
}
