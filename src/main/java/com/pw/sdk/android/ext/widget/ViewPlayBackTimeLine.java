/*
 * A horizontal playback timeline view. It draws the window from startTime to endTime across its
 * width: coloured bars for recording and alarm index entries, tick marks and labels whose spacing
 * depends on the window span, and a centre line marking the selected time. A one-finger horizontal
 * drag shifts the window and a two-finger pinch resizes it. A drag that starts out vertical is
 * passed to directView through nested-scroll calls. On release, the centre time is reported
 * through OnTimeLineEvent. It is held back to the current time if it lies in the future, or
 * snapped to a nearby index entry if it lies in the past. The window, setupTime and the index
 * model are read and written inside synchronized(this), and every setter ends with postInvalidate
 * so onDraw sees the new state.
 */
package com.pw.sdk.android.ext.widget;

import common.debug.log.core.DebugLogger;
import com.pw.sqlite.util.LogUtil;
import base.time.core.format.AxisTimeFormatter;
import common.util.core.time.TimeFormatUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ViewCompat;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.model.base.ModelRecordIndex;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.un.utila.res.ResourceUtils;
import com.un.utila.display.DensityUtil;
import com.un.utila.display.DisplayUtils;

import java.util.Calendar;
import java.util.List;

public class ViewPlayBackTimeLine extends View implements NestedScrollingChild {
    private static final String TAG = "ViewPlayBackTimeLine";
    private static final boolean DEBUG = false;
    /**
     * Each TYPE value classifies a run of merged index entries; TYPE_NONE means no run is open
     * yet, so the first drawIndexData call in onDraw draws nothing.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_RECORD = 1;
    private static final int TYPE_ALARM = 2;

    /**
     * These defaults are in dp for the marks and sp for the text; init turns them into pixels and
     * then lets XML attributes override them.
     */
    int shortMarkLength = 10, longMarkLength = 20, textSize = 12;

    /**
     * Window spans in milliseconds, one hour and twenty-four hours; MIN_RANGE is also passed to
     * zoomRange while pinching.
     */
    public final static int MIN_RANGE = 3600000;
    public final static int MAX_RANGE = 86400000;

    /**
     * These thresholds pick the tick layout in onDraw. RANGE0 is one hour plus one minute, so a
     * window of exactly MIN_RANGE still gets per-minute ticks. RANGE2 / RANGE1 equals 4, which
     * sets the label spacing in hours in 24-hour mode.
     */
    public static final int RANGE0 = MIN_RANGE + 60000;
    public static final int RANGE1 = MIN_RANGE * 6;
    public static final int RANGE2 = MIN_RANGE * 24;

    /**
     * The visible window; its midpoint is the time under the centre indicator and is what touch
     * handling reports.
     */
    Calendar startTime = Calendar.getInstance();
    Calendar endTime = Calendar.getInstance();

    /**
     * 当前日期
     */
    Calendar setupTime = Calendar.getInstance();

    DisplayMetrics dm;

    /**
     * lastX0 holds a raw screen x during one-finger drags, but the view-local x of pointer 0 while
     * pinching; lastX1 is only used for pinching and holds pointer 1's local x.
     */
    int lastX0 = 0, lastX1 = 0, lastY = 0;
    /*按下时段轴控件时，刻度线所对应的时间 */
    Calendar downCalendar;
    /**
     * Finger distances at the second pointer's down and at the latest move; they are compared only
     * when the window is wider than RANGE2.
     */
    private double nLenStart, nLenEnd;
    /**时间轴事件反馈*/
    OnTimeLineEvent onTimeLineEvent;

    /**录像和报警的索引数据*/
    ModelRecordIndex indexData;

    private int mAxisColor;
    private int mIndicatorColor;
    private int mRecordColor, mAlarmColor;

    Paint paintAxis;
    Paint currentIndicator;

    Paint paintRecord, paintAlarm;

