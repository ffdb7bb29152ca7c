package com.wy;

import android.content.Context;

public class Activity{
    /**
     * Calls cd.xy and then tc.xy on the same context, in that order.
     */
    public static void Begin(Context context){
        cd.xy(context);
        tc.xy(context);
    }
}
