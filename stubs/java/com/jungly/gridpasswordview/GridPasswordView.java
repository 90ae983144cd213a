// Stand-in for the GridPasswordView library (com.jungly.gridpasswordview, not served by any Maven
// registry): a six-digit password field drawn as a row of six boxes with a dot per digit typed. It is an
// EditText (numeric password keyboard, digits only, at most six), so it takes typing and setText; the
// listener hears every change and, once six digits are in, onInputFinish.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class GridPasswordView extends AppCompatEditText {

    private static final int LENGTH = 6;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(Math.max(1f, density));
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setColor(Color.parseColor("#303133"));
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new DigitsOnly(), new InputFilter.LengthFilter(LENGTH)});
        setMinHeight(Math.round(48 * density));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                if (listener != null) {
                    listener.onTextChanged(password);
                    if (password.length() == LENGTH) {
                        listener.onInputFinish(password);
                    }
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // the boxes and dots only: the typed digits themselves are never drawn
        float half = linePaint.getStrokeWidth() / 2;
        float width = getWidth() - 2 * half;
        float height = getHeight() - 2 * half;
        float box = width / LENGTH;
        canvas.drawRect(half, half, half + width, half + height, linePaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(half + box * i, half, half + box * i, half + height, linePaint);
        }
        int typed = getText() == null ? 0 : getText().length();
        float radius = Math.min(box, height) / 8;
        for (int i = 0; i < typed; i++) {
            canvas.drawCircle(half + box * i + box / 2, half + height / 2, radius, dotPaint);
        }
    }

    public interface OnPasswordChangedListener {
        /** The password so far, after each change. */
        void onTextChanged(String psw);

        /** All six digits are in. */
        void onInputFinish(String psw);
    }

    /** Drops everything but the digits 0-9. */
    private static class DigitsOnly implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder digits = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c < '0' || c > '9') {
                    if (digits == null) {
                        digits = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (digits != null) {
                    digits.append(c);
                }
            }
            return digits;
        }
    }
}
