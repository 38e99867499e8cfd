/*
 * Lets a signed-in user write a tip with a title, a URL and a reason, then save it as a draft,
 * clear it, or submit it. Drafts live in UserDataUtil. initData copies any saved non-empty fields
 * into the editors, save copies the editors back, and clear empties both the editors and the
 * draft. Submit checks the three fields and the user identity from GlobalContext, then passes them
 * to AppDataHelper.postInfo along with the handler. On code 39 the handler disables the button and
 * wipes the editors and the draft. initViewID must run before initData and setListener, since both
 * use the view fields it sets.
 */
package com.miremex.jdgouwuzhushou.ui.user_center_uis;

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

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.util.GlobalContext;
import com.miremex.jdgouwuzhushou.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.UserDataUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class PostInfoActivity extends BackBnBaseActivity{
	private AppDataHelper appDataHelper;
	private EditText title,url,reason;
	private Button submit,save,clear;
	/**
	 * Draft storage for the three fields, taken from AppDataHelper rather than created here.
	 */
	private UserDataUtil userdata;
	/**
	 * The application object; its user info supplies the id, name and nickname for each
	 * submission.
	 */
	private GlobalContext appUtil;
	private TextView whatisbaoliao;
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		MobclickAgent.onPause(this);
	}
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		MobclickAgent.onResume(this);
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_postinfo);
        
        appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
		userdata =appDataHelper.getUserdataUtil();
		// Throws ClassCastException if the application object is not a GlobalContext.
		appUtil = (GlobalContext)getApplication();
		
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
		String posttitle,posturl,postcontent;
		
		posttitle = userdata.getPostTitle();
		posturl = userdata.getPostUrl();
		postcontent = userdata.getPostContent();
		
		// equals is called on the returned strings, so the getters must return non-null. An empty
		// string means no saved draft and leaves the layout's text in place.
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
				// Saves whatever the editors hold, empty strings included, and overwrites the
				// previous draft.
				userdata.setPostTitle(title.getText().toString());
				userdata.setPostUrl(url.getText().toString());
				userdata.setPostContent(reason.getText().toString());
				UIHelper.ToastMessage(getApplicationContext(), "保存成功！");
			}
		});
		clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the editors also runs the length watchers, but empty text never exceeds
				// a limit.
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
		// Caps the title at 100 characters. When the checked length is over 100, it deletes from
		// one character before the cursor to the selection end; for example, a cursor at 101 with
		// no selection deletes index 100. It then rewrites the field and moves the cursor back to
		// the saved start.
		title.addTextChangedListener(new TextWatcher() {
			
			private CharSequence temp;//监听前的文本
			private int selectionStart;
			private int selectionEnd;
			private boolean isEdit=true;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Keeps the CharSequence passed in before the edit; afterTextChanged checks its
				// length against the limit.
				temp=s;
			}
			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = title.getSelectionStart();
                selectionEnd = title.getSelectionEnd();
                if (temp.length() > 100) {
               	 UIHelper.showToast(getApplicationContext(), "字数不超过100", Toast.LENGTH_LONG);
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    title.setText(s);
                    title.setSelection(tempSelection);
                }
			}
		});
		// Same trimming rule as the title, with a limit of 120 characters.
		url.addTextChangedListener(new TextWatcher() {
			
			private CharSequence temp;//监听前的文本
			private int selectionStart;
			private int selectionEnd;
			private boolean isEdit=true;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp=s;
			}
			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = url.getSelectionStart();
                selectionEnd = url.getSelectionEnd();
                if (temp.length() > 120) {
               	 UIHelper.showToast(getApplicationContext(), "字数不超过120", Toast.LENGTH_LONG);
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    url.setText(s);
                    url.setSelection(tempSelection);
                }
			}
		});
		// Same trimming rule for the reason field, with a limit of 1000 characters.
		reason.addTextChangedListener(new TextWatcher() {
			
			private CharSequence temp;//监听前的文本
			private int selectionStart;
			private int selectionEnd;
			private boolean isEdit=true;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp=s;
			}
			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = reason.getSelectionStart();
                selectionEnd = reason.getSelectionEnd();
                if (temp.length() > 1000) {
               	 UIHelper.showToast(getApplicationContext(), "字数不超过1000", Toast.LENGTH_LONG);
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    reason.setText(s);
                    reason.setSelection(tempSelection);
                }
			}
		});
	}
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 39 is the only code treated as success; every other message shows the failure toast.
			if(msg.what == 39){
				UIHelper.ToastMessage(getApplicationContext(), "提交成功！",Toast.LENGTH_LONG);
				submit.setText("提交成功");
				// The button stays unclickable for the rest of this screen's life, and nothing
				// here turns it back on.
				submit.setClickable(false);
				
				title.setText("");
				url.setText("");
				reason.setText("");
				// The draft is cleared as well, so the next visit opens empty.
				userdata.setPostTitle("");
				userdata.setPostUrl("");
				userdata.setPostContent("");
			}else{
				UIHelper.ToastMessage(getApplicationContext(), "提交失败，请稍后重试",Toast.LENGTH_LONG);
			}
			
		};
	};
	
	
	public void postInfo(){
		String userid,username,usernickname,posttitle,posturl,postcontent;

		// getUserinfo and its three fields must be non-null, because equals is called on them
		// below.
		userid = appUtil.getUserinfo().getUserID();
		username = appUtil.getUserinfo().getUserName();
		usernickname = appUtil.getUserinfo().getNickname();
		posttitle = title.getText().toString();
		posturl = url.getText().toString();
		postcontent = reason.getText().toString();
		
		// okcount reaches 3 only when all three fields are non-empty and none contains "script" in
		// any letter case. For example, title "Deal", url "a.html" and reason "JavaScript sale"
		// gives 2, so the tip is rejected.
		int okcount = 0;
		if(!posttitle.toLowerCase().contains("script") && !posttitle.equals("")){
			okcount++;
		}
		if(!posturl.toLowerCase().contains("script") && !posturl.equals("")){
			okcount++;
		}
		if(!postcontent.toLowerCase().contains("script") && !postcontent.equals("")){
			okcount++;
		}
		// All three identity strings must also be non-empty; otherwise nothing is sent and a
		// failure toast appears.
		if(!userid.equals("") && !username.equals("") && !usernickname.equals("") && okcount==3){
			int bid=1;
			appDataHelper.postInfo(userid, username, usernickname, posttitle, posturl, postcontent, bid, handler);
		}else{
			UIHelper.ToastMessage(getApplicationContext(), "提交失败，请检查输入内容");
		}
		
		
	}
}
