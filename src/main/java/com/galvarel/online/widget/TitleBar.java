/*
 * Builds a title bar by inflating a fixed layout into this LinearLayout, then exposes setters for
 * the text, drawables, colors, visibility and click handlers of its left, title and right child
 * views. The constructors chain into a single init pass. That pass looks up the child views,
 * offsets the inner layout by the status bar height, applies XML attributes and makes the left
 * area call onBackPressed. Every setter works on the view references cached by init. Static
 * helpers report bar heights, and two methods let a double click on the bar scroll a RecyclerView
 * back to its top.
 */
package com.galvarel.online.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.library.BaseApplication;
import com.galvarel.library.utils.Helper;
import com.galvarel.library.utils.ViewUtils;
import com.galvarel.online.R;

/**
 * 自定义标题栏
 */
public class TitleBar extends LinearLayout {

    private Context mContext;
    private ImageView mRightView;
    private View mLeftViewLayout;
    private TextView mLeftTextView;
    private TextView mLeftTextView2;
    private TextView mTitleTextView;
    private TextView mRightTextView;
    private TextView mRightTextView2;
    private LinearLayout mTitleView;
    /**
     * Title text read from XML attributes in init; later setTitleView calls change the TextView
     * but not this field.
     */
    private String mTitle;
    /**
     * Inner layout that receives the status bar top margin and the optional background attribute.
     */
    private RelativeLayout skin_title_layout;
    private ImageView mTitleRightImageView;

    /**
     * All constructors end here, so init runs exactly once per instance, after the LinearLayout
     * super constructor.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);

    }

    /**
     * Chains through the two-argument constructor with null attributes, so init skips all XML
     * styling and only inflates, offsets and wires the back click.
     */
    public TitleBar(Context context) {
        this(context, null);
        mContext = context;
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;

    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children directly to the title bar,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.titlebar_view_white, this);

