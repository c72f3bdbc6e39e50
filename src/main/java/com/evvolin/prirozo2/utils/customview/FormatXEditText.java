/*
 * Displays a row of single-character TextView cells over a hidden EditText that actually receives
 * the keyboard input. MyTextWatcher copies each character typed into the hidden field into the
 * first cell still showing the "X" placeholder and then empties the field, while the delete key is
 * intercepted and resets the last filled cell to "X". In phone mode cells 0, 4 and 8 hold fixed
 * symbols, so 13 cells show ten digits laid out as "(XXX) XXX-XXXX". init reads the attributes and
 * initUI builds the cells, adds them to the container and attaches the listeners; setEtNumber
 * repeats that build with a new count.
 */
package com.evvolin.prirozo2.utils.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvolin.prirozo2.R;

/**
 * @description 伪装的EditText, 内部隐藏一个真的edittext, 用来弹出输入法
 */
public class FormatXEditText extends RelativeLayout {
    private static String TEMPLATE_STR = "(XXX) XXX-XXXX";
    private LinearLayout containerEt;
    private EditText etHideMain;
    /**
     * One cell per position, rebuilt whenever initUI runs.
     */
    private TextView mPwdTextViews[];
    private float mEtTextSize;
    /**
     * mEtNumber is both the cell count and the hidden field's length limit; init sets it to 13 and
     * only setEtNumber changes it.
     */
    private int mEtTextColor, mEtNumber, mEtWidth, mEtInputType;
    private boolean mEtPwd;
    private float mEtPwdRadius;
    private InputCompleteListener inputCompleteListener;

    /**
     * Underlines drawn below the cells by clearInputContent: the focus one for the first input
     * cell, the normal one for the rest.
     */
    private Drawable bottomDrawFocus;
    private Drawable bottomDrawNormal;
    private int mSymbleTvSize;

    /**
     * 设置文字距离下划线的距离
     */
    private int drawablePaddingSize = -4;

    public FormatXEditText(Context context) {
        this(context, null);
    }

