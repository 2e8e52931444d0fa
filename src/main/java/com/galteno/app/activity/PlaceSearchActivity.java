/*
 * Builds the place search screen. onCreate finds the input, the clear button and the result list,
 * and attaches separate listener objects for text changes, clicks, editor actions and scrolling,
 * each given this activity. The timing and query fields are only declared in this class.
 * showResults turns a result list into titles for a PoiResultAdapter.
 */
package com.galteno.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.galteno.app.R;
import com.galteno.app.model.PlaceResult;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 地点搜索页面：停止输入500毫秒后搜索POI，选中结果后以结果码100返回地图页
 */
public class PlaceSearchActivity extends BaseActivity implements View.OnClickListener {

	EditText searchInput;
	InputMethodManager inputManager;
	View clearTextButton;
	private ListView resultList;

	long lastQueryTime = 0;
	Timer searchTimer;
	TimerTask timerTask;
	PoiSearchTask queryTask;
	ArrayList<PlaceResult> results;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_place_search);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		searchInput = (EditText) findViewById(R.id.place_search_input);
		clearTextButton = findViewById(R.id.place_search_clear);
		resultList = (ListView) findViewById(R.id.place_search_list);

		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnClickListener(new SearchClickListener(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		resultList.setOnScrollListener(new SearchScrollListener(this));
		clearTextButton.setOnClickListener(this);
		findViewById(R.id.place_search_back).setOnClickListener(this);
	}

	/**
	 * 列出搜索结果的名称（POI名称存于title）；传入null时清空列表
	 */
	final void showResults(ArrayList<PlaceResult> list) {
		ArrayList<String> titles = new ArrayList<String>();
		if (list != null) {
			for (PlaceResult location : list) {
				titles.add(location.getTitle());
			}
		}
		// Adapter and item listener are replaced together, so a tapped row indexes the same list
		// whose titles are shown; a null list reaches the listener as null too.
		resultList.setAdapter(new PoiResultAdapter(this, this, titles));
		resultList.setOnItemClickListener(new SearchItemClickListener(this, list));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.place_search_clear:
			// setText fires the TextWatcher added in onCreate, so clearing counts as an edit just
			// like typing.
			searchInput.setText("");
			break;
		case R.id.place_search_back:
			finishWithBackAnimation();
			break;
		default:
			break;
		}
	}
}
