/*
 * Builds a ListView in code over the login_country_codes string array. A tap cuts the code out of
 * the tapped entry, wraps it in a CityModel and finishes with it as the result.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mm.michat.R;
import com.mm.michat.personal.entity.CityModel;

/**
 * Lists the countries and regions with their area codes. A pick returns its CityModel as
 * "citymodel" with result code 87.
 */
public class CountryCodeActivity extends Activity {
    public static final int RESULT_COUNTRY = 87;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] countries = getResources().getStringArray(R.array.login_country_codes);
        ListView listView = new ListView(this);
        // An id lets Android save and restore the list's view state, such as the scroll position,
        // when the activity is recreated.
        listView.setId(R.id.lv_countrycode);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countries));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each item is "name +code".
                String[] parts = countries[position].split(" \\+");
                Intent intent = new Intent();
                // For an entry "Name +86" the pattern " \\+" yields {"Name", "86"}, so parts[1] is
                // the code without its plus sign.
                intent.putExtra("citymodel", new CityModel(parts[1]));
                // The result is set before finish so that it reaches the caller's
                // onActivityResult.
                setResult(RESULT_COUNTRY, intent);
                finish();
            }
        });
        setContentView(listView);
    }
}
