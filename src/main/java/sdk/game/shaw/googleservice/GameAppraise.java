/*
 * Inflates the float_layout resource into a full-screen RelativeLayout overlay added on top of an
 * Activity's content, pins that view to one of six edge or corner positions, and lets callers show
 * or hide the overlay. init must run before the visibility methods, which all act on the shared
 * static parentLayput. init also completes the store details URL with the app's package name.
 */
package sdk.game.shaw.googleservice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.sydavan.gdx.utils.DeBug;

import sdk.game.shaw.OpenGame;
import sdk.game.shaw.utils.ResourceUtil;

public class GameAppraise {

	private static final int PLUS_ONE_REQUEST_CODE = 0;
	private static String URL = "https://play.google.com/store/apps/details?id=";
	/**
	 * Holds the overlay once init has run and is null until then.
	 */
	public static RelativeLayout parentLayput;

	/**
	 * loacationType takes a GameAppraiseType constant; any other value adds no alignment rules, so
	 * the view sits at the RelativeLayout's default top-left position.
	 */
	public static void init(Activity context, int loacationType) {
		parentLayput = new RelativeLayout(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with a null parent, so the layout's own root params are dropped and childParams
		// below decide its size and placement.
		View view = inflater.inflate(ResourceUtil.getLayoutId(context, "float_layout"), null);
		URL = URL + context.getPackageName();
		if (parentLayput != null) {
			// The overlay spans the window, so the child's alignment rules are relative to the
			// whole screen.
			LayoutParams parentParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			LayoutParams childParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			switch (loacationType) {
			case GameAppraiseType.left_up:
				childParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				childParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				break;
			case GameAppraiseType.left_down:
				childParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				childParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				break;
			case GameAppraiseType.right_up:
				childParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				childParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				break;
			case GameAppraiseType.right_down:
				childParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				childParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				break;
			case GameAppraiseType.centre_up:
				childParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				childParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				break;
			case GameAppraiseType.centre_down:
				childParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				childParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				break;

			default:
				break;
			}
			parentLayput.addView(view, childParams);
			// addContentView places the overlay above the existing content instead of replacing
			// it.
			context.addContentView(parentLayput, parentParams);
		}
	}

	/**
	 * Exceptions are swallowed and a null overlay is only logged, so a call made before init has
	 * no effect.
	 */
	public static void setVisibility(boolean visible) {
		DeBug.Log(OpenGame.class,"11111111显示G+"+visible);
		try {
			if (parentLayput != null) {
				DeBug.Log(OpenGame.class,"2222222显示G+"+visible);
				// false uses INVISIBLE, so the overlay keeps its layout space.
				parentLayput.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
				DeBug.Log(OpenGame.class,"333333显示G+       是否显示："+(parentLayput.getVisibility()==View.VISIBLE)+"      值："+parentLayput.getVisibility());
			} else {
				DeBug.Log(GameAppraise.class, "parentLayput   是空的  不能显示G+");
			}
		} catch (Exception e) {
		}

	}

	/**true 显示  false 消失*/
	public static boolean getVisibility() {
		// Requires init to have run, since parentLayput is read without a null check.
		return parentLayput.getVisibility() == View.VISIBLE ? true : false;
	}

	public static void onResume() {
	}

	/**
	 * Position codes 0 to 5 accepted by init's loacationType.
	 */
	public static class GameAppraiseType {
		public static final int left_up = 0;
		public static final int left_down = 1;
		public static final int right_up = 2;
		public static final int right_down = 3;
		public static final int centre_up = 4;
		public static final int centre_down = 5;
	}

}
