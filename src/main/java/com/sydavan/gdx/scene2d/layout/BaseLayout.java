/*
 * Abstract layout group that positions children through subclass hooks and treats Checkable
 * children as a single-choice set. Adding a child runs initializeChildrenPosition before the child
 * joins, so the child count then equals its new index. The first Checkable added while none is
 * checked becomes checked, a click listener calls check, and childPositionUpdate then lays
 * everything out. Spacing from setSpace is scaled by the configured proportion.
 */
package com.sydavan.gdx.scene2d.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sydavan.gdx.LeApplicationConfiguration;
import com.sydavan.gdx.able.Checkable;
import com.sydavan.gdx.scene2d.LeGroup;
import com.sydavan.gdx.utils.ScreenStyle;

/**
 *
 * 所有布局的基类，扩展自Group，
 *
 * 定义了
 * （1）子组间隔 setSpace(float) 默认：0
 * （2）取出状态为check的子组 getCheck()
 * （3）在子组间切换选中状态 check(Actor) 加入子组时自动添加ClickListener切换
 * （4）子组改变后的刷新处理childPositionUpdate()
 * （5）手动更新布局refresh()
 *
 * 可扩展功能
 * （1）clearChildren()
 * （2）子组位置初始化 initializeChildrenPosition(Actor)
 *
 */
public abstract class BaseLayout extends LeGroup {
    //间隔
    protected float space = 0;
    protected ScreenStyle screenStyle = ScreenStyle.normal;

    public BaseLayout(){
        // Screen style is copied once here, so later changes to the configuration are not seen by
        // this instance.
        screenStyle = LeApplicationConfiguration.screenStyle;
    }
    public BaseLayout(Actor ...actors){
        this();
        addActors(actors);
    }

    public BaseLayout setSpace(float space) {
        // For example, space 10 with proportion 1.5 stores 15 and re-lays out at once.
        this.space = space * LeApplicationConfiguration.proportion;
        childPositionUpdate();
        return this;
    }

    /**
     * 查询现在的选中项
     * @return 第一个检测到状态为check的子组
     */
    public Actor getCheck() {
        for (Actor actor : getChildren()) {
            if (actor instanceof Checkable && ((Checkable) actor).isCheck())
                return actor;
        }
        return null;
    }

    @Override
    public void addActor(Actor actor) {
        // Order matters: subclasses read getChildren().size as the index of the incoming actor.
        this.initializeChildrenPosition(actor);
        super.addActor(actor);
        //没有选中值时，将实现了Checkable的子组值check置为true，以默认加入的第一个子组为初始选中值
        if (getCheck() == null && actor instanceof Checkable)
            ((Checkable) actor).setCheck(true);
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                check(actor);
            }
        });
        childPositionUpdate();
    }

    /**
     * actor为选中状态时，将其他子组的选中状态变为false
     */
    public void check(Actor actor) {
        // Clears the others only when this actor already reports checked; it never sets the actor
        // itself.
        if (actor instanceof Checkable && ((Checkable) actor).isCheck())
            for (Actor temp : getChildren()) {
                if (!actor.equals(temp) && temp instanceof Checkable)
                    ((Checkable) temp).setCheck(false);
            }
    }

    /**
     * 手动更新布局
     */
    public abstract void refresh();

    /**
     * 子组改变后的刷新处理。
     */
    protected abstract void childPositionUpdate();

    /**
     * 子组加入时的初始化位置
     * @param actor 加入的子组（未加入）
     */
    protected abstract void initializeChildrenPosition(Actor actor);
}