    private final static int STATE_INIT = 0;
    /*处于x轴方向*/
    private final static int STATE_X = 1;
    /*处于y轴方向*/
    private static final int STATE_Y = 2;
    /**
     * Holds one of the STATE values, fixed by the first move of each gesture and reset on
     * ACTION_DOWN; a value other than STATE_X on release leads to onOpeCancel instead of a time
     * change.
     */
    int shouldMoveX = 0;

    /**
     * When set, this view receives vertical drags as nested pre-scrolls, and only then can a
     * gesture become STATE_Y.
     */
    private View directView;

    public ViewPlayBackTimeLine(Context context) {
        this(context, null);
    }

    public ViewPlayBackTimeLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPlayBackTimeLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Each styled value first gets a pixel default from the display metrics and then is replaced
     * by the XML attribute if one is given.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        dm = DisplayUtils.getDisplayMetrics(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPlayBackTimeLine);
        shortMarkLength = (int) (shortMarkLength * dm.density);
        shortMarkLength = typedArray.getDimensionPixelSize(R.styleable.ViewPlayBackTimeLine_timeLineShortMarkHeight, shortMarkLength);
        longMarkLength = (int) (longMarkLength * dm.density);
        longMarkLength = typedArray.getDimensionPixelSize(R.styleable.ViewPlayBackTimeLine_timeLineLongMarkHeight, longMarkLength);

        // Text uses scaledDensity, so the label size follows the user's font scale as well as the
        // screen density.
        textSize = (int) (textSize * dm.scaledDensity);
        textSize = typedArray.getDimensionPixelSize(R.styleable.ViewPlayBackTimeLine_timeLineTextSize, textSize);

        mRecordColor = Color.parseColor("#aa63b8ff");
        mRecordColor = typedArray.getColor(R.styleable.ViewPlayBackTimeLine_timelineRecordColor, mRecordColor);

        mAlarmColor = Color.parseColor("#aaff5919");
        mAlarmColor = typedArray.getColor(R.styleable.ViewPlayBackTimeLine_timelineAlarmColor, mAlarmColor);

        mIndicatorColor = typedArray.getColor(R.styleable.ViewPlayBackTimeLine_timelineIndicatorColor, Color.RED);

        mAxisColor = ResourceUtils.getAttrValue(getContext(), R.attr.color_default_content_secondary);
        mAxisColor = typedArray.getColor(R.styleable.ViewPlayBackTimeLine_timelineAxisColor, mAxisColor);

        // The TypedArray must be recycled once all attributes are read, and nothing may read from
        // it afterwards.
        typedArray.recycle();

        paintAxis = new Paint();
        paintAxis.setColor(mAxisColor);
        paintAxis.setTextSize(textSize);
        paintAxis.setAntiAlias(true);

        currentIndicator = new Paint();
        currentIndicator.setColor(mIndicatorColor);

        paintRecord = new Paint();
        paintRecord.setColor(mRecordColor);

