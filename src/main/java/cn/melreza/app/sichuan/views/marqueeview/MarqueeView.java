/*
 * Vertical ticker built on ViewFlipper: startWithList turns each item into a one-line TextView
 * child, and the flipper swaps them every three seconds, the new line sliding up from below as the
 * old one slides out above. The messages list mirrors the children in order, so a click position
 * indexes into it.
 */
package cn.melreza.app.sichuan.views.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚动的跑马灯，逐条上滚显示列表中的文字；条目为IMarqueeItem时显示其marqueeMessage
 */
public class MarqueeView<T> extends ViewFlipper {

    /**
     * Milliseconds between flips; each slide takes ANIM_DURATION of that.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private final List<T> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        // The Y values are fractions of the view's own height: in goes 1 to 0, entering from one
        // height below, and out goes 0 to -1, leaving one height above.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * 设置并开始滚动显示
     */
    public void startWithList(List<T> list) {
        // Stopping and clearing first lets this be called again with a new list without doubling
        // the children.
        stopFlipping();
        removeAllViews();
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        for (int i = 0; i < messages.size(); i++) {
            addView(createTextView(messages.get(i), i));
        }
        // With zero or one item nothing flips; at least two are needed.
        if (messages.size() > 1) {
            startFlipping();
        }
    }

    private TextView createTextView(T item, final int position) {
        final TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Items that are not IMarqueeItem use String.valueOf, so a null item shows "null".
        textView.setText(item instanceof IMarqueeItem ? ((IMarqueeItem) item).marqueeMessage() : String.valueOf(item));
        // The position is captured per view and the listener is read at click time, so a listener
        // set after startWithList still works.
        textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, textView);
            }
        });
        return textView;
    }

    public List<T> getMessages() {
        // Returns the live internal list; changing it does not update the views.
        return messages;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
