/*
 * Checks "HH:mm" times against opening hours and builds a message giving how long until the shop
 * opens. All state lives in static fields shared between the two methods. closeMessage reuses the
 * formatter that checktimings creates, so checktimings must run first. Otherwise the parse throws,
 * the catch takes over and the fallback message is returned.
 */
package com.zenreria.codecompiler.delivery.Global_Methods;

import android.content.Context;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Timing {

    private static Context context;
    private static SimpleDateFormat sdf, sdfTime;
    private static Date openTime, closeTime, currentTime, startOfDay, endOfDay;
    private static String currentTimes, delay;
    private static long diff, diffHours, diffMinutes;

    public Timing(Context context) {
        Timing.context = context;
    }

    public static boolean checktimings(String current, String openingTime, String closingTime) {
        boolean done = false;
        // Every time is parsed with this pattern onto the same day, so the comparisons only look
        // at hour and minute.
        sdf = new SimpleDateFormat("HH:mm");
        currentTimes = sdf.format(Calendar.getInstance().getTime());

        try {
            openTime = sdf.parse(openingTime);
            closeTime = sdf.parse(closingTime);
            currentTime = sdf.parse(current);
            // Both bounds are exclusive: a current time equal to the opening or closing time gives
            // false. Opening must come before closing for any time to match.
            if (currentTime.after(openTime) && currentTime.before(closeTime)) {
                done = true;
            } else {
                done = false;

            }

        } catch (ParseException e) {
            e.printStackTrace();
            done = false;
            delay = "Shop is close now. Please try again later";
        }
        return done;
    }

    public static String closeMessage(Context context, String opening, String current) {
        diff = 0;
        diffHours = 0;
        diffMinutes = 0;
        openTime = null;
        currentTime = null;
        // The differences below are in milliseconds, measured between times parsed onto one day.
        try {
            openTime = sdf.parse(opening);
            currentTime = sdf.parse(current);
            // The default lenient parse rolls "24:00" over to midnight of the next day, which is
            // 24 hours after "00:00".
            endOfDay = sdf.parse("24:00");
            startOfDay = sdf.parse("00:00");
            if (currentTime.getTime() < openTime.getTime()) {
                diff = Math.abs(currentTime.getTime() - openTime.getTime());
            } else {
                // The wait runs across midnight. For example, current 22:30 and opening 09:00 give
                // 1h30 + 9h = 10h30, which becomes "10 hrs 30 mins".
                diff = Math.abs(currentTime.getTime() - endOfDay.getTime()) + Math.abs(startOfDay.getTime() - openTime.getTime());
            }
            diffHours = diff / (60 * 60 * 1000);
            diffMinutes = diff / (60 * 1000) % 60;
            // If current is 08:15 and opening is 09:00, diffHours is 0, so the second branch gives
            // "45 mins". A zero difference also lands there, as "0 mins".
            if (diffHours != 0 && diffMinutes != 0) {
                delay = "Shop is close now. Please try again after " + diffHours + " hrs " + diffMinutes + " mins.";
            } else if (diffHours == 0) {
                delay = "Shop is close now. Please try again after " + diffMinutes + " mins.";
            } else if (diffMinutes == 0) {
                delay = "Shop is close now. Please try again after " + diffHours + " hrs.";
            }
        } catch (Exception e) {
            delay = "Shop is close now. Please try again later.";
        }
        // The message is shown as a toast and also returned.
        Toast.makeText(context, delay, Toast.LENGTH_SHORT).show();

        return delay;
    }
}
