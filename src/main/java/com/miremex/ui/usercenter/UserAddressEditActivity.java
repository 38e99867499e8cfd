/*
 * Creates or edits a shipping address for the logged-in user. The address includes an ID card
 * number and photos of both sides of the card, and it is submitted to the server. onCreate builds
 * the views; initData fills them from an intent-supplied UserAddressModel when ISUPDATE is true;
 * setListener wires the region picker and the two photo slots. Photos arrive through
 * onActivityResult, which records local paths and change flags. clickRightbn validates the form,
 * then chains Base64 uploads whose handlers store the returned URLs and finally send the insert or
 * update request. The region comes back through onNewIntent, and finish deletes the temporary
 * camera files on a background thread.
 */
package com.miremex.ui.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.Base64Utils;
import com.miremex.library.BitmapHelp;
import com.miremex.library.DebugUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.model.UserAddressModel;
import com.miremex.library.model.UserInfoModel;
import com.miremex.util.UIHelper;
import com.miremex.util.addr_edit.ChooseAddressActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class UserAddressEditActivity extends BackBnBaseActivity {
    private String tag = "UserAddressEditActivity";
    /**
     * Accepts 15 digits, 18 digits, or 17 digits followed by a digit or X/x. For example
     * "12345678901234567X" matches, while a 16-digit string or one with a lowercase letter other
     * than x does not.
     */
    private static final String IDCardRegexp = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)";
    /**
     * Accepts an 11-digit number or a 7–8 digit local number. The local number may have a 3–4
     * digit area code and hyphen in front, and a hyphen plus 1–4 digit extension after. For
     * example "010-12345678-123" fits the area-number-extension form.
     */
    private static final String MoblieRegexp = "((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)";
    /**
     * The camera intent is always started with this code, for either side. isFront, not the code,
     * decides which slot the captured photo belongs to.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_FRONTIDCARD = 100;
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_BACKIDCARD = 101;
    private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 200;
    private RelativeLayout idcard_front_Layout, idcard_back_Layout;
    private ImageView idcard_back_iv, idcard_front_iv;
    /**
     * Set by the tapped photo slot just before the chooser dialog opens. onActivityResult and
     * setImageView read it to route the result, so it must still hold the same side when the
     * result comes back.
     */
    private boolean isFront;
    private MaterialEditText contact_et, idcardNum_et, mobile_et, detailAddress_et, zipCode_et, addressSelect_et;
    private UserInfoModel userInfoModel;
    private UserAddressModel userAddressModel;
    /**
     * Subdirectory under the public Pictures folder where camera shots are written; finish empties
     * it.
     */
    private String miremexPicturePath = File.separator + "tempidcard" + File.separator;
    /**
     * Local paths of the chosen or captured photos. Being static, they outlive a recreated
     * instance of the activity. onCreate clears them only when savedInstanceState is null, so a
     * path recorded before the camera opened is kept across recreation.
     */
    private static String idCard_front_picFileFullName, idCard_back_picFileFullName;
    /**
     * Server URLs of the photos. They are prefilled in update mode, nulled when a new photo is
     * picked for that side, filled by the upload handlers, and sent as p_strIDCardFrontImage and
     * p_strIDCardBackImage.
     */
    private String idCard_front_imageUrl, idCard_back_imageUrl;
    /**
     * Set true in onActivityResult when a new photo is chosen for that side; clickRightbn uses
     * them to decide whether submission starts with an upload.
     */
    private Boolean isChangeFrontIdCardImage = false, isChangeBackIdCardImage = false;
    /**
     * Built in clickRightbn and completed later by InSertUserAddress or UpDateUserAddress, which
     * may run from an upload handler after an asynchronous round trip.
     */
    RequestParams params;
    /**
     * Intent extra key for update mode; when it is true, the intent must also carry a serializable
     * "UserAddressModel" extra.
     */
    public final static String ISUPDATE = "isUpDate";
    private Boolean isUpDate;
    private ArrayList<String> list = new ArrayList<>();
    @Override
    public void clickLeftbn() {
        // Sends the title-bar left button to the same discard confirmation used for the back key.
        showCancelDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh launch resets the static photo paths; a recreated instance keeps them so a
        // pending camera result still finds its file.
        if (savedInstanceState == null) {
            idCard_front_picFileFullName = null;
            idCard_back_picFileFullName = null;
        }
        setContentLayout(R.layout.activity_useraddressedit);

        setTitle("地址编辑");
        setRightbnImage(R.drawable.btn_complete_white);

        initViewID();
        initData();
        setListener();
    }

    public void initData() {

        // The user model supplies the password, user ID, user name and nickname sent with the
        // submit request.
        userInfoModel = appUtil.getUserinfo();
        isUpDate = getIntent().getBooleanExtra(ISUPDATE, false);
        if (isUpDate) {
            userAddressModel = (UserAddressModel) getIntent().getExtras().getSerializable("UserAddressModel");
            String IDCardNumber = userAddressModel.getStrIDCardNumber();
            // Masks ten characters, index 4 through 13, with asterisks, so "123456789012345678" is
            // shown as "1234**********5678". The stored number needs at least 14 characters for
            // substring to succeed.
            IDCardNumber = IDCardNumber.replace(IDCardNumber.substring(4, 14), "**********");
            contact_et.setText(userAddressModel.getStrContacts());
            idcardNum_et.setText(IDCardNumber);
            mobile_et.setText(userAddressModel.getStrMobilePhone());
            // Province, city and district names are joined with no separator for display only; the
            // codes stay in userAddressModel.
            addressSelect_et.setText(userAddressModel.getStrProvinceName() + userAddressModel.getStrCityName()+userAddressModel.getStrDistrictName());
            detailAddress_et.setText(userAddressModel.getStrAddress());
            zipCode_et.setText(userAddressModel.getStrZipCode());
            idCard_front_imageUrl = userAddressModel.getStrIDCardFrontImage();
            idCard_back_imageUrl = userAddressModel.getStrIDCardBackImage();

            // ImageLoader fetches the existing server photos into the two slots asynchronously.
            ImageLoader.getInstance().displayImage(userAddressModel.getStrIDCardFrontImage(), idcard_front_iv);
            ImageLoader.getInstance().displayImage(userAddressModel.getStrIDCardBackImage(), idcard_back_iv);
        }

    }

    @Override
    public void clickRightbn() {
        super.clickRightbn();
        // Every check runs even after an earlier one fails, so all invalid fields show their
        // errors at the same time.
        Boolean isOk = true;
        String contact_value = contact_et.getText().toString();
        String mobile_value = mobile_et.getText().toString();
        String idcardnum_value = idcardNum_et.getText().toString();
        // A value still containing an asterisk is the untouched masked number, so the full number
        // from the model is validated and sent. Once the user removes every asterisk, the typed
        // text is used.
        if (idcardnum_value.contains("*")) {
            idcardnum_value = userAddressModel.getStrIDCardNumber();
        }
        String address_value = detailAddress_et.getText().toString();
        String zipcode_value = zipCode_et.getText().toString();

        if ("".equals(contact_value.trim())) {
            contact_et.setError("收件人不能为空");
            isOk = false;
        }
        if (!idcardnum_value.matches(IDCardRegexp)) {
            idcardNum_et.setError("身份证号码格式不正确");
            isOk = false;
        }
        if ("".equals(address_value.trim())) {
            detailAddress_et.setError("街道地址不能为空");
            isOk = false;
        }
        if ("".equals(zipcode_value.trim())) {
            zipCode_et.setError("邮编不能为空");
            isOk = false;
        }

        // validate runs the RegexpValidator attached in initViewID and shows its message on
        // failure.
        if (!mobile_et.validate()) {
            isOk = false;
        }
        // The model carries the selected region; in create mode it stays null until the region
        // picker returns through onNewIntent.
        if (userAddressModel == null){
            isOk = false;
            addressSelect_et.setError("地区不能为空");
        }
        // A new address needs both local photo paths. In update mode the existing server URLs can
        // stand in, so missing local photos are allowed.
        if (!isValid(idCard_back_picFileFullName) || !isValid(idCard_front_picFileFullName)) {
            if (!isUpDate) {
                UIHelper.showToast(getApplicationContext(), "身份证照片不能为空");
                isOk = false;
            }
        }
        // Credentials and form values go into params now; the image URLs are appended afterwards
        // by the insert or update method.
        if (isOk) {
            params = new RequestParams();
            params.add("p_strPwd", userInfoModel.getStrAPPPwd());
            params.add("p_iUserID", userInfoModel.getUserID());
            params.add("p_strUserName", userInfoModel.getUserName());
            params.add("p_strNickname", userInfoModel.getNickname());
            params.add("p_strContacts", contact_value);
            params.add("p_strMobilePhone", mobile_value);
            params.add("p_strIDCardNumber", idcardnum_value);
            params.add("p_strZipCode", zipcode_value);
            params.add("p_strAddress", address_value);
            params.add("p_strProvinceCode",userAddressModel.getStrProvinceCode());
            params.add("p_strProvinceName",userAddressModel.getStrProvinceName());
            params.add("p_strCityCode",userAddressModel.getStrCityCode());
            params.add("p_strCityName",userAddressModel.getStrCityName());
            params.add("p_strDistrictCode",userAddressModel.getStrDistrictCode());
            params.add("p_strDistrictName",userAddressModel.getStrDistrictName());
            // The progress dialog stays up across chained uploads and is dismissed by the final
            // response handler or by a failed upload.
            showPGDialog("正在提交...");
            // Only one upload starts here, and the handlers chain the rest. Example, both sides
            // changed: the front uploads, its handler sees a null back URL and uploads the back,
            // and that handler finds both URLs set and submits. If only the back changed in update
            // mode, the back handler finds the front URL from the model and submits directly.
            if (isChangeFrontIdCardImage) {
                UpLoadImage(idCard_front_picFileFullName, FrontImageUpLoadHandler);
            } else if (isChangeBackIdCardImage) {
                UpLoadImage(idCard_back_picFileFullName, BackImageUpLoadHandler);
            } else if (isUpDate) {
                UpDateUserAddress(params);
            } else {
                InSertUserAddress(params);
            }

        }
    }

    /**
     * Appends both image URLs and posts to the insert endpoint; the response is handled by
     * handler.
     */
    public void InSertUserAddress(RequestParams params) {
        params.add("p_strIDCardFrontImage", idCard_front_imageUrl);
        params.add("p_strIDCardBackImage", idCard_back_imageUrl);
        appDataHelper.StringQuery(params, StaticDataUtil.getUrlWithApi("UserAddressInsert"), handler);
        DebugUtil.i("InSertUserAddress", "idCard_front_imageUrl:" + idCard_front_imageUrl + " idCard_back_imageUrl" + idCard_back_imageUrl);
    }

    /**
     * Same as insert but also sends the model's address number and posts to the update endpoint.
     */
    public void UpDateUserAddress(RequestParams params) {

        params.add("p_strIDCardFrontImage", idCard_front_imageUrl);
        params.add("p_strIDCardBackImage", idCard_back_imageUrl);
        params.add("p_iAddressNumber", userAddressModel.getiAddressNumber() + "");
        appDataHelper.StringQuery(params, StaticDataUtil.getUrlWithApi("UserAddressUpdate"), handler);
    }

    private void initViewID() {
        idcard_front_Layout = (RelativeLayout) findViewById(R.id.idcard_front_Layout_useraddress);
        idcard_back_Layout = (RelativeLayout) findViewById(R.id.idcard_back_Layout_useraddress);
        idcard_back_iv = (ImageView) findViewById(R.id.idcard_back_iv_useraddress);
        idcard_front_iv = (ImageView) findViewById(R.id.idcard_front_iv_useraddress);
        addressSelect_et = (MaterialEditText) findViewById(R.id.addressselect_et_useraddressedit);
        contact_et = (MaterialEditText) findViewById(R.id.contact_et_useraddressedit);
        idcardNum_et = (MaterialEditText) findViewById(R.id.idcardnum_et_useraddressedit);
        mobile_et = (MaterialEditText) findViewById(R.id.mobile_et_useraddressedit);
        // Attaching the validator here is what lets clickRightbn check the phone format with
        // validate().
        mobile_et.addValidator(new RegexpValidator("手机号码格式不正确", MoblieRegexp));
        detailAddress_et = (MaterialEditText) findViewById(R.id.detailaddress_et_useraddressedit);
        zipCode_et = (MaterialEditText) findViewById(R.id.zipcode_et_useraddressedit);
    }

    private void setListener() {
        idcardNum_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returning false lets the editor action fall through to default handling.
                return false;
            }
        });
        addressSelect_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with startActivity rather than for a result; the picked region is read
                // later in onNewIntent from the ADDR and userAddressModel extras.
                Intent intent = new Intent(UserAddressEditActivity.this, ChooseAddressActivity.class);
                startActivity(intent);
            }
        });
        addressSelect_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the field by keyboard or navigation also opens the picker, through a
                // simulated click 300 ms later.
                if (hasFocus) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addressSelect_et.performClick();
                        }
                    }, 300);
                }
            }
        });
        idcard_front_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFront = true;
                showItemDialog();
            }
        });
        idcard_back_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFront = false;
                showItemDialog();
            }
        });
    }

    public void showItemDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UserAddressEditActivity.this);
        builder.setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 opens the camera; any other item opens the gallery picker.
                if (which == 0) {
                    openCamera();
                } else {
                    openImagePicker();
                }
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    private void openCamera() {
        // The camera writes straight into public external storage, so capture is only offered
        // while that storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File picturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File outDir = new File(picturePath.getAbsolutePath() + miremexPicturePath);

            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            // Naming by current time in milliseconds gives each capture a new file, so a retake
            // does not overwrite the earlier shot.
            File outFile = new File(outDir, System.currentTimeMillis() + ".jpg");

            // The path is recorded before launching because onActivityResult reads this stored
            // path rather than the returned intent.
            if (isFront) {
                idCard_front_picFileFullName = outFile.getAbsolutePath();
            } else {
                idCard_back_picFileFullName = outFile.getAbsolutePath();
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            intent.putExtra("android.intent.extra.videoQuality", 1);
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_FRONTIDCARD);
        } else {
            UIHelper.showToast(getApplicationContext(), "请确认已经插入SD卡");
            Log.e("", "请确认已经插入SD卡");
        }
    }

    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_ACTIVITY_REQUEST_CODE);
    }


    //获取从相机或相册返回的Intent
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful capture clears that side's old server URL and sets its change flag, which
        // forces an upload on submit. A cancelled capture leaves the previous photo and URL
        // untouched.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_FRONTIDCARD) {
            if (resultCode == RESULT_OK) {
                // 用户成功拍了照
                if (isFront) {
                    idCard_front_imageUrl = null;
                    isChangeFrontIdCardImage = true;
                    setImageView(idCard_front_picFileFullName);
                } else {
                    idCard_back_imageUrl = null;
                    isChangeBackIdCardImage = true;
                    setImageView(idCard_back_picFileFullName);
                }
            } else if (resultCode == RESULT_CANCELED) {
                // 用户取消了图像捕获
            } else {
                DebugUtil.e(tag, "拍照失败");
            }
            //拍照END
        } else if (requestCode == PICK_IMAGE_ACTIVITY_REQUEST_CODE) {
            //相册开始
            if (resultCode == RESULT_OK) {
                // The gallery returns a content URI, which BitmapHelp resolves to a file path that
                // becomes that side's local photo.
                Uri uri = data.getData();
                if (uri != null) {
                    String path = BitmapHelp.getRealPathFromURI(uri, UserAddressEditActivity.this);
                    DebugUtil.e(tag, "获取图片成功，path=" + path);
                    if (isFront) {
                        idCard_front_imageUrl = null;
                        isChangeFrontIdCardImage = true;
                        idCard_front_picFileFullName = path;
                    } else {
                        idCard_back_imageUrl = null;
                        isChangeBackIdCardImage = true;
                        idCard_back_picFileFullName = path;
                    }
                    setImageView(path);
                } else {
                    Log.e(tag, "从相册获取图片失败");
                }
            }
        }//相册END
    }

    /**
     * @param ImagePath
     * @param handler
     * @Description 图片转化base64并且上传至服务器
     */
    private void UpLoadImage(String ImagePath, final Handler handler) {
        // Decodes the file through BitmapHelp.getimage, recompresses it as JPEG at quality 70,
        // Base64-encodes the bytes, and posts them as _Image with format ".jpg". The given handler
        // receives the server reply.
        Bitmap bmp = BitmapHelp.getimage(ImagePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);

        try {
            // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray still
            // returns the compressed bytes.
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] buffer = baos.toByteArray();

        DebugUtil.i("buffer.toString()", buffer.toString());
        DebugUtil.i("图片的大小", buffer.length / 1024 + "kB");
        DebugUtil.i("BitmapSize", bmp.getWidth() + " " + bmp.getHeight());
        String base64 = null;
        try {
            base64 = Base64Utils.encode(buffer);
            DebugUtil.i("base64-Size", base64.length() / 1024 + "KB");
        } catch (Exception es) {
            es.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.add("_Image", base64);
        params.add("_format", ".jpg");
        appDataHelper.UpLoad(params, StaticDataUtil.getUrlWithApi("UploadIDCartImageBase64"), handler);
    }

    /**
     * what 100 means the upload replied, with msg.obj holding the returned URL. A reply without
     * ".jpg" (case-insensitive) or any other what code counts as failure: the handler shows a
     * toast and ends the progress dialog.
     */
    private Handler FrontImageUpLoadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    String ImageUrl = (String) msg.obj;
                    if (ImageUrl.toLowerCase().contains(".jpg")) {
                        idCard_front_imageUrl = ImageUrl;
                        DebugUtil.i("idCard_front_imageUrl", idCard_front_imageUrl);
                        // With the front URL stored, a still-blank URL on either side triggers the
                        // back upload; otherwise the address request is sent with the shared
                        // params.
                        if (!isValid(idCard_back_imageUrl)||!isValid(idCard_front_imageUrl)){
                            UpLoadImage(idCard_back_picFileFullName,BackImageUpLoadHandler);
                        }else {
                            if (isUpDate) {
                                UpDateUserAddress(params);
                            } else {
                                InSertUserAddress(params);
                            }
                        }
                    } else {
                        UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                        dismissPGDialog();
                    }
                    break;
                default:
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    dismissPGDialog();
                    break;
            }


        }

    };
    /**
     * Mirror of the front handler: it stores the back URL, then either uploads the front or sends
     * the address request.
     */
    private Handler BackImageUpLoadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    String ImageUrl =(String) msg.obj;
                    if (ImageUrl.toLowerCase().contains(".jpg")) {
                        idCard_back_imageUrl = ImageUrl;
                        DebugUtil.i("idCard_back_imageUrl", idCard_back_imageUrl);
                        // If the front URL is still blank, the front photo is uploaded next, so
                        // the chain always ends with both URLs set before submitting.
                        if (!isValid(idCard_back_imageUrl)||!isValid(idCard_front_imageUrl)){
                            UpLoadImage(idCard_front_picFileFullName,FrontImageUpLoadHandler);
                        }else {
                            if (isUpDate) {
                                UpDateUserAddress(params);
                            } else {
                                InSertUserAddress(params);
                            }
                        }

                    } else {
                        UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                        dismissPGDialog();
                    }
                    break;
                default:
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    dismissPGDialog();
                    break;
            }


        }
    };
    /**
     * Receives the insert or update response and dismisses the progress dialog for every code.
     * Code 100 sets result 1 and finishes; 101 and 102 keep the form open so the user can retry.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            dismissPGDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    DebugUtil.i("QUERYSUCCESS", (String) msg.obj);
                    UIHelper.showToast(getApplicationContext(), "提交成功！");
                    setResult(1);
                    finish();
                    break;
                case 101:
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    DebugUtil.i("QUERYNULL");
                    break;
                case 102:
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    DebugUtil.i("QUERYFAILED");
                    break;
            }


        }
    };

    /**
     * @param realPath
     * @Description 这里先确定照片的方向，如果已改变设置过来，保证显示的画面方向正常
     */
    private void setImageView(String realPath) {
        // readPictureDegree supplies the rotation recorded for the photo. A positive value
        // produces a rotated, filtered copy; for example, 90 degrees turns a 4000x3000 bitmap into
        // 3000x4000. Zero or less shows the decoded bitmap as is.
        Bitmap bmp = BitmapHelp.getimage(realPath);
        int degree = BitmapHelp.readPictureDegree(realPath);
        if (degree <= 0) {
            if (isFront) {
                idcard_front_iv.setImageBitmap(bmp);
            } else {
                idcard_back_iv.setImageBitmap(bmp);
            }
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            if (isFront) {
                idcard_front_iv.setImageBitmap(resizedBitmap);
            } else {
                idcard_back_iv.setImageBitmap(resizedBitmap);
            }


        }

    }

    /**
     * @param s
     * @return true or false
     * @Description 检查字符串是否有效
     */
    private boolean isValid(String s) {
        // Null, empty and whitespace-only strings are all invalid.
        if (s != null && !"".equals(s.trim())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void finish() {
        // Every exit, after a successful submit or a confirmed cancel, goes through here. The
        // temporary capture folder is then emptied on a separate thread so the UI thread is not
        // blocked.
        super.finish();
        //删除临时照片文件
        new Thread() {
            @Override
            public void run() {
                super.run();
                File picturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File outDir = new File(picturePath.getAbsolutePath() + miremexPicturePath);
                getAllFiles(outDir);
            }
        }.start();
    }

    private void getAllFiles(File root) {
        // listFiles returns null when the folder does not exist, in which case nothing is deleted.
        File files[] = root.listFiles();
        if (files != null)
            for (File f : files) {
                // Recurses into subfolders and deletes only files, leaving the directories in
                // place.
                if (f.isDirectory()) { // 判断是否文件夹
                    getAllFiles(f);
                } else {
                    Log.i(tag, f.getAbsolutePath());
                    f.delete();
                }
            }
    }

    private void showCancelDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage("您所做的更改将会丢失，是否确定取消编辑？");
        // Confirming discards the edits by finishing, which also triggers the temporary-file
        // cleanup.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });
        // Cancelling only closes the dialog and keeps the form as it is.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key with true stops the default back behaviour from closing the
        // screen without confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("", "onNewIntent");
        String ADDR = intent.getStringExtra("ADDR");
        UserAddressModel tempuserAddressModel = (UserAddressModel) intent.getSerializableExtra("userAddressModel");
        // With no model yet, the picked model is taken whole. Otherwise only the six region fields
        // are copied in, so the existing contact, ID card and address number survive; this branch
        // needs the extra to be non-null.
        if (userAddressModel==null){
            userAddressModel = tempuserAddressModel;
        }else{
            userAddressModel.setStrCityCode(tempuserAddressModel.getStrCityCode());
            userAddressModel.setStrCityName(tempuserAddressModel.getStrCityName());
            userAddressModel.setStrDistrictName(tempuserAddressModel.getStrDistrictName());
            userAddressModel.setStrDistrictCode(tempuserAddressModel.getStrDistrictCode());
            userAddressModel.setStrProvinceCode(tempuserAddressModel.getStrProvinceCode());
            userAddressModel.setStrProvinceName(tempuserAddressModel.getStrProvinceName());
        }

        // The display text comes from the ADDR extra, not rebuilt from the model's names.
        addressSelect_et.setText(ADDR);
    }
}
