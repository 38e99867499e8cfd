/*
 * Builds a top bar as a RelativeLayout with a centred title text and two clickable icons pinned to
 * the left and right edges. The constructor reads the styled attributes first and then builds the
 * children from them, so initAttrs must run before initViews. Clicks on any of the three children
 * come back to this view's onClick, which forwards them to one optional OnTopbarClickListener;
 * with no listener set, clicks are ignored.
 */
package com.miremex.view.topbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;

public class BybTopbarCompat extends RelativeLayout implements View.OnClickListener{
    private static final String TAG = "BybTopbarCompat";
    private Context context;

    /**
     * Passed to TextView.setTextSize(float), which reads the value as sp, so the title is 18sp
     * whatever the attributes say.
     */
    private final int defaultTextSize = 18;
    //此处title代表topbar中间的标题内容。
    String title;
    String leftText;
    String rightText;

    int titleTextColor;
    int leftTextColor;
    int rightTextColor;

    Drawable leftBackground;
    Drawable rightBackground;

    float titleTextSize;

    //tvTitle代表topbar中间的标题内容。
    private TextView tvTitle;

    //ImageViewClickable自定义，使其有默认的背景选择器。
    private ImageViewClickable ivLeftMenu;
    private ImageViewClickable ivRightUser;

    /**
     * Drawable resource ids for the two icons; initAttrs supplies the default ids when the layout
     * sets none.
     */
    private int leftIconRes;
    private int rightIconRes;

    /**
     * Both default to true; false makes initViews set the matching icon to GONE after adding it.
     */
    private boolean leftVisiable;
    private boolean rightVisiable;

    /**
     * Null until setOnTopbarClickListener is called; onClick checks it before each forward.
     */
    private OnTopbarClickListener onTopbarClickListener = null;

    public BybTopbarCompat(Context context) {
        this(context, null);
    }

    /**
     * Also reached from the one-argument constructor with a null AttributeSet, in which case every
     * attribute read below falls back to its default.
     */
    public BybTopbarCompat(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.context = context;

        initAttrs(attributeSet);
        initViews();
    }

    private void initAttrs(AttributeSet attrs) {
        // Values are read by index into the BybTopbarCompat styleable, so each index must match
        // the order in which its attributes are declared.
        TypedArray ta =
                context.obtainStyledAttributes(attrs, R.styleable.BybTopbarCompat);

        title = ta.getString(0);
        // Colours default to opaque black (0xFF000000) when the attribute is absent.
        titleTextColor = ta.getColor(2, 0xFF000000);

        leftTextColor = ta.getColor(3, 0xFF000000);
        leftText = ta.getString(4);
        leftBackground = ta.getDrawable(5);
        leftIconRes = ta.getResourceId(6, R.drawable.miremex_topbar_leftmenu_icon_xhdpi);

        rightTextColor = ta.getColor(7, 0xFF000000);
        rightText = ta.getString(8);
        rightBackground = ta.getDrawable(9);
        rightIconRes = ta.getResourceId(10, R.drawable.miremex_topbar_user_icon_xhdpi);

        // The left flag is read from index 12 and the right flag from index 11, the reverse of the
        // left-before-right order used for the other pairs.
        leftVisiable = ta.getBoolean(12, true);
        rightVisiable = ta.getBoolean(11, true);

        // Recycled once all reads are done; the TypedArray must not be touched after this.
        ta.recycle();

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initViews() {


        tvTitle = new TextView(context);
        tvTitle.setText(title);

        tvTitle.setTextSize(defaultTextSize);
        tvTitle.setTextColor(titleTextColor);


        ivLeftMenu = new ImageViewClickable(context);
        // Icons are decoded to bitmaps, so a resource that BitmapFactory cannot decode, such as a
        // shape or vector drawable, gives a null bitmap and no image.
        ivLeftMenu.setImageBitmap(BitmapFactory.decodeResource(getResources(), leftIconRes));
        ivLeftMenu.setClickable(true);
        ivRightUser = new ImageViewClickable(context);
        ivRightUser.setImageBitmap(BitmapFactory.decodeResource(getResources(), rightIconRes));
        ivRightUser.setClickable(true);


        // All three children get NO_ID, so onClick tells them apart by reference, not by id.
        tvTitle.setId(View.NO_ID);
        ivLeftMenu.setId(View.NO_ID);
        ivRightUser.setId(View.NO_ID);

        tvTitle.setOnClickListener(this);
        ivLeftMenu.setOnClickListener(this);
        ivRightUser.setOnClickListener(this);


        RelativeLayout.LayoutParams lp;
        // Left icon takes the full parent height, hugs the left edge, is centred vertically and
        // has a 5dp margin; at density 2.0 that becomes 10 px.
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());

        // 15dp of padding on every side enlarges the touch area around each icon; at density 2.0
        // this is 30 px.
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        ivLeftMenu.setPadding(padding, padding, padding, padding);
        ivRightUser.setPadding(padding, padding, padding, padding);

        // The left image keeps its natural size, centred; the right image is scaled to fit inside
        // its padded bounds.
        ivLeftMenu.setScaleType(ImageView.ScaleType.CENTER);
        ivRightUser.setScaleType(ImageView.ScaleType.FIT_CENTER);

        RelativeLayout.LayoutParams rp;
        rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // A 0dp value always converts to 0 px, so the right icon sits flush with the right edge.
        rp.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics());


        // The title is centred in the whole bar, independent of the icon widths.
        LayoutParams centerlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerlp.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The title is added first, so the icons draw on top of it wherever they overlap.
        addView(tvTitle, centerlp);
        addView(ivLeftMenu, lp);
        addView(ivRightUser, rp);

        // Applied after adding; GONE also removes the icon from layout.
        if (!rightVisiable)ivRightUser.setVisibility(GONE);
        if (!leftVisiable)ivLeftMenu.setVisibility(GONE);


    }

    /**
     * Updates both the stored field and the visible text.
     */
    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
    }

    /**
     * Only the right icon can be swapped after construction, using the same bitmap decoding as
     * initViews.
     */
    public void setRightImageResource(int res) {
        ivRightUser.setImageBitmap(BitmapFactory.decodeResource(getResources(), res));
    }


    @Override
    public void onClick(View v) {
        // Matches by identity against the three children; each branch logs and forwards only when
        // a listener is set.
        if (v == ivLeftMenu) {
            if (onTopbarClickListener != null) {
                Log.d(TAG, "onLeftClick");
                onTopbarClickListener.onLeftClick();
            }
        } else if (v == tvTitle) {
            if (onTopbarClickListener != null) {
                Log.d(TAG, "onTitleClick");
                onTopbarClickListener.onTitleClick();
            }
        } else if (v == ivRightUser) {
            if (onTopbarClickListener != null) {
                Log.d(TAG, "onRightClick");
                onTopbarClickListener.onRightClick();
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops all forwarding.
     */
    public void setOnTopbarClickListener(OnTopbarClickListener onTopbarClickListener) {
        this.onTopbarClickListener = onTopbarClickListener;
    }

    /**
     * All three callbacks must be implemented, even those whose events the caller does not need.
     */
    public interface OnTopbarClickListener {
        void onLeftClick();

        void onRightClick();

        /**
         * 标题被点击事件，默认无事件，若监听此事件，请使用方法：
         * topbarCompat.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {
         *
         * @Override public void onLeftClick() {
         * <p/>
         * }
         * @Override public void onRightClick() {
         * <p/>
         * }
         * @Override public void onTitleClick() {
         * <p/>
         * //执行点击标题希望执行的内容即可。
         * }
         * });
         */
        void onTitleClick();
    }

}
