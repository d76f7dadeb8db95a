/*
 * Shows a card with an amount badge, a title, a note and a days:hours:minutes:seconds countdown
 * toward a slot time, and notifies a listener once when the countdown reaches zero. bindCountdown
 * parses the slot, fills the texts, stores the deadline on the elapsedRealtime clock in
 * targetMillis, and calls startTicking. tick rewrites the digit switchers and posts tickRunnable
 * on the main-thread handler for the next second boundary. Ticking runs only while the card is
 * visible, attached and in a visible window. Detaching or hiding the window clears isTicking,
 * drops pending posts and stops the badge pulse; reattaching or showing the window restarts it.
 */
package com.eltatro.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.eltatro.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.Assertions;
import unnamed.CountdownTicker;
import unnamed.EltatroRepository;

/**
 * بطاقة العدّاد (الكمّ + العنوان + عدّاد تنازلي بخانات منفصلة للأيام والساعات والدقائق والثواني).
 */
public class FreePostCountdownView extends LinearLayout {
    public static final int STABILITY_FLAGS = 0;
    /**
     * Every post of tickRunnable goes through this handler, so one removeCallbacks call cancels
     * any pending tick.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CountdownTicker tickRunnable = new unnamed.CountdownTicker(7, this);
    /**
     * The deadline is on the SystemClock.elapsedRealtime clock, so wall-clock changes after
     * binding do not shift it. It is -1 until the first bind, and tick does nothing while it is
     * negative.
     */
    public long targetMillis = -1L;
    public int freePostCount = 1;
    /**
     * True when no daily limit is given or todayRank is below it. It decides the badge amount and
     * tint, the note text and whether the badge pulses.
     */
    public boolean isFree = true;
    /**
     * tick returns immediately while this is false, which is how detach and hidden-window states
     * stop the loop.
     */
    public boolean isTicking = false;
    /**
     * Ensures onCountdownReached fires only once per deadline. bindCountdown clears it only when
     * the deadline moves by more than 2 s.
     */
    public boolean arrivedNotified = false;
    /**
     * Last text pushed to each switcher. Null makes the next update set the text without
     * animation.
     */
    public String lastSeconds, lastMinutes, lastHours, lastDays;

    public final View badgeView;
    public final TextView amountView;
    public final TextView titleView;
    public final TextView noteView;
    public final TextSwitcher daysSwitcher;
    public final TextView daysUnit;
    public final TextView daysSeparator;
    public final TextSwitcher hoursSwitcher;
    public final TextSwitcher minutesSwitcher;
    public final TextSwitcher secondsSwitcher;
    public unnamed.OnCountdownReachedListener reachedListener;

    public void setOnReachedListener(unnamed.OnCountdownReachedListener listener) {
        this.reachedListener = listener;
    }