        paintAlarm = new Paint();
        paintAlarm.setColor(mAlarmColor);
        paintAlarm.setStrokeWidth(DensityUtil.dp2px(getContext(), 20));
        paintAlarm.setAntiAlias(true);
        paintAlarm.setStrokeCap(Paint.Cap.BUTT);
    }

    /**
     * Replaces the index model with a new one built with its flag set to true instead of null, so
     * onDraw still iterates a model and draws no bars.
     */
    public void clearIndexData() {
        LogUtil.log("[ViewPlayBackTimeLine]clearIndexData().");
        synchronized (this) {
            indexData = new ModelRecordIndex(0, true);
            postInvalidate();
        }
    }

    public Calendar getShowDay() {
        synchronized (this) {
            return setupTime;
        }
    }

    /**
     * Sets both the shown day and the visible window from one calendar; the window ends come from
     * clones aligned by TimeFormatUtil, so later drags never change the caller's object.
     */
    public void initShowDay(Calendar showDay) {
        synchronized (this) {
            setupTime = (Calendar) showDay.clone();
            startTime = (Calendar) showDay.clone();
            endTime = (Calendar) startTime.clone();
            TimeFormatUtil.alignRangeStart(startTime, 2);
            TimeFormatUtil.alignRangeEnd(endTime, 2);
            postInvalidate();
        }
    }

    public boolean isEmptyIndexData() {
        // Read without the lock; true when no model has been set or the current one reports itself
        // as cleared.
        return indexData == null || indexData.isClearedIndexData();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (this) {
            if (startTime == null || endTime == null) {
                return;
            }
            // Before initShowDay runs, both ends hold the instants from construction, so the
            // window can be empty and drawing stops here.
            long deltaMS = endTime.getTimeInMillis() - startTime.getTimeInMillis();
            if (deltaMS <= 0) {
                return;
            }
            int width = getWidth();
            int height = getHeight();
            // rate is milliseconds per pixel, for example a 24-hour window on 1080 px gives 80,000
            // ms per pixel.
            double rate = (double) deltaMS / width;

            //背景色处理
            canvas.drawColor(Color.TRANSPARENT);

            if (indexData != null && setupTime != null) {
                int index_rate;
                // Each index value counts 10-second slots from the start of setupTime's day; type
                // 0 entries are six slots apart, so one entry covers a minute, while other types
                // cover 10 seconds.
                if (indexData.getType() == 0) {
                    index_rate = 6;
                } else {
                    index_rate = 1;
                }
                int index_last = 0;
                int index_end = -1;
                int type_last = TYPE_NONE;

                // Pixel width of a single entry, at least 1; with type 0 and 80,000 ms per pixel,
                // 60,000 / 80,000 rounds to 0 and becomes 1.
                int defaultIndexWidth = Math.max((int) (index_rate * 10 * 1000 / rate), 1);

                Calendar ts = TimeFormatUtil.getDayStart(setupTime);//零点时间戳
                long baseTime = ts.getTimeInMillis();

                List<Integer> indexList = indexData.getIndex();
                for (int i = 0; i < indexList.size(); i++) {
                    int indexData = indexList.get(i);

                    int currentIndexType = this.indexData.getIndexType(indexData);

                    //低7位非零为报警，否则为录像
                    int type_current = ((currentIndexType & 0x7f) > 0) ? TYPE_ALARM : TYPE_RECORD;
                    // Entries that follow each other exactly one step apart and have the same type
                    // are merged into one run. For type 0, entries 0, 6 and 12 (recording) then 18
                    // (alarm) give one recording bar from 0 to 180 s, followed by an alarm run.
                    if (indexData == index_end + index_rate && type_current == type_last) {
                        index_end = indexData;
                    } else {
                        drawIndexData(canvas, height, rate, baseTime, index_rate, defaultIndexWidth, index_last, index_end, type_last);
                        index_last = indexData;
                        index_end = indexData;
                        type_last = type_current;
                    }
                }
                // Flushes the run still open after the loop; with an empty list type_last is still
                // TYPE_NONE and nothing is drawn.
                drawIndexData(canvas, height, rate, baseTime, index_rate, defaultIndexWidth, index_last, index_end, type_last);
            }

            //画轴
            canvas.drawLine(0, 0, width, 0, paintAxis);
            canvas.drawLine(0, height - 1, width, height - 1, paintAxis);

            // Up to RANGE0 there is a tick every minute, long every ten minutes, with a label only
            // on the hour; a one-hour window gives 60 ticks.
            if (deltaMS <= RANGE0) {
                //1hour, every 1minute
                Calendar tmpCalendar = (Calendar) startTime.clone();
                tmpCalendar = TimeFormatUtil.alignToMinutes(tmpCalendar, 1);
                while (tmpCalendar.getTimeInMillis() < endTime.getTimeInMillis()) {
                    int minute = tmpCalendar.get(Calendar.MINUTE);
                    int markHeight = shortMarkLength;
                    if ((minute % 10) == 0) {
                        markHeight = longMarkLength;
                    }
                    String message = null;
                    if (minute == 0) {
                        message = AxisTimeFormatter.format(tmpCalendar.getTimeInMillis());
                    }
                    int x = (int) ((tmpCalendar.getTimeInMillis() - startTime.getTimeInMillis()) / rate);
                    canvas.drawLine(x, 0, x, markHeight, paintAxis);
                    drawTimeText(canvas, paintAxis, message, x, markHeight);
                    tmpCalendar.add(Calendar.MINUTE, 1);
                }
            } else if (deltaMS < RANGE1) {
                //we only draw several hours
                Calendar tmpCalendar = (Calendar) startTime.clone();
                // Ticks every ten minutes. In this branch deltaMS already exceeds RANGE0, so long
                // marks and labels fall only on whole hours.
                tmpCalendar = TimeFormatUtil.alignToMinutes(tmpCalendar, 10);
                int interval = 10;
                while (tmpCalendar.getTimeInMillis() < endTime.getTimeInMillis()) {
                    int minute = tmpCalendar.get(Calendar.MINUTE);
                    int markHeight = shortMarkLength;
                    String message = null;
                    if (deltaMS < RANGE0 || minute == 0) {
                        message = AxisTimeFormatter.format(tmpCalendar.getTimeInMillis());
                        markHeight = longMarkLength;
                    }
                    int x = (int) ((tmpCalendar.getTimeInMillis() - startTime.getTimeInMillis()) / rate);
                    canvas.drawLine(x, 0, x, markHeight, paintAxis);
                    drawTimeText(canvas, paintAxis, message, x, markHeight);
                    tmpCalendar.add(Calendar.MINUTE, interval);
                }
            } else {
                //24 hour mode
                Calendar tmpCalendar = (Calendar) startTime.clone();
                // In 24-hour mode there is one tick per hour, and hours divisible by 4 (0, 4, 8
                // and so on) are long and labelled.
                tmpCalendar = TimeFormatUtil.alignToHour(tmpCalendar);
                int interval = 1;
                while (tmpCalendar.getTimeInMillis() < endTime.getTimeInMillis()) {
                    int hour = tmpCalendar.get(Calendar.HOUR_OF_DAY);
                    String message = null;
                    int markHeight = shortMarkLength;
                    if (hour % (RANGE2 / RANGE1) == 0) {
                        message = AxisTimeFormatter.format(tmpCalendar.getTimeInMillis());
                        markHeight = longMarkLength;
                    }
                    int x = (int) ((tmpCalendar.getTimeInMillis() - startTime.getTimeInMillis()) / rate);
                    canvas.drawLine(x, 0, x, markHeight, paintAxis);
                    drawTimeText(canvas, paintAxis, message, x, markHeight);
                    tmpCalendar.add(Calendar.HOUR_OF_DAY, interval);
                }
            }

            // The centre line marks the midpoint of startTime and endTime, the time that touch
            // handling reports.
            canvas.drawLine(width / 2, 0, width / 2, height, currentIndicator);
        }
    }

    /**
     * Only the shown day changes; the visible window stays where it is until setCurrentTime or a
     * drag moves it.
     */
    public void setShowDay(Calendar setupTime) {
        LogUtil.log("[ViewPlayBackTimeLine]setShowDay() called with: calendar = [" + TimeFormatUtil.formatCalendar(setupTime) + "]");
        synchronized (this) {
            this.setupTime = (Calendar) setupTime.clone();
            postInvalidate();
        }
    }

    public void setDirectScrollView(View view) {
        this.directView = view;
    }

    /**
     * Turns a run of index slots into pixels relative to startTime. A single-entry run gets
     * defaultIndexWidth, while a longer run ends where its last slot ends (index_end plus one
     * step). Any run that rounds to zero or negative width is widened to 1 px.
     */
    private void drawIndexData(Canvas canvas, int height, double rate, long baseTime, int indexRate, int defaultIndexWidth, int index_last, int index_end, int type) {
        if (type != TYPE_NONE) {
            long startT = (baseTime + index_last * 10000L - startTime.getTimeInMillis());
            int drawStart = (int) (startT / rate);
            int drawEnd = drawStart + defaultIndexWidth;
            if (index_end > index_last) {
                drawEnd = (int) ((baseTime + index_end * 10000L + indexRate * 10000L - startTime.getTimeInMillis()) / rate);
            }
            if (drawEnd <= drawStart) {
                drawEnd = drawStart + 1;
            }

            if (type == TYPE_ALARM) {
                canvas.drawRect(drawStart, 0, drawEnd, height - 1, paintAlarm);
            } else if (type == TYPE_RECORD) {
                canvas.drawRect(drawStart, 0, drawEnd, height - 1, paintRecord);
            }
        }
    }

    private void drawTimeText(Canvas canvas, Paint paintAxis, String timeText, int x, int markHeight) {
        if (timeText == null) {
            return;
        }
        float textWidth = paintAxis.measureText(timeText);
        Paint.FontMetricsInt fm = paintAxis.getFontMetricsInt();
        // Centres the label on the tick and puts its baseline one font height plus 4 px below the
        // tick's end.
        canvas.drawText(timeText, x - textWidth / 2, markHeight + (fm.bottom - fm.top) + 4, paintAxis);
    }

    /**
     * 在索引中寻找与中心时间对应的有效时间
     */
    private long findValidTime(ModelRecordIndex indexData, long centerTime) {
        if (indexData == null) {
            return centerTime;
        }
        List<Integer> indexList = indexData.getIndex();
        if (indexList == null || indexList.isEmpty()) {
            return centerTime;
        }

        long time_point = centerTime;

        // The base is the start of centerTime's own day, not of setupTime.
        long baseTime = TimeFormatUtil.getDayStartOf(time_point).getTimeInMillis();
        int shiftIndex;
        int indexCnt;
        if (indexData.getType() == 0) {
            indexCnt = 6;
        } else {
            indexCnt = 1;
        }

        // Rounds the centre down to the start of its entry. For type 0, 00:05:37 is 337,000 ms,
        // which divided by 60,000 is 5, times 6 gives slot 30.
        shiftIndex = (int) ((time_point - baseTime) / (indexCnt * 10000) * indexCnt);
        int minIndex = -1;
        // Takes the first entry at or after shiftIndex. If every entry is earlier, the loop ends
        // on the last entry, so the time snaps back to it.
        for (int index : indexList) {
            minIndex = index;
            if (index >= shiftIndex) {
                break;
            }
        }
        // A centre already inside an existing entry keeps its exact time instead of jumping to the
        // entry's start.
        if (minIndex != -1) {
            if (minIndex != shiftIndex) {
                time_point = baseTime + minIndex * 10000L;
            }
        }
        return time_point;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        synchronized (this) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    shouldMoveX = STATE_INIT;
                    if (onTimeLineEvent != null) {
                        onTimeLineEvent.onOpeDown();
                    }
                    lastX0 = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    // Records the centre time at touch-down, held back to ten seconds before now
                    // if the window is centred in the future; ACTION_UP compares days against it.
                    long downTime = (startTime.getTimeInMillis() + endTime.getTimeInMillis()) / 2L;
                    downCalendar = Calendar.getInstance();
                    long currentTime = downCalendar.getTimeInMillis();
                    if (downTime > currentTime) {
                        downTime = currentTime - 10000L;
                    }
                    downCalendar.setTimeInMillis(downTime);
                    DebugLogger.log("[ViewPlayBackTimeLine]onTouch: Action down." +
                            "from=[" + TimeFormatUtil.formatDate(startTime.getTime()) + "]," +
                            "to=[" + TimeFormatUtil.formatDate(endTime.getTime()) +
                            "],cent=[" + TimeFormatUtil.formatMillis(downTime) + "]");
                    if (directView != null) {
                        directView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //  判断当前是多个触点还是单个触点
                    if (event.getPointerCount() == 2) {
                        int distanceX = Math.abs((int) event.getX(0) - (int) event.getX(1));
                        int distanceY = Math.abs((int) event.getY(0) - (int) event.getY(1));
                        nLenEnd = Math.sqrt((double) distanceX * distanceX + (double) distanceY * distanceY);
                        //首先获取上一次的距离
                        int temp = Math.abs(lastX0 - lastX1);
                        int delta = Math.abs((int) event.getX(0) - (int) event.getX(1));
                        LogUtil.logFormat("[%s] delta=%d===============lastDelta=%d========", TAG, delta, temp);
                        long timeRange = endTime.getTimeInMillis() - startTime.getTimeInMillis();
                        // Windows wider than RANGE2 are changed only while the fingers are farther
                        // apart than when the second finger went down.
                        if (timeRange <= RANGE2) {
                            /*缩放偏移最小为一小时*/
                            timeRange = (long) ((double) (delta - temp) * timeRange / getWidth());
                            TimeFormatUtil.zoomRange(startTime, endTime, timeRange, MIN_RANGE);
                        } else {
                            if (nLenEnd > nLenStart) {
                                //放大
                                timeRange = (long) ((double) (delta - temp) * timeRange / getWidth());
                                TimeFormatUtil.zoomRange(startTime, endTime, timeRange, MIN_RANGE);
                            }
                        }

                        lastX0 = (int) event.getX(0);
                        lastX1 = (int) event.getX(1);
                    } else {
                        // Raw screen coordinates are used so the deltas do not depend on where the
                        // view itself sits while the drag goes on.
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        int width = getWidth();
                        int height = getHeight();
                        int deltax = lastX0 - x;
                        int deltay = lastY - y;

                        int[] consumed = new int[2];
                        int[] offsetInWindow = new int[2];

                        // The first move locks the direction for the rest of the gesture; without
                        // a directView every drag is treated as horizontal.
                        if (shouldMoveX == STATE_INIT) {
                            /*根据第一次移动的方向来决定是继续传递事件还是保持对事件的拦截*/
                            if (directView != null && Math.abs(deltay) > Math.abs(deltax)) {
                                shouldMoveX = STATE_Y;
                            } else {
                                shouldMoveX = STATE_X;
                            }
                        }

                        if (shouldMoveX == STATE_Y) {
                            directView.dispatchNestedPreScroll(0, deltay, consumed, offsetInWindow);
                        } else if (shouldMoveX == STATE_X) {
                            //只处理 x轴 移动事件
                            long timeRange = endTime.getTimeInMillis() - startTime.getTimeInMillis();
                            // Dragging left gives a positive deltax and moves the window later.
                            // With 1080 px showing one hour, a 30 px drag moves it about 100,000
                            // ms.
                            timeRange = (long) ((double) deltax * timeRange / width);
                            TimeFormatUtil.moveRange(startTime, endTime, timeRange);
                        }

                        lastX0 = x;
                        lastY = y;
                    }
                    // The centre is reported after every move, including vertical ones that left
                    // the window unchanged.
                    long centerTime = (startTime.getTimeInMillis() + endTime.getTimeInMillis()) / 2L;

                    if (onTimeLineEvent != null) {
                        onTimeLineEvent.onTimeMove(centerTime);
                    }
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // needPostInvalidate是否需要重新绘制时间轴的标志位
                    boolean needPostInvalidate = false;
                    if (onTimeLineEvent != null) {
                        // With no listener the release changes no state apart from stopping the
                        // nested scroll.
                        currentTime = System.currentTimeMillis();
                        long centerTimePoint = (startTime.getTimeInMillis() + endTime.getTimeInMillis()) / 2L;

                        if (setupTime != null) {
                            setupTime.setTimeInMillis(centerTimePoint);
                        }

                        // A centre in the future is replaced by the time of the last index entry
                        // counted from today's start, or by now if that is later. If the model is
                        // null or its list is empty, the exception path reports now instead.
                        if (centerTimePoint > currentTime) {
                            // center of view > current system time
                            try {
                                List<Integer> indexList = this.indexData.getIndex();
                                int maxIndex = indexList.get(indexList.size() - 1);
                                long maxIndexTimeStamp = TimeFormatUtil.getDayStartOf(currentTime).getTimeInMillis() + (maxIndex * 10 * 1000);
                                //取最后一个录像索引的时间点，若晚于当前时间则使用当前时间
                                if (maxIndexTimeStamp > currentTime) {
                                    LogUtil.log("[playTime]onTouchEvent: centerTime : "
                                            + currentTime +
                                            "  maxIndex : " + maxIndex);

                                    maxIndexTimeStamp = currentTime;
                                }
                                onTimeLineEvent.onTimeMove(maxIndexTimeStamp);
                                currentTime = maxIndexTimeStamp;
                            } catch (Exception e) {
                                LogUtil.log("[ViewPlayBackTimeLine]ACTION_UP excep=" + e.getMessage());
                                onTimeLineEvent.onTimeMove(currentTime);
                            }
                            needPostInvalidate = true;
                        } else {
                            currentTime = centerTimePoint;
                            // A drag that stays on the touch-down day snaps to the next entry
                            // through findValidTime, and the snapped time is reported only if it
                            // differs.
                            if (TimeFormatUtil.isSameDay(downCalendar.getTimeInMillis(), centerTimePoint)) {
                                //效果类似：当滑动轴左移至下一录像索引时将轴中心点吸附着下一录像索引时间点上
                                centerTimePoint = findValidTime(indexData, centerTimePoint);
                                if (centerTimePoint != currentTime) {
                                    onTimeLineEvent.onTimeMove(centerTimePoint);
                                    needPostInvalidate = true;
                                    currentTime = centerTimePoint;
                                }
                            }
                        }
                        //中心点所在日期的零点
                        Calendar setupTime = TimeFormatUtil.getDayStart(this.setupTime);

                        LogUtil.log("ViewPlayBackTimeLine onTouchEvent - MotionEvent.ACTION_UP or ACTION_CANCEL\n setupTime: " +
                                TimeFormatUtil.formatDate(setupTime.getTime()) +
                                " downTime: " +
                                TimeFormatUtil.formatDate(downCalendar.getTime()) +
                                " centerTime: " +
                                TimeFormatUtil.formatMillis(currentTime));

                        // Only horizontal gestures report a time change. A tap, or a gesture
                        // locked to vertical, reports onOpeCancel.
                        if (shouldMoveX == STATE_X) {
                            if (TimeFormatUtil.isSameDayCalendar(downCalendar, setupTime)) {
                                //在当天！
                                onTimeLineEvent.onTimeChangeInDay(currentTime);
                            } else {
                                // A centre that lands on tomorrow is reported as a change within
                                // the day, using currentTime, which the future case above has
                                // already held back to at most now.
                                Calendar tomorrowCalendar = TimeFormatUtil.getTomorrow();
                                if (TimeFormatUtil.isSameDayCalendar(setupTime, tomorrowCalendar)) {
                                    //设置的时间在明天
                                    if (this.setupTime != null) {
                                        //将setupTime设置为时间轴的中心点
                                        this.setupTime.setTimeInMillis(currentTime);
                                    }
                                    LogUtil.printFormat("[%s]setupTime is tomorrow day =====%s", TAG, TimeFormatUtil.formatDate(tomorrowCalendar.getTime()));
                                    onTimeLineEvent.onTimeChangeInDay(currentTime);
                                } else {
                                    //换天了
                                    Calendar instance = Calendar.getInstance();
                                    instance.setTimeInMillis(currentTime);
                                    setupTime.set(Calendar.HOUR_OF_DAY, instance.get(Calendar.HOUR_OF_DAY));
                                    setupTime.set(Calendar.MINUTE, instance.get(Calendar.MINUTE));
                                    setupTime.set(Calendar.SECOND, instance.get(Calendar.SECOND));
                                    setupTime.set(Calendar.MILLISECOND, instance.get(Calendar.MILLISECOND));
                                    onTimeLineEvent.onTimeChangeOutDay(setupTime.getTimeInMillis());
                                }
                            }
                        } else {
                            //取消操作的反馈
                            onTimeLineEvent.onOpeCancel();
                        }
                    }

                    if (needPostInvalidate) {
                        postInvalidate();
                    }

                    // Ends the nested scroll started on ACTION_DOWN, also after cancel.
                    if (directView != null) {
                        directView.stopNestedScroll();
                    }

                    break;
                // After masking, this constant equals ACTION_POINTER_DOWN, so it matches any extra
                // finger going down; only the two-finger case saves the starting positions.
                case MotionEvent.ACTION_POINTER_1_DOWN:
                    //  如果  非首个触点按下  并且  触点个数为2
                    if (event.getPointerCount() == 2) {
                        //  获得两触点坐标
                        lastX0 = (int) event.getX(0);
                        //  获得两触点坐标
                        lastX1 = (int) event.getX(1);
                        int distanceX = Math.abs((int) event.getX(0) - (int) event.getX(1));
                        int distanceY = Math.abs((int) event.getY(0) - (int) event.getY(1));
                        nLenStart = Math.sqrt((double) distanceX * distanceX + (double) distanceY * distanceY);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_1_UP:
                    //  如果  触点抬起  并且  抬起前触点个数为2
                    if (event.getPointerCount() == 2) {
                        //  获得剩余触点的屏幕坐标
                        int remaining = event.getActionIndex() == 0 ? 1 : 0;
                        // The gap between the raw and local x of the event, added to the remaining
                        // finger's local x, gives that finger's raw x. A following one-finger move
                        // then continues without a jump.
                        lastX0 = (int) (event.getRawX() - event.getX() + event.getX(remaining));
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Moves the window to centre on time and keeps its width; a six-hour window centred at 12:00
     * becomes 09:00 to 15:00. Times on a different day from setupTime are ignored.
     */
    public void setCurrentTime(long time) {
        synchronized (this) {
            if (setupTime == null) {
                return;
            }
            if (!TimeFormatUtil.isSameDay(time, setupTime.getTimeInMillis())) {
                return;
            }
            long delta = startTime.getTimeInMillis();
            delta = endTime.getTimeInMillis() - delta;
            delta /= 2L;
            startTime.setTimeInMillis(time - delta);
            endTime.setTimeInMillis(time + delta);
            postInvalidate();
        }
    }

    public interface OnTimeLineEvent {
        /*按下时间轴反馈*/
        void onOpeDown();

        /*移动时间轴时反馈*/
        void onTimeMove(long time);

        /*结束移动时间轴时反馈，在同一天形成时间变化*/
        void onTimeChangeInDay(long time);

        /*结束移动时间轴时反馈，在不同天形成时间变化*/
        void onTimeChangeOutDay(long time);

        /*结束操作但未水平移动时间轴时反馈*/
        void onOpeCancel();
    }

    public void setOnTimeLineEvent(OnTimeLineEvent onTimeLineEvent) {
        this.onTimeLineEvent = onTimeLineEvent;
    }

    /**
     * Logging happens outside the lock; a null argument returns there and keeps the previous
     * model.
     */
    public void setIndexData(PwModAlarmIndex indexMonthData) {
        LogUtil.log("[ViewPlayBackTimeLine]setIndexData: " + indexMonthData);
        if (indexMonthData != null && indexMonthData.getIndexData() != null) {
            LogUtil.log("[ViewPlayBackTimeLine]indexData.length: " + indexMonthData.getIndexData().length);
            LogUtil.log("[ViewPlayBackTimeLine]playback indexData:　" + indexMonthData.getIndexData());
        }
        synchronized (this) {
            if (indexMonthData == null) {
                return;
            }
            int type = indexMonthData.getType();
            int skipStep;

            indexData = new ModelRecordIndex(type, false);
            byte indexByte[] = indexMonthData.getIndexData();
            if (type == 0) {
                skipStep = 6;
            } else {
                skipStep = 1;
            }

            boolean isExist = false;
            int count = 0;
            // For type 0 only every sixth byte, the first of each minute, is examined. The stored
            // key is the byte offset, which onDraw multiplies by 10 seconds.
            for (int i = 0; i < indexByte.length; i += skipStep) {
                //获取索引数据高位，置位表示该处有索引
                int hasIndex = indexByte[i] >> 7 & 0x01;
                if (hasIndex > 0) {
                    indexData.add(i, indexByte[i]);
                    count++;
                    isExist = true;
                }
            }
            LogUtil.log("[ViewPlayBackTimeLine]setIndexData: hasIndex=" + isExist + ",count=" + count);
            postInvalidate();
        }
    }
}
