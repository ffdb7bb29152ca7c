/*
 * Shows a time in seconds as three labels, splitting the formatted string into a front part and a
 * back part around a blinking colon.
 */
package com.zalnerex.shaw.game.ui.widget;

import com.sydavan.gdx.scene2d.LeGroup;
import com.sydavan.gdx.scene2d.LeLabel;
import com.sydavan.gdx.utils.LeDate;

public class Timer extends LeGroup {

    public Timer() {
    }

    public Timer(LeLabel hour, LeLabel colon, LeLabel minutes) {
        setHour(hour).setColon(colon).setMinutes(minutes);
    }

    LeLabel hour, colon, minutes;

    public void fntChange(float time) {
        String today = LeDate.getTimeFormat((int) time);
        // Time 12.6 gives mills 126 and a remainder of 6, so the colon shows; 12.3 gives 3 and
        // hides it.
        int mills = Math.round(time * 10f);
        // The first two characters go to the hour label, and everything after the third goes to
        // the minutes label.
        String s = today.substring(2);
        String hours = today.replace(s, "");
        String s2 = today.substring(3);
        // With the default constructor no labels exist, so it stops here.
        if (hour == null) return;

        hour.setText(hours);
        // colon blinks: shown in the second half of each second
        colon.setText((mills % 10f) > 4 ? ":" : "");
        minutes.setText(s2);
    }

    public Timer setHour(LeLabel hour) {
        this.hour = hour;
        addActor(hour);
        return this;
    }

    public Timer setColon(LeLabel colon) {
        this.colon = colon;
        addActor(colon);
        return this;
    }

    public Timer setMinutes(LeLabel minutes) {
        this.minutes = minutes;
        addActor(minutes);
        return this;
    }


}
