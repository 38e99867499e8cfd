/*
 * Shows the user's profile tab: rank, score, gold, check-in state and avatar, a grid of account
 * shortcuts and a settings list, and lets a signed-in user replace the avatar by camera or album.
 * onCreateView inflates the layout, binds the views, fills both menus and wires listeners, and
 * onActivityCreated prepares the share controller. onResume logs in again from stored data on
 * every resume, or resets the screen when no login is stored. Login, check-in and message-count
 * answers arrive on the shared handler, which stores the user model and redraws through
 * refreshUserInfoWithModel. An avatar change runs picker, then onActivityResult, then crop, then
 * onActivityResult again, then uploadAvatar, passing the image through fileTempPhotoGet and
 * uriPhoto.
 */
package com.miremex.ui.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zaltetro.lib.interfaces.KFAPIs;
import com.miremex.base.BaseFragment;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.Base64Utils;
import com.miremex.library.BitmapHelp;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.PathUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.MessageModel;
import com.miremex.library.model.UserInfoModel;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.library.widget.MyScrollListView;
import com.miremex.ui.MainActivity;
import com.miremex.ui.jd.user_center.AgreementActivity;
import com.miremex.ui.jd.user_center_uis.UserCollectActivity;
import com.miremex.ui.jd.user_center_uis.UserReviewActivity;
import com.miremex.ui.jd.user_content.UserMessageActivity;
import com.miremex.ui.usercenter.adapter.SettingMenuAdapter;
import com.miremex.util.FileUtils;
import com.miremex.util.GlobalContext;
import com.miremex.util.T;
import com.miremex.util.UIHelper;
import com.miremex.util.net_data.UploadHeadImageBase64;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Views are bound once in initViewID and read by every later step. userInfoModel is written by the
 * handler and by doCheckIn, and read by doCheckIn and uploadAvatar.
 */
public class UserCenterFragmentV2 extends BaseFragment {
    private MyGridView gridView;
    private MyScrollListView settingListView;
    /**
     * Entries are kept in grid order, because the grid click listener reads this list by the
     * clicked position.
     */
    private ArrayList<UserMenuModel> userMenuList;
    /**
     * Shown below one header view, so each list position is one higher than the index into this
     * list.
     */
    private ArrayList<SettingMenuModel> settingMenuList;

    private UserMenuAdapter menuAdapter;
    private SettingMenuAdapter settingMenuAdapter;

    private UserDataUtil userDataUtil;
    private ConfigUtil configUtil;

    private CircleImageView userhead_iv;
    private Button checkInBn;
    private TextView rank_tv;
    private TextView scores_tv;
    private TextView gold_tv;
    private TextView title_tv;
    private ImageView leftBn_iv;
    private Button rightBn_layout;
    private Button logoutBn;

    /**
     * Null until handler case 13 or 15 sets it, or until doCheckIn loads it from stored data.
     */
    private UserInfoModel userInfoModel;

    private SharePop_forUserCenter popShare;
    private UMSocialService mController;
    private UMImage umImage;

    /**
     * Target file for the camera picture. After an album pick it is replaced by the saved, reduced
     * file. It stays null if building the path throws, and then a head tap opens no dialog.
     */
    private File fileTempPhotoGet;
    // The avatar uploaded last, shown until a login answer brings it too.
    private String uploadedHeadImage;
    private AppDataHelper appDataHelper;
    private GlobalContext globalContext;

    public DisplayImageOptions options;

    /**
     * 用于头像更换上传
     */
    private Dialog dialogChangeAvatar;
    private AvatarHandler avatarHandler = new AvatarHandler();

    private final String TAG = "UserCenterFragmentV2";
    /**
     * Body, title and link handed to the share popup in showShareView.
     */
    private final String shareContent = "\u6bd4\u5440\u6bd4\u662f\u9886\u5148\u7684\u79fb\u52a8\u8de8\u5883\u8d2d\u7269\u5165\u53e3\u5e73\u53f0\uff0c\u4e13\u6ce8\u521b\u9020\u66f4\u5b89\u5fc3\u3001\u66f4\u5feb\u901f\u3001\u66f4\u5b9e\u60e0\u7684\u6d77\u5916\u8d2d\u7269\u4f53\u9a8c\u3002";
    private final String shareTitle = "\u4e70\u904d\u5168\u7403\u597d\u8d27\u7684\u6d77\u6dd8\u795e\u5668\uff01\u56fd\u9645\u5927\u724c\u4f4e\u4ef7\u79d2\u6740\uff01";
    private final String shareUrl = "http://m.shop.example/down/";

