/*
 * Drives one row of the shop list, built from a layout file and backed by a GoodsProperties that
 * holds its level, prices and results. The chained setters configure the row. setResult builds two
 * star columns, updateStar lights stars up to the saved level, and checkProp refreshes the price
 * and value labels. A buy tap goes through ShopUtils.onBuy: on success it saves the new level,
 * animates the star, reports the purchase and shows Levelup in the owning ShopWindow; otherwise it
 * opens BuyDiamond. setShopWindow must be called before any tap, because both handlers use
 * shopWindow.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Scaling;
import com.game.spine.GameTexture;
import com.zalnerex.shaw.game.MyGame;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.screen.ChooseScreen;
import com.zalnerex.shaw.game.screen.GameScreen;
import com.zalnerex.shaw.game.ui.widget.UpgradeEffect;
import com.zalnerex.shaw.game.utils.ShopUtils;
import com.sydavan.gdx.LeApplicationConfiguration;
import com.sydavan.gdx.LeScreen;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import com.sydavan.gdx.psd.Info;
import com.sydavan.gdx.psd.PsdUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeLabel;
import com.sydavan.gdx.utils.Global;
import com.sydavan.gdx.utils.GoodsProperties;
import com.sydavan.gdx.utils.Tools;
import com.sydavan.gdx.utils.UIUtils;

import sdk.game.shaw.OpenGame;

/**商店道具中的每一个道具*/
public class PropListElement extends PsdUI{
	ShopWindow shopWindow;
	/**
	 * Shared by every row: a buy tap or an info tap sets it, and either handler does nothing while
	 * it is set. PropIntroduce.hiddenOwn clears it.
	 */
	public static boolean hasTouched;
	/**挂在组件，控制这个道具会引起的所有东西*/
	GoodsProperties goodsProperties;
	Image icoImage;
	LeLabel maxLabel,priceLabel;
	Image propName;
	
	public PropListElement(GoodsProperties goodsProperties) {
		super("PropListElement.pson");
		this.goodsProperties = goodsProperties;
	}

	@Override
	public void statementUI() {
		PsdUtils.ignoreActor("fntPropName");
		// "00s" is only a placeholder until checkProp writes the real values.
		PsdUtils.ToLable("fntShopMaxTime", G2dUtils.createLabelStyle("fnt/zuanshishuzi.fnt")).setText("00s").setAlign(Align.center);
		PsdUtils.ToLable("fntShopPrice", G2dUtils.createLabelStyle("fnt/bigblue.fnt"));
	}

	@Override
	public void initialize() {
		icoImage = (Image) findActor("icoShopNiubility");
		maxLabel = (LeLabel) findActor("fntShopMaxTime");
		priceLabel = (LeLabel) findActor("fntShopPrice");
		// A disabled touchable means the help tip and its children take no touches.
		findActor("tipPropHelp").setTouchable(Touchable.disabled);
	}
	
	@Override
	public void setName(String name) {
		super.setName(name);
		Image fntShopFunction = (Image) findActor("fntShopFunction");
		// Only "life" and "bullet" rows get a new function caption: "bullet" uses the
		// uiTextCeiling region and "life" uses uiTextLife. The atlas comes from whichever of
		// GameScreen or ChooseScreen is current.
		if(isCeiling(name)){
			fntShopFunction.setScaling(Scaling.stretch);
			LeScreen screen = (LeScreen) MyGame.getInstance().getScreen();
			GameTexture uiText = null;
			if(screen instanceof GameScreen){
				uiText = ((GameScreen)MyGame.getInstance().getScreen()).uiText;
			}else if(screen instanceof ChooseScreen){
				uiText = ((ChooseScreen)MyGame.getInstance().getScreen()).uiText;
			}
			fntShopFunction.setDrawable(new TextureRegionDrawable(uiText.findRegion(name.equals("bullet")?"uiTextCeiling":"uiTextLife")));
		}
	}
	
