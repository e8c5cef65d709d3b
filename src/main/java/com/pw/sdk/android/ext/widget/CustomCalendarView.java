package com.pw.sdk.android.ext.widget;

import android.graphics.Paint;

import java.util.Calendar;

/**
 * What the month calendar (com.pw.app.ipcpro.widget.CustomDatePickView) tells its user, and the
 * font measures it lays its text out by.
 */
public class CustomCalendarView {

    /**
     * Taps on the calendar: a day, a week day of the header, the month title, and the arrows to
     * the month before (left) and after (right).
     */
    public interface onClickListener {
        void onDayClick(Calendar day);

        void onWeekClick(int dayOfWeek, String week);

        void onTitleClick(Calendar yearMonth);

        void onLeftRowClick();

        void onRightRowClick();
    }

    public static class FontUtil {

        /**
         * The height of a line of text in the paint's font.
         */
        public static float getFontHeight(Paint paint) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            return fm.descent - fm.ascent;
        }

        /**
         * From the top of a line of text to its base line, where drawText puts it.
         */
        public static float getFontLeading(Paint paint) {
            return -paint.getFontMetrics().ascent;
        }

        public static float getFontlength(Paint paint, String text) {
            return paint.measureText(text);
        }
    }
}
