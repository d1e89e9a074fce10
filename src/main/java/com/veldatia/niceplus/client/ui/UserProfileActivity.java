/*
 * onCreate binds the views, injects the use case through DaggerUserComponent, and fills the form
 * from the stored user, in that order. The birthday Calendar is the state shared by showUser, the
 * date picker and save. Height and weight are read from their fields only at save time. save sends
 * only the fields that hold values. Its subscriber disables the button while the request runs,
 * finishes on success, and re-enables the button on error.
 */
package com.veldatia.niceplus.client.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.KeyBoardUtils;
import com.veldatia.niceplus.domain.interactor.ChangeUserProfileUseCase;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The health profile: gender, birthday, height and weight. Saving sends them as the profile change
 * (gender "male"/"female", birthday in epoch seconds, height in cm, weight in kg), stores the
 * returned user and posts it for the "me" tab.
 */
@RouterMap("activity://userProfile")
public class UserProfileActivity extends BaseToolBarActivity {

    @BindView(R.id.rg_gender)
    RadioGroup rgGender;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.input_height)
    EditText inputHeight;
    @BindView(R.id.input_weight)
    EditText inputWeight;
    @BindView(R.id.btn_save)
    TextView btnSave;

    /**
     * Assigned by the inject call in onCreate, and used only by save.
     */
    @Inject
    ChangeUserProfileUseCase changeUserProfileUseCase;

    /**
     * Locale.US keeps the "yyyy-MM-dd" digits the same on every device. The same formatter both
     * parses the stored birthday and displays it.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /** Null until the stored user has a birthday or one is picked. */
    private Calendar birthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);
        DaggerUserComponent.builder().applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule()).build().inject(this);
        setToolbarTitle(R.string.user_profile_title);
        showUser(AccountUtils.getUser());
    }

    private void showUser(User user) {
        if (user == null) {
            return;
        }
        // Any other sex_type value leaves the radios as the layout set them.
        if ("male".equals(user.sex_type)) {
            rbMale.setChecked(true);
        } else if ("female".equals(user.sex_type)) {
            rbFemale.setChecked(true);
        }
        // A birthday that is missing or unparseable becomes null, and showBirthday then shows the
        // unset text.
        birthday = parseDay(user.birthday);
        showBirthday();
        // A height of zero or less leaves the field empty.
        if (user.height > 0) {
            inputHeight.setText(format(user.height));
        }
        // latest_weight is preferred, and begin_weight is used when latest is not positive. For
        // example, latest 0 and begin 62.5 shows "62.5".
        float weight = user.latest_weight > 0 ? user.latest_weight : user.begin_weight;
        if (weight > 0) {
            inputWeight.setText(format(weight));
        }
    }

    /** The birthday arrives as "yyyy-MM-dd" or as epoch seconds. */
    private Calendar parseDay(String day) {
        if (TextUtils.isEmpty(day)) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            // An all-digit string is read as epoch seconds and multiplied by 1000 for
            // milliseconds. For example, "946684800" is 2000-01-01 UTC, shown in the device's time
            // zone.
            if (day.matches("\\d+")) {
                calendar.setTimeInMillis(Long.parseLong(day) * 1000L);
            } else {
                calendar.setTime(dayFormat.parse(day));
            }
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }

    private void showBirthday() {
        tvBirthday.setText(birthday == null ? getString(R.string.user_profile_unset)
                : dayFormat.format(birthday.getTime()));
    }

    private static String format(float value) {
        // Whole values print without a decimal point. For example, 170.0 gives "170" while 62.5
        // stays "62.5".
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.valueOf(value);
    }

    @OnClick({R.id.tv_birthday, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_birthday:
                pickBirthday();
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void pickBirthday() {
        // With no birthday the picker opens 25 years before today. The add touches only that new
        // instance, never birthday itself.
        Calendar shown = birthday != null ? birthday : Calendar.getInstance();
        if (birthday == null) {
            shown.add(Calendar.YEAR, -25);
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                birthday = Calendar.getInstance();
                // clear zeroes the time fields, so the stored value is local midnight of the
                // picked day. The month arrives 0-based, as Calendar expects.
                birthday.clear();
                birthday.set(year, month, dayOfMonth);
                showBirthday();
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH),
                shown.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void save() {
        JsonParams params = new JsonParams();
        // With no radio checked the id is -1, so no gender is sent.
        int checked = rgGender.getCheckedRadioButtonId();
        if (checked == R.id.rb_male) {
            params.put("gender", "male");
        } else if (checked == R.id.rb_female) {
            params.put("gender", "female");
        }
        if (birthday != null) {
            // Milliseconds are divided down to seconds. For example, 946684800000 becomes
            // 946684800.
            params.put("birthday", birthday.getTimeInMillis() / 1000L);
        }
        // Empty fields are left out rather than sent as zero. Text that is not a number stops the
        // save with a toast before any request is made.
        try {
            String height = inputHeight.getText().toString().trim();
            if (!TextUtils.isEmpty(height)) {
                params.put("height", Float.parseFloat(height));
            }
            String weight = inputWeight.getText().toString().trim();
            if (!TextUtils.isEmpty(weight)) {
                params.put("weight", Float.parseFloat(weight));
            }
        } catch (NumberFormatException e) {
            ToastUtils.showToast(R.string.user_profile_bad_number);
            return;
        }
        // The params must be set before execute, so the request carries these fields.
        changeUserProfileUseCase.setParams(params);
        changeUserProfileUseCase.execute(new BaseSubscriber<User>() {
            @Override
            public void onStart() {
                super.onStart();
                // The button stays disabled while the request runs, which blocks a second save.
                // Only onError enables it again, because success closes the screen.
                btnSave.setEnabled(false);
                KeyBoardUtils.closeAll(activity);
            }

            @Override
            public void onNext(User user) {
                super.onNext(user);
                AccountUtils.setUser(user);
                // The merged stored user keeps name and avatar, which the "me" tab shows.
                EventBus.getDefault().post(AccountUtils.getUser());
                ToastUtils.showToast(R.string.user_profile_saved);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                btnSave.setEnabled(true);
            }
        });
    }
}
