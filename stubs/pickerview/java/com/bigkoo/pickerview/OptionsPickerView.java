// Stand-in for com.bigkoo.pickerview.OptionsPickerView, written from the app's calls; not the real library.
// show() opens a dialog listing the items (an item's getName() if it has one, else toString()); tapping one
// hands its index to the listener as options1 (options2 and options3 are 0, the view is null).
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private List<T> items = new ArrayList<>();

    private OptionsPickerView(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        title = builder.title;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(items.get(i));
        }
        // A plain list dialog stands in for the real picker's wheels with their confirm and cancel
        // bar, so one tap both selects and closes.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onOptionsSelect(which, 0, 0, null);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static String label(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method getName = item.getClass().getMethod("getName");
            Object name = getName.invoke(item);
            if (name != null) {
                return name.toString();
            }
        } catch (Exception ignored) {
            // no getName(): fall back to toString()
        }
        return item.toString();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * This setter and the next two keep nothing in this stub, while the real builder uses them
         * to style the wheel (divider colour, centre text colour, item text size).
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
