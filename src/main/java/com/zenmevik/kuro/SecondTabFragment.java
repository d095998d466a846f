/*
 * Builds the second tab's view in code, with no layout file: one padded TextView that shows the
 * about_text string.
 */
package com.zenmevik.kuro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The second tab: a page of text about the themes. */
public class SecondTabFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(this.getContext());
        // setPadding takes raw pixels, so the padding does not scale with screen density.
        text.setPadding(48, 48, 48, 48);
        text.setText(R.string.about_text);
        return text;
    }
}
