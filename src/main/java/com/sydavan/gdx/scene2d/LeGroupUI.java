/*
 * A group that hosts secondary UIs as modal dialogs and tracks which one is showing. Each
 * SecondaryUI child is recorded in secondaryUIs, and a shared dimming image is kept behind them
 * while any are present. Switching UIs goes through changeSecondaryUI, which shows the target here
 * or in the screen's dialog layer. When switching with history, the UI being replaced is pushed
 * onto a stack so revertToPreviousUI can return to it.
 */
package com.sydavan.gdx.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.sydavan.gdx.LeApplicationConfiguration;
import com.sydavan.gdx.able.SecondaryUI;
import com.sydavan.gdx.graphics.g2d.LeTexture;
import com.sydavan.gdx.utils.Global;

import java.util.ArrayList;

public class LeGroupUI extends LeGroup{

	ArrayList<SecondaryUI> secondaryUIs = new ArrayList<SecondaryUI>();
	
	boolean blur;
	protected SecondaryUI currrentUI; //当前显示UI
	
	Image maskImage;
	
	/** 上一UI 栈 */
	private Array<SecondaryUI> secondaryUIStack = new Array<SecondaryUI>();
	
	@Override
	public void addActor(Actor actor) {

		super.addActor(actor);
		
		// The contains check keeps a UI that is added again from being recorded twice.
		if(actor instanceof SecondaryUI && !secondaryUIs.contains(actor)){
			
			secondaryUIs.add((SecondaryUI) actor);
			
			//加入黑边背景
			if(maskImage != null && !(this.getParent() instanceof LeGroupUI)){
				
				if(secondaryUIs.size() > 0){
					addActor(maskImage);
					// Sent to the back so it dims content beneath the dialogs without covering
					// them.
					maskImage.toBack();
				}
			}
		}
	}
	
	@Override
	public boolean removeActor(Actor actor, boolean unfocus) {

		if(actor instanceof SecondaryUI){ //删除背景
			
			secondaryUIs.remove(actor);
			
			// The mask goes away once the last secondary UI is removed; the mask itself is not a
			// SecondaryUI, so this nested call skips this branch.
			if(maskImage != null && secondaryUIs.size() <= 0){
				this.removeActor(maskImage);
			}
		}
		
		return super.removeActor(actor, unfocus);
	}
	
	public SecondaryUI getCurrrentUI() {
		return currrentUI;
	}
	
	/**
	 * 隐藏所有辅助页面
	 * */
	public void hiddenAllSecondary() {
		
		for (SecondaryUI secondaryUI : secondaryUIs) {
			if(secondaryUI.isShow())
				secondaryUI.hidden(false);
		}
		
		currrentUI = null;
	}
	
	public ArrayList<SecondaryUI> getSecondaryUIs() {
		return secondaryUIs;
	}
	
	/**
	 * 获取上一UI
	 * @return null 为没有上一UI
	 * 不移除
	 * */
	public SecondaryUI getPreviousUI(){
		
		if(secondaryUIStack.size == 0) return null;
		
		return secondaryUIStack.peek();
	}
	
	/**
	 * 返回到上一UI
	 * @return true : 返回成功 ; false : 没有上一UI
	 * */
	public boolean revertToPreviousUI(){
		if(secondaryUIStack.size == 0){
			currrentUI = null;
			return false;
		}
		// Passing pushPrevious as false keeps going back from pushing the UI being left, so the
		// stack shrinks.
		SecondaryUI ui = secondaryUIStack.pop();
		
		changeSecondaryUI(ui, false, false);
		
		return true;
	}
	
	/**
	 * 切换到另外一个次级UI
	 * */
	public void changeSecondaryUI(SecondaryUI toSecondaryUI){
		changeSecondaryUI(toSecondaryUI, false);
	}
	
	/**
	 * 切换到另外一个次级UI
	 * @param inScreenDialog true: 总在Screen的Dialog中显示
	 * */
	public void changeSecondaryUI(SecondaryUI toSecondaryUI, boolean inScreenDialog){
		changeSecondaryUI(toSecondaryUI, true, inScreenDialog);
	}
	
	/**
	 * 切换次级UI
	 */
	private void changeSecondaryUI(SecondaryUI toSecondaryUI, boolean pushPrevious, boolean inScreenDialog){
		
		// Unless forced to the screen, the dialog stays inside this group when the screen already
		// has one open.
		if(!inScreenDialog && !Global.getScreen().haveNoDialog()){ //Screen已有Dialog,在本组内显示
			addDialog(toSecondaryUI, pushPrevious);
		}else{ //加入全域Dialog显示
			Global.getScreen().addDialog(toSecondaryUI, pushPrevious);
		}
		
		
	}
	
	public void addDialog(SecondaryUI dialog, boolean isRember){
		
		//此Screen的背景
		if(maskImage == null){
			
			Actor actor = (Actor) dialog;
			// The mask is built once, sized to whichever dialog is added first.
			maskImage = LeTexture.creatLeMask(0.6f, actor.getWidth(), actor.getHeight());
		}
		
		if(isRember){
			
			if(currrentUI != null) {
				secondaryUIStack.add(currrentUI);
			}
		}
		
		addActor((Actor) dialog);
		dialog.show();

		blur = true;
		
		currrentUI = dialog;
		
		// Every other tracked UI is hidden, so only the new dialog stays visible.
		for (SecondaryUI secondaryUI : secondaryUIs) {
			//隐藏所有其他页面
			if(!secondaryUI.equals(dialog))
				secondaryUI.hidden(true);
		}
	}
	
	/** 切换成不显示状态 */
	public void changeToNone() {
		
		if(currrentUI != null) {
			// The UI being cleared is pushed so revertToPreviousUI can bring it back.
			secondaryUIStack.add(currrentUI);
		}
		
		currrentUI = null;
		blur = false;
	}
	
	/** 返回键处理 */
	public boolean onBackKeyDown(){
		if(currrentUI != null)
			return currrentUI.onBackKeyDown();
		
		return false;
	}
	
	/** 菜单键处理 */
	public boolean onMenuKeyDown(){
		// Returns false whether or not a current UI handled the key.
		if(currrentUI != null)
			currrentUI.onMenuKeyDown();
		
		return false;
	}
	
	@Override
	public void clear() {
		
		super.clear();
		
		// After the children are removed, the history and current UI are reset so they hold no
		// stale UIs.
		clearStack();
	}
	
	public void clearStack(){
		secondaryUIStack.clear();
		secondaryUIs.clear();
		currrentUI = null;
	}
	
	public void proportion() {
		
		float proportion = LeApplicationConfiguration.proportion;
		// Each call scales the current size again, so with proportion 1.5 a width of 100 becomes
		// 150, then 225.
		setSize(getWidth() * proportion, getHeight() * proportion);
	}
}
