/*
 * Shows provinces and cities in two side-by-side lists read from the bundled SQLite file "city.db"
 * through CityDatabase. onCreate must initialize the singleton before fetching it, then opens the
 * database, loads all provinces and the cities of the first province, and binds each list to its
 * adapter over the static lists. The database is closed by name in onDestroy before the superclass
 * teardown runs.
 */
package com.galteno.app.activity;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.adapter.CityListAdapter;
import com.galteno.app.adapter.ProvinceAdapter;
import com.galteno.app.database.CityDatabase;
import com.galteno.app.model.Province;
import com.galteno.app.util.AppConstants;
import com.umeng.a.a_2;

import java.util.ArrayList;
import java.util.List;

/** 城市选择页面 */
public class CitySelectActivity extends BaseActivity implements View.OnClickListener {
    public int fromSource = 0;
    /**
     * Static, so these lists are shared by every instance and reachable from other classes; each
     * onCreate reassigns them.
     */
    public static List provinceList;
    public static List cityList;
    private final int defaultCount = 10;

    CityDatabase cityDatabase;

    SQLiteDatabase database;

    // 省份列表
    private ListView provinceListView;

    // 城市列表
    ListView cityListView;

    // 省份适配器
    ProvinceAdapter provinceAdapter;

    // 城市适配器
    CityListAdapter cityAdapter;

    SharedPreferences preferences;

    AdapterView.OnItemClickListener provinceItemListener = new ProvinceItemClickListener(this);

    AdapterView.OnItemClickListener cityItemListener = new CityItemClickListener(this);

    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back_btn:
            finishWithBackAnimation();
            break;
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        currentContext = this;
        this.setContentView(R.layout.city_select);
        this.preferences = getSharedPreferences(AppConstants.keyGasStation, MODE_PRIVATE);
        // init must come first or getInstance returns null; init only creates the instance once,
        // so later calls keep the first context.
        CityDatabase.init(currentContext);
        this.cityDatabase = CityDatabase.getInstance();
        // Returns the cached handle if "city.db" is already open under that name.
        this.database = this.cityDatabase.openDatabase("city.db");
        provinceList = new ArrayList();
        cityList = new ArrayList();
        // Replaces the empty lists created just above with query results.
        provinceList = CityDatabase.queryProvinces(this.database);
        // Requires at least one province row; an empty Province table makes get(0) throw
        // IndexOutOfBoundsException.
        cityList = CityDatabase.queryCities(this.database, ((Province) provinceList.get(0)).getProvinceId());
        ((Button) findViewById(R.id.btn_hidden)).setVisibility(View.GONE);
        ((Button) findViewById(R.id.back_btn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.head_title)).setText(getResources().getString(R.string.city_select_title));
        provinceListView = (ListView) findViewById(R.id.pin_listview);
        provinceListView.setOnItemClickListener(provinceItemListener);
        cityListView = (ListView) findViewById(R.id.pin_listview_2);
        cityListView.setOnItemClickListener(cityItemListener);
        provinceAdapter = new ProvinceAdapter(currentContext, provinceList);
        provinceListView.setAdapter(provinceAdapter);
        cityAdapter = new CityListAdapter(currentContext, cityList);
        cityListView.setAdapter(cityAdapter);
        Bundle extras = this.getIntent().getExtras();
        if (extras != null)
            fromSource = extras.getInt("from");
        a_2.a();
    }

    protected void onDestroy() {
        // closeDatabase also drops the cached handle, so a later openDatabase opens the file
        // again.
        this.cityDatabase.closeDatabase("city.db");
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            finishWithBackAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
        a_2.a(this);
    }

    protected void onResume() {
        super.onResume();
        a_2.b(this);
    }
}
