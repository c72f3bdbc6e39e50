/*
 * Shows a row of code boxes that are fed by one hidden EditText. Each character typed into that
 * field moves into the first empty box, and the field is then cleared; the delete key empties the
 * last filled box. init reads the styled attributes and inflates the layout, initUI builds the
 * boxes and wires up the watcher and the key listener, and getInputContent, clearInputContent and
 * setEtNumber later work on the box array. With input type TYPE_CLASS_PHONE the row becomes 13
 * boxes: fixed separators at indexes 0, 4 and 8, and ten digit boxes that every method walks
 * around.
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
import android.util.Log;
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

public class VerificationCodeView extends RelativeLayout {

    /**
     * Number of boxes, 1 when the attribute is absent; init overrides it with 13 in phone mode,
     * after the attributes are read.
     */
    private int mEtNumber; // 密码个数
    private int mEtWidth; // 每个密码框的宽度
    private Drawable mEtDividerDrawable; // 密码分隔线
    private float mEtTextSize; // 密码大小
    private int mEtTextColor; // 密码颜色
    private int mEtmarLeft; // 每个密码左边距
    private int mEtmarRight; // 每个密码右边距
    private Drawable mEtBackgroundDrawableFocus; // 输入框选中底部背景
    private Drawable mEtBackgroundDrawableNormal; // 输入框未选中底部背景
    private boolean mEtPwd; // 是否为密码框
    private float mEtPwdRadius; // 密码圆点半径
    /**
     * Passed straight to the hidden field; the value TYPE_CLASS_PHONE is also what switches every
     * method into phone mode.
     */
    private int mEtInputType; // 输入类型

    private LinearLayout containerEt;
    /**
     * The hidden field that receives keystrokes; the watcher empties it after each character, so
     * it never holds more than the latest input.
     */
    private EditText et;
    private PwdTextView[] mPwdTextViews; // 每个PwdTextView

    /**
     * Never changed from 0, so each setCompoundDrawablePadding call keeps the underline flush with
     * the text.
     */
    private int drawablePaddingSize = 0;
    /**
     * Underlines with their bounds set once in init; setCompoundDrawables draws only drawables
     * whose bounds are already set.
     */
    private Drawable bottomDrawNormal;
    private Drawable bottomDrawFocus;


    /**
     * The two shorter constructors both end here, so init runs exactly once per instance.
     */
    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Must run before the findViewById calls. A subclass layout from getLayoutId must provide
        // container_et and et, and because this runs inside the constructor, the override runs
        // before that subclass's own fields are initialised.
        LayoutInflater.from(context).inflate(getLayoutId(), this);

        // 找到子控件
        containerEt = findViewById(R.id.container_et);
        et = findViewById(R.id.et);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView, defStyleAttr, 0);
        mEtNumber = typedArray.getInteger(R.styleable.VerificationCodeView_etNumber, 1);
        mEtWidth = typedArray.getDimensionPixelSize(R.styleable.VerificationCodeView_etWidth, dip2px(20));
        mEtmarLeft = typedArray.getDimensionPixelSize(R.styleable.VerificationCodeView_etMarginLeft, 0);
        mEtmarRight = typedArray.getDimensionPixelSize(R.styleable.VerificationCodeView_etMarginRight, 0);
        mEtDividerDrawable = typedArray.getDrawable(R.styleable.VerificationCodeView_etDividerDrawable);
        mEtTextSize = typedArray.getDimensionPixelSize(R.styleable.VerificationCodeView_etTextSize, (int) sp2px(16, context));
        mEtTextColor = typedArray.getColor(R.styleable.VerificationCodeView_etTextColor, Color.BLACK);
        mEtBackgroundDrawableFocus = typedArray.getDrawable(R.styleable.VerificationCodeView_etBackgroundDrawableFocus);
        mEtBackgroundDrawableNormal = typedArray.getDrawable(R.styleable.VerificationCodeView_etBackgroundDrawableNormal);
        mEtPwd = typedArray.getBoolean(R.styleable.VerificationCodeView_etPwd, false);
        mEtPwdRadius = typedArray.getDimensionPixelSize(R.styleable.VerificationCodeView_etPwdRadius, 0);
        mEtInputType = typedArray.getInteger(R.styleable.VerificationCodeView_etInputType, 0);

        // Done after the attribute reads, so a layout's etNumber value has no effect in phone
        // mode.
        if(isCustomPhone()){
            mEtNumber = 13;
        }

        typedArray.recycle();

        // 无这些参数属性赋予默认值
        if (mEtDividerDrawable == null) {
            mEtDividerDrawable = context.getResources().getDrawable(R.drawable.shape_divider_identifying);
        }
        if (mEtBackgroundDrawableFocus == null) {
            mEtBackgroundDrawableFocus = context.getResources().getDrawable(R.drawable.shape_icv_et_bg_focus);
        }
        if (mEtBackgroundDrawableNormal == null) {
            mEtBackgroundDrawableNormal = context.getResources().getDrawable(R.drawable.shape_icv_et_bg_normal);
        }

        // 控制底部横线
        bottomDrawFocus = context.getResources().getDrawable(R.drawable.bg_under_line_focus);
        // Without these bounds the later setCompoundDrawables calls would draw no underline.
        bottomDrawFocus.setBounds(0, 0, bottomDrawFocus.getMinimumWidth(), bottomDrawFocus.getMinimumHeight());
        bottomDrawNormal = context.getResources().getDrawable(R.drawable.bg_under_line_normal);
        bottomDrawNormal.setBounds(0, 0, bottomDrawNormal.getMinimumWidth(), bottomDrawNormal.getMinimumHeight());


        initUI();
    }

    private void initUI() {
        // 初始化
        initTextViews(getContext(), mEtNumber, mEtWidth, mEtDividerDrawable, mEtTextSize, mEtTextColor, mEtmarLeft, mEtmarRight);
        initEtContainer(mPwdTextViews);
        // 设置
        setListener();
    }

    /**
     * A height of AT_MOST, the usual result of wrap_content, is replaced with exactly 50dp; any
     * other measure spec passes through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 当控件高度为wrap_content，设置默认值
        heightMeasureSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ?
                MeasureSpec.makeMeasureSpec((int) dp2px(50, getContext()),
                        MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 初始化每一位密码框
     */
    private void initTextViews(Context context, int etNumber, int etWidth, Drawable etDividerDrawable, float etTextSize, int etTextColor,  int mEtmarLeft, int mEtmarRight) {
        // 不显示光标
        et.setCursorVisible(false);

        et.setInputType(mEtInputType);
        // 设置可输入EditText的长度
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etNumber)});

        // 设置线性布局的分隔线
        if (etDividerDrawable != null) {
            etDividerDrawable.setBounds(0, 0, etDividerDrawable.getMinimumWidth(), etDividerDrawable.getMinimumHeight());
            containerEt.setDividerDrawable(etDividerDrawable);
        }

        // 创建指定个数的PwdTextView
        mPwdTextViews = new PwdTextView[etNumber];
        // The underline setup depends on the position. The first digit box (index 0, or 1 in phone
        // mode) starts with the focus underline, the other digit boxes start with the normal one,
        // and the phone separators get text but no width or underline.
        for (int i = 0; i < mPwdTextViews.length; i++) {
            PwdTextView pwdTextView = new PwdTextView(context);
            // 设置输入的内容大小
            pwdTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, etTextSize);
            // 设置输入的内容颜色
            pwdTextView.setTextColor(etTextColor);
            // 设置每个输入框的宽度（第一个）
            if (i == 0) {
                // The "(" separator is never empty, so the empty-box scan in setText always skips
                // it.
                if(isCustomPhone()){
                    pwdTextView.setText("(");
                }else{
                    pwdTextView.setWidth(etWidth);
                    setBoxMargins(pwdTextView, mEtmarLeft, mEtmarRight);

                    pwdTextView.setCompoundDrawables(null, null, null, bottomDrawFocus);
                    pwdTextView.setCompoundDrawablePadding(drawablePaddingSize);
                }
            } else if (i == 1 && isCustomPhone()) {
                pwdTextView.setWidth(etWidth);
                setBoxMargins(pwdTextView, mEtmarLeft, mEtmarRight);

                pwdTextView.setCompoundDrawables(null, null, null, bottomDrawFocus);
                pwdTextView.setCompoundDrawablePadding(drawablePaddingSize);
            } else if (i == 4 && isCustomPhone()) {
                // With ")-" at index 4 and " -" at index 8, phone mode shows "(ddd)-ddd -dddd".
                // The digits sit at indexes 1-3, 5-7 and 9-12.
                pwdTextView.setText(")-");
            }else if (i == 8 && isCustomPhone()) {
                pwdTextView.setText(" -");
            } else {
                pwdTextView.setWidth(etWidth);
                setBoxMargins(pwdTextView, mEtmarLeft, mEtmarRight);

                pwdTextView.setCompoundDrawables(null, null, null, bottomDrawNormal);
                pwdTextView.setCompoundDrawablePadding(drawablePaddingSize);
            }

            // 设置输入的内容居中
            pwdTextView.setGravity(Gravity.CENTER);
            // 不可获得焦点
            pwdTextView.setFocusable(false);

            // The boxes are not focusable, so focus and the keyboard stay with the hidden field.
            mPwdTextViews[i] = pwdTextView;
        }
    }


    /**
     * 初始化LinearLayout容器
     */
    private void initEtContainer(TextView[] textViews) {
        for (TextView pwdView : textViews) {
            containerEt.addView(pwdView);
        }
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        // 监听输入内容变化
        et.addTextChangedListener(myTextWatcher);
        // 监听删除键
        et.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of delete is consumed. Returning true stops the hidden field,
                // which is already empty, from handling it as well.
                if (KeyEvent.KEYCODE_DEL == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 当点击退格键
                    onKeyDelete();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Kept as a single field so that setEtNumber can remove this exact instance before initUI adds
     * it again; without that, each rebuild would stack another watcher.
     */
    private MyTextWatcher myTextWatcher = new MyTextWatcher();

    /**
     * 自定义实现TextWatcher
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.e("0099", "onTextChanged");
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 当输入后，逐个填充到输入框
            String inputStr = s.toString();
            // Clearing the field below fires afterTextChanged again with an empty string, and this
            // check ends that second pass.
            if (!TextUtils.isEmpty(inputStr)) {
                // The whole string goes into one box; usually it is one character, but pasted text
                // would land in a single box together.
                setText(inputStr);
                et.setText("");
            }
        }
    }

    /**
     * 对每个PwdTextView逐个填充内容
     *
     * @param str 输入的内容
     */
    private void setText(String str) {

        Log.e("0099", "setText");
        // Filling stops at the first box whose trimmed text is empty. Phone separators trim to
        // "(", ")-" or "-", so they are never picked. Once every box is full, the input is dropped
        // without calling the listener.
        for (int i = 0; i < mPwdTextViews.length; i++) {
            // 判断某位PwdTextView内容是否为空
            if (mPwdTextViews[i].getText().toString().trim().equals("")) {

                // 判断是否为密码格式
                if (mEtPwd) {
                    // The password drawing is chosen when the box is filled, so setPwdMode affects
                    // only boxes filled afterwards.
                    mPwdTextViews[i].drawPwd(mEtPwdRadius);
                }
                // 设置内容
                mPwdTextViews[i].setText(str);
                // 通知监听器有新输入
                if (inputCompleteListener != null) {
                    // Fires once for each filled box, not only when the last box is filled.
                    inputCompleteListener.inputComplete();
                }

                // 当前输入项恢复普通下边线
                mPwdTextViews[i].setCompoundDrawables(null, null, null, bottomDrawNormal);
                mPwdTextViews[i].setCompoundDrawablePadding(drawablePaddingSize);

                // 输入完，设置下一个输入框的下边线（电话模式跳过分隔符）
                if (i < mEtNumber - 1) {
                    int index=i + 1;

                    // Moves the focus underline past a separator. Example: filling index 3 makes
                    // index 4 next, which becomes 5, the first digit after ")-". Filling the last
                    // box (index mEtNumber - 1) moves no underline.
                    if(isCustomPhone() && (i==3 || i==7) ) {
                        index=index+1;
                    }

                    //当前输入项的下一项显示下边线
                    if (index < mPwdTextViews.length) {
                        mPwdTextViews[index].setCompoundDrawables(null, null, null, bottomDrawFocus);
                        mPwdTextViews[index].setCompoundDrawablePadding(drawablePaddingSize);
                    }
                }
                break;
            }
        }
    }

    /**
     * 监听删除事件
     */
    private void onKeyDelete() {
        // Scans from the end for the last filled digit box. That box is cleared and gets the focus
        // underline, and the box after it, skipping a separator as in setText, goes back to
        // normal. Example in phone mode with indexes 1-3 filled: index 3 is cleared, and index 5
        // loses its focus underline.
        for (int i = mPwdTextViews.length - 1; i >= 0; i--) {

            if (!mPwdTextViews[i].getText().toString().trim().equals("")) {
                // Separators are never cleared, so the scan keeps moving left past them. With no
                // digit filled, the delete does nothing and the listener is not called.
                if (isCustomPhone() && (i == 0 || i == 4 || i == 8)) {

                }else {
                    if (mEtPwd) {
                        mPwdTextViews[i].clearPwd();
                    }

                    mPwdTextViews[i].setText("");
                    // 通知监听器内容被删除
                    if (inputCompleteListener != null) {
                        inputCompleteListener.deleteContent();
                    }
                    // 选中某个输入框的背景
                    mPwdTextViews[i].setCompoundDrawables(null, null, null, bottomDrawFocus);
                    mPwdTextViews[i].setCompoundDrawablePadding(drawablePaddingSize);

                    //没选中的为下边线设置背景图片
                    if (i < mEtNumber - 1) {
                        int index=i + 1;
                        if(isCustomPhone() && (i==3 || i==7) ) {
                            index=index+1;
                        }
                        if (index < mPwdTextViews.length) {
                            mPwdTextViews[index].setCompoundDrawables(null, null, null, bottomDrawNormal);
                            mPwdTextViews[index].setCompoundDrawablePadding(drawablePaddingSize);
                        }
                    }
                    break;
                }

            }
        }
    }

    /**
     * 获取输入的内容
     */
    public String getInputContent() {
        // Concatenates the trimmed box texts and leaves out the separators in phone mode. A full
        // phone row therefore gives just the ten digits, for example "5551234567".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < mPwdTextViews.length; i++) {
            if(isCustomPhone() && (i==0 || i==4 || i==8) ) {

            }else {
                stringBuffer.append(mPwdTextViews[i].getText().toString().trim());
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 清除输入内容
     */
    public void clearInputContent() {
        // Resets every digit box. Only the first digit box (index 0, or index 1 in phone mode)
        // gets the focus underline back. The listener is not notified.
        for (int i = 0; i < mPwdTextViews.length; i++) {
            if (isCustomPhone() && (i==0 || i==4 || i==8)) {

            }else{
                if (i == 0) {
                    mPwdTextViews[i].setCompoundDrawables(null, null, null, bottomDrawFocus);
                } else if (i == 1 && isCustomPhone()) {
                    mPwdTextViews[i].setCompoundDrawables(null, null, null, bottomDrawFocus);
                }else {
                    mPwdTextViews[i].setCompoundDrawables(null, null, null, bottomDrawNormal);
                }

                mPwdTextViews[i].setCompoundDrawablePadding(drawablePaddingSize);
                if (mEtPwd) {
                    mPwdTextViews[i].clearPwd();
                }
                mPwdTextViews[i].setText("");
            }

        }
    }

    /**
     * 设置密码的个数
     */
    public void setEtNumber(int etNumber) {
        // Rebuilds the boxes from scratch. Typed content is lost, and the key listener is simply
        // set again, replacing the old one.
        this.mEtNumber = etNumber;
        et.removeTextChangedListener(myTextWatcher);
        containerEt.removeAllViews();
        initUI();
    }

    /**
     * 获取密码的个数
     */
    public int getEtNumber() {
        return mEtNumber;
    }

    /**
     * 密码框样式
     */
    public void setPwdMode(boolean pwdMode) {
        // Boxes already filled keep how they were drawn; see setText.
        this.mEtPwd = pwdMode;
    }

    /**
     * 获取EditText
     */
    public EditText getEditText() {
        // The hidden field that actually takes the input; the boxes only show it.
        return et;
    }

    /**
     * dp2px
     */
    public float dp2px(float dpValue, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * sp2px
     */
    public float sp2px(float spValue, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 根据手机分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(int dpValue){
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. Example: the default width
        // of 20dp at density 2.625 gives 52.5 + 0.5, so 53 px rather than 52.
        return (int) (dpValue * scale + 0.5);
    }

    // 监听输入与删除
    private InputCompleteListener inputCompleteListener;

    /**
     * Null is allowed, and setText and onKeyDelete check for it before each call.
     */
    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * 接口
     */
    public interface InputCompleteListener {


        /**
         * 删除了一位内容
         */
        void deleteContent();

        /**
         * 输入了一位内容
         */
        void inputComplete();
    }

    private boolean isCustomPhone(){
        return mEtInputType==InputType.TYPE_CLASS_PHONE;
    }

    private void setBoxMargins(TextView view, int left, int right) {
        // addView in initEtContainer keeps these params. The separator boxes never get them, so
        // they have no margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, 0, right, 0);
        view.setLayoutParams(params);
    }

    /** The boxes' layout; VerificationCodeViewSrc has its own. */
    protected int getLayoutId() {
        return R.layout.layout_identifying_code;
    }
}
