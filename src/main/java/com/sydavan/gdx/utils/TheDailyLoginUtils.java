/*
 * Works out a 30-day daily-login streak from two numeric date strings, the first login day and the
 * last login day, and compares them with LeDate.stringTime(). A value of "0" means there is no
 * record. All of the work happens in the constructor; the methods only return its results. A
 * ParseException from LeDate is printed and leaves the fields at their defaults. A non-numeric
 * string throws NumberFormatException out of the constructor.
 */
package com.sydavan.gdx.utils;

import java.text.ParseException;

public class TheDailyLoginUtils {

    int future;
    int loginNumDays;
    boolean todayIsFirstDay;
    boolean haveLogin;


    public TheDailyLoginUtils(String first ,String last){
        try {
            int firstDay = Integer.valueOf(first);
            int lastTime = Integer.valueOf(last);
            int today = Integer.valueOf(LeDate.stringTime());

            int distance =0;
            // The gap from the last login is computed only when a last login exists; otherwise it
            // stays 0.
            if(lastTime !=0)
                distance = LeDate.daysBetween(last,today+"");

            DeBug.Log(getClass(),"first："+firstDay+"    last："+lastTime+"     today： "+today+"      时间间隔："+distance);
            if(firstDay !=0)
            future = LeDate.future(firstDay+"",30);

            loginNumDays = LeDate.daysBetween(first,today+"");
            // Counts beyond 29 start a new cycle.
            if(loginNumDays>29) loginNumDays =0;

            // A gap of more than one day, or a last login later than today, breaks the streak.
            if(distance>1||distance<0){
                loginNumDays =0;
            }

            // On a reset, today becomes the cycle start and future is recomputed from today.
            if(loginNumDays ==0){
                todayIsFirstDay = true;
                if(firstDay !=0)
                    future = LeDate.future(today+"",30);

            }

            // True when the last login was not today. The count is incremented by one only when
            // the last login is already today.
            haveLogin = lastTime!=today;

            if(!haveLogin) loginNumDays++;

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    public boolean haveNewLogin(){
        return haveLogin;
    }

    public int loginNumDays(){
        return loginNumDays;
    }

    public boolean todayIsFirstDay(){
        return todayIsFirstDay;
    }

    public int EmptyTime(){
        return future;
    }

}
