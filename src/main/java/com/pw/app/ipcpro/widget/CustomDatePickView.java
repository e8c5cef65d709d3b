/*
 * Draws a one-month calendar as a custom View: a title bar with the year-month and two arrow
 * bitmaps, a row of weekday labels, and a grid of day cells with a today ring, mark dots and a
 * selection fill. Month state lives in showDate, which is always the first of the shown month;
 * computeLayout turns it into row counts that the drawing, measuring and hit-testing code all
 * read. Drawing the title also stores the arrow positions that handleTouch later uses to test
 * taps. Taps and horizontal swipes go only to the CustomCalendarView listener, so the host must
 * call shiftMonth or setSelectDay to change the shown month.
 */
package com.pw.app.ipcpro.widget;

import common.util.core.time.TimeFormatUtil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.CustomCalendarView;
import com.pw.sdk.android.ext.widget.CustomCalendarView.FontUtil;
import com.un.utila.display.DisplayUtils;
import com.un.utila.res.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomDatePickView extends View {

    // 颜色配置
    private int titleBgColor, weekBgColor, rowColorEven, rowColorOdd;
    private int titleTextColor, weekTextColor, dayTextColor, dayTextColorDim;
    /**
     * disabledColor is set in initFilters, and the gray arrow filter uses the same value, so
     * future days and a dimmed arrow share one gray.
     */
    private int selectedTextColor, selectedFillColor, todayRingColor, dotColor,disabledColor;
    // 尺寸配置
    private float titleTextSize, weekTextSize, dayTextSize, subTextSize;
    private float titleVerticalPadding, rowPaddingTop, rowPaddingBottom;
    private float todayRingWidth, dotRadius, dotGap;
    private float arrowMargin, weekHeaderTopGap, circleRadiusOffset;
    // 测量缓存
    private float titleHeight, weekHeaderHeight, dayTextHeight, rowHeight;
    private int columnWidth;
    private int leftArrowX, rightArrowX, arrowWidth;
    // 日期状态
    private Calendar today, showDate, selectedDate;
    /**
     * Derived from showDate by computeLayout and read by drawDays, handleDayTouch and onMeasure;
     * they go stale if showDate changes without a computeLayout call.
     */
    private int firstDayOffset, daysInMonth, weekCount, firstRowDays, lastRowDays;
    /**
     * True after a non-saving dispatch; while true, the selection fill matches on day number
     * alone, in any shown month.
     */
    private boolean selectionCleared = false;
    // 配置选项
    private boolean matchHeight = false;
    /**
     * No method here changes limitPast or limitNav, so past-day taps are checked and forward
     * navigation stops at today's month.
     */
    private boolean limitPast = true;
    private boolean todayLimit = false;
    private boolean limitNav = true;
    private String[] weekDays = {"Su", "Mo", "Tu", "We", "Th", "Fr", "Sa"};
    // 滑动阈值
    private int swipeMinDistance = 200;
    private int swipeMaxOffset = 200;
    // 工具对象
    SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    private Paint textPaint, fillPaint, iconPaint;
    private ColorFilter filterNormal, filterGray, filterDark;
    private CustomCalendarView.onClickListener listener;
    private float[] dashIntervals;
    /**
     * Indexed by day of month minus one, for the shown month only; 32 slots cover any month.
     */
    private final boolean[] marks = new boolean[32];
    /**
     * Reused for every tap so onTouchEvent allocates no point per gesture.
     */
    private PointF touchPoint = new PointF();
    // 滑动检测
    float downX, downY;

    public CustomDatePickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Row 0 is drawn at the top of the grid and each later row first moves down one rowHeight. The
     * day offset passed for row w is the day count of all earlier rows: with 4 days in row 0, row
     * 2 starts after 4 + 7 = 11 days.
     */
    private void drawDays(Canvas canvas) {
        float startY = titleHeight + weekHeaderHeight;
        for (int w = 0; w < weekCount; w++) {
            // 首行：空位偏移 + 实际天数
            if (w == 0) {
                drawWeekRow(canvas, startY, firstRowDays, 0, firstDayOffset);
            }
            // 末行：实际天数（无偏移）
            else if (w == weekCount - 1) {
                startY += rowHeight;
                // Only the last row may be short, and only row 0 is shifted right by the blank
                // leading columns.
                drawWeekRow(canvas, startY, lastRowDays, firstRowDays + (w - 1) * 7, 0);
            }
            // 中间行：整月 7 天
            else {
                startY += rowHeight;
                drawWeekRow(canvas, startY, 7, firstRowDays + (w - 1) * 7, 0);
            }
        }
    }

    // dayOffset: 本行之前已绘制的天数；gridOffset: 本行起始列
    private void drawWeekRow(Canvas canvas, float rowStartY, int daysInRow, int dayOffset, int gridOffset) {
        // The boundary between the two background bands lies one text height below the top
        // padding.
        float lineTop = rowStartY + rowPaddingTop + dayTextHeight;
        // 绘制背景格 (分段)
        fillPaint.setColor(rowColorEven);
        // Until applyWhiteTheme sets them, both row colors are the int default 0, which Android
        // reads as fully transparent.
        canvas.drawRect(new RectF(0, rowStartY, getWidth(), lineTop), fillPaint);
        fillPaint.setColor(rowColorOdd);
        canvas.drawRect(new RectF(0, lineTop, getWidth(), lineTop + rowPaddingBottom + dayTextHeight), fillPaint);

        textPaint.setTextSize(dayTextSize);
        // Baseline offset for the day numbers, taken at day size before the paint is switched to
        // other sizes.
        float dayTextVOffset = FontUtil.getFontLeading(textPaint);

        textPaint.setTextSize(subTextSize);
        FontUtil.getFontLeading(textPaint);

        for (int i = 0; i < daysInRow; i++) {
            int x = (gridOffset + i) * columnWidth;
            int dayNum = dayOffset + i + 1;
            float cx = x + columnWidth / 2f;
            float cy = rowStartY + rowPaddingTop + dayTextHeight / 2f;
            // The ring and the selection fill share this radius, centred on the middle of the
            // number's text band.
            float radius = dayTextHeight / 2f + circleRadiusOffset;

            // 1. 绘制今天标记的圆环
            textPaint.setTextSize(dayTextSize);
            boolean sameMonth = isSameMonth();
            int todayNum = today.get(Calendar.DATE);
            // Only in the month that contains today, and only for today's day number.
            if (sameMonth && todayNum == dayNum) {
                textPaint.setColor(todayRingColor);
                fillPaint.setColor(todayRingColor);

                // 空心圆
                fillPaint.setStyle(Paint.Style.STROKE);
                if (null != dashIntervals && dashIntervals.length > 0) {
                    DashPathEffect pathEffect2 = new DashPathEffect(dashIntervals, 1);
                    fillPaint.setPathEffect(pathEffect2);  //虚线环
                }
                fillPaint.setStrokeWidth(todayRingWidth);
                canvas.drawCircle(cx, cy, radius, fillPaint);
            }

            // 重置画笔
            fillPaint.setPathEffect(null);
            fillPaint.setStrokeWidth(0);
            fillPaint.setStyle(Paint.Style.FILL);

            // 2. 绘制标记小点
            if (hasMark(showDate.get(Calendar.YEAR), showDate.get(Calendar.MONTH), dayNum)) { //是否有标记
                textPaint.setColor(dotColor);
                // Places the dot dotGap below the circle's bottom edge, so neither the ring nor
                // the selection fill covers it.
                canvas.drawCircle(cx, cy + radius + dotGap + dotRadius, dotRadius, textPaint);
            }

            // 3. 绘制选中背景 & 文字颜色
            if (selectedDate.get(Calendar.DATE) == dayNum && (selectionCleared || isSelectedMonth())) {
                textPaint.setColor(selectedTextColor);
                fillPaint.setColor(selectedFillColor);
                // The fill has the ring's radius and is drawn after it, so a selected today hides
                // its ring.
                canvas.drawCircle(cx, cy, radius, fillPaint);
            } else if (TimeFormatUtil.isDayBefore(today, showDate)) {
                textPaint.setColor(dayTextColorDim);
            } else if (sameMonth && dayNum > todayNum) {
                textPaint.setColor(disabledColor);
            } else if (todayLimit && isSelectedMonth() && dayNum == todayNum) {
                textPaint.setColor(dayTextColorDim); // 今天
            } else {
                textPaint.setColor(dayTextColor);
            }

            // 4. 写数字
            int txtW = (int) FontUtil.getFontlength(textPaint, "" + dayNum);
            int txtX = x + (columnWidth - txtW) / 2;

            // Each number is centred in its column by its measured width, and its baseline is set
            // from the top padding.
            canvas.drawText("" + dayNum, txtX, rowStartY + rowPaddingTop + dayTextVOffset, textPaint);
        }
    }

    private void drawTitle(Canvas canvas) {
        // Background
        fillPaint.setColor(titleBgColor);
        canvas.drawRect(new RectF(0, 0, getWidth(), titleHeight), fillPaint);

        // Title Text
        textPaint.setTextSize(titleTextSize);
        textPaint.setColor(titleTextColor);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // The bold typeface is reset right after drawing so the header and day numbers are drawn
        // in the default weight.
        String titleStr = formatTitle(showDate.getTime());
        float titleW = FontUtil.getFontlength(textPaint, titleStr);
        float titleX = (getWidth() - titleW) / 2f;

        canvas.drawText(titleStr, titleX, titleVerticalPadding + FontUtil.getFontLeading(textPaint), textPaint);
        textPaint.setTypeface(Typeface.DEFAULT);

        // Arrows Logic
        // Left
        iconPaint.setColor(titleTextColor);
        // This filter replaces any filter applyWhiteTheme set, and the left arrow always uses it.
        iconPaint.setColorFilter(matchHeight ? filterGray : filterNormal);

        Drawable leftD = ContextCompat.getDrawable(getContext(), R.drawable.vector_custom_row_left);
        Bitmap leftBmp = toBitmap(leftD);
        int ah = leftBmp.getHeight();
        arrowWidth = leftBmp.getWidth();
        // Both arrows sit arrowMargin away from the measured title text; these positions are
        // stored for handleTouch, so they stay at 0 until the first draw.
        leftArrowX = (int) (titleX - arrowMargin - arrowWidth);
        canvas.drawBitmap(leftBmp, leftArrowX, (titleHeight - ah) / 2f, iconPaint);
        leftBmp.recycle();

        // Right
        if (isSameMonth()) iconPaint.setColorFilter(matchHeight ? filterDark : filterGray);

        Drawable rightD = ContextCompat.getDrawable(getContext(), R.drawable.vector_custom_row_right);
        Bitmap rightBmp = toBitmap(rightD);
        rightArrowX = (int) (titleX + titleW + arrowMargin);
        // Both arrows are centred vertically using the left bitmap's height, and handleTouch uses
        // the left width for both hit boxes.
        canvas.drawBitmap(rightBmp, rightArrowX, (titleHeight - ah) / 2f, iconPaint);
        rightBmp.recycle();
    }

    private void drawWeekHeader(Canvas canvas) {
        fillPaint.setColor(weekBgColor);
        canvas.drawRect(new RectF(0, titleHeight, getWidth(), titleHeight + weekHeaderHeight), fillPaint);

        textPaint.setTextSize(weekTextSize);
        // Baseline of the weekday labels: the font offset plus weekHeaderTopGap, measured from the
        // bottom of the title.
        float startY = titleHeight + FontUtil.getFontLeading(textPaint) + weekHeaderTopGap;

        for (int i = 0; i < weekDays.length; i++) {
            textPaint.setColor(weekTextColor);
            int txtW = (int) FontUtil.getFontlength(textPaint, weekDays[i]);
            // Centres each label in its column; the column index matches the 0-based index
            // onWeekClick reports.
            int cx = i * columnWidth + (columnWidth - txtW) / 2;
            canvas.drawText(weekDays[i], cx, startY, textPaint);
        }
    }

    //region Helpers

    private static Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable gives back its own bitmap; any other drawable, such as a vector, is
        // drawn into a new ARGB_8888 bitmap of its intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The pattern yields a four-digit year, a dash and a two-digit month, and it takes month names
     * from no locale.
     */
    private String formatTitle(Date date) {
        return monthFormat.format(date);
    }
    //endregion

    private void init(Context context) {
        textPaint = new Paint();
        fillPaint = new Paint();
        textPaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);
        iconPaint = new Paint();
        swipeMaxOffset = DisplayUtils.dpToPx(context, 100f);
        // The order matters: setDate must run before initFilters, because initFilters ends with
        // computeLayout, which reads showDate. initSizes must also run before initFilters, because
        // the height measurement uses its text sizes and paddings.
        setDate(Calendar.getInstance());
        initSizes();
        initFilters();
    }

    //region Initialization & Layout

    private void initFilters() {
        int primaryBlack = ResourceUtils.getColor2(getContext(), R.color.color_primary_black);
        // SRC_IN keeps the arrow's alpha shape and replaces every pixel's color, so each filter
        // paints the arrow one solid tint.
        filterNormal = new PorterDuffColorFilter(primaryBlack, PorterDuff.Mode.SRC_IN);
        disabledColor = Color.parseColor("#B1B1B1") ;
        filterGray = new PorterDuffColorFilter(disabledColor, PorterDuff.Mode.SRC_IN);
        iconPaint.setColorFilter(filterNormal);
        int colorFilterDark=Color.parseColor("#585859");
        filterDark = new PorterDuffColorFilter(colorFilterDark, PorterDuff.Mode.SRC_IN);

        // Measure heights
        textPaint.setTextSize(titleTextSize);
        // At a density of 2 the title padding is 32 px, so titleHeight is the 36 px font's height
        // plus 64.
        titleHeight = FontUtil.getFontHeight(textPaint) + titleVerticalPadding * 2;

        textPaint.setTextSize(weekTextSize);
        weekHeaderHeight = FontUtil.getFontHeight(textPaint) + weekHeaderTopGap;

        textPaint.setTextSize(dayTextSize);
        dayTextHeight = FontUtil.getFontHeight(textPaint);

        textPaint.setTextSize(subTextSize);
        // A row holds the top padding, one line of day text and the bottom padding; onMeasure
        // recomputes all three when matchHeight is set.
        rowHeight = rowPaddingTop + dayTextHeight + rowPaddingBottom;

        // Runs once the heights exist so the first measure pass already knows weekCount.
        computeLayout();
    }

    //endregion
    private void setDate(Calendar calendar) {
        // The passed Calendar is stored, not copied; only showDate is cloned.
        selectedDate = calendar;
        if (selectedDate == null) selectedDate = Calendar.getInstance();

        Calendar nowCalendar = (Calendar)selectedDate.clone();
        today = Calendar.getInstance();
        showDate = (Calendar)selectedDate.clone();

        // Moving to day 1 makes DAY_OF_WEEK in computeLayout the weekday of the month's first day.
        showDate.set(Calendar.DAY_OF_MONTH, 1);
        showDate.setFirstDayOfWeek(Calendar.SUNDAY);

    }

    private void initSizes() {
        Resources res = getContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
         int mainColor = ResourceUtils.getAttrValue(getContext(), R.attr.color_default_main);
        int grayColor = res.getColor(R.color.grgray);
        int white = res.getColor(R.color.color_white);
        int textDefault = res.getColor(R.color.color_primary_black);

        this.titleTextColor = mainColor;

        // Sizes
        titleTextSize = dm.density * 18;
        weekTextSize = dm.density * 14;
        dayTextSize = dm.density * 16;

        // Colors
        this.titleTextColor = textDefault;
        this.weekTextColor = grayColor;
        dayTextColorDim = grayColor;
        dayTextColor = textDefault;
        selectedTextColor = white;

        // Paddings
        titleVerticalPadding = dm.density * 16;
        rowPaddingTop = dm.density * 20;
        rowPaddingBottom = dm.density * 17;

        // Today Ring
        todayRingColor = mainColor;
        todayRingWidth = dm.density * 2;

        selectedFillColor = mainColor;


        // Arrows
        arrowMargin = dm.density * 16;

        // Week Text
        weekHeaderTopGap = dm.density * 10;
        circleRadiusOffset = dm.density * 6;

        // Mark
        dotRadius = dm.density * 2;
        dotColor = mainColor;
        dotGap = dm.density * 3;
    }

    /**
     * True when the shown month contains today; it drives the today ring, the disabled color for
     * later days and the right-arrow tint.
     */
    private boolean isSameMonth() {
        return showDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && showDate.get(Calendar.MONTH) == today.get(Calendar.MONTH);
    }

    /**
     * Tells whether selectedDate falls in the shown month, so that its day number is not
     * highlighted in other months.
     */
    private boolean isSelectedMonth() {
        return showDate.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR)
                && showDate.get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH);
    }

    private void computeLayout() {
        int dayOfWeekInfo = showDate.get(Calendar.DAY_OF_WEEK); // 1 (Sun) to 7 (Sat)
        daysInMonth = showDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 for Sunday, so a month starting on Wednesday gets 3 blank
        // leading cells.
        firstDayOffset = dayOfWeekInfo - 1;

        // Algorithm to distribute days into 7-day weeks
        weekCount = 1;
        firstRowDays = 7 - firstDayOffset;
        lastRowDays = 0;

        // Example: a 31-day month starting on Wednesday has 4 days in row 0, so remaining goes 27,
        // 20, 13, 6 while weekCount reaches 4; then the last row takes the 6, giving 5 rows.
        // Exactly 7 left over ends the loop and becomes a full last row, so at least 4 rows always
        // result.
        int remaining = daysInMonth - firstRowDays;
        while (remaining > 7) {
            weekCount++;
            remaining -= 7;
        }
        if (remaining > 0) {
            weekCount++;
            lastRowDays = remaining;
        }
    }

    private void dispatchDayClick(Calendar cal, boolean save) {
        // Every tap result comes through here, so the redraw happens even when the selection is
        // unchanged.
        selectionCleared = !save;
        invalidate();
        if (listener != null && save) {

            Calendar selectedCopy = (Calendar)selectedDate.clone();
            // The listener gets a new Calendar with the current time of day and the selected year,
            // month and day, so it cannot change selectedDate through the object it receives.
            Calendar newCal = Calendar.getInstance();
            newCal.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR));
            newCal.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH));
            newCal.set(Calendar.DAY_OF_MONTH, selectedDate.get(Calendar.DAY_OF_MONTH));
            listener.onDayClick(newCal);
        }
    }

    //region Core Methods
    private boolean hasMark(int year, int month, int day) {
        // year and month are not consulted: marks always describes the shown month, because
        // setMarks clears it on any mismatch.
        int index = day - 1;
        if (index < 0 || index > marks.length) return false;
        return marks[index];
    }
    private void handleDayTouch(PointF pt, boolean click) {
        // currentY starts at the bottom of the first grid row and moves down one rowHeight per
        // row; the first row whose bottom is at or below the touch is the row hit.
        float currentY = titleHeight + weekHeaderHeight + rowHeight;
        int row = 0;
        boolean hit = false;
        // Calculate Row
        for (int w = 1; w <= weekCount; w++) {
            if (currentY >= pt.y) {
                row = w;
                hit = true;
                break;
            }
            currentY += rowHeight;
        }
        // A tap below the last row leaves the selection alone but still sends a saving callback.
        if (!hit) {
            dispatchDayClick(selectedDate, true);
            return;
        }

        // Calculate Col (1-based, 1..7)
        float xVal = pt.x;
        // Rounds up to a 1-based column, then clamps it to 1..7: with columnWidth 100, x = 250
        // gives column 3 and x = 200 gives column 2.
        int col = (int) xVal / columnWidth;
        if (xVal / columnWidth - col > 0) col++;
        if (col <= 0) col = 1;
        if (col > 7) col = 7;

        // Logic for First Row
        if (row == 1) {
            // Columns up to firstDayOffset are the blank cells before day 1.
            if (col <= firstDayOffset) {
                // 点击首行空位
                dispatchDayClick(selectedDate, true);
            } else {
                // With an offset of 3, column 5 is day 2.
                int dayNum = col - firstDayOffset;

                Calendar tmpDate = (Calendar) showDate.clone();
                tmpDate.set(Calendar.YEAR, showDate.get(Calendar.YEAR));
                tmpDate.set(Calendar.MONTH, showDate.get(Calendar.MONTH));
                tmpDate.set(Calendar.DATE, dayNum);

                // A rejected day still dispatches, with the old selection; the click flag decides
                // whether the listener is told.
                if (limitPast && TimeFormatUtil.isDayBefore(today, tmpDate)) {
                    dispatchDayClick(selectedDate, click);
                    return;
                }
                if (todayLimit && TimeFormatUtil.isDayAfter(today, tmpDate)) {
                    dispatchDayClick(selectedDate, click);
                    return;
                }

                // selectedDate changes in place, so when setSelectDay supplied it, the caller's
                // Calendar changes too.
                selectedDate.set(Calendar.YEAR, showDate.get(Calendar.YEAR));
                selectedDate.set(Calendar.MONTH, showDate.get(Calendar.MONTH));
                selectedDate.set(Calendar.DATE, dayNum);
                dispatchDayClick(selectedDate, click);
            }

        }
        // Logic for Last Row (row == weekCount)
        else if (row == weekCount) {
            // Columns after lastRowDays are the blank cells after the month's last day.
            if (col > lastRowDays) {
                //  col 超出了 本月 最大值
                dispatchDayClick(selectedDate, true);
            } else {
                // Row 5 of a month with 4 days in row 0, at column 6: 4 + 3 * 7 + 6 = 31.
                int dayNum = firstRowDays + (row - 2) * 7 + col;

                Calendar tmpDate = (Calendar) showDate.clone();
                tmpDate.set(Calendar.YEAR, showDate.get(Calendar.YEAR));
                tmpDate.set(Calendar.MONTH, showDate.get(Calendar.MONTH));
                tmpDate.set(Calendar.DATE, dayNum);

                if (limitPast && TimeFormatUtil.isDayBefore(today, tmpDate)) {
                    dispatchDayClick(selectedDate, click);
                    return;
                }
                if (todayLimit && TimeFormatUtil.isDayAfter(today, tmpDate)) {
                    dispatchDayClick(selectedDate, click);
                    return;
                }

                selectedDate.set(Calendar.YEAR, showDate.get(Calendar.YEAR));
                selectedDate.set(Calendar.MONTH, showDate.get(Calendar.MONTH));
                selectedDate.set(Calendar.DATE, dayNum);
                dispatchDayClick(selectedDate, click);
            }
        }
        // Middle rows
        else {
            // Middle rows are always full, so no blank-cell check is needed.
            int dayNum = firstRowDays + (row - 2) * 7 + col;
            Calendar tmpDate = (Calendar) showDate.clone();

            tmpDate.set(Calendar.YEAR, showDate.get(Calendar.YEAR));
            tmpDate.set(Calendar.MONTH, showDate.get(Calendar.MONTH));
            tmpDate.set(Calendar.DATE, dayNum);

            if (limitPast && TimeFormatUtil.isDayBefore(today, tmpDate)) {
                dispatchDayClick(selectedDate, click);
                return;
            }
            if (todayLimit && TimeFormatUtil.isDayAfter(today, tmpDate)) {
                dispatchDayClick(selectedDate, click);
                return;
            }

            selectedDate.set(Calendar.YEAR, showDate.get(Calendar.YEAR));
            selectedDate.set(Calendar.MONTH, showDate.get(Calendar.MONTH));
            selectedDate.set(Calendar.DATE, dayNum);
            dispatchDayClick(selectedDate, click);
        }

    }
    //endregion Core Methods


    //region Public Methods
    public void shiftMonth(int dir) {
        // Forward moves stop at today's month: any later year, or the same year at or past today's
        // month, returns without change. Backward moves are unlimited.
        if (dir > 0 && limitNav) {
            if (showDate.get(Calendar.YEAR) > today.get(Calendar.YEAR)) return;
            if (showDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && showDate.get(Calendar.MONTH) >= today.get(Calendar.MONTH)) return;

        }
        // Calendar.add carries across year ends, and computeLayout must follow because the first
        // weekday and the row count change. Marks are not cleared here; they stay until setMarks
        // is called again.
        showDate.add(Calendar.MONTH, dir);
        computeLayout();
        invalidate();
    }


    public void setMarks(int year, int month, boolean[] markDays) {
        int showYear = showDate.get(Calendar.YEAR);
        // The month argument is 1-based here, unlike Calendar.MONTH.
        int showMonth = showDate.get(Calendar.MONTH) + 1;
        if (year == showYear && month == showMonth && markDays != null) {
            int ml = markDays.length;
            int swl = marks.length;
            // Copies at most 32 entries and clears the slots the input does not reach, so no stale
            // mark survives; markDays[0] is day 1.
            for (int w = 0; w < swl; w++) {
                if (w < ml) {
                    marks[w] = markDays[w];
                } else {
                    marks[w] = false;
                }
            }
        } else {
            // Marks for any other month, or a null array, clear every mark.
            Arrays.fill(marks,false);
        }
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * 应用黑底白字主题
     */
    public void applyWhiteTheme() {
        getContext().getResources().getDisplayMetrics();
        // From here on onMeasure uses the parent's height and redistributes the row padding.
        matchHeight = true;
        rowColorOdd = rowColorEven = weekBgColor = titleBgColor = -16777216;// 背景 黑色
        titleTextColor = weekTextColor = dayTextColor = -1;// 文字 白色
        iconPaint.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN)); //箭头 白色
        weekHeaderTopGap = 0;
        textPaint.setTextSize(weekTextSize);
        // The header height must be remeasured because the top gap just became 0; the title height
        // is not recomputed.
        weekHeaderHeight = FontUtil.getFontHeight(textPaint) + weekHeaderTopGap;
        postInvalidate();
    }

    public void handleTouch(PointF pt, boolean click) {
        // The three bands are tested top to bottom by their stored heights; only the day grid
        // receives non-click events.
        if (pt.y <= titleHeight) {
            // Title Area
            if (!click) return;
            if (listener != null) {
                // The left box is half-open [x, x + width), the right box excludes both edges, and
                // a tap between them counts as a title tap.
                if (pt.x >= leftArrowX && pt.x < leftArrowX + arrowWidth) {
                    listener.onLeftRowClick();
                } else if (pt.x > rightArrowX && pt.x < rightArrowX + arrowWidth) {
                    listener.onRightRowClick();
                } else if (pt.x > leftArrowX && pt.x < rightArrowX) {

                    // The listener receives the live showDate object, not a copy.
                    listener.onTitleClick(showDate);
                }
            }
        } else if (pt.y <= titleHeight + weekHeaderHeight) {
            // Week Header Area
            if (!click) return;
            if (listener != null) {
                // Same 1-based rounding as the day grid; the decrement then gives an index 0..6
                // into weekDays.
                int colIndex = (int) pt.x / columnWidth;
                if (pt.x / columnWidth - colIndex > 0) colIndex++;
                if (colIndex <= 0) colIndex = 1;
                if (colIndex > 7) colIndex = 7;

                if (listener != null) {
                    colIndex--;
                    listener.onWeekClick(colIndex, weekDays[colIndex]);
                }
            }
        } else {
            handleDayTouch(pt, click);
        }
    }

    public Calendar getShowDate() {
        // Returns the live object; changing it skips computeLayout, so the row counts no longer
        // match.
        return showDate;
    }

    @Override
    public void invalidate() {
        // Requesting layout on every redraw makes onMeasure run again, so the height follows a
        // month whose row count changed.
        requestLayout();
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Title, then header, then days; an exception is printed instead of crashing, and whatever
        // was drawn before it stays on screen.
        try {
            drawTitle(canvas);
            drawWeekHeader(canvas);
            drawDays(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For a 1080 px width a swipe needs more than 324 px of travel, and columns are 154 px
        // wide, leaving 2 px unused on the right.
        swipeMinDistance = (int) (width * 0.3); // 30%
        columnWidth = width / 7;

        if (matchHeight) {
            // 完全由父控件决定
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // 计算高度
            float totalH = titleHeight + weekHeaderHeight + rowHeight * weekCount;
            // The height is exactly the title, the header and weekCount rows, so it changes
            // between months with 4, 5 or 6 rows.
            setMeasuredDimension(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) totalH);
        }
        if (matchHeight) {
            // 如果字体上下 距离分割线 不足 todayRingWidth 则递减 dayTextSize
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            int heightSize = getMeasuredHeight();
            int i = 1;
            // Steps the day text down from 15 dp by 1 dp until half a column, in integer pixels,
            // exceeds the text height by the ring width, stopping at 1 dp. The smaller size is
            // kept for later passes.
            while (columnWidth / 2 - dayTextHeight < todayRingWidth && i < 16) {
                dayTextSize = (16 - i) * dm.density;
                textPaint.setTextSize(dayTextSize);
                dayTextHeight = FontUtil.getFontHeight(textPaint);
                i++;
            }

            // Each row gets an equal share of the space left after the title, the header and one
            // text height, and the padding splits what the text leaves. Example: a height of 1000
            // with title 120, header 60, text 40 and 5 rows gives diff 156, paddings 58 and
            // rowHeight 156.
            float diff = (heightSize - titleHeight - weekHeaderHeight - dayTextHeight) / weekCount;
            rowPaddingTop = rowPaddingBottom = (diff - dayTextHeight) / 2;
            rowHeight = rowPaddingTop + dayTextHeight + rowPaddingBottom;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            // CANCEL and OUTSIDE end the gesture without producing a tap or a swipe.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                // A leftward swipe calls onRightRowClick and a rightward swipe calls
                // onLeftRowClick; in both the vertical drift must stay under swipeMaxOffset. The
                // listener must change the month itself.
                if (downX - upX > swipeMinDistance
                        && Math.abs(downY - upY) < swipeMaxOffset) {
                    if (listener != null) {
                        listener.onRightRowClick();
                    }
                } else if (upX - downX > swipeMinDistance
                        && Math.abs(downY - upY) < swipeMaxOffset) {
                    if (listener != null) {
                        listener.onLeftRowClick();
                    }
                } else {
                    // 位移较小，按点击处理
                    touchPoint.set(event.getX(), event.getY());
                    // Any movement too short or too steep to be a swipe counts as a tap at the
                    // release point.
                    handleTouch(touchPoint, true);
                }
                break;
        }
        // Consuming every event keeps the following MOVE and UP events coming to this view; super
        // is never called, so a View.OnClickListener set through the inherited method is not
        // triggered.
        return true;
    }

    public void setOnClickListener(CustomCalendarView.onClickListener listener) {
        // Overloads View's own setter with the calendar listener type; passing null turns off all
        // callbacks.
        this.listener = listener;
    }


    public void setSelectDay(Calendar selectMonth) {
        if (selectMonth == null) return;
        // Stores the caller's Calendar itself, so later taps in the grid change that same object.
        selectedDate = selectMonth;
        showDate = (Calendar) selectMonth.clone();
        showDate.set(Calendar.DAY_OF_MONTH, 1);
        showDate.setFirstDayOfWeek(Calendar.SUNDAY);
        // Without computeLayout the grid would keep the previous month's offsets and row counts.
        computeLayout();
        postInvalidate();
    }

    public void setTodayLimit(boolean isLimit) {
        // Changes no drawing by itself; it takes effect on the next draw or tap.
        todayLimit = isLimit;
    }

    public void setWeekStr(List<String> weekStr) {
        if (weekStr != null && weekStr.size() == 7) {
            // With exactly 7 elements, toArray fills the existing weekDays array in place, which
            // both the header and onWeekClick read; any other size is ignored.
            weekStr.toArray(weekDays);
            postInvalidate();
        }

    }
    //endregion
}
