/*
 * Holds the text, alignment and style used to build a label, with setters that return the same
 * object so calls can be chained; alignment defaults to centre and text to empty.
 */
package com.sydavan.gdx.psd;

import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

public class LeLableInfo{

        public int align = Align.center;
        public String text = "";
        public LabelStyle labelStyle;

        public LeLableInfo(){
        }

        public LeLableInfo setLabelStyle(LabelStyle labelStyle){
            this.labelStyle = labelStyle;
            return this;
        }

        public LeLableInfo setAlign(int align) {
            this.align = align;
        return this;
    }

        public LeLableInfo setText(String text) {
            this.text = text;
        return this;
    }

}