    /**
     * Runs on every resume, and handler cases 16 and 19 also call it directly. With a stored login
     * it sends a fresh login whose answer comes back on handler, so the screen is refreshed from
     * the server each time it is shown.
     */
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");

        if (userDataUtil.isLogin()) {
            // Logout comes before visitorLogin, so the KFAPIs session starts over as a visitor on
            // every resume.
            KFAPIs.Logout(getActivity());
            KFAPIs.visitorLogin(getActivity());
            // "Miremex" marks an account login with name and password. Any other login type is
            // treated as OAuth and re-authenticated with the stored login code.
            if (userDataUtil.getLoginType().equals("Miremex")) {
                appDataHelper.login(userDataUtil.getUserName(), userDataUtil.getPassword(), handler);
            } else {
                appDataHelper.OAuthLogin(userDataUtil.getLoginCode(), userDataUtil.getLoginType(), "", handler);
            }
        } else {
            resetUserInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not measured
        // against the container.
        View view = inflater.inflate(R.layout.fragment_user_center_v2, null);

        appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
        // The cast needs the app's Application class to be GlobalContext; any other class throws
        // ClassCastException here.
        globalContext = (GlobalContext) getActivity().getApplication();
        configUtil = new ConfigUtil(getActivity());


        // The user_head drawable shows while loading, for an empty URI and on failure.
        // IN_SAMPLE_INT reduces the decoded size by a whole-number factor, and EXIF orientation is
        // applied.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_head)
                .showImageForEmptyUri(R.drawable.user_head)
                .showImageOnFail(R.drawable.user_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        // The order is required. initData sets title_tv text and the grid and list adapters, and
        // setListener attaches a listener to logoutBn; all of these are created in initViewID.
        initViewID(view);
        initData();
        setListener();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // showShareView and request code 20 in onActivityResult both read mController, so they
        // rely on this method having run first.
        umImage = new UMImage(getActivity(), R.drawable.icon136);
        mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        mController.getConfig().closeToast();
        mController.getConfig().setDefaultShareLocation(false);
        // This SSO handler is found again by request code in onActivityResult case 20, which
        // passes the authorization result back to it.
        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());

    }

    /**
     * Finds the views, hides the left bar button and shows the right one, then builds the settings
     * header and the logout button in code.
     */
    private void initViewID(View view) {
        gridView = (MyGridView) view.findViewById(R.id.usermenu_gv_usercenter);
        settingListView = (MyScrollListView) view.findViewById(R.id.settings_lv_usercenter);

        userhead_iv = (CircleImageView) view.findViewById(R.id.iv_usercenter);
        checkInBn = (Button) view.findViewById(R.id.checkin_bn_usercenter);

        rank_tv = (TextView) view.findViewById(R.id.rank_tv_usercenter);
        scores_tv = (TextView) view.findViewById(R.id.scores_tv_usercenter);
        gold_tv = (TextView) view.findViewById(R.id.gold_tv_usercenter);

        title_tv = (TextView) view.findViewById(R.id.title_barsetting);
        title_tv.setGravity(Gravity.CENTER);

        leftBn_iv = (ImageView) view.findViewById(R.id.back_bn_barsetting);
        leftBn_iv.setImageResource(R.drawable.usercenter_icon_liuyan);
        leftBn_iv.setVisibility(View.GONE);

        rightBn_layout = (Button) view.findViewById(R.id.right_bn2_barsetting);
        rightBn_layout.setVisibility(View.VISIBLE);

        TextView settingheader = new TextView(getActivity());
        settingheader.setTextSize(15f);
        settingheader.setText("常用设置");
        settingheader.setTextColor(getActivity().getResources().getColor(com.miremex.library.R.color.black));
        settingheader.setPadding(20, 20, 20, 20);


        // The header is added here, before initData calls setAdapter. Older platform versions
        // reject addHeaderView after an adapter is set. The header also moves every row down by
        // one position.
        settingListView.addHeaderView(settingheader);

        // Not attached yet. refreshUserInfoWithModel adds it as a list footer once a user is
        // shown, and resetUserInfo removes it.
        logoutBn = new Button(getActivity());
        logoutBn.setText("退出账号");
        logoutBn.setTextSize(15f);
        logoutBn.setTextColor(getActivity().getResources().getColor(com.miremex.library.R.color.barcolor));
        logoutBn.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        logoutBn.setHeight(45);
        logoutBn.setBackgroundResource(R.drawable.selector_bn_white);

    }

