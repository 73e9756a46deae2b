package a.a.a.a;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Stand-in for the keyboard-visibility library's watcher, which no registry serves. The keyboard
 * counts as open while it hides more than a quarter of the activity's root view.
 */
public class b_2 {

    public static void a(Activity activity, final c listener) {
        final View root = activity.findViewById(android.R.id.content).getRootView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean open;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                boolean isOpen = root.getHeight() - visible.height() > root.getHeight() / 4;
                if (isOpen != this.open) {
                    this.open = isOpen;
                    listener.a(isOpen);
                }
            }
        });
    }
}
