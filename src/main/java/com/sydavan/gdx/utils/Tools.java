/*
 * Static helpers for asset loading, reflection, scene2d geometry and sprite sheets. Texture paths
 * go through FileManage, and loadDrawable wraps the whole texture as a drawable. newInstance picks
 * the most specific constructor for the given arguments using matches, isAssignable and wrap;
 * copyPropertysWithoutNull copies fields by reflection. The geometry helpers convert between
 * actor, parent and stage coordinates.
 */
package com.sydavan.gdx.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.seldavex.scene.util.FileManage;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class Tools {

	/** 去掉扩展名 "fnt/win.fnt" -> "fnt/win" */
	public static String deleteExtension(String name) {
		int dot = name.lastIndexOf('.');
		// A dot before the last slash belongs to a directory, not to an extension: "a.b/c" stays
		// unchanged, and a name without a dot is returned as is.
		if (dot > name.lastIndexOf('/'))
			return name.substring(0, dot);
		return name;
	}

	/** 通过FileManage载入纹理, 文件不存在时抛出异常 */
	public static Texture loadTexture(String path) {
		return FileManage.load(path);
	}

	public static TextureRegionDrawable loadDrawable(String path) {
		return new TextureRegionDrawable(new TextureRegion(loadTexture(path)));
	}

	/**
	 * 反射创建对象, 选择与参数匹配的构造方法
	 * (基本类型的参数匹配其包装类, 子类匹配父类参数)
	 */
	@SuppressWarnings("unchecked")
	public static <T> T newInstance(Class<T> clazz, Object... args) {
		Constructor<?> best = null;
		for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
			Class<?>[] types = constructor.getParameterTypes();
			if (!matches(types, args))
				continue;
			// Replaces best when best's parameters accept every parameter of the candidate, so the
			// more specific one wins: with (Object) and (String) and the argument "x", (String) is
			// kept in either order. When neither accepts the other, the earlier constructor stays.
			if (best == null || isAssignable(best.getParameterTypes(), types))
				best = constructor;
		}
		if (best == null)
			throw new IllegalArgumentException("没有匹配的构造方法：" + clazz.getName());
		try {
			// Allows private constructors; any failure, including an exception thrown by the
			// constructor, is wrapped in a RuntimeException.
			best.setAccessible(true);
			return (T) best.newInstance(args);
		} catch (Exception e) {
			throw new RuntimeException("创建失败：" + clazz.getName(), e);
		}
	}

	private static boolean matches(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			// A null argument matches any reference parameter but no primitive one; a primitive
			// parameter accepts only its own wrapper, so an int takes an Integer but not a Long.
			if (args[i] == null) {
				if (types[i].isPrimitive())
					return false;
			} else if (!wrap(types[i]).isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	/** types的每个参数都能接收to的对应参数 (to更具体) */
	private static boolean isAssignable(Class<?>[] types, Class<?>[] to) {
		for (int i = 0; i < types.length; i++) {
			if (!wrap(types[i]).isAssignableFrom(wrap(to[i])))
				return false;
		}
		return true;
	}

	private static Class<?> wrap(Class<?> type) {
		if (!type.isPrimitive())
			return type;
		if (type == int.class)
			return Integer.class;
		if (type == float.class)
			return Float.class;
		if (type == boolean.class)
			return Boolean.class;
		if (type == long.class)
			return Long.class;
		if (type == double.class)
			return Double.class;
		if (type == short.class)
			return Short.class;
		if (type == byte.class)
			return Byte.class;
		// Char is the only remaining primitive parameter type.
		return Character.class;
	}

	/** clazz是否为target或其子类 */
	public static boolean targetClass(Class<?> clazz, Class<?> target) {
		// A null clazz gives false.
		return clazz != null && target.isAssignableFrom(clazz);
	}

	/** 把from中不为null的属性复制到to */
	public static void copyPropertysWithoutNull(Object to, Object from) {
		// Walks from's class up to, but not including, Object, and copies only the fields of
		// classes that to is also an instance of, so both objects have those fields.
		for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			if (!c.isInstance(to))
				continue;
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				// Static and final fields are never written.
				if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers))
					continue;
				try {
					field.setAccessible(true);
					Object value = field.get(from);
					// Primitive fields box to non-null values, so they are always copied, even
					// when zero or false.
					if (value != null)
						field.set(to, value);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	/** actor左下角在舞台中的坐标 */
	public static Vector2 getActorStageVector2(Actor actor) {
		// Stage position of the actor's local (0, 0), after all parent transforms.
		return actor.localToStageCoordinates(new Vector2(0, 0));
	}

	/** 目录下的文件名 */
	public static ArrayList<String> getFileNameList(String dir) {
		ArrayList<String> names = new ArrayList<String>();
		// Absolute path; the list holds bare names, not full paths.
		for (FileHandle file : Gdx.files.absolute(dir).list()) {
			names.add(file.name());
		}
		return names;
	}

	/** 子Actor所占的区域, 位置在group的坐标系中 */
	public static Rectangle groupMaxSize(Group group) {
		return groupMaxSize(group, true);
	}

	/**
	 * 子Actor所占的区域
	 * @param local true: 位置在group的坐标系中, false: 位置在group的parent坐标系中
	 */
	public static Rectangle groupMaxSize(Group group, boolean local) {
		Array<Actor> children = group.getChildren();
		// With no children, the result is an empty rectangle at the group's origin, or at its
		// position for parent coordinates.
		if (children.size == 0)
			return new Rectangle(local ? 0 : group.getX(), local ? 0 : group.getY(), 0, 0);
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		// Uses only each child's x, y, width and height, so child rotation and scale are ignored.
		// Example: children (10,20,30,40) and (-5,0,10,10) give (-5, 0, 45, 60).
		for (Actor actor : children) {
			minX = Math.min(minX, actor.getX());
			minY = Math.min(minY, actor.getY());
			maxX = Math.max(maxX, actor.getX() + actor.getWidth());
			maxY = Math.max(maxY, actor.getY() + actor.getHeight());
		}
		if (!local) {
			// Shifts by the group's position only; its scale and rotation are not applied.
			minX += group.getX();
			maxX += group.getX();
			minY += group.getY();
			maxY += group.getY();
		}
		return new Rectangle(minX, minY, maxX - minX, maxY - minY);
	}

	/** 把child放到parent的中心 (child在parent中, 或与parent同级, 或还没有parent时按舞台坐标) */
	public static void setCenter(Actor parent, Actor child) {
		// The parent's center in stage coordinates; it is converted into the child's parent space
		// if the child has a parent, and used directly otherwise.
		Vector2 center = parent.localToStageCoordinates(new Vector2(parent.getWidth() * 0.5f, parent.getHeight() * 0.5f));
		if (child.getParent() != null)
			child.getParent().stageToLocalCoordinates(center);
		// Align.center places the child's center, not its corner, at the point.
		child.setPosition(center.x, center.y, Align.center);
	}

	/** 两个Actor在舞台中的外接矩形是否相交 */
	public static boolean isIntersection(Actor a, Actor b) {
		// Overlap is strict, so rectangles that only touch at an edge do not count.
		return stageBounds(a).overlaps(stageBounds(b));
	}

	private static Rectangle stageBounds(Actor actor) {
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		Vector2 corner = new Vector2();
		for (int i = 0; i < 4; i++) {
			// Corners in order (0,0), (w,0), (0,h), (w,h); transforming all four captures rotation
			// and scale, and the box around them is axis-aligned.
			corner.set(i % 2 == 0 ? 0 : actor.getWidth(), i < 2 ? 0 : actor.getHeight());
			actor.localToStageCoordinates(corner);
			minX = Math.min(minX, corner.x);
			minY = Math.min(minY, corner.y);
			maxX = Math.max(maxX, corner.x);
			maxY = Math.max(maxY, corner.y);
		}
		return new Rectangle(minX, minY, maxX - minX, maxY - minY);
	}

	/** 沿长边把纹理切成number帧 */
	public static TextureRegion[] split(Texture texture, int number) {
		int tileWidth = texture.getWidth();
		int tileHeight = texture.getHeight();
		// A square texture counts as tall and is split vertically.
		boolean fullx = tileWidth > tileHeight;
		// Integer division drops leftover pixels, and number must be positive, since zero throws
		// ArithmeticException. Example: 400x100 into 4 gives 100x100 frames at x 0, 100, 200 and
		// 300.
		if (fullx)
			tileWidth = tileWidth / number;
		else
			tileHeight = tileHeight / number;
		TextureRegion[] frames = new TextureRegion[number];
		for (int i = 0; i < number; i++) {
			frames[i] = new TextureRegion(texture, fullx ? tileWidth * i : 0, fullx ? 0 : tileHeight * i, tileWidth, tileHeight);
		}
		return frames;
	}
}
