/*
 * Fills a list tab with the strings of R.array.themes and, when a row is tapped, starts
 * ThemeDetailActivity with that row's index as the "position" extra.
 */
package com.zenmevik.kuro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The first tab: the list of themes. A tapped row opens its ThemeDetailActivity. */
public class FirstTabFragment extends ListFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The rows show R.array.themes in array order, so a row's position is also its index into
        // that array and the parallel theme arrays.
        this.setListAdapter(new ArrayAdapter<>(this.requireContext(),
                android.R.layout.simple_list_item_1,
                this.getResources().getStringArray(R.array.themes)));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        Intent intent = new Intent(this.getActivity(), ThemeDetailActivity.class);
        // The key must match the one ThemeDetailActivity reads; tapping row 2 sends 2.
        intent.putExtra("position", position);
        this.startActivity(intent);
    }
}
