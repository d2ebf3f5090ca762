/*
 * A RelativeLayout that shows a square head image with a name text box of the same size. The size
 * comes from the headSize attribute and the text style from headNameStyle, defaulting to 100dp and
 * text_23sp_ffffff. setName(String) shows only the first character of the name.
 */
package com.elvidor.food.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvidor.food.R;

/**
 * 自定义的头像
 */
public class HeadView extends RelativeLayout {
    public ImageView mImageView;
    private TextView mName;
    private int mNameStyle;
    private int mImageWidth;

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HeadView, defStyleAttr, 0);
        mNameStyle = R.style.text_23sp_ffffff;
        // 100dp converted to pixels at the screen density, for example 300 px at density 3.
        mImageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        // Only attributes actually set on the view are visited; the others keep the defaults above.
        int count = attributes.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int attr = attributes.getIndex(i);
            switch (attr) {
                case R.styleable.HeadView_headNameStyle:
                    // text appearance of the name
                    mNameStyle = attributes.getResourceId(attr, R.style.text_23sp_ffffff);
                    break;
                case R.styleable.HeadView_headSize:
                    // size of the head image
                    mImageWidth = attributes.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
                    break;
                default:
                    break;
            }
        }
        attributes.recycle();
        // Inflating with this as root attaches the layout, so the lookups below search inside this
        // view.
        View v = inflate(getContext(), R.layout.layout_head_image, this);
        mName = (TextView) v.findViewById(R.id.head_name);
        mName.setTextAppearance(getContext(), mNameStyle);
        mImageView = (ImageView) v.findViewById(R.id.head_icon);
        // The name and the image get the same width and height, so the text fills a box exactly
        // the size of the image.
        mName.setLayoutParams(new LayoutParams(mImageWidth, mImageWidth));
        mImageView.setLayoutParams(new LayoutParams(mImageWidth, mImageWidth));
    }

    /**
     * Keeps only the first character, so "Food" shows "F"; a null or empty name throws, is caught,
     * and leaves the text empty.
     */
    public void setName(String name) {
        String n = "";
        try {
            n = name.substring(0, 1);
        } catch (Exception e) {

        }
        mName.setText(n);
    }

    /**
     * A resource string is shown whole, without trimming to one character.
     */
    public void setName(int nameId) {
        mName.setText(nameId);
    }
}