    private void initData() {
        try {
            // If getSDPath throws, the exception is swallowed and fileTempPhotoGet stays null,
            // which turns off the avatar dialog.
            fileTempPhotoGet = new File(PathUtil.getSDPath() + "Miremex/avatar");
        } catch (Exception e) {
        }
        userDataUtil = UserDataUtil.getInstance(getActivity());
        title_tv.setText("我");
        // Six shortcuts, each pairing an icon, the activity to open and a label.
        userMenuList = new ArrayList<UserMenuModel>();
        userMenuList.add(new UserMenuModel(R.drawable.usercenter_icon_dingdan, OrderManagerActivity.class, "订单"));
        userMenuList.add(new UserMenuModel(R.drawable.usercenter_icon_shoucang, UserCollectActivity.class, "收藏"));
        userMenuList.add(new UserMenuModel(R.drawable.usercenter_icon_youhuiquan, UserQuanActivity.class, "优惠券"));
        userMenuList.add(new UserMenuModel(R.drawable.usercenter_icon_pinglun, UserReviewActivity.class, "评论"));
        userMenuList.add(new UserMenuModel(R.drawable.usercenter_icon_xiaoxi, UserMessageActivity.class, "消息"));
        userMenuList.add(new UserMenuModel(R.drawable.usercenter_icon_dizhiguanli, UserAddressListActivity.class, "地址管理"));

        settingMenuList = new ArrayList<>();
        // Entries built with a class and false open that activity. Entries built with an id and
        // true are handled by the id switch in the list listener: 3 opens sharing and 4 opens the
        // store page.
        settingMenuList.add(new SettingMenuModel(0, R.drawable.usercenter_icon_tuisongshezhi, "设置", PushConfigActivity.class, false));
        settingMenuList.add(new SettingMenuModel(3, R.drawable.usercenter_icon_fenxiang, "推荐给朋友", true));
        settingMenuList.add(new SettingMenuModel(4, R.drawable.usercenter_icon_haoping, "给比呀比好评", true));
        settingMenuList.add(new SettingMenuModel(0, R.drawable.usercenter_icon_bangzhu, "帮助说明", AgreementActivity.class, false));
        settingMenuList.add(new SettingMenuModel(0, R.drawable.usercenter_icon_guanyu, "关于", AboutActivity.class, false));

        menuAdapter = new UserMenuAdapter(getActivity(), userMenuList);
        gridView.setAdapter(menuAdapter);

        settingMenuAdapter = new SettingMenuAdapter(getActivity(), settingMenuList);
        settingListView.setAdapter(settingMenuAdapter);

    }

