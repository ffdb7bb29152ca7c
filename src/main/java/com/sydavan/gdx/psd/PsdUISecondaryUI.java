/*
 * Adds show and hide behaviour to a PSD-built panel. isShow tracks the requested state, while
 * showComplete turns true only after any entrance action ends. Subclasses supply the entrance and
 * exit actions, each given the previous action, which is null once it has finished. Hiding ends
 * with removal from the parent.
 */
package com.sydavan.gdx.psd;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sydavan.gdx.able.SecondaryUI;
import com.sydavan.gdx.scene2d.LeGroupUI;

/**
 * 所有PSD做的二级UI都要继承这里< br>
 * 二级UI要有显示隐藏方法，这里只抽象显示隐藏的操作和属性方法，具体表现由子类自行实现。
 */
public abstract class PsdUISecondaryUI extends PsdUI implements SecondaryUI{
	/*蒙版的显示透明度*/
	protected float maskAlpha = 0.6f;
	/*能不能添加到二级容器中*/
	private boolean asSecondary;
	Action hiddenAction;
	Action showAction;
	boolean isShow;
	boolean showComplete;
	private boolean useActionShow = true;

	public PsdUISecondaryUI(String name,boolean autoHidden) {
		super(name);
		setAsSecondary(true);
		setVisible(autoHidden);
		isShow = showComplete = autoHidden;// a panel that starts visible is shown
	}
	public PsdUISecondaryUI(String name) {
		this(name,false);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	public void setMaskAlpha(float maskAlpha) {
		this.maskAlpha = maskAlpha;
	}

	public void setAsSecondary(boolean asSecondary) {
		this.asSecondary = asSecondary;
	}

	public boolean isAsSecondary() {
		return asSecondary;
	}

	/*显示方法*/
	@Override
	public void show() {
		// Visibility, not isShow, guards re-entry; clearActions cancels a still running exit
		// sequence so its callback cannot hide and remove the panel afterwards.
		if(isVisible())return;
		clearActions();
		showComplete = false;
		isShow = true;
		setVisible(true);
		showAction = initializeShowAction(showAction);
		if(showAction!=null&&useActionShow){
			addAction(Actions.sequence(this.showAction,Actions.run(new Runnable() {
				@Override
				public void run() {
					removeAction(showAction);
					showAction = null;
					showComplete = true;
					
				}
			})));
		}
		else{
			showComplete = true;
		}
		// Skipping the entrance action with setUseActionShow(false) applies to this one show only.
		useActionShow = true;
	}
	public void setUseActionShow(boolean useActionShow) {
		this.useActionShow = useActionShow;
	}
	@Override
	public void hiddenOwn(boolean animation){
		Group parent = this.getParent();
		if(parent instanceof LeGroupUI){
			((LeGroupUI) parent).revertToPreviousUI();
		}
		hidden(animation);//隐藏的是谁是看他怎么写hidden方法，而不是hiddenOwn方法
	}
	/* 隐藏方法*/
	@Override
	public void hidden(boolean animation){
		if(!isShow)return;
		hiddenAllSecondary();
		isShow = false;
		hiddenAction = initializeHiddenAction(hiddenAction);
		if(hiddenAction!=null&&animation){//如果存在退场动画
			addAction(Actions.sequence(this.hiddenAction,Actions.run(new Runnable() {
				@Override
				public void run() {
					setVisible(false);
					removeAction(hiddenAction);
					hiddenAction = null;
					remove();//从父容器中移除
				}
			})));
		}
		else{
			setVisible(false);
			remove();
		}
	}

	@Override
	public boolean onBackKeyDown() {/*默认返回键 隐藏自己*/
		// A child UI takes the back key first; otherwise the panel closes only once its entrance
		// has finished, and the key is reported as handled either way.
		if(currrentUI!=null){
			currrentUI.onBackKeyDown();
		}else{
			if(showComplete)hiddenOwn(true);
		}
		return true;
	}

	@Override
	public boolean onMenuKeyDown() {
		// Only a child UI can consume the menu key; on its own the panel returns false.
		if(currrentUI!=null){
			return currrentUI.onMenuKeyDown();
		}
		return false;
	}

	@Override
	public boolean isShow() {
		return isShow;
	}
	public boolean isShowComplete() {
		return showComplete;
	}

	public abstract Action initializeHiddenAction(Action hiddenAction);

	public abstract Action initializeShowAction(Action showAction);
}
