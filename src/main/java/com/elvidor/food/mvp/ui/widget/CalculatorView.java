/*
 * A numeric keypad overlay that edits a quantity string for rows of a food list and reports every
 * change to the caller's Handler as Messages carrying Bundles. setData(context, handler, units,
 * foods, position) must run before any key is pressed, because the listeners use mHandler and
 * mFoods. Digit, point and delete keys edit mDisplayBuffer and post CALCULATOR_COUNT with the row
 * position and current text. The unit grid posts CALCULATOR_UNIT or CALCULATOR_ADD_UNIT, and the
 * next keys move mFoodPosition through hasNextPosition and post CALCULATOR_NEXT. Hiding the view
 * with GONE also posts CALCULATOR_NEXT, using the last list index.
 */
package com.elvidor.food.mvp.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvidor.food.R;
import com.elvidor.food.app.http.business.library.Unit;
import com.elvidor.food.app.http.business.loan.Loan;
import com.elvidor.food.mvp.model.entity.MySection;
import com.elvidor.food.mvp.ui.adapter.GridFoodUnitAdapter;

import java.util.ArrayList;

public class CalculatorView extends LinearLayout implements View.OnClickListener {

    /**
     * Message "what" codes sent to the Handler; CALCULATOR_FILTER carries "bundle_size", the new
     * input length limit, so the caller can follow it.
     */
    public static final int CALCULATOR_FILTER = 0;
    public static final int CALCULATOR_COUNT = 1;
    public static final int CALCULATOR_UNIT = 2;
    public static final int CALCULATOR_ADD_UNIT = 3;
    public static final int CALCULATOR_DEL_UNIT = 4;
    public static final int CALCULATOR_NEXT     = 105;

    private Context mContext;
    private Handler mHandler;

    private GridFoodUnitAdapter mFoodUnitAdapter;
    private ArrayList<Unit> mUnits;
    private ArrayList<MySection> mFoods;

    /**
     * Index into mFoods of the row being edited; hasNextPosition moves it forward and setData(int)
     * sets it.
     */
    private int mFoodPosition;

    /**
     * arlNum is the keypad panel and vUnit the unit picker; tv_unit, tv_back and a grid choice
     * swap which of the two is shown.
     */
    private View arlNum;
    private View vUnit;
    private GridView gvUnit;
    private TextView tvUnit;

    /**
     * Typed text, capped at DISPLAY_MAXLENGTH characters: 3 without a point and 4 with one, for
     * example "999" or "9.5".
     */
    private StringBuffer mDisplayBuffer = new StringBuffer();
    private int DISPLAY_MAXLENGTH = 3;

    public CalculatorView(Context context) {
        super(context);
        initUI(context);
    }

    public CalculatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public void initUI(Context context) {
        mContext = context;
        // With attachToRoot true the layout is added into this LinearLayout, and the ids below are
        // looked up inside it.
        View rooView = LayoutInflater.from(context).inflate(R.layout.layout_calculator, this, true);
        setView(rooView);
    }

    private void setView(View rooView) {
        arlNum = rooView.findViewById(R.id.arl_num);
        vUnit = rooView.findViewById(R.id.v_unit);
        gvUnit = rooView.findViewById(R.id.gv_unit);
        tvUnit = rooView.findViewById(R.id.tv_unit);
        rooView.findViewById(R.id.tv_zero).setOnClickListener(this);
        rooView.findViewById(R.id.tv_one).setOnClickListener(this);
        rooView.findViewById(R.id.tv_two).setOnClickListener(this);
        rooView.findViewById(R.id.tv_three).setOnClickListener(this);
        rooView.findViewById(R.id.tv_four).setOnClickListener(this);
        rooView.findViewById(R.id.tv_five).setOnClickListener(this);
        rooView.findViewById(R.id.tv_six).setOnClickListener(this);
        rooView.findViewById(R.id.tv_seven).setOnClickListener(this);
        rooView.findViewById(R.id.tv_eight).setOnClickListener(this);
        rooView.findViewById(R.id.tv_nine).setOnClickListener(this);
        rooView.findViewById(R.id.tv_point).setOnClickListener(this);
        rooView.findViewById(R.id.tv_delete).setOnClickListener(this);
        // These keys go to otherClick instead of onClick, so they skip the length guard and post
        // no CALCULATOR_COUNT.
        rooView.findViewById(R.id.tv_close).setOnClickListener(otherClick);
        rooView.findViewById(R.id.tv_next).setOnClickListener(otherClick);
        tvUnit.setOnClickListener(otherClick);
        rooView.findViewById(R.id.tv_back).setOnClickListener(otherClick);
        rooView.findViewById(R.id.tv_unit_next).setOnClickListener(otherClick);
    }