    /**
     * 根据用户的Model 信息 加载展示数据
     *
     * @param userInfoModel
     */
    private void refreshUserInfoWithModel(UserInfoModel userInfoModel) {
        // Sets the push alias to the user id with a fixed prefix. Logout later clears it by
        // setting an empty alias.
        JPushInterface.setAlias(getActivity(), "miremex_" + userInfoModel.getUserID(), null);

        // Asks for the user's message counts and passes handler as the callback target.
        appDataHelper.UserMessageCountQuery(userInfoModel.getUserID(), 0, handler);
        title_tv.setText(userInfoModel.getNickname());

        // Appending "" turns each value into a String, so it is shown as text; an int passed alone
        // would be taken as a resource id.
        rank_tv.setText(userInfoModel.getiUserRank() + "");
        scores_tv.setText(userInfoModel.getUserScore() + "");
        gold_tv.setText(userInfoModel.getUserGold() + "");

        // A successful load also caches the bitmap in the application context so other screens can
        // reuse it. A failed or cancelled load leaves the current head image unchanged; a later
        // request for the head view cancels this one. An answer to a login sent before an upload
        // was stored still holds the previous picture, so the uploaded one stays until one brings it.
        if (uploadedHeadImage != null && uploadedHeadImage.equals(userInfoModel.getHeadImage())) {
            uploadedHeadImage = null;
        }
        ImageLoader.getInstance().displayImage(uploadedHeadImage != null ? uploadedHeadImage : userInfoModel.getHeadImage(), userhead_iv, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // The bitmap is also set directly on the view and shared through the application
                // context.
                userhead_iv.setImageBitmap(bitmap);
                globalContext.setUserAvatarBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        // A checked-in user sees the streak count on a disabled button. Otherwise the button is
        // enabled and sends a check-in.
        if (userInfoModel.isHadCheckIn()) {
            checkInBn.setText("已连续签到" + userInfoModel.getCheckInCount() + "天");
            checkInBn.setEnabled(false);
        } else {
            checkInBn.setText("签到");
            checkInBn.setEnabled(true);
        }
        // Every resume calls this method again, so the count check keeps the logout button from
        // being added as a footer twice.
        if (settingListView.getFooterViewsCount() == 0) {
            settingListView.addFooterView(logoutBn);
        }
    }

    /**
     * 重置用户信息
     */
    private void resetUserInfo() {
        // Drops any uploaded avatar still waiting, so the next user's own picture is shown. The
        // button now reads as a login button, and because isLogin is false its click opens the
        // login dialog.
        uploadedHeadImage = null;
        checkInBn.setEnabled(true);
        checkInBn.setText("登录");
        title_tv.setText("我");
        rank_tv.setText("-");
        scores_tv.setText("-");
        gold_tv.setText("-");
        //重置用户头像
        userhead_iv.setImageResource(R.drawable.user_head);
        // Guarded because the logout listener has already removed the footer before it calls this
        // method.
        if (settingListView.getFooterViewsCount() > 0) {
            settingListView.removeFooterView(logoutBn);
        }
    }

    private void setListener() {
        userhead_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a signed-in user with a usable temp file can change the avatar. The dialog
                // is built on the first tap and reused after that.
                if (userDataUtil.isLogin()) {
                    if (fileTempPhotoGet != null) {
                        if (dialogChangeAvatar == null) {
                            dialogChangeAvatar = new AlertDialog.Builder(getActivity())
                                    .setItems(new String[]{"相机", "相册"},
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Choice 0 opens the camera, whose answer comes back
                                                    // as request 101. Choice 1 opens the album, whose
                                                    // answer comes back as request 202.
                                                    switch (which) {
                                                        case 0:
                                                            //点击相机
                                                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                            // The camera writes the full-size photo into
                                                            // fileTempPhotoGet, and the 101 result reads it back
                                                            // from there; its folder is made first.
                                                            fileTempPhotoGet.getParentFile().mkdirs();
                                                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileTempPhotoGet));
                                                            startActivityForResult(cameraIntent, 101);
                                                            break;
                                                        case 1:
                                                            //点击相册
                                                            //启用内置图片提供程序来获取图像
                                                            Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                                            // A GET_CONTENT pick of image type returns the
                                                            // chosen image's Uri through data.getData(), which
                                                            // case 202 reads.
                                                            albumIntent.setType("image/*");
                                                            startActivityForResult(albumIntent, 202);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            }
                                    ).create();
                        }
                        if (!dialogChangeAvatar.isShowing()) {
                            dialogChangeAvatar.show();
                        }

                    }
                }
            }
        });

        rightBn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showTraderConsultActivity(getActivity());
            }
        });
        // Clears stored user data and the global user, then removes the footer, resets the view
        // and clears the push alias.
        logoutBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userDataUtil.clearUserdate();
                globalContext.setUserinfo(null);
                settingListView.removeFooterView(logoutBn);
                resetUserInfo();
                JPushInterface.setAlias(getActivity(), "", null);
            }
        });
        checkInBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no login the same button opens the login dialog, which matches the text set
                // by resetUserInfo.
                if (userDataUtil.isLogin()) {
                    doCheckIn();
                } else {
                    UIHelper.showLoginDialog(getActivity());
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (userDataUtil.isLogin()) {
                    UserMenuModel userMenuModel = userMenuList.get(position);
                    Class c = userMenuModel.getMenuClass();
                    DebugUtil.i("" + c.getName());
                    // The address list is matched by class name and opened through UIHelper with a
                    // true flag instead of a plain intent.
                    if (c.getName().equals(com.miremex.ui.usercenter.UserAddressListActivity.class.getName())) {
                        UIHelper.showUserAddressListActivity(getActivity(), true);
                    } else {
                        Intent i = new Intent(getActivity(), c);
                        UserCenterFragmentV2.this.startActivity(i);
                    }
                } else {
                    //提醒登录
                    UIHelper.showLoginDialog(getActivity());
                }
            }
        });
        settingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the header view, so other positions drop by one. For example,
                // tapping the share row at position 2 gives index 1. A tap on the header itself
                // maps to index 0, the first entry.
                int menuPosition;
                if (position > 0) {
                    menuPosition = position - 1;
                } else {
                    menuPosition = position;
                }
                SettingMenuModel settingMenuModel = settingMenuList.get(menuPosition);
                DebugUtil.i(TAG, settingMenuModel.getMenuID() + "  " + settingMenuModel.isMenu() + " " + settingMenuModel.getMenuName());
                // Entries that are not menus open their activity. The help entry goes to
                // AgreementActivity with a title and a page URL as extras.
                if (!settingMenuModel.isMenu()) {
                    Class c = settingMenuModel.getMenuClass();
                    if (c.getName().equals(AgreementActivity.class.getName())) {
                        Intent help = new Intent();
                        help.setClass(getActivity(), com.miremex.ui.jd.user_center.AgreementActivity.class);
                        help.putExtra("Title", "帮助说明");
                        help.putExtra("Url", "http://www.shop.example/web/help.html");
                        startActivity(help);
                    } else {
                        Intent i = new Intent(getActivity(), c);
                        startActivity(i);
                    }

                } else {
                    // Id 1 opens the text-size dialog, 2 only logs, 3 opens the share popup and 4
                    // opens the store listing for this package.
                    switch (settingMenuModel.getMenuID()) {
                        case 1:
                            showItemDialog();
                            break;
                        case 2:
                            DebugUtil.i(TAG, "右滑返回");
                            break;
                        case 3:
                            showShareView(getView());
                            break;
                        case 4:
                            // If no app handles market links, startActivity throws. The catch
                            // swallows this, so the tap does nothing.
                            try {
                                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                            }

                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds a new popup on each call and shows it at the bottom of the given view. It needs
     * mController from onActivityCreated.
     */
    public void showShareView(View v) {
        popShare = new SharePop_forUserCenter(getActivity(), mController, shareUrl, shareContent, shareTitle, umImage);
        popShare.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Maps the three choices to sizes 120, 100 and 80, with any other index treated as the last
     * one. It then redraws the settings rows and closes the dialog.
     */
    public void showItemDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(new String[]{"大", "中", "小"}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    configUtil.setTextSize(120);
                } else if (which == 1) {
                    configUtil.setTextSize(100);
                } else {
                    configUtil.setTextSize(80);
                }
                settingMenuAdapter.notifyDataSetChanged();
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 用户签到
     */
    private void doCheckIn() {
        // Uses the stored user info when no login answer has set the model yet.
        if (userInfoModel == null)
            userInfoModel = userDataUtil.getUserInfo();
        // The check-in answer is sent to the shared handler.
        appDataHelper.checkIn(userInfoModel.getUserID(), userInfoModel.getUserName(), handler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String bitmapAvatarCroppedPath;
        switch (requestCode) {
            case 20:
                UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
                if (ssoHandler != null) {
                    ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
                break;
            case 101:
                LogUtils.d("C.REQUEST_CAMERA");
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote to fileTempPhotoGet through EXTRA_OUTPUT, so the Uri is
                    // rebuilt from that file rather than read from data.
                    Uri uriPhoto = Uri.fromFile(fileTempPhotoGet);
                    //截取图片
                    startPhotoZoomFromCam(uriPhoto);
                }
                break;
            case 103:
                LogUtils.d(resultCode + "");
                // Two crop answers are accepted. Result 201 carries the cropped file path as an
                // extra; RESULT_OK carries the bitmap under "data" because return-data was
                // requested.
                if (resultCode == 201) {
                    bitmapAvatarCroppedPath = data.getStringExtra(
                            "bitmap_had_been_cropped");
                    LogUtils.d(bitmapAvatarCroppedPath);
                    uploadAvatar(bitmapAvatarCroppedPath, avatarHandler);
                } else if (resultCode == Activity.RESULT_OK) {
                    // Chop it.
                    Bitmap thePic = data.getExtras().getParcelable("data");

                    //将bitmap存在sd卡中
                    bitmapAvatarCroppedPath = FileUtils.saveBitmap(getActivity(), thePic,
                            "avatar_cropped"
                    ).getPath();
                    uploadAvatar(bitmapAvatarCroppedPath, avatarHandler);
                }
                break;
            case 104:
                // The album crop was asked to write into uriPhoto, so the image is decoded from
                // that file, saved under the cropped name and uploaded.
                if (resultCode == Activity.RESULT_OK && this.uriPhoto != null) {
                    //上传头像
                    Bitmap bitmap = decodeUriAsBitmap(this.uriPhoto);
                    bitmapAvatarCroppedPath = FileUtils.saveBitmap(getActivity(), bitmap,
                            "avatar_cropped"
                    ).getPath();
                    //上传头像
                    uploadAvatar(bitmapAvatarCroppedPath, avatarHandler);
                }

                break;
            case 202:
                LogUtils.d("C.CODE.REQUEST_ALBUM");
                if (resultCode == Activity.RESULT_OK) {
                    ContentResolver cr = getActivity().getContentResolver();
                    Uri uri = data.getData();
                    try {
                        // Loads the full image, scales it to a fifth of each side (4000x3000
                        // becomes 800x600) and frees the original. The smaller copy is saved, and
                        // that saved file replaces fileTempPhotoGet, so later camera shots also
                        // target it.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
                        Bitmap bmSmall = FileUtils.compressBitmap(bitmap, bitmap.getWidth()/5, bitmap.getHeight()/5);
                        bitmap.recycle();
                        fileTempPhotoGet = FileUtils.saveBitmap(getActivity(), bmSmall);
                        fileTempPhotoGetPath = fileTempPhotoGet.getPath();
                        LogUtils.d("ablum origin bitmap size:" + FileUtils.getFileSize(2, fileTempPhotoGetPath));
                        this.uriPhoto = Uri.fromFile(fileTempPhotoGet);
                        //截取
                        startPhotoZoomFromAlbum(this.uriPhoto);
                    } catch (IOException e) {
                        LogUtils.e("Fail to get bitmap from ablum:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Set by album case 202 and read again by crop case 104 after the cropper returns.
     */
    private Uri uriPhoto;
    private String fileTempPhotoGetPath;

    /**
     * Decodes the image through the content resolver. It returns null when the Uri cannot be
     * opened.
     */
    private Bitmap decodeUriAsBitmap(Uri uriPhoto) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(uriPhoto));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Asks the system cropper for a square 200x200 JPEG with face detection off. The cropped
     * bitmap comes back in the "data" extra, and the answer arrives as request 103.
     */
    private void startPhotoZoomFromCam(Uri uriPhoto) {
        //调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriPhoto, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);

        //去除面部识别
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", true);
        intent.putExtra("output", uriPhoto);
        startActivityForResult(intent, 103);
    }

    /**
     * Same crop settings as the camera path, but the answer arrives as request 104, where the file
     * at uriPhoto is decoded instead of the extras.
     */
    private void startPhotoZoomFromAlbum(Uri uriPhoto) {
        //调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriPhoto, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);

        //去除面部识别
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("output", uriPhoto);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 104);
    }

    /**
     * Loads the file through BitmapHelp.getimage, encodes it as JPEG at quality 70, then Base64
     * encodes it and sends it with the user's id. Base64 grows the data by about 4/3, so a 30 KB
     * JPEG is sent as about 40 KB of text.
     */
    private void uploadAvatar(String bitmapAvatarCroppedPath, AvatarHandler avatarHandler) {

        Bitmap bmp = BitmapHelp.getimage(bitmapAvatarCroppedPath);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        try {
            // Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
            // the full contents.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        UploadHeadImageBase64 uploadHeadImageBase64 = UploadHeadImageBase64.getInstance();
        final MyProgressDialogA5Style myProgressDialogA5Style
                = new MyProgressDialogA5Style(getActivity(),
                "正在上传头像");

        // The user id comes from userInfoModel, which is set by the handler or by doCheckIn.
        uploadHeadImageBase64.send(base64, userInfoModel.getUserID(), new UploadHeadImageBase64.Callback() {
            @Override
            public void onStart() {
                myProgressDialogA5Style.show();
            }

            @Override
            public void onSuccess(String[] avatarUrls) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                // The first returned URL is kept in uploadedHeadImage, so a login answer that
                // still carries the old picture does not put it back on screen.
                uploadedHeadImage = avatarUrls[0];
                imageLoader.displayImage(avatarUrls[0], userhead_iv);
                T.showShort(getActivity(), "更新头像成功");
                myProgressDialogA5Style.dismiss();
            }

            @Override
            public void onFail() {
                T.showShort(getActivity(), "更新头像失败，请重试");
                myProgressDialogA5Style.dismiss();
            }
        });
    }

    /**
     * Created when the fragment is constructed, so it runs on that thread's looper. It handles
     * login, check-in and message-count answers by their what codes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 13:
                    // Case 13 saves the model in the app context, redraws the screen, and then
                    // stores it locally.
                    userInfoModel = (UserInfoModel) msg.obj;
                    globalContext.setUserinfo(userInfoModel);
                    refreshUserInfoWithModel(userInfoModel);
                    //更新数据到本地
                    userDataUtil.setUserInfo(userInfoModel);
                    break;
                case 14:
                    // Case 14 marks the user as logged out in stored data.
                    userDataUtil.setLoginState(false);
                    break;
                case 15:
                    // Case 15 redraws from stored info when there is any; otherwise it marks the
                    // user as logged out.
                    userInfoModel = userDataUtil.getUserInfo();
                    if (userInfoModel != null) {
                        refreshUserInfoWithModel(userInfoModel);
                    } else {
                        userDataUtil.setLoginState(false);
                    }

                    break;
                case 16:
                    // Called directly rather than through the lifecycle, so a new login request is
                    // sent and the KFAPIs session is reset again.
                    onResume();
                    break;

                case 18:
                    // Case 18 shows a network-failure toast.
                    UIHelper.showToast(getActivity(), "貌似网络不给力");
                    break;

                case 19:
                    onResume();
                    break;

                case 38:
                    MessageModel messageModel = (MessageModel) msg.obj;
                    // If either count is above zero, MainActivity gets message 207 and the grid
                    // shows the new-message mark; otherwise it gets 208 and the mark is cleared.
                    // The instanceof check skips the message when the host is not MainActivity or
                    // when the fragment is detached and getActivity is null.
                    if (messageModel.getSystemMessageCount() > 0 || messageModel.getMineMessageCount() > 0) {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            Message msgMain = new Message();
                            msgMain.what = 207;
                            ((MainActivity) activity).uiHandler.sendMessage(msgMain);
                        }
                        menuAdapter.setHasNewMsg(true);
                        menuAdapter.notifyDataSetChanged();

                    } else {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            Message msgMain = new Message();
                            msgMain.what = 208;
                            ((MainActivity) activity).uiHandler.sendMessage(msgMain);
                        }
                        menuAdapter.setHasNewMsg(false);
                        menuAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

}
