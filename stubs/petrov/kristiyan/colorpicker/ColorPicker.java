// Stand-in for an outside colour-picker library, which is not available in this build. Written
// from this app's callers only: a plain dialog built in code (no XML resources) with a grid of
// colour swatches, a row of the caller's buttons and, unless disabled, Cancel and OK buttons.
package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ColorPicker {

    /** Called by the OK button, and by Cancel, Back or cancelling the dialog. */
    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }

    /** Called by a button added with addListenerButton, with the current selection. */
    public interface OnButtonListener {
        void onClick(View v, int position, int color);
    }

    private static final int[] PALETTE = {
            0xFFE53935, // red
            0xFFD81B60, // pink
            0xFF8E24AA, // purple
            0xFF3949AB, // indigo
            0xFF1E88E5, // blue
            0xFF00ACC1, // cyan
            0xFF00897B, // teal
            0xFF43A047, // green
            0xFFC0CA33, // lime
            0xFFFDD835, // yellow
            0xFFFB8C00, // orange
            0xFF6D4C41, // brown
            0xFF757575, // grey
            0xFF5E35B1, // deep purple
            0xFFFFFFFF, // white
    };

    private final Activity activity;
    private final List<String> buttonTexts = new ArrayList<>();
    private final List<OnButtonListener> buttonListeners = new ArrayList<>();
    private OnChooseColorListener chooseListener;
    private boolean defaultButtonsDisabled;
    private int columns = 5;
    private int selectedPosition = 0;
    private Dialog dialog;
    private View[] swatches;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public ColorPicker setOnChooseColorListener(OnChooseColorListener listener) {
        this.chooseListener = listener;
        return this;
    }

    public ColorPicker addListenerButton(String text, OnButtonListener listener) {
        buttonTexts.add(text);
        buttonListeners.add(listener);
        return this;
    }

    public ColorPicker disableDefaultButtons(boolean disable) {
        this.defaultButtonsDisabled = disable;
        return this;
    }

    public ColorPicker setColumns(int columns) {
        this.columns = Math.max(1, columns);
        return this;
    }

    /** Builds and shows the dialog. The first swatch is selected until another is tapped. */
    public void show() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCanceledOnTouchOutside(true);
        d.setOnCancelListener(di -> {
            if (chooseListener != null) {
                chooseListener.onCancel();
            }
        });

        int pad = dp(12);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columns);
        swatches = new View[PALETTE.length];
        int size = dp(40);
        int margin = dp(4);
        for (int i = 0; i < PALETTE.length; i++) {
            final int position = i;
            View swatch = new View(activity);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(lp);
            swatch.setOnClickListener(v -> select(position));
            swatches[i] = swatch;
            grid.addView(swatch);
        }
        root.addView(grid);
        select(selectedPosition);

        if (!buttonTexts.isEmpty()) {
            LinearLayout row = buttonRow();
            for (int i = 0; i < buttonTexts.size(); i++) {
                final OnButtonListener listener = buttonListeners.get(i);
                addButton(row, buttonTexts.get(i), v -> {
                    if (listener != null) {
                        listener.onClick(v, selectedPosition, PALETTE[selectedPosition]);
                    }
                });
            }
            root.addView(row);
        }

        if (!defaultButtonsDisabled) {
            LinearLayout row = buttonRow();
            addButton(row, "Cancel", v -> d.cancel()); // the cancel listener calls onCancel
            addButton(row, "OK", v -> {
                if (chooseListener != null) {
                    chooseListener.onChooseColor(selectedPosition, PALETTE[selectedPosition]);
                }
                d.dismiss();
            });
            root.addView(row);
        }

        d.setContentView(root);
        dialog = d;
        d.show();
    }

    /** Dismisses the dialog if it is showing. Does not call any listener. */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void select(int position) {
        selectedPosition = position;
        for (int i = 0; i < swatches.length; i++) {
            boolean selected = i == position;
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(PALETTE[i]);
            // Selected: a thick ring in a colour that contrasts with the swatch.
            int ring = selected ? (isLight(PALETTE[i]) ? Color.BLACK : Color.WHITE) : Color.GRAY;
            shape.setStroke(selected ? dp(4) : dp(1), ring);
            swatches[i].setBackground(shape);
            swatches[i].setSelected(selected);
        }
    }

    private LinearLayout buttonRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private void addButton(LinearLayout row, String text, View.OnClickListener onClick) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(onClick);
        row.addView(button, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    private static boolean isLight(int color) {
        return Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 160000;
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
