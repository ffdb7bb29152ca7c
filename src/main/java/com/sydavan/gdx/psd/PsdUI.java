/*
 * Builds a scene2d widget tree from a layout exported from a PSD file. The constructor reads the
 * layout text named by name, optionally opens a packed texture, and calls statementUI. It then
 * calls loadJSON, which stores each parsed Info in infoMap and hands it to createWidget, and
 * finally calls initialize and initializeEvent. createWidget picks one widget kind per layer and
 * attaches it either to this root or to an existing group whose psd index matches the layer's
 * parent index.
 */
package com.sydavan.gdx.psd;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.game.spine.GameTexture;
import org.json.JSONException;
import com.sydavan.gdx.LeApplicationConfiguration;
import com.sydavan.gdx.able.PsdIndexable;
import com.sydavan.gdx.scene2d.LeActor;
import com.sydavan.gdx.scene2d.LeButton;
import com.sydavan.gdx.scene2d.LeGroup;
import com.sydavan.gdx.scene2d.LeGroupUI;
import com.sydavan.gdx.scene2d.LeLabel;
import com.sydavan.gdx.utils.ScreenStyle;
import com.sydavan.gdx.utils.Tools;

import java.util.HashMap;

/**
 * psd布局抽象，抽象了PSd布局的实现规则。
 */
public abstract class PsdUI extends LeGroupUI{
    String json= "";
    private HashMap<String,Info> infoMap=new HashMap<String,Info>();
    public HashMap<String,String> resouresMap=new HashMap<String,String>();

    /**
     * 美术设计与屏幕大小的比例，
     * 将美术设计按这个比例缩放变成设计后正常在开发大小的模式上直接按坐标添加到项目中。
     */

    float proportion = 1;//设计版本以768*1136为标准。

    {
        // Instance initializers run after super() and before the constructor body, so this scale
        // is set before any layout is parsed; e.g. a 384x568 screen gives min(0.5, 0.5) = 0.5, and
        // a 768x1600 screen gives min(1.41, 1.0) = 1.0.
        proportion = Math.min(LeApplicationConfiguration.screenhight/1136f,
        LeApplicationConfiguration.screenwidth/768f );
    }
    protected String name;/*psd布局中的名字*/
    GameTexture gameTexture;
    public PsdUI(String name){
        super();
        this.name = name;
        json = Gdx.files.internal(LeApplicationConfiguration.psonPath+name).readString("utf-8");
        if(usePackTexture()){
        	System.out.println("打包的文件名字:     "+packTextureName());
        	gameTexture = new GameTexture(packTextureName());
        }
        // These abstract hooks run while the subclass's own field initializers have not yet
        // executed, so they must not rely on those fields.
        statementUI();
        loadJSON();
        initialize();
        initializeEvent();
    }

    private void changeInfo(Info info){
    	float w = info.width;
    	float h = info.height;
    	float x = info.x;
    	float y = info.y;
    	float hwp = proportion;//以PSD的设计大小为准，只按比例缩放不拉伸

    	info.width  = w*hwp;
    	info.height = h*hwp;
    	info.x = (x+ 0.5f*w) *hwp-info.width*0.5f;//以中心为参考点缩放
    	info.y = (y+ 0.5f*h) *hwp-info.height*0.5f;
    }

    /**
     * The order matters. The root .psd entry only sizes and names this group; after that a
     * specified actor class, a label, a button and a folder are tried in turn, and anything left
     * becomes an image. A folder whose name marks it as a button therefore becomes a button, not a
     * plain group.
     */
    private void createWidget(Info info) {
        if(isIgnore(info))return;
        if(info.isPSD()){
            setSize(info.getWidth(),info.getHeight());//设置根节点的大小
            setName(info.getName().replace(".psd", ""));
            return ;
        }
        if(asSpecifyActorClass(info))return;
        if(asLabel(info))return;
        if(asButton(info))return ;
        if(asGroup(info))return;
        asImage(info);
    }

    /*如果是group*/
    private boolean asGroup(Info info){
        if (info.isFolder()) {
        	createEnd(new LeGroupUI(), info);
            return true;
        }
        return false;
    }

    /*如果label*/
    private boolean asLabel(Info info){
        String text = info.getName();
        if(PsdUtils.isLable(text)){
            LeLableInfo lableInfo = PsdUtils.lableLeLableInfo(text);
            LeLabel lable = new LeLabel(lableInfo.text, lableInfo.labelStyle, ScreenStyle.special);
            lable.setAlignment(lableInfo.align);
            // Position changes go to a separate Info, so the entry already stored in infoMap keeps
            // the layer's own coordinates.
            Info info2 = new Info(info);
            Rectangle rectangle = new Rectangle(info.x, info.y, info.width, info.height);
            Vector2 position = lable.getPosition(rectangle);//根据对齐获得修改基准点后的位置
            info2.x = position.x;
            info2.y = position.y;
            createEnd(lable, info2);
            lable.setFontScale(LeApplicationConfiguration.proportion);//缩放字体，先缩放大小
            return true;
        }
        return false;
    }

    /*如果是图片*/
    private void asImage(Info info){
        TextureRegion textureRegion = initTextureRegion(info.getName());
        LeActor image = new LeActor(textureRegion);
        createEnd(image, info);
    }