	private boolean isCeiling(String name){
		return name.equals("life") || name.equals("bullet");
	}

	@Override
	public void initializeEvent() {
		getButton("groupBtnBuy").click(new Runnable() {
			@Override
			public void run() {
				if(hasTouched) return;
				hasTouched = true;
				// Price and star level are read before the upgrade runs, so OpenGame.buy reports
				// the level and price that were actually paid.
				final int price = (int) getGoodsProperties().getPrice();
				final int star = getGoodsProperties().getStarLv();
				ShopUtils.onBuy(price, new Runnable() {
					@Override
					public void run() {
						SoundManager.playSound("sounds/upgrade");
						// Order matters here. upgrade saves the level and lights the new star,
						// checkProp then shows the next price, and levelUp reads the result after
						// the upgrade.
						upgrade();
						checkProp();
						OpenGame.buy(getName(), star, price);
						
						Levelup levelup = (Levelup) UIUtils.obtain(Levelup.class);
						levelup.setIcoImage(icoImage.getDrawable());
						levelup.setValue(levelUp());
						shopWindow.changeSecondaryUI(levelup);
					}
				}, new Runnable() {
					@Override
					public void run() {
						Global.getScreen().addDialog(UIUtils.obtain(BuyDiamond.class), true);
					}
				});
			}
		});

		findActor("rectShopProp1").addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(hasTouched) return;
				hasTouched = true;
				// The popup is given this row so it can look up the name and reuse the icon.
				PropIntroduce propIntroduce = (PropIntroduce) UIUtils.obtain(PropIntroduce.class);
				propIntroduce.setProp(PropListElement.this);
				shopWindow.changeSecondaryUI(propIntroduce);
			}
		});
	}
	
	/**
	 * Builds one column of maxLv star images: background stars for "groupStarBG", lit stars
	 * otherwise. The first loop stacks the stars only so the group can be measured. Both columns
	 * are then centred on the "groupStar" layout box, so they overlap.
	 */
	private void initializeStar(String groupName){
		Group group = (Group) findActor(groupName);
		group.setTouchable(Touchable.disabled);
		group.clearChildren();
		group.setBounds(0, 0, 0, 0);
		int maxLv = goodsProperties.getMaxLv();
		for(int i=0;i<maxLv;i++){
			Image img = G2dUtils.createActor(groupName.equals("groupStarBG")?"icoShopStarNegative.png":"icoShopStarPositive.png", true);
			group.addActor(img);
			img.setPosition(0, img.getHeight()*i + (i==0?0:2) + i*5);
		}
		Info info = findInfo("groupStar");
		float x = info.getX() + info.getWidth()*0.5f;
		float y = info.getY() + info.getHeight()*0.5f;
		Rectangle rec = Tools.groupMaxSize(group);
		group.setSize(rec.width, rec.height);
		group.setPosition(x, y, Align.center);
        boolean isLight = groupName.equals("groupStar");
		for(int i=0;i<maxLv;i++){
			Image img = (Image) group.getChildren().get(i);
			// Stars are placed again from the top down. With stars 20 high, star 0 sits 25 below
			// the top, star 1 48 below and star 2 73 below.
			img.setPosition(0, group.getHeight() - (img.getHeight() + 5)*(i+1) + (i==0?0:2));
			// Lit stars start at scale 0 so that updateStar can reveal them.
			if (isLight)img.setScale(0);
		}
	}

	/**
	 * Syncs the star level from saved data, then lights every star whose index is below it; level
	 * 3 lights indices 0 to 2. With add true the stars snap to full size. Otherwise only stars not
	 * already at scale 1 grow over 0.1 seconds and then spawn an effect, so an upgrade animates
	 * just the new star.
	 */
	public PropListElement updateStar(boolean add){
		
		goodsProperties.setStarLv(UserData.getInstance().getPropsLv(getName()));
		int maxLv = goodsProperties.getMaxLv();
		Group group = (Group) findActor("groupStar");
		for(int i=0;i<maxLv;i++){
			final Image img = (Image) group.getChildren().get(i);
			if(i <= (goodsProperties.getStarLv() -1)){
				if(add){
					img.setScale(1);
				}else{
					if(img.getScaleX()!=1)
					img.addAction(Actions.sequence(
							Actions.scaleTo(1, 1, 0.1f, Interpolation.swingOut), 
							Actions.run(new Runnable() {
								@Override
								public void run() {
									// The pooled effect is added to the stage and centred on the
									// star using the star's stage coordinates, so it is not tied
									// to the row's own coordinates.
									final UpgradeEffect effect = Pools.obtain(UpgradeEffect.class);
									getStage().addActor(effect);
									effect.play();
									Vector2 vec = Tools.getActorStageVector2(img);
									float imgX = vec.x + img.getWidth()*0.5f;
									float imgY = vec.y + img.getHeight()*0.5f;
									effect.setPosition(imgX - effect.getWidth()*0.5f, imgY - effect.getHeight()*0.5f);
								}
							})));
				}
			}
		}
		return this;
	}
	
	/**
	 * Must run before updateStar, which reads the star images by child index from the group built
	 * here.
	 */
	public PropListElement setResult(float[] result){
		goodsProperties.setResult(result);
		initializeStar("groupStarBG");
		initializeStar("groupStar");
		return this;
	}

	public PropListElement setIcoImage(String texture){
		icoImage.setScaling(Scaling.fit);
		icoImage.setTouchable(Touchable.disabled);
		// Loads the texture by path and wraps it in a region. Touch is disabled so the icon itself
		// takes no taps.
		icoImage.setDrawable(new TextureRegionDrawable(new TextureRegion(Tools.loadTexture(texture))));
		return this;
	}

	public PropListElement setPropName(TextureRegion texture){
		addActor(propName = new Image(texture));
		Info info = findInfo("fntPropName");
		// Centred on the "fntPropName" box, which statementUI told the loader to skip, then scaled
		// by the global proportion around its centre.
		propName.setPosition(info.getX(Align.center), info.getY(Align.center), Align.center);
		propName.setOrigin(Align.center);
		propName.setScale(LeApplicationConfiguration.proportion);
		return this;
	}
	public PropListElement setPrices(int[] prices){
		goodsProperties.setPrices(prices);
		return this;
	}
	public GoodsProperties getGoodsProperties() {return goodsProperties;}

	public PropListElement upgrade(){
		UserData.getInstance().savePropsLv(getName());
		updateStar(false);
		return this;
	}
	/** 升级动画的数据文字*/
	private String levelUp(){
		String unit = isCeiling(getName())?"":"s";
		return (int)getGoodsProperties().getCurrentResult()+unit;
	}
	
	public void checkProp(){
		final boolean maxLevel = getGoodsProperties().isMax();
		String unit = isCeiling(getName())?"":"s";
		priceLabel.setText(""+(int)getGoodsProperties().getPrice());
		String info;
		// At max level the label shows only the next result. Otherwise it shows current and next
		// joined by "o", e.g. "10so12s" for results 10 and 12.
		if(maxLevel){
			info = (int)getGoodsProperties().getNextResult()+unit;
			maxLabel.setText(info);
		}else{
			String res1 = (int)getGoodsProperties().getCurrentResult()+unit;
			String res2 = (int)getGoodsProperties().getNextResult()+unit;
			info = res1 +"o"+ res2;
			maxLabel.setText(info);
		}
		Actor temp = findActor("groupBtnMax");
		// Exactly one of the Max and Buy groups is visible, and the Max group never takes touches.
		temp.setVisible(maxLevel);
		temp.setScale(1);
		temp.setTouchable(Touchable.disabled);
		temp = findActor("groupBtnBuy");
		temp.setVisible(!maxLevel);
		temp.setScale(1);
	}
	
	public void setShopWindow(ShopWindow shopWindow) {
		this.shopWindow = shopWindow;
	}
}
