package com.tencent.qcloud.tim.demo.acnew.find;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.testing.Taps;

/**
 * For the find area's tests (the stand-in's users 100001-100003 have the phones 1380000000N):
 * reach a list's row, click what shows a text.
 */
final class FindTesting {
    private FindTesting() {
    }

    /** The row at position of the list, laid out (null when there is none). */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The text of the view id in the row at position, "" while the list has no such row. */
    static String text(RecyclerView list, int position, int id) {
        View row = row(list, position);
        TextView view = row == null ? null : row.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Clicks the view under root that shows text. */
    static void click(View root, String text) {
        View view = Taps.find(root, TextView.class, text);
        if (view == null) throw new AssertionError("nothing shows " + text);
        view.performClick();
    }
}