    /*如果是按钮*/
    private boolean asButton(Info info){
        String text = info.getName();
        // Besides PsdUtils.isButton, a name starting with "btn" or containing "Btn" also counts,
        // e.g. "btnClose" or "okBtn".
        if(PsdUtils.isButton(text)||text.startsWith("btn")||text.contains("Btn")){
            // A folder becomes a button with no image; a plain layer becomes a button drawn from
            // its own texture region.
            if (info.isFolder()) {
                LeButton button = new LeButton();
                createEnd(button, info);
            }else{
                TextureRegion textureRegion = initTextureRegion(text);
                LeButton button = new LeButton(new TextureRegionDrawable(new TextureRegion(textureRegion)));
                createEnd(button, info);
                setGeometricScale(button);
                button.setOrigin(Align.center);
            }
            return true;
        }
        return false;
    }

    /**
     * Bounds and indexes are set before attaching, because addToStage reads the widget's parent
     * psd index.
     */
    private void createEnd(Object widget,Info info){
        setInfo(widget, info);//设置统一参数
        addToStage((Actor)widget,info);//添加到舞台中
    }

    /*设置Actor属性*/
    private void setInfo(Object widget,Info info){
        if(widget instanceof Actor){
            Actor actor = (Actor) widget;
            actor.setName(info.getName());
            actor.setBounds(info.getX(), info.getY(), info.getWidth(), info.getHeight());
        }
        if(widget instanceof PsdIndexable){
            PsdIndexable indexable = (PsdIndexable)widget;
            indexable.setPsdIndex(info.index);
            indexable.setParentPsdIndex(info.parentIndex);
        }
    }

    /*看是否要添加到UI中*/
    private void addToStage(Actor widget,Info info){
        // Layers whose parent name ends in "psd" belong to the root. Otherwise the widget is added
        // to every LeGroup found under the parent name whose psd index equals the widget's parent
        // index, which tells same-named folders apart. If none matches, or the widget is not
        // PsdIndexable, it is not attached.
        String parentName = info.getParent();
        if (parentName.endsWith("psd")) {
            addActor(widget);
        }else{
            for (Actor actor : findActors(parentName)) {
                if(actor instanceof LeGroup){
                    LeGroup group = (LeGroup) actor;
                    if(widget instanceof PsdIndexable&&group.getPsdIndex()==((PsdIndexable)widget).getParentPsdIndex()){
                        group.addActor(widget);
                    }
                }
            }
        }
    }

    /*是否要忽略*/
    private boolean isIgnore(Info info){
        return PsdUtils.isIgnore(info.getName()) || PsdUtils.isIgnore(info.getParent())
                || PsdUtils.isIgnoreChildren(info.getParent());
    }

    /**
     * Returns the layer's raw Info; with duplicate layer names the last parsed entry wins, since
     * put replaces earlier ones.
     */
    public Info findInfo(String name){
        return infoMap.get(name);
    }

    public HashMap<String, Info> getInfoMap() {
        return infoMap;
    }

    /*创建具体的actor类*/
    private boolean asSpecifyActorClass(Info info){
        if(PsdUtils.isSpecifyActor(info.name)){
            Actor actor = null;
            Class specifyActorClass = PsdUtils.getSpecifyActorClass(info.name);
            // Group subclasses are built with no arguments; LeActor subclasses are built with the
            // layer's texture passed to Tools.newInstance.
            boolean isGrop = Tools.targetClass(specifyActorClass, Group.class);
            boolean isActor = Tools.targetClass(specifyActorClass, LeActor.class);
            if(isGrop == true){
               actor = (Actor) Tools.newInstance(PsdUtils.getSpecifyActorClass(info.name));
            }else if(isActor == true){
                Texture texture = initTexture(info.getName());
                actor=(Actor) Tools.newInstance(PsdUtils.getSpecifyActorClass(info.name),texture);
            }
            createEnd(actor,info);
            return true;
        }
        return false;
    }

    /*初始化纹理Region,并且记录纹理信息*/
    private TextureRegion initTextureRegion(String text) {
    	TextureRegion textureRegion = null;
    	// With a packed texture, the region is looked up by layer name; otherwise a separate
    	// texture is loaded for the layer.
    	if(gameTexture!=null){
    		textureRegion = gameTexture.findRegion(text);
    		System.out.println("     需要的纹理是："+"  "+text+"        纹理存在："+"   "+textureRegion);
    	}else{
    		textureRegion = new TextureRegion(initTexture(text));
    	}
        return textureRegion;
    }

    /*初始化纹理,并且记录纹理信息*/
    private Texture initTexture(String text) {
        Texture texture;
        // Tries name.png first and falls back to name.jpg when loading throws, e.g. "bg" loads
        // bg.png or else bg.jpg; if the jpg fails as well, that failure reaches the caller.
        try {
            String fileName = text+".png";
            texture=Tools.loadTexture(fileName);
            resouresMap.put(text,fileName);
        } catch (Exception e) {
            String fileName = text+".jpg";
            texture=Tools.loadTexture(fileName);
            resouresMap.put(text,fileName);
        }
        return texture;
    }

    public void loadJSON(){
        try {
            PsdUtils.parseJSON(json , new PsdUtils.PSDInfoListener() {
                @Override
                public void doSomething(Info info) {
                    infoMap.put(info.name,info);
                    createWidget(info);
                }
            });
        } catch (JSONException e) {
            throw new GdxRuntimeException("bad layout " + name, e);
        }
    }

    /*加载数据后加载一些事件*/
    public abstract void initialize();
    /*把该psd布局所需要的资源表达出来*/
    public abstract void statementUI();
    /*在控件创建完毕后添加事件比如按钮的监听*/
    public abstract void initializeEvent();
    /*获得什么名字的PackTexture*/
    protected String packTextureName(){
    	return "null";
    }
    /*是否使用纹理打包*/
    protected boolean usePackTexture(){
    	// Returning true makes the constructor load packTextureName() and look up each image
    	// region in it instead of loading separate files.
    	return false;
    }
    private void setGeometricScale(Actor widget){
    }
}
