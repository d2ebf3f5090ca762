/*
 * Vertical letter index. onDraw splits the height into 27 equal slots for A to Z and #, and
 * highlights the touched slot. onTouchEvent maps the finger's y to a slot, shows that letter in
 * mTextView, and scrolls mListView to the letter's first row through its adapter's SectionIndexer.
 * setListView and setTextView must be called before the first touch. The list's adapter, or the
 * adapter wrapped in a HeaderViewListAdapter, must implement SectionIndexer with the letter's char
 * as the section, as ContactAdapter does.
 */
package com.elvidor.food.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvidor.food.R;

/**
 * 字母索引条：A-Z 和 #，触摸字母时列表跳到该字母的第一行，并在 TextView 里显示该字母
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private ListView mListView;
    private TextView mTextView;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 当前触摸的字母，-1 为无
    private int mChoose = -1;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        // Text is 80% of a slot, capped at 14sp. Example: a 540px bar has 20px slots, so the text
        // is 16px unless 14sp is smaller.
        mPaint.setTextSize(Math.min(itemHeight * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? getResources().getColor(R.color.tab_text_blue) : Color.parseColor("#666666"));
            // Subtracting the average of ascent and descent centers each glyph vertically on its
            // slot's middle.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: height 540 and y 100 give 100 / 540 * 27 = 5, which is "F". The clamp below
        // keeps drags above or below the bar on A or #.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(index, LETTERS.length - 1));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(0x33000000);
                // Acts only when the slot changes, so moving within one letter does not scroll the
                // list again.
                if (index != mChoose) {
                    mChoose = index;
                    mTextView.setText(LETTERS[index]);
                    mTextView.setVisibility(View.VISIBLE);
                    ListAdapter adapter = mListView.getAdapter();
                    // 有头部时取出原适配器
                    if (adapter instanceof HeaderViewListAdapter) {
                        adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                    }
                    int position = ((SectionIndexer) adapter).getPositionForSection(LETTERS[index].charAt(0));
                    // -1 means no row starts with that letter, so the list does not move.
                    if (position != -1) {
                        // The header count is added because section positions index the wrapped
                        // adapter, not the ListView's rows.
                        mListView.setSelection(position + mListView.getHeaderViewsCount());
                    }
                    invalidate();
                }
                break;
            // Up, cancel and any other action clear the highlight and hide the letter.
            default:
                setBackgroundColor(Color.TRANSPARENT);
                mChoose = -1;
                mTextView.setVisibility(View.INVISIBLE);
                invalidate();
                break;
        }
        // Always consumes the event, so the view keeps getting the move events of the same
        // gesture.
        return true;
    }
}
