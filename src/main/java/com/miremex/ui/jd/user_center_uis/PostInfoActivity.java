/*
 * Lets a user compose a post with title, URL and reason, keeping a draft in UserDataUtil. onCreate
 * restores any saved draft, Save writes the three fields to the draft, and Clear empties both the
 * fields and the draft. Submit runs postInfo, which checks the input and calls
 * appDataHelper.postInfo with the handler. Text watchers cap the fields at 100, 120 and 1000
 * characters. A success reply clears everything and finishes the activity; any other reply shows a
 * failure toast.
 */
package com.miremex.ui.jd.user_center_uis;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.UserInfoModel;
import com.miremex.util.UIHelper;

public class PostInfoActivity extends BackBnBaseActivity {
	private EditText title;
	private EditText url ;
	private EditText reason ;
	private Button submit;
	private Button save;
	private Button clear;
	private UserDataUtil userdata;
	private UserInfoModel userInfoModel;
	private TextView whatisbaoliao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_postinfo);
		userdata = UserDataUtil.getInstance(getApplicationContext());
		// Read once here; postInfo takes the user ID, name and nickname from this object.
		userInfoModel = appUtil.getUserinfo();
		setTitle("爆料");
		initViewID();
		initData();
		setListener();
	}

	private void initViewID() {
		whatisbaoliao = (TextView) findViewById(R.id.whatisbaoliao_tv);
		title = (EditText) findViewById(R.id.baoliao_title);
		url = (EditText) findViewById(R.id.baoliao_url);
		reason = (EditText) findViewById(R.id.baoliao_reason);
		submit = (Button) findViewById(R.id.baoliao_submit_bn);
		save = (Button) findViewById(R.id.baoliao_save_bn);
		clear = (Button) findViewById(R.id.baoliao_clear_bn);
	}
	private void initData() {
		String posttitle = userdata.getPostTitle();
		String posturl = userdata.getPostUrl();
		String postcontent = userdata.getPostContent();
		// Only non-empty draft values are copied in, so empty stored fields leave the EditText as
		// laid out.
		if(!posttitle.equals("")){
			title.setText(posttitle);
		}
		if(!posturl.equals("")){
			url.setText(posturl);
		}
		if(!postcontent.equals("")){
			reason.setText(postcontent);
		}
	}
	private void setListener() {
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				userdata.setPostTitle(title.getText().toString());
				userdata.setPostUrl(url.getText().toString());
				userdata.setPostContent(reason.getText().toString());
				UIHelper.ToastMessage(getApplicationContext(), "保存成功！");
			}
		});
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing only the EditTexts would let initData bring the old text back next
				// time, so the stored draft is emptied too.
				title.setText("");
				url.setText("");
				reason.setText("");
				userdata.setPostTitle("");
				userdata.setPostUrl("");
				userdata.setPostContent("");
			}
		});
		
		whatisbaoliao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 startActivity(new Intent(PostInfoActivity.this,BaoliaoShuoMingActivity.class));
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postInfo();
			}
		});
		title.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			private boolean isEdit = true;
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				// temp keeps the sequence handed to beforeTextChanged, and afterTextChanged checks
				// its length against the 100-character cap.
				temp = s;
			}
			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = title.getSelectionStart();
                selectionEnd = title.getSelectionEnd();
                // On overflow the character just before the cursor is deleted: typing a 101st
                // character at the end puts the cursor at 101, so range 100 to 101 is removed,
                // leaving 100. The trimmed text is then set back into the field.
                if(temp.length()>100)
				{
                	UIHelper.showToast(getApplicationContext(), "字数不超过100", 1);
					s.delete(selectionStart-1, selectionEnd);
                    int tempSelection = selectionStart;
					title.setText(s);
					title.setSelection(tempSelection);
				}
			}
		});
		url.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			private boolean isEdit = true;
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				temp = s;
			}
			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = url.getSelectionStart();
                selectionEnd = url.getSelectionEnd();
                // Same trimming as the title watcher, with a 120-character cap for the URL.
                if(temp.length()>120)
				{
                	UIHelper.showToast(getApplicationContext(), "字数不超过120", 1);
					s.delete(selectionStart-1, selectionEnd);
                    int tempSelection = selectionStart;
					url.setText(s);
					url.setSelection(tempSelection);
				}
			}
		});
		reason.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			private boolean isEdit = true;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				temp = s;
			}
			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = reason.getSelectionStart();
                selectionEnd = reason.getSelectionEnd();
                // Same trimming, with a 1000-character cap for the reason.
                if(temp.length()>1000)
				{
                	UIHelper.showToast(getApplicationContext(), "字数不超过1000", 1);
					s.delete(selectionStart-1, selectionEnd);
                    int tempSelection = selectionStart;
					reason.setText(s);
					reason.setSelection(tempSelection);
				}
			}
		});
	}
	
	public void postInfo() {
		String userid = userInfoModel.getiUserID() + "";
		String username = userInfoModel.getStrUserName();
		String usernickname = userInfoModel.getNickname();
		String posttitle = title.getText().toString();
		String posturl = url.getText().toString();
		String postcontent = reason.getText().toString();
		int okcount =0;
		// A field counts toward okcount only if it is non-empty and does not contain "script" in
		// any letter case, and all three must count. For example, a URL of "javascript:void(0)"
		// leaves okcount at 2, so submission is refused with a toast.
		if(!(posttitle.toLowerCase().contains("script")||posttitle.equals("")))
		{
				okcount++;
		}
		if(!(posturl.toLowerCase().contains("script")||posturl.equals("")))
		{
				okcount++;
		}
		if(!(postcontent.toLowerCase().contains("script")||postcontent.equals("")))
		{
				okcount++;
		}
		// Submission also needs a non-empty user ID, name and nickname from the cached user model;
		// the literal 1 is passed unchanged to appDataHelper.postInfo.
		if(userid.equals("") ||username.equals("")||usernickname.equals("")||(okcount!=3))
		{
			UIHelper.ToastMessage(getApplicationContext(), "提交失败，请检查输入内容");
		}
		else{
			appDataHelper.postInfo(userid, username, usernickname, posttitle, posturl, postcontent, 1, handler);
		}
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{
			// Message 39 disables and relabels the button and clears the fields and the draft, so
			// initData starts blank next time. It then finishes the activity.
			case 39:
				UIHelper.ToastMessage(getApplicationContext(), "提交成功！", Toast.LENGTH_LONG);
				submit.setText("提交成功");
				submit.setClickable(false);
				title.setText("");
				url.setText("");
				reason.setText("");
				userdata.setPostTitle("");
				userdata.setPostUrl("");
				userdata.setPostContent("");
				finish();
				break;
			// Every other message code gets the same failure toast.
			default:
				UIHelper.ToastMessage(getApplicationContext(), "提交失败，请稍后重试", Toast.LENGTH_LONG);
				break;
			}
		}
	};
}
