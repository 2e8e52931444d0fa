/*
 * Shows a feedback conversation: a reply list with a header, an input line with a send button, two
 * rows that open single-choice dialogs for the feedback type and the contact kind, and a row that
 * opens a dialog for contact content. onCreate clears the new-feedback flag in preferences, builds
 * the views and the content dialog and loads the replies. Any exception during setup is printed
 * and the activity finishes. Replies are reloaded in onResume and after each message that is sent.
 */
package com.galteno.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.LogUtil;
import com.umeng.fb.c_2;

import java.util.HashMap;
import java.util.Map;

public class ConversationActivity extends BaseActivity implements View.OnClickListener {
	ReplyListAdapter chatAdapter;
	SharedPreferences prefs;
	
	TextWatcher textWatcher = new ConversationInputWatcher(this);
	
	 // 会话
    com.umeng.fb.model.a conversation;

    // 反馈Agent
    private c_2 feedbackAgent;
	
    // 输入框以及发送按钮
    EditText inputEdit;
	Button sendButton;
	private RelativeLayout contentLayout;
	RelativeLayout headerLayout;
	EditText contentEdit;
	/**
	 * Holds the last text taken from the contact dialog and stays "" until that dialog holds text
	 * at send time.
	 */
	String content = "";
	private ListView chatList;
	private RelativeLayout genderLayout;
	TextView genderText;
	private RelativeLayout contactLayout;
	TextView contactText;
	int contactType = 0;
	String gender = "未知";
	
