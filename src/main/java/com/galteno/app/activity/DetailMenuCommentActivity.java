/*
 * Collects a star rating and a text comment for a gas station and submits them together with a
 * JSON evaluation. onCreate takes the station id and a serialized Gas list from the intent, turns
 * each gas type name plus "#" into a choice for the gas dialog, shows the first choice, and
 * presets 5 stars and a default comment. On confirm, the selected name is matched back to its
 * GasPriceInfoId and the JSON is built. DetailMenuCommentSubmitTask then receives the station id,
 * the comment and that JSON, but only when the rating is not zero and the comment is not blank.
 */
package com.galteno.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.model.Gas;
import com.galteno.app.view.ToastUtil;
import com.umeng.a.a_2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailMenuCommentActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private Button confirmButton;
	private Button cancelButton;
	Intent intent;
	String[] gasNames;

	ResultInfo submitResult;
	
	RatingBar ratingBar;
	EditText commentEdit;
	private LinearLayout gasLayout;
	TextView gasText;
	private String stationId;
	private int selectedIndex;
	
    private String gasPriceInfoId;
	
	private ArrayList gasNameList = new ArrayList();
	
	private ArrayList gasList;

	/**
	 * Sent as Evaluate. It starts at 5 to match the rating bar preset in onCreate.
	 */
	int rating = 5;
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
	        overridePendingTransition(0, R.anim.push_right_out);
	        return true;
		}
        return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			//左右按钮
			case R.id.comment_form_button_close:
				finish();
		        overridePendingTransition(0, R.anim.push_right_out);
				break;
			case R.id.comment_form_button_confirm:
                String comment = commentEdit.getText().toString();
                String gasName = gasText.getText().toString();
				
				// The gas whose name, with its "#", is the selected text wins. If none matches, the
				// previous id is kept, which is null on the first submit.
				for (int i = 0; i < gasList.size(); i++) {
					if (gasName.equals(((Gas) gasList.get(i)).getGasTypeName() + "#")) {
						gasPriceInfoId = ((Gas) gasList.get(i)).getGasPriceInfoId();
						break;
					}
				};
				JSONObject params = new JSONObject();
				try {
					params.put("Evaluate", rating);
					params.put("GasPriceInfoId", gasPriceInfoId);
					// Names that contain "E" are sent only as GasNameAll; all others are also sent
					// as GasName. For "92#" both fields become "92".
					if (gasName.contains("E")) {
						params.put("GasNameAll", gasName.replace("#", "") + "");
					}else{
						params.put("GasName", gasName.replace("#", ""));
						params.put("GasNameAll", gasName.replace("#", "") + "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				String evaluate = params.toString();
                
				
	            // Validation comes after the JSON is built. A rating of 0 or a blank comment shows
	            // a toast, and nothing is submitted.
	            if(rating==0) {
	            	ToastUtil.show(DetailMenuCommentActivity.currentContext, getString(R.string.rating_notice), R.drawable.error_toast);
	            }else if (comment == null || comment.trim().length() == 0){  
	            	ToastUtil.show(DetailMenuCommentActivity.currentContext, getString(R.string.rating_comment), R.drawable.error_toast);
	            }else{
	            	new DetailMenuCommentSubmitTask(this).execute(new String[]{stationId,
	            			comment, evaluate});
	            } 
	            
	            
				break;
			case R.id.comment_button_favor_choose:
				AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.currentContext);
				builder.setTitle(getResources().getString(R.string.chosen_gas));
				// selectedIndex - 1 is the checked row. Since selectedIndex starts at 0, the first
				// dialog gets -1 and has no row checked. DetailMenuCommentOptionClickListener
				// receives each pick.
				builder.setSingleChoiceItems(gasNames, selectedIndex - 1, new DetailMenuCommentOptionClickListener(this));
				AlertDialog dialog = builder.create();
				dialog.show();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_form);
		
		titleText = (TextView) findViewById(R.id.comment_form_title_bar);
		ratingBar = (RatingBar) findViewById(R.id.comment_form_rating);
		commentEdit = (EditText) findViewById( R.id.comment_form_content );
		confirmButton = (Button) findViewById( R.id.comment_form_button_confirm );
		cancelButton = (Button) findViewById( R.id.comment_form_button_close );

		gasLayout = (LinearLayout) findViewById( R.id.comment_button_favor_choose ) ;
		gasText = (TextView) findViewById( R.id.station_button_info_gasname );
		
		titleText.setText(getString(R.string.station_comment_title_new));
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		gasLayout.setOnClickListener(this);
		intent = getIntent();

		stationId = intent.getStringExtra("gasStationId");
		gasList = (ArrayList) (intent
				.getSerializableExtra("mGasList"));
		// Without mGasList the name list stays empty, yet gasNames[0] below needs at least one
		// entry, so callers must pass a non-empty list.
		if (gasList != null) {

			for (int i = 0; i < gasList.size(); i++) {
				gasNameList.add(((Gas) gasList.get( i )).getGasTypeName() + "#");
			}
		}
		gasNames = (String[]) gasNameList.toArray(new String[gasNameList.size()]);
		gasText.setText(gasNames[0]);
		
		ratingBar.setRating(5);
        
        commentEdit.setText( getString( R.string.default_comment ) );
        
        ratingBar.setOnRatingBarChangeListener(new DetailMenuCommentRatingListener(this));
        // The cursor is placed at the end of the default comment, so typing adds to it.
        commentEdit.setSelection(commentEdit.getText().toString().length());
        commentEdit.addTextChangedListener(new DetailMenuCommentTextWatcher(this));
        a_2.a();
        
	}
	
	@Override
	public void onPause()
    {
        super.onPause();
        a_2.a(currentContext);
    }
	
	@Override
	protected void onResume()
    {
        super.onResume();
        // currentContext is set on each resume. The toasts and the gas dialog above use it as
        // their context.
        currentContext = this;
        a_2.b(this);
    }

}
