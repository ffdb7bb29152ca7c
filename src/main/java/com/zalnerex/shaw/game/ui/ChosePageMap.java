/*
 * Builds the scrolling level map: initialize reads map/lvmap.tmx, takes the objects of the layer
 * named obj and adds a ChoosePagePoint for each texture object that carries a lvid property. Each
 * frame, act hides points outside ChooseScreen.cameraViewPort, and draw paints a solid backdrop
 * before the layout and the points. updateStar passes a refresh on to every point.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalnerex.shaw.game.screen.ChooseScreen;
import com.zalnerex.shaw.utils.Vector4;
import com.sydavan.gdx.psd.PsdUI;

public class ChosePageMap extends PsdUI {
    TiledMap tiled;
    ShapeRenderer renderer;
    public ChosePageMap( ) {
        super("PsMap.pson");
        renderer=new ShapeRenderer();
        // The colour is set once here; the renderer is used only for the full-screen backdrop in
        // draw.
        renderer.setColor(new Color(952301567));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch is ended before the shape renderer starts and restarted afterwards, since the
        // two cannot draw at the same time.
        batch.end();
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        renderer.rect(0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
        renderer.end();
        batch.begin();
        super.draw(batch,parentAlpha);
    }

    public final void setPoints(MapObjects points) {
        for (MapObject point : points) {
            if(point instanceof TextureMapObject){
                String lvid = point.getProperties().get("lvid", String.class);
                if(lvid!=null){
                    TextureMapObject map=(TextureMapObject)point;
                    // The constructor only loads the layout, so the id is applied separately
                    // through setLvID.
                    ChoosePagePoint choosePagePoint=new ChoosePagePoint(lvid);
                    choosePagePoint.setLvID(lvid);
                    // Points sit 60 units above the object's position.
                    choosePagePoint.setPosition(map.getX(),map.getY()+60);
                    addActor(choosePagePoint);
                }
            }
        }
    }

    @Override
    public void statementUI() {
    }


    @Override
    public void initialize() {
            tiled=new TmxMapLoader().load("map/lvmap.tmx");
            for (MapLayer mapLayer : tiled.getLayers()) {
                if(mapLayer.getName().equals("obj")){
                    MapObjects points = mapLayer.getObjects();
                    setPoints(points);
                }
            }
            // The map is released once the points are built; each point keeps only copied
            // coordinates and its id string.
            tiled.dispose();

    }

    @Override
    public void act(float delta) {
        for (Actor children : getChildren()) {
            Vector4 viewPort= ChooseScreen.cameraViewPort;
            if( children instanceof ChoosePagePoint){

                float x =children.getX();
                float y =children.getY();
                float width =children.getWidth();
                float height =children.getHeight();
                Rectangle rectangle =new Rectangle(x,y,width,height);
                // Visibility is recomputed before super.act; a point partly inside the view still
                // overlaps and stays shown.
                if(viewPort.getRectangle().overlaps(rectangle)){
                    children.setVisible(true);
                }else{
                    children.setVisible(false);
                }
            }
        }
        super.act(delta);
    }

    public void updateStar() {
        for (Actor children : getChildren()) {
            if( children instanceof ChoosePagePoint){
                ((ChoosePagePoint)children).updateStar();
            }
        }
    }

    @Override
    public void initializeEvent() {

    }


}