	String[] genderOptions;
	String[] contactOptions;
	    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_activity);
        prefs = getSharedPreferences(AppConstants.keyGasStation,MODE_PRIVATE);
        prefs.edit().putBoolean(AppConstants.keyNewYouMengFeedBack, false).commit();
        
        genderOptions = getResources().getStringArray(R.array.feedback_type_options);
        
        contactOptions = getResources().getStringArray(R.array.contact_options);
        
        try {
        	
			feedbackAgent = new c_2(this);
			
			conversation = feedbackAgent.a();
	        conversation.a();
	        
	        
	        // 留言列表
            chatAdapter = new ReplyListAdapter(this, this);
            
            // 载入布局
            LayoutInflater inflater = (LayoutInflater)getSystemService   
                    (Context.LAYOUT_INFLATER_SERVICE);
		    // attachToRoot is false, so the header is only inflated here; addHeaderView attaches
		    // it below.
		    headerLayout = (RelativeLayout) inflater.inflate(R.layout.feedback_header, chatList, false);
		    chatList = (ListView)findViewById(R.id.feed_list);
			// The header is added before setAdapter at the end of this block, the order that
			// ListView needed before Android 4.4.
			chatList.addHeaderView(headerLayout);
			//发送
			sendButton = (Button)findViewById(R.id.btn_send);			
			sendButton.setOnClickListener(this);
			
			sendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_send));
			
            sendButton.setFocusable(false);
            
            //设置
            contentLayout = (RelativeLayout)findViewById(R.id.feedback_content);
            //反馈类型
            genderLayout = (RelativeLayout)findViewById( R.id.feedback_type );
            genderLayout.setOnClickListener( this );
            genderText = (TextView) findViewById( R.id.feedback_type_text );
          //联系方式
            contactLayout = (RelativeLayout)findViewById( R.id.feedback_contact );
            contactLayout.setOnClickListener( this );
            contactText = (TextView) findViewById( R.id.feedback_contact_text );
            (findViewById(R.id.btn_left)).setOnClickListener(this);
            
            // Inflated without a parent because it becomes the AlertDialog's content view below.
            // Its edit text is read again on every send.
            View dialogView = inflater.inflate( R.layout.feedback_content, null );
            contentEdit = (EditText) dialogView.findViewById( R.id.edt_confirm );
            Button dialogDismiss = (Button) dialogView
                    .findViewById( R.id.dialogConfirm );
            Button dialogCancel = (Button) dialogView
                    .findViewById( R.id.dialogCancel );

            //首先加载最后的对话记录。
            loadConversation();
            
            inputEdit = (EditText)findViewById(R.id.et_content);
            inputEdit.addTextChangedListener(textWatcher);
            
            sendButton.setOnClickListener(this);
    		
    		//创建对话框
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .create( );
            dialog.setView( dialogView, 0, 0, 0, 0 );

            // All three listeners share one dialog instance that is created only once here.
            dialogDismiss.setOnClickListener( new ConversationDialogDismissListener(this, dialog) );
            dialogCancel.setOnClickListener( new ConversationDialogCancelListener(this, dialog) );
            contentLayout.setOnClickListener( new ConversationDialogShowListener(this, dialog) );
            //关联适配器与列表
            chatList.setAdapter(chatAdapter);
            
        } catch (Exception e) {
			e.printStackTrace();
			finish();
		}
        
    }
    

    
    /**
     * A new ConversationReplyListener bound to this activity is passed on each call, from
     * onCreate, onResume and the send path.
     */
    private void loadConversation() {
    	// 装载Reply
        ConversationReplyListener replyListener = new ConversationReplyListener( this );

        conversation.a( replyListener );
    }
    


    @Override
    protected void onResume() {
        super.onResume();

        loadConversation( );
    }


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets RESULT_CANCELED, finishes through finishWithBackAnimation and consumes the
		// key.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			setResult(Activity.RESULT_CANCELED);
			
			// 动画
	        finishWithBackAnimation();
	        return true;
		}
        return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View view) {
		/**
		 * 根据点击的控件区分
		 */
		switch (view.getId()) {
		/**
		 * 返回
		 */
		case R.id.btn_left:
			setResult(Activity.RESULT_CANCELED);
			// 动画
	        finishWithBackAnimation();
			break;
		/**
		 * 反馈类型chooser
		 */
		case R.id.feedback_type:
			
			// Both choosers always preselect index 0, not the current choice. Each pick goes to
			// ConversationGenderClickListener, or to ConversationContactClickListener for the
			// contact chooser.
			new AlertDialog.Builder( this ).setSingleChoiceItems(genderOptions, 0, new ConversationGenderClickListener(this)).show();
			 
			break;
		/**
		 * 联系方式
		 */
		case R.id.feedback_contact:
			
			new AlertDialog.Builder( this ).setSingleChoiceItems(contactOptions, 0, new ConversationContactClickListener(this)).show();
			 
			break;
		/**
		 * 发送
		 */
		case R.id.btn_send:
			
	        com.umeng.fb.model.h contact = feedbackAgent.b( );

	        // The code starts from the stored contact if there is one, else from a new one, and
	        // does the same for its map, so the put below never works on null.
	        if ( contact == null ) {
	            contact = new com.umeng.fb.model.h( );
	        }

			Map<String, String> contactInfo = contact.b();
	        if ( contactInfo == null ) {
	            contactInfo = new HashMap<String,String>( );
	        }

	        // The content changes only when the dialog's edit text holds text. Otherwise the value
	        // from the previous send, or "", is sent again.
	        if ( contentEdit != null && contentEdit.getText( ) != null ) {
	            content = contentEdit.getText( ).toString( );
	        	LogUtil.logError(ConversationActivity.class, "内容： " + content );
	        }

	        contactInfo.put( "plain", content );
	        contact.a( contactType );
	        contact.a( gender );
	        contact.a( contactInfo );
	        // The contact details are stored before the input line is checked, so tapping send
	        // with an empty line still saves them.
	        feedbackAgent.a( contact );

			String reply = inputEdit.getEditableText().toString().trim();
			// A blank or whitespace-only line stops here, so the list and the keyboard stay
			// unchanged.
			if (reply == null || "".equals(reply))
				break;
			// The line is cleared, passed to the conversation and the replies reloaded, all before
			// the keyboard is hidden.
			inputEdit.getEditableText().clear();
			conversation.a(reply);
			loadConversation();
			// 收起键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			if (imm != null) {
				imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			}

			// 刷新
			chatAdapter.notifyDataSetChanged();
			chatAdapter.notifyDataSetInvalidated();
			break;
		default:
			break;
		}

	}
}