        mRightView = findViewById(R.id.rightImageView);
        mLeftViewLayout = findViewById(R.id.left_view_layout);
        mLeftTextView = findViewById(R.id.leftTextView);
        mLeftTextView2 = findViewById(R.id.leftTextView2);
        mTitleTextView = findViewById(R.id.titleTextView);
        mRightTextView = findViewById(R.id.rightTextView);
        mRightTextView2 = findViewById(R.id.rightTextView2);
        mTitleRightImageView = findViewById(R.id.titleRightIcon);
        mTitleView = findViewById(R.id.title_layout);
        skin_title_layout = findViewById(R.id.skin_title_layout);
        // 顶部留出状态栏高度
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) skin_title_layout.getLayoutParams();
        // When the system dimension is missing, getStatusBarHeight returns 0 and the top margin
        // becomes zero; the left, right and bottom margins are kept as inflated.
        layoutParams.setMargins(layoutParams.leftMargin,getStatusBarHeight(),layoutParams.rightMargin,layoutParams.bottomMargin);
        if (attrs != null) {
            // The numeric indices below are positions within the TitleBar styleable array. A
            // resource getter returns the default 0 for an unset attribute, and the > 0 checks use
            // that to leave the inflated look unchanged.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            this.mTitle = ta.getString(2);
            if (!TextUtils.isEmpty(mTitle)) {
                mTitleTextView.setText(mTitle);
            }

            int backgroundId = ta.getResourceId(5, 0);
            if (backgroundId > 0) {
                skin_title_layout.setBackgroundResource(backgroundId);
            }

            // This attribute is drawn through setRightDrawable on the left text view, so the image
            // appears to the right of any left text.
            int leftTextId = ta.getResourceId(1, 0);
            if (leftTextId > 0) {
                ViewUtils.setRightDrawable(mLeftTextView, leftTextId);
            }

            // When the attribute is absent the title falls back to the black color resource; the
            // color is applied in both cases, overriding the inflated text color.
            int titleColor = ta.getColor(3, context.getResources().getColor(R.color.black));

            mTitleTextView.setTextColor(titleColor);

            int rightImageId = ta.getResourceId(4, 0);
            if (rightImageId > 0) {
                mRightView.setVisibility(VISIBLE);
                mRightView.setImageResource(rightImageId);
            }

            // Recycling returns the TypedArray for reuse, so it must come after the last read
            // above.
            ta.recycle();

        }

        // Default back action: it requires the view's context to be an Activity, since the cast
        // throws otherwise; setLeftViewOnClickListener replaces this listener.
        mLeftViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier yields 0 when no
     * such resource exists, and the method then returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void setLeftView(String text) {
        mLeftTextView.setText(text);
        ViewUtils.clearCompoundDrawable(mLeftTextView);
    }

    /**
     * Unlike setLeftView(String), this also makes the second left view visible, undoing
     * setLeftView2IsGone.
     */
    public void setLeftView2(String text) {
        mLeftTextView2.setVisibility(VISIBLE);
        mLeftTextView2.setText(text);
        ViewUtils.clearCompoundDrawable(mLeftTextView2);
    }

    /**
     * Hides mLeftTextView2 with GONE, so it takes no space and no clicks.
     */
    public void setLeftView2IsGone() {
        mLeftTextView2.setVisibility(GONE);
    }

    public void setLeftViewTextColor(int color) {
        mLeftTextView.setTextColor(color);
    }

    /**
     * Loads the drawable through the application context from BaseApplication and blanks the text,
     * leaving an icon-only left button; an unknown id makes ContextCompat.getDrawable throw.
     */
    public void setLeftView(int id) {
        mLeftTextView.setText("");
        ViewUtils.setLeftDrawable(mLeftTextView, ContextCompat.getDrawable(BaseApplication.getInstance().getContext(), id));
    }

    public void setLeftView(String text, int id) {
        mLeftTextView.setText(text);
        ViewUtils.setLeftDrawable(mLeftTextView, ContextCompat.getDrawable(BaseApplication.getInstance().getContext(), id));
    }

    /**
     * Wraps the bitmap with this view's resources and sets its bounds to the bitmap's pixel size,
     * e.g. a 48 by 60 bitmap gets bounds 0,0,48,60. Unlike setLeftView(int), the image goes
     * through setRightDrawable.
     */
    public void setLeftView(Bitmap bitmap) {
        mLeftTextView.setText("");
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        ViewUtils.setRightDrawable(mLeftTextView, drawable);
    }

    public void setLeftView(Drawable drawable) {
        mLeftTextView.setText("");
        ViewUtils.setRightDrawable(mLeftTextView, drawable);
    }

    public void setLeftViewBackground(int resid) {
        if (mLeftTextView != null)
            mLeftTextView.setBackgroundResource(resid);
    }

    /**
     * Width and height are pixels or LayoutParams constants. The cast requires the left text
     * view's parent to be a LinearLayout, and setLayoutParams triggers a new layout pass.
     */
    public void setLeftViewWidthHeight(int width, int height) {
        if (mLeftTextView != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLeftTextView.getLayoutParams();
            params.width = width;
            params.height = height;
            params.gravity = Gravity.CENTER;
            mLeftTextView.setLayoutParams(params);
            mLeftTextView.setGravity(Gravity.CENTER);
        }
    }


    /**
     * Does not change visibility: it blanks the text and clears drawables through
     * setLeftView(String), so the left area stays clickable.
     */
    public void setLeftViewIsGone() {
        setLeftView("");
    }

    /**
     * Replaces the onBackPressed listener set in init, since a view keeps only one click listener.
     */
    public void setLeftViewOnClickListener(OnClickListener listener) {
        mLeftViewLayout.setOnClickListener(listener);
    }

    public void setLeftViewOnClickListener2(OnClickListener listener) {
        mLeftTextView2.setOnClickListener(listener);
    }

    /**
     * Each right-view setter that changes content or color also shows the view, so it undoes a
     * previous setRightViewIsGone.
     */
    public void setRightView(String text) {
        mRightTextView.setText(text);
        ViewUtils.clearCompoundDrawable(mRightTextView);
        setRightViewIsVisible();
    }

    public void setRightViewTextColor(int color) {

        mRightTextView.setTextColor(color);
        setRightViewIsVisible();

    }

    /**
     * A positive id sets the background plus a horizontal padding of the margin_8 dimension on
     * both sides. With 0, setBackgroundResource removes the background and the padding is reset to
     * zero.
     */
    public void setRightViewsetBackground(int id) {

        if (id > 0) {
            mRightTextView.setBackgroundResource(id);
            mRightTextView.setPadding(
                    getResources().getDimensionPixelSize(R.dimen.margin_8),
                    0,
                    getResources().getDimensionPixelSize(R.dimen.margin_8),
                    0
            );
        } else {
            mRightTextView.setBackgroundResource(id);
            mRightTextView.setPadding(0, 0,0,0);
        }

        setRightViewIsVisible();
    }

    public TextView getRightView() {
        return mRightTextView;
    }

    public TextView getLeftView() {
        return mLeftTextView;
    }

    public TextView getTitleView() {
        return mTitleTextView;
    }

    public View getTitleLayoutView() {
        return mTitleView;
    }

    public void setRightView(int id) {
        ViewUtils.setRightDrawable(mRightTextView, ContextCompat.getDrawable(BaseApplication.getInstance().getContext(), id));
        setRightViewIsVisible();
    }

    public void setRightView(String text, int id) {

        mRightTextView.setText(text);
        ViewUtils.setRightDrawable(mRightTextView, ContextCompat.getDrawable(BaseApplication.getInstance().getContext(), id));
        setRightViewIsVisible();
    }

    /**
     * Has the same effect as the right image attribute in init; the null check skips layouts where
     * findViewById found no such view.
     */
    public void setRightImageView(int id) {
        if (mRightView != null) {
            mRightView.setVisibility(VISIBLE);
            mRightView.setImageResource(id);
        }
    }

    public void setRightImageViewOnClickListener(OnClickListener listener) {
        if (mRightView != null) {
            mRightView.setOnClickListener(listener);
        }
    }

    public void setRightView2(String text) {
        mRightTextView2.setText(text);
        ViewUtils.clearCompoundDrawable(mRightTextView2);
        setRightView2IsVisible();
    }

    public void setRightView2(int id) {
        ViewUtils.setRightDrawable(mRightTextView2, ContextCompat.getDrawable(BaseApplication.getInstance().getContext(), id));
        setRightView2IsVisible();
    }

    /**
     * The color, size, background, drawable and padding setters for the second right view leave
     * its visibility unchanged; only setRightView2 and setRightView2IsVisible show it.
     */
    public void setRightView2TextColor(int color) {
        mRightTextView2.setTextColor(color);
    }

    /**
     * TextView.setTextSize(float) reads the value in scaled pixels (sp), so 14 means 14 sp.
     */
    public void setRightView2TextSize(int sizespx) {
        mRightTextView2.setTextSize(sizespx);
    }

    public void setRightView2Background(int resid) {
        mRightTextView2.setBackgroundResource(resid);
    }

    /**
     * Uses intrinsic bounds and replaces all four compound drawables with just this left one;
     * nothing changes when the drawable loads as null.
     */
    public void setRightView2DrawLeft(int resId) {
        Drawable drawableLeft = ContextCompat.getDrawable(BaseApplication.getInstance().getContext(), resId);
        if (drawableLeft != null && mRightTextView2 != null) {
            mRightTextView2.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        }
    }

    public void setRightView2Padding(int left, int top, int right, int bottom) {
        if (mRightTextView2 != null) {
            mRightTextView2.setPadding(left, top, right, bottom);
        }
    }

    public void setRightView2OnClickListener(OnClickListener listener) {
        if (mRightTextView2 != null) {
            mRightTextView2.setOnClickListener(listener);
        }
    }

    public void setRightView2IsVisible() {
        mRightTextView2.setVisibility(VISIBLE);
    }

    public void setRightView(Bitmap bitmap) {
        mRightTextView.setText("");
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        ViewUtils.setRightDrawable(mRightTextView, drawable);
        setRightViewIsVisible();
    }

    public void setRightView(Drawable drawable) {
        mRightTextView.setText("");
        ViewUtils.setRightDrawable(mRightTextView, drawable);
        setRightViewIsVisible();
    }

    public void setRightViewOnClickListener(OnClickListener listener) {
        mRightTextView.setOnClickListener(listener);
    }

    /**
     * Uses INVISIBLE, so the right view keeps its space in the layout.
     */
    public void setRightViewIsGone() {
        mRightTextView.setVisibility(INVISIBLE);
    }

    public void setRightViewIsVisible() {
        mRightTextView.setVisibility(VISIBLE);
    }

    public void setTitleView(String title) {
        mTitleTextView.setText(title);
    }


    public void setTitleViewColor(int color) {
        if (mTitleTextView != null) {
            mTitleTextView.setTextColor(color);
        }
    }

    /**
     * Sets the image as a background, so it is stretched to the view's bounds rather than scaled
     * like an image source, and then shows the icon.
     */
    public void setTitleRightImageView(int id) {
        mTitleRightImageView.setBackgroundResource(id);
        mTitleRightImageView.setVisibility(VISIBLE);
    }

    public ImageView getTitleRightImageView() {
        return mTitleRightImageView;
    }

    public void setTitleViewOnClickListener(OnClickListener listener) {
        mTitleView.setOnClickListener(listener);
    }

    /**
     * Uses INVISIBLE, so the title keeps its space in the layout and the title area still receives
     * clicks.
     */
    public void setTitleViewIsGone() {
        mTitleTextView.setVisibility(INVISIBLE);
    }

    public void setTitleViewIsVisible() {
        mTitleTextView.setVisibility(VISIBLE);
    }

    /**
     * Returns the height_48 dimension in whole pixels, not a measured height of this view.
     */
    public static int getTitleBarHeight(Context context) {
        return context.getResources().getDimensionPixelOffset(R.dimen.height_48);
    }

    /**
     * Adds the height_25 dimension only when Helper.isFullScreen() is true. The method uses this
     * fixed value rather than getStatusBarHeight, which needs an instance.
     */
    public static int getTitleBarAndStatusBarHeight(Context context) {
        if (Helper.isFullScreen()) {
            return context.getResources().getDimensionPixelOffset(R.dimen.height_48) + context.getResources().getDimensionPixelOffset(R.dimen.height_25);
        } else {
            return context.getResources().getDimensionPixelOffset(R.dimen.height_48);
        }

    }

    /**
     * 点击标题两次,快速滑动到列表顶部
     */
    public void setDoubleClickTitleScrollToHeadTop(RecyclerView recyclerView){
        // A null list registers nothing.
        if(recyclerView == null){
            return;
        }

        // The list is captured at registration time; use the RecyclerViewGetter overload when the
        // list may be created or replaced later. The single-click callback does nothing.
        ViewUtils.registerDoubleClickListener(this, new ViewUtils.OnDoubleClickListener() {
            @Override
            public void OnSingleClick(View v) {

            }

            @Override
            public void OnDoubleClick(View v) {

                if(recyclerView.getLayoutManager()!=null) {
                    // The cast requires a LinearLayoutManager or a subclass. Past position 3, e.g.
                    // first visible 10, the list jumps instantly. At 0 to 3 it smooth scrolls over
                    // the few rows, and an empty list reports -1 and also takes the smooth branch.
                    int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition > 3) {
                        recyclerView.scrollToPosition(0);
                    } else {
                        recyclerView.smoothScrollToPosition(0);
                    }
                }
            }
        });
    }

    /**
     * 点击标题两次,快速滑动到列表顶部
     * 带回调的
     * @param recyclerViewGetter 用于返回RecyclerView的回调接口
     */
    public void setDoubleClickTitleScrollToHeadTop(RecyclerViewGetter recyclerViewGetter){
        if(recyclerViewGetter == null){
            return;
        }

        ViewUtils.registerDoubleClickListener(this, new ViewUtils.OnDoubleClickListener() {
            @Override
            public void OnDoubleClick(View v) {
                // The getter is called on every double click, so it may return a list created
                // after registration; a null result is skipped.
                RecyclerView recyclerView = recyclerViewGetter.getRecyclerView();
                if(recyclerView != null) {
                    if(recyclerView.getLayoutManager()!=null) {
                        int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        if (firstVisibleItemPosition > 3) {
                            recyclerView.scrollToPosition(0);
                        } else {
                            recyclerView.smoothScrollToPosition(0);
                        }
                    }
                }

            }

            @Override
            public void OnSingleClick(View v) {

            }
        });
    }


    /**
     * Supplies the list on demand for the overload above; implementations may return null when no
     * list exists yet.
     */
    public interface RecyclerViewGetter{
        RecyclerView getRecyclerView();
    }


}