    public FormatXEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormatXEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_formatx_identifying_code, this);

        containerEt = findViewById(R.id.container_et);
        etHideMain = findViewById(R.id.et);
        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormatXEditText, defStyleAttr, 0);
        // Attributes are read by position in the FormatXEditText styleable array, so each index
        // must match the order of the declared attributes.
        mEtWidth = typedArray.getDimensionPixelSize(11, dip2px(8));
        //"("和")"的宽度
        mSymbleTvSize = typedArray.getDimensionPixelSize(11, dip2px(4));

        mEtDividerDrawable = typedArray.getDrawable(2);

        mEtTextSize = typedArray.getDimensionPixelSize(10, (int) sp2px(12f, context));
        mEtTextColor = typedArray.getColor(9, Color.BLACK);
        mEtPwd = typedArray.getBoolean(7, false);
        mEtInputType = typedArray.getInteger(3, 0);

        // 13 cells fit the phone template: ten digit cells plus the three symbol cells.
        mEtNumber = 13;
        typedArray.recycle();

        // Without a divider attribute the shape_divider_identifying drawable separates the cells.
        if (mEtDividerDrawable == null) {
            mEtDividerDrawable = context.getResources().getDrawable(R.drawable.shape_divider_identifying);
        }

        bottomDrawFocus = context.getResources().getDrawable(R.drawable.bg_under_line_focus);
        // setCompoundDrawables draws a drawable with its current bounds, so without setBounds the
        // underline would have zero size.
        bottomDrawFocus.setBounds(0, 0, bottomDrawFocus.getMinimumWidth(), bottomDrawFocus.getMinimumHeight());

        bottomDrawNormal = context.getResources().getDrawable(R.drawable.bg_under_line_normal);
        bottomDrawNormal.setBounds(0, 0, bottomDrawNormal.getMinimumWidth(), bottomDrawNormal.getMinimumHeight());

        initUI();
    }

    private void initUI() {
        initTextViews(getContext(), mEtNumber, mEtWidth, mEtDividerDrawable, mEtTextSize, mEtTextColor);
        initEtContainer(mPwdTextViews);
        setListener();
    }

    /**
     * When the parent gives only an upper bound, as for wrap_content, the height is forced to
     * exactly 50dp; EXACTLY and UNSPECIFIED specs pass through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec);
        if (height == MeasureSpec.AT_MOST) {
            //set height to 50dp
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) dp2px(50f, getContext()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 初始化TextView
     */
    private void initTextViews(Context context, int etNumber, int etWidth, Drawable mEtDividerDrawable, float mEtTextSize, int mEtTextColor) {
        // The hidden field shows no cursor and asks for a numeric keyboard; its length limit
        // equals the cell count, though the watcher empties it after each character.
        etHideMain.setCursorVisible(false);
        etHideMain.setInputType(InputType.TYPE_CLASS_NUMBER);
        etHideMain.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etNumber)});

        if (mEtDividerDrawable != null) {
            // Bounds are set before the container takes the divider, for the same zero-size reason
            // as the underlines.
            mEtDividerDrawable.setBounds(0, 0, mEtDividerDrawable.getMinimumWidth(), mEtDividerDrawable.getMinimumHeight());
            containerEt.setDividerDrawable(mEtDividerDrawable);
        }
        //实例化mPwdTextViews
        mPwdTextViews = new TextView[etNumber];
        TextView textView;
        for (int i = 0; i < mPwdTextViews.length; i++) {
            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEtTextSize);
            textView.setTextColor(mEtTextColor);
            textView.setWidth(etWidth);
            textView.setGravity(Gravity.CENTER);
            // Cells never take focus, so focus and key events stay with the hidden EditText.
            textView.setFocusable(false);
            // In phone mode cells 0, 4 and 8 hold "(", ") " and "-" and are never filled with
            // digits.
            if (i == 0 && isCustomPhone()) {
                textView.setText("(");
                textView.setWidth(mSymbleTvSize);
            } else if (i == 4 && isCustomPhone()) {
                textView.setText(") ");
            } else if (i == 8 && isCustomPhone()) {
                textView.setText("-");
                textView.setWidth(mSymbleTvSize);
            } else {
                textView.setText("X");
            }
            mPwdTextViews[i] = textView;
        }
    }

    /**
     * 初始化时添加TextView到ViewGroup中
     */
    private void initEtContainer(TextView[] pwdTextViews) {
        LinearLayout.LayoutParams layoutParams;
        for (TextView pwdTextView : pwdTextViews) {
            layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.START | Gravity.BOTTOM;

            containerEt.addView(pwdTextView, layoutParams);
        }
    }

    private void setListener() {
        // Deletion needs the key listener because the hidden field is kept empty, so a backspace
        // changes no text there and the watcher never sees it.
        etHideMain.addTextChangedListener(myTextWatcher);
        //delete
        etHideMain.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is acted on, since one press also delivers an ACTION_UP;
                // handling both would clear two cells.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onKeyDelete();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this watcher exists when init reaches
     * setListener; the single instance also lets setEtNumber remove it before re-adding.
     */
    private MyTextWatcher myTextWatcher = new MyTextWatcher();

    private Drawable mEtDividerDrawable;

    /**
     * Scans from the last cell backwards for the first one not showing "X", greys it and resets it
     * to the placeholder. In phone mode symbol cells never show "X", so they are greyed and
     * skipped and the scan moves on: with only "(123" filled, one delete greys "-" and ")" and
     * clears cell 3. Clearing cell 1 also greys "(". With no digits entered nothing is cleared and
     * deleteContent is not called.
     */
    private void onKeyDelete() {
        TextView textView;
        for (int i = mPwdTextViews.length - 1; i >= 0; i--) {
            textView = mPwdTextViews[i];
            if (!textView.getText().toString().trim().equals("X")) {
                textView.setTextColor(Color.parseColor("#949090"));
                //如果是手机号 则其中几位不能删除
                if (isCustomPhone() && (i == 0 || i == 4 || i == 8)) {
                    continue;
                }
                textView.setText("X");
                if (null != inputCompleteListener) {
                    inputCompleteListener.deleteContent();
                }

                if (i == 1) {
                    mPwdTextViews[0].setTextColor(Color.parseColor("#949090"));
                }

                return;
            }
        }
    }

    /**
     * 获取输入框内容
     */
    public String getInputContent() {
        // Joins the trimmed cell texts, skipping phone symbol cells; placeholders are included, so
        // after typing 1 and 2 in phone mode it returns "12XXXXXXXX", not "12".
        StringBuffer contentBf = new StringBuffer();
        for (int i = 0; i < mPwdTextViews.length; i++) {
            if (isCustomPhone() && (i == 0 || i == 4 || i == 8)) {
                continue;
            }
            contentBf.append(mPwdTextViews[i].getText().toString().trim());
        }
        return contentBf.toString();
    }

    /**
     * 清空输入框
     */
    public void clearInputContent() {
        // Resets each input cell to "X" and gives the first input cell the focus underline and the
        // others the normal one; symbol cells keep their text.
        for (int i = 0; i < mPwdTextViews.length; i++) {
            if (isCustomPhone() && (i == 0 || i == 4 || i == 8)) {
                continue;
            }

            // Outside phone mode cell 0 is reset to "X". In phone mode cell 1, the first
            // digit, gets the focused underline.
            if (i == 0) {
                mPwdTextViews[i].setCompoundDrawables(null, null, null, bottomDrawFocus);
            } else if (i == 1 && isCustomPhone()) {
                mPwdTextViews[i].setCompoundDrawables(null, null, null, bottomDrawFocus);
            } else {
                //不是待输入的
                mPwdTextViews[i].setCompoundDrawables(null, null, null, bottomDrawNormal);
            }

            mPwdTextViews[i].setCompoundDrawablePadding(drawablePaddingSize);
            mPwdTextViews[i].setText("X");
        }
    }

    /**
     * 根据固定位数 更新输入内容
     */
    public void updateContent(String inputStr) {
        // inputStr must not be null. i walks cells and j walks characters; at a symbol cell j--
        // cancels the loop's j++, so that character goes into the next digit cell: "5551234567"
        // fills cells 1-3, 5-7 and 9-12. Writing stops when either runs out, and later cells keep
        // their current text.
        char[] contentArr = inputStr.toCharArray();
        int j = 0;
        TextView textView;
        for (int i = 0; i < mPwdTextViews.length && j < contentArr.length; i++, j++) {
            if (isCustomPhone() && (i == 0 || i == 4 || i == 8)) {
                j--;
                continue;
            }
            textView = mPwdTextViews[i];
            textView.setText(String.valueOf(contentArr[j]));
            textView.setTextColor(Color.parseColor("#000000"));


            //输入完成的回调
            if (inputCompleteListener != null) {
                // Fires once per written character, not once at the end.
                inputCompleteListener.inputComplete();
            }
            //-----------------------对首行的一次适配---------------------------------------------------
            if (isCustomPhone()) {
                // A digit in a group turns that group's leading symbol black: cells 1-3 colour
                // "(", 5-7 colour ")" and 9 onward colour "-".
                if (i > 0 && i < 4) {
                    mPwdTextViews[0].setTextColor(Color.parseColor("#000000"));
                } else if (i > 4 && i < 8) {
                    mPwdTextViews[4].setTextColor(Color.parseColor("#000000"));
                } else if (i > 8) {
                    mPwdTextViews[8].setTextColor(Color.parseColor("#000000"));
                }
            }
            //-----------------------对首行的一次适配 结束---------------------------------------------------
        }
    }

    /**
     * 外界可以调用
     */
    public void setEtNumber(int etNumber) {
        this.mEtNumber = etNumber;
        // initUI registers the watcher again, so it is removed first to avoid a second
        // registration; setOnKeyListener simply replaces the old key listener. Phone symbol cells
        // stay at 0, 4 and 8 for any count.
        etHideMain.removeTextChangedListener(myTextWatcher);
        containerEt.removeAllViews();
        initUI();
    }

    public int getEtNumber() {
        return this.mEtNumber;
    }

    public void setPwdMode(boolean mode) {
        this.mEtPwd = mode;
    }


    private class MyTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            String string = s.toString();
            if (!TextUtils.isEmpty(string)) {
                // Emptying the hidden field re-enters afterTextChanged with an empty string, which
                // the isEmpty check ignores. When every cell is filled, setText finds no
                // placeholder and the character is dropped, but the field is still emptied.
                setText(string);
                etHideMain.setText("");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }

    /**
     * Text set on the returned field still passes through MyTextWatcher into the cells.
     */
    public EditText getEditText() {
        return this.etHideMain;
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * inputComplete fires after each character placed, deleteContent after each cell cleared by
     * the delete key.
     */
    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }


    public float dp2px(float dpVal, Context c) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, c.getResources().getDisplayMetrics());
    }

    /**
     * Unlike dp2px, the sp conversion also applies the user's font scale.
     */
    public float sp2px(float spVal, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, context.getResources().getDisplayMetrics());
    }

    public int dip2px(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 8dp at density 1.3125 is 10.5, giving
        // 11.
        return (int) (dp * scale + 0.5d);
    }

    private boolean isCustomPhone() {
        // Phone formatting is on when the value read from attribute index 3 is 3; every
        // symbol-cell check goes through here.
        return mEtInputType == 3;
    }

    /**
     * 给第一个空的方框赋值
     *
     * @param s
     */
    private void setText(String s) {
        // Fills the first cell whose trimmed text is "X"; symbol cells never match, so digits pass
        // over them. If no placeholder remains the text is discarded and no callback fires.
        TextView textView;
        for (int i = 0; i < mPwdTextViews.length; i++) {
            textView = mPwdTextViews[i];
            if (textView.getText().toString().trim().equals("X")) {
                textView.setText(s);
                textView.setTextColor(Color.parseColor("#000000"));

                //输入完成的回调
                if (inputCompleteListener != null) {
                    inputCompleteListener.inputComplete();
                }

                //-----------------------对首行的一次适配---------------------------------------------------
                if (isCustomPhone()) {
                    if (i > 0 && i < 4) {
                        mPwdTextViews[0].setTextColor(Color.parseColor("#000000"));
                    } else if (i > 4 && i < 8) {
                        mPwdTextViews[4].setTextColor(Color.parseColor("#000000"));
                    } else if (i > 8) {
                        mPwdTextViews[8].setTextColor(Color.parseColor("#000000"));
                    }
                }
                //-----------------------对首行的一次适配 结束---------------------------------------------------

                return;
            }
        }
    }

}
