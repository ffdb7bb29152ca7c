package com.zalnerex.shaw.box2d.utils.contact;

public class ContactClassification {

    /*
    * 碰撞的阶段. preSolve 在每一步求解前到来, 只有这时 contact.setEnabled(false) 能生效.
    * */
    public enum ContactState {
        beginContact, endContact, preSolve
    }
}