    public FreePostCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.bg_free_post_countdown);
        int hPad = toPx(14);
        int vPad = toPx(12);
        setPadding(hPad, vPad, hPad, vPad);

        // attachToRoot is true, so the inflated children become children of this LinearLayout and
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_free_post_countdown, this, true);
        badgeView = findViewById(R.id.flFpcBadge);
        amountView = findViewById(R.id.tvFpcAmount);
        titleView = findViewById(R.id.tvFpcTitle);
        noteView = findViewById(R.id.tvFpcNote);
        LinearLayout unitsRow = findViewById(R.id.llFpcUnits);

        Context appCtx = getContext();
        // Each unit gets a digit switcher and a unit label, and every unit except seconds gets a
        // ':' separator, appended left to right. Only the day views are kept in fields because
        // tick hides them when days is zero.
        daysSwitcher = createSwitcher();
        daysUnit = createUnitLabel(appCtx.getString(R.string.fpc_unit_days));
        daysSeparator = createSeparator();
        unitsRow.addView(daysSwitcher);
        unitsRow.addView(daysUnit);
        unitsRow.addView(daysSeparator);
        hoursSwitcher = createSwitcher();
        unitsRow.addView(hoursSwitcher);
        unitsRow.addView(createUnitLabel(appCtx.getString(R.string.fpc_unit_hours)));
        unitsRow.addView(createSeparator());
        minutesSwitcher = createSwitcher();
        unitsRow.addView(minutesSwitcher);
        unitsRow.addView(createUnitLabel(appCtx.getString(R.string.fpc_unit_minutes)));
        unitsRow.addView(createSeparator());
        secondsSwitcher = createSwitcher();
        unitsRow.addView(secondsSwitcher);
        unitsRow.addView(createUnitLabel(appCtx.getString(R.string.fpc_unit_seconds)));

        // The card stays hidden until bindCountdown receives a usable slot time.
        setVisibility(GONE);
    }

    /**
     * Returns the value the caller should store as its new last text. An unchanged value returns
     * early, so the digits do not re-animate every tick. setText plays the in and out animations;
     * setCurrentText swaps the text without them.
     */
    public static String updateSwitcher(TextSwitcher switcher, String last, String newValue) {
        if (newValue.equals(last)) return last;
        // 'last == null' يعني أول تعبئة: تظهر الخانة مباشرة دون حركة، وكذلك عند تعطيل الحركات في إعدادات النظام.
        if (last == null || !ValueAnimator.areAnimatorsEnabled()) {
            switcher.setCurrentText(newValue);
        } else {
            switcher.setText(newValue);
        }
        return newValue;
    }

    public final void bindCountdown(String atIso, Integer baseAdPoints, Integer freeDailyLimit, int todayRank) {
        // The result is used as epoch milliseconds, and a value of zero or less counts as invalid
        // below.
        long endTimeMillis = EltatroRepository.parseTimestamp(atIso);
        long remaining = endTimeMillis - System.currentTimeMillis();
        if (endTimeMillis <= 0L || remaining <= -60_000L) {
            // موعد غير صالح أو مضى عليه أكثر من دقيقة: إخفاء البطاقة.
            isTicking = false;
            handler.removeCallbacks(tickRunnable);
            badgeView.clearAnimation();
            setVisibility(GONE);
            return;
        }
        // A missing or non-positive amount falls back to 1 for both the title plural and the
        // badge.
        freePostCount = baseAdPoints != null && baseAdPoints > 0 ? baseAdPoints : 1;
        // Example: with a limit of 3, rank 2 is free and rank 3 is not. A null limit is always
        // free.
        isFree = freeDailyLimit == null || todayRank < freeDailyLimit;
        // Moves the wall-clock remainder onto the elapsed clock. Example: 90,000 ms remaining at
        // elapsedRealtime 1,000,000 gives a target of 1,090,000. A slot up to 60 s in the past
        // gives a target already behind now.
        long targetElapsed = SystemClock.elapsedRealtime() + remaining;
        // تغيّر الموعد بأكثر من ثانيتين يعيد فرصة إشعار الوصول.
        if (Math.abs(targetElapsed - targetMillis) > 2000L) arrivedNotified = false;
        targetMillis = targetElapsed;

        Context ctx = getContext();
        // The badge reads +count and uses the success tint when free. Otherwise it reads +0 in the
        // muted tint.
        int amount = isFree ? freePostCount : 0;
        amountView.setText(String.format(java.util.Locale.getDefault(), "+%d", amount));
        badgeView.setBackgroundTintList(ColorStateList.valueOf(
                androidx.core.content.ContextCompat.getColor(ctx, isFree ? R.color.color_success : R.color.text_muted)));

        // The plural form and the formatted number both use freePostCount, so "+1" and "+3" pick
        // matching wording.
        titleView.setText(ctx.getResources().getQuantityString(R.plurals.fpc_title, freePostCount, freePostCount));
        long slotMillis = EltatroRepository.parseTimestamp(atIso);
        String slotTime;
        // A slot already reached, inside the 60 s grace, gets no time text.
        if (slotMillis <= System.currentTimeMillis()) {
            slotTime = null;
        } else {
            Locale locale = ctx.getResources().getConfiguration().getLocales().get(0);
            // The skeleton follows the device's 24-hour setting and the first configured locale.
            // getBestDateTimePattern then orders day, month and time for that locale.
            String pattern = DateFormat.getBestDateTimePattern(locale,
                    DateFormat.is24HourFormat(ctx) ? "dMMMHHmm" : "dMMMhmma");
            slotTime = new SimpleDateFormat(pattern, locale).format(new Date(slotMillis));
        }
        String safeSlotTime = slotTime == null ? "" : slotTime;
        // The note is hidden only when the post is free and there is no time text. The not-free
        // message always shows, even with an empty time.
        boolean showNote = !safeSlotTime.isEmpty() || !isFree;
        noteView.setVisibility(showNote ? VISIBLE : GONE);
        noteView.setText(isFree
                ? ctx.getString(R.string.fpc_note_on, safeSlotTime)
                : ctx.getString(R.string.fpc_note_only_if_below, freeDailyLimit, safeSlotTime));
        // The accessibility description repeats the same facts as the note, using the plural form
        // when free.
        setContentDescription(isFree
                ? ctx.getResources().getQuantityString(R.plurals.fpc_a11y, freePostCount, freePostCount, safeSlotTime)
                : ctx.getString(R.string.fpc_note_only_if_below, freeDailyLimit, safeSlotTime));

        setVisibility(VISIBLE);

        // Reset switchers so they don't animate a huge number
        lastSeconds = null; lastMinutes = null; lastHours = null; lastDays = null;

        // This can return without ticking if the view is not yet attached or its window is hidden.
        // onAttachedToWindow and onWindowVisibilityChanged start the countdown later.
        startTicking();
    }

    public final TextSwitcher createSwitcher() {
        TextSwitcher s = new TextSwitcher(getContext());
        // The factory supplies the child views the switcher alternates between when the text
        // changes.
        s.setFactory(new unnamed.CountdownTextFactory(this));
        s.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.countdown_digit_in));
        s.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.countdown_digit_out));
        // Measuring both children keeps the switcher's width steady while one digit slides out and
        // the next slides in.
        s.setMeasureAllChildren(true);
        return s;
    }

    /**
     * Example: 14 dp at density 2.75 gives 38.5, which rounds to 39 px.
     */
    public final int toPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public final TextView createUnitLabel(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        label.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.text_secondary));
        label.setPadding(toPx(1), 0, 0, toPx(1));
        return label;
    }

    public final TextView createSeparator() {
        TextView separator = new TextView(getContext());
        separator.setText(":");
        separator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        separator.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.text_muted));
        separator.setPadding(toPx(3), 0, toPx(3), toPx(1));
        return separator;
    }

    public final void startTicking() {
        // All three conditions must hold, so a hidden card, a detached card or a hidden window
        // never schedules ticks.
        if (getVisibility() != VISIBLE || !isAttachedToWindow() || getWindowVisibility() != VISIBLE) return;
        // Dropping any pending post first keeps repeated starts from leaving two tick chains
        // running.
        handler.removeCallbacks(tickRunnable);
        isTicking = true;
        // Runs once immediately to paint the current digits and to schedule the next post.
        tick();
        // النبضة فقط عند الأهلية وتفعيل الحركات في النظام.
        badgeView.clearAnimation();
        if (isFree && ValueAnimator.areAnimatorsEnabled()) {
            badgeView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pulse));
        }
    }

    public final void tick() {
        if (!isTicking || targetMillis < 0L) return;
        long msLeft = targetMillis - SystemClock.elapsedRealtime();
        // Example: 61,500 ms left shows 62 s, and 0 ms or less shows 0.
        long totalSec = msLeft <= 0 ? 0 : (msLeft + 999) / 1000; // قفز للأعلى لعدم خطف الثانية الأولى

        // Example: 90,061 s gives days 1 and rem 3,661, which splits into hours 1, min 1, sec 1.
        long days = totalSec / 86400;
        long rem = totalSec % 86400;
        int hours = (int) (rem / 3600);
        int min = (int) ((rem % 3600) / 60);
        int sec = (int) (rem % 60);

        // قاعدة إخفاء عمود الأيام عند الصفر
        boolean showDays = days > 0;
        daysSwitcher.setVisibility(showDays ? VISIBLE : GONE);
        daysUnit.setVisibility(showDays ? VISIBLE : GONE);
        daysSeparator.setVisibility(showDays ? VISIBLE : GONE);

        // Days are shown unpadded, while the other units go through Assertions.twoDigits.
        lastDays = updateSwitcher(daysSwitcher, lastDays, String.valueOf(days));
        lastHours = updateSwitcher(hoursSwitcher, lastHours, Assertions.twoDigits(hours));
        lastMinutes = updateSwitcher(minutesSwitcher, lastMinutes, Assertions.twoDigits(min));
        lastSeconds = updateSwitcher(secondsSwitcher, lastSeconds, Assertions.twoDigits(sec));

        // All units are zero only once msLeft is zero or less. Nothing is posted here, so the loop
        // stops until startTicking runs again, and the arriving title stays until the next bind.
        if (days == 0 && hours == 0 && min == 0 && sec == 0) {
            // عند الوصول: تغيير العنوان وإيقاف النبضة وإشعار المستمع مرة واحدة فقط.
            titleView.setText(R.string.fpc_arriving);
            badgeView.clearAnimation();
            if (!arrivedNotified) {
                arrivedNotified = true;
                if (reachedListener != null) reachedListener.onCountdownReached();
            }
            return;
        }

        // Delay to the next drop of the rounded-up seconds. Example: 61,500 ms left gives 500 ms,
        // when the display moves from 62 to 61. An exact 61,000 gives 0, which falls back to 1000.
        long nextDelay = msLeft % 1000;
        handler.postDelayed(tickRunnable, nextDelay > 0 ? nextDelay : 1000);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTicking();
    }

    @Override
    public final void onDetachedFromWindow() {
        // isTicking is cleared as well as the post removed, so a tick already running does not
        // repost.
        isTicking = false;
        handler.removeCallbacks(tickRunnable);
        badgeView.clearAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any non-visible window state stops ticks and the pulse. A visible window restarts them
        // through startTicking's guards.
        if (visibility == VISIBLE) {
            startTicking();
        } else {
            isTicking = false;
            handler.removeCallbacks(tickRunnable);
            badgeView.clearAnimation();
        }
    }
}
