/*
 * A PopupWindow made only through its Builder, which collects the context, layout id, size and dim
 * flag. The constructor inflates the layout and makes the popup focusable. Both show methods call
 * the framework's show and then, if dimming was asked for, set the host window to half alpha. The
 * dismiss listener restores full alpha on every dismiss. Dimming has an effect only when the
 * context is an Activity.
 */
package cn.com.cunw.core.base.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup built from a layout. A tap outside closes it; with background dim the screen behind it is
 * darkened while it shows.
 */
public class BasePopupWindow extends PopupWindow {
    private final Context mContext;
    private final boolean mBackgroundDim;

    private BasePopupWindow(Builder builder) {
        // The final true makes the popup focusable, so it takes key events such as back. Inflating
        // with a null parent drops the root's layout params, so the size comes only from width and
        // height.
        super(LayoutInflater.from(builder.context).inflate(builder.contentViewId, null), builder.width, builder.height, true);
        mContext = builder.context;
        mBackgroundDim = builder.backgroundDim;
        // A transparent background gives the window a background while keeping only the layout's
        // own drawing visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Runs on every dismiss, outside taps included, so the host screen is not left dark. A
        // caller that replaces this listener drops the reset.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });
    }

    /**
     * Searches the inflated layout; returns null when the id is not in it.
     */
    public View getView(int id) {
        return getContentView().findViewById(id);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        dim();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        dim();
    }

    /**
     * Runs after the framework's show call, so the popup is already shown when the screen darkens.
     */
    private void dim() {
        if (mBackgroundDim) {
            setAlpha(0.5f);
        }
    }

    /**
     * Changes the alpha of the activity's window; the popup has its own window and keeps full
     * alpha. A non-Activity context leaves the screen as it is.
     */
    private void setAlpha(float alpha) {
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(params);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults to 0, which is not a valid layout id, so build throws when inflating unless
         * setContentViewId was called.
         */
        private int contentViewId;
        private boolean backgroundDim;
        /**
         * Both sizes default to wrap content; pass pixel sizes or MATCH_PARENT to change them.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentViewId(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setBackgroundDim(boolean backgroundDim) {
            this.backgroundDim = backgroundDim;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public BasePopupWindow build() {
            return new BasePopupWindow(this);
        }
    }
}
