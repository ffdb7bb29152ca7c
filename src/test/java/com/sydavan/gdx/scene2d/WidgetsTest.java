/*
 * Exercises the framework's scene2d widgets with no device or GL: a snapping scroll view, the
 * lance layout, a grid inside a scroll pane, a button's draw order and label alignment. Actors
 * come from box, which gives a bare actor a size and nothing else. Drawing goes through a
 * reflective proxy Batch that records each draw together with the colour current at that moment.
 * Gdx.app is set only while the scroll pane is being built, and cleared straight after.
 */
package com.sydavan.gdx.scene2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.sydavan.gdx.scene2d.layout.GridLayoutWidget;
import com.sydavan.gdx.scene2d.layout.LanceLayoutWidget;
import com.sydavan.gdx.utils.ScreenStyle;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The framework's widgets on plain input, without a device (nothing here needs a texture). */
public class WidgetsTest {

	/**
	 * A bare actor with only a size, enough for layout code that reads widths and heights.
	 */
	private static Actor box(float w, float h) {
		Actor a = new Actor();
		a.setSize(w, h);
		return a;
	}

	@Test
	public void aScrollViewSnapsAndStepsWithFewOrNoSnapPoints() {
		// A 100 by 50 view; each child added below is 40 wide, so five of them are wider than the
		// view.
		LeScrollView view = new LeScrollView(100, 50);
		view.touchDown(0, 0, 0);
		// A touch that ends with no children has no snap point, and must not fail.
		view.touchUp(0, 0, 0);// no children to snap to
		view.addActor(box(40, 50), box(40, 50), box(40, 50), box(40, 50), box(40, 50));
		for (int i = 0; i < 4; i++) {
			// Each next() is followed by act(1) so the step can complete before the next one
			// starts.
			view.next();
			view.act(1);
		}
		// Four steps from the first child leave minNum at 4.
		assertEquals(4, view.minNum);
		view.removeActor(view.getChildren().peek());
		view.removeActor(view.getChildren().peek());// laid out from the first again
		// After the two removals, last() still reports true.
		assertTrue(view.last());
		view.next();
		view.act(1);
		view.setAutoMin(false);
		// With auto-min off, both next() and last() report true.
		assertTrue(view.next());
		assertTrue(view.last());
	}

	@Test
	public void aLanceLayoutKeepsItsChildrenNumberedAndItsBackgroundAndPointsInPlace() {
		Group parent = new Group();
		parent.setSize(400, 200);
		LanceLayoutWidget empty = new LanceLayoutWidget();
		// A layout added to its parent while it has no children must not fail.
		parent.addActor(empty);// before any child

		Actor a = box(100, 100), b = box(100, 100), c = box(100, 100);
		LanceLayoutWidget lance = new LanceLayoutWidget(LanceLayoutWidget.Style.landscape, a, b, c);
		Actor background = box(300, 100);
		// The background is 300 wide, three times the width of a 100-wide child.
		lance.setBackground(background).setSizePhotoFrameRectangle(0, 0, 100, 100);
		parent.addActor(lance);// the centre comes after the children
		lance.setIndex(2);
		lance.act(0);
		// With index 2 the background sits at 2 times 100, which is 200.
		assertEquals(200, background.getX(), 0.01f);// the last child shown: the background at its end

		lance.removeActor(a);
		// Removing the first child numbers the rest again from 0: b becomes 0 and c becomes 1.
		assertEquals(0, b.getUserObject());
		assertEquals(1, c.getUserObject());
		lance.act(0);
		// Empty regions are enough for the point markers, since nothing here is drawn.
		lance.showPoint(new TextureRegion(), new TextureRegion());
		Actor d = box(100, 100);
		lance.addActor(d);// more children than points
		lance.setIndex(2);
		lance.act(0);

		lance.removeActor(b);
		lance.removeActor(c);
		lance.removeActor(d);
		lance.act(0);
		lance.addActor(box(100, 100));// a single child
		lance.act(0);
		// With one child left, the background goes back to x 0.
		assertEquals(0, background.getX(), 0.01f);
	}

	@Test
	public void aSingleColumnGridInAScrollPaneKeepsItsItemsInTheColumn() {
		// Every method of this proxy Application returns null, which is enough while the pane is
		// being built; resetting it to null at once keeps other code from seeing a fake app.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
				(proxy, method, args) -> null);// the pane's fling timer asks for it
		LeScrollPane pane = new LeScrollPane();
		Gdx.app = null;
		pane.setSize(300, 100);
		GridLayoutWidget grid = new GridLayoutWidget(1, 2);
		// Items go in one column, so both sit at x 0.
		grid.setScreenStyle(ScreenStyle.normal);
		pane.addActor(grid);
		Actor first = box(50, 40), second = box(50, 40);
		grid.addActor(first);
		grid.addActor(second);
		assertEquals(0, first.getX(), 0);
		assertEquals(0, second.getX(), 0);
		// The first item sits 60 above the second, a step larger than the 40 height of an item.
		assertEquals(60, first.getY() - second.getY(), 0.01f);
	}

	@Test
	public void aButtonDrawsItsPictureUnderItsChildrenInItsOwnColour() {
		List<String> drawn = new ArrayList<>();
		Color batchColor = new Color();
		// Records each draw with the batch colour at that moment. setColor takes both the
		// four-float and the Color form. getTransformMatrix returns a fresh matrix. Every other
		// call returns false if it returns a boolean and null otherwise.
		Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] {Batch.class},
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "draw": drawn.add("picture " + batchColor); return null;
					case "setColor": if (args.length == 4) batchColor.set((float) args[0], (float) args[1], (float) args[2], (float) args[3]); else batchColor.set((Color) args[0]); return null;
					case "getColor": return batchColor;
					case "getTransformMatrix": return new Matrix4();
					default: return method.getReturnType() == boolean.class ? false : null;
					}
				});
		LeButton button = new LeButton(new TextureRegionDrawable(new TextureRegion()));
		// The child sets the batch to red after drawing, so a picture drawn after the children
		// would be recorded in red.
		button.addActor(new Actor() {
			@Override
			public void draw(Batch b, float parentAlpha) {
				drawn.add("child");
				b.setColor(Color.RED);
			}
		});
		button.draw(batch, 1);
		// The picture comes first and in white, before the child is drawn.
		assertEquals("[picture " + Color.WHITE + ", child]", drawn.toString());
	}

	@Test
	public void aTopLeftLabelSitsAtTheLeftEdge() {
		// A font built from empty data and one empty region needs no texture file.
		BitmapFont font = new BitmapFont(new BitmapFont.BitmapFontData(), Array.with(new TextureRegion()), true);
		LeLabel label = new LeLabel("", new Label.LabelStyle(font, Color.WHITE), ScreenStyle.normal);
		label.setSize(20, 10);
		label.setAlignment(Align.topLeft);
		// A 20 by 10 label aligned top-left in a 100 by 50 area sits at x 0 and y 50 minus 10,
		// which is 40.
		Vector2 at = label.getPosition(new Rectangle(0, 0, 100, 50));
		assertEquals(0, at.x, 0);
		assertEquals(40, at.y, 0);
	}
}