    /**
     * Advances mFoodPosition and recurses past header rows and rows with a negative food id.
     * Reaching index mFoods.size()-1 hides the view and returns false, leaving the position there.
     * Example with size 5 at position 1: if row 2 is a header and row 3 is a food, it returns true
     * at 3; if rows 2 and 3 are both headers, it reaches 4, hides the view and returns false.
     */
    private boolean hasNextPosition() {
        boolean hasNext = true;
        mFoodPosition++;
        if (mFoodPosition == mFoods.size() - 1) {
            setVisibility(GONE);
            hasNext = false;
        } else {
            hasNext = (!mFoods.get(mFoodPosition).isHeader && mFoods.get(mFoodPosition).t.getFood_id() >= 0) ? true : hasNextPosition();
        }

        return hasNext;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int length = mDisplayBuffer.length();
        int dot = mDisplayBuffer.indexOf(".");
        // && binds tighter than ||, so every key except delete is ignored once the text is at the
        // limit or already has one digit after the point. "12." passes (dot 2, length 3), so
        // "12.5" can be typed; after that, dot 2 equals length-2 and input stops.
        if (length == DISPLAY_MAXLENGTH && id != R.id.tv_delete || dot != -1 && dot == length - 2 && id != R.id.tv_delete) {
            return;
        }

        switch (id) {
            case R.id.tv_one:
                // A lone "0" is replaced, so pressing 0 and then 5 gives "5", not "05".
                if (mDisplayBuffer.toString().equals("0")) mDisplayBuffer.setLength(0);
                mDisplayBuffer.append(1);
                break;

            case R.id.tv_two:
                if (mDisplayBuffer.toString().equals("0")) mDisplayBuffer.setLength(0);
                mDisplayBuffer.append(2);
                break;

            case R.id.tv_three:
                if (mDisplayBuffer.toString().equals("0")) mDisplayBuffer.setLength(0);
                mDisplayBuffer.append(3);
                break;

            case R.id.tv_four:
                if (mDisplayBuffer.toString().equals("0")) mDisplayBuffer.setLength(0);
                mDisplayBuffer.append(4);
                break;

            case R.id.tv_five:
                if (mDisplayBuffer.toString().equals("0")) mDisplayBuffer.setLength(0);
                mDisplayBuffer.append(5);
                break;

            case R.id.tv_six:
                if (mDisplayBuffer.toString().equals("0")) mDisplayBuffer.setLength(0);
                mDisplayBuffer.append(6);
                break;

            case R.id.tv_seven:
                if (mDisplayBuffer.toString().equals("0")) mDisplayBuffer.setLength(0);
                mDisplayBuffer.append(7);
                break;

            case R.id.tv_eight:
                if (mDisplayBuffer.toString().equals("0")) mDisplayBuffer.setLength(0);
                mDisplayBuffer.append(8);
                break;

            case R.id.tv_nine:
                if (mDisplayBuffer.toString().equals("0")) mDisplayBuffer.setLength(0);
                mDisplayBuffer.append(9);
                break;

            case R.id.tv_zero:
                // A second zero after a lone "0" returns early and posts nothing.
                if (mDisplayBuffer.toString().equals("0")) return;
                mDisplayBuffer.append(0);
                break;

            case R.id.tv_delete:
                // Delete on a lone "0" also returns early, so "0" can only be changed by a nonzero
                // digit.
                if (mDisplayBuffer.toString().equals("0")) return;
                if (length > 0) {
                    dot = mDisplayBuffer.lastIndexOf(".");
                    // The character being removed is the point: the limit goes back to 3 and
                    // CALCULATOR_FILTER tells the caller, for example "12." becomes "12".
                    if (dot == length - 1) {
                        DISPLAY_MAXLENGTH = 3;
                        Bundle bundle = new Bundle();
                        bundle.putInt("bundle_position", mFoodPosition);
                        bundle.putInt("bundle_size", DISPLAY_MAXLENGTH);
                        mHandler.sendMessage(mHandler.obtainMessage(CALCULATOR_FILTER, bundle));
                    }
                    mDisplayBuffer.deleteCharAt(length - 1);
                }
                break;

            case R.id.tv_point:
                // A point needs at least one digit and no existing point; when one is added, the
                // limit rises to 4 and CALCULATOR_FILTER is posted without a position.
                if (mDisplayBuffer.indexOf(".") != -1 || mDisplayBuffer.length() == 0) return;
                mDisplayBuffer.append(".");
                DISPLAY_MAXLENGTH = 4;
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_size", DISPLAY_MAXLENGTH);
                mHandler.sendMessage(mHandler.obtainMessage(CALCULATOR_FILTER, bundle));
                break;
        }

        // Every key that gets this far posts the row and its text, including an empty string after
        // the last digit is deleted.
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_position", mFoodPosition);
        bundle.putString("bundle_value", mDisplayBuffer.toString());
        mHandler.sendMessage(mHandler.obtainMessage(CALCULATOR_COUNT, bundle));
    }

