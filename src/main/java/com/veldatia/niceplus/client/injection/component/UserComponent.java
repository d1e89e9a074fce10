/*
 * Per-activity Dagger component that builds on ApplicationComponent and adds ActivityModule,
 * UserModule and SystemModule, so screens can receive the app-wide bindings ApplicationComponent
 * exposes together with the bindings of these modules. It declares no provision methods, only
 * inject overloads for activities and fragments; each overload fills the injectable members of its
 * parameter type and that type's supertypes. Because Dagger picks the overload from the static
 * type at the call site, a subclass passed to a parent's overload gets only the parent's members,
 * so a new screen needs its own overload here.
 */
package com.veldatia.niceplus.client.injection.component;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.injection.PerActivity;
import com.veldatia.niceplus.client.injection.module.ActivityModule;
import com.veldatia.niceplus.client.injection.module.SystemModule;
import com.veldatia.niceplus.client.injection.module.UserModule;
import com.veldatia.niceplus.client.ui.AddressEditActivity;
import com.veldatia.niceplus.client.ui.AddressListActivity;
import com.veldatia.niceplus.client.ui.AdviserChatActivity;
import com.veldatia.niceplus.client.ui.AdviserListActivity;
import com.veldatia.niceplus.client.ui.CartActivity;
import com.veldatia.niceplus.client.ui.CetificationIdActivity;
import com.veldatia.niceplus.client.ui.ChangePhoneActivity;
import com.veldatia.niceplus.client.ui.CollectMessageActivity;
import com.veldatia.niceplus.client.ui.CompleteRegisterActivity;
import com.veldatia.niceplus.client.ui.ConsultantListActivity;
import com.veldatia.niceplus.client.ui.ForgetPasswordActivity;
import com.veldatia.niceplus.client.ui.HomeActivity;
import com.veldatia.niceplus.client.ui.LoginActivity;
import com.veldatia.niceplus.client.ui.MyAdviserActivity;
import com.veldatia.niceplus.client.ui.OrderDetailActivity;
import com.veldatia.niceplus.client.ui.OrderEditActivity;
import com.veldatia.niceplus.client.ui.OrderListActivity;
import com.veldatia.niceplus.client.ui.ProductDetailActivity;
import com.veldatia.niceplus.client.ui.ProductOrderDetailActivity;
import com.veldatia.niceplus.client.ui.ProductOrderEditActivity;
import com.veldatia.niceplus.client.ui.RobotChatActivity;
import com.veldatia.niceplus.client.ui.ServiceDetailActivity;
import com.veldatia.niceplus.client.ui.ShipmentsActivity;
import com.veldatia.niceplus.client.ui.UserProfileActivity;
import com.veldatia.niceplus.client.ui.VerifiPhoneActivity;
import com.veldatia.niceplus.client.ui.WeightRecordHistoryActivity;
import com.veldatia.niceplus.client.ui.fragment.AddAdviserListFragment;
import com.veldatia.niceplus.client.ui.fragment.AdviserFragment;
import com.veldatia.niceplus.client.ui.fragment.CaptchaLoginFragment;
import com.veldatia.niceplus.client.ui.fragment.ConsultantFragment;
import com.veldatia.niceplus.client.ui.fragment.LikeAdviserListFragment;
import com.veldatia.niceplus.client.ui.fragment.MainFragment;
import com.veldatia.niceplus.client.ui.fragment.MyFragment;
import com.veldatia.niceplus.client.ui.fragment.OrderListFragment;
import com.veldatia.niceplus.client.ui.fragment.PasswordLoginFragment;

import dagger.Component;

/**
 * Any PerActivity binding in these modules is created once per instance of this component;
 * ActivityComponent uses the same scope annotation, but each component instance keeps its own
 * copies.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class,
        modules = {
                ActivityModule.class, UserModule.class, SystemModule.class
        }
)
public interface UserComponent {
    // Injecting a subclass through this overload would fill only the members BaseToolBarActivity
    // and its supertypes declare.
    void inject(BaseToolBarActivity baseToolBarActivity);

    void inject(CompleteRegisterActivity completeRegisterActivity);

    void inject(VerifiPhoneActivity verifiPhoneActivity);

    // Fragments get overloads of their own alongside activities and are filled the same way, by
    // their declared type.
    void inject(CaptchaLoginFragment captchaLoginFragment);

    void inject(PasswordLoginFragment passwordLoginFragment);

    void inject(AdviserListActivity adviserListActivity);

    void inject(ConsultantListActivity consultantListActivity);

    void inject(AdviserFragment adviserFragment);

    void inject(ConsultantFragment consultantFragment);

    void inject(HomeActivity homeActivity);

    void inject(AdviserChatActivity adviserChatActivity);

    void inject(ChangePhoneActivity changePhoneActivity);

    void inject(RobotChatActivity robotChatActivity);

    void inject(CollectMessageActivity collectMessageActivity);

    void inject(ServiceDetailActivity serviceDetailActivity);

    void inject(MyFragment myFragment);

    void inject(AddAdviserListFragment addAdviserListFragment);

    void inject(LikeAdviserListFragment likeAdviserListFragment);

    // Overloads are matched by exact parameter type, so the argument's static type must be
    // LoginActivity for this one to be chosen.
    void inject(LoginActivity loginActivity);

    void inject(CartActivity cartActivity);

    void inject(UserProfileActivity userProfileActivity);

    void inject(AddressListActivity addressListActivity);

    void inject(AddressEditActivity addressEditActivity);

    void inject(MyAdviserActivity myAdviserActivity);

    void inject(MainFragment mainFragment);

    void inject(ShipmentsActivity shipmentsActivity);

    void inject(OrderDetailActivity orderDetailActivity);

    void inject(OrderEditActivity orderEditActivity);

    void inject(CetificationIdActivity cetificationIdActivity);

    void inject(ProductDetailActivity productDetailActivity);

    void inject(ProductOrderEditActivity productOrderEditActivity);

    void inject(OrderListActivity orderListActivity);

    void inject(OrderListFragment orderListFragment);

    void inject(WeightRecordHistoryActivity weightRecordHistoryActivity);

    void inject(ProductOrderDetailActivity productOrderDetailActivity);

    // Adding a screen means adding an overload like this one for its concrete type.
    void inject(ForgetPasswordActivity forgetPasswordActivity);
}
