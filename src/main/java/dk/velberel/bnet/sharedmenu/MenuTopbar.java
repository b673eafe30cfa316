/*
 * Lays out two buttons at the start and end edges of a frame, and keeps each hidden until a caller
 * registers it. Each register call sets the button's label from the chosen MenuButtonType, wires
 * the caller's callback and makes the button visible. Calling it again replaces both the label and
 * the callback.
 */
package dk.velberel.bnet.sharedmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import dk.velberel.bnet.R;

/**
 * A top bar with a left and a right button. A button shows only once it is registered.
 */
public class MenuTopbar extends FrameLayout {

    public enum MenuButtonType {
        ACCEPT(R.string.menu_accept),
        CANCEL(R.string.menu_cancel);

        private final int text;

        MenuButtonType(int text) {this.text = text;}
    }

    public interface OnMenuLeftClicked {
        void onMenuLeftClick();
    }

    public interface OnMenuRightClicked {
        void onMenuRightClick();
    }

    private final Button leftButton;
    private final Button rightButton;

    public MenuTopbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftButton = addButton(Gravity.START);
        rightButton = addButton(Gravity.END);
    }

    private Button addButton(int gravity) {
        Button button = new Button(getContext());
        // GONE means an unregistered side takes up no space and can't be clicked.
        button.setVisibility(GONE);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public void registerLeftButton(final OnMenuLeftClicked listener, MenuButtonType type) {
        show(leftButton, type, v -> listener.onMenuLeftClick());
    }

    public void registerRightButton(final OnMenuRightClicked listener, MenuButtonType type) {
        show(rightButton, type, v -> listener.onMenuRightClick());
    }

    /**
     * Both sides share this method, so the left and right registrations differ only in which
     * button they use and which callback interface they call.
     */
    private static void show(Button button, MenuButtonType type, OnClickListener onClick) {
        button.setText(type.text);
        button.setOnClickListener(onClick);
        button.setVisibility(VISIBLE);
    }
}
