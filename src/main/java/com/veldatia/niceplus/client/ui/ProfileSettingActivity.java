/*
 * The stored account is read through AccountUtils and drawn into three bound views. onCreate binds
 * those views before any resume can use them. Taps on the phone and ID-card rows open other
 * screens by route path, with nothing passed along.
 */
package com.veldatia.niceplus.client.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.ImageLoader;

/**
 * The account this app is signed in with: avatar, name and bound phone, and the ID-card details.
 * It is filled again on every resume, so a changed phone shows on return.
 */
@RouterMap("activity://ProfileSettingActivity")
public class ProfileSettingActivity extends BaseToolBarActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_setting);
        ButterKnife.bind(this);
        setToolbarTitle(R.string.profile_setting_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = AccountUtils.getUser();
        // With no stored user nothing is drawn. The views keep what they already show, which on
        // the first resume is the layout's own content.
        if (user == null) {
            return;
        }
        ImageLoader.loadCircleAvatar(user.avatar_url, ivAvatar);
        // The nick name is shown when it is non-empty, and the user name otherwise. For example,
        // nick_name "" with user_name "abc" shows "abc".
        tvName.setText(TextUtils.isEmpty(user.nick_name) ? user.user_name : user.nick_name);
        tvPhone.setText(user.cellphone);
    }

    @OnClick({R.id.tv_phone, R.id.tv_id_card})
    public void onClick(View view) {
        // Only the two ids listed in @OnClick reach this switch. Any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.tv_phone:
                getActivityRoute("activity://ChangePhoneActivity").open();
                break;
            case R.id.tv_id_card:
                getActivityRoute("activity://CetificationIdActivity").open();
                break;
        }
    }
}