    View.OnClickListener otherClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle;
            switch (v.getId()) {
                case R.id.tv_close:
                    setVisibility(GONE);
                    break;
                case R.id.tv_next:
                    bundle = new Bundle();
                    // The row being left is recorded before hasNextPosition moves it. When no next
                    // row exists, no message is posted here, because the hide inside
                    // hasNextPosition has already posted CALCULATOR_NEXT.
                    bundle.putInt("bundle_last_position", mFoodPosition);
                    if (hasNextPosition()) {
                        // Loads the new row's value and unit into the keypad.
                        setData(mFoodPosition);
                        bundle.putInt("bundle_position", mFoodPosition);
                        mHandler.sendMessage(mHandler.obtainMessage(CALCULATOR_NEXT, bundle));
                    }
                    break;
                case R.id.tv_unit:
                    arlNum.setVisibility(GONE);
                    vUnit.setVisibility(VISIBLE);
                    break;
                case R.id.tv_back:
                    arlNum.setVisibility(VISIBLE);
                    vUnit.setVisibility(GONE);
                    break;
                // The unit panel's next key behaves the same as tv_next.
                case R.id.tv_unit_next:
                    bundle = new Bundle();
                    bundle.putInt("bundle_last_position", mFoodPosition);
                    if (hasNextPosition()) {
                        setData(mFoodPosition);
                        bundle.putInt("bundle_position", mFoodPosition);
                        mHandler.sendMessage(mHandler.obtainMessage(CALCULATOR_NEXT, bundle));
                    }
                    break;
            }


        }
    };

    /**
     * Hiding posts CALCULATOR_NEXT with position mFoods.size()-1 and no last position. The
     * mHandler check covers calls made before setData has run.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == GONE && mHandler != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_position", mFoods.size() - 1);
            mHandler.sendMessage(mHandler.obtainMessage(CALCULATOR_NEXT, bundle));
        }
        super.setVisibility(visibility);
    }

    /**
     * Stores the handler and lists, binds the unit grid, and then loads the starting row through
     * setData(int).
     */
    public void setData(Context context, Handler handler, ArrayList<Unit> units, ArrayList<MySection> foods, int positon) {
        mHandler = handler;
        mUnits = units;
        mFoods = foods;
        mFoodPosition = positon;
        mFoodUnitAdapter = new GridFoodUnitAdapter(mContext, mUnits);
        gvUnit.setAdapter(mFoodUnitAdapter);
        // tvUnit's tag holds the chosen unit name; it starts as the default string until a row or
        // a grid choice sets it.
        tvUnit.setTag(getResources().getString(R.string.unit_default));
        gvUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last grid cell acts as the add-unit entry: it posts CALCULATOR_ADD_UNIT and
                // the picker stays open. Any other cell sets the unit, returns to the keypad and
                // posts the unit name for the current row.
                if (position == mUnits.size() - 1) {
                    mHandler.sendEmptyMessage(CALCULATOR_ADD_UNIT);
                } else {
                    tvUnit.setTag(mUnits.get(position).getItem_name());
                    arlNum.setVisibility(View.VISIBLE);
                    vUnit.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle_position", mFoodPosition);
                    bundle.putString("bundle_value", mUnits.get(position).getItem_name());
                    mHandler.sendMessage(mHandler.obtainMessage(CALCULATOR_UNIT, bundle));
                }
            }
        });
        setData(mFoodPosition);
    }

    /**
     * Loads a row only when it is below the last index; otherwise nothing changes, not even
     * mFoodPosition. With size 5, positions 0 to 3 load and 4 is ignored.
     */
    public void setData(int positon) {
        if (mFoods.size() - 1 > positon) {
            mFoodPosition = positon;
            arlNum.setVisibility(View.VISIBLE);
            vUnit.setVisibility(View.GONE);
            Loan.DemoArrayBean.DetailBean food = mFoods.get(positon).t;
            if (food != null) {
                mDisplayBuffer.setLength(0);
                try {
                    // The stored value is kept only if it parses to a number above zero; "0", "-1"
                    // or text that is not a number leave the buffer empty.
                    if (Float.parseFloat(food.getFood_value()) > 0) {
                        mDisplayBuffer.append(food.getFood_value());
                    }
                } catch (NumberFormatException e) {
                }

                if (food.getUnit_name().equals("")) {
                    tvUnit.setTag(getResources().getString(R.string.unit_default));
                } else {
                    tvUnit.setTag(food.getUnit_name());
                }
                // The limit is recomputed from the loaded text, so a loaded "2.5" allows four
                // characters.
                DISPLAY_MAXLENGTH = mDisplayBuffer.indexOf(".") == -1 ? 3 : 4;
            }
        }
    }

    /**
     * Redraws the unit grid after the caller changes the unit list passed to setData.
     */
    public void refreshUnit() {
        mFoodUnitAdapter.notifyDataSetChanged();
    }
}
