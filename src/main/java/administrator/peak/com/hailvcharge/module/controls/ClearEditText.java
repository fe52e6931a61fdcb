/*
 * Keeps a clear icon in the end slot of an edit text's compound drawables while the field holds
 * text, and empties the field when a touch lifts over that icon. The constructor picks the icon,
 * then the constructor and onTextChanged keep the slot in step with the text. onTouchEvent
 * hit-tests against whatever drawable is in that slot at the moment.
 */
package administrator.peak.com.hailvcharge.module.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An edit text showing a clear icon at its end while it has text; a tap on the icon
 * empties it.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right-hand entry of the left, top, right, bottom array, so an end
        // drawable given in the layout is used instead of the default.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set here:
            // a 28 px text size gives a 42 px square icon.
            int size = Math.round(getTextSize() * 1.5f);
            clearIcon.setBounds(0, 0, size, size);
        }
        updateIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable shown = getCompoundDrawables()[2];
        // Only the lift counts, at or right of the icon's left edge: width 600, right padding 20
        // and a 42 px icon accept x >= 538. An empty field shows no icon, so all of its touches go
        // to EditText.
        if (shown != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - shown.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateIcon() {
        // TextView's constructor already sets text and so calls onTextChanged before this class
        // assigns clearIcon; this return covers that early call.
        if (clearIcon == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        boolean show = getText() != null && getText().length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }
}
